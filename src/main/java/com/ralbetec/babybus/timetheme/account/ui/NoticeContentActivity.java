package com.ralbetec.babybus.timetheme.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.babaybus.android.fw.helper.Helper;
import com.babaybus.android.fw.helper.NavigationHelper;
import com.ralbetec.babybus.timetheme.R;
import com.ralbetec.babybus.timetheme.base.AppActionBarActivity;
import com.ralbetec.babybus.timetheme.bean.resp.UserNoticeRespBean;

/**
 * - description：消息详情页面
 */
public class NoticeContentActivity extends AppActionBarActivity {

    private UserNoticeRespBean userNoticeRespBean;

    //创建时调用
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_content);
        initializationData();
    }

    @Override
    protected void getParams_2() {
        Intent intent = getIntent();
        if (Helper.isNotNull(intent) && intent.hasExtra("user_notice")) {
            // "user_notice" is the key UserNoticeActivity uses when it opens this page; the bean
            // stays null if the extra is missing.
            userNoticeRespBean = (UserNoticeRespBean) intent.getSerializableExtra("user_notice");
        }
    }

    //actionbar设置
    @Override
    protected void initActionBar() {
        setIdentificationTextAsUpAndSwipeBackEnableThree(R.string.text_return, R.string.text_user_notice);
    }

    //view初始化
    @Override
    protected void initViews() {
        //同意和不同意按钮
        findViewById(R.id.btn_agree).setOnClickListener(onClickListener);
        // Both buttons share one listener, which tells them apart by view id.
        findViewById(R.id.btn_no_agree).setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                default:
                    return;
            }
        }
    };

    /**
     * 返回键摧毁本身
     */
    @Override
    protected void doBack(int keyCode, KeyEvent event) {
        // Returns RESULT_OK with a null intent, so UserNoticeActivity's onActivityResult, which
        // requires non-null data, does not act on this result.
        NavigationHelper.finish(NoticeContentActivity.this, RESULT_OK, null);
    }

    /**
     * 侧滑时返回的结果
     */
    @Override
    protected void setResultForSwipeBack(Activity act) {
    }

    @Override
    public void onGlobalErrorClick() {

    }

    @Override
    public void onGlobalNoDataClick() {

    }
}
