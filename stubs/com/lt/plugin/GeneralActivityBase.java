package com.lt.plugin;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for the app host's plain plug-in screen: its content is one view with the id container
 * (the same id in every R class built here).
 */
public class GeneralActivityBase extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(com.lt.plugin.zj.R.id.container);
        setContentView(container);
    }
}
