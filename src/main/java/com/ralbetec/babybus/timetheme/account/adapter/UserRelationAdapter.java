/*
 * Binds UserRelation entries to single-line rows showing each entry's relation text. getShowData
 * picks the entry, setViewHolder inflates a row and tags it with its ViewHolder, getViewHolder
 * reuses that tag, and setItemData writes the text. So the holder and current-entry fields must be
 * set for a position before its data is filled.
 */
package com.ralbetec.babybus.timetheme.account.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.babaybus.android.fw.base.adapter.BasicsAdapter;
import com.babaybus.android.fw.helper.Helper;
import com.babaybus.android.fw.helper.ResourceHelper;
import com.ralbetec.babybus.timetheme.R;
import com.ralbetec.babybus.timetheme.bean.UserRelation;

import java.util.List;

public class UserRelationAdapter extends BasicsAdapter<UserRelation> {

    private ViewHolder holder;

    private UserRelation userRelation;

    public UserRelationAdapter(Context act, List<UserRelation> dataList) {
        super(act, dataList);
    }

    @Override
    protected void getShowData(int position) {
        // A null list or an out-of-range position leaves the previous entry in place.
        if(Helper.isNotNull(dataList) && position<dataList.size()){
            userRelation = dataList.get(position);
        }
    }

    @Override
    protected boolean viewIsNull(View convertView) {
        // Untagged views are rebuilt rather than reused.
        return Helper.isNull(convertView) || Helper.isNull(convertView.getTag());
    }

    @Override
    protected View setViewHolder(View convertView) {
        convertView = ResourceHelper.loadLayout(act, R.layout.item_user_relation);
            holder = new ViewHolder();
        holder.userRelation = (TextView)convertView.findViewById(R.id.tv_user_relation);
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
    // Rows without a holder are left unfilled.
    if(Helper.isNotNull(holder)){
            holder.userRelation.setText(userRelation.getRelation());
        }
    }

    class ViewHolder{
        TextView userRelation;
    }

}
