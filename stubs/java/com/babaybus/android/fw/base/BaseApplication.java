// Replaces the maker's framework (com.babaybus.android.fw): the application base class.
package com.babaybus.android.fw.base;

import android.app.Application;

/** Keeps the running application for code that has no context of its own. */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
