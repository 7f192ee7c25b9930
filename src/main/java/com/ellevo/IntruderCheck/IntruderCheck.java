/*
 * Calls IntruderHelper.initDirectories from Application.onCreate, which runs before any activity
 * or service of the process is created.
 */
package com.ellevo.IntruderCheck;

import android.app.Application;

import app.billing.IntruderHelper;

public class IntruderCheck extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        IntruderHelper.initDirectories(this);
    }
}
