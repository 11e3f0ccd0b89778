/*
 * Pull-to-refresh listener that, on each pull event, sets the loading layout's pull, release and
 * refreshing labels. Which label set it uses depends on whether the view is pulling from the
 * start.
 */
package com.ralbetec.babybus.timetheme.base.interfaces;

import android.content.Context;
import android.view.View;

import com.babaybus.android.fw.base.BaseApplication;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ralbetec.babybus.timetheme.R;

/**
 * 刷新事件回调
 * 
 *
 */
public class PullEventListener<T extends View> implements PullToRefreshBase.OnPullEventListener<T>{

	@Override
	public void onPullEvent(PullToRefreshBase<T> refreshView, PullToRefreshBase.State state,
			PullToRefreshBase.Mode direction) {
		// Label strings come from the application instance, not from the refresh view's own
		// context.
		final Context context = BaseApplication.getInstance();
		// The choice follows the view's current mode, not the direction argument; any mode other
		// than PULL_FROM_START gets the bottom labels.
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			refreshView.getLoadingLayoutProxy()
					.setPullLabel(context.getString(R.string.pull_label_top_first));
			refreshView.getLoadingLayoutProxy()
					.setReleaseLabel(context.getString(R.string.pull_label_top_last));
			// Both branches set the same refreshing label; only the pull and release texts differ.
			refreshView.getLoadingLayoutProxy().setRefreshingLabel(
					context.getString(R.string.pull_label_refresh));
		} else {
			refreshView.getLoadingLayoutProxy()
					.setPullLabel(context.getString(R.string.pull_label_bottom_first));
			refreshView.getLoadingLayoutProxy()
					.setReleaseLabel(context.getString(R.string.pull_label_bottom_last));
			refreshView.getLoadingLayoutProxy().setRefreshingLabel(
					context.getString(R.string.pull_label_refresh));
		}
	}

}
