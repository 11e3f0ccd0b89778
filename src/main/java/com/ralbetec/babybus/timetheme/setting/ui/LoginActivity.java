/*
 * Does the network work of the login screen for CommonLoginActivity. Account login and third-party
 * login each post JSON to their own URL and share one result handler, which saves the returned
 * user ID and access token before calling intentActivity. Registration and password recovery open
 * their screens for a result.
 */
package com.ralbetec.babybus.timetheme.setting.ui;

import com.babaybus.android.fw.bean.BaseRespBean;
import com.babaybus.android.fw.helper.Helper;
import com.babaybus.android.fw.helper.JsonHelper;
import com.babaybus.android.fw.helper.NavigationHelper;
import com.babybus.bbmodule.plugin.sharesdk.util.OpenShareSDKReturn;
import com.ralbetec.babybus.timetheme.bean.req.OtherLoginReqBean;
import com.ralbetec.babybus.timetheme.bean.req.UserReqBean;
import com.ralbetec.babybus.timetheme.bean.resp.LoginRespBean;
import com.ralbetec.babybus.timetheme.common.AppConstants;
import com.ralbetec.babybus.timetheme.common.AppData;
import com.ralbetec.babybus.timetheme.common.AppHelper;
import com.ralbetec.babybus.timetheme.net.BabyHttpRequest;
import com.ralbetec.babybus.timetheme.net.BabyResultProcess;
import com.zenvitor.surface.base.CommonLoginActivity;

import java.util.List;

public class LoginActivity extends CommonLoginActivity {


    /**
     * 注册
     */
    @Override
    protected void goReg() {
        // Registration uses request code 1 and password recovery uses 0, so the two returned
        // results can be told apart.
        NavigationHelper.slideActivityForResult(this, RegActivity.class, null,
                1);
    }

    /**
     * 忘记密码
     */
    @Override
    protected void goForget() {
        NavigationHelper.slideActivityForResult(this, ForgetActivity.class,
                null, 0);
    }

    /**
     * 第三方登录
     */
    @Override
    protected void threeRequest(OpenShareSDKReturn openShareSDKReturn) {
        // The third-party user ID and user name from the share SDK result are sent as the login
        // identity.
        new BabyHttpRequest().post(this, AppHelper.getUrl(AppConstants.URL.URL_OTHER_LOGIN),
                JsonHelper.toJson(new OtherLoginReqBean(openShareSDKReturn.getUserId(), openShareSDKReturn.getUserName())),
                loginProcess);
    }

    /**
     * 登陆接口
     */
    @Override
    protected void loginSystemRequest(String userName, String userPass) {
        new BabyHttpRequest().post(this, AppHelper.getUrl(AppConstants.URL.URL_LOGIN),
                JsonHelper.toJson(new UserReqBean(userName, userPass)), loginProcess);
    }

    /**
     * 登录成功保存用户id和token
     */
    private BabyResultProcess loginProcess = new BabyResultProcess() {
        @Override
        protected void result(boolean isSuccess, String msg, String resultStr) {
            // The response is parsed before isSuccess is checked, so parsing also runs on
            // failures. The data is a list, and only its first element is used.
            BaseRespBean<List<LoginRespBean>> entity = AppHelper.getListRespBean(resultStr, LoginRespBean.class);
            // Both conditions must hold. A successful result whose data list is empty falls
            // through to commonOperate with the message.
            if (isSuccess && Helper.isNotEmpty(entity.getData())) {
                AppData.setUserID(entity.getData().get(0).getUser_id());
                AppData.setToken(entity.getData().get(0).getAccess_token());
                intentActivity();
            } else {
                commonOperate(msg);
            }
        }
    };

}
