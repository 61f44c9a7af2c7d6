package com.lt.plugin;

import android.view.View;

import api.ResultCallback;

/**
 * Stand-in for the app host's helpers that answer a page's call.
 */
public class PluginHelper {
    public static void respond(int code, String message, ResultCallback callback) {
        callback.onResult(code, message);
    }

    public static void respondObject(Object result, ResultCallback callback) {
        callback.onResult(0, PluginUtils.toJson(result));
    }

    public static int generateViewId() {
        return View.generateViewId();
    }
}
