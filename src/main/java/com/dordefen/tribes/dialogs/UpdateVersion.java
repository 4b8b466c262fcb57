/*
 * Asks the server for the latest app version and opens an UpdateDialog when its version code is
 * higher than the installed one. checkUpdate sends a signed request, and its callbacks clear the
 * requesting flag so later checks can run. showUpdateDialog sets how the dialog may be closed.
 */
package com.dordefen.tribes.dialogs;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.dordefen.configs.AppCfg;
import com.dordefen.configs.model.UpdateApkInfo;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;

/**
 * 版本更新检测;
 */

public class UpdateVersion {

    private Activity activity;
    /**
     * True from the start of a request until either callback runs. While it is true, checkUpdate
     * returns at once, so repeated calls send only one request.
     */
    private boolean requesting = false;

    public UpdateVersion(Activity activity) {
        this.activity = activity;
    }

    /**
     * 参数: isSilent true 静默；false 常规
     * 静默：如果版本不需更新不做任何提示;
     * 非静默: 如果版本不需更新toast 最新提示;
     */
    public void checkUpdate(final boolean isSilent) {
        if (requesting) {
            return;
        }
        requesting = true;
        String url = BaseApi.getAndroidUpdateUrl();
        final GsonVolleyRequestObject<UpdateApkInfo> requestObject = GsonRequestFactory.createObjectRequest(activity, url, UpdateApkInfo.class);
        requestObject.execute(new GsonVolleyRequestObject.GsonRequestCallback<UpdateApkInfo>() {
            @Override
            public void onSuccess(UpdateApkInfo result) {
                requesting = false;
                // A missing result or an empty download URL counts as failure, since the dialog
                // would have nothing to download.
                if (result == null || TextUtils.isEmpty(result.getUrl())) {
                    if (!isSilent) {
                        Toast.makeText(activity, "更新请求失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                int versionCode = result.getVersionCode();
                // Only a strictly greater code offers the update; for example, 12 against an
                // installed 12 reports that the app is current.
                if (versionCode > AppCfg.getVersionCode(activity)) {
                    showUpdateDialog(result);
                } else {
                    if (!isSilent) {
                        Toast.makeText(activity, "当前已经是最新版本", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(int statusCode, String errorMsg) {
                if (!isSilent) {
                    Toast.makeText(activity, "更新失败", Toast.LENGTH_SHORT).show();
                }
                requesting = false;
            }
        }, this, null, BaseApi.buildSignedParams(activity));
    }

    private void showUpdateDialog(UpdateApkInfo info) {
        // The callback may arrive after the activity has closed, so no dialog is shown for a
        // missing or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        UpdateDialog dialog = new UpdateDialog(activity, info);
        dialog.setCanceledOnTouchOutside(false);
        // When getIsUpdate() returns 1, back press and outside touches cannot close the dialog and
        // its cancel button does nothing, so only the download result dismisses it.
        dialog.setCancelable(info.getIsUpdate() == 1 ? false : true);
        dialog.show();
    }
}
