// Replaces the maker's framework (com.babaybus.android.fw): delayed tasks.
package com.babaybus.android.fw.helper;

import android.os.Handler;
import android.os.Looper;

import com.babaybus.android.fw.DelayTask;

/** onPreExecute now, onPostExecute on the main thread after the delay. */
public class DelayTaskHelper {

    public static void doDelayTask(long delayMillis, DelayTask.OnDelayExecuteListener listener) {
        listener.onPreExecute();
        new Handler(Looper.getMainLooper()).postDelayed(listener::onPostExecute, delayMillis);
    }
}
