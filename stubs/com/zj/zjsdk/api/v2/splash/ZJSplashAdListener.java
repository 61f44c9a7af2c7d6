package com.zj.zjsdk.api.v2.splash;

/**
 * Stand-in for the ZJ ad SDK's splash ad listener.
 */
public interface ZJSplashAdListener {
    void onError(int code, String message);

    void onAdLoaded(ZJSplashAd ad);

    void onSplashAdClose();
}
