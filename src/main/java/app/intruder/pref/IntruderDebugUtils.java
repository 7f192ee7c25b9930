package app.intruder.pref;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Path;
import android.graphics.PointF;
import android.hardware.biometrics.BiometricManager;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Property;
import android.util.SparseLongArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.ProPurchaseManager;
import app.billing.PurchaseLogger;
import app.intruder.db.IntruderDatabase;
import app.intruder.db.IntruderRecord;
import app.intruder.list.IntruderItem;
import app.util.text.TextHelper;

import b.h.e.a.b_2;
import b.p.b.t;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class IntruderDebugUtils {

    /**
     * Returns a BiometricManager status code on every API level. Below Q, a failing c() gives
     * NO_HARDWARE before b() is checked, then a failing b() gives NONE_ENROLLED.
     */
    public static int getBiometricStatus(Context context) {
        BiometricManager bm = null;
        b_2 fm = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            bm = context.getSystemService(BiometricManager.class);
        } else {
            fm = new b_2(context);
        }

        // This repeats the SDK check above, so only the one of bm or fm that was assigned is
        // dereferenced.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? bm.canAuthenticate() :
                !fm.c() ? BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
                        : !fm.b() ? BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
                        : BiometricManager.BIOMETRIC_SUCCESS;
    }

    public static void dumpRecords(Context context, boolean detailed) {
        Log.d("IntruderCheck.log", "************ DEBUG ************");
        List<IntruderRecord> records = IntruderDatabase.listRecords(context, true, true);
        Log.d("IntruderCheck.log", TextHelper.newBuilderWith("Record count: ").append(records.size()).toString());
        if (!records.isEmpty()) {
            SparseLongArray pinnedInfos = loadPinnedRecords(context);

            int numUnread = 0;
            int numNoThumb = 0;
            int numNoOriginal = 0;
            int numArchived = 0;
            int numMarkedDeleted = 0;
            int numPinned = 0;
            List<IntruderItem> items = new ArrayList<>();
            for (IntruderRecord r : records) {
                IntruderItem item = IntruderItem.fromRecord(r);
                // pinnedInfos is null when no pin data is stored, and then no item is marked
                // pinned.
                if (pinnedInfos != null && pinnedInfos.indexOfKey(item.id) >= 0) {
                    item.pinned = true;
                    ++numPinned;
                }
                items.add(item);
                if (!r.isRead()) {
                    ++numUnread;
                }
                if (item.isThumbnailMissing()) {
                    ++numNoThumb;
                }

                if (item.isFullImageMissing()) {
                    ++numNoOriginal;
                }

                if (item.isImageRecoverable()) {
                    ++numArchived;
                }
                if (r.isDeleted != 0) {
                    ++numMarkedDeleted;
                }
            }

            // Index 0 exists because the list was checked to be non-empty.
            Log.d("IntruderCheck.log", TextHelper.newBuilderWith("Last Id: ").append(items.get(0).id).toString());
            Log.d("IntruderCheck.log", "Last record time: " + items.get(0).timeText);
            Log.d("IntruderCheck.log", "Unread count: " + numUnread);
            Log.d("IntruderCheck.log", "Records without thumbnails: " + numNoThumb);
            Log.d("IntruderCheck.log", "Records without originals: " + numNoOriginal);
            Log.d("IntruderCheck.log", "Records archived: " + numArchived);
            Log.d("IntruderCheck.log", "Records marked as deleted: " + numMarkedDeleted);
            Log.d("IntruderCheck.log", "Records pinned: " + numPinned);
            if (detailed) {
                // items was built one per record in the same order, so index i refers to the same
                // record in both lists.
                for (int i = 0; i < items.size(); ++i) {
                    IntruderRecord r = records.get(i);
                    IntruderItem item = items.get(i);
                    StringBuilder sb = TextHelper.newBuilderWith("Record #").append(item.id)
                            .append(": Title=").append(item.timeText)
                            .append(", FileName=").append(item.fileName)
                            .append(", IsRead=").append(r.isRead())
                            .append(", IsArchived=").append(item.isImageRecoverable())
                            .append(", HasThumbnail=").append(!item.isThumbnailMissing())
                            .append(", HasOriginal=").append(!item.isFullImageMissing())
                            .append(", IsDeleted=").append(r.isDeleted != 0)
                            .append(", IsPinned=").append(item.pinned);
                    if (item.pinned) {
                        // pinned is only set when pinnedInfos is non-null and holds the id, so
                        // pinnedInfos can be read here.
                        long pinUntil = pinnedInfos.get(r.id);
                        sb.append(", PinnedUntil=").append(DateFormat.format("yyyy-MM-dd HH:mm:ss",
                                pinUntil));
                    }
                    if (r.duration > 0) {
                        sb.append(", SessionLength=").append(r.duration)
                                .append(", Usage=").append(r.usage);
                    }

                    Log.d("IntruderCheck.log", sb.toString());
                }
            } else if (numPinned > 0) {
                Log.d("IntruderCheck.log", "=====================");
                for (int i = 0; i < pinnedInfos.size(); ++i) {
                    Log.d("IntruderCheck.log", TextHelper.newBuilderWith("Record #")
                            .append(pinnedInfos.keyAt(i)).append(" pinned until: ")
                            .append(DateFormat.format("yyyy-MM-dd HH:mm:ss",
                                    pinnedInfos.valueAt(i)))
                            .toString());
                }
            }
        }
        Log.d("IntruderCheck.log", "*******************************");
    }

    public static void dumpDataDirectory(Context context, boolean verbose) {
        Log.d("IntruderCheck.log", "************ DEBUG ************");
        File dataDir;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dataDir = context.getDataDir();
        } else {
            // Context.getDataDir() is only available from API 24 on.
            String path = context.getApplicationInfo().dataDir;
            dataDir = path != null ? new File(path) : null;
        }
        File file = new File(dataDir.getAbsolutePath());
        logDirectoryTree(file, verbose, "");
        Log.d("IntruderCheck.log", "*******************************");
    }

    // Runs the hidden debug action that matches the given command code.
    public static boolean runDebugCommand(Context context, String cmd) {
        // Unknown codes return false, so the caller can tell that the input did not match a
        // command.
        switch (cmd) {
            case "C27665A4C2CFCC6C6BAD4B8FD16B8115":
                dumpRecords(context, false);
                return true;
            case "5D84E8F8D25E5D4C5E14617C156407ED":
                dumpRecords(context, true);
                return true;
            case "8ECCC51056B6B0E0536509E63807C33B":
                dumpDataDirectory(context, false);
                return true;
            case "1D3631AD5C1181C246888831BFE24B20":
                dumpDataDirectory(context, true);
                return true;
            case "4C68D7A74CA1626E0BD48F533ACAD948":
                ProPurchaseManager upgradeManager = ProPurchaseManager.getInstance(context);
                upgradeManager.connectBilling(new PurchaseLogger(upgradeManager), true);
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns 0 when either count check is zero or a view is null. Without reverseLayout the
     * result is |Q(start) - Q(end)| + 1, so Q values 3 and 7 give 5.
     */
    public static int computeOffsetBetweenViews(RecyclerView.State state,
                                                t orientation,
                                                View startView,
                                                View endView,
                                                RecyclerView.LayoutManager layoutManager,
                                                boolean reverseLayout) {
        if (layoutManager.y() == 0 || state.b() == 0
                || startView == null || endView == null) {
            return 0;
        }

        return !reverseLayout
                ? Math.abs(layoutManager.Q(startView)
                - layoutManager.Q(endView)) + 1
                : Math.min(orientation.l(),
                orientation.b(endView) - orientation.e(startView));

    }

    public static int computeExtentBetweenViews(RecyclerView.State state,
                                                t orientation,
                                                View startView,
                                                View endView,
                                                RecyclerView.LayoutManager layoutManager,
                                                boolean reverseLayout,
                                                boolean inversed) {
        if (layoutManager.y() == 0 || state.b() == 0
                || startView == null || endView == null) {
            return 0;
        }

        int minPos = Math.min(layoutManager.Q(startView),
                layoutManager.Q(endView));
        int maxPos = Math.max(layoutManager.Q(startView),
                layoutManager.Q(endView));
        // itemsBefore is counted from the end when inversed and from the start otherwise, clamped
        // at 0. With b() = 20 and Q values 5 and 9, inversed gives 20 - 9 - 1 = 10, otherwise 5.
        int itemsBefore = inversed
                ? Math.max(0, state.b() - maxPos - 1) : Math.max(0, minPos);
        // In reverse layout, itemsBefore is scaled by the average span per item between the two
        // views, then k() - e(startView) is added.
        return !reverseLayout ? itemsBefore :
                Math.round(itemsBefore * ((float) Math.abs(orientation.b(endView)
                        - orientation.e(startView)) / (Math.abs(layoutManager.Q(startView)
                        - layoutManager.Q(endView)) + 1)) + (orientation.k()
                        - orientation.e(startView)));
    }

    public static int computeRangeBetweenViews(RecyclerView.State state,
                                               t orientation,
                                               View startView,
                                               View endView,
                                               RecyclerView.LayoutManager layoutManager,
                                               boolean reverseLayout) {
        if (layoutManager.y() == 0 || state.b() == 0
                || startView == null || endView == null) {
            return 0;
        }

        // The float division happens before the cast, so the result is truncated toward zero. A
        // span of 300 over 3 items with b() = 10 gives 1000.
        return !reverseLayout ? state.b()
                : (int) ((float) (orientation.b(endView) - orientation.e(startView))
                / (Math.abs(layoutManager.Q(startView) - layoutManager.Q(endView)) + 1)
                * state.b());
    }

    /**
     * Returns null when nothing is stored or the JSON cannot be read, and a read failure also
     * clears the stored value. An entry is dropped once now is past its time, so time == now still
     * counts as pinned. For a duplicate id, the later entry wins.
     */
    public static SparseLongArray loadPinnedRecords(Context context) {
        SharedPreferences prefs = b.o.j.a(context);
        String json = prefs.getString("pref.pinned_record_info", null);
        if (json == null) {
            return null;
        }

        long now = System.currentTimeMillis();
        boolean deleteExpired = false;
        try {
            SparseLongArray result = new SparseLongArray();
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); ++i) {
                JSONObject item = array.getJSONObject(i);
                long pinUntil = item.getLong("time");
                if (now > pinUntil) {
                    deleteExpired = true;
                    continue;
                }
                result.put(item.getInt("id"), pinUntil);
            }
            // The store is rewritten only when something expired. If everything expired, the empty
            // result removes the key, but an empty non-null map is still returned.
            if (deleteExpired) {
                savePinnedRecords(context, result);
            }
            return result;
        } catch (Exception e) {
            savePinnedRecords(context, null);
            return null;
        }
    }

    public static <T> ObjectAnimator createPointAnimator(T target, Property<T, PointF> property, Path path) {
        // With a null converter, the property receives the PointF values along path directly.
        return ObjectAnimator.ofObject(target, property, null,
                path);
    }

    /**
     * Writes the same [{"id", "time"}] format that loadPinnedRecords reads. Null or empty input
     * removes the key, so the next load returns null.
     */
    public static void savePinnedRecords(Context context, SparseLongArray pinnedInfo) {
        SharedPreferences prefs = b.o.j.a(context);
        if (pinnedInfo == null || pinnedInfo.size() == 0) {
            prefs.edit().remove("pref.pinned_record_info").apply();
            return;
        }

        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < pinnedInfo.size(); ++i) {
                array.put(new JSONObject().put("id", pinnedInfo.keyAt(i))
                        .put("time", pinnedInfo.valueAt(i)));
            }
            prefs.edit().putString("pref.pinned_record_info", array.toString()).apply();
        } catch (Exception e) {
            // On a JSON failure the key is removed rather than left holding the previous pins.
            prefs.edit().remove("pref.pinned_record_info").apply();
        }
    }

    public static void logDirectoryTree(File file, boolean verbose, String indent) {
        File[] files = file.listFiles();
        // A directory that cannot be listed gives null: it is skipped.
        if (files == null) {
            return;
        }
        long totalSize = 0;
        for (File f : files) {
            if (f.isFile()) {
                totalSize += f.length();
            }
        }
        // The count includes subdirectories, but the byte total sums only regular files, and only
        // at this level.
        Log.d("IntruderCheck.log", TextHelper.newBuilderWith("===== ")
                .append(file.getAbsoluteFile())
                .append(" (").append(files.length)
                .append(" files, ")
                .append(totalSize)
                .append(" bytes) =====")
                .toString());
        if (verbose) {
            for (File f : files) {
                if (f.isFile()) {
                    Log.d("IntruderCheck.log", "File: " + indent + "/" + f.getName()
                            + " (Size: " + f.length() + "bytes)");
                }
            }
        }
        // Files are logged before recursing, so each directory's files appear above its subtrees.
        // indent builds the path relative to the starting directory.
        for (File f : files) {
            if (f.isDirectory()) {
                logDirectoryTree(f, verbose, indent + "/" + f.getName());
            }
        }
        Log.d("IntruderCheck.log", " ");
    }
}
