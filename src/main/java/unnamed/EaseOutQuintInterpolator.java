/*
 * Eases an animation out on a quintic curve: fast at first, flattening as input nears 1.
 */
package unnamed;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator {

    @Override
    public final float getInterpolation(float input) {
        // Computes 1 + (input - 1)^5: 0 maps to 0, 0.5 to 0.96875, 1 to 1.
        float shifted = input - 1.0F;
        return shifted * (shifted * shifted * shifted * shifted) + 1.0F;
    }
}
