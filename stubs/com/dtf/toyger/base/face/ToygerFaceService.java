package com.dtf.toyger.base.face;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.dtf.face.network.APICallback;
import com.dtf.toyger.base.algorithm.TGDepthFrame;
import com.dtf.toyger.base.algorithm.TGFrame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the native face algorithm, which is not rebuilt here. Each frame is judged by its
 * mean luma (Y plane): a face is seen when it lies between 40 and 215, with quality
 * 1 - |mean - 128| / 128. Each frame's state goes to the callback (messageCode 0 with a face, 1
 * without; 24 when the quality model is empty); each face frame also goes to the verify task as a
 * ToygerFaceInfo. With photinus on, face frames ask for photinus (staticMessage 6) until the
 * collect info is signed (updateCollectInfoSig). After the configured number of face frames
 * (algorithm.frame_count, default 3) the capture completes once, with the last face frame's bytes
 * as content. A frame shorter than its NV21 size is an algorithm error (state -4).
 */
public class ToygerFaceService {
    public ToygerFaceCallback callback;
    public Map<String, String> nativeState = new HashMap<>();
    public String collectInfoSig;
    public boolean photinus;
    public byte[] qualityModel;
    public int frameCount = 3;
    public int faceFrames;
    public boolean completed;

    public boolean init(Context context, boolean flag, ToygerFaceCallback callback) {
        this.callback = callback;
        return true;
    }

    public boolean config(Map<String, Object> config) {
        photinus = Boolean.TRUE.equals(config.get("photinus"));
        qualityModel = (byte[]) config.get("toyger.quality.dat");
        Object algorithm = config.get("algorithm");
        if (algorithm instanceof JSONObject && ((JSONObject) algorithm).containsKey("frame_count")) {
            frameCount = ((JSONObject) algorithm).getIntValue("frame_count");
        }
        return true;
    }

    public void processImage(List<TGFrame> frames, TGDepthFrame depthFrame) {
        if (callback == null || frames == null || frames.isEmpty() || completed) {
            return;
        }
        TGFrame frame = frames.get(0);
        int pixels = frame.width * frame.height;
        if (frame.data.length < pixels * 3 / 2) {
            Map<String, Object> info = new HashMap<>();
            info.put("message", "frame data too short");
            callback.a(-4, info);
            return;
        }
        long sum = 0;
        for (int i = 0; i < pixels; i++) {
            sum += frame.data[i] & 0xff;
        }
        float mean = (float) sum / pixels;
        ToygerFaceAttr attr = new ToygerFaceAttr();
        attr.hasFace = mean >= 40 && mean <= 215;
        attr.quality = 1 - Math.abs(mean - 128) / 128;
        ToygerFaceState state = new ToygerFaceState();
        state.messageCode = qualityModel != null && qualityModel.length == 0 ? 24 : attr.hasFace ? 0 : 1;
        state.staticMessage = photinus && collectInfoSig == null && attr.hasFace ? 6 : 0;
        callback.a(state, attr, new HashMap<String, Object>());
        if (!attr.hasFace) {
            return;
        }
        ToygerFaceInfo faceInfo = new ToygerFaceInfo();
        faceInfo.frame = frame;
        faceInfo.attr = attr;
        List<ToygerFaceInfo> infos = new ArrayList<>();
        infos.add(faceInfo);
        callback.a(infos, new APICallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(String code, String message, String detail) {
            }
        });
        if (++faceFrames >= frameCount && (!photinus || collectInfoSig != null) && callback != null) {
            completed = true;
            callback.a(0, frame.data, collectInfoSig != null ? collectInfoSig.getBytes() : null, false);
        }
    }

    public void updateNativeState(int key, String value) {
        nativeState.put(String.valueOf(key), value);
    }

    public void updateCollectInfoSig(String info) {
        collectInfoSig = info;
    }

    public void reset() {
        faceFrames = 0;
        completed = false;
        collectInfoSig = null;
    }

    public void release() {
        reset();
        callback = null;
    }
}
