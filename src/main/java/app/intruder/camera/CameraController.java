package app.intruder.camera;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CameraController implements CameraCallbacks {

    public static int pictureRotation;
    public static int previewWidth;
    public static int previewHeight;
    public static boolean previewing;
    public static int cameraId = -1;

    /**
     * This holds the camera hardware interface object.
     */
    public Camera camera;

    /**
     * This holds the callback that will be used after taking a picture.
     */
    public final IntruderPictureCallback pictureCallback;

    /**
     * Registers itself in the holder first, because IntruderPictureCallback casts
     * holder.controller back to CameraController to release the camera.
     */
    public CameraController(CameraHolder holder) {
        holder.controller = this;

        // setup the "photo-taken" callback
        pictureCallback = new IntruderPictureCallback(holder);

    }

    /**
     * Chooses the largest size, preferring sizes between 0.48 M and 1.2 M pixels
     * and, among those, sizes with a 4:3 aspect ratio.
     *
     * @param choices all of the available resolutions
     * @return the chosen size
     */
    public final Camera.Size chooseBestSize(List<Camera.Size> choices) {
        // Both bounds are inclusive: 1280x960 is exactly 1,228,800 pixels and still qualifies,
        // while 1600x1200 (1,920,000) does not.
        long MAX_PIXEL = 1024 * 1200; // 1.2 M pixels as maximum
        long MIN_PIXEL = 800 * 600; // 0.48 M pixels as minimum
        double ASPECT_RATIO = 4.0 / 3.0; // we fixed the ratio as 4:3

        // store for choices within the pixel limits
        List<Camera.Size> bigEnough = new ArrayList<>();
        // store for 4:3 choices
        List<Camera.Size> goodEnough = new ArrayList<>();
        for (Camera.Size option : choices) {
            // The long cast keeps width times height from overflowing int.
            long pixels = (long) option.width * option.height;
            if (pixels <= MAX_PIXEL && pixels >= MIN_PIXEL) {
                bigEnough.add(option);
                double ratio = (double) option.width / option.height;
                // Exact comparison works because double division is correctly rounded, so 1024/768
                // and 4.0/3.0 give the same value.
                if (ratio == ASPECT_RATIO)
                    goodEnough.add(option);
            }
        }

        // With no size in range, every choice competes. An empty list makes Collections.max throw
        // NoSuchElementException.
        if (goodEnough.isEmpty()) // if there is no choice fit with ratio
            if (bigEnough.isEmpty())
                // if there is no choice within the pixel limits
                goodEnough.addAll(choices); // take all choices into account
            else
                // no choice with the ratio
                goodEnough = bigEnough; // take only the big enough choices into account

        // return the largest choice
        return Collections.max(goodEnough, new CameraSizeComparator());
    }


}
