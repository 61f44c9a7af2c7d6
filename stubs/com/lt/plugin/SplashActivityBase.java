package com.lt.plugin;

import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the app host's splash screen base: show() starts a plug-in's splash activity with
 * the position id, the bottom flag and the timeout; onCreate reads the id and the timeout.
 */
public class SplashActivityBase extends GeneralFullscreenActivityBase {
    public static final String K_POS_ID = "k_pos_id";
    public static final String K_BOTTOM = "k_bottom";
    public static final String K_TIMEOUT = "k_timeout";

    protected String posId;
    protected int timeoutMs;

    public static void show(ActivityBase base, Class<?> activityClass, boolean bottom, int timeoutMs, String posId) {
        Intent intent = new Intent(base, activityClass);
        intent.putExtra(K_POS_ID, posId);
        intent.putExtra(K_BOTTOM, bottom);
        intent.putExtra(K_TIMEOUT, timeoutMs);
        base.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        posId = getIntent().getStringExtra(K_POS_ID);
        timeoutMs = getIntent().getIntExtra(K_TIMEOUT, 0);
    }
}
