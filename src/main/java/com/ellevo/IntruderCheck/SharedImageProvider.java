/*
 * Lets apps that were granted a share read image files from IntruderHelper.sharedDir. getUri
 * builds the content Uri, and getFile maps any incoming Uri back to a file in that dir. openFile
 * streams that file, and query reports its name and size. Each write operation does nothing.
 */
package com.ellevo.IntruderCheck;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import app.billing.IntruderHelper;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves the images of the shared dir read-only to the apps a share was granted to.
 */
public class SharedImageProvider extends ContentProvider {

    public static final String AUTHORITY = "com.ellevo.IntruderCheck.shared";

    public static Uri getUri(String fileName) {
        return new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath(fileName).build();
    }

    // only the last path segment is used, so no path can leave the shared dir
    private static File getFile(Uri uri) {
        String name = uri.getLastPathSegment();
        return name == null ? null : new File(IntruderHelper.sharedDir, name);
    }

    @Override
    public boolean onCreate() {
        // Returns true because there is no state to set up; every call resolves its file anew.
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // A missing name or a path that is not a regular file ends in FileNotFoundException rather
        // than an empty stream.
        File file = getFile(uri);
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(uri.toString());
        }
        // The mode requested by the caller is ignored, so every open is read-only.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // Every Uri reports JPEG, whether or not such a file exists.
        return "image/jpeg";
    }

    // name and size, which receiving apps commonly ask for
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // When the file is missing, the result is null rather than an empty cursor.
        File file = getFile(uri);
        if (file == null || !file.isFile()) {
            return null;
        }
        // The projection, selection and sort arguments are ignored, so the result always has these
        // two columns and one row.
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserts, deletes and updates change nothing and report null or zero rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
