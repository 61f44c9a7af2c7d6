package com.zj.zjsdk.api.v2.contentad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zj.zjsdk.ZjSdk;

/**
 * Stand-in for the ZJ ad SDK's content (video feed) ad: shown as a view in the activity's
 * container.
 */
public class ZJContentAd {
    private ZJContentAdInteractionListener listener;

    public static void loadAd(String posId, ZJContentAdLoadListener listener) {
        ZjSdk.load(posId, listener::onError, () -> listener.onAdLoaded(new ZJContentAd()));
    }

    public void setInteractionListener(ZJContentAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity, int containerId) {
        ViewGroup container = activity.findViewById(containerId);
        container.addView(new View(activity));
        listener.onContentAdShow();
    }
}
