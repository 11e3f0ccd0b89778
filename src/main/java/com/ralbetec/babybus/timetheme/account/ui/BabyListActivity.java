/*
 * Shows two lists of babies, the user's own and those of relatives, each fed by its own
 * BabyListAdapter. Each list is filled by one request to the baby-list endpoint for its type.
 * reload builds fresh lists and adapters and starts both requests, whose callbacks append the
 * returned records and refresh the matching adapter. Tapping a row opens BrowseBabyActivity, which
 * is editable only from the user's list. The two add buttons open AddBabyActivity or
 * AddParentsBabyActivity for a result, and only RESULT_OK from AddBabyActivity triggers another
 * reload.
 */
package com.ralbetec.babybus.timetheme.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.babaybus.android.fw.bean.BaseRespBean;
import com.babaybus.android.fw.helper.Helper;
import com.babaybus.android.fw.helper.NavigationHelper;
import com.babaybus.android.fw.helper.ToastHelper;
import com.babaybus.android.fw.net.Request;
import com.ralbetec.babybus.timetheme.R;
import com.ralbetec.babybus.timetheme.account.adapter.BabyListAdapter;
import com.ralbetec.babybus.timetheme.base.AppActionBarActivity;
import com.ralbetec.babybus.timetheme.bean.resp.BabyDataRespBean;
import com.ralbetec.babybus.timetheme.common.AppConstants;
import com.ralbetec.babybus.timetheme.common.AppData;
import com.ralbetec.babybus.timetheme.common.AppHelper;
import com.ralbetec.babybus.timetheme.net.BabyHttpRequest;

import java.util.ArrayList;
import java.util.List;

public class BabyListActivity extends AppActionBarActivity {


    /**
     * Backing lists shared with the adapters; the request callbacks append to them.
     */
    private List<BabyDataRespBean> userList;
    private List<BabyDataRespBean> relativeList;
    private BabyListAdapter userAdapter;
    private BabyListAdapter relativeAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_list);
        initializationData();
    }

    @Override
    protected void initActionBar() {
        setIdentificationTextAsUpAndSwipeBackEnableThree(R.string.text_return, R.string.text_baby_list);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.tv_add_user_baby).setOnClickListener(onClickListener);
        findViewById(R.id.tv_add_relative_baby).setOnClickListener(onClickListener);
    }

    @Override
    protected void reload() {
        // Each list is filled from its own request: type 0 the user's babies, 1 the relatives'.
        userList = new ArrayList<>();
        // Fresh lists on every reload matter because success appends with addAll, so reused lists
        // would show each baby again after a refresh.
        ListView userBabyList = (ListView)findView(R.id.lv_user_baby);
        userAdapter = new BabyListAdapter(getApplicationContext(),userList);
        userBabyList.setAdapter(userAdapter);
        userBabyList.setOnItemClickListener(new MyOnItemClickListener(USER_LIST));

        ListView relativeBabyList = (ListView)findView(R.id.lv_relative_baby);
        relativeList = new ArrayList<>();
        relativeAdapter = new BabyListAdapter(getApplicationContext(),relativeList);
        relativeBabyList.setAdapter(relativeAdapter);
        relativeBabyList.setOnItemClickListener(new MyOnItemClickListener(RELATION_LIST));
        // Adapters are attached before the requests so notifyDataSetChanged in the callbacks shows
        // the appended data. Each request writes only its own list and adapter.
        requestBabyList(USER_LIST, userList, userAdapter);
        requestBabyList(RELATION_LIST, relativeList, relativeAdapter);
    }

    /**
     * Builds the URL from the token and type and parses the reply as a list of BabyDataRespBean.
     * It appends the records only when the reply parsed, reports success and carries at least one
     * item; otherwise the list stays as it was and nothing is shown.
     */
    private void requestBabyList(int type, final List<BabyDataRespBean> list, final BabyListAdapter adapter) {
        new BabyHttpRequest().get(this, AppHelper.getUrl(AppConstants.URL.URL_BABY_LISTS, AppData.getToken(), type), null,
                new Request.ResultProcess() {
                    @Override
                    public void success(String result, Object... extras) {
                        BaseRespBean<List<BabyDataRespBean>> entity = AppHelper.getListRespBean(result, BabyDataRespBean.class);
                        if (Helper.isNotNull(entity) && entity.isSuccess() && Helper.isNotEmpty(entity.getData())) {
                            list.addAll(entity.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void fail(Exception e, Object... extras) {
                        // A failure shows only the exception message as a toast, and the list is
                        // left unchanged.
                        ToastHelper.showToast(e.getMessage());
                    }
                });
    }

    /**
     * Used both as the type sent to the server and to tell the two item-click listeners apart.
     */
    private final int USER_LIST = 0;
    private final int RELATION_LIST = 1;
    class MyOnItemClickListener implements ListView.OnItemClickListener{
        private int type;
        public MyOnItemClickListener(int type){
            this.type = type;
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle datas = new Bundle();
            // Rows from the user's list open in edit mode, rows from the relatives' list
            // read-only. BrowseBabyActivity hides its option button when this is false.
            datas.putBoolean(AppConstants.PARAM.IS_EDITOR,type==USER_LIST);
            // The USER_BABY_ACTIVITY request code is not handled in onActivityResult, so coming
            // back from browsing does not refresh the lists.
            NavigationHelper.slideActivityForResult(BabyListActivity.this,BrowseBabyActivity.class,datas,AppConstants.PARAM.USER_BABY_ACTIVITY);
        }
    }

    /**
     * Request code for AddParentsBabyActivity; onActivityResult ignores its result.
     */
    private final int ADD_RELATIVE_BABY = 70;
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_add_user_baby://添加我的宝贝
                    NavigationHelper.slideActivityForResult(BabyListActivity.this, AddBabyActivity.class, null,AppConstants.PARAM.ADD_USER_BABY);
                    break;
                case R.id.tv_add_relative_baby://添加到亲人的宝贝
                    NavigationHelper.slideActivityForResult(BabyListActivity.this, AddParentsBabyActivity.class, null,ADD_RELATIVE_BABY);
                    break;

            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AddBabyActivity returns RESULT_OK both after a successful upload and on back. So either
        // way of leaving that screen refetches both lists here.
        if (AppConstants.PARAM.ADD_USER_BABY == requestCode && RESULT_OK == resultCode) {
            reload();
        }
    }

    @Override
    protected void doBack(int keyCode, KeyEvent event) {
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

}
