/*
 * An immutable pair of a face sample and the native state it arrived with. h_2 stores these pairs
 * and ranks them by quality.
 */
package faceverify;

import com.dtf.toyger.base.face.ToygerFaceInfo;

/**
 * A face sample collected by the verify task, with the native state it came in.
 */
public class g_2 {
    public final ToygerFaceInfo a;
    public final int b;

    public g_2(ToygerFaceInfo info, int nativeState) {
        this.a = info;
        this.b = nativeState;
    }
}
