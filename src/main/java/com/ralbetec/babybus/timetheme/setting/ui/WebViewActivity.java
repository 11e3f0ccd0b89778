/*
 * Displays a fixed web page under an action bar with a return label and a security-and-privacy
 * title. onCreate runs the base initialization and then loads the page into the base class's
 * WebView. Going back finishes with RESULT_OK and returns the starting intent as result data, so
 * callers get their own extras back.
 */
package com.ralbetec.babybus.timetheme.setting.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.babaybus.android.fw.helper.NavigationHelper;
import com.ralbetec.babybus.timetheme.R;
import com.ralbetec.babybus.timetheme.base.AppWebviewActivity;

public class WebViewActivity extends AppWebviewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializationData();
        reloadWebview();
    }
    @Override
    protected void initActionBar() {
        setIdentificationTextAsUpAndSwipeBackEnableThree(R.string.text_return,
                R.string.text_security_privacy);
    }

    @Override
    protected void initViews() {
    }
    /**
     * 重新加载数据
     */
    private void reloadWebview(){
        String url  ="http://test.example/api.php/v3/Home/about";
        getWebView().loadUrl(url);//地址
    }
    @Override
    protected void doBack(int keyCode, KeyEvent event) {
        NavigationHelper.finish(this, Activity.RESULT_OK, getIntent());
    }

    @Override
    protected void setResultForSwipeBack(Activity act) {

    }
    @Override public void onGlobalErrorClick() {

    }

    @Override public void onGlobalNoDataClick() {

    }
}
