/*
 * Checks a fixed list of runtime permissions against a Context and maps a permission name to a tip
 * string read from resources. Callers get one shared instance from getInstance.
 * findDeniedPermission reports the first permission in list order that is not granted, and
 * getPermissionTip turns such a name into a message.
 */
package com.dordefen.commonui.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.dordefen.commonui.R;

/**
 * 权限控制类
 *
 * @description 对App需要的权限进行统一管理
 */

public class AppPermission {

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static AppPermission instance;

    //所有需要申请的权限
    private static final String[] requiredPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//手机存储权限
            Manifest.permission.INTERNET,//允许程序打开网络套接字
            Manifest.permission.READ_PHONE_STATE,     //允许程序访问电话状态。


    };


    private AppPermission() {
    }


    public static AppPermission getInstance() {
        if (instance == null) {
            instance = new AppPermission();
        }
        return instance;
    }

    /**
     * 返回第一个没有被授权的权限，全部已授权时返回空字符串
     */
    public String findDeniedPermission(Context context) {
        // The empty string is the "all granted" result, so callers test for emptiness rather than
        // null.
        String deniedPermissions = "";
        // Array order decides which permission is reported: if storage and phone state are both
        // denied, the storage permission is returned.
        for (String permission : requiredPermissions) {
            int permissionCheck = ActivityCompat.checkSelfPermission(context, permission);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions = permission;
                break;
            }

        }
        return deniedPermissions;
    }


    /**
     * 根据某个权限,获取提示信息
     */
    public String getPermissionTip(Context context, String permission) {
        String tip = "";
        // The permission must not be null, because switching on a null String throws
        // NullPointerException. READ_PHONE_STATE has no case, so it falls to default and yields an
        // empty tip.
        switch (permission) {
            // Read and write storage share one tip.
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                tip = context.getResources().getString(R.string.permission_sd_tip);
                break;
            case Manifest.permission.INTERNET:
                tip = context.getResources().getString(R.string.permission_net_tip);
                break;
            case Manifest.permission.WRITE_SETTINGS:
                tip = context.getResources().getString(R.string.permission_setting_tip);
                break;
            case Manifest.permission.CAMERA:
                tip = context.getResources().getString(R.string.permission_camera_tip);
                break;
            default:
                break;
        }
        return tip;
    }


}
