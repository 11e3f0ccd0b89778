// Replaces the maker's framework (com.babaybus.android.fw): named SharedPreferences files.
package com.babaybus.android.fw.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.babaybus.android.fw.base.BaseApplication;

/** Strings and objects (class name + Gson JSON) in one SharedPreferences file. */
public class PreferencesHelper {
    private final SharedPreferences preferences;

    private PreferencesHelper(String fileName) {
        preferences = BaseApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static PreferencesHelper getInstance(String fileName) {
        return new PreferencesHelper(fileName);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** Stores "class name\njson"; null removes the key. */
    public void putObject(String key, Object obj) {
        putString(key, obj == null ? null : obj.getClass().getName() + "\n" + JsonHelper.toJson(obj));
    }

    public Object getObject(String key) {
        String value = getString(key, null);
        if (value == null) {
            return null;
        }
        int split = value.indexOf('\n');
        try {
            return JsonHelper.fromJson(value.substring(split + 1), Class.forName(value.substring(0, split)));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
