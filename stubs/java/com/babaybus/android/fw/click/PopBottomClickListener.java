// Replaces the maker's framework (com.babaybus.android.fw): option listener of the bottom dialog.
package com.babaybus.android.fw.click;

/** Called when its option of a bottom select dialog is tapped. */
public interface PopBottomClickListener {
    void click();
}
