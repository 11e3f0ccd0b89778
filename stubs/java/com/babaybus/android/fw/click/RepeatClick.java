// Replaces the maker's framework (com.babaybus.android.fw): keeper of the last click time.
package com.babaybus.android.fw.click;

/** Remembers when the last accepted click happened (SystemClock.uptimeMillis). */
public interface RepeatClick {
    long getLastClickTime();

    void setLastClickTime(long time);
}
