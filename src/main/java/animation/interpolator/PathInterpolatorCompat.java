/*
 * Thin wrappers that build android.view.animation.PathInterpolator from control points or a Path.
 * Each method is marked @RequiresApi(21), the API level where that platform class appears.
 */
package animation.interpolator;

import android.graphics.Path;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import androidx.annotation.RequiresApi;

public class PathInterpolatorCompat {
    @RequiresApi(21)
    public static Interpolator quad(float controlX, float controlY) {
        return new PathInterpolator(controlX, controlY);
    }

    @RequiresApi(21)
    public static Interpolator cubic(float controlX1, float controlY1, float controlX2, float controlY2) {
        return new PathInterpolator(controlX1, controlY1, controlX2, controlY2);
    }

    @RequiresApi(21)
    public static Interpolator fromPath(Path path) {
        return new PathInterpolator(path);
    }
}
