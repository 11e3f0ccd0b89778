/*
 * Wraps the framework's GET, POST and multipart upload task builders so that every request is
 * routed through BabyRequest. Each method builds a RequestTask from the caller's URL, JSON
 * parameter string, callback and extras, then hands it to init(), which starts it at once or first
 * fetches the app config. The decode key is read from AppData when the method is called. If that
 * key is still empty, the base class fills it in later for tasks marked as needing decoding.
 */
package com.ralbetec.babybus.timetheme.net;

import android.content.Context;

import com.babaybus.android.fw.net.HttpRequest;
import com.babaybus.android.fw.net.Request;
import com.babaybus.android.fw.net.RequestTask;
import com.ralbetec.babybus.timetheme.common.AppData;

import java.io.File;

/**
 * 描述：Request 拓展类，处理全局的返回数据判断，如请求token，请求用户配置信息等，若用户未配置相应信息，则回调fail()
 */
public class BabyHttpRequest extends BabyRequest {
    /**
     * Decoding is always requested here, as if isNeedDecode were true. The key passed is whatever
     * AppData holds at this moment and may be empty on a first run.
     */
    public void get(Context ctx, String url, String paramJsonStr, Request.ResultProcess resultProcess, Object... extras) {
        RequestTask task = HttpRequest.createGetTask(ctx, url, paramJsonStr, true, AppData.getDecodeKey(), resultProcess, extras);
        super.init(ctx, task);
    }

    /**
     * Same as the plain GET, but the caller decides whether the response is decoded.
     */
    public void get(Context ctx, String url, String paramJsonStr, boolean isNeedDecode, Request.ResultProcess resultProcess, Object... extras) {
        RequestTask task = HttpRequest.createGetTask(ctx, url, paramJsonStr, isNeedDecode, AppData.getDecodeKey(), resultProcess, extras);
        super.init(ctx, task);
    }

    /**
     * POST counterpart of the plain GET: decoding is always requested, using the key currently
     * stored in AppData.
     */
    public void post(Context ctx, String url, String paramJsonStr, Request.ResultProcess resultProcess, Object... extras) {
        RequestTask task = HttpRequest.createPostTask(ctx, url, paramJsonStr, true, AppData.getDecodeKey(), resultProcess, extras);
        super.init(ctx, task);
    }

    /**
     * POST with caller-chosen decoding. If the stored key is empty, init() fetches the app config
     * first, and only then does the task get its key and run.
     */
    public void post(Context ctx, String url, String paramJsonStr, boolean isNeedDecode, Request.ResultProcess resultProcess, Object... extras) {
        RequestTask task = HttpRequest.createPostTask(ctx, url, paramJsonStr, isNeedDecode, AppData.getDecodeKey(), resultProcess, extras);
        super.init(ctx, task);
    }

    /**
     * The upload overloads named upload pass no decode key. They differ only in taking one key or
     * several, and File objects or path strings.
     */
    public void upload(Context ctx, String url, String paramJsonStr, String uploadKey, String uploadFilePath, Request.ResultProcess resultProcess, Object... extras) {
        RequestTask task = HttpRequest.createUploadTask(ctx, url, paramJsonStr, uploadKey, uploadFilePath, resultProcess, extras);
        super.init(ctx, task);
    }

    /**
     * One form field name paired with one File object.
     */
    public void upload(Context ctx, String url, String paramJsonStr, String uploadKey, File uploadFile, Request.ResultProcess resultProcess, Object... extras) {
        RequestTask task = HttpRequest.createUploadTask(ctx, url, paramJsonStr, uploadKey, uploadFile, resultProcess, extras);
        super.init(ctx, task);
    }

    /**
     * Parallel arrays of field names and File objects. Matching keys to files is left to
     * HttpRequest.
     */
    public void upload(Context ctx, String url, String paramJsonStr, String[] uploadKeys, File[] uploadFiles, Request.ResultProcess resultProcess, Object... extras) {
        RequestTask task = HttpRequest.createUploadTask(ctx, url, paramJsonStr, uploadKeys, uploadFiles, resultProcess, extras);
        super.init(ctx, task);
    }

    public void upload(Context ctx, String url, String paramJsonStr, String[] uploadKeys, String[] uploadFilePaths, Request.ResultProcess resultProcess, Object... extras) {
        RequestTask task = HttpRequest.createUploadTask(ctx, url, paramJsonStr, uploadKeys, uploadFilePaths, resultProcess, extras);
        super.init(ctx, task);
    }

    public void upload(Context ctx, String url, String paramJsonStr, String uploadKey, File[] uploadFiles, Request.ResultProcess resultProcess, Object... extras) {
        RequestTask task = HttpRequest.createUploadTask(ctx, url, paramJsonStr, uploadKey, uploadFiles, resultProcess, extras);
        super.init(ctx, task);
    }

    public void upload(Context ctx, String url, String paramJsonStr, String uploadKey, String[] uploadFilePaths, Request.ResultProcess resultProcess, Object... extras) {
        RequestTask task = HttpRequest.createUploadTask(ctx, url, paramJsonStr, uploadKey, uploadFilePaths, resultProcess, extras);
        super.init(ctx, task);
    }

    /**
     * The uploadWithDecode overloads insert the current AppData decode key before the upload key.
     * Otherwise they mirror the matching upload overloads.
     */
    public void uploadWithDecode(Context ctx, String url, String paramJsonStr, String uploadKey, String uploadFilePath, Request.ResultProcess resultProcess, Object... extras) {
        RequestTask task = HttpRequest.createUploadTask(ctx, url, paramJsonStr, AppData.getDecodeKey(), uploadKey, uploadFilePath, resultProcess, extras);
        super.init(ctx, task);
    }

    public void uploadWithDecode(Context ctx, String url, String paramJsonStr, String uploadKey, File uploadFile, Request.ResultProcess resultProcess, Object... extras) {
        RequestTask task = HttpRequest.createUploadTask(ctx, url, paramJsonStr, AppData.getDecodeKey(), uploadKey, uploadFile, resultProcess, extras);
        super.init(ctx, task);
    }

    /**
     * Multi-key form with File objects, using the stored decode key.
     */
    public void uploadWithDecode(Context ctx, String url, String paramJsonStr, String[] uploadKeys, File[] uploadFiles, Request.ResultProcess resultProcess, Object... extras) {
        RequestTask task = HttpRequest.createUploadTask(ctx, url, paramJsonStr, AppData.getDecodeKey(), uploadKeys, uploadFiles, resultProcess, extras);
        super.init(ctx, task);
    }

    public void uploadWithDecode(Context ctx, String url, String paramJsonStr, String[] uploadKeys, String[] uploadFilePaths, Request.ResultProcess resultProcess, Object... extras) {
        RequestTask task = HttpRequest.createUploadTask(ctx, url, paramJsonStr, AppData.getDecodeKey(), uploadKeys, uploadFilePaths, resultProcess, extras);
        super.init(ctx, task);
    }

    public void uploadWithDecode(Context ctx, String url, String paramJsonStr, String uploadKey, File[] uploadFiles, Request.ResultProcess resultProcess, Object... extras) {
        RequestTask task = HttpRequest.createUploadTask(ctx, url, paramJsonStr, AppData.getDecodeKey(), uploadKey, uploadFiles, resultProcess, extras);
        super.init(ctx, task);
    }

    /**
     * Last uploadWithDecode overload: one field name for several file paths.
     */
    public void uploadWithDecode(Context ctx, String url, String paramJsonStr, String uploadKey, String[] uploadFilePaths, Request.ResultProcess resultProcess, Object... extras) {
        RequestTask task = HttpRequest.createUploadTask(ctx, url, paramJsonStr, AppData.getDecodeKey(), uploadKey, uploadFilePaths, resultProcess, extras);
        super.init(ctx, task);
    }

    /**
     * The only upload overload that takes isNeedDecode together with the stored key. It covers
     * just the multi-key File array form.
     */
    public void upload(Context ctx, String url, String paramJsonStr, boolean isNeedDecode, String[] uploadKeys, File[] uploadFiles, Request.ResultProcess resultProcess, Object... extras) {
        RequestTask task = HttpRequest.createUploadTask(ctx, url, paramJsonStr, isNeedDecode, AppData.getDecodeKey(), uploadKeys, uploadFiles, resultProcess, extras);
        super.init(ctx, task);
    }
}
