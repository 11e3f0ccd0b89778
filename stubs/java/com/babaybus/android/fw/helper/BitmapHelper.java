// Replaces the maker's framework (com.babaybus.android.fw): bitmap decode and save.
package com.babaybus.android.fw.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/** Scaled decoding and JPEG saving. */
public class BitmapHelper {

    /** Decodes path sub-sampled so its shorter side is about size; null when unreadable. */
    public static Bitmap bitmapDecodeFile(String path, float size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = Math.max(1, (int) (Math.min(options.outWidth, options.outHeight) / size));
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Saves as JPEG; false when the file cannot be written. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
