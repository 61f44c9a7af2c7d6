package com.lt.plugin;

import android.app.Application;

/**
 * Stand-in for the app host's hook that lets a plug-in initialise with the application.
 */
public interface IPluginApplicationInit {
    void initApplication(Application application);
}
