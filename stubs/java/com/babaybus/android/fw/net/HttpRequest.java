// Replaces the maker's framework (com.babaybus.android.fw): factory of HTTP tasks.
package com.babaybus.android.fw.net;

import android.content.Context;

import java.io.File;
import java.util.Arrays;

/**
 * Builds {@link RequestTask}s; every variant ends in the same constructor. Upload keys pair with
 * the files at the same index (one key with several files repeats the key).
 */
public class HttpRequest {

    /** GET at once; the answer is decoded when decodeKey is not empty. */
    public static void get(Context ctx, String url, String paramJsonStr, String decodeKey, Request.ResultProcess rp) {
        task(false, url, paramJsonStr, hasKey(decodeKey), decodeKey, null, null, rp).request();
    }

    /** POST at once; the answer is decoded when decodeKey is not empty. */
    public static void post(Context ctx, String url, String paramJsonStr, String decodeKey, Request.ResultProcess rp) {
        task(true, url, paramJsonStr, hasKey(decodeKey), decodeKey, null, null, rp).request();
    }

    public static RequestTask createGetTask(Context ctx, String url, String paramJsonStr, boolean isNeedDecode,
            String decodeKey, Request.ResultProcess rp, Object... extras) {
        return task(false, url, paramJsonStr, isNeedDecode, decodeKey, null, null, rp, extras);
    }

    public static RequestTask createPostTask(Context ctx, String url, String paramJsonStr, boolean isNeedDecode,
            String decodeKey, Request.ResultProcess rp, Object... extras) {
        return task(true, url, paramJsonStr, isNeedDecode, decodeKey, null, null, rp, extras);
    }

    // ---- uploads without a decode key ----

    public static RequestTask createUploadTask(Context ctx, String url, String paramJsonStr, String uploadKey,
            String uploadFilePath, Request.ResultProcess rp, Object... extras) {
        return createUploadTask(ctx, url, paramJsonStr, null, uploadKey, uploadFilePath, rp, extras);
    }

    public static RequestTask createUploadTask(Context ctx, String url, String paramJsonStr, String uploadKey,
            File uploadFile, Request.ResultProcess rp, Object... extras) {
        return createUploadTask(ctx, url, paramJsonStr, null, uploadKey, uploadFile, rp, extras);
    }

    public static RequestTask createUploadTask(Context ctx, String url, String paramJsonStr, String[] uploadKeys,
            File[] uploadFiles, Request.ResultProcess rp, Object... extras) {
        return createUploadTask(ctx, url, paramJsonStr, false, null, uploadKeys, uploadFiles, rp, extras);
    }

    public static RequestTask createUploadTask(Context ctx, String url, String paramJsonStr, String[] uploadKeys,
            String[] uploadFilePaths, Request.ResultProcess rp, Object... extras) {
        return createUploadTask(ctx, url, paramJsonStr, null, uploadKeys, uploadFilePaths, rp, extras);
    }

    public static RequestTask createUploadTask(Context ctx, String url, String paramJsonStr, String uploadKey,
            File[] uploadFiles, Request.ResultProcess rp, Object... extras) {
        return createUploadTask(ctx, url, paramJsonStr, null, uploadKey, uploadFiles, rp, extras);
    }

    public static RequestTask createUploadTask(Context ctx, String url, String paramJsonStr, String uploadKey,
            String[] uploadFilePaths, Request.ResultProcess rp, Object... extras) {
        return createUploadTask(ctx, url, paramJsonStr, null, uploadKey, uploadFilePaths, rp, extras);
    }

    // ---- uploads with a decode key (decoded when the key is not empty) ----

    public static RequestTask createUploadTask(Context ctx, String url, String paramJsonStr, String decodeKey,
            String uploadKey, String uploadFilePath, Request.ResultProcess rp, Object... extras) {
        return createUploadTask(ctx, url, paramJsonStr, decodeKey, uploadKey, new String[]{uploadFilePath}, rp, extras);
    }

    public static RequestTask createUploadTask(Context ctx, String url, String paramJsonStr, String decodeKey,
            String uploadKey, File uploadFile, Request.ResultProcess rp, Object... extras) {
        return createUploadTask(ctx, url, paramJsonStr, decodeKey, uploadKey, new File[]{uploadFile}, rp, extras);
    }

    public static RequestTask createUploadTask(Context ctx, String url, String paramJsonStr, String decodeKey,
            String[] uploadKeys, File[] uploadFiles, Request.ResultProcess rp, Object... extras) {
        return createUploadTask(ctx, url, paramJsonStr, hasKey(decodeKey), decodeKey, uploadKeys, uploadFiles, rp, extras);
    }

    public static RequestTask createUploadTask(Context ctx, String url, String paramJsonStr, String decodeKey,
            String[] uploadKeys, String[] uploadFilePaths, Request.ResultProcess rp, Object... extras) {
        return createUploadTask(ctx, url, paramJsonStr, decodeKey, uploadKeys, files(uploadFilePaths), rp, extras);
    }

    public static RequestTask createUploadTask(Context ctx, String url, String paramJsonStr, String decodeKey,
            String uploadKey, File[] uploadFiles, Request.ResultProcess rp, Object... extras) {
        String[] keys = new String[uploadFiles.length];
        Arrays.fill(keys, uploadKey);
        return createUploadTask(ctx, url, paramJsonStr, decodeKey, keys, uploadFiles, rp, extras);
    }

    public static RequestTask createUploadTask(Context ctx, String url, String paramJsonStr, String decodeKey,
            String uploadKey, String[] uploadFilePaths, Request.ResultProcess rp, Object... extras) {
        return createUploadTask(ctx, url, paramJsonStr, decodeKey, uploadKey, files(uploadFilePaths), rp, extras);
    }

    public static RequestTask createUploadTask(Context ctx, String url, String paramJsonStr, boolean isNeedDecode,
            String decodeKey, String[] uploadKeys, File[] uploadFiles, Request.ResultProcess rp, Object... extras) {
        return task(true, url, paramJsonStr, isNeedDecode, decodeKey, uploadKeys, uploadFiles, rp, extras);
    }

    private static RequestTask task(boolean post, String url, String paramJsonStr, boolean isNeedDecode, String decodeKey,
            String[] keys, File[] files, Request.ResultProcess rp, Object... extras) {
        return new RequestTask(post, url, paramJsonStr, isNeedDecode, decodeKey, keys, files, rp, extras);
    }

    private static boolean hasKey(String decodeKey) {
        return decodeKey != null && !decodeKey.isEmpty();
    }

    /** Paths to files; a null or empty path gives a file that is left out of the upload. */
    private static File[] files(String[] paths) {
        File[] files = new File[paths.length];
        for (int i = 0; i < paths.length; i++) {
            files[i] = new File(paths[i] == null ? "" : paths[i]);
        }
        return files;
    }
}
