package com.zj.zjsdk.api.v2.h5;

import android.app.Activity;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.ZjUser;

import java.util.Map;

/**
 * Stand-in for the ZJ ad SDK's H5 (web page) ad for a user. shown is the last ad shown; event and
 * close are what the user does on its page.
 */
public class ZJH5Ad {
    public static ZJH5Ad shown;

    private final ZjUser user;
    private ZJH5AdInteractionListener listener;

    ZJH5Ad(ZjUser user) {
        this.user = user;
    }

    public static void loadAd(String posId, ZjUser user, ZJH5AdLoadListener listener) {
        ZjSdk.load(posId, listener::onError, () -> listener.onAdLoaded(new ZJH5Ad(user)));
    }

    public void setInteractionListener(ZJH5AdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        // No page is opened here; show only records this ad in shown.
        shown = this;
    }

    public void event(String event, Map<String, Object> extra) {
        listener.onAdEvent(user.userID, event, extra);
    }

    public void close() {
        listener.onH5AdClose();
    }
}
