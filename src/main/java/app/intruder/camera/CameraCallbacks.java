/*
 * Empty marker interface; CameraHolder keeps its controller as this type.
 */
package app.intruder.camera;

public interface CameraCallbacks {
}
