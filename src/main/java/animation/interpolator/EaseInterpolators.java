/*
 * Supplies a preset cubic ease-in-out curve through InterpolatorFactory.
 */
package animation.interpolator;

import android.view.animation.Interpolator;

public class EaseInterpolators {
    public static Interpolator easeInOut() {
        return InterpolatorFactory.cubic(0.42f, 0f, 0.58f, 1f);
    }
}
