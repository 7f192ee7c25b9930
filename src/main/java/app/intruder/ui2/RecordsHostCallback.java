package app.intruder.ui2;

/**
 * Links a RecordsHost to the gallery it was opened from, so a deletion there also reaches the
 * gallery's list.
 */
public final class RecordsHostCallback {

    public final RecordGalleryFragment fragment;

    public RecordsHostCallback(RecordGalleryFragment fragment) {
        this.fragment = fragment;
    }
}
