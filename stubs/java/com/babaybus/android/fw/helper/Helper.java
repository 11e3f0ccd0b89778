// Replaces the maker's framework (com.babaybus.android.fw): null and empty checks.
package com.babaybus.android.fw.helper;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import java.util.Collection;

/** Null checks, and empty checks for the types the app passes. */
public class Helper {

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static boolean isNotNull(Object obj) {
        return obj != null;
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    /** Empty = null or carrying neither extras nor data. */
    public static boolean isEmpty(Intent intent) {
        return intent == null || (intent.getExtras() == null && intent.getData() == null);
    }

    public static boolean isNotEmpty(Intent intent) {
        return !isEmpty(intent);
    }

    public static boolean isEmpty(Bundle bundle) {
        return bundle == null || bundle.isEmpty();
    }

    public static boolean isNotEmpty(Bundle bundle) {
        return !isEmpty(bundle);
    }

    /** Empty = null or no rows. */
    public static boolean isEmpty(Cursor cursor) {
        return cursor == null || cursor.getCount() == 0;
    }

    public static boolean isNotEmpty(Cursor cursor) {
        return !isEmpty(cursor);
    }

    public static boolean equalString(String a, String b, boolean ignoreCase) {
        return a == null ? b == null : ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }
}
