/*
 * Launch screen that, when created, asks the server for app configuration and stores the first
 * entry it returns. Its reload step waits one second and then opens HomeActivity. The config
 * request and the delayed navigation are not linked: navigation neither waits for nor checks the
 * config result. The screen shows no title and has swipe-back turned off.
 */
package com.ralbetec.babybus.timetheme;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.babaybus.android.fw.DelayTask;
import com.babaybus.android.fw.bean.BaseRespBean;
import com.babaybus.android.fw.helper.ApplicationHelper;
import com.babaybus.android.fw.helper.DelayTaskHelper;
import com.babaybus.android.fw.helper.Helper;
import com.babaybus.android.fw.helper.LogHelper;
import com.babaybus.android.fw.helper.NavigationHelper;
import com.babaybus.android.fw.net.HttpRequest;
import com.babaybus.android.fw.net.Request;
import com.ralbetec.babybus.timetheme.base.AppActivity;
import com.ralbetec.babybus.timetheme.bean.resp.AppConfigRespBean;
import com.ralbetec.babybus.timetheme.common.AppConstants;
import com.ralbetec.babybus.timetheme.common.AppData;
import com.ralbetec.babybus.timetheme.common.AppHelper;
import com.ralbetec.babybus.timetheme.home.ui.HomeActivity;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class Main extends AppActivity {
	private static final String TAG = Main.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setSwipeBackEnable(false);
		TCAgent.init(this);
		updateAppConfigInfo();
		initializationData();
	}

	private void updateAppConfigInfo() {

		// The request parameters are built from AppData.getLastUpdate(), so the stored value
		// shapes what the server is asked for.
		HttpRequest.get(this, AppConstants.URL.URL_INITINFO,
				AppHelper.getAppConfigResBean(AppData.getLastUpdate()), AppConstants.DECODEKEY_APPCONFIG,
				new Request.ResultProcess() {
					@Override
					public void success(String result, Object... args) {
						LogHelper.v(TAG, "更新应用配置信息结果：" + result);
						BaseRespBean<List<AppConfigRespBean>> respEntity = AppHelper
								.getAppConfigRespBean(result);
						// A response is saved only if it is non-null, reports success and has a
						// non-empty data list, and only its first element is saved. Any further
						// entries are ignored, and an empty list leaves storage untouched.
						if (Helper.isNotNull(respEntity)
								&& respEntity.isSuccess()) {
							if (Helper.isNotEmpty(respEntity.getData())) {
								AppConfigRespBean config = respEntity.getData()
										.get(0);
								AppData.saveAppConfigInfo(config);
							}
						}
					}

					@Override
					public void fail(Exception e, Object... args) {
						// Failure is only logged here: nothing is saved and no retry is made.
						LogHelper.v(TAG, "更新应用配置信息，出错！！");
					}
				});
	}

	@Override
	protected boolean hasTitle() {
		return false;
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void reload() {
		// After a fixed 1000 ms delay, onPostExecute opens HomeActivity; the other two callbacks
		// do nothing.
		DelayTaskHelper.doDelayTask(1000, new DelayTask.OnDelayExecuteListener() {

			@Override
			public void onProgressUpdate() {
			}

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				// 判断是否是第一次启动APP，第一次启动时记录已启动，两种情况都跳转到首页
				if (ApplicationHelper.isFirstRun()) {
					
					NavigationHelper.startActivity(Main.this, HomeActivity.class, null, true, 0, 0, 0, 0);
					ApplicationHelper.setIsFirstRun(false);
				} else {
					NavigationHelper.startActivity(Main.this, HomeActivity.class, null, true, 0, 0, 0, 0);
				}
			}
		});
	}

	@Override
	protected void doBack(int keyCode, KeyEvent event) {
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
}
