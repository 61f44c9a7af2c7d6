/*
 * Receives the result of an interstitial or full-screen video load started by Zj.loadInterstitial
 * and reports it as an event under the stored type. On success it attaches an
 * InterstitialInteractionListener built from itself and shows the ad at once on the stored
 * activity.
 */
package com.lt.plugin.zj;

import androidx.annotation.NonNull;

import com.lt.plugin.ActivityBase;
import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAd;
import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAdLoadListener;

class InterstitialLoadListener implements ZJInterstitialAdLoadListener {

    final Zj zj;
    final String type;
    final ActivityBase base;

    public InterstitialLoadListener(Zj zj, String type, ActivityBase base){
        this.zj = zj;
        this.type = type;
        this.base = base;
    }

    @Override
    public void onError(int code, @NonNull String message) {
        zj.sendEvent(type, "onZjAdError", code + ":" + message);
    }

    @Override
    public void onAdLoaded(@NonNull ZJInterstitialAd zjInterstitialAd) {
        zj.sendEvent(type, "onZjAdLoaded", "");
        // The interaction listener reads zj and type from this object, which is why those fields
        // are package-visible.
        zjInterstitialAd.setAdInteractionListener(new InterstitialInteractionListener(this));
        zjInterstitialAd.show(base);
    }
}
