/*
 * Shows a bottom popup that lets the user take a photo or pick from the album, can send the image
 * on to a crop screen, and hands the final path or paths to a subclass through singleImagePath or
 * moreImagePath. isAlbumOrCamera stores the mode (single or multiple, crop or not, crop size,
 * picture count) in fields, then opens the popup. The popup's click handlers start the camera or
 * picker with a request code. onActivityResult routes on that code and reads the stored fields.
 * For this reason isAlbumOrCamera must run before any result arrives. Camera, album, crop and save
 * steps share one path field, cameraFile.
 */
package com.ralbetec.babybus.timetheme.base;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.babaybus.android.fw.click.OnClickListener4Activity;
import com.babaybus.android.fw.click.RepeatClick;
import com.babaybus.android.fw.helper.BitmapHelper;
import com.babaybus.android.fw.helper.FileHelper;
import com.babaybus.android.fw.helper.Helper;
import com.babaybus.android.fw.helper.NavigationHelper;
import com.babaybus.android.fw.helper.PopupWindowHelper;
import com.babaybus.android.fw.helper.ResourceHelper;
import com.babaybus.android.fw.helper.ToastHelper;
import com.likebamboo.imagechooser.ui.ImageMainActivity;
import com.ralbetec.babybus.timetheme.R;
import com.ralbetec.babybus.timetheme.common.AppData;
import com.ralbetec.babybus.timetheme.common.CommonMethod;

import java.io.File;
import java.util.ArrayList;

/**
 * 裁剪图片
 *
 */
public abstract class SelectImageActivity extends AppActionBarActivity {
    /**
     * Built again on each isAlbumOrCamera call, replacing the previous one; closePopupWindow
     * dismisses whichever is current.
     */
    private PopupWindow getImageWayPopupWindow;// 选择图片方式的弹窗
    /**
     * These codes, plus the literal 100 used for the single-image picker, are the request codes
     * onActivityResult switches on.
     */
    private final int ANDROID_NOT_HAS_CROP = 4;// android没有裁剪功能
    private final int SYSTEM_CAMERA = 1;// 照相
    private final int ALBUM = 2;// 图库
    private final int CROP_IMAGE = 3;// 裁剪
    /**
     * Shared working path: openCamera, albumData and saveImage write it, and cameraData reads it
     * back after the camera returns.
     */
    private String cameraFile;
    /**
     * True means one image; false sends the album choice to the multi-image picker and its result
     * to moreImagePath.
     */
    private boolean isSingleOrMore;
    private String picPath;
    private boolean isCropImage;
    /**
     * When width equals height, openCrop takes the square route and passes only the width.
     */
    private int cropWidth;// 裁剪宽高
    private int cropHeight;// 裁剪宽高
    /**
     * Largest number of pictures allowed in multi mode, passed to the picker as
     * image_count_status.
     */
    private int moreImageSize;

    /**
     * 选择相册、相机
     *
     * @param view
     */
    public void isAlbumOrCamera(View view) {
        // Single image, no crop; the size arguments are unused in this mode.
        isAlbumOrCamera(view, true, false, 0, 0, 0);
    }

    /**
     * 选择相册、相机（裁剪）
     *
     * @param view
     */
    public void isAlbumOrCamera(View view, boolean isCropImage) {
        // A crop turns on a 100 by 100 square, so openCrop takes its square route.
        isAlbumOrCamera(view, true, isCropImage, 100, 100, 0);
    }

    /**
     * 选择相册、相机（多选）
     *
     * @param view
     */
    public void isAlbumOrCamera(View view, int moreImageSize) {
        // Multi-select never crops, whatever the other arguments would be.
        isAlbumOrCamera(view, false, false, 0, 0, moreImageSize);
    }

    /**
     * 选择相册、相机（裁剪）
     *
     * @param view
     */
    public void isAlbumOrCamera(View view, int width, int height) {
        // Single image that is always cropped to the given size.
        isAlbumOrCamera(view, true, true, width, height, 0);
    }

    /**
     * 选择相册、相机（裁剪）
     *
     * @param view
     */
    public void isAlbumOrCamera(View view, boolean isSingleOrMore, boolean isCropImage, int cropWidth, int cropHeight, int moreImageSize) {
        // These values outlive the popup and are read only when the started activity returns; a
        // new call overwrites them.
        this.isSingleOrMore = isSingleOrMore;
        this.isCropImage = isCropImage;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        this.moreImageSize = moreImageSize;
        View imageView = ResourceHelper.loadLayout(this, R.layout.dialog_picture_choose);
        getImageWayPopupWindow = PopupWindowHelper.createPopupWindow(imageView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getImageWayPopupWindow.update();
        getImageWayPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        imageView.findViewById(R.id.tv_take_picture_edit).setOnClickListener(new MyOnClickListener4Activity(this));
        imageView.findViewById(R.id.tv_album_edit).setOnClickListener(new MyOnClickListener4Activity(this));
        imageView.findViewById(R.id.rl_root).setOnClickListener(new MyOnClickListener4Activity(this));
        // The title gets a listener that doClick has no case for. It takes the tap without closing
        // the popup through rl_root.
        imageView.findViewById(R.id.tv_title).setOnClickListener(new MyOnClickListener4Activity(this));
        if (getImageWayPopupWindow != null) {
            // The anchor is the view in this activity with the same id as the passed view; the
            // popup sits at the bottom centre of the window.
            getImageWayPopupWindow.showAtLocation((View) findViewById(view.getId()), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case SYSTEM_CAMERA:
                    cameraData(data);
                    break;
                case ALBUM:
                    albumData(data);
                    break;
                case CROP_IMAGE:
                    cropData(data);
                    break;
                case ANDROID_NOT_HAS_CROP:
                    // Decodes the whole file at the returned path and saves it again through
                    // saveImage; with no path, nothing is reported.
                    String path = data.getStringExtra("image-path");
                    if (path != null) {
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        saveImage(bitmap);
                    }
                    break;
                // Result of the in-app picker opened by openAlum in single mode.
                case 100:// 图片选择器返回
                    selectPhoto(data);
                    break;
            }
        }
    }

    private void selectPhoto(Intent data) {
        if (Helper.isNotNull(data)) {
            ArrayList<String> picData;
            if (data.hasExtra("image_address")) {
                picData = data.getStringArrayListExtra("image_address");// 取得传回的picPath
            } else {
                picData = new ArrayList<String>();
            }
            // Only the first returned path is used, e.g. [a.jpg, b.jpg] gives a.jpg; an empty list
            // gives "".
            picPath = picData.size() > 0 ? picData.get(0) : "";
            showPicture();
        }
    }

    private void showPicture() {
        // The scaled decode only checks that the file is a readable image before it is cropped by
        // path, or handed on as it is when no crop was asked for. On failure the path is cleared.
        Bitmap bitmap = BitmapHelper.bitmapDecodeFile(picPath, getResources().getDimension(R.dimen.height_edit_icon));
        if (bitmap != null) {
            if (isCropImage) {
                openCrop(null, picPath);
            } else {
                singleImagePath(picPath);
            }
        } else {
            // On a failed decode the subclass gets no callback at all.
            picPath = "";
        }
    }

    class MyOnClickListener4Activity extends OnClickListener4Activity {

        /**
         * The activity itself is passed as the RepeatClick that the base listener is built with.
         */
        public MyOnClickListener4Activity(RepeatClick repeatClick) {
            super(repeatClick);
        }

        @Override
        public void doClick(View v) {
            switch (v.getId()) {
                case R.id.tv_take_picture_edit:
                    openCamera();
                    break;
                case R.id.tv_album_edit:
                    openAlum();
                    break;
                case R.id.rl_root:
                    closePopupWindow();
                    break;
            }
        }
    }

    /**
     * 关闭弹窗
     */
    private void closePopupWindow() {
        if (Helper.isNotNull(getImageWayPopupWindow) && getImageWayPopupWindow.isShowing()) {
            getImageWayPopupWindow.dismiss();
        }
    }

    /**
     * 调用照相
     */
    private void openCamera() {
        if (FileHelper.checkSDCARD()) {
            // The name is built only from the image folder and the open ID, so every photo goes to
            // the same file and replaces the last one.
            cameraFile = AppData.getImgFile().concat(CommonMethod.getOpenID().concat(".jpg"));
            NavigationHelper.openSystemImage(this, SYSTEM_CAMERA, cameraFile);
        } else {
            ToastHelper.showToast(R.string.text_no_sdcard);
        }
        // The popup closes whether or not the camera could be started.
        closePopupWindow();
    }

// 调用相册

    private void openAlum() {
        if (isSingleOrMore) {
            // The in-app picker is started only when this call returns true; it is given a count
            // of 1 and request code 100, so its result goes to selectPhoto.
            boolean flag = NavigationHelper.pickSystemImage(this, ALBUM);
            if (flag) {
                Bundle bundle = new Bundle();
                bundle.putInt("image_count_status", 1);
                NavigationHelper.slideActivityForResult(this, ImageMainActivity.class, bundle, 100);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("image_count_status", moreImageSize);
            // Multi-select uses ALBUM, so its result goes through albumData's multi branch, not
            // selectPhoto.
            NavigationHelper.slideActivityForResult(this, ImageMainActivity.class, bundle, ALBUM);
        }
        // Closed on both branches, after the next activity has been launched.
        closePopupWindow();
    }

    /**
     * The intent is not read; the photo is taken from the cameraFile path chosen in openCamera.
     */
    private void cameraData(Intent data) {
        if (isCropImage) {
            openCrop(Uri.fromFile(new File(cameraFile)), cameraFile);
        } else {
            singleImagePath(cameraFile);
        }
    }

    /**
     * Returns false only when Helper.isEmpty reports the intent as empty.
     */
    private boolean isData(Intent data) {
        if (Helper.isEmpty(data)) {// data为空不处理
            return false;
        }
        return true;
    }

    /**
     * 打开裁剪Activity
     *
     * @param tempUri
     * @param path
     */
    private void openCrop(Uri tempUri, String path) {
        // Only square crops are given the file path. Non-square crops get the Uri and size, the Uri
        // made from the path when there is none.
        if (cropWidth == cropHeight) {
            // Square case: for example, isAlbumOrCamera(view, true) gives 100 by 100, so only 100
            // and the path are passed on.
            NavigationHelper.cropImage(tempUri, cropWidth, this, CROP_IMAGE, path);
        } else {
            // Non-square case: for example, 200 by 100 passes both sizes, and a Uri is always
            // supplied.
            NavigationHelper.cropImage(tempUri != null ? tempUri : Uri.fromFile(new File(path)), cropWidth, cropHeight, this, CROP_IMAGE);
        }
    }

    /**
     * 返回选相册数据
     *
     * @param data
     */
    private void albumData(Intent data) {
        if (isCropImage) {
            if (isData(data)) {
                // The album result gives only a Uri, so the path is "".
                openCrop(data.getData(), "");
            }
        } else {
            if (isSingleOrMore) {
                // In single mode with no crop, the path is looked up from the returned Uri.
                if (Helper.isNotEmpty(data)) {
                    Uri uri = data.getData();
                    // Reads the file path column of the first row as the path. With no rows, the
                    // Uri's own path is used.
                    Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    if (Helper.isNotEmpty(cursor)) {
                        cursor.moveToFirst();
                        cameraFile = cursor.getString(0);
                        cursor.close();
                    } else {
                        cameraFile = uri.getPath();
                    }
                } else {
                    // With no intent, the subclass gets an empty string as the path.
                    cameraFile = "";
                }
                singleImagePath(cameraFile);
            } else {
                // 判断是否返回有数据
                if (Helper.isNotNull(data)) {
                    ArrayList<String> picData;
                    if (data.hasExtra("image_address")) {
                        picData = data.getStringArrayListExtra("image_address");// 取得传回的picPath
                    } else {
                        picData = new ArrayList<String>();
                    }
                    // The list goes to the subclass as it was returned and may be empty.
                    moreImagePath(picData);
                }
            }
        }
    }

    /**
     * 保存图片
     *
     * @param bitmap
     */
    private void saveImage(Bitmap bitmap) {
        if (Helper.isNotNull(bitmap)) {
            // Writes to the same fixed file as openCamera, so a cropped result replaces the camera
            // photo.
            cameraFile = AppData.getImgFile().concat(CommonMethod.getOpenID().concat(".jpg"));
            BitmapHelper.saveBitmap(bitmap, cameraFile);
            singleImagePath(cameraFile);
        } else {
            // A missing bitmap is reported as a null path, so singleImagePath must handle both
            // null and "".
            singleImagePath(null);
        }
    }

    /**
     * 返回裁剪数据
     *
     * @param data
     */
    private void cropData(Intent data) {
        if (isData(data)) {
            Bundle extras = data.getExtras();
            if (Helper.isNotNull(extras)) {
                // The cropped image is read as a bitmap under the "data" extra; if there are no
                // extras, no callback runs.
                Bitmap bitmap = extras.getParcelable("data");
                saveImage(bitmap);
            }
        }
    }

    /**
     * 获得图片路径（单张）
     *
     * @param PicUrl
     */
    protected abstract void singleImagePath(String PicUrl);

    /**
     * 获取图片路径（多张）
     *
     * @param PicUrl
     */
    protected abstract void moreImagePath(ArrayList<String> PicUrl);
}
