/*
 * Approximates a curve by sampling a Path into parallel x and y arrays when it is built.
 * getInterpolation then binary-searches the x values and interpolates y linearly between the two
 * neighbouring samples. The two control-point constructors build a curve from (0,0) to (1,1) with
 * quadPath or cubicPath and pass it to the Path constructor, so all three share one sampling step.
 */
package animation.interpolator;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Interpolator;

public class PathInterpolatorImpl implements Interpolator {
    /**
     * Target spacing between samples, measured along the path length; a smaller step gives more
     * samples and a finer lookup.
     */
    public static final float SAMPLE_STEP = 0.002F;
    public final float[] xValues;
    public final float[] yValues;

    public PathInterpolatorImpl(Path path) {
        // forceClosed is false, so the path is measured as drawn and no closing segment is added.
        final PathMeasure measure = new PathMeasure(path, false);
        final float totalLength = measure.getLength();
        // One more sample than whole steps, so both ends get one; a path about 1.5 long gives
        // about 751 samples.
        final int sampleCount = (int) (totalLength / SAMPLE_STEP) + 1;

        xValues = new float[sampleCount];
        yValues = new float[sampleCount];

        final float[] posResult = new float[2];
        for (int i = 0; i < sampleCount; i++) {
            // Samples are spread evenly over the real length rather than exactly SAMPLE_STEP
            // apart, so the last one, i = sampleCount - 1, lands on totalLength.
            final float distance = i * totalLength / (sampleCount - 1);
            // The tangent is not needed, so null is passed and only the position is written into
            // posResult.
            measure.getPosTan(distance, posResult, null);
            xValues[i] = posResult[0];
            yValues[i] = posResult[1];
        }
    }

    public PathInterpolatorImpl(float controlX, float controlY) {
        this(quadPath(controlX, controlY));
    }

    public PathInterpolatorImpl(float controlX1, float controlY1, float controlX2, float controlY2) {
        this(cubicPath(controlX1, controlY1, controlX2, controlY2));
    }

    public static Path cubicPath(float controlX1, float controlY1, float controlX2, float controlY2) {
        final Path controlPath = new Path();
        controlPath.moveTo(0, 0);
        controlPath.cubicTo(controlX1, controlY1, controlX2, controlY2, 1.0F, 1.0F);
        return controlPath;
    }

    public static Path quadPath(float controlX, float controlY) {
        final Path controlPath = new Path();
        controlPath.moveTo(0, 0);
        controlPath.quadTo(controlX, controlY, 1.0F, 1.0F);
        return controlPath;
    }

    @Override
    public float getInterpolation(float input) {
        // Inputs at or outside the 0 to 1 range are clamped to the end values without searching.
        if (input <= 0) {
            return 0;
        }
        if (input >= 1) {
            return 1;
        }

        int startIndex = 0;
        int endIndex = xValues.length - 1;

        // While x increases along the path the search keeps xValues[startIndex] <= input <
        // xValues[endIndex] and stops when the two indices are neighbours.
        while (endIndex - startIndex > 1) {
            final int midIndex = (startIndex + endIndex) / 2;
            if (input < xValues[midIndex]) {
                endIndex = midIndex;
            } else {
                startIndex = midIndex;
            }
        }

        final float xRange = xValues[endIndex] - xValues[startIndex];
        // If both samples share an x value the division below would be by zero, so the start y is
        // returned.
        if (xRange == 0) {
            return yValues[startIndex];
        }

        final float startY = yValues[startIndex];
        // With samples (0.4, 0.3) and (0.5, 0.5), an input of 0.45 gives 0.3 + 0.5 * 0.2 = 0.4.
        return startY + ((input - xValues[startIndex]) / xRange) * (yValues[endIndex] - startY);
    }
}
