/*
 * Groups related face samples. The list starts empty, so callers can add to it without a null
 * check.
 */
package com.dtf.toyger.base.face;

import java.util.ArrayList;
import java.util.List;

/**
 * Face samples that belong together, as the algorithm reports them for a bad case.
 */
public class ToygerPairFaceInfo {
    public List<ToygerFaceInfo> faceInfos = new ArrayList<>();
}
