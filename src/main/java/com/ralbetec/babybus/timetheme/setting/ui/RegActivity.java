package com.ralbetec.babybus.timetheme.setting.ui;

import com.zenvitor.surface.base.CommonRegActivity;

/**
 * Registration screen that supplies the CommonRegActivity hooks for verification, submit and the
 * two policy links.
 */
public class RegActivity extends CommonRegActivity {

    /**
     * 填表验证邮件
     */
    @Override
    protected void verifyRequest(String string) {

    }

    /**
     * 注册请求
     */
    @Override
    protected void regRequest(String userName, String userPass) {

    }


    /**
     * 用户协议
     */
    @Override
    protected void userAgreement() {

    }

    /**
     * 隐私声明
     */
    @Override
    protected void privacyStatement() {

    }


}
