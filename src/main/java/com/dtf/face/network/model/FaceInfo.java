package com.dtf.face.network.model;

/**
 * The face attributes the algorithm hands over with a captured element (elementFaceAttr).
 */
public class FaceInfo {
}
