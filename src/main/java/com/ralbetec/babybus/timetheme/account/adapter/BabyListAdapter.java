/*
 * Binds a list of baby records to rows that show a round icon, loaded from a URL by ImageLoader,
 * and the baby's name. The adapter hooks share two fields. getShowData picks the record for a
 * position, setViewHolder inflates a row and stores its ViewHolder as the view tag, getViewHolder
 * reads that tag back from a reused row, and setItemData fills the views. So setItemData needs
 * both fields set for the same position first.
 */
package com.ralbetec.babybus.timetheme.account.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.babaybus.android.fw.base.adapter.BasicsAdapter;
import com.babaybus.android.fw.helper.Helper;
import com.babaybus.android.fw.helper.ResourceHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralbetec.babybus.timetheme.R;
import com.ralbetec.babybus.timetheme.bean.resp.BabyDataRespBean;
import com.ralbetec.babybus.timetheme.wiget.CircleImageViewMatrix;

import java.util.List;

/**
 * Adapter for rows of BabyDataRespBean built from item_baby_data, showing each baby's icon and
 * name.
 */
public class BabyListAdapter extends BasicsAdapter<BabyDataRespBean> {

    private ViewHolder holder;

    private BabyDataRespBean babyDataRespBean;

    public BabyListAdapter(Context act, List<BabyDataRespBean> dataList) {
        super(act, dataList);
    }

    @Override
    protected void getShowData(int position) {
        // A null list or an out-of-range position leaves the record from the previous call in
        // place.
        if(Helper.isNotNull(dataList) && position<dataList.size()){
            babyDataRespBean = dataList.get(position);
        }
    }

    @Override
    protected boolean viewIsNull(View convertView) {
        // A view without a tag cannot be reused, because getViewHolder casts the tag to
        // ViewHolder.
        return Helper.isNull(convertView) || Helper.isNull(convertView.getTag());
    }

    @Override
    protected View setViewHolder(View convertView) {
        convertView = ResourceHelper.loadLayout(act, R.layout.item_baby_data);
        holder = new ViewHolder();
        holder.babyIcon = (CircleImageViewMatrix)convertView.findViewById(R.id.civ_baby_icon);
        holder.babyName = (TextView)convertView.findViewById(R.id.tv_baby_name);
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
        holder.babyName.setText(babyDataRespBean.getBabyName());
        ImageLoader.getInstance().displayImage(babyDataRespBean.getImg(), holder.babyIcon);
    }

    class ViewHolder{
        CircleImageViewMatrix babyIcon;
        TextView babyName;
    }

}
