/*
 * A form for adding a new timeline picture or editing an existing entry, then sending it to the
 * server with its type, date and text. getIntentParams picks the mode: PAGE_IMG_PATH gives a local
 * path and new mode, while CHANGE_IMG_PATH gives a HomeTimeData and edit mode. reload then fills
 * the picture, date, content and title from whichever it got. The title text doubles as the entry
 * type: selectTitle writes one of three strings and sendImgData maps that string back to a type
 * constant. Tapping the picture round-trips through SelectImagesActivity, whose reply replaces
 * imgPath, and a successful upload closes the screen with RESULT_OK.
 */
package com.ralbetec.babybus.timetheme.send.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralbetec.babybus.timetheme.R;
import com.ralbetec.babybus.timetheme.base.AppActionBarActivity;
import com.ralbetec.babybus.timetheme.bean.req.TimeAddReqBean;
import com.ralbetec.babybus.timetheme.bean.req.TimeEditReqBean;
import com.ralbetec.babybus.timetheme.bean.resp.HomeTimeData;
import com.ralbetec.babybus.timetheme.common.AppConstants;
import com.ralbetec.babybus.timetheme.common.AppData;
import com.ralbetec.babybus.timetheme.common.AppHelper;
import com.ralbetec.babybus.timetheme.common.CommonMethod;
import com.ralbetec.babybus.timetheme.net.BabyHttpRequest;
import com.ralbetec.babybus.timetheme.net.BabyResultProcess;

/**
 * 发送、编辑图片
 */
public class SendImgActivity extends AppActionBarActivity {
    /**
     * Request code for the picture picker; onActivityResult acts only on replies that carry it.
     */
    private final int SELECT_IMAGES = 50;
    private ImageView sendImg;
    private ClearEditText sendContent;
    private TextView title;
    /**
     * Local file path of the picture to upload. In edit mode it stays null until a picture is
     * picked, since the entry's own picture is shown from its server address.
     */
    private String imgPath;
    private TextView tvDate;
    /**
     * The entry being edited; null in new mode, and sendImgData reads its id for the edit request.
     */
    private HomeTimeData homeTimeData;
    //true,为新增加的图片，false为更改的图片
    private boolean isNewImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send);
        initializationData();
    }

    @Override
    protected void getIntentParams() {
        Intent oldIntent = getIntent();
        if (Helper.isNotNull(oldIntent)) {
            // PAGE_IMG_PATH wins if both extras are present. With neither extra, isNewImage stays
            // false and homeTimeData null, so the screen behaves as edit mode and shows nothing.
            if (oldIntent.hasExtra(AppConstants.PARAM.PAGE_IMG_PATH)) {
                imgPath = oldIntent.getStringExtra(AppConstants.PARAM.PAGE_IMG_PATH);
                isNewImage = true;
            } else if (oldIntent.hasExtra(AppConstants.PARAM.CHANGE_IMG_PATH)) {
                isNewImage = false;
                homeTimeData = (HomeTimeData) oldIntent.getSerializableExtra(AppConstants.PARAM.CHANGE_IMG_PATH);
            }
        }
    }

    @Override
    protected void initActionBar() {
        setCompleteActionBarTwo(R.string.text_cancel,R.string.text_time_tunnel,R.string.text_upload,false);
        //确定
        findViewById(R.id.optionbtn_view_actionbar_titleas_up).setOnClickListener(onClickListener);
        // Edit mode relabels the confirm button with text_change.
        if(!isNewImage){
            ((TextView)findViewById(R.id.optionbtn_view_actionbar_titleas_up)).setText(R.string.text_change);
        }
    }

    @Override
    protected void initViews() {
        //发送图片
        sendImg = findView(R.id.iv_send_img);
        //发送内容
        sendContent = findView(R.id.et_send_content);
        //时间
        tvDate  = findView(R.id.tv_date);
        title = findView(R.id.tv_title);
        sendImg.setOnClickListener(onClickListener);
        tvDate.setOnClickListener(onClickListener);
        title.setOnClickListener(onClickListener);
    }

    @Override
    protected void reload() {
        //设置图片
        if (isNewImage) {
            // New-image mode loads the picked picture and sets the default title.
            setImageImg();
            title.setText(R.string.text_growth_time);
        } else if (Helper.isNotNull(homeTimeData)) {
            // 修改：显示所传时光的图片、日期、内容和所属列表
            ImageLoader.getInstance().displayImage(CommonMethod.getImgUrl(homeTimeData.getImg()), sendImg);
            tvDate.setText(homeTimeData.getTime());
            sendContent.setText(homeTimeData.getContent());
            // For example, an entry whose type equals MEMORABILIA gets the text_memorabilia title,
            // and any type other than the two named constants shows text_growth_time.
            int type = homeTimeData.getType();
            title.setText(type == AppConstants.PARAM.PARENTS_GROUP ? R.string.text_parents_group
                    : type == AppConstants.PARAM.MEMORABILIA ? R.string.text_memorabilia : R.string.text_growth_time);
        }
    }

    private void setImageImg(){
        ImageManager2.from(getApplicationContext()).putBitmap(imgPath);
        ImageManager2.from(getApplicationContext()).displayImage(sendImg, imgPath,R.drawable.ic_launcher, 100, 100);
        // The date field is refilled from the file through CommonMethod.getImgDate, so picking
        // another picture overwrites a date the user chose.
        tvDate.setText(CommonMethod.getImgDate(imgPath));
    }

    /**
     * Each option writes its string into title, and sendImgData reads that string back, so these
     * strings must match the ones compared there.
     */
    private void selectTitle(){
        DialogHelper.showBottomSelect(this, R.string.text_growth_time, R.string.text_parents_group, R.string.text_memorabilia,
                R.string.text_change_title, new PopBottomClickListener() {
                    @Override
                    public void click() {
                        title.setText(R.string.text_growth_time);
                    }
                }, new PopBottomClickListener() {
                    @Override
                    public void click() {
                        title.setText(R.string.text_parents_group);
                    }
                }, new PopBottomClickListener() {
                    @Override
                    public void click() {
                        title.setText(R.string.text_memorabilia);
                    }
                });
    }

    /**
     * 上传或修改图片，类型由所选标题决定；修改时只有选了新图片才上传图片
     * **/
    private void sendImgData() {
        String titleText = title.getText().toString();
        // For example, the title text_memorabilia maps to MEMORABILIA; any text other than the
        // parents-group and memorabilia strings, including text_growth_time, maps to GROWTH_TIME.
        int type = titleText.equals(getString(R.string.text_parents_group)) ? AppConstants.PARAM.PARENTS_GROUP
                : titleText.equals(getString(R.string.text_memorabilia)) ? AppConstants.PARAM.MEMORABILIA
                : AppConstants.PARAM.GROWTH_TIME;
        String date = tvDate.getText().toString();
        String content = sendContent.getText().toString();
        // TimeEditReqBean fits the TimeAddReqBean variable, so it is a subtype. Only edit mode
        // reads homeTimeData.getId(), which needs the entry taken from CHANGE_IMG_PATH.
        TimeAddReqBean reqBean = isNewImage ? new TimeAddReqBean(String.valueOf(type), date, content)
                : new TimeEditReqBean(homeTimeData.getId(), String.valueOf(type), date, content);
        // The endpoint is chosen by mode, and the token from AppData goes into the URL; the
        // request JSON and imgPath are passed together, with the path under the name "img".
        new BabyHttpRequest().upload(this, AppHelper.getUrl(isNewImage ? AppConstants.URL.URL_TIME_ADD
                        : AppConstants.URL.URL_TIME_EDIT, AppData.getToken()),
                JsonHelper.toJson(reqBean), "img", imgPath, new BabyResultProcess() {
                    @Override
                    protected void result(boolean isSuccess, String msg, String resultStr) {
                        // The server message is shown whether or not the call succeeds; only
                        // success closes the screen, and that reply carries no data.
                        ToastHelper.showToast(msg);
                        if (isSuccess) {
                            NavigationHelper.finish(SendImgActivity.this, RESULT_OK, null);
                        }
                    }
                });
    }

    /**
     * 选择日期
     * **/
    private void selectDate(){
        DateHelper.showBirthSelect(this, null, new DateSelectListener() {
            @Override
            public void date(String date) {
                // An empty selection leaves the current date in place.
                if (Helper.isNotEmpty(date)) {
                    tvDate.setText(date);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SelectImagesActivity always answers with RESULT_OK and IMG_DATA_LIST.
        if (SELECT_IMAGES == requestCode && RESULT_OK == resultCode
                && Helper.isNotNull(data) && data.hasExtra(AppConstants.PARAM.IMG_DATA_LIST)) {
            String path = data.getStringExtra(AppConstants.PARAM.IMG_DATA_LIST);
            // Only a non-empty path that differs from the current one redraws, so coming back with
            // the same path keeps the current picture and date.
            if(Helper.isNotEmpty(path) && !path.equals(imgPath)){
                imgPath = path;
                //设置图片
                setImageImg();
            }

        }
    }

    @Override
    protected void doBack(int keyCode, KeyEvent event) {
        // Leaving without sending also reports RESULT_OK, with no data.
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
                //上传或修改
                case R.id.optionbtn_view_actionbar_titleas_up:
                    sendImgData();
                    break;
                //选择标题
                case R.id.tv_title:
                    selectTitle();
                    break;
                //选择时间
                case R.id.tv_date:
                    selectDate();
                    break;
                //选择图片
                case R.id.iv_send_img:
                    Bundle bundle = new Bundle();
                    // Sends the current path, which is null in edit mode until a pick, so
                    // SelectImagesActivity opens on it.
                    bundle.putString(AppConstants.PARAM.IMG_DATA_LIST,imgPath);
                    NavigationHelper.slideActivityForResult(SendImgActivity.this, SelectImagesActivity.class, bundle, SELECT_IMAGES);
                    break;
            }
        }
    };
}
