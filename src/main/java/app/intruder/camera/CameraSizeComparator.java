package app.intruder.camera;

import android.hardware.Camera;

import java.util.Comparator;

    /**
     * Orders sizes by pixel area. Signum avoids truncating the long difference to int.
     */
    public class CameraSizeComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            Camera.Size L = (Camera.Size) lhs;
            Camera.Size R = (Camera.Size) rhs;
            return Long.signum((long) L.width * L.height - (long) R.width * R.height);
        }
    }
