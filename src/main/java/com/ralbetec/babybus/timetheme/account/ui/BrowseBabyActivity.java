/*
 * Shows a baby's name, birthday, sex and picture on the same form as the add screen, with an
 * action-bar change button that depends on an editor flag from the intent. getIntentParams reads
 * the flag, then initActionBar either wires or hides the option button. initViews attaches the
 * birthday, sex and picture handlers. Picked pictures arrive in singleImagePath, which caches them
 * and displays them in the icon.
 */
package com.ralbetec.babybus.timetheme.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.babaybus.android.fw.click.DateSelectListener;
import com.babaybus.android.fw.click.PopBottomClickListener;
import com.babaybus.android.fw.helper.DateHelper;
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

public class BrowseBabyActivity extends SelectImageActivity {

    private CircleImageViewMatrix babyIcon;
    private ClearEditText babyName;
    private TextView babyBirthday;
    private TextView babySex;
    private String babyImg;
    /**
     * True unless the caller passes IS_EDITOR as false; BabyListActivity passes false for
     * relatives' babies.
     */
    private boolean isEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findView or findViewById call in the setup hooks.
        setContentView(R.layout.activity_browse_baby);
        initializationData();
    }

    @Override
    protected void getIntentParams() {
        Intent intentData = getIntent();
        // A missing intent or a missing extra counts as editable, so opening the screen without
        // the flag keeps the option button.
        if(Helper.isNotNull(intentData) && intentData.hasExtra(AppConstants.PARAM.IS_EDITOR)) {
            isEditor = intentData.getBooleanExtra(AppConstants.PARAM.IS_EDITOR, true);
        } else {
            isEditor = true;
        }
    }

    @Override
    protected void initActionBar() {
        setCompleteActionBar(R.string.text_return, R.string.text_add_baby, R.string.text_change, false);
        // Needs isEditor already read by getIntentParams. When false the option button is hidden
        // instead of wired.
        if(isEditor) {
            findViewById(R.id.optionbtn_view_actionbar_titleas_up).setOnClickListener(onClickListener);
        } else {
            findViewById(R.id.optionbtn_view_actionbar_titleas_up).setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        babyName = (ClearEditText) findView(R.id.et_baby_name);
        babyBirthday = (TextView) findView(R.id.tv_baby_birthday);
        babySex = (TextView) findView(R.id.tv_baby_sex);
        babyIcon = (CircleImageViewMatrix) findView(R.id.civ_baby_icon);

        // These three handlers are attached whatever isEditor holds.
        babyBirthday.setOnClickListener(onClickListener);
        babySex.setOnClickListener(onClickListener);
        babyIcon.setOnClickListener(onClickListener);

    }

    @Override
    protected void reload() {
        // Starts empty so singleImagePath can call equals on it.
        babyImg = "";
    }

    private void setSex() {
        // Each of the three choices writes its own string resource into the sex field.
        DialogHelper.showBottomSelect(this, R.string.text_bay, R.string.text_girl, R.string.text_none, R.string.text_sex
                , new PopBottomClickListener() {
                    @Override
                    public void click() {
                        babySex.setText(R.string.text_bay);
                    }
                }, new PopBottomClickListener() {
                    @Override
                    public void click() {
                        babySex.setText(R.string.text_girl);
                    }
                }, new PopBottomClickListener() {
                    @Override
                    public void click() {
                        babySex.setText(R.string.text_none);
                    }
                });
    }

    private void setBirthday() {
        DateHelper.showBirthSelect(this, null, new DateSelectListener() {
            @Override
            public void date(String date) {
                // An empty date leaves the current text unchanged.
                if(Helper.isNotEmpty(date)) {
                    babyBirthday.setText(date);
                }
            }
        });
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_baby_birthday:
                    setBirthday();
                    break;
                case R.id.tv_baby_sex:
                    setSex();
                    break;
                case R.id.civ_baby_icon:
                    // Picture selection is handed to the base class together with the tapped view.
                    isAlbumOrCamera(v, true);
                    break;
            }
        }
    };

    @Override
    protected void doBack(int keyCode, KeyEvent event) {
        // Back returns RESULT_OK, which BabyListActivity ignores for this screen's request code.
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

    @Override
    protected void singleImagePath(String path) {
        // An empty path or the path already shown is ignored. A new path is cached with
        // ImageManager2 before it is displayed in the icon.
        if (Helper.isNotEmpty(path) && !babyImg.equals(path)) {
            babyImg = path;
            ImageManager2.from(getApplicationContext()).putBitmap(babyImg);
            ImageManager2.from(getApplicationContext()).displayImage(babyIcon, babyImg, R.drawable.ic_launcher, 100, 100);
        }
    }

    @Override
    protected void moreImagePath(ArrayList<String> moreImageList) {

    }
}
