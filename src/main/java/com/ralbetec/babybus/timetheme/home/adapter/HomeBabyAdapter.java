/*
 * Adapts a list of the user's babies to rows showing a round icon and a name. It follows the same
 * shared-field sequence as the timeline adapter. getShowData stores the item, setViewHolder
 * inflates the baby row layout and tags a holder, or getViewHolder reads the holder back from a
 * recycled row. setItemData then writes the name and loads the icon into the holder's views.
 */
package com.ralbetec.babybus.timetheme.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.babaybus.android.fw.base.adapter.BasicsAdapter;
import com.babaybus.android.fw.helper.Helper;
import com.babaybus.android.fw.helper.ResourceHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralbetec.babybus.timetheme.R;
import com.ralbetec.babybus.timetheme.bean.resp.HomeUserBabyRespBean;
import com.ralbetec.babybus.timetheme.common.CommonMethod;
import com.ralbetec.babybus.timetheme.wiget.CircleImageViewMatrix;

import java.util.List;

/**
 * 用户宝宝列表的适配器
 * 
 * 
 */
public class HomeBabyAdapter extends BasicsAdapter<HomeUserBabyRespBean> {

	public HomeBabyAdapter(Context act,
			List<HomeUserBabyRespBean> homeCommunityRespBeans) {
		super(act, homeCommunityRespBeans);
	}

	private HomeUserBabyRespBean homeUserBabyRespBean;
	private ViewHolder holder;

	@Override
	protected void getShowData(int position) {
		if (Helper.isNotNull(dataList)) {
			// If the position is past the list's end, the item from the previous call stays in
			// place and is shown again.
			if (position < dataList.size()) {
				homeUserBabyRespBean = dataList.get(position);
			}
		}
	}

	@Override
	protected boolean viewIsNull(View convertView) {

		// A view without a tag is rebuilt, since the cast in getViewHolder needs a ViewHolder tag.
		return (Helper.isNull(convertView) || Helper.isNull(convertView
				.getTag()));
	}

	@Override
	protected View setViewHolder(View convertView) {
		convertView = ResourceHelper.loadLayout(act,
				R.layout.item_user_baby_data);
		holder = new ViewHolder();
		holder.babyIcon = (CircleImageViewMatrix) convertView
				.findViewById(R.id.civ_baby_icon);
		holder.babyName = (TextView) convertView.findViewById(R.id.tv_baby_name);
		// The tag carries the holder, so reused rows skip findViewById.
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
		holder.babyName.setText(homeUserBabyRespBean.getBabyName());
		// CommonMethod.getImgUrl resolves the icon path: full http addresses are kept, relative
		// ones are prefixed with the image base URL, and an empty path gives "".
		ImageLoader.getInstance().displayImage(CommonMethod.getImgUrl(homeUserBabyRespBean.getBabyIcon()), holder.babyIcon);
	}

	class ViewHolder {
		CircleImageViewMatrix babyIcon;
		TextView babyName;
	}

}
