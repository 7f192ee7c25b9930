/*
 * Receives the captured picture bytes and posts a SaveImageTask with the shared rotation and the
 * holder's file name. It then releases the camera owned by the holder's controller.
 */
package app.intruder.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;

import app.billing.SaveImageTask;

public class IntruderPictureCallback implements Camera.PictureCallback {

    private static final String TAG = "IntruderCheck.log";

    public final CameraHolder holder;

    public IntruderPictureCallback(CameraHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Log.d(TAG, "Image is ready for processing.");

        // Post the image saving to the current thread's handler.
        new Handler().post(new SaveImageTask(data, CameraController.pictureRotation, holder.fileName));

        // release the camera in this thread
        CameraController controller = (CameraController) holder.controller;
        // The null check and reset skip a second release. The cast relies on holder.controller
        // being a CameraController, which that class's constructor sets.
        if (controller.camera != null) {
            controller.camera.release();
            controller.camera = null;
        }
    }
}
