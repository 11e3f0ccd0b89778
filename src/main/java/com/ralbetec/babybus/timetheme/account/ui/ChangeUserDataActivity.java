/*
 * Lets the user view and edit a profile screen with an avatar, a nickname, a sex and a
 * relationship. One click listener routes the view taps. The avatar starts an album-or-camera
 * choice from the SelectImageActivity base, and an accepted image path is then loaded into the
 * round image view. The sex row opens a two-choice bottom dialog that writes the chosen label into
 * the text view. The relationship row opens ChangeUserRelationActivity for a result, and its
 * "data_list" extra replaces the shown relation. The String fields begin as empty strings in
 * reload, and the equals checks that compare new values against them depend on that.
 */
package com.ralbetec.babybus.timetheme.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.babaybus.android.fw.click.PopBottomClickListener;
import com.babaybus.android.fw.helper.DialogHelper;
import com.babaybus.android.fw.helper.Helper;
import com.babaybus.android.fw.helper.NavigationHelper;
import com.babybus.android.wiget.ClearEditText;
import com.example.util.ImageManager2;
import com.ralbetec.babybus.timetheme.R;
import com.ralbetec.babybus.timetheme.base.SelectImageActivity;
import com.ralbetec.babybus.timetheme.common.AppConstants;
import com.ralbetec.babybus.timetheme.wiget.CircleImageViewMatrix;

import java.util.ArrayList;

/**
 * - description：用户资料信息页面
 */
public class ChangeUserDataActivity extends SelectImageActivity {

    //修改用户图像
    private CircleImageViewMatrix userIcon;

    //昵称
    private ClearEditText userName;

    //用户性别
    private TextView userSex;
    //用户关系
    private TextView userRelationship;
    //用户性别数据
    private String userSexData;
    //用户关系数据
    private String userRelation;
    //用户图像数据
    private String userImg;

    /**
     * Request code for the relation page; onActivityResult acts only on results that carry this
     * same value, 50.
     */
    private final int USER_RELASTION = 50;

    //创建时调用
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_user_data);
        initializationData();
    }

    //actionbar设置
    @Override
    protected void initActionBar() {
        setIdentificationTextAsUpAndSwipeBackEnableThree(R.string.text_return, R.string.text_individual_center);
    }

    //view初始化
    @Override
    protected void initViews() {
        userSex = (TextView) findView(R.id.tv_user_sex);
        userRelationship = (TextView) findView(R.id.tv_user_relationship);
        userName = (ClearEditText) findView(R.id.et_user_name_change);
        userIcon = (CircleImageViewMatrix) findView(R.id.civ_user_icon);
        userSex.setOnClickListener(onClickListener);
        userRelationship.setOnClickListener(onClickListener);
        userIcon.setOnClickListener(onClickListener);
    }

    //重载
    @Override
    protected void reload() {
        // Sets the stored values to empty strings and leaves the text views alone, so a new
        // relation or image path is still compared against "" and not null.
        userImg = "";
        userRelation = "";
        userSexData = "";
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                //切换用户图像
                case R.id.civ_user_icon:
                    // Hands the image choice to the SelectImageActivity base; the second argument
                    // is passed as true.
                    isAlbumOrCamera(view, true);
                    break;
                //修改性别按钮
                case R.id.tv_user_sex:
                    setSex();
                    break;
                //宝宝亲属关系按钮
                case R.id.tv_user_relationship:
                    Bundle bundle = new Bundle();
                    // Sends the relation now on screen, which ChangeUserRelationActivity reads
                    // under the same key and uses to prefill its edit box.
                    bundle.putString(AppConstants.PARAM.USER_RELATION, userRelationship.getText().toString());
                    NavigationHelper.slideActivityForResult(ChangeUserDataActivity.this, ChangeUserRelationActivity.class, bundle, USER_RELASTION);
                    break;
            }
        }
    };

    //更改性别
    private void setSex() {
        // Shows two choices with R.string.text_sex as the title; each listener writes only its own
        // label into userSex, and userSexData is not changed here.
        DialogHelper.showBottomSelect(ChangeUserDataActivity.this, R.string.text_bay, R.string.text_girl, R.string.text_sex, new PopBottomClickListener() {

            @Override
            public void click() {
                userSex.setText(R.string.text_bay);
            }

        }, new PopBottomClickListener() {

            @Override
            public void click() {
                userSex.setText(R.string.text_girl);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The relation page puts its text under "data_list", so both pages must keep that key the
        // same; any other request code, a cancel or a missing extra is ignored.
        if (USER_RELASTION == requestCode && RESULT_OK == resultCode && Helper.isNotNull(data) && data.hasExtra("data_list")) {
            String relation = data.getStringExtra("data_list");
            // For example, if userRelation is "" and the page returns "X", the values differ, so
            // "X" is stored and shown. If "X" comes back again later, nothing changes.
            if (Helper.isNotNull(relation) && Helper.isNotNull(userRelation) && !userRelation.equals(relation)) {
                userRelation = relation;
                userRelationship.setText(userRelation);
            }

        }
    }

    /**
     * 返回键摧毁本身
     */
    @Override
    protected void doBack(int keyCode, KeyEvent event) {
        // Leaves with RESULT_OK and no data intent; UserCenterFragment started this page with
        // USER_CENTER_CHANGE.
        NavigationHelper.finish(ChangeUserDataActivity.this, RESULT_OK, null);
    }

    /**
     * 侧滑时返回的结果
     */
    @Override
    protected void setResultForSwipeBack(Activity act) {

    }

    @Override
    public void onGlobalErrorClick() {

    }

    @Override
    public void onGlobalNoDataClick() {

    }

    @Override
    protected void singleImagePath(String path) {
        // Skips an empty path or the path already shown; userImg must be non-null here, and reload
        // leaves it as "".
        if (Helper.isNotEmpty(path) && !userImg.equals(path)) {
            userImg = path;
            // Registers the bitmap for the path before it is displayed at 100 by 100, with the
            // launcher icon as the placeholder.
            ImageManager2.from(getApplicationContext()).putBitmap(userImg);
            ImageManager2.from(getApplicationContext()).displayImage(userIcon, userImg, R.drawable.ic_launcher, 100, 100);
        }
    }

    /**
     * Multiple-image results are left unhandled; this page uses only single selection.
     */
    @Override
    protected void moreImagePath(ArrayList<String> moreImageList) {

    }
}
