/*
 * Shows an available app update and, on confirmation, downloads the new APK and hands it to the
 * system installer. onCreate fills the dialog from an UpdateApkInfo. The confirm click clears the
 * old update directory with RemoveFileTask and starts DownloadApkTask, which writes a timestamped
 * file and records the expected length from progress callbacks. On the UI thread the task's result
 * decides whether the file length matches, then installApk launches the installer and the dialog
 * closes. apkFile, updateDir and downloadTask are shared by the click handler, both tasks and
 * installApk.
 */
package com.dordefen.tribes.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.configs.model.UpdateApkInfo;
import com.dordefen.networks.FileDownload;
import com.dordefen.tribes.R;
import com.dordefen.utils.FileUtils;

import java.io.File;
import java.net.URI;

/**
 * 当有新版本时 update 升级窗口;
 * 1.带升级删除apk
 */

public class UpdateDialog extends Dialog {

    /**
     * Set by the two-argument constructor after delegating. When it is null, onCreate leaves the
     * layout's own texts and downloadApk returns -1.
     */
    private UpdateApkInfo updateInfo;
    private Activity activity;
    private File apkFile;
    private File updateDir;
    private FileDownload downloader;

    @BindView(R.id.id_update_title)
    TextView tvVersion;

    @BindView(R.id.id_update_content)
    TextView tvContent;

    @BindView(R.id.progress)
    ProgressBar mProgressbar;

    private DownloadApkTask downloadTask;

    public UpdateDialog(@NonNull Activity context, UpdateApkInfo info) {
        this(context, R.style.base_dialog_theme);
        this.updateInfo = info;
    }

    public UpdateDialog(@NonNull Activity context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_app_update);
        ButterKnife.bind(this);
        if (updateInfo != null) {
            tvVersion.setText(activity.getString(R.string.update_app_title, updateInfo.getName()));
            tvContent.setText(updateInfo.getContent());
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void installApk() {
        if (apkFile == null || !apkFile.isFile() || !apkFile.exists()) {
            return;
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        // FLAG_GRANT_READ_URI_PERMISSION lets the installer read the content URI built below, and
        // FLAG_ACTIVITY_NEW_TASK starts the installer in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri data;
        // 判断版本大于等于7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", apkFile);
        } else {
            data = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        // If no activity can handle the install intent, the exception is swallowed and nothing is
        // shown.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {

        }
    }

    @OnClick({R.id.id_dialog_cancel, R.id.id_dialog_confirm})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_dialog_cancel:
                // Cancel closes the dialog unless getIsUpdate() returns 1. In that case the click
                // does nothing, and UpdateVersion also makes the dialog non-cancelable.
                if (updateInfo == null || updateInfo.getIsUpdate() != 1) {
                    dismiss();
                }
                break;
            case R.id.id_dialog_confirm:

                // An AsyncTask instance can execute only once, so a new one replaces any task that
                // was cancelled or finished. A fresh task is PENDING, so the RUNNING check only
                // catches a confirm made during the current download.
                if (downloadTask == null || downloadTask.isCancelled() || downloadTask.getStatus() == AsyncTask.Status.FINISHED) {
                    downloadTask = new DownloadApkTask();
                }
                if (downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
                    Toast.makeText(activity, "正在玩命下载...", Toast.LENGTH_SHORT).show();
                    break;
                }

                // sdcard 是否可用;
                if (TextUtils.isEmpty(FileUtils.getExternalStoragePath())) {
                    Toast.makeText(activity, "内存卡不可用", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Both tasks start with execute(), which on API 11 and later runs AsyncTasks one
                // at a time in submission order. The old directory is therefore cleared before the
                // download recreates it.
                updateDir = new File(Environment.getExternalStorageDirectory(), "com.dordefen.tribes/update");
                if (updateDir.exists()) {
                    RemoveFileTask removeFileTask = new RemoveFileTask();
                    removeFileTask.execute(updateDir);
                }

                tvVersion.setVisibility(View.GONE);
                tvContent.setVisibility(View.GONE);
                mProgressbar.setVisibility(View.VISIBLE);

                downloadTask.execute(updateInfo);

                break;
            default:
                break;
        }
    }

    class DownloadApkTask extends AsyncTask<UpdateApkInfo, Void, Integer> {

        /**
         * Expected download length, updated by each progress callback. It stays 0 if none arrives,
         * so only an absent or empty file would then pass the length check.
         */
        private Long totalLength = 0L;

        @Override
        protected Integer doInBackground(UpdateApkInfo... params) {
            return downloadApk(params);
        }

        @Override
        protected void onPostExecute(Integer result) {
            handleResult(result);
        }

        protected Integer downloadApk(UpdateApkInfo... params) {
            if (params == null || params.length == 0) {
                return -1;
            }
            UpdateApkInfo info = params[0];
            if (info == null) {
                return -1;
            }
            if (updateDir != null && !updateDir.exists()) {
                updateDir.mkdirs();
            }
            if (TextUtils.isEmpty(updateDir.getAbsolutePath())) {
                return -1;
            }
            // The name is the current time in epoch seconds, so each download gets a new file.
            // apkFile comes from the URI's raw path, so both refer to the same location.
            URI uri = URI.create(updateDir.getAbsolutePath() + "/" + System.currentTimeMillis() / 1000 + ".apk");
            apkFile = new File(uri.getRawPath());
            //下载文件到本地
            downloader = new FileDownload(activity, info.getUrl(), uri, new FileDownload.RequestListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(int len, int loadedLen) {
                    totalLength = (long) len;
                    // Percentage loaded: for example, len 2,000,000 and loadedLen 500,000 give
                    // 100.0 * 500,000 / 2,000,000 = 25.
                    mProgressbar.setProgress((int) (100.0F * loadedLen / len));
                }

                @Override
                public void onError(int code, String reason) {
                    Toast.makeText(activity, "下载升级错误,请重试....", Toast.LENGTH_SHORT).show();
                }
            });
            return downloader.download();
        }

        /**
         * Runs on the UI thread through onPostExecute. A status of -1 only dismisses the dialog.
         * Otherwise it compares the expected length with the file on disk: 1,000 expected against
         * 990 on disk shows the error toast and returns with the dialog still open, while equal
         * lengths install the APK and then dismiss.
         */
        protected void handleResult(Integer status) {
            super.onPostExecute(status);
            /** 文件下载错误*/
            if (status != -1) {
                Long loadedLength = 0L;
                if (apkFile.exists() && apkFile.isFile()) {
                    loadedLength = apkFile.length();
                }
                /** 下载的文件大小不匹配*/
                if (!totalLength.equals(loadedLength)) {
                    Toast.makeText(activity, "下载升级错误,请重试....", Toast.LENGTH_SHORT).show();
                    return;
                }

                installApk();
            }

            dismiss();
        }
    }

    class RemoveFileTask extends AsyncTask<File, Void, Boolean> {

        @Override
        protected Boolean doInBackground(File... params) {
            return deleteFiles(params);
        }

        protected Boolean deleteFiles(File... params) {
            File file = params[0];
            deleteRecursive(file);
            return file.exists();
        }

        /**
         * Depth-first walk: a regular file is deleted, and a directory has its children visited. A
         * null listFiles result is treated like an empty directory.
         */
        private void deleteRecursive(File fileOrDirectory) {
            if (fileOrDirectory == null || !fileOrDirectory.exists()) {
                return;
            }
            if (fileOrDirectory.isFile()) {
                fileOrDirectory.delete();
            } else if (fileOrDirectory.isDirectory()) {
                File[] childFiles = fileOrDirectory.listFiles();
                if (childFiles != null && childFiles.length > 0) {
                    for (File child : childFiles) {
                        deleteRecursive(child);
                    }
                }
            }
        }
    }
}
