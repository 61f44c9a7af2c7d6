package com.zj.zjsdk.api.v2.rewarded;

/**
 * Stand-in for the ZJ ad SDK's rewarded video ad interaction listener.
 */
public interface ZJRewardedAdInteractionListener {
    void onRewardVerify(String data);

    void onRewardedAdClick();

    void onRewardedAdClose();

    void onRewardedAdShow();

    void onRewardedAdShowError(int code, String message);
}
