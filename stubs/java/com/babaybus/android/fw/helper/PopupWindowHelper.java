// Replaces the maker's framework (com.babaybus.android.fw): popup windows.
package com.babaybus.android.fw.helper;

import android.view.View;
import android.widget.PopupWindow;

/** Focusable popup around a view. */
public class PopupWindowHelper {

    public static PopupWindow createPopupWindow(View view, int width, int height) {
        return new PopupWindow(view, width, height, true);
    }
}
