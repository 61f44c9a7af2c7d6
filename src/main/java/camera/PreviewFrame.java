/*
 * Mutable carrier for one camera frame: the colour buffer with its size and format, an optional
 * depth buffer, and the preview size and angle. The constructor fills only the colour and preview
 * parts. Depth data and rotation keep their defaults until they are set directly or through
 * setRotation.
 */
package camera;

import java.nio.ByteBuffer;

/**
 * One preview frame: the colour image (NV21 by default), an optional depth image, and the preview
 * size and angle it was taken with. rotation is the angle the algorithm reads it at.
 */
public class PreviewFrame {
    public ByteBuffer colorData;
    public int colorWidth;
    public int colorHeight;
    public int colorFormat;
    public ByteBuffer depthData;
    public int depthWidth;
    public int depthHeight;
    public int rotation;
    public int previewWidth;
    public int previewHeight;
    public int previewAngle;

    /**
     * The preview size is copied from the colour size, so a 640x480 colour frame reports a 640x480
     * preview. depthData stays null, and depthWidth, depthHeight and rotation stay 0.
     */
    public PreviewFrame(ByteBuffer colorData, int colorWidth, int colorHeight, int colorFormat, int previewAngle) {
        this.colorData = colorData;
        this.colorWidth = colorWidth;
        this.colorHeight = colorHeight;
        this.colorFormat = colorFormat;
        this.previewWidth = colorWidth;
        this.previewHeight = colorHeight;
        this.previewAngle = previewAngle;
    }

    public ByteBuffer getColorData() {
        return colorData;
    }

    public int getColorWidth() {
        return colorWidth;
    }

    public int getColorHeight() {
        return colorHeight;
    }

    public int getColorFormat() {
        return colorFormat;
    }

    public ByteBuffer getDepthData() {
        return depthData;
    }

    public int getDepthWidth() {
        return depthWidth;
    }

    public int getDepthHeight() {
        return depthHeight;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public int getPreviewAngle() {
        return previewAngle;
    }
}
