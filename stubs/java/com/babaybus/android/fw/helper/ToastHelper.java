// Replaces the maker's framework (com.babaybus.android.fw): short toasts.
package com.babaybus.android.fw.helper;

import android.widget.Toast;

import com.babaybus.android.fw.base.BaseApplication;

/** Short toasts on the application context. */
public class ToastHelper {

    public static void showToast(int text) {
        Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text) {
        Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
