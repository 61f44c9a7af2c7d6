/*
 * Samples three interpolators at x = 0, 0.1 to 1.0 and prints them side by side, then shows that
 * CaseInsensitiveMap finds an entry put under one capitalisation when looked up under another.
 */
package examples;

import android.view.animation.Interpolator;

import animation.interpolator.CompatInterpolatorFactory;
import animation.interpolator.EaseInterpolators;
import animation.interpolator.SegmentedInterpolator;
import app.lookup.CaseInsensitiveMap;
import cache.CacheConfig;
import cache.CacheEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The caller's part for the interpolators and the case-insensitive map. PathMeasure samples real
 * curves only in native graphics mode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InterpolatorExample {

    @Test
    public void run() {
        Interpolator ease = EaseInterpolators.easeInOut();
        // The control points 0.42, 0, 0.58, 1 are those of the CSS ease-in-out curve, so this
        // column can be compared with easeInOut.
        Interpolator compat = CompatInterpolatorFactory.cubic(0.42f, 0f, 0.58f, 1f);
        Interpolator segmented = SegmentedInterpolator.of(0f, 0.5f, 1f);
        // Counting with an int and dividing keeps each x exact to one decimal, where adding 0.1f
        // repeatedly would drift.
        for (int i = 0; i <= 10; i++) {
            float x = i / 10f;
            System.out.printf("x=%.1f easeInOut=%.4f compat=%.4f segmented=%.4f%n",
                    x, ease.getInterpolation(x), compat.getInterpolation(x), segmented.getInterpolation(x));
        }
        CaseInsensitiveMap map = new CaseInsensitiveMap(new CacheConfig());
        CacheEntry entry = new CacheEntry();
        map.put("Session", entry);
        // == tests that the very same entry object comes back, not only an equal one.
        System.out.println("map.get(\"SESSION\") is the entry put as \"Session\": " + (map.get("SESSION") == entry));
    }
}
