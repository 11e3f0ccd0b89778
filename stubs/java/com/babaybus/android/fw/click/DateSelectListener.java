// Replaces the maker's framework (com.babaybus.android.fw): answer of the date picker.
package com.babaybus.android.fw.click;

/** Gets the picked date as "yyyy-MM-dd". */
public interface DateSelectListener {
    void date(String date);
}
