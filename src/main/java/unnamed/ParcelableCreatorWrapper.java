package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Adapts a ParcelableFactory to Parcelable.Creator.
 */
public final class ParcelableCreatorWrapper implements Parcelable.Creator {
	final ParcelableFactory factory;

	public ParcelableCreatorWrapper( final ParcelableFactory factory ) {
		this.factory = factory;
	}

	@Override
	public final Object createFromParcel( final Parcel source ) {
		// Always passes null as the factory's second argument.
		return this.factory.createFromParcel( source, null );
	}

	@Override
	public final Object[] newArray( final int size ) {
		return this.factory.newArray( size );
	}
}
