// Replaces the maker's framework (com.babaybus.android.fw): switchable logging.
package com.babaybus.android.fw.helper;

import android.util.Log;

/** Logs only while {@link #isDebug} is on. */
public class LogHelper {
    public static boolean isDebug;

    public static void v(String tag, String msg) {
        if (isDebug) {
            Log.v(tag, msg);
        }
    }
}
