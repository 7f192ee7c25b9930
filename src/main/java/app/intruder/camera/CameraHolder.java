package app.intruder.camera;

/**
 * Shared state: the picture's file name handed to SaveImageTask and the controller the picture
 * callback releases.
 */
public class CameraHolder {

    public final String fileName;
    public CameraCallbacks controller;


    public CameraHolder(String fileName) {
        this.fileName = fileName;
    }


}
