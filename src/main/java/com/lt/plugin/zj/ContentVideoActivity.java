/*
 * Full-screen activity that loads a content ad for the position id in the "k_extra" extra, and
 * acts as its own load and interaction listener. Once the ad loads, it is shown in R.id.container.
 * Each load or show outcome is sent to the Zj instance captured in onCreate as a "ContentVideo"
 * event, with errors formatted as "code:message". Events are dropped when no instance existed at
 * creation.
 */
package com.lt.plugin.zj;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.lt.plugin.GeneralFullscreenActivityBase;
import com.zj.zjsdk.api.v2.contentad.ZJContentAd;
import com.zj.zjsdk.api.v2.contentad.ZJContentAdInteractionListener;
import com.zj.zjsdk.api.v2.contentad.ZJContentAdLoadListener;

public class ContentVideoActivity extends GeneralFullscreenActivityBase
        implements ZJContentAdLoadListener, ZJContentAdInteractionListener {
    private Zj zj;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once; an instance set after onCreate is not seen by the callbacks.
        zj = Zj.instance;

        // 加载内容广告，广告位id由Intent传入。
        String posId = getIntent().getStringExtra("k_extra");
        ZJContentAd.loadAd(posId, this);
    }

    @Override
    public void onError(int code, @NonNull String message) {
        if(zj!=null)zj.sendEvent("ContentVideo", "onZjAdLoadError", code + ":" + message);
    }

    @Override
    public void onAdLoaded(@NonNull ZJContentAd ad) {
        // 加载成功
        if(zj!=null)zj.sendEvent("ContentVideo", "onZjAdLoadSuccess", "");

        // 先设置交互事件监听器，再进行广告展示。
        ad.setInteractionListener(this);
        // The listener was attached in the previous step, so show events from this call reach this
        // activity.
        ad.showAd(this, R.id.container);
    }


    @Override
    public void onContentAdShow() {
        // 广告展示成功
        if(zj!=null)zj.sendEvent("ContentVideo", "onZjAdShowSuccess", "");
    }

    @Override
    public void onContentAdShowError(int code, @NonNull String message) {
        // 广告展示异常
        if(zj!=null)zj.sendEvent("ContentVideo", "onZjAdShowError", code + ":" + message);
    }
}
