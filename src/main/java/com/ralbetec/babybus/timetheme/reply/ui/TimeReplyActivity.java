/*
 * Full-screen viewer for a list of HomeTimeData entries passed in the intent, with one pager page
 * per entry and that entry's time and content shown beside the picture. getIntentParams supplies
 * the list and start index, reload maps each entry's img through CommonMethod.getImgUrl into
 * TimeReplyAdapter, and page changes keep positon and the two text views in step. A tap on a
 * picture toggles the bottom bar, back button and content text, and the change button opens
 * SendImgActivity for the entry on screen.
 */
package com.ralbetec.babybus.timetheme.reply.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.babaybus.android.fw.helper.Helper;
import com.babaybus.android.fw.helper.NavigationHelper;
import com.ralbetec.babybus.timetheme.R;
import com.ralbetec.babybus.timetheme.base.AppActionBarActivity;
import com.ralbetec.babybus.timetheme.base.interfaces.TimeContentListener;
import com.ralbetec.babybus.timetheme.bean.resp.HomeTimeData;
import com.ralbetec.babybus.timetheme.common.AppConstants;
import com.ralbetec.babybus.timetheme.common.CommonMethod;
import com.ralbetec.babybus.timetheme.reply.adapter.TimeReplyAdapter;
import com.ralbetec.babybus.timetheme.send.ui.SendImgActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论界面
 */
public class TimeReplyActivity extends AppActionBarActivity {
    private ViewPager pager;
    private RelativeLayout llBottom;
    /**
     * Records whether the overlay views are visible; reload starts it at true and each tap flips
     * it through the return values of showView and hideView.
     */
    private boolean isShow;
    private List<HomeTimeData> dataList;
    private List<String> imgList ;
    /**
     * Index of the entry on screen; starts at the intent's PAGE_IMG_POSITION and is updated on
     * every page change.
     */
    private int positon;
    private ImageButton backBtn;
    private Button changeData;
    private TextView timeDate;
    private TextView content;

    //时光隧道项listener
    private TimeContentListener timeContentListener = new TimeContentListener() {
        @Override
        public void clickImg() {
            // hideView returns false and showView returns true, so one assignment both switches
            // visibility and stores the new state; e.g. the first tap after reload: isShow true,
            // hideView runs, isShow becomes false.
            isShow = isShow ? hideView() : showView();
        }
    };

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // reload also calls this directly, so any index given here must be below
            // dataList.size().
            positon = position;
            timeDate.setText(dataList.get(position).getTime());
            content.setText(dataList.get(position).getContent());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_reply);
        //初始化数据
        initializationData();
    }

    @Override
    protected void getIntentParams() {
        Intent intent = getIntent();
        //获取参数
        if (Helper.isNotNull(intent) && intent.hasExtra(AppConstants.PARAM.PAGE_IMG_PATH) &&
                intent.hasExtra(AppConstants.PARAM.PAGE_IMG_POSITION)) {
            positon = intent.getIntExtra(AppConstants.PARAM.PAGE_IMG_POSITION, 0);
            // The extra must hold a serialized List of HomeTimeData for this cast to hold when the
            // list is used.
            dataList = (List<HomeTimeData>) intent.getSerializableExtra(AppConstants.PARAM.PAGE_IMG_PATH);
        }
    }

    @Override
    protected void initActionBar() {
        hideActionBar();
    }

    @Override
    protected void initViews() {
        //viewpager
        pager = findView(R.id.vp_img_content);
        llBottom = findView(R.id.ll_bottom);
        backBtn = findView(R.id.btn_back);
        changeData = findView(R.id.btn_change_data);
        timeDate = findView(R.id.tv_time_date);
        content = findView(R.id.tv_content);
        backBtn.setOnClickListener(onClickListener);
        changeData.setOnClickListener(onClickListener);
    }

    @Override
    protected void reload() {
        // The overlay counts as shown at start, so the first tap hides it.
        isShow = true;
        // One page per entry read from the intent, each showing its entry's picture.
        if (Helper.isNull(dataList)) {
            dataList = new ArrayList<>();
        }
        imgList = new ArrayList<>();
        for (HomeTimeData data : dataList) {
            imgList.add(CommonMethod.getImgUrl(data.getImg()));
        }
        // The address list is rebuilt on each reload, so a new adapter replaces any earlier one.
        pager.setAdapter(new TimeReplyAdapter(imgList,timeContentListener));
        pager.setCurrentItem(positon);
        // The listener is attached after setCurrentItem, so the jump to positon fires no callback;
        // the direct call below fills the date and content for the first page.
        pager.setOnPageChangeListener(onPageChangeListener);
        // Covers the empty case: with no extras dataList is empty and positon is 0, so no text is
        // set.
        if (positon < dataList.size()) {
            onPageChangeListener.onPageSelected(positon);
        }
    }

    private boolean showView(){
        llBottom.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.VISIBLE);
        content.setVisibility(View.VISIBLE);
        return true;
    }

    private boolean hideView(){
        llBottom.setVisibility(View.GONE);
        backBtn.setVisibility(View.GONE);
        content.setVisibility(View.GONE);
        return false;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void doBack(int keyCode, KeyEvent event) {
        // No result data is returned.
        NavigationHelper.finish(this, RESULT_OK, null);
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

    /**
     * 按钮点击事件
     * **/
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //返回按钮
                case R.id.btn_back:
                    // doBack ignores both arguments, so -1 and null are enough.
                    doBack(-1,null);
                    break;
                //更改按钮
                case R.id.btn_change_data:
                    // Guards against a null list and against a start position past the end of
                    // dataList. positon follows the page on screen, so the shown entry is edited.
                    if (Helper.isNotNull(dataList) && positon < dataList.size()) {
                        Bundle bundle = new Bundle();
                        // The entry itself goes over as a Serializable; SendImgActivity reads it
                        // back from CHANGE_IMG_PATH, and that extra puts it in edit mode.
                        bundle.putSerializable(AppConstants.PARAM.CHANGE_IMG_PATH,dataList.get(positon));
                        // onActivityResult here does nothing with the reply.
                        NavigationHelper.pushupActivityForResult(TimeReplyActivity.this,
                                SendImgActivity.class, bundle, AppConstants.PARAM.VIEW_CHANGE);
                    }
                    break;
            }
        }
    };

}
