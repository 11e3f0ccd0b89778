/*
 * Serves as the personal center menu, with five rows that open other pages. initViews attaches one
 * shared listener to each row, and that listener switches on the view id. The user data row opens
 * ChangeUserDataActivity for a result with request code USER_CENTER_CHANGE. The baby, parents,
 * notice and settings rows open their pages without asking for a result.
 */
package com.ralbetec.babybus.timetheme.account.ui;

import android.os.Bundle;
import android.view.View;

import com.babaybus.android.fw.helper.NavigationHelper;
import com.ralbetec.babybus.timetheme.R;
import com.ralbetec.babybus.timetheme.base.AppFragment;
import com.ralbetec.babybus.timetheme.common.AppConstants;
import com.ralbetec.babybus.timetheme.setting.ui.SettingActivity;

/**
 * - description：个人中心
 */
public class UserCenterFragment extends AppFragment {


    //创建时调用
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_user_center);
        initializationData();
    }

    //view初始化
    @Override
    protected void initViews() {
        // Each row uses the same listener, so a new row needs both a line here and a case in the
        // switch below.
        findView(R.id.ll_user_data).setOnClickListener(onClickListener);
        findView(R.id.ll_baby_setting).setOnClickListener(onClickListener);
        findView(R.id.ll_parents_setting).setOnClickListener(onClickListener);
        findView(R.id.ll_notice).setOnClickListener(onClickListener);
        findView(R.id.ll_setting).setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                //个人信息
                case R.id.ll_user_data:
                    // Opens user data for a result; that page finishes with RESULT_OK and a null
                    // intent, so onActivityResult gets no data from it.
                    NavigationHelper.slideActivityForResult(getActivity(), ChangeUserDataActivity.class, null, AppConstants.PARAM.USER_CENTER_CHANGE);
                    break;
                //宝宝设置
                case R.id.ll_baby_setting:
                    // Opens the baby list without a bundle and without a result, so the fragment
                    // gets nothing back from it.
                    NavigationHelper.slideActivity(getActivity(), BabyListActivity.class, null, false);
                    break;
                //亲人设置
                case R.id.ll_parents_setting:
                    NavigationHelper.slideActivity(getActivity(), AddParentsBabyActivity.class, null, false);
                    break;
                //用户消息
                case R.id.ll_notice:
                    // The notice page is opened without arguments; it builds its own paged request
                    // from the token.
                    NavigationHelper.slideActivity(getActivity(), UserNoticeActivity.class, null, false);
                    break;
                //设置
                case R.id.ll_setting:
                    NavigationHelper.slideActivity(getActivity(), SettingActivity.class, null, false);
                    break;
            }
        }
    };

    /**
     * Global error and no-data clicks are left empty in this fragment.
     */
    @Override
    public void onGlobalErrorClick() {

    }

    @Override
    public void onGlobalNoDataClick() {

    }
}
