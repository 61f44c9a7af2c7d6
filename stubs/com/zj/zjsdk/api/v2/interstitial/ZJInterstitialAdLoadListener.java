package com.zj.zjsdk.api.v2.interstitial;

/**
 * Stand-in for the ZJ ad SDK's interstitial ad load listener.
 */
public interface ZJInterstitialAdLoadListener {
    void onError(int code, String message);

    void onAdLoaded(ZJInterstitialAd ad);
}
