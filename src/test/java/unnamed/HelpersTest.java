/*
 * Exercises three helpers of the unnamed package by setting their fields directly. Loader's
 * unregisterListener refuses a loader with no listener and a listener that is not its own, and its
 * toString shows a hex identity and the id. RootPathStrategy maps a content URI's first path
 * segment to a root folder and the rest to a file under it. It refuses unknown roots and any path
 * that leaves its root. ParcelableCreatorWrapper passes a null class loader and the array size on
 * to its callbacks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Parcel;
import android.support.v4.content.Loader.OnLoadCompleteListener;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The public helpers of unnamed: Loader, RootPathStrategy and ParcelableCreatorWrapper.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void loaderUnregistersOnlyItsListener() {
        Loader loader = new Loader();
        OnLoadCompleteListener mine = (source, data) -> { };
        assertThrows(IllegalStateException.class, () -> loader.unregisterListener(mine));
        loader.listener = mine;
        // A second lambda is a different object, so it is refused even though its body is the
        // same.
        assertThrows(IllegalArgumentException.class, () -> loader.unregisterListener((source, data) -> { }));
        loader.unregisterListener(mine);
        assertNull(loader.listener);
        loader.id = 7;
        // The expected form is Loader{hex id=7}.
        assertTrue(loader.toString(), loader.toString().matches("Loader\\{[0-9a-f]+ id=7\\}"));
    }

    @Test
    public void rootPathStrategyResolvesWithinItsRoots() throws Exception {
        File root = new File(System.getProperty("java.io.tmpdir"), "quatano-root").getCanonicalFile();
        RootPathStrategy strategy = new RootPathStrategy("com.quatano.files");
        strategy.roots.put("images", root);
        // %20 is decoded, so the file is "a b.png" directly under the root.
        assertEquals(new File(root, "a b.png"), strategy.getFileForUri(Uri.parse("content://com.quatano.files/images/a%20b.png")));
        // music has no root registered.
        assertThrows(IllegalArgumentException.class, () -> strategy.getFileForUri(Uri.parse("content://com.quatano.files/music/a.mp3")));
        assertThrows(SecurityException.class, () -> strategy.getFileForUri(Uri.parse("content://com.quatano.files/images/../../etc/passwd")));
        // quatano-root2 begins with the root's own name yet is refused, so the containment check
        // is not a plain string-prefix test.
        assertThrows(SecurityException.class, () -> strategy.getFileForUri(Uri.parse("content://com.quatano.files/images/../quatano-root2/a.png")));
        // A URI with the root segment and no file part throws StringIndexOutOfBoundsException
        // instead of a clearer error.
        assertThrows(StringIndexOutOfBoundsException.class, () -> strategy.getFileForUri(Uri.parse("content://com.quatano.files/images")));
    }

    @Test
    public void parcelableCreatorWrapperHandsOnToItsCallbacks() {
        Parcel parcel = Parcel.obtain();
        ParcelableCreatorWrapper creator = new ParcelableCreatorWrapper(new ParcelableCompatCreatorCallbacks() {
            @Override
            public Object createFromParcel(Parcel source, ClassLoader loader) {
                // Returns the parcel only when the loader is null, so assertSame proves the
                // wrapper passes null.
                return loader == null ? source : null;
            }

            @Override
            public Object[] newArray(int size) {
                return new String[size];
            }
        });
        assertSame(parcel, creator.createFromParcel(parcel));
        assertEquals(3, creator.newArray(3).length);
        parcel.recycle();
    }
}
