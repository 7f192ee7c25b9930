/*
 * Orders camera sizes by pixel area, computed in long and reduced with signum; chooseBestSize uses
 * it to pick the largest.
 */
package app.intruder.camera;

import android.hardware.Camera;

import java.util.Comparator;

    public class CameraSizeComparator implements Comparator<Camera.Size> {

        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            return Long.signum((long) lhs.width * lhs.height - (long) rhs.width * rhs.height);
        }
    }
