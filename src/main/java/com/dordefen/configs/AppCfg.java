/*
 * A static holder for the Application, set once by init and read by the other helpers, plus screen
 * and package lookups and the picture-picker launches. Anything that reads the application field
 * needs init to have run first. All picker methods end in one of two private builders:
 * openPictureSelector for the gallery and openCamera for the camera.
 */
package com.dordefen.configs;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;
import java.util.UUID;

/**
 * App-wide settings: the application context, screen and package facts, and the picture picker.
 */
public class AppCfg {

    /**
     * The app checks for an update at most once in this time (one day).
     */
    public static final long CACHE_DURATION_MS = 24 * 60 * 60 * 1000L;

    /**
     * The request code of a picture taken with the camera; the fragments handle it in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_CAMERA = 909;

    /**
     * The cap on gallery picks when multiSelect is true; single mode allows one.
     */
    private static final int MAX_SELECT_NUM = 9;

    /**
     * Null until init runs. Before that, getAppContext, getScreenWidth and SharePreHelper's first
     * getInstance throw a NullPointerException.
     */
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Context getAppContext() {
        return application.getApplicationContext();
    }

    public static Application getApplication() {
        return application;
    }

    public static int getScreenWidth() {
        return application.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // Uses the same rounding as SlidingTabLayout.dp: 5dp at density 1.5 is 7.5, which becomes
        // 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * An id of this install, made once and kept.
     */
    public static String getUuid(Context context) {
        // The id is kept in its own preferences file, apart from SharePreHelper's settings.
        SharedPreferences preferences = context.getSharedPreferences("app_cfg", Context.MODE_PRIVATE);
        String uuid = preferences.getString("uuid", null);
        // The first call makes a random UUID and stores it. Later calls read the same value back
        // until the app's data is cleared.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply writes to disk in the background, but the in-memory preferences update at
            // once, so a call right after this one already sees the id.
            preferences.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Looks up this app's own package with no extra flags. A failed lookup gives null,
            // which the two callers below turn into 0 or an empty name.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static boolean isWeiboInstalled(Context context) {
        try {
            // Only whether the named package can be found matters: the returned info is discarded,
            // and a failed lookup means false.
            context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the picture picker on images; the picked items come back to the fragment's
     * onActivityResult under requestCode.
     */
    public static void openPictureSelector(Fragment fragment, boolean multiSelect, boolean crop,
                                           List<LocalMedia> selected, int requestCode) {
        // Opens on images only, and compression is always on. selected is passed to the picker as
        // the already chosen items, and the caller chooses the request code.
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(multiSelect ? MAX_SELECT_NUM : 1)
                .selectionMode(multiSelect ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .enableCrop(crop)
                .compress(true)
                .selectionMedia(selected)
                .forResult(requestCode);
    }

    /**
     * pickImage and openGallery pass their arguments to openPictureSelector unchanged.
     */
    public static void pickImage(Fragment fragment, boolean multiSelect, boolean crop,
                                 List<LocalMedia> selected, int requestCode) {
        openPictureSelector(fragment, multiSelect, crop, selected, requestCode);
    }

    public static void openGallery(Fragment fragment, boolean multiSelect, boolean crop,
                                   List<LocalMedia> selected, int requestCode) {
        openPictureSelector(fragment, multiSelect, crop, selected, requestCode);
    }

    /**
     * Takes a picture with the camera, cropped, under REQUEST_CODE_CAMERA.
     */
    public static void takePhoto(Fragment fragment) {
        // takePhoto and openCameraCropped both crop; the one-argument openCamera does not.
        openCamera(fragment, true);
    }

    /**
     * Takes a picture with the camera under REQUEST_CODE_CAMERA.
     */
    public static void openCamera(Fragment fragment) {
        openCamera(fragment, false);
    }

    /**
     * Takes a picture with the camera, cropped, under REQUEST_CODE_CAMERA.
     */
    public static void openCameraCropped(Fragment fragment) {
        openCamera(fragment, true);
    }

    /**
     * Camera shots always return under the fixed REQUEST_CODE_CAMERA, unlike gallery picks, whose
     * code comes from the caller.
     */
    private static void openCamera(Fragment fragment, boolean crop) {
        PictureSelector.create(fragment)
                .openCamera(PictureMimeType.ofImage())
                .enableCrop(crop)
                .compress(true)
                .forResult(REQUEST_CODE_CAMERA);
    }
}
