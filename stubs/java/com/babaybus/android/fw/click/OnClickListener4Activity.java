// Replaces the maker's framework (com.babaybus.android.fw): click listener without repeat clicks.
package com.babaybus.android.fw.click;

import android.os.SystemClock;
import android.view.View;

/** Calls {@link #doClick} unless the last click through the same RepeatClick was under 500 ms ago. */
public abstract class OnClickListener4Activity implements View.OnClickListener {
    private final RepeatClick repeatClick;

    public OnClickListener4Activity(RepeatClick repeatClick) {
        this.repeatClick = repeatClick;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - repeatClick.getLastClickTime() >= 500) {
            repeatClick.setLastClickTime(now);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
