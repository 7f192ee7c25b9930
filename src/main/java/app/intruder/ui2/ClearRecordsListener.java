package app.intruder.ui2;

/**
 * Runs after all records were cleared from the settings screen: refreshes its summaries.
 */
public final class ClearRecordsListener implements Runnable {

    public final SettingsFragment fragment;

    public ClearRecordsListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateSummaries();
    }
}
