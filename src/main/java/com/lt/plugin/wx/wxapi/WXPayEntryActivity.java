package com.lt.plugin.wx.wxapi;

import wxbase.FrameLogger;

// 接收微信支付结果的Activity。
public class WXPayEntryActivity extends FrameLogger {
}
