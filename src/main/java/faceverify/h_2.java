/*
 * Collects face samples for one verify task. The caller sets a and b, then g() appends them as a
 * g_2 to a copy-on-write list that can be read while it grows. f() keeps the samples with a face,
 * and c() picks the highest-quality one among them. a() describes the preview size, angle, state
 * and sample count as JSON. The static a(list) turns frames into preview frames for k_2. h()
 * clears the collection for the next run.
 */
package faceverify;

import com.alibaba.fastjson.JSONObject;
import com.dtf.toyger.base.ToygerBiometricInfo;
import com.dtf.toyger.base.algorithm.TGFrame;
import com.dtf.toyger.base.face.ToygerFaceInfo;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import camera.PreviewFrame;

/**
 * The verify task: collects the face samples the algorithm hands over (g() takes the latest one)
 * and gives the collect info that is signed at the end of the capture.
 */
public class h_2 {
    /** The latest sample. */
    public ToygerBiometricInfo a;
    /** The native state it came in. */
    public int b;
    /** Preview width, height and angle; -1 until known. */
    public int c = -1;
    public int d = -1;
    public int e = -1;
    /** Every collected sample. */
    public List<g_2> h = new CopyOnWriteArrayList<>();
    public i_2 l;

    /**
     * The samples' frames as preview frames, for the video encoder k_2. Samples without frame data
     * are left out.
     */
    public static List a(List<ToygerFaceInfo> faceInfos) {
        List<PreviewFrame> frames = new ArrayList<>();
        for (ToygerFaceInfo info : faceInfos) {
            TGFrame tgFrame = info.frame;
            if (tgFrame != null && tgFrame.data != null) {
                // ByteBuffer.wrap shares the frame's array rather than copying it. Width, height,
                // format and rotation are carried over unchanged.
                PreviewFrame frame = new PreviewFrame(ByteBuffer.wrap(tgFrame.data), tgFrame.width, tgFrame.height, tgFrame.format, tgFrame.rotation);
                frame.setRotation(tgFrame.rotation);
                frames.add(frame);
            }
        }
        return frames;
    }

    public JSONObject a() {
        JSONObject info = new JSONObject();
        // Preview fields still at -1 show that the size or angle was never set. sampleCount counts
        // every sample, with or without a face.
        info.put("previewWidth", this.c);
        info.put("previewHeight", this.d);
        info.put("previewAngle", this.e);
        info.put("nativeState", this.b);
        info.put("sampleCount", this.h.size());
        return info;
    }

    /**
     * The best sample: the one with a face and the highest quality; empty when none has a face.
     */
    public List<g_2> c() {
        List<g_2> selected = new ArrayList<>();
        for (g_2 sample : this.f()) {
            // Strict greater-than keeps the first of equal qualities. With qualities 0.6, 0.9 and
            // 0.9, the second sample is picked. The list never holds more than one.
            if (selected.isEmpty() || sample.a.attr.quality > selected.get(0).a.attr.quality) {
                selected.clear();
                selected.add(sample);
            }
        }
        return selected;
    }

    /**
     * The samples with a face.
     */
    public List<g_2> f() {
        List<g_2> filtered = new ArrayList<>();
        for (g_2 sample : this.h) {
            // A null attr counts as no face instead of failing.
            if (sample.a.attr != null && sample.a.attr.hasFace) {
                filtered.add(sample);
            }
        }
        return filtered;
    }

    public void g() {
        // a and b are read at call time, so set both first. a must hold a ToygerFaceInfo or null,
        // or the cast throws.
        this.h.add(new g_2((ToygerFaceInfo) this.a, this.b));
    }

    public void h() {
        // Clears the samples, the latest sample and the listener. b and the preview fields c, d
        // and e keep their values.
        this.h.clear();
        this.a = null;
        this.l = null;
    }
}
