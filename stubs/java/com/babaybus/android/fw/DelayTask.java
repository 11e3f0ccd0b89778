// Replaces the maker's framework (com.babaybus.android.fw): callbacks of a delayed task.
package com.babaybus.android.fw;

/** Callbacks for {@link com.babaybus.android.fw.helper.DelayTaskHelper#doDelayTask}. */
public interface DelayTask {

    interface OnDelayExecuteListener {
        void onPreExecute();

        void onProgressUpdate();

        void onPostExecute();
    }
}
