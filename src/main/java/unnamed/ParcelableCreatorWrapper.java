/*
 * Lets Parcelable creation go through the compat callbacks. Each call is forwarded to the wrapped
 * factory unchanged, except that no class loader is passed.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

/**
 * Adapts a ParcelableCompatCreatorCallbacks to Parcelable.Creator.
 */
public final class ParcelableCreatorWrapper implements Parcelable.Creator {
	final ParcelableCompatCreatorCallbacks factory;

	public ParcelableCreatorWrapper( final ParcelableCompatCreatorCallbacks factory ) {
		this.factory = factory;
	}

	@Override
	public final Object createFromParcel( final Parcel source ) {
		// Passes a null class loader, so the factory must be able to build objects without one.
		return this.factory.createFromParcel( source, null );
	}

	@Override
	public final Object[] newArray( final int size ) {
		return this.factory.newArray( size );
	}
}
