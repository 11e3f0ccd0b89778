/*
 * Backs the registration screen of CommonRegActivity with two requests and two page openings.
 * verifyRequest checks an entered account against the server, and regRequest submits the account
 * and password. The user agreement and the privacy statement both open WebViewActivity with no
 * extras, so they show the same fixed page.
 */
package com.ralbetec.babybus.timetheme.setting.ui;

import com.babaybus.android.fw.helper.JsonHelper;
import com.babaybus.android.fw.helper.NavigationHelper;
import com.ralbetec.babybus.timetheme.bean.req.UserReqBean;
import com.ralbetec.babybus.timetheme.common.AppConstants;
import com.ralbetec.babybus.timetheme.common.AppHelper;
import com.ralbetec.babybus.timetheme.net.BabyHttpRequest;
import com.ralbetec.babybus.timetheme.net.BabyResultProcess;
import com.zenvitor.surface.base.CommonRegActivity;

public class RegActivity extends CommonRegActivity {

    /**
     * 填表验证邮件
     */
    @Override
    protected void verifyRequest(String string) {
        // The account is sent with a null password. A failed check only shows the server message,
        // and setAccordTrue runs after either outcome.
        new BabyHttpRequest().post(this, AppHelper.getUrl(AppConstants.URL.URL_CHECK_USER),
                JsonHelper.toJson(new UserReqBean(string, null)), new BabyResultProcess() {
                    @Override
                    protected void result(boolean isSuccess, String msg, String resultStr) {
                        if (!isSuccess) {
                            showToast(msg);
                        }
                        setAccordTrue();
                    }
                });
    }

    /**
     * 注册请求
     */
    @Override
    protected void regRequest(String userName, String userPass) {
        // On success backActivity receives the server message; on failure the message is only
        // shown as a toast.
        new BabyHttpRequest().post(this, AppHelper.getUrl(AppConstants.URL.URL_REG),
                JsonHelper.toJson(new UserReqBean(userName, userPass)), new BabyResultProcess() {
                    @Override
                    protected void result(boolean isSuccess, String msg, String resultStr) {
                        if (isSuccess) {
                            backActivity(msg);
                        } else {
                            showToast(msg);
                        }
                    }
                });
    }


    /**
     * 用户协议
     */
    @Override
    protected void userAgreement() {
        NavigationHelper.slideActivity(this, WebViewActivity.class, null, false);
    }

    /**
     * 隐私声明
     */
    @Override
    protected void privacyStatement() {
        NavigationHelper.slideActivity(this, WebViewActivity.class, null, false);
    }


}
