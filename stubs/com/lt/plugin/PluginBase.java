package com.lt.plugin;

import android.content.Context;
import android.content.SharedPreferences;

import api.ResultCallback;

/**
 * Stand-in for the app host's plug-in base: events go to the listener the host registers, answers
 * go to the page's callback, settings to the plug-ins' preferences.
 */
public class PluginBase {
    public interface EventListener {
        void onEvent(String type, String event, String data);
    }

    private EventListener eventListener;

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void sendEvent(String type, String event, String data) {
        if (eventListener != null) {
            eventListener.onEvent(type, event, data);
        }
    }

    public void onSuccess(ResultCallback callback) {
        PluginHelper.respond(0, "", callback);
    }

    public void onFail(String message, ResultCallback callback) {
        PluginHelper.respond(1, message, callback);
    }

    public SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("plugins", Context.MODE_PRIVATE);
    }
}
