/*
 * Handles the result of a banner load started by Zj.showNativeBanner. It holds the WebView
 * container, the banner layout and its layout params, and reports the load outcome as TYPE_BANNER
 * events. On success it shows the first returned ad inside the layout, and an interaction listener
 * built from this object handles later clicks and closing.
 */
package com.lt.plugin.zj;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lt.plugin.ActivityBase;
import com.zj.zjsdk.api.v2.express.ZJNativeExpressAd;
import com.zj.zjsdk.api.v2.express.ZJNativeExpressAdLoadListener;

import java.util.List;

class NativeExpressLoadListener implements ZJNativeExpressAdLoadListener {

    final Zj zj;
    final ViewGroup container;
    final ViewGroup layout;
    final FrameLayout.LayoutParams params;
    final ActivityBase base;

    public NativeExpressLoadListener(Zj zj, ViewGroup container, ViewGroup layout, FrameLayout.LayoutParams params, ActivityBase base){
        this.zj = zj;
        this.container = container;
        this.layout = layout;
        this.params = params;
        this.base = base;
    }
    @Override
    public void onError(int code, @NonNull String message) {
        zj.sendEvent(Zj.TYPE_BANNER, "onZjAdError", code + ":" + message);
    }

    @Override
    public void onAdLoaded(@NonNull List<ZJNativeExpressAd> list) {
        // A null or empty list is reported as an error with payload "no ad" instead of a load
        // event.
        if (list == null || list.size() == 0) {
            zj.sendEvent(Zj.TYPE_BANNER, "onZjAdError", "no ad");
            return;
        }
        zj.sendEvent(Zj.TYPE_BANNER, "onZjAdLoaded", "");
        // Only the first ad is used, even when more were requested through num.
        ZJNativeExpressAd ad = list.get(0);
        ad.setInteractionListener(new NativeExpressInteractionListener(this));

        // 只在容器里还没有横幅时添加并显示
        if(container.findViewById(zj.bannerViewId) == null) {
            container.addView(layout, params);
            ad.showAd(base, layout, params);
        }
    }
}
