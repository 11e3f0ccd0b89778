package com.ralbetec.babybus.timetheme.setting.ui;

import com.babaybus.android.fw.helper.NavigationHelper;
import com.babybus.bbmodule.plugin.sharesdk.util.OpenShareSDKReturn;
import com.zenvitor.surface.base.CommonLoginActivity;

public class LoginActivity extends CommonLoginActivity {


    /**
     * 注册
     */
    @Override
    protected void goReg() {
        // Request code 1 keeps registration results apart from the forgot-password request, which
        // uses 0.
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
    }

    /**
     * 登陆接口
     */
    @Override
    protected void loginSystemRequest(String userName, String userPass) {

    }

}
