/*
 * Compares each custom interpolator with the framework PathInterpolator built on the same control
 * points, which serves as the reference curve. The tests cover the framework-backed factory, the
 * sampled compat factory, and piecewise curves built from stops.
 */
package animation.interpolator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Path;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes Path and PathInterpolator compute real curves under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InterpolatorTest {

    @Test
    public void frameworkFactoryAndEaseInOut() {
        assertTrue(InterpolatorFactory.quad(0.5f, 0f) instanceof PathInterpolator);
        assertTrue(InterpolatorFactory.fromPath(PathInterpolatorImpl.cubicPath(0.2f, 0f, 0.8f, 1f))
                instanceof PathInterpolator);
        Interpolator ease = EaseInterpolators.easeInOut();
        // 0.42, 0, 0.58, 1 are the common ease-in-out control points, so easeInOut must match this
        // reference within 1e-4 at each tenth.
        Interpolator reference = new PathInterpolator(0.42f, 0f, 0.58f, 1f);
        for (float x = 0f; x <= 1f; x += 0.1f) {
            assertEquals(reference.getInterpolation(x), ease.getInterpolation(x), 1e-4f);
        }
        // symmetric about its midpoint
        assertEquals(1f - ease.getInterpolation(0.2f), ease.getInterpolation(0.8f), 1e-3f);
    }

    @Test
    public void compatSamplesThePathCloseToTheFrameworkCurve() {
        Interpolator compat = CompatInterpolatorFactory.cubic(0.42f, 0f, 0.58f, 1f);
        assertTrue(compat instanceof PathInterpolatorImpl);
        Interpolator reference = InterpolatorFactory.cubic(0.42f, 0f, 0.58f, 1f);
        // Inputs beyond the ends are clamped: -3 gives exactly 0 and 7 gives exactly 1.
        assertEquals(0f, compat.getInterpolation(0f), 0f);
        assertEquals(1f, compat.getInterpolation(1f), 0f);
        assertEquals(0f, compat.getInterpolation(-3f), 0f);
        assertEquals(1f, compat.getInterpolation(7f), 0f);
        float previous = 0f;
        // At 99 inner points the compat curve must never fall, and it must stay within 0.01 of the
        // framework curve.
        for (int i = 1; i < 100; i++) {
            float x = i / 100f;
            float y = compat.getInterpolation(x);
            assertTrue(y >= previous);
            assertEquals(reference.getInterpolation(x), y, 0.01f);
            previous = y;
        }
        Interpolator quad = CompatInterpolatorFactory.quad(0f, 1f);
        assertEquals(InterpolatorFactory.quad(0f, 1f).getInterpolation(0.3f), quad.getInterpolation(0.3f), 0.01f);
        // A straight line from the origin to (1, 1) maps every input to itself, so 0.25 stays
        // 0.25.
        Path line = new Path();
        line.lineTo(1f, 1f);
        assertEquals(0.25f, CompatInterpolatorFactory.fromPath(line).getInterpolation(0.25f), 1e-3f);
    }

    @Test
    public void segmentsMeetTheInputAtEveryStop() {
        // The stops 0, 0.25, 0.5 and 1 form three segments, and each stop maps to itself. An input
        // of 0.6 lies (0.6 - 0.5) / 0.5 = 0.2 of the way through the last segment.
        SegmentedInterpolator segmented = SegmentedInterpolator.of(0f, 0.25f, 0.5f, 1f);
        for (float stop : new float[] {0f, 0.25f, 0.5f, 1f}) {
            assertEquals(stop, segmented.getInterpolation(stop), 1e-4f);
        }
        Interpolator ease = EaseInterpolators.easeInOut();
        // inside the last segment: 0.5 + f(0.2) * 0.5
        assertEquals(0.5f + ease.getInterpolation(0.2f) * 0.5f, segmented.getInterpolation(0.6f), 1e-4f);

        SegmentedInterpolator cubic = SegmentedInterpolator.cubicOf(0.2f, 0f, 0.8f, 1f, 0f, 0.5f, 1f);
        // 0.5 is one of the stops, so the output must equal it whatever shape the cubic has
        // between stops.
        assertEquals(0.5f, cubic.getInterpolation(0.5f), 1e-4f);
        // fewer than two stops: the base curve alone
        assertEquals(ease.getInterpolation(0.3f), SegmentedInterpolator.of(0.4f).getInterpolation(0.3f), 0f);
    }
}
