/*
 * Offers the same three curve shapes as CompatInterpolatorFactory, but each call goes to
 * PathInterpolatorCompat and so returns the platform PathInterpolator.
 */
package animation.interpolator;

import android.graphics.Path;
import android.view.animation.Interpolator;

public class InterpolatorFactory {
    public static Interpolator quad(float controlX, float controlY) {
        return PathInterpolatorCompat.quad(controlX, controlY);
    }

    public static Interpolator cubic(float controlX1, float controlY1, float controlX2, float controlY2) {
        return PathInterpolatorCompat.cubic(controlX1, controlY1, controlX2, controlY2);
    }

    /**
     * 根据一条Path 生成Interpolator
     *
     * @param path 使用一个Path作为贝塞尔动画曲线
     * @return 实例化的{@link android.view.animation.PathInterpolator}
     */
    public static Interpolator fromPath(Path path) {
        return PathInterpolatorCompat.fromPath(path);
    }
}
