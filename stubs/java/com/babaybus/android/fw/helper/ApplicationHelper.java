// Replaces the maker's framework (com.babaybus.android.fw): first-run flag.
package com.babaybus.android.fw.helper;

/** Whether the app runs for the first time, kept in preferences. */
public class ApplicationHelper {
    private static final String FILE = "fw_application_preferences";
    private static final String KEY = "is_first_run";

    public static boolean isFirstRun() {
        return Boolean.parseBoolean(PreferencesHelper.getInstance(FILE).getString(KEY, "true"));
    }

    public static void setIsFirstRun(boolean firstRun) {
        PreferencesHelper.getInstance(FILE).putString(KEY, String.valueOf(firstRun));
    }
}
