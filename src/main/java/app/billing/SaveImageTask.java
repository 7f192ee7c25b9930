/*
 * Decodes captured JPEG bytes and rotates the bitmap. It writes a full-size JPEG to the data
 * directory and a 150x150 thumbnail to the thumbnail directory, both under the same file name. A
 * failed write logs its own error without stopping the other write, an OutOfMemoryError ends the
 * processing, and the finally block recycles whichever bitmaps were created.
 */
package app.billing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public final class SaveImageTask implements Runnable {

    public final byte[] jpegData;
    public final int rotation;
    public final String fileName;

    public SaveImageTask(byte[] jpegData, int rotation, String fileName) {
        this.jpegData = jpegData;
        this.rotation = rotation;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        Bitmap origin = null, rotated = null, thumbnail = null;

        try {
            // decodeByteArray returns null for bytes it cannot decode; origin.getWidth() below
            // then throws NullPointerException, which only the finally block sees.
            origin = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);

            Matrix matrix = new Matrix();
            // With rotation 0 the matrix stays the identity; e.g. rotation 90 turns a 640x480
            // decode into a 480x640 bitmap, and filter=true smooths the resampling.
            if (rotation != 0) {
                matrix.postRotate(rotation);
            }
            rotated = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);

            try (FileOutputStream fos = new FileOutputStream(IntruderHelper.dataDir + File.separator + fileName)) {
                // The full image uses JPEG quality 80, and the thumbnail below uses 70.
                rotated.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                Log.i("IntruderCheck.log", "Image is saved.");
            } catch (Exception e) {
                Log.e("IntruderCheck.log", "Cannot save captured image: " + e.getMessage());
            }

            // extractThumbnail scales and center-crops to exactly 150x150, and this step runs even
            // if the full-size save failed.
            thumbnail = ThumbnailUtils.extractThumbnail(rotated, 150, 150);
            try (FileOutputStream fos = new FileOutputStream(IntruderHelper.thumbnailDir + File.separator + fileName)) {
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 70, fos);
                Log.i("IntruderCheck.log", "Thumbnail is created.");
            } catch (Exception e) {
                Log.e("IntruderCheck.log", "Cannot save thumbnail for captured image: " + e.getMessage());
            }
        } catch (OutOfMemoryError e) {
            Log.e("IntruderCheck.log", "Cannot process captured image or thumbnail due to insufficient memory: " + e.getMessage());
        } finally {
            // Each bitmap is recycled only if it was created, which frees its native pixel memory
            // now instead of waiting for garbage collection.
            if (origin != null) {
                origin.recycle();
            }
            if (rotated != null) {
                rotated.recycle();
            }
            if (thumbnail != null) {
                thumbnail.recycle();
            }
        }
    }
}
