package com.ralbetec.babybus.timetheme.setting.ui;

import com.zenvitor.surface.base.CommonUpdatePwdActivity;

public class UpdatePwdActivity extends CommonUpdatePwdActivity {


    /**
     * 设置用户本地数据
     */
    @Override
    protected void setUserData() {

    }

    @Override
    protected void goAcvitity() {

    }

    /**
     * Argument order is the new password first, then the old one.
     */
    @Override
    protected void requestUpdatePwdData(String pwd, String oldPwd) {

    }


}
