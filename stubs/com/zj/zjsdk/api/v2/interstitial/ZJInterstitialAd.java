package com.zj.zjsdk.api.v2.interstitial;

import android.app.Activity;

import com.zj.zjsdk.ZjSdk;

/**
 * Stand-in for the ZJ ad SDK's interstitial (and full-screen video) ad. shown is the last ad
 * shown; click, close and fail are what happens to it next.
 */
public class ZJInterstitialAd {
    public static ZJInterstitialAd shown;

    private ZJInterstitialAdInteractionListener listener;

    public static void loadAd(Activity activity, String posId, String userId, boolean flag, ZJInterstitialAdLoadListener listener) {
        ZjSdk.load(posId, listener::onError, () -> listener.onAdLoaded(new ZJInterstitialAd()));
    }

    public void setAdInteractionListener(ZJInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        // Nothing is displayed here; onInterstitialAdShow is called at once.
        shown = this;
        listener.onInterstitialAdShow();
    }

    public void click() {
        listener.onInterstitialAdClick();
    }

    public void close() {
        listener.onInterstitialAdClose();
    }

    public void fail(int code, String message) {
        listener.onInterstitialAdShowError(code, message);
    }
}
