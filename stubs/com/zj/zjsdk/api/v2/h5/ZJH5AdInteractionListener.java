package com.zj.zjsdk.api.v2.h5;

import java.util.Map;

/**
 * Stand-in for the ZJ ad SDK's H5 ad interaction listener.
 */
public interface ZJH5AdInteractionListener {
    void onAdEvent(String userId, String event, Map<String, Object> extra);

    void onH5AdClose();
}
