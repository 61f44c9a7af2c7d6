package com.dtf.toyger.base.face;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.dtf.face.network.APICallback;
import com.dtf.toyger.base.ToygerAttr;

import java.util.List;
import java.util.Map;

import faceverify.s_2;

/**
 * What the face algorithm reports back while it processes frames.
 */
public interface ToygerFaceCallback {
    /**
     * A picture of the face the algorithm picked.
     */
    boolean a(Bitmap bitmap, ToygerFaceAttr attr);

    /**
     * The face state of one processed frame.
     */
    boolean a(s_2 state, ToygerAttr attr, Map extras);

    /**
     * Maps a colour point given as 0–1 fractions to the depth image.
     */
    PointF a(PointF colorPoint);

    /**
     * The capture is complete: content is the algorithm's result, extraContent its extra data.
     */
    boolean a(int code, byte[] content, byte[] extraContent, boolean flag);

    /**
     * An algorithm event: negative states are errors or photinus steps, 1001 the signed collect
     * info.
     */
    boolean a(int state, Map<String, Object> info);

    /**
     * The elements of the capture (elementContent, collectInfoSig and so on).
     */
    void a(Map<String, Object> elements);

    /**
     * Face samples for the verify task; callback is answered when they are handled.
     */
    void a(List<ToygerFaceInfo> list, APICallback<String> callback);

    /**
     * Pairs of faces for a bad-case report (code 100).
     */
    void a(int code, List<ToygerPairFaceInfo> pairFaceInfos, Map<String, String> extras);

    /**
     * The algorithm has finished its work.
     */
    void a();
}
