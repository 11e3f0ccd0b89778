/*
 * Lets the user pick or type a relation for the current baby and hands it back to the page that
 * opened it. getIntentParams keeps any relation passed in under USER_RELATION, and reload puts
 * that relation into the edit box. reload also fills a grid with the entries of
 * R.array.user_relation. Tapping a grid cell copies its text into the edit box. Leaving by back
 * key or by swipe both return RESULT_OK with the edit box text under "data_list".
 */
package com.ralbetec.babybus.timetheme.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.babaybus.android.fw.helper.Helper;
import com.babaybus.android.fw.helper.NavigationHelper;
import com.babybus.android.wiget.ClearEditText;
import com.ralbetec.babybus.timetheme.R;
import com.ralbetec.babybus.timetheme.account.adapter.UserRelationAdapter;
import com.ralbetec.babybus.timetheme.base.AppActionBarActivity;
import com.ralbetec.babybus.timetheme.bean.UserRelation;
import com.ralbetec.babybus.timetheme.common.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * - description：设置当前宝宝的亲属关系
 */
public class ChangeUserRelationActivity extends AppActionBarActivity {
    //亲属关系修改文本
    private ClearEditText userRelation;
    //关系的宫格控件
    private GridView gvUserRelation;
    //关系数据
    private List<UserRelation> dataList;

    /**
     * Relation handed in under USER_RELATION; it stays null when the extra is absent, and the edit
     * box is then left empty.
     */
    private String relationData;

    //创建时调用
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_user_relation);
        initializationData();
    }

    /**
     * 获取上一个页面传递的参数
     */
    @Override
    protected void getIntentParams() {
        Intent intent = getIntent();
        // A null intent or a missing extra leaves relationData null, so reload then skips the
        // prefill.
        if (Helper.isNotNull(intent) && intent.hasExtra(AppConstants.PARAM.USER_RELATION)) {
            relationData = intent.getStringExtra(AppConstants.PARAM.USER_RELATION);
        }
    }

    //actionbar设置
    @Override
    protected void initActionBar() {
        setIdentificationTextAsUpAndSwipeBackEnableThree(R.string.text_return, R.string.text_binding_relationship);
    }

    //view初始化
    @Override
    protected void initViews() {
        userRelation = (ClearEditText) findView(R.id.et_user_relation);
        gvUserRelation = (GridView) findView(R.id.gv_user_relation);
    }

    //重载
    @Override
    protected void reload() {
        //关系 ui数据绑定
        if (Helper.isNotEmpty(relationData)) {
            // Prefills only a non-empty relation, so the edit box keeps its own content when
            // nothing was passed in.
            userRelation.setText(relationData);
        }
        // Builds a new list on each reload with one UserRelation per array entry, each flagged
        // false, so a repeated reload replaces the earlier list and adapter.
        String[] string = getResources().getStringArray(R.array.user_relation);
        dataList = new ArrayList<>();
        for (int i = 0, size = string.length; i < size; i++) {
            dataList.add(new UserRelation(string[i], false));
        }
        gvUserRelation.setAdapter(new UserRelationAdapter(getApplicationContext(), dataList));
        gvUserRelation.setOnItemClickListener(onItemClickListener);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Ignores positions past the end of the list, and also taps made while the list is
            // empty.
            if (Helper.isNotEmpty(dataList) && position < dataList.size()) {
                if (Helper.isNotNull(userRelation)) {
                    // Overwrites whatever the user typed with the tapped relation; the user can
                    // still edit it afterwards.
                    userRelation.setText(dataList.get(position).getRelation());
                }
            }
        }
    };


    //返回结果
    private Intent backData() {
        Intent intent = new Intent();
        // The text is returned as typed, even when empty. ChangeUserDataActivity reads it under
        // this same "data_list" key.
        intent.putExtra("data_list", userRelation.getText().toString());
        return intent;
    }

    /**
     * 返回键摧毁本身
     */
    @Override
    protected void doBack(int keyCode, KeyEvent event) {
        // Always finishes with RESULT_OK, so pressing back counts as confirming the relation in
        // the edit box.
        NavigationHelper.finish(ChangeUserRelationActivity.this, RESULT_OK, backData());
    }

    /**
     * 侧滑时返回的结果
     */
    @Override
    protected void setResultForSwipeBack(Activity act) {
        // Sets the same result as the back key, so a swipe-back delivers the edit box text to the
        // caller as well.
        NavigationHelper.setResult(ChangeUserRelationActivity.this, RESULT_OK, backData());
    }

    @Override
    public void onGlobalErrorClick() {

    }

    @Override
    public void onGlobalNoDataClick() {

    }
}
