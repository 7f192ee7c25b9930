/*
 * Broadcast receiver that acts only on locale-change intents. It logs the new locale and asks
 * IntruderHelper to start monitoring if enabled, passing the action and true.
 */
package app.unlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.billing.IntruderHelper;

public class LocaleChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            return;
        }
        Log.d("IntruderCheck.log", "Locale changed: " + context.getResources().getConfiguration().locale.toString());
        IntruderHelper.startMonitorIfEnabled(context, intent.getAction(), true);
    }

}
