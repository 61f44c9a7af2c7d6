package com.lt.plugin;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * Stand-in for the app host's full-screen plug-in screen: GeneralActivityBase without the status bar.
 */
public class GeneralFullscreenActivityBase extends GeneralActivityBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }
}
