package app.billing;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.SparseLongArray;
import android.widget.Toast;

import app.intruder.camera.CameraController;
import app.intruder.camera.CameraHolder;
import app.intruder.db.IntruderDatabase;
import app.intruder.db.IntruderRecord;
import app.intruder.list.IntruderItem;
import app.intruder.pref.IntruderDebugUtils;

import com.ellevo.IntruderCheck.ActionActivity;
import com.ellevo.IntruderCheck.IntruderCheckService;
import com.ellevo.IntruderCheck.R;
import com.ellevo.IntruderCheck.SharedImageProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers for the monitor: image folders, service start, capture, record files and the
 * record dialogs.
 */
public final class IntruderHelper {

    private static final String TAG = "IntruderCheck.log";

    /** Records newer than this are pinned on a passcode reset. */
    private static final long PIN_RECENT_MS = DateUtils.DAY_IN_MILLIS;
    /** How long a pinned record cannot be deleted. */
    private static final long PIN_PERIOD_MS = 7 * DateUtils.DAY_IN_MILLIS;

    // full-size images, thumbnails, archived full images and copies handed to other apps
    public static String dataDir;
    public static String thumbnailDir;
    public static String archiveDir;
    public static String sharedDir;

    public static void initDirectories(Context context) {
        File root = context.getFilesDir();
        dataDir = makeDir(root, "data");
        thumbnailDir = makeDir(root, "thumbnail");
        archiveDir = makeDir(root, "archive");
        sharedDir = makeDir(root, "shared");
    }

    private static String makeDir(File root, String name) {
        File dir = new File(root, name);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.e(TAG, "Cannot create directory " + dir);
        }
        return dir.getAbsolutePath();
    }

    public static boolean isPasscodeEnabled(SharedPreferences prefs) {
        return prefs.getBoolean("pref.passcode_enabled", false)
                && !TextUtils.isEmpty(prefs.getString("pref.passcode", null));
    }

    /**
     * Starts the monitor service when unlock monitoring is on. Returns whether it was started.
     */
    public static boolean startMonitorIfEnabled(Context context, String reason, boolean userPrompt) {
        if (!b.o.j.a(context).getBoolean("pref.monitor_user_present", false)) {
            return false;
        }
        Intent intent = new Intent(context, IntruderCheckService.class);
        intent.putExtra("user_prompt", userPrompt);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (IllegalStateException e) {
            // the system refuses foreground starts from the background on newer versions
            Log.w(TAG, "Cannot start monitor (" + reason + "): " + e.getMessage());
            return false;
        }
        Log.i(TAG, "Monitor started: " + reason);
        return true;
    }

    /**
     * True only when a service that was not running was started; its onCreate then checks Pro.
     */
    public static boolean startMonitor(Context context, String reason) {
        boolean wasRunning = IntruderCheckService.isRunning;
        return startMonitorIfEnabled(context, reason, false) && !wasRunning;
    }

    /**
     * Stores an unlock (unlocked) or password failure record, with an image file name when
     * capture is on and allowed, and starts the capture for it. Returns the new record id.
     */
    public static long storeRecord(Context context, long time, boolean unlocked) {
        boolean capture = b.o.j.a(context).getBoolean("pref.enable_image_capture", true)
                && context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        String fileName = capture ? time + ".jpg" : null;

        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("is_unlocked", unlocked ? 1 : 0);
        values.put("has_image", capture ? 1 : 0);
        if (fileName != null) {
            values.put("file", fileName);
        }
        long id;
        try (SQLiteDatabase db = new IntruderDatabase(context).getWritableDatabase()) {
            id = db.insert("intruder", null, values);
        }
        Log.i(TAG, "Record #" + id + " stored" + (unlocked ? "" : " (password failed)"));

        if (fileName != null) {
            Intent intent = new Intent(context, ActionActivity.class);
            intent.putExtra("action", "action.capture");
            intent.putExtra("fileName", fileName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return id;
    }

    /**
     * Takes a picture with the front camera; IntruderPictureCallback saves it under fileName.
     */
    @SuppressWarnings("deprecation")
    public static void captureImage(Activity activity, String fileName) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int cameraId = -1;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        if (cameraId < 0) {
            Log.w(TAG, "No front camera, image is not captured.");
            return;
        }

        CameraHolder holder = new CameraHolder(fileName);
        CameraController controller = new CameraController(holder);
        Camera camera = null;
        try {
            camera = Camera.open(cameraId);
            CameraController.cameraId = cameraId;
            Camera.Parameters params = camera.getParameters();
            Camera.Size size = controller.chooseBestSize(params.getSupportedPictureSizes());
            params.setPictureSize(size.width, size.height);
            camera.setParameters(params);

            // the front camera's image turns by its sensor orientation plus the display rotation
            int degrees = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
            CameraController.pictureRotation = (info.orientation + degrees) % 360;

            controller.camera = camera;
            // most devices take a picture only while a preview runs
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
            CameraController.previewing = true;
            camera.takePicture(null, null, controller.pictureCallback);
            Log.d(TAG, "Capturing image " + fileName);
        } catch (Exception e) {
            Log.e(TAG, "Cannot capture image: " + e.getMessage());
            if (camera != null) {
                camera.release();
            }
            controller.camera = null;
        }
    }

    /**
     * Deletes the full image, thumbnail and archived image of a record.
     */
    public static void deleteRecordFiles(IntruderItem item) {
        String[] paths = {item.getFullImagePath(), item.getThumbnailPath(), item.getArchivedImagePath()};
        for (String path : paths) {
            if (path != null) {
                new File(path).delete();
            }
        }
    }

    public static void deleteDirContents(String dir) {
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isFile()) {
                f.delete();
            }
        }
    }

    public static void clearSharedDir() {
        deleteDirContents(sharedDir);
    }

    /**
     * Pins the records of the last 24 hours for 7 days, keeping later pins already stored.
     */
    public static void pinRecentRecords(Context context) {
        long now = System.currentTimeMillis();
        List<IntruderRecord> recent = IntruderDatabase.queryRecords(context, true,
                "time>=? AND is_deleted=?", new String[]{String.valueOf(now - PIN_RECENT_MS), "0"});
        SparseLongArray pins = IntruderDebugUtils.loadPinnedRecords(context);
        if (pins == null) {
            pins = new SparseLongArray();
        }
        long until = now + PIN_PERIOD_MS;
        for (IntruderRecord r : recent) {
            pins.put(r.id, Math.max(until, pins.get(r.id, 0L)));
        }
        IntruderDebugUtils.savePinnedRecords(context, pins);
        Log.i(TAG, recent.size() + " recent records pinned");
    }

    public static void showDeleteDialog(Activity activity, int messageRes, Runnable callback, IntruderItem[] records) {
        b.b.c.i.a_2 builder = new b.b.c.i.a_2(activity);
        builder.b(messageRes);
        builder.d(R.string.dlg_button_okay, new DeleteSelectedListener(records, activity, callback));
        builder.c(R.string.dlg_button_cancel, DismissListener.INSTANCE);
        b.b.c.i dialog = builder.a();
        // a single record with tracked usage can show that usage instead
        if (records.length == 1 && !TextUtils.isEmpty(records[0].usage)) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, activity.getText(R.string.monitor_dlg_button_usage),
                    new DeleteOneListener(activity, records));
        }
        dialog.show();
    }

    public static void showClearDialog(Activity activity, Runnable callback, DialogInterface.OnClickListener cancel) {
        b.b.c.i.a_2 builder = new b.b.c.i.a_2(activity);
        builder.b(R.string.monitor_confirm_clear_records);
        builder.d(R.string.dlg_button_okay, new ClearAllListener(activity, null, callback));
        builder.c(R.string.dlg_button_cancel, cancel != null ? cancel : DismissListener.INSTANCE);
        builder.a().show();
    }

    public static void showUsageDialog(Context context, IntruderItem item) {
        b.b.c.i.a_2 builder = new b.b.c.i.a_2(context);
        builder.a.d = item.timeText;
        builder.d(R.string.dlg_button_okay, DismissListener.INSTANCE);
        b.b.c.i dialog = builder.a();
        dialog.setMessage(context.getString(R.string.monitor_usage_message,
                DateUtils.formatElapsedTime(item.duration / 1000), item.usage == null ? "" : item.usage));
        dialog.show();
    }

    /**
     * Copies the full images of the records into the shared dir and offers them to other apps.
     */
    public static void shareRecords(Activity activity, IntruderItem[] records) {
        clearSharedDir();
        ArrayList<Uri> uris = new ArrayList<>();
        for (IntruderItem item : records) {
            String path = item.getFullImagePath();
            if (path == null || !new File(path).isFile()) {
                continue;
            }
            try (InputStream in = new FileInputStream(path);
                 OutputStream out = new FileOutputStream(new File(sharedDir, item.fileName))) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                uris.add(SharedImageProvider.getUri(item.fileName));
            } catch (Exception e) {
                Log.e(TAG, "Cannot copy image for sharing: " + e.getMessage());
            }
        }
        if (uris.isEmpty()) {
            Toast.makeText(activity, R.string.monitor_no_images_to_share, Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent;
        if (uris.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setType("image/jpeg");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Log.i(TAG, "Sharing " + uris.size() + " images");
        activity.startActivity(Intent.createChooser(intent, activity.getText(R.string.monitor_share_title)));
    }
}
