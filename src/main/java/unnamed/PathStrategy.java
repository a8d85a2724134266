/*
 * Declares one lookup that turns a Uri into the File it names.
 */
package unnamed;

import android.net.Uri;

import java.io.File;

public interface PathStrategy {
	File getFileForUri( Uri uri );
}
