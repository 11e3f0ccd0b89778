/*
 * Shows the user's notices as a paged list through the AppListViewActionBarActivity base. The base
 * is given the layout and list ids, the page URL, a parser and an adapter. The adapter receives
 * userNoticeListener, so a row can either agree straight from the list or open the notice in
 * NoticeContentActivity. A successful agree from the list and an answered notice coming back from
 * the detail page both call reload. A request error and an empty result both fall back to the
 * content frame.
 */
package com.ralbetec.babybus.timetheme.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.babaybus.android.fw.base.adapter.BasicsAdapter;
import com.babaybus.android.fw.bean.BaseRespBean;
import com.babaybus.android.fw.helper.Helper;
import com.babaybus.android.fw.helper.JsonHelper;
import com.babaybus.android.fw.helper.NavigationHelper;
import com.babaybus.android.fw.helper.ToastHelper;
import com.ralbetec.babybus.timetheme.R;
import com.ralbetec.babybus.timetheme.account.adapter.UserNoticeAdapter;
import com.ralbetec.babybus.timetheme.base.AppListViewActionBarActivity;
import com.ralbetec.babybus.timetheme.base.interfaces.UserNoticeListener;
import com.ralbetec.babybus.timetheme.bean.req.NoticeAgreeReqBean;
import com.ralbetec.babybus.timetheme.bean.resp.UserNoticeRespBean;
import com.ralbetec.babybus.timetheme.common.AppConstants;
import com.ralbetec.babybus.timetheme.common.AppData;
import com.ralbetec.babybus.timetheme.common.AppHelper;
import com.ralbetec.babybus.timetheme.net.BabyHttpRequest;
import com.ralbetec.babybus.timetheme.net.BabyResultProcess;

import java.util.List;

/**
 * - description：用户消息页面
 */
public class UserNoticeActivity extends AppListViewActionBarActivity<UserNoticeRespBean> {

    //进入消息详情页面
    private final int NOTICE_CONTENT = 30;


    @Override
    protected void initActionBar() {
        setIdentificationTextAsUpAndSwipeBackEnableThree(R.string.text_return, R.string.text_user_notice);
    }

    @Override
    protected int setPullToRefreshListViewID() {
        // Gives the base class the id of the pull-to-refresh list inside the layout below.
        return R.id.prv_pull_on;
    }

    @Override
    protected int setContentViewID() {
        return R.layout.activity_user_center;
    }

    @Override
    protected BaseRespBean<List<UserNoticeRespBean>> analyticalItemData(String result) {
        // Parses each page's JSON into a response bean that holds a list of UserNoticeRespBean.
        return AppHelper.getListRespBean(result, UserNoticeRespBean.class);
    }

    //设置请求未获得数据显示的页面
    @Override
    protected void getDataErrorFrame() {
        // A failed request shows the normal content frame and not a separate error view.
        showContentFrame();
    }

    @Override
    protected void getDataNoDataClick() {
        // An empty result is handled the same way as an error, by showing the content frame.
        showContentFrame();
    }

    @Override
    protected BasicsAdapter<UserNoticeRespBean> initAdapter() {
        // Passes the base class's dataList and the listener, so the adapter's row actions call
        // back with positions into that same list.
        return new UserNoticeAdapter(UserNoticeActivity.this, dataList, userNoticeListener);
    }

    private UserNoticeListener userNoticeListener = new UserNoticeListener() {
        @Override
        public void userAgree(int position) {
            // Checks that position is within dataList before it reads the id to answer.
            if (Helper.isNotNull(dataList) && position < dataList.size()) {
                new BabyHttpRequest().post(UserNoticeActivity.this, AppHelper.getUrl(AppConstants.URL.URL_NOTICE_AGREE, AppData.getToken()),
                        JsonHelper.toJson(new NoticeAgreeReqBean(dataList.get(position).getId(), "1")), new BabyResultProcess() {
                            @Override
                            protected void result(boolean isSuccess, String msg, String resultStr) {
                                ToastHelper.showToast(msg);
                                if (isSuccess) {
                                    // Calls reload so the answered notice's state is requested
                                    // again, the same step taken after a detail-page answer.
                                    reload();
                                }
                            }
                        });
            }
        }

        @Override
        public void agreeContent(int positon) {
            if (Helper.isNotNull(dataList) && positon < dataList.size()) {
                // The position is checked against dataList before the bean is packed into the
                // bundle.
                Bundle bundle = new Bundle();
                // Sent under USER_NOTICE, the key NoticeContentActivity reads back with
                // getSerializableExtra, so the bean must be Serializable.
                bundle.putSerializable(AppConstants.PARAM.USER_NOTICE, dataList.get(positon));
                // Opens the detail page for a result under NOTICE_CONTENT, 30, which
                // onActivityResult checks for.
                NavigationHelper.slideActivityForResult(UserNoticeActivity.this, NoticeContentActivity.class, bundle, NOTICE_CONTENT);
            }
        }
    };

    @Override
    protected String setItemUrl() {
        // The base class's current pageNo is built into the URL together with the token, so each
        // page request names its own page.
        return AppHelper.getUrl(AppConstants.URL.URL_NOTICE_INDEX, AppData.getToken(), pageNo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For example, a detail page that answered successfully returns RESULT_OK with the bean
        // under USER_NOTICE, so the list reloads. A back press from that page returns a null
        // intent, and nothing happens.
        if (NOTICE_CONTENT == requestCode && RESULT_OK == resultCode && Helper.isNotNull(data)
                && data.hasExtra(AppConstants.PARAM.USER_NOTICE)) {
            reload();
        }
    }

    /**
     * 返回键摧毁本身
     */
    @Override
    protected void doBack(int keyCode, KeyEvent event) {
        // Finishes with RESULT_OK and no intent, so the caller gets no data back from this page.
        NavigationHelper.finish(UserNoticeActivity.this, RESULT_OK, null);
    }

    /**
     * 侧滑时返回的结果
     */
    @Override
    protected void setResultForSwipeBack(Activity act) {

    }
}
