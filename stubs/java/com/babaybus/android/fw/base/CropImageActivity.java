// Replaces the maker's framework (com.babaybus.android.fw): its own crop screen, used when the
// phone has no system crop.
package com.babaybus.android.fw.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.babaybus.android.fw.helper.BitmapHelper;

import java.io.File;

/**
 * Centre-crops the picture at extra "path" to "outputX" x "outputY" (0 keeps the picture's size),
 * saves it as JPEG in the cache dir and answers RESULT_OK with the file as extra "image-path".
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap src = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
        if (src != null) {
            int sw = src.getWidth(), sh = src.getHeight();
            int w = getIntent().getIntExtra("outputX", 0), h = getIntent().getIntExtra("outputY", 0);
            w = w > 0 ? w : sw;
            h = h > 0 ? h : sh;
            float scale = Math.max(w / (float) sw, h / (float) sh);
            int cw = Math.min(sw, Math.round(w / scale)), ch = Math.min(sh, Math.round(h / scale));
            Bitmap part = Bitmap.createBitmap(src, (sw - cw) / 2, (sh - ch) / 2, cw, ch);
            File out = new File(getCacheDir(), "crop.jpg");
            if (BitmapHelper.saveBitmap(Bitmap.createScaledBitmap(part, w, h, true), out.getPath())) {
                setResult(RESULT_OK, new Intent().putExtra("image-path", out.getPath()));
            }
        }
        finish();
    }
}
