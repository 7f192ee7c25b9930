package com.ellevo.IntruderCheck.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.billing.IntruderHelper;

/**
 * Starts the monitor again after its service stopped, if monitoring is still enabled.
 */
public class ServiceStoppedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("intrudercheck.action.SERVICE_STOPPED".equals(action)) {
            IntruderHelper.startMonitorIfEnabled(context, action, false);
        }
    }
}
