/*
 * A camera provider whose size, rotation and mirroring are fixed when it is made, and which hands
 * every listener call after start() or deliver() to the main looper, so a test has to idle that
 * looper before the calls arrive. stop() reports the preview stopped at once and then drops the
 * listener, so frames posted but not yet run are discarded, as is anything posted by a later
 * start() until a new listener is set.
 */
package camera;

import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;

/**
 * Stands in for the device camera (its preview stream), which these machines lack. open() sets one
 * up with the colour size, view rotation and facing in the static settings; start() reports the
 * surface and readiness, and each NV21 frame given to deliver() reaches the listener on the main
 * looper as a PreviewFrame of that size. It has no depth sensor (depth is the colour image) and no
 * hardware handle unless one is given in camera.
 */
public class DeviceCamera implements CameraProvider {
    public static int previewWidth = 640;
    public static int previewHeight = 480;
    public static int viewRotation = 270;
    public static boolean front = true;

    public final int width;
    public final int height;
    public final int rotation;
    public final boolean mirror;
    public Camera camera;
    public PreviewListener listener;
    public final Handler main = new Handler(Looper.getMainLooper());

    public DeviceCamera(int width, int height, int rotation, boolean mirror) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.mirror = mirror;
    }

    public static DeviceCamera open() {
        return new DeviceCamera(previewWidth, previewHeight, viewRotation, front);
    }

    public void setPreviewListener(PreviewListener listener) {
        this.listener = listener;
    }

    public void start() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSurfaceChanged(width, height);
                    listener.onCameraReady();
                }
            }
        });
    }

    public void stop() {
        if (listener != null) {
            listener.onPreviewStopped();
        }
        listener = null;
    }

    public void deliver(byte[] nv21) {
        final PreviewFrame frame = new PreviewFrame(ByteBuffer.wrap(nv21), width, height, ImageFormat.NV21, rotation);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPreviewFrame(frame);
                }
            }
        });
    }

    @Override
    public Camera getCamera() {
        return camera;
    }

    @Override
    public int getColorWidth() {
        return width;
    }

    @Override
    public int getColorHeight() {
        return height;
    }

    @Override
    public int getDepthWidth() {
        return width;
    }

    @Override
    public int getDepthHeight() {
        return height;
    }

    @Override
    public PointF colorToDepth(PointF colorPoint) {
        return new PointF(colorPoint.x, colorPoint.y);
    }

    @Override
    public CameraParams getCameraParams() {
        return null;
    }

    @Override
    public int getCameraViewRotation() {
        return rotation;
    }

    @Override
    public Rect getROI() {
        return null;
    }

    @Override
    public boolean isMirror() {
        return mirror;
    }

    @Override
    public void lockCameraWhiteBalanceAndExposure() {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setAutoWhiteBalanceLock(true);
            parameters.setAutoExposureLock(true);
            camera.setParameters(parameters);
        }
    }
}
