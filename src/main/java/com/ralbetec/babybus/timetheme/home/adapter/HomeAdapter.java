/*
 * Adapts timeline entries to list rows, each showing an image, content text and a time. The
 * row-building steps share state through two fields. getShowData picks the item for a position.
 * setViewHolder inflates and tags a new row, or getViewHolder recovers the holder from a recycled
 * row. setItemData then fills the holder from the item, so it relies on both fields having been
 * set for the same position just before.
 */
package com.ralbetec.babybus.timetheme.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.babaybus.android.fw.base.adapter.BasicsAdapter;
import com.babaybus.android.fw.helper.Helper;
import com.babaybus.android.fw.helper.ResourceHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralbetec.babybus.timetheme.R;
import com.ralbetec.babybus.timetheme.bean.resp.HomeTimeData;
import com.ralbetec.babybus.timetheme.common.CommonMethod;

import java.util.List;

public class HomeAdapter extends BasicsAdapter<HomeTimeData> {

	public HomeAdapter(Context act, List<HomeTimeData> dataList) {
		super(act, dataList);
	}

	private HomeTimeData homeTimeData;
	private ViewHolder holder;

	@Override
	protected void getShowData(int position) {
		if (Helper.isNotNull(dataList)) {
			// An out-of-range position leaves the previously chosen item in the field, and
			// setItemData then shows that item.
			if (position < dataList.size()) {
				homeTimeData = dataList.get(position);
			}
		}
	}

	@Override
	protected boolean viewIsNull(View convertView) {

		// A recycled view with no tag counts as needing a new layout, because getViewHolder casts
		// the tag to ViewHolder.
		return (Helper.isNull(convertView) || Helper.isNull(convertView
				.getTag()));
	}

	@Override
	protected View setViewHolder(View convertView) {
		convertView = ResourceHelper.loadLayout(act, R.layout.item_time_content);
		holder = new ViewHolder();
		holder.babyImg = (ImageView) convertView
				.findViewById(R.id.iv_baby_img);
		holder.babyImgContent = (TextView) convertView
				.findViewById(R.id.tv_baby_img_content);
		holder.babyImgTime = (TextView) convertView
				.findViewById(R.id.tv_baby_img_time);
		// Storing the holder as the tag lets a recycled row be refilled without looking up its
		// views again.
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	protected View getViewHolder(View convertView) {
		if (Helper.isNotNull(convertView)) {
			holder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}

	@Override
	protected void setItemData(int position) {
		holder.babyImgContent.setText(homeTimeData.getContent());
		holder.babyImgTime.setText(homeTimeData.getTime());
		// The image path goes through CommonMethod.getImgUrl, so a relative path is prefixed with
		// the image base URL and an empty one becomes "".
		ImageLoader.getInstance().displayImage(CommonMethod.getImgUrl(homeTimeData.getImg()), holder.babyImg);
	}

	class ViewHolder {
		ImageView babyImg;
		TextView babyImgContent;
		TextView babyImgTime;
	}

}
