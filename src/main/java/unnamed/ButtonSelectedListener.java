package unnamed;

import android.os.Bundle;
import android.view.View;

/**
 * Implemented by the hosting activity; the fragments hand it each button they handle.
 */
public interface ButtonSelectedListener {
    void onButtonSelected(View v, Bundle bundle);
}
