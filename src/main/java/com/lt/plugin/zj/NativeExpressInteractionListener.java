/*
 * Turns banner (native express) ad callbacks into events tagged TYPE_BANNER. It reads the plugin
 * and the views from the NativeExpressLoadListener that created it. On close it also takes the
 * banner layout out of its container.
 */
package com.lt.plugin.zj;

import android.view.View;

import com.zj.zjsdk.api.v2.express.ZJNativeExpressAdInteractionListener;

class NativeExpressInteractionListener implements ZJNativeExpressAdInteractionListener {

    final NativeExpressLoadListener loadListener;

    public NativeExpressInteractionListener(NativeExpressLoadListener loadListener){
        this.loadListener = loadListener;
    }
    @Override
    public void onNativeExpressAdClick() {
        loadListener.zj.sendEvent(Zj.TYPE_BANNER, "onZjAdClicked", "");
    }

    @Override
    public void onNativeExpressAdClose() {
        // Removing the layout lets a later load add it again, because the load listener only adds
        // the layout when no view with bannerViewId is found in the container.
        loadListener.container.removeView(loadListener.layout);
        loadListener.zj.sendEvent(Zj.TYPE_BANNER, "onZjAdClosed", "");
    }

    @Override
    public void onNativeExpressAdRenderSuccess(View view) {
        loadListener.zj.sendEvent(Zj.TYPE_BANNER, "onZjAdRenderSuccess", "");
    }

    @Override
    public void onNativeExpressAdShow() {
        loadListener.zj.sendEvent(Zj.TYPE_BANNER, "onZjAdShow", "");
    }

    @Override
    public void onNativeExpressAdShowError(int code, String message) {
        loadListener.zj.sendEvent(Zj.TYPE_BANNER, "onZjAdShowError", "");
    }
}
