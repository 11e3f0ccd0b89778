/*
 * Runs the "my time" area: a drawer holding the user's baby list, and one of three
 * HomeTimeFragment lists swapped into fl_fragment. leftMenuFlag mirrors the drawer's open state
 * through a drawer listener, and setLeftMenuFlag, called by HomeActivity's top button, uses it to
 * toggle the drawer. The baby list is fetched with BabyHttpRequest into a list the adapter was
 * built over. It is fetched again when HomeActivity forwards a successful ADD_USER_BABY result.
 * Results from AddBabyActivity and BrowseBabyActivity come back through HomeActivity, which
 * forwards them here.
 */
package com.ralbetec.babybus.timetheme.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.babaybus.android.fw.bean.BaseRespBean;
import com.babaybus.android.fw.helper.Helper;
import com.babaybus.android.fw.helper.NavigationHelper;
import com.babaybus.android.fw.helper.ToastHelper;
import com.babaybus.android.fw.net.Request;
import com.ralbetec.babybus.timetheme.R;
import com.ralbetec.babybus.timetheme.account.ui.AddBabyActivity;
import com.ralbetec.babybus.timetheme.account.ui.BrowseBabyActivity;
import com.ralbetec.babybus.timetheme.base.MoreFragment;
import com.ralbetec.babybus.timetheme.bean.resp.HomeUserBabyRespBean;
import com.ralbetec.babybus.timetheme.common.AppConstants;
import com.ralbetec.babybus.timetheme.common.AppData;
import com.ralbetec.babybus.timetheme.common.AppHelper;
import com.ralbetec.babybus.timetheme.common.CommonMethod;
import com.ralbetec.babybus.timetheme.home.adapter.HomeBabyAdapter;
import com.ralbetec.babybus.timetheme.net.BabyHttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的时光
 * 
 */
public class HomeFragment extends MoreFragment {

	/**
	 * Holds the page type now shown, one of GROWTH_TIME, PARENTS_GROUP or MEMORABILIA. reload sets
	 * it to -1.
	 */
	private int currentType;

	private LinearLayout menuHome;
	private DrawerLayout mDrawerLayout;
	private ListView myBaby;

	/**
	 * One instance per page type, created on first use and reused afterwards.
	 */
	private HomeTimeFragment growthTime;
	private HomeTimeFragment parentsGroup;
	private HomeTimeFragment memorabilia;

	private boolean leftMenuFlag; // true:打开 false:关闭

	private List<HomeUserBabyRespBean> dataList;
	private HomeBabyAdapter babyAdapter;

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// TODO 这里需要定义切换宝宝的接口
		}
	};

	/**
	 * Drives the three page buttons and the two drawer actions, adding a baby and editing baby
	 * data.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_growth_time:
				switchFragment(AppConstants.PARAM.GROWTH_TIME);
				break;
			case R.id.btn_parents_group:
				switchFragment(AppConstants.PARAM.PARENTS_GROUP);
				break;
			case R.id.btn_memorabilia:
				switchFragment(AppConstants.PARAM.MEMORABILIA);
				break;
			case R.id.btn_add_baby:
				// The result comes back to HomeActivity, which forwards ADD_USER_BABY and
				// USER_BABY_ACTIVITY to this fragment.
				NavigationHelper.slideActivityForResult(getActivity(), AddBabyActivity.class, null, AppConstants.PARAM.ADD_USER_BABY);
				break;
			case R.id.ll_change_baby_data:
				Bundle bundle = new Bundle();
				bundle.putBoolean(AppConstants.PARAM.IS_EDITOR, true);
				// IS_EDITOR set to true opens BrowseBabyActivity in editing mode. Its result comes
				// back as USER_BABY_ACTIVITY.
				NavigationHelper.slideActivityForResult(getActivity(), BrowseBabyActivity.class, bundle, AppConstants.PARAM.USER_BABY_ACTIVITY);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Keeps leftMenuFlag in step with the drawer, including when the user drags it open or shut
	 * instead of using the top button.
	 */
	private DrawerLayout.SimpleDrawerListener simpleDrawerListener = new DrawerLayout.SimpleDrawerListener() {

		@Override
		public void onDrawerOpened(View drawerView) {
			leftMenuFlag = true;
		}

		@Override
		public void onDrawerClosed(View drawerView) {
			leftMenuFlag = false;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_home);
		initializationData();
	}

	@Override
	protected void initViews() {
		menuHome = (LinearLayout) findView(R.id.ll_menu_home);
		myBaby = (ListView) findView(R.id.lv_my_baby);
		mDrawerLayout = (DrawerLayout) findView(R.id.dl_home);
		mDrawerLayout.setDrawerListener(simpleDrawerListener);
		findView(R.id.btn_growth_time).setOnClickListener(onClickListener);
		findView(R.id.btn_parents_group).setOnClickListener(onClickListener);
		findView(R.id.btn_memorabilia).setOnClickListener(onClickListener);
		findView(R.id.btn_add_baby).setOnClickListener(onClickListener);
		findView(R.id.ll_change_baby_data).setOnClickListener(onClickListener);
	}

	@Override
	protected void reload() {
		leftMenuFlag = false;
		// -1 matches no page, so switchFragment below always loads the first list.
		currentType = -1;

		switchFragment(AppConstants.PARAM.GROWTH_TIME);

		// The list and adapter must exist before requestBabyData, because its success callback
		// writes into dataList and babyAdapter.
		dataList = new ArrayList<HomeUserBabyRespBean>();
		babyAdapter = new HomeBabyAdapter(getActivity(), dataList);

		myBaby.setAdapter(babyAdapter);
		myBaby.setOnItemClickListener(onItemClickListener);
		requestBabyData();
	}

	/**
	 * 请求我的宝宝列表
	 */
	private void requestBabyData() {
		// A GET request to URL_BABY_INDEX with the user's token, and no extra parameters.
		new BabyHttpRequest().get(getActivity(), AppHelper.getUrl(AppConstants.URL.URL_BABY_INDEX, AppData.getToken()), null,
				new Request.ResultProcess() {
					@Override
					public void success(String result, Object... extras) {
						BaseRespBean<List<HomeUserBabyRespBean>> entity = AppHelper.getListRespBean(result, HomeUserBabyRespBean.class);
						// The list is replaced only when parsing works, the response reports
						// success and the data is non-empty. For example, an empty list from the
						// server leaves the babies shown before in place.
						if (Helper.isNotNull(entity) && entity.isSuccess() && Helper.isNotEmpty(entity.getData())) {
							// The list is refilled in place, not swapped for a new one, because
							// the adapter was built over this list object.
							dataList.clear();
							dataList.addAll(entity.getData());
							babyAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void fail(Exception e, Object... extras) {
						// A failed request shows only the exception's message, and the list stays
						// unchanged.
						ToastHelper.showToast(e.getMessage());
					}
				});
	}

	/**
	 * listView切换显示
	 */
	private void switchFragment(int type) {
		// The three page types map to growthTime, parentsGroup and memorabilia. Each is built once
		// with its type as its argument, and HomeTimeFragment reads that type back as pageType.
		if (type != currentType) {
			Fragment fragment = null;
			switch (type) {
			case AppConstants.PARAM.GROWTH_TIME:
				if (Helper.isNull(growthTime)) {
					growthTime = new HomeTimeFragment();
					growthTime.setArguments(CommonMethod.setBundle(AppConstants.PARAM.GROWTH_TIME));
				}
				fragment = growthTime;
				break;
			case AppConstants.PARAM.PARENTS_GROUP:
				if (Helper.isNull(parentsGroup)) {
					parentsGroup = new HomeTimeFragment();
					parentsGroup.setArguments(CommonMethod.setBundle(AppConstants.PARAM.PARENTS_GROUP));
				}
				fragment = parentsGroup;
				break;
			case AppConstants.PARAM.MEMORABILIA:
				if (Helper.isNull(memorabilia)) {
					memorabilia = new HomeTimeFragment();
					memorabilia.setArguments(CommonMethod.setBundle(AppConstants.PARAM.MEMORABILIA));
				}
				fragment = memorabilia;
				break;
			default:
				break;
			}
			currentType = type;
			loadFragment(R.id.fl_fragment, fragment);
		}
	}

	/**
	 * 调用动态切换菜单面板的功能
	 */
	public void setLeftMenuFlag() {
		// Toggles the drawer from the tracked state. The flag itself changes only when the drawer
		// listener reports the open or close.
		if (leftMenuFlag) {
			mDrawerLayout.closeDrawer(menuHome);
		} else {
			mDrawerLayout.openDrawer(menuHome);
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Activity.RESULT_OK == resultCode) {
			// 先判断resultCode，resultCode通过之后再进行requestCode比较
			switch (requestCode) {
			case AppConstants.PARAM.USER_BABY_ACTIVITY:
				// TODO 切换宝宝信息更新UI
				break;
			case AppConstants.PARAM.ADD_USER_BABY:
				// After a baby is added, the whole list is fetched again rather than patched
				// locally.
				requestBabyData();
				break;
			}
		}
	}

	@Override
	public void onGlobalErrorClick() {

	}

	@Override
	public void onGlobalNoDataClick() {

	}
}
