// Replaces the maker's framework (com.babaybus.android.fw): layout inflation.
package com.babaybus.android.fw.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/** Inflates a layout without a parent. */
public class ResourceHelper {

    public static View loadLayout(Context ctx, int layout) {
        return LayoutInflater.from(ctx).inflate(layout, null);
    }
}
