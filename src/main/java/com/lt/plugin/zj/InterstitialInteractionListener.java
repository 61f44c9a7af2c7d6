/*
 * Forwards interstitial ad callbacks as plugin events. Each callback uses the Zj instance and type
 * tag held by the InterstitialLoadListener that created it, so full-screen videos and
 * interstitials each report under their own type.
 */
package com.lt.plugin.zj;

import androidx.annotation.NonNull;

import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAdInteractionListener;

class InterstitialInteractionListener implements ZJInterstitialAdInteractionListener {

    private final InterstitialLoadListener loadListener;

    public InterstitialInteractionListener(InterstitialLoadListener loadListener){
        this.loadListener = loadListener;
    }
    @Override
    public void onInterstitialAdClick() {
        loadListener.zj.sendEvent(loadListener.type, "onZjAdClicked", "");
    }

    @Override
    public void onInterstitialAdClose() {
        loadListener.zj.sendEvent(loadListener.type, "onZjAdClosed", "");
    }

    @Override
    public void onInterstitialAdShow() {
        loadListener.zj.sendEvent(loadListener.type, "onZjAdShow", "");
    }

    @Override
    public void onInterstitialAdShowError(int code, @NonNull String message) {
        // The error payload joins the code and the message, e.g. code 3 with message "fail"
        // becomes "3:fail".
        loadListener.zj.sendEvent(loadListener.type, "onZjAdError", code + ":" + message);
    }
}
