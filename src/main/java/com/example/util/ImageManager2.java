/*
 * Decodes local picture files at reduced size and keeps the results in one process-wide LruCache
 * keyed by file path. from() hands out a lazily made singleton. displayImage looks the path up in
 * the cache and, on a miss, calls putBitmap. putBitmap first reads only the picture's bounds, then
 * picks a power-of-two sample size, decodes the file and stores the bitmap. Cached bitmaps stay at
 * their decoded size and are scaled to the requested view size again on every display.
 */
package com.example.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * Loads local picture files scaled down and keeps them in a memory cache keyed by path, so the
 * pictures a user picks can be shown again without decoding them anew.
 */
public class ImageManager2 {

    /** Longest side, in pixels, a picture is decoded to at most. */
    private static final int MAX_SIZE = 400;

    /**
     * Created on the first from() call. from is synchronized, so two threads racing on that first
     * call cannot each make their own cache.
     */
    private static ImageManager2 instance;

    /**
     * The limit and sizeOf both count kilobytes, so they compare in one unit. For example, a 64 MB
     * max heap gives 65536 KB / 8 = 8192 KB of bitmaps; beyond that the least recently used
     * entries are evicted.
     */
    private final LruCache<String, Bitmap> cache;

    private ImageManager2() {
        // An eighth of the heap, counted in kilobytes.
        cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // A 400x300 ARGB_8888 bitmap is 480000 bytes, counted as 468 KB because integer
                // division rounds down.
                return value.getByteCount() / 1024;
            }
        };
    }

    /**
     * The one shared instance; the cache lives as long as the process, not the context.
     */
    public static synchronized ImageManager2 from(Context context) {
        if (instance == null) {
            instance = new ImageManager2();
        }
        return instance;
    }

    /**
     * Decodes the file at path scaled down and caches it.
     *
     * @return the picture, or null when the path is empty or the file is no readable picture
     */
    public Bitmap putBitmap(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: no pixels are allocated, and only outWidth and outHeight are filled
        // in.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Non-positive sizes mean the file is missing or is not a picture BitmapFactory can read,
        // so nothing is decoded or cached.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Doubles until both sides fit MAX_SIZE. For example, 1600x1200 gives 800x600 at 2 and
        // 400x300 at 4, so sampleSize ends at 4.
        while (options.outWidth / sampleSize > MAX_SIZE || options.outHeight / sampleSize > MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // The second pass reuses the same options, now with real decoding and the chosen sample
        // size; it can still return null.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            // Stored under the same path that displayImage looks up, so a later putBitmap for that
            // path replaces the entry.
            cache.put(path, bitmap);
        }
        return bitmap;
    }

    /**
     * Shows the picture at path in view, scaled to width x height, decoding and caching it first
     * when it is not cached yet. Shows defaultResId when there is no picture.
     */
    public void displayImage(ImageView view, String path, int defaultResId, int width, int height) {
        // A null path skips the lookup because LruCache rejects null keys; putBitmap then returns
        // null for it and the default resource is shown.
        Bitmap bitmap = path == null ? null : cache.get(path);
        if (bitmap == null) {
            bitmap = putBitmap(path);
        }
        if (bitmap == null) {
            view.setImageResource(defaultResId);
        } else {
            // A new scaled copy is made on each call, so the cached bitmap keeps its decoded size
            // and can be shown at other sizes too.
            view.setImageBitmap(Bitmap.createScaledBitmap(bitmap, width, height, true));
        }
    }
}
