// Replaces the maker's framework (com.babaybus.android.fw): HTTP callbacks.
package com.babaybus.android.fw.net;

/** Holds the callback of an HTTP request. */
public interface Request {

    /** Called on the main thread with the answer body, or the error, and the task's extras. */
    interface ResultProcess {
        void success(String result, Object... extras);

        void fail(Exception e, Object... extras);
    }
}
