/*
 * Shows a splash ad on a screen that is certain to end. onCreate first arms a timer that finishes
 * after timeoutMs, then starts the load. A load error or the ad's close finishes the screen at
 * once, and a loaded ad is shown in the container.
 */
package com.lt.plugin.zj;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.lt.plugin.SplashActivityBase;
import com.zj.zjsdk.api.v2.splash.ZJSplashAd;
import com.zj.zjsdk.api.v2.splash.ZJSplashAdListener;

/**
 * The plug-in's splash screen, started by Zj.showSplash: loads the splash ad for the position id
 * into R.id.container and closes when the ad ends, fails to load or the timeout passes.
 */
public class SplashActivity extends SplashActivityBase implements ZJSplashAdListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The timer is armed before the load, so the screen closes even if the ad never answers.
        // The timer is not cancelled when the ad closes first.
        new Handler(Looper.getMainLooper()).postDelayed(this::finish, timeoutMs);
        ZJSplashAd.loadAd(this, posId, this);
    }

    @Override
    public void onError(int code, String message) {
        finish();
    }

    @Override
    public void onAdLoaded(ZJSplashAd ad) {
        ViewGroup container = findViewById(R.id.container);
        ad.showAd(container);
    }

    @Override
    public void onSplashAdClose() {
        finish();
    }
}
