package com.lt.plugin.wx.wxapi;

import wxbase.FrameLogger;

// 接收微信回调的Activity。
public class WXEntryActivity extends FrameLogger {
}
