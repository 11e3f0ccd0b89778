// Replaces the maker's framework (com.babaybus.android.fw): external storage helpers.
package com.babaybus.android.fw.helper;

import android.os.Environment;

import java.io.File;

/** External storage path, directory creation and the mounted check. */
public class FileHelper {

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static void createDir(String path) {
        new File(path).mkdirs();
    }

    public static boolean checkSDCARD() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
