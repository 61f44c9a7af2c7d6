/*
 * Pairs a colour frame with its face attributes. h_2 ranks these samples by attr and turns their
 * frames into video.
 */
package com.dtf.toyger.base.face;

import com.dtf.toyger.base.ToygerBiometricInfo;
import com.dtf.toyger.base.algorithm.TGFrame;

/**
 * A face sample: the frame it was seen in and its attributes.
 */
public class ToygerFaceInfo extends ToygerBiometricInfo {
    public TGFrame frame;
    public ToygerFaceAttr attr;
}
