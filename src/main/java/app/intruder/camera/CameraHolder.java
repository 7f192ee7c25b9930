package app.intruder.camera;

/**
 * Shared state: the picture's file name (held in directory) handed to SaveImageTask and the
 * controller the picture callback releases.
 */
public class CameraHolder {

    public final String directory;
    public CameraCallbacks controller;


    public CameraHolder(String directory) {
        this.directory = directory;
    }


}
