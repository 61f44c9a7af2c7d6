package com.zj.zjsdk.api.v2.rewarded;

/**
 * Stand-in for the ZJ ad SDK's rewarded video ad load listener.
 */
public interface ZJRewardedAdLoadListener {
    void onError(int code, String message);

    void onAdLoaded(ZJRewardedAd ad);
}
