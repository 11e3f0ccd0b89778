/*
 * Supplies CommonUpdatePwdActivity with the stored user data and the password-change request.
 * setUserData reads the user ID from AppData and the user name from the "user_config_preferences"
 * store, falling back to an empty string. The request posts the old and new passwords, and the
 * access token goes to the URL builder. Success is reported through updateSuccess and failure as a
 * toast. goAcvitity opens the forgotten-password screen.
 */
package com.ralbetec.babybus.timetheme.setting.ui;

import com.babaybus.android.fw.helper.JsonHelper;
import com.babaybus.android.fw.helper.NavigationHelper;
import com.babaybus.android.fw.helper.PreferencesHelper;
import com.ralbetec.babybus.timetheme.bean.req.UpdatePwdReqBean;
import com.ralbetec.babybus.timetheme.common.AppConstants;
import com.ralbetec.babybus.timetheme.common.AppData;
import com.ralbetec.babybus.timetheme.common.AppHelper;
import com.ralbetec.babybus.timetheme.net.BabyHttpRequest;
import com.ralbetec.babybus.timetheme.net.BabyResultProcess;
import com.zenvitor.surface.base.CommonUpdatePwdActivity;
import com.zenvitor.surface.common.CommonData;

public class UpdatePwdActivity extends CommonUpdatePwdActivity {


    /**
     * 设置用户本地数据
     */
    @Override
    protected void setUserData() {
        userId = AppData.getUserID();
        userName = PreferencesHelper.getInstance("user_config_preferences").getString(CommonData.USER_NAME, "");
    }

    @Override
    protected void goAcvitity() {
        NavigationHelper.slideActivity(this, ForgetActivity.class, null, false);
    }

    @Override
    protected void requestUpdatePwdData(String pwd, String oldPwd) {
        new BabyHttpRequest().post(this, AppHelper.getUrl(AppConstants.URL.URL_UPDATE_PWD, AppData.getToken()),
                JsonHelper.toJson(new UpdatePwdReqBean(oldPwd, pwd)), new BabyResultProcess() {
                    @Override
                    protected void result(boolean isSuccess, String msg, String resultStr) {
                        if (isSuccess) {
                            updateSuccess(msg);
                        } else {
                            showToast(msg);
                        }
                    }
                });
    }


}
