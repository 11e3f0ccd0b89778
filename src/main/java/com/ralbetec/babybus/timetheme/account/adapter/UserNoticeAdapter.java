/*
 * Binds connection notices to rows that show the sender's icon, name and message text, plus an
 * agree button, and reports taps to the UserNoticeListener given at construction. The hooks share
 * the holder and current-notice fields. getShowData selects the notice, setViewHolder or
 * getViewHolder supplies the row's ViewHolder, and then setItemData and setItemListener fill and
 * wire that row. The image value is passed through CommonMethod.getImgUrl before it is loaded.
 */
package com.ralbetec.babybus.timetheme.account.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.babaybus.android.fw.base.adapter.BasicsAdapter;
import com.babaybus.android.fw.helper.Helper;
import com.babaybus.android.fw.helper.ResourceHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralbetec.babybus.timetheme.R;
import com.ralbetec.babybus.timetheme.base.interfaces.UserNoticeListener;
import com.ralbetec.babybus.timetheme.bean.resp.UserNoticeRespBean;
import com.ralbetec.babybus.timetheme.common.CommonMethod;
import com.ralbetec.babybus.timetheme.wiget.CircleImageViewMatrix;

import java.util.List;

public class UserNoticeAdapter extends BasicsAdapter<UserNoticeRespBean> {

    private ViewHolder holder;

    private UserNoticeRespBean userNoticeRespBean;

    private UserNoticeListener userNoticeListener;  //同意连接回调

    public UserNoticeAdapter(Context act, List<UserNoticeRespBean> dataList,UserNoticeListener userNoticeListener) {
        super(act, dataList);
        this.userNoticeListener = userNoticeListener;
    }

    @Override
    protected void getShowData(int position) {
        // An out-of-range position keeps the notice from the previous call.
        if(Helper.isNotNull(dataList) && position<dataList.size()){
            userNoticeRespBean = dataList.get(position);
        }
    }

    @Override
    protected boolean viewIsNull(View convertView) {
        return Helper.isNull(convertView) || Helper.isNull(convertView.getTag());
    }

    @Override
    protected View setViewHolder(View convertView) {
        // The passed view is ignored and a fresh row is inflated. The holder is stored as the tag
        // so viewIsNull and getViewHolder can recognise and reuse the row.
        convertView = ResourceHelper.loadLayout(act, R.layout.item_user_notice);
        holder = new ViewHolder();
        holder.noticeContent = (RelativeLayout)convertView.findViewById(R.id.rl_notice_content);
        holder.userIcon = (CircleImageViewMatrix)convertView.findViewById(R.id.civ_user_icon);
        holder.userAgree = (Button)convertView.findViewById(R.id.btn_user_agree);
        holder.userName = (TextView)convertView.findViewById(R.id.tv_user_name);
        holder.userContent = (TextView)convertView.findViewById(R.id.tv_user_content);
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
        // Skipped when no holder was found for the row.
        if (Helper.isNotNull(holder)) {
            holder.userName.setText(userNoticeRespBean.getUser_name());
            holder.userContent.setText(userNoticeRespBean.getContent());
            ImageLoader.getInstance().displayImage(CommonMethod.getImgUrl(userNoticeRespBean.getImg()), holder.userIcon);
        }
    }

    @Override
    protected void setItemListener(int position) {
        if(Helper.isNotNull(holder)){
            // Both the button and the content area get new listeners on every bind, so a reused
            // row reports the position it was bound to most recently.
            holder.userAgree.setOnClickListener(new MyOnClick(position));
            holder.noticeContent.setOnClickListener(new MyOnClick(position));
        }
    }


    /**
     * Remembers the row position at bind time and routes a tap by the clicked view's id. Ids other
     * than the two below are ignored.
     */
    class MyOnClick implements View.OnClickListener{
        private int position;
        public MyOnClick(int position){
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.rl_notice_content: userNoticeListener.agreeContent(position);break; //显示同意相连接的dialog
                case R.id.btn_user_agree: userNoticeListener.userAgree(position);break; //同意连接
            }
        }
    }

    class ViewHolder{
        RelativeLayout noticeContent;
        CircleImageViewMatrix userIcon;
        Button userAgree;
        TextView userName;
        TextView userContent;
    }

}
