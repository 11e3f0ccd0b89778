/*
 * Intercepts a framework RequestTask's callback to apply app-wide handling before the caller sees
 * the result. init() swaps the task's callback for this object. If no decode key is stored, it
 * first downloads and saves the app config, then runs the task. Responses with status "-1" trigger
 * one token request, a token swap in the URL, and a rerun of the same task. Every other response,
 * and every failure, is forwarded to the caller's original callback. All state lives in instance
 * fields that init() overwrites, so one instance follows one task at a time.
 */
package com.ralbetec.babybus.timetheme.net;

import android.content.Context;
import android.util.Log;

import com.babaybus.android.fw.bean.BaseRespBean;
import com.babaybus.android.fw.helper.Helper;
import com.babaybus.android.fw.helper.JsonHelper;
import com.babaybus.android.fw.net.HttpRequest;
import com.babaybus.android.fw.net.Request;
import com.babaybus.android.fw.net.RequestException;
import com.babaybus.android.fw.net.RequestTask;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.babybus.timetheme.R;
import com.ralbetec.babybus.timetheme.bean.resp.AppConfigRespBean;
import com.ralbetec.babybus.timetheme.bean.resp.RequestTokenRespDataItemBean;
import com.ralbetec.babybus.timetheme.common.AppConstants;
import com.ralbetec.babybus.timetheme.common.AppData;
import com.ralbetec.babybus.timetheme.common.AppHelper;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 描述：Request 拓展类，处理全局的返回数据判断，如请求token，请求用户配置信息等，若用户未配置相应信息，则回调fail()
 */

public abstract class BabyRequest implements Request.ResultProcess {
    private static final String TAG = BabyRequest.class.getSimpleName();
    Context mCtx;
    RequestTask mTask;
    /**
     * Limits the token refresh to one per init(). A second "-1" response after a refresh is
     * reported as a failure instead of looping.
     */
    boolean hasRequestToken = false;
    /**
     * The caller's callback, captured before this object replaces it on the task.
     */
    Request.ResultProcess mTaskResultProcess;

    /**
     * Leaves every field null. init() must run before any other method, or mTask and mCtx are
     * dereferenced as null.
     */
    public BabyRequest() {

    }

    public BabyRequest(Context ctx, RequestTask task) {
        init(ctx, task);
    }

    protected void init(Context ctx, RequestTask task) {
        mCtx = ctx;
        this.mTask = task;
        hasRequestToken = false;
        // This must be read before setResultProcess(this). Reversing the two lines would make
        // success() forward to itself forever.
        mTaskResultProcess = mTask.getResultProcess();
        mTask.setResultProcess(this);

        // 判断用户是否配置了请求信息，若有，则直接请求相应的task，否则，先请求应用配置信息
        if (Helper.isEmpty(AppData.getDecodeKey())) {
            requestAppconfig();
        } else {
            doRequestTask();
        }
    }

    protected void requestAppconfig() {
        Log.i(TAG, "requestAppconfig...");
        // The config call uses a fixed key from AppConstants and the last update value from
        // AppData. It does not use the task's key.
        HttpRequest.get(mCtx, AppConstants.URL.URL_INITINFO
                , AppHelper.getAppConfigResBean(AppData.getLastUpdate()), AppConstants.DECODEKEY_APPCONFIG, new Request.ResultProcess() {
                    @Override
                    public void success(String resultStr, Object... extras) {
                        Log.i(TAG, "requestAppconfig结果：" + resultStr);
                        BaseRespBean<List<AppConfigRespBean>> respEntity = AppHelper.getAppConfigRespBean(resultStr);
                        if (Helper.isNotNull(respEntity) && respEntity.isSuccess() && Helper.isNotEmpty(respEntity.getData())) {
                            // Only the first config entry is used and saved.
                            AppConfigRespBean dataBean = respEntity.getData().get(0);
                            /**
                             * 保存配置信息至本地
                             */
                            AppData.saveAppConfigInfo(dataBean);
                            // On this path only, the task URL is treated as a path and prefixed
                            // with the base URL from the freshly saved config.
                            mTask.setUrl(AppData.getHttpUrl().concat(mTask.getUrl()));
                            // A key is set only for tasks that decode. getDecodeKey() keeps a
                            // non-empty task key, else takes the one just saved.
                            if (mTask.isNeedDecode()) {
                                mTask.setDecodeKey(getDecodeKey());
                            }

                            doRequestTask();
                        } else {
                            Log.i(TAG, "请求应用配置信息，无信息！！");
                            callFailProcess();
                        }
                    }

                    @Override
                    public void fail(Exception exception, Object... extras) {
                        Log.i(TAG, "请求应用配置信息，出错！！");
                        callFailProcess(exception);
                    }
                });
    }

    protected void doRequestTask() {
        mTask.request();
    }

    @Override
    public void success(String resultStr, Object... extras) {
        // The body is parsed only to read the status; the unparsed string is what gets forwarded.
        Type type = new TypeToken<BaseRespBean>() {
        }.getType();
        BaseRespBean entity = (BaseRespBean) JsonHelper.fromJson(resultStr, type);
        if (Helper.isNotNull(entity) && "-1".equals(entity.getStatus())) {
            // token 失效
            if (!hasRequestToken) {
                hasRequestToken = true;
                requestToken();
            } else {
                callFailProcess();
            }
        } else {
            // The extras given to this callback pass through unchanged.
            mTaskResultProcess.success(resultStr, extras);
        }
    }

    @Override
    public void fail(Exception exception, Object... extras) {
        callFailProcess(exception);
    }

    protected void requestToken() {
        Log.i(TAG, "requestToken...");
        // The user id is sent, and the response is decoded with the task's key or, failing that,
        // the stored one.
        HttpRequest.post(mCtx, AppHelper.getUrl(AppConstants.URL.URL_REQUESTTOKEN)
                , AppHelper.getRequestTokenReqBean(AppData.getUserID()), getDecodeKey(), new Request.ResultProcess() {
                    @Override
                    public void success(String resultStr, Object... extras) {
                        Log.i(TAG, "requestToken返回");
                        BaseRespBean<List<RequestTokenRespDataItemBean>> entity
                                = AppHelper.getRequestTokenRespBean(resultStr);
                        if (Helper.isNotNull(entity) && entity.isSuccess()) {
                            if (Helper.isNotEmpty(entity.getData())) {
                                String token = entity.getData().get(0).getAccess_token();
                                AppData.setToken(token);
                                // Reruns the same task with the new token. Its response returns to
                                // success() with hasRequestToken already true.
                                mTask.setUrl(changeUrlToken(token));
                                doRequestTask();
                            } else {
                                callFailProcess();
                            }
                        } else {
                            callFailProcess();
                        }
                    }

                    @Override
                    public void fail(Exception exception, Object... extras) {
                        callFailProcess(exception);
                    }
                });
    }

    /**
     * Example: ".../api/access_token/OLD?x=1" splits into ".../api/" and "OLD?x=1". The text from
     * "?" is kept, giving ".../api/access_token/NEW?x=1". If the URL ends in "access_token/", the
     * token is simply appended.
     */
    protected String changeUrlToken(String token) {
        String result = "";

        String url = mTask.getUrl();
        if (url.endsWith("access_token/")) {
            result = url.concat(token);
        } else {
            String[] array = url.split("access_token/");
            // If "access_token/" is missing or appears more than once, the split yields other than
            // two parts and "" is returned.
            if (Helper.isNotNull(array) && 2 == array.length) {
                String tokenStr = array[1];
                // "?" is tested before "/". So "OLD/a?b" keeps only "?b" after the new token.
                if (tokenStr.contains("?")) {
                    String urlPostfix = tokenStr.substring(tokenStr.indexOf("?"));
                    result = array[0].concat("access_token/").concat(token).concat(urlPostfix);
                } else if (tokenStr.contains("/")) {
                    String urlPostfix = tokenStr.substring(tokenStr.indexOf("/"));
                    result = array[0].concat("access_token/").concat(token).concat(urlPostfix);
                } else {
                    result = array[0].concat("access_token/").concat(token);
                }
            }
        }

        return result;
    }

    protected String getDecodeKey() {
        String taskDecodeKey = mTask.getDecodeKey();
        // Prefers the task's own key and falls back to the stored one when it is null or empty.
        if (!Helper.isNotEmpty(taskDecodeKey)) {
            taskDecodeKey = AppData.getDecodeKey();
        }

        return taskDecodeKey;
    }

    protected void callFailProcess() {
        if (Helper.isNotNull(mTaskResultProcess)) {
            // Config, token and status failures without an exception of their own get a generic
            // localized RequestException. The task's extras are passed, not those of the failed
            // inner call.
            mTaskResultProcess.fail(new RequestException(mCtx.getString(R.string.errormsg_requesterror)), mTask.getExtras());
        }
    }

    protected void callFailProcess(Exception exception) {
        // Network or parse exceptions are forwarded as they are. Nothing is reported if the task
        // had no original callback.
        if (Helper.isNotNull(mTaskResultProcess)) {
            mTaskResultProcess.fail(exception, mTask.getExtras());
        }
    }
}
