/*
 * Shows the app's home screen, which swaps two fragments, HomeFragment and UserCenterFragment,
 * into fl_fragment. Bottom tabs choose the fragment, and the top button opens or closes
 * HomeFragment's drawer. currentType records which fragment is showing, so a tap on the tab
 * already shown does nothing. Results from child activities arrive here and are forwarded to the
 * fragment that handles them. A single chosen image path is passed on to SendImgActivity, and the
 * back key is handled by DoubleClickExitHelper.
 */
package com.ralbetec.babybus.timetheme.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.babaybus.android.fw.helper.DoubleClickExitHelper;
import com.babaybus.android.fw.helper.Helper;
import com.babaybus.android.fw.helper.NavigationHelper;
import com.ralbetec.babybus.timetheme.R;
import com.ralbetec.babybus.timetheme.account.ui.UserCenterFragment;
import com.ralbetec.babybus.timetheme.base.MoreSelectImageActivity;
import com.ralbetec.babybus.timetheme.common.AppConstants;
import com.ralbetec.babybus.timetheme.send.ui.SendImgActivity;

import java.util.ArrayList;

/**
 * 主页面
 * 
 */
public class HomeActivity extends MoreSelectImageActivity {

	/**
	 * Values for currentType. reload sets currentType to -1, which matches neither value, so the
	 * first switch always loads a fragment.
	 */
	private final int USER_HOME = 0;
	private final int USER_CENTER = 1;

	private int currentType;

	private HomeFragment homeFragment;
	private UserCenterFragment userCenterFragment;
	private Button userAction;
	private DoubleClickExitHelper doubleClickExitHelper;

	/**
	 * Shared by the top button and the three tabs, so one switch on the view id routes every
	 * click.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_time_impression:
				switchFragment(USER_HOME);
				break;
			case R.id.tv_time_tunnel:
				// Choosing between the album and the camera is left to the inherited
				// isAlbumOrCamera.
				isAlbumOrCamera(v);
				break;
			case R.id.tv_time_center:
				switchFragment(USER_CENTER);
				break;
			case R.id.btn_user_action:
				// The drawer exists only in HomeFragment, so the button does nothing while the
				// user center is showing. It is also hidden then.
				if (currentType == USER_HOME && Helper.isNotNull(homeFragment)) {
					homeFragment.setLeftMenuFlag();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		initializationData();
	}

	@Override
	protected void initActionBar() {
		hideActionBar();
	}

	/**
	 * 初期化view
	 */
	@Override
	protected void initViews() {
		// userAction must be set before reload runs, because switchFragment changes its
		// visibility.
		userAction = (Button) findView(R.id.btn_user_action);
		userAction.setOnClickListener(onClickListener);
		findViewById(R.id.tv_time_impression).setOnClickListener(onClickListener);
		findViewById(R.id.tv_time_tunnel).setOnClickListener(onClickListener);
		findViewById(R.id.tv_time_center).setOnClickListener(onClickListener);
	}

	/**
	 * 初期化数据
	 */
	@Override
	protected void reload() {
		currentType = -1;

		switchFragment(USER_HOME);

		// Created here, so doBack needs reload to have run before the back key is pressed.
		doubleClickExitHelper = new DoubleClickExitHelper(this);
	}

	/**
	 * 首页和用户中心Fragment切换显示
	 */
	private void switchFragment(int type) {
		// Loads a fragment only when the type changes. For example, tapping tv_time_center twice
		// loads UserCenterFragment once. Each fragment is created once and reused on later
		// switches.
		if (type != currentType) {
			Fragment fragment = null;
			switch (type) {
			case USER_HOME:
				if (Helper.isNull(homeFragment)) {
					homeFragment = new HomeFragment();
				}
				userAction.setVisibility(View.VISIBLE);
				fragment = homeFragment;
				break;
			case USER_CENTER:
				if (Helper.isNull(userCenterFragment)) {
					userCenterFragment = new UserCenterFragment();
				}
				userAction.setVisibility(View.GONE);
				fragment = userCenterFragment;
				break;
			default:
				break;
			}
			// currentType is updated before loading, so the next call with the same type is
			// skipped.
			currentType = type;
			loadFragment(R.id.fl_fragment, fragment);
		}
	}

	/**
	 * 子Activity跳转后返回状态处理
	 * 
	 * @param requestCode
	 *            请求码
	 * @param resultCode
	 *            返回码
	 * @param data
	 *            回传数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 先判断resultCode，resultCode通过之后再进行requestCode比较
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			// HomeFragment starts its child activities with these two codes. Their results reach
			// this activity, so they are passed on to the fragment.
			case AppConstants.PARAM.USER_BABY_ACTIVITY:
			case AppConstants.PARAM.ADD_USER_BABY:
				homeFragment.onActivityResult(requestCode, resultCode, data);
				break;
			// Result codes not listed here, and any result other than RESULT_OK, are dropped.
			case AppConstants.PARAM.USER_CENTER_CHANGE:
				userCenterFragment.onActivityResult(requestCode, resultCode, data);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 双击退出app
	 */
	@Override
	protected void doBack(int keyCode, KeyEvent event) {
		// The key event is passed on unchanged. Whether the app exits is decided by the helper.
		doubleClickExitHelper.onKeyDown(keyCode, event);
	}

	/**
	 * 获取选中照片路径
	 */
	@Override
	protected void singleImagePath(String path) {
		// An empty path starts nothing. Otherwise the path goes to SendImgActivity under
		// PAGE_IMG_PATH.
		if (Helper.isNotEmpty(path)) {
			Bundle bundle = new Bundle();
			bundle.putString(AppConstants.PARAM.PAGE_IMG_PATH, path);
			// 跳转到发送图片界面
			NavigationHelper.pushupActivityForResult(this, SendImgActivity.class, bundle, AppConstants.PARAM.VIEW_CHANGE);
		}
	}

	/**
	 * 获取选中照片路径
	 */
	@Override
	protected void moreImagePath(ArrayList<String> moreImageList) {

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
