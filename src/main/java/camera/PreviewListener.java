/*
 * Callback interface through which a camera source hands out frames, errors, stop and ready
 * notices, and surface size changes.
 */
package camera;

/**
 * Receives what a CameraProvider produces. Camera errors arrive as events: 100 the camera could
 * not be opened, 101 it failed while running, 102 it was taken away.
 */
public interface PreviewListener {
    void onPreviewFrame(PreviewFrame frame);

    void sendCaptureError(int event, Throwable throwable);

    void onPreviewStopped();

    void onSurfaceChanged(double width, double height);

    void onCameraReady();
}
