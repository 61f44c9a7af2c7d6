/*
 * Interface a camera source implements so the algorithm can read colour and depth sizes, map
 * colour coordinates to depth coordinates and fetch calibration. It holds no state of its own.
 */
package camera;

import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;

/**
 * A started camera: its sizes, orientation and parameters. Frames go to a PreviewListener.
 */
public interface CameraProvider {
    Camera getCamera();

    int getColorWidth();

    int getColorHeight();

    int getDepthWidth();

    int getDepthHeight();

    /**
     * Maps a point in colour-image pixels to depth-image pixels.
     */
    PointF colorToDepth(PointF colorPoint);

    /**
     * The calibration that relates colour pixels to depth pixels, including whether the two images
     * are already aligned.
     */
    CameraParams getCameraParams();

    /**
     * The clockwise angle the preview is turned by on screen: 0, 90, 180 or 270.
     */
    int getCameraViewRotation();

    /**
     * The region of the colour image the algorithm should look at; null for the whole image.
     */
    Rect getROI();

    boolean isMirror();

    void lockCameraWhiteBalanceAndExposure();
}
