/*
 * Sends the two server requests behind the forgotten-password screen that CommonForgetActivity
 * drives. One asks for a verification code for an account; the other submits the account, the code
 * and a new password. Each request serializes a request bean to JSON, posts it to a URL built from
 * an AppConstants key, and passes the outcome to a base class hook.
 */
package com.ralbetec.babybus.timetheme.setting.ui;

import com.babaybus.android.fw.helper.JsonHelper;
import com.ralbetec.babybus.timetheme.bean.req.ForgetReqBean;
import com.ralbetec.babybus.timetheme.bean.req.UserReqBean;
import com.ralbetec.babybus.timetheme.common.AppConstants;
import com.ralbetec.babybus.timetheme.common.AppHelper;
import com.ralbetec.babybus.timetheme.net.BabyHttpRequest;
import com.ralbetec.babybus.timetheme.net.BabyResultProcess;
import com.zenvitor.surface.base.CommonForgetActivity;

public class ForgetActivity extends CommonForgetActivity {

    @Override
    protected void verCodeRequset(String data) {
        // Only the account is sent, with the password slot of UserReqBean left null. Success only
        // shows the server message; failure passes it to resetData.
        new BabyHttpRequest().post(this, AppHelper.getUrl(AppConstants.URL.URL_SEND_CODE),
                JsonHelper.toJson(new UserReqBean(data, null)), new BabyResultProcess() {
                    @Override
                    protected void result(boolean isSuccess, String msg, String resultStr) {
                        if (isSuccess) {
                            showToast(msg);
                        } else {
                            resetData(msg);
                        }
                    }
                });
    }

    @Override
    protected void newPassRequset(String account, String pass, String code) {
        // ForgetReqBean takes account, code and pass in that order, which differs from this
        // method's parameter order.
        new BabyHttpRequest().post(this, AppHelper.getUrl(AppConstants.URL.URL_FORGET),
                JsonHelper.toJson(new ForgetReqBean(account, code, pass)), new BabyResultProcess() {
                    @Override
                    protected void result(boolean isSuccess, String msg, String resultStr) {
                        if (isSuccess) {
                            backActivity(msg);
                        } else {
                            newPassFail(msg);
                        }
                    }
                });
    }
}
