/*
 * Holds the colour and depth intrinsics, the colour-to-depth extrinsics, whether both images are
 * aligned, and a region of interest.
 */
package com.dtf.toyger.base.algorithm;

import android.graphics.Rect;

/**
 * The camera description the algorithm is configured with (camera_config).
 */
public class ToygerCameraConfig {
    public float[] colorIntrin;
    public float[] depthIntrin;
    public float[] color2depthExtrin;
    public boolean isAligned;
    public Rect roiRect;
}
