/*
 * Shows the settings menu and routes every entry's tap through one listener: privacy page,
 * password change, cache clearing, feedback, sharing the app, and logging out after a confirmation
 * dialog. A PluginShareSDK instance is created and loaded in reload, then driven through the
 * activity lifecycle in onPause, onResume and onDestroy. The share entry and those callbacks all
 * use that instance, so they need reload to have run first.
 */
package com.ralbetec.babybus.timetheme.setting.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.babaybus.android.fw.helper.NavigationHelper;
import com.babaybus.android.fw.helper.ToastHelper;
import com.babybus.bbmodule.plugin.sharesdk.PluginShareSDK;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralbetec.babybus.timetheme.R;
import com.ralbetec.babybus.timetheme.base.AppActionBarActivity;
import com.ralbetec.babybus.timetheme.base.interfaces.DialogClickListener;
import com.ralbetec.babybus.timetheme.common.AppData;
import com.ralbetec.babybus.timetheme.wiget.CommonDialog;

public class SettingActivity extends AppActionBarActivity {
    /**
     * Assigned only in reload.
     */
    private PluginShareSDK pluginShareSDK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initializationData();
    }

    @Override
    protected void initActionBar() {
        setIdentificationTextAsUpAndSwipeBackEnableThree(R.string.text_return,
                R.string.text_setting);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.tv_security_privacy).setOnClickListener(
                onClickListener);
        findViewById(R.id.tv_change_pass).setOnClickListener(onClickListener);
        findViewById(R.id.tv_empty_cache).setOnClickListener(onClickListener);
        findViewById(R.id.tv_feedback).setOnClickListener(onClickListener);
        findViewById(R.id.tv_recommend_friends).setOnClickListener(
                onClickListener);
        findViewById(R.id.tv_from_account).setOnClickListener(onClickListener);
    }

    @Override
    protected void reload() {
        // Building the plugin with this activity and loading it here prepares it for shareAll and
        // for the lifecycle calls below.
        pluginShareSDK = new PluginShareSDK(this);
        pluginShareSDK.load();
    }

    @Override
    protected void doBack(int keyCode, KeyEvent event) {
        NavigationHelper.finish(this, Activity.RESULT_OK, null);
    }

    @Override
    protected void setResultForSwipeBack(Activity act) {

    }

    @Override
    public void onGlobalErrorClick() {

    }

    @Override
    public void onGlobalNoDataClick() {

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_security_privacy:
                    NavigationHelper.slideActivity(SettingActivity.this,
                            WebViewActivity.class, null, false);
                    break;
                case R.id.tv_change_pass:
                    NavigationHelper.slideActivityForResult(SettingActivity.this,
                            UpdatePwdActivity.class, null, 0);
                    break;
                case R.id.tv_empty_cache:
                    // Clears both the in-memory and the on-disk caches of the shared ImageLoader
                    // instance, then confirms with a toast once both calls return.
                    ImageLoader.getInstance().clearMemoryCache();
                    ImageLoader.getInstance().clearDiskCache();
                    ToastHelper.showToast(R.string.text_empty_cache_done);
                    break;
                case R.id.tv_feedback:
                    NavigationHelper.slideActivity(SettingActivity.this,
                            FeedbackActivity.class, null, false);
                    break;
                case R.id.tv_recommend_friends:
                    // Passes a fixed title and content string straight to shareAll; the remaining
                    // arguments are two empty strings and two zeros.
                    pluginShareSDK.shareAll("时光映像", "内容", "", "", 0, 0);
                    break;
                case R.id.tv_from_account:
                    // The three-argument dialog uses default cancel and confirm labels and shows
                    // both buttons. It closes on the back key but not on an outside touch.
                    CommonDialog quitDialog = new CommonDialog(SettingActivity.this,
                            getString(R.string.hint_quit_content),
                            new DialogClickListener() {
                                @Override
                                public void confirmClick() {
                                    // Logging out stores empty strings, not null, for the token
                                    // and user ID before the login screen opens.
                                    AppData.setToken("");
                                    AppData.setUserID("");
                                    NavigationHelper.slideActivity(SettingActivity.this,
                                            LoginActivity.class, null, false);
                                }

                                @Override
                                public void cancelClick() {

                                }
                            });
                    quitDialog.show();
                    break;
            }
        }
    };


    @Override
    protected void onPause() {
        // Each lifecycle callback is forwarded to the plugin before the superclass call runs.
        pluginShareSDK.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        pluginShareSDK.resume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        pluginShareSDK.unload();
        super.onDestroy();
    }
}
