/*
 * Plain holder of the camera's calibration arrays and its alignment flag; every field is public
 * and is set directly by whoever fills it.
 */
package camera;

/**
 * Intrinsics of the colour and depth sensors and the colour-to-depth extrinsics, as the camera
 * reports them. isAligned is set when the depth image is already aligned to the colour image.
 */
public class CameraParams {
    public float[] colorIntrin;
    public float[] depthIntrin;
    public float[] color2depthExtrin;
    public boolean isAligned;
}
