/*
 * Shows one local picture file full-screen with zoom, lets the user replace it through the base
 * class's album-or-camera picker, and hands the current path back to the caller. The starting path
 * comes from the IMG_DATA_LIST extra. The singleImagePath override takes a non-empty chosen path
 * and redraws. Leaving by back or by swipe both attach the path under IMG_DATA_LIST with
 * RESULT_OK.
 */
package com.ralbetec.babybus.timetheme.send.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.babaybus.android.fw.helper.Helper;
import com.babaybus.android.fw.helper.NavigationHelper;
import com.ralbetec.babybus.timetheme.R;
import com.ralbetec.babybus.timetheme.base.SelectImageActivity;
import com.ralbetec.babybus.timetheme.common.AppConstants;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.util.ArrayList;

/**
 * 修改上传图片
 */
public class SelectImagesActivity extends SelectImageActivity {
    private ImageViewTouch imageView;//图片
    /**
     * Local file path of the picture on screen; null until the intent or a pick sets it, and
     * returned to the caller unchanged.
     */
    private String imgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_imageview);
        initializationData();
    }

    @Override
    protected void getIntentParams() {
        Intent oldIntent = getIntent();
        Bundle bundle = oldIntent.getExtras();
        // Without the key, imgPath stays null and setBitmapImg draws nothing.
        if (Helper.isNotEmpty(bundle) && bundle.containsKey(AppConstants.PARAM.IMG_DATA_LIST)) {
            imgPath = bundle.getString(AppConstants.PARAM.IMG_DATA_LIST);
        }
    }

    @Override
    protected void initActionBar() {
        setIdentificationTextAsUpAndSwipeBackEnableTwo(R.string.text_return,R.string.text_delete);
        // This second action bar button is routed to the picker in onClickListener.
        findViewById(R.id.btn_navigationup_view_actionbar_identificationasup_next).setOnClickListener(onClickListener);
        // With swipe-back turned off, doBack is the exit path here; setResultForSwipeBack still
        // prepares the same reply.
        setSwipeBackEnable(false);
    }

    @Override
    protected void initViews() {
        //图片缩放控件
        imageView = findView(R.id.iv_img);
    }

    @Override
    protected void reload() {
        setBitmapImg();
    }

    private void setBitmapImg() {
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        // decodeFile returns null when the path is null or the file cannot be decoded, and the
        // view then keeps whatever it showed before.
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }


    /**
     * Reuses the launching intent, so the reply carries its original extras, with IMG_DATA_LIST
     * overwritten by the current path.
     */
    private Intent backData(){
        Intent oldIntent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.PARAM.IMG_DATA_LIST,imgPath);
        oldIntent.putExtras(bundle);
        return oldIntent;
    }

    @Override
    protected void singleImagePath(String path) {
        if (Helper.isNotEmpty(path)) {
            // An empty pick is ignored, so the previous path and picture stay.
            imgPath = path;
            setBitmapImg();
        }
    }

    @Override
    protected void moreImagePath(ArrayList<String> moreImageList) {

    }

    @Override
    public void onGlobalErrorClick() {

    }

    @Override
    public void onGlobalNoDataClick() {

    }

    @Override
    protected void doBack(int keyCode, KeyEvent event) {
        // Always replies RESULT_OK with the path, even if it did not change. The caller
        // compares it with its own path.
        NavigationHelper.finish(this, RESULT_OK, backData());
    }

    @Override
    protected void setResultForSwipeBack(Activity act) {
        NavigationHelper.setResult(this, RESULT_OK, backData());
    }

    /**
     * 按钮点击事件
     * **/
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_navigationup_view_actionbar_identificationasup_next://选择按钮时间
                    // The clicked view goes to the base class's picker, whose chosen path comes
                    // back through singleImagePath.
                    isAlbumOrCamera(v);
                    break;
            }
        }
    };
}
