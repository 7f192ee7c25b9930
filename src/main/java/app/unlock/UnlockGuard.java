/*
 * Debounces unlock events. For a given timestamp it returns false when the time is within 1000 of
 * the receiver's lastUnlockTime; otherwise it stores the time there and returns true.
 */
package app.unlock;

import android.util.Log;

import androidx.arch.core.util.Function;

public final class UnlockGuard implements Function<Long, Boolean> {

    public final UserPresentReceiver receiver;

    public UnlockGuard(UserPresentReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final Boolean apply(Long time) {
        Boolean result;
        // Unlock events less than a second after the last accepted one are ignored.
        if (time - receiver.lastUnlockTime < 1000L) {
            result = Boolean.FALSE;
        } else {
            // Only accepted events update lastUnlockTime, so gaps are measured from the last
            // accepted event; e.g. times 0, 600 and 1200 accept 0 and 1200.
            receiver.lastUnlockTime = time;
            Log.d("IntruderCheck.log", "Device is unlocked.");
            result = Boolean.TRUE;
        }
        return result;
    }

}
