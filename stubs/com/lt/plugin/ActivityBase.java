package com.lt.plugin;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the app host's page activity: its content is the container that holds the page's
 * web view, and permission requests answer from the permissions the app holds.
 */
public class ActivityBase extends Activity {
    public interface PermissionResult {
        void onResult(boolean first, boolean second);
    }

    private FrameLayout webViewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webViewContainer = new FrameLayout(this);
        setContentView(webViewContainer);
    }

    public ViewGroup getWebViewContainer() {
        return webViewContainer;
    }

    /** Answers whether the first and the second of the permissions are granted. */
    public void requestPermissionSimple(PermissionResult result, String... permissions) {
        result.onResult(granted(permissions, 0), granted(permissions, 1));
    }

    private boolean granted(String[] permissions, int index) {
        return index < permissions.length
                && checkSelfPermission(permissions[index]) == PackageManager.PERMISSION_GRANTED;
    }
}
