/*
 * Shows one paged, pull-to-refresh timeline list on the shared AppListViewFragment base. pageType
 * comes from the fragment arguments that HomeFragment sets, and goes into the request URL together
 * with the token and the current pageNo. Responses are parsed into HomeTimeData items for
 * HomeAdapter. Tapping an item opens TimeReplyActivity with the whole list and the tapped
 * position.
 */
package com.ralbetec.babybus.timetheme.home.ui;

import android.os.Bundle;

import com.babaybus.android.fw.base.adapter.BasicsAdapter;
import com.babaybus.android.fw.bean.BaseRespBean;
import com.babaybus.android.fw.helper.Helper;
import com.babaybus.android.fw.helper.NavigationHelper;
import com.ralbetec.babybus.timetheme.R;
import com.ralbetec.babybus.timetheme.base.AppListViewFragment;
import com.ralbetec.babybus.timetheme.bean.resp.HomeTimeData;
import com.ralbetec.babybus.timetheme.common.AppConstants;
import com.ralbetec.babybus.timetheme.common.AppData;
import com.ralbetec.babybus.timetheme.common.AppHelper;
import com.ralbetec.babybus.timetheme.common.CommonMethod;
import com.ralbetec.babybus.timetheme.home.adapter.HomeAdapter;
import com.ralbetec.babybus.timetheme.reply.ui.TimeReplyActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 时间点Fragment界面
 * 
 */
public class HomeTimeFragment extends AppListViewFragment<HomeTimeData> {

	private int pageType;

	/**
	 * 获取参数集合
	 */
	@Override
	protected void getParams() {
		super.getParams();
		// R.id.btn_growth_time is passed as the second argument alongside the arguments bundle.
		pageType = CommonMethod.getBundle(getArguments(), R.id.btn_growth_time);
	}

	@Override
	protected int setPullToRefreshListViewID() {
		return R.id.prv_pull_on;
	}

	@Override
	protected int setContentViewID() {
		return R.layout.fragment_time_content;
	}

	@Override
	protected void getDataErrorFrame() {
		// Both the error case and the no-data case fall back to showing the normal content frame.
		showContentFrame();
	}

	@Override
	protected void getDataNoDataClick() {
		showContentFrame();
	}

	@Override
	protected BaseRespBean<List<HomeTimeData>> analyticalItemData(String result) {
		return AppHelper.getListRespBean(result, HomeTimeData.class);
	}

	@Override
	protected BasicsAdapter<HomeTimeData> initAdapter() {
		return new HomeAdapter(act, dataList);
	}

	@Override
	protected String setItemUrl() {
		// pageNo changes the URL on each page load. For example, page 2 of GROWTH_TIME sends the
		// same token and type with pageNo set to 2.
		return AppHelper.getUrl(AppConstants.URL.URL_TIME_INDEX, AppData.getToken(), pageType, pageNo);
	}

	@Override
	protected void clickJump(int position) {
		// Positions beyond the current list are ignored. The whole list is cast to Serializable
		// and sent together with the tapped index.
		if (Helper.isNotNull(dataList) && position < dataList.size()) {
			Bundle bundle = new Bundle();
			bundle.putInt(AppConstants.PARAM.PAGE_IMG_POSITION, position);
			bundle.putSerializable(AppConstants.PARAM.PAGE_IMG_PATH, (Serializable) dataList);
			NavigationHelper.slideActivityForResult(act, TimeReplyActivity.class, bundle, 0);
		}
	}
}
