// Replaces the maker's framework (com.babaybus.android.fw): navigation with Intents.
package com.babaybus.android.fw.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.babaybus.android.fw.base.CropImageActivity;

import java.io.File;

/** Starts screens (bundle as extras), finishes with results, and opens camera, gallery and crop. */
public class NavigationHelper {
    /** Request code of {@link CropImageActivity} (the app's ANDROID_NOT_HAS_CROP). */
    private static final int OWN_CROP = 4;

    /** Plain start; anims are applied only when non-zero. */
    public static void startActivity(Activity act, Class<?> cls, Bundle bundle, boolean finishSelf,
            int enterAnim, int exitAnim, int finishEnterAnim, int finishExitAnim) {
        act.startActivity(intent(act, cls, bundle));
        if (finishSelf) {
            act.finish();
        }
        if (enterAnim != 0 || exitAnim != 0) {
            act.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    public static void slideActivity(Activity act, Class<?> cls, Bundle bundle, boolean finishSelf) {
        startActivity(act, cls, bundle, finishSelf, 0, 0, 0, 0);
    }

    public static void slideActivityForResult(Activity act, Class<?> cls, Bundle bundle, int requestCode) {
        act.startActivityForResult(intent(act, cls, bundle), requestCode);
    }

    public static void pushupActivityForResult(Activity act, Class<?> cls, Bundle bundle, int requestCode) {
        slideActivityForResult(act, cls, bundle, requestCode);
    }

    public static void finish(Activity act, int resultCode, Intent data) {
        act.setResult(resultCode, data);
        act.finish();
    }

    public static void setResult(Activity act, int resultCode, Intent data) {
        act.setResult(resultCode, data);
    }

    /** System camera writing its picture to outFile. */
    public static void openSystemImage(Activity act, int requestCode, String outFile) {
        act.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outFile))), requestCode);
    }

    /** Opens the system gallery and returns false; true when there is none. */
    public static boolean pickSystemImage(Activity act, int requestCode) {
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (act.getPackageManager().resolveActivity(pick, 0) == null) {
            return true;
        }
        act.startActivityForResult(pick, requestCode);
        return false;
    }

    /** Square crop of uri (or of the file at path when uri is null). */
    public static void cropImage(Uri uri, int size, Activity act, int requestCode, String path) {
        crop(uri != null ? uri : Uri.fromFile(new File(path)), path, size, size, act, requestCode);
    }

    public static void cropImage(Uri uri, int width, int height, Activity act, int requestCode) {
        crop(uri, null, width, height, act, requestCode);
    }

    /**
     * System crop (answers the bitmap as extra "data") under requestCode when one resolves, else
     * {@link CropImageActivity} under request code 4 with the file path (or the uri's path).
     */
    private static void crop(Uri uri, String path, int width, int height, Activity act, int requestCode) {
        Intent crop = new Intent("com.android.camera.action.CROP").setDataAndType(uri, "image/*")
                .putExtra("crop", "true").putExtra("aspectX", width).putExtra("aspectY", height)
                .putExtra("outputX", width).putExtra("outputY", height).putExtra("return-data", true);
        if (act.getPackageManager().resolveActivity(crop, 0) != null) {
            act.startActivityForResult(crop, requestCode);
        } else {
            act.startActivityForResult(new Intent(act, CropImageActivity.class)
                    .putExtra("path", path != null && !path.isEmpty() ? path : uri.getPath())
                    .putExtra("outputX", width).putExtra("outputY", height), OWN_CROP);
        }
    }

    private static Intent intent(Activity act, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(act, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
