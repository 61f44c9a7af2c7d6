/*
 * Activity that parses TaskParams JSON from the "k_extra" extra and creates a ZjTaskAd with its
 * posId and userId, with itself as the listener. When the ad loads, the activity puts the fragment
 * chosen by params.page into R.id.container. Load errors and successful loads are sent to
 * Zj.instance as "Task" events when an instance exists. If the JSON does not parse, no ad is
 * created, so the load callbacks that depend on params and taskAd are never registered.
 */
package com.lt.plugin.zj;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import zjbase.TaskParams;

import com.lt.plugin.GeneralActivityBase;
import com.lt.plugin.PluginUtils;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjTaskAd;
import com.zj.zjsdk.ad.ZjTaskAdListener;

public class TaskActivity extends GeneralActivityBase implements ZjTaskAdListener {
    private TaskParams params;
    private ZjTaskAd taskAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params = PluginUtils.fromJson(getIntent().getStringExtra("k_extra"), TaskParams.class);
        if(params==null){
            return;
        }
        taskAd = new ZjTaskAd(this, params.posId, params.userId, this);
    }

    // 错误回调，说明任务广告加载失败
    @Override
    public void onZjAdError(ZjAdError adError) {
        if(Zj.instance!=null)Zj.instance.sendEvent("Task","onZjAdError", PluginUtils.exceptionMessage(adError));
    }

    // 任务广告加载成功，按page显示对应的Fragment
    @Override
    public void onZjAdLoaded() {
        // A null page is replaced with an empty string, because a switch on a null String throws a
        // NullPointerException.
        if(params.page==null){
            params.page="";
        }
        Fragment fragment;
        switch (params.page) {
            case "cpa":
                fragment = taskAd.loadCPAFragmentAd();
                break;
            case "cpl":
                fragment = taskAd.loadCPLFragmentAd();
                break;
            case "history":
                fragment = taskAd.loadHistoryFragmentAd();
                break;
            // Any other page, including the empty string, shows the history fragment, the same as
            // "history".
            default:
                fragment = taskAd.loadHistoryFragmentAd();
                break;
        }

        // 添加fragment
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commitNowAllowingStateLoss();
        if(Zj.instance!=null)Zj.instance.sendEvent("Task","onZjAdLoaded", "");
    }
}
