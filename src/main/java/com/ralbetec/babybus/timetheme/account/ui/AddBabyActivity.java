/*
 * Lets the user enter a new baby's name, birthday, sex and an optional picture, then uploads them
 * to the baby-add endpoint. Taps on the birthday and sex fields open pickers that write the choice
 * as display text. A tap on the icon starts image selection in SelectImageActivity, and
 * singleImagePath stores the chosen path. The action bar's complete button sends everything
 * through addBaby. A successful upload closes the screen with RESULT_OK, which BabyListActivity
 * uses to refresh its lists.
 */
package com.ralbetec.babybus.timetheme.account.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.babaybus.android.fw.click.DateSelectListener;
import com.babaybus.android.fw.click.PopBottomClickListener;
import com.babaybus.android.fw.helper.DateHelper;
import com.babaybus.android.fw.helper.DialogHelper;
import com.babaybus.android.fw.helper.Helper;
import com.babaybus.android.fw.helper.JsonHelper;
import com.babaybus.android.fw.helper.NavigationHelper;
import com.babaybus.android.fw.helper.ToastHelper;
import com.babybus.android.wiget.ClearEditText;
import com.example.util.ImageManager2;
import com.ralbetec.babybus.timetheme.R;
import com.ralbetec.babybus.timetheme.base.SelectImageActivity;
import com.ralbetec.babybus.timetheme.bean.req.BabyAddReqBean;
import com.ralbetec.babybus.timetheme.common.AppConstants;
import com.ralbetec.babybus.timetheme.common.AppData;
import com.ralbetec.babybus.timetheme.common.AppHelper;
import com.ralbetec.babybus.timetheme.net.BabyHttpRequest;
import com.ralbetec.babybus.timetheme.net.BabyResultProcess;
import com.ralbetec.babybus.timetheme.wiget.CircleImageViewMatrix;

import java.util.ArrayList;

public class AddBabyActivity extends SelectImageActivity {

    private CircleImageViewMatrix babyIcon;
    private ClearEditText babyName;
    private TextView babyBirthday;
    private TextView babySex;
    /**
     * Local path of the picked picture, empty when none is chosen. It is sent as the img file
     * part.
     */
    private String babyImg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before any findView or findViewById call below.
        setContentView(R.layout.activity_add_baby);
        initializationData();
    }

    @Override
    protected void initActionBar() {
        setCompleteActionBar(R.string.text_return, R.string.text_add_baby, R.string.text_complete, false);
        // The option button carries the complete label, and its tap runs addBaby through
        // onClickListener.
        findViewById(R.id.optionbtn_view_actionbar_titleas_up).setOnClickListener(onClickListener);
    }

    @Override
    protected void initViews() {
        babyName = (ClearEditText) findView(R.id.et_baby_name);
        babyBirthday = (TextView) findView(R.id.tv_baby_birthday);
        babySex = (TextView) findView(R.id.tv_baby_sex);
        babyIcon = (CircleImageViewMatrix) findView(R.id.civ_baby_icon);

        babyBirthday.setOnClickListener(onClickListener);
        babySex.setOnClickListener(onClickListener);
        babyIcon.setOnClickListener(onClickListener);

    }

    @Override
    protected void reload() {
        // babyImg must be non-null before singleImagePath runs, because that method calls equals
        // on it.
        babyImg = "";
    }

    private void setSex() {
        // Each of the three choices writes its own string resource into the sex field. That
        // displayed text, not a code, is what addBaby later sends as the sex.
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
                // An empty date from the picker keeps the birthday shown before.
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
                case R.id.optionbtn_view_actionbar_titleas_up:
                    addBaby();
                    break;
                case R.id.tv_baby_birthday:
                    setBirthday();
                    break;
                case R.id.tv_baby_sex:
                    setSex();
                    break;
                case R.id.civ_baby_icon:
                    // Image picking is handed to the base class together with the tapped view.
                    isAlbumOrCamera(v, true);
                    break;
            }
        }
    };

    /**
     * 上传宝宝资料，有头像时一起上传
     */
    private void addBaby() {
        // The JSON body holds the three fields' texts exactly as displayed, even if a field was
        // never set. The token goes into the URL, and the picture path goes as the file part named
        // img.
        new BabyHttpRequest().upload(this, AppHelper.getUrl(AppConstants.URL.URL_BABY_ADD, AppData.getToken()),
                JsonHelper.toJson(new BabyAddReqBean(babyName.getText().toString(), babyBirthday.getText().toString(),
                        babySex.getText().toString())), "img", babyImg, new BabyResultProcess() {
                    @Override
                    protected void result(boolean isSuccess, String msg, String resultStr) {
                        // The server message is shown whether or not the upload worked. Only
                        // success closes the screen, so after a failure the entered data stays for
                        // another try.
                        ToastHelper.showToast(msg);
                        if (isSuccess) {
                            NavigationHelper.finish(AddBabyActivity.this, RESULT_OK, null);
                        }
                    }
                });
    }

    @Override
    protected void doBack(int keyCode, KeyEvent event) {
        // Closes with RESULT_OK and no result data.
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
        // An empty path or a repeat of the current path is ignored. A new path is cached and then
        // shown in the icon through ImageManager2.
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
