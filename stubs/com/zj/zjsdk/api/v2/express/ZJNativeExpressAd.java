package com.zj.zjsdk.api.v2.express;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zj.zjsdk.ZjSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ZJ ad SDK's native express (banner) ad: a load gives num ads; showAd renders a
 * view of the requested width and height into the container. shown is the last ad shown.
 */
public class ZJNativeExpressAd {
    public static ZJNativeExpressAd shown;

    private final int width;
    private final int height;
    private ZJNativeExpressAdInteractionListener listener;

    ZJNativeExpressAd(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static void loadAd(Activity activity, String posId, int num, int width, int height, ZJNativeExpressAdLoadListener listener) {
        ZjSdk.load(posId, listener::onError, () -> {
            List<ZJNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < num; i++) {
                ads.add(new ZJNativeExpressAd(width, height));
            }
            listener.onAdLoaded(ads);
        });
    }

    public void setInteractionListener(ZJNativeExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity, ViewGroup container, ViewGroup.LayoutParams params) {
        View view = new View(activity);
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(width, height));
        shown = this;
        listener.onNativeExpressAdRenderSuccess(view);
        listener.onNativeExpressAdShow();
    }

    /** The user closes the ad. */
    public void close() {
        listener.onNativeExpressAdClose();
    }
}
