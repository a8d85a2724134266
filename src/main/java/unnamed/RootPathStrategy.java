package unnamed;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class RootPathStrategy implements PathStrategy {
	/**
	 * Maps each tag to its root directory; a tag with no entry makes lookups throw.
	 */
	public final HashMap<String, File> roots = new HashMap<String, File>();
	private final String authority;

	public RootPathStrategy( String authority ) {
		this.authority = authority;
	}

	@Override
	public final File getFileForUri( Uri uri ) {
		String path = uri.getEncodedPath();
		// For "/images/a%20b.png" the tag is "images" and the path is "a b.png"; with no second
		// slash, substring throws.
		int splitIndex = path.indexOf( '/', 1 );
		String tag = Uri.decode( path.substring( 1, splitIndex ) );
		path = Uri.decode( path.substring( splitIndex + 1 ) );
		File root = roots.get( tag );
		if ( root == null ) {
			throw new IllegalArgumentException( "Unable to find configured root for " + uri );
		} else {
			File file = new File( root, path );

			try {
				// The path is made canonical before the prefix check, so ".." segments cannot
				// leave the root unnoticed.
				file = file.getCanonicalFile();
			} catch ( IOException e ) {
				throw new IllegalArgumentException( "Failed to resolve canonical path for " + file );
			}

			// The prefix ends with a separator, so a sibling whose name begins with the root's
			// name does not pass; the root itself still does.
			if ( !file.equals( root ) && !file.getPath().startsWith( root.getPath() + File.separator ) ) {
				throw new SecurityException( "Resolved path jumped beyond configured root" );
			} else {
				return file;
			}
		}
	}
}
