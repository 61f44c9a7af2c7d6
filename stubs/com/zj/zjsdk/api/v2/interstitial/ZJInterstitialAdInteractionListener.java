package com.zj.zjsdk.api.v2.interstitial;

/**
 * Stand-in for the ZJ ad SDK's interstitial ad interaction listener.
 */
public interface ZJInterstitialAdInteractionListener {
    void onInterstitialAdClick();

    void onInterstitialAdClose();

    void onInterstitialAdShow();

    void onInterstitialAdShowError(int code, String message);
}
