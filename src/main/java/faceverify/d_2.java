/*
 * A mutable holder for everything one capture produces: the face state and picture, the element
 * content and attributes, the algorithm's result bytes, the signed collect info, and the photinus
 * and verify video paths. a() resets the per-run state and the photinus fields. a(state, attr)
 * records a new face state together with the 904 bundle built from it.
 */
package faceverify;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.dtf.face.network.model.FaceInfo;
import com.dtf.toyger.base.face.ToygerFaceAttr;
import com.dtf.toyger.base.face.ToygerFaceState;

import app.facecapture.VerifyConstants;

/**
 * The result data of one capture, filled while the algorithm runs.
 */
public class d_2 {
    /** The latest face state as the bundle of message 904. */
    public Bundle a;
    /** The face picture the algorithm picked. */
    public Bitmap b;
    /** elementContentBitmap. */
    public byte[] c;
    /** elementContentMd5. */
    public String d;
    /** elementContentAttr. */
    public ToygerFaceAttr e;
    /** elementFaceAttr. */
    public FaceInfo f;
    /** The latest face state. */
    public ToygerFaceState g;
    /** elementContent. */
    public byte[] h;
    /** The algorithm's result content. */
    public byte[] j;
    /** The algorithm's extra content. */
    public byte[] k;
    /** The signed collect info. */
    public String l;
    /** The photinus metadata file. */
    public String m;
    /** The photinus video file. */
    public String n;
    /** The verify video (mp4). */
    public String o;
    /** The verify frames (zip). */
    public String p;

    /**
     * Clears the state and photinus entries; releaseResources clears the others itself.
     */
    public void a() {
        // The picture, element bytes, attributes, state, result content and verify video paths are
        // left as they are.
        this.a = null;
        this.d = null;
        this.f = null;
        this.l = null;
        this.m = null;
        this.n = null;
    }

    /**
     * Each call builds a new bundle, so a bundle already handed out is never changed afterwards.
     * attr must not be null.
     */
    public void a(ToygerFaceState state, ToygerFaceAttr attr) {
        this.g = state;
        Bundle bundle = new Bundle();
        // The VerifyConstants keys carry the prompt code, the algorithm step (6 for photinus) and
        // whether a face was seen.
        bundle.putInt(VerifyConstants.MESSAGE_CODE, state.messageCode);
        bundle.putInt(VerifyConstants.ACTION_CODE, state.staticMessage);
        bundle.putBoolean(VerifyConstants.HAS_FACE, attr.hasFace);
        // The bundle is assigned only after it is fully filled, so a never holds a partly built
        // bundle.
        this.a = bundle;
    }
}
