// Replaces the maker's framework (com.babaybus.android.fw): the frame around a screen's layout.
package com.babaybus.android.fw.base;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Holds a screen's layout (added at index 0) under a loading overlay that covers it while shown. */
class ContentFrame extends FrameLayout {
    private final LinearLayout loading;
    private final TextView message;

    ContentFrame(Context ctx) {
        super(ctx);
        loading = new LinearLayout(ctx);
        loading.setOrientation(LinearLayout.VERTICAL);
        loading.setGravity(Gravity.CENTER);
        loading.setBackgroundColor(Color.WHITE);
        loading.setClickable(true); // keeps taps away from the content below
        loading.addView(new ProgressBar(ctx));
        message = new TextView(ctx);
        loading.addView(message);
        loading.setVisibility(GONE);
        addView(loading, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void showLoading(String msg) {
        message.setText(msg);
        loading.setVisibility(VISIBLE);
    }

    void showContent() {
        loading.setVisibility(GONE);
    }
}
