// Replaces the maker's framework (com.babaybus.android.fw): press back twice to exit.
package com.babaybus.android.fw.helper;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.babaybus.android.fw.R;

/** The first back shows a hint; a second back within two seconds finishes the activity. */
public class DoubleClickExitHelper {
    private final Activity act;
    private long lastBack = -2000;

    public DoubleClickExitHelper(Activity act) {
        this.act = act;
    }

    /** event may be null; true when the key was the back key. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        long now = SystemClock.uptimeMillis();
        if (now - lastBack < 2000) {
            act.finish();
        } else {
            lastBack = now;
            ToastHelper.showToast(R.string.fw_exit_hint);
        }
        return true;
    }
}
