/*
 * Shows a single notice and sends the user's answer to the server. getIntentParams takes the
 * notice bean passed under USER_NOTICE, and initViews writes its sender name and content into the
 * layout. The agree and disagree buttons both call answerNotice, with "1" and "0" respectively.
 * That method posts a NoticeAgreeReqBean built from the notice id to URL_NOTICE_AGREE with the
 * current token. On success the page finishes with RESULT_OK and returns the bean, and
 * UserNoticeActivity takes that as a signal to reload its list. The back key instead returns no
 * intent, which leaves the list as it is.
 */
package com.ralbetec.babybus.timetheme.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.babaybus.android.fw.helper.Helper;
import com.babaybus.android.fw.helper.JsonHelper;
import com.babaybus.android.fw.helper.NavigationHelper;
import com.babaybus.android.fw.helper.ToastHelper;
import com.ralbetec.babybus.timetheme.R;
import com.ralbetec.babybus.timetheme.base.AppActionBarActivity;
import com.ralbetec.babybus.timetheme.bean.req.NoticeAgreeReqBean;
import com.ralbetec.babybus.timetheme.bean.resp.UserNoticeRespBean;
import com.ralbetec.babybus.timetheme.common.AppConstants;
import com.ralbetec.babybus.timetheme.common.AppData;
import com.ralbetec.babybus.timetheme.common.AppHelper;
import com.ralbetec.babybus.timetheme.net.BabyHttpRequest;
import com.ralbetec.babybus.timetheme.net.BabyResultProcess;

/**
 * - description：消息详情页面
 */
public class NoticeContentActivity extends AppActionBarActivity {

    /**
     * Holds the notice shown on this page, and it supplies the id sent with each answer.
     */
    private UserNoticeRespBean userNoticeRespBean;

    //创建时调用
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_content);
        initializationData();
    }

    @Override
    protected void getIntentParams() {
        Intent intent = getIntent();
        if (Helper.isNotNull(intent) && intent.hasExtra(AppConstants.PARAM.USER_NOTICE)) {
            // USER_NOTICE is the key UserNoticeActivity uses when it opens this page; the bean
            // stays null if the extra is missing.
            userNoticeRespBean = (UserNoticeRespBean) intent.getSerializableExtra(AppConstants.PARAM.USER_NOTICE);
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
        findViewById(R.id.btn_no_agree).setOnClickListener(onClickListener);
        // Fills the name and content only when getIntentParams has already stored a bean,
        // otherwise the layout's own text remains.
        if (Helper.isNotNull(userNoticeRespBean)) {
            ((TextView) findView(R.id.tv_user_name)).setText(userNoticeRespBean.getUser_name());
            ((TextView) findView(R.id.tv_user_content)).setText(userNoticeRespBean.getContent());
        }
    }

    /**
     * 回复消息，agree：1 同意，0 不同意；成功后带回该消息
     */
    private void answerNotice(String agree) {
        // The token is part of the URL, and the body is the JSON form of the notice id plus the
        // agree flag.
        new BabyHttpRequest().post(this, AppHelper.getUrl(AppConstants.URL.URL_NOTICE_AGREE, AppData.getToken()),
                JsonHelper.toJson(new NoticeAgreeReqBean(userNoticeRespBean.getId(), agree)), new BabyResultProcess() {
                    @Override
                    protected void result(boolean isSuccess, String msg, String resultStr) {
                        // Shows the server message whether the call succeeds or fails; only
                        // success closes the page.
                        ToastHelper.showToast(msg);
                        if (isSuccess) {
                            Intent intent = new Intent();
                            // Returns the answered notice under USER_NOTICE. UserNoticeActivity
                            // checks only that this key is present and then reloads its list.
                            intent.putExtra(AppConstants.PARAM.USER_NOTICE, userNoticeRespBean);
                            NavigationHelper.finish(NoticeContentActivity.this, RESULT_OK, intent);
                        }
                    }
                });
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_agree:
                    answerNotice("1");
                    break;
                case R.id.btn_no_agree:
                    answerNotice("0");
                    break;
                // Any other view id that reaches this listener sends no request.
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
        // A null intent fails UserNoticeActivity's hasExtra check, so leaving without answering
        // does not reload the list.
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
