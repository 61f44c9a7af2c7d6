package com.zj.zjsdk.api.v2.contentad;

/**
 * Stand-in for the ZJ ad SDK's content ad load listener.
 */
public interface ZJContentAdLoadListener {
    void onError(int code, String message);

    void onAdLoaded(ZJContentAd ad);
}
