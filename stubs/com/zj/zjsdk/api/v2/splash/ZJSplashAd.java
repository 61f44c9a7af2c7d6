package com.zj.zjsdk.api.v2.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zj.zjsdk.ZjSdk;

/**
 * Stand-in for the ZJ ad SDK's splash ad: shown as a view in the container. shown is the last ad
 * shown; close ends it.
 */
public class ZJSplashAd {
    public static ZJSplashAd shown;

    private final ZJSplashAdListener listener;

    ZJSplashAd(ZJSplashAdListener listener) {
        this.listener = listener;
    }

    public static void loadAd(Activity activity, String posId, ZJSplashAdListener listener) {
        ZjSdk.load(posId, listener::onError, () -> listener.onAdLoaded(new ZJSplashAd(listener)));
    }

    public void showAd(ViewGroup container) {
        // The container only gets a blank View, not the ad content that the SDK would draw there.
        container.addView(new View(container.getContext()));
        shown = this;
    }

    public void close() {
        listener.onSplashAdClose();
    }
}
