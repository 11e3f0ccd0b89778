// Replaces the maker's framework (com.babaybus.android.fw): a failed request.
package com.babaybus.android.fw.net;

/** A request that failed (bad HTTP status or an answer the app cannot use). */
public class RequestException extends Exception {

    public RequestException(String msg) {
        super(msg);
    }
}
