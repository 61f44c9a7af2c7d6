/*
 * Builds Interpolator objects backed by PathInterpolatorImpl, which samples the curve in Java, so
 * each method only forwards its control points or path to the matching PathInterpolatorImpl
 * constructor.
 */
package animation.interpolator;

import android.graphics.Path;
import android.view.animation.Interpolator;

public class CompatInterpolatorFactory {
    /**
     * The curve runs from (0,0) to (1,1) with one control point in between.
     */
    public static Interpolator quad(float controlX, float controlY) {
        return new PathInterpolatorImpl(controlX, controlY);
    }

    public static Interpolator cubic(float controlX1, float controlY1, float controlX2, float controlY2) {
        return new PathInterpolatorImpl(controlX1, controlY1, controlX2, controlY2);
    }

    /**
     * 根据一条Path 生成Interpolator
     *
     * @param path 使用一个Path作为贝塞尔动画曲线
     * @return 实例化的{@link PathInterpolatorImpl}
     */
    public static Interpolator fromPath(Path path) {
        return new PathInterpolatorImpl(path);
    }
}
