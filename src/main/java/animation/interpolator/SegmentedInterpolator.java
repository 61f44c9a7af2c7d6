/*
 * Splits the 0 to 1 input range at the given stops and applies the base curve inside each segment
 * on its own, scaled so the segment starts and ends at its stop values. The factory methods choose
 * the base curve, ease-in-out or a custom cubic, and then set the stops. With fewer than two stops
 * the base curve is applied directly.
 */
package animation.interpolator;

import android.animation.TimeInterpolator;
import android.view.animation.Interpolator;

public class SegmentedInterpolator implements Interpolator {

    public TimeInterpolator baseInterpolator;
    public float[] stops;

    public SegmentedInterpolator(TimeInterpolator baseInterpolator, float... stops) {
        this.baseInterpolator = baseInterpolator;
        this.stops = stops;
    }

    public static SegmentedInterpolator of(float... stops) {
        // The constructor gets no stops here, so stops starts as an empty array until setStops
        // replaces it.
        SegmentedInterpolator interpolator = new SegmentedInterpolator(EaseInterpolators.easeInOut());
        interpolator.setStops(stops);
        return interpolator;
    }

    public static SegmentedInterpolator cubicOf(float x1, float y1, float x2, float y2, float... stops) {
        SegmentedInterpolator interpolator = new SegmentedInterpolator(
                InterpolatorFactory.cubic(x1, y1, x2, y2));
        interpolator.setStops(stops);
        return interpolator;
    }

    @Override
    public float getInterpolation(float input) {
        if (stops.length <= 1) {
            return baseInterpolator.getInterpolation(input);
        }

        for (int i = 0; i < stops.length - 1; i++) {
            float segmentStart = stops[i];
            float segmentEnd = stops[i + 1];
            float segmentLength = segmentEnd - segmentStart;
            // Segments are tried in order, so an input on a shared stop goes to the earlier
            // segment; an input outside every segment falls through to the base curve.
            if (input >= segmentStart && input <= segmentEnd) {
                float t = (input - segmentStart) / segmentLength;
                // With stops 0, 0.5, 1 and input 0.75, t is 0.5 and the result is 0.5 + b * 0.5,
                // where b is the base curve at 0.5.
                return segmentStart + (baseInterpolator.getInterpolation(t) * segmentLength);
            }
        }

        return baseInterpolator.getInterpolation(input);
    }

    /**
     * The array reference is stored as passed, so later changes to the caller's array change the
     * segments.
     */
    public void setStops(float... stops) {
        this.stops = stops;
    }
}
