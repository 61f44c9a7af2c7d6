package com.lt.plugin;

import android.content.Context;

import com.lt.plugin.wx.ShareData;

import callback.Callback;
import wxbase.CustomerServiceParams;
import wxbase.LaunchParams;
import wxbase.PayParams;
import wxbase.SubscribeParams;

// Stand-in for the app host's WeChat plug-in interface: the methods that the plug-in implements.
public interface IWx {
    void launchMiniProgram(LaunchParams params, Context context, Callback<Integer, String> callback);

    void login(Context context, Callback<Integer, String> callback);

    void share(ShareData shareData, Context context, Callback<Integer, String> callback);

    void pay(PayParams payParams, Context context, Callback<Integer, String> callback);

    void openCustomerServiceChat(CustomerServiceParams params, Context context, Callback<Integer, String> callback);

    boolean isInstalled(Context context);

    void subscribeMessage(SubscribeParams params, Context context, Callback<Integer, String> callback);

    String getAppId();
}
