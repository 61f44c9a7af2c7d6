package com.zj.zjsdk.api.v2.rewarded;

import android.app.Activity;

import com.zj.zjsdk.ZjSdk;

/**
 * Stand-in for the ZJ ad SDK's rewarded video ad. shown is the last ad shown; click, reward and
 * close are what happens to it next.
 */
public class ZJRewardedAd {
    public static ZJRewardedAd shown;

    private ZJRewardedAdInteractionListener listener;

    public static void loadAd(Activity activity, String posId, String userId, String extra, boolean flag, ZJRewardedAdLoadListener listener) {
        ZjSdk.load(posId, listener::onError, () -> listener.onAdLoaded(new ZJRewardedAd()));
    }

    public void setAdInteractionListener(ZJRewardedAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        // Nothing is played here; onRewardedAdShow is called at once.
        shown = this;
        listener.onRewardedAdShow();
    }

    public void click() {
        listener.onRewardedAdClick();
    }

    /** The video has played long enough: the reward is verified with data. */
    public void reward(String data) {
        listener.onRewardVerify(data);
    }

    public void close() {
        listener.onRewardedAdClose();
    }
}
