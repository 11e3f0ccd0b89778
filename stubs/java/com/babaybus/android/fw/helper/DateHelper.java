// Replaces the maker's framework (com.babaybus.android.fw): the date picker.
package com.babaybus.android.fw.helper;

import android.app.Activity;
import android.app.DatePickerDialog;

import com.babaybus.android.fw.click.DateSelectListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Date picker starting at date ("yyyy-MM-dd", today when empty), answering "yyyy-MM-dd". */
public class DateHelper {

    public static void showBirthSelect(Activity act, String date, DateSelectListener listener) {
        Calendar day = Calendar.getInstance();
        if (date != null && !date.isEmpty()) {
            try {
                day.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            } catch (ParseException e) {
                // keeps today
            }
        }
        new DatePickerDialog(act, (view, year, month, dayOfMonth) -> listener.date(
                String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth)),
                day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show();
    }
}
