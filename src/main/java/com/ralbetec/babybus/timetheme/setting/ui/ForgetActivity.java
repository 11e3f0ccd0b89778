package com.ralbetec.babybus.timetheme.setting.ui;

import com.zenvitor.surface.base.CommonForgetActivity;

/**
 * Forgot-password screen that supplies the CommonForgetActivity request hooks for the verification
 * code and the new password.
 */
public class ForgetActivity extends CommonForgetActivity {

    @Override
    protected void verCodeRequset(String data) {

    }

    @Override
    protected void newPassRequset(String account, String pass, String code) {

    }
}
