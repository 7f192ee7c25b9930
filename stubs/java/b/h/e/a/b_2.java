// Stand-in for AndroidX FingerprintManagerCompat (androidx.core:core): hands on to android.hardware.fingerprint.FingerprintManager.
package b.h.e.a;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;

@SuppressWarnings("deprecation")
public class b_2 {
    private final FingerprintManager manager;

    public b_2(Context context) {
        manager = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)
                ? context.getSystemService(FingerprintManager.class) : null;
    }

    /** Fingerprint hardware present. */
    public boolean c() {
        return manager != null && manager.isHardwareDetected();
    }

    /** At least one fingerprint enrolled. */
    public boolean b() {
        return manager != null && manager.hasEnrolledFingerprints();
    }
}
