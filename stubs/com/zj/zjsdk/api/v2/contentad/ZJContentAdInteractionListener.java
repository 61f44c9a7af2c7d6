package com.zj.zjsdk.api.v2.contentad;

/**
 * Stand-in for the ZJ ad SDK's content ad interaction listener.
 */
public interface ZJContentAdInteractionListener {
    void onContentAdShow();

    void onContentAdShowError(int code, String message);
}
