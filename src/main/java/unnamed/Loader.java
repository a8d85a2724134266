/*
 * Holds a loader's flags, id and at most one completion listener. unregisterListener clears the
 * listener only when the same instance is passed back. toString prints a short class tag with the
 * id for debugging.
 */
package unnamed;

import android.support.v4.content.Loader.OnLoadCompleteListener;
import android.support.v4.util.DebugUtils;

public final class Loader {
	public boolean abandoned;
	public boolean reset;
	public boolean contentChanged;
	public int id;
	public OnLoadCompleteListener listener;
	public boolean started;

	public final void unregisterListener( OnLoadCompleteListener listener ) {
		if ( this.listener == null ) {
			throw new IllegalStateException( "No listener register" );
		}
		// Compares references, so an equal but different listener object is rejected.
		if ( this.listener != listener ) {
			throw new IllegalArgumentException( "Attempting to unregister the wrong listener" );
		} else {
			this.listener = null;
			return;
		}
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder( 64 );
		DebugUtils.buildShortClassTag( this, sb );
		sb.append( " id=" );
		sb.append( id );
		// Closes the brace that the short class tag opens.
		sb.append( "}" );
		return sb.toString();
	}
}
