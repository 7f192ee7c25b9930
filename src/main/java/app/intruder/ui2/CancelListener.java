package app.intruder.ui2;

import android.content.DialogInterface;

/**
 * Cancel on the gallery's clear dialog: leaves selection mode.
 */
public final class CancelListener implements DialogInterface.OnClickListener {

    public final RecordGalleryFragment fragment;

    public CancelListener(RecordGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.exitSelectionMode();
        dialog.dismiss();
    }
}
