/*
 * Base activity that shared screens can extend for common setup. On creation it starts the push
 * agent, caches the support fragment manager and starts a runtime-permission loop. On resume and
 * pause it reports to the analytics agent. The loop asks for one denied permission at a time, asks
 * again after each grant, and on a denial shows a dialog that leads to system settings. Unless the
 * permission is the camera, that dialog sends a local finish broadcast, which closes every
 * instance that registered its receiver during the loop. It also offers fragment switching by
 * class-name tag, toasts and a managed progress dialog.
 */
package com.dordefen.commonui.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import com.dordefen.commonui.R;
import com.dordefen.commonui.permission.AppPermission;
import com.dordefen.commonui.view.DialogBase;
import com.dordefen.configs.AppCfg;
import com.dordefen.utils.DataTypeUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * activity基类
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Id of the managed progress dialog, passed to showDialog, dismissDialog and removeDialog and
     * matched in onCreateDialog.
     */
    private static final int DIALOG_PROGRESS = 0;
    /**
     * Local broadcast action that makes each registered instance finish; the permission dialog
     * sends it.
     */
    private static final String ACTION_DISABLE_PERMISSION_FINISH = "disable_permission_finish";
    /**
     * showProgressDialog stores the title and message here and onCreateDialog reads them later,
     * because showDialog only takes an id.
     */
    private String dialogTitle;
    private String dialogMessage;

    protected FragmentManager fragmentManager;
    private ProgressDialog progressDialog;
    /**
     * Set once finishReceiver is registered, so onDestroy unregisters only what was registered and
     * the permission loop does not register twice.
     */
    protected boolean receiverRegistered;

    /**
     * Finishes this activity when the finish action arrives; it is registered only when the loop
     * found a denied permission.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_DISABLE_PERMISSION_FINISH.equals(intent.getAction())) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        fragmentManager = getSupportFragmentManager();
        requestRequiredPermission();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The check is needed because the receiver is registered only when this activity requested
        // a permission.
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(getBaseContext()).unregisterReceiver(
                    finishReceiver);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the action bar up arrow behave like the back key; returning true marks the event
        // handled.
        onBackPressed();
        return true;
    }

    /**
     * register finish receiver
     */
    private void registerFinishReceiver() {
        // A failed registration is ignored and leaves receiverRegistered false, so a later step of
        // the loop tries again.
        try {
            LocalBroadcastManager.getInstance(getBaseContext()).registerReceiver(
                    finishReceiver,
                    new IntentFilter(ACTION_DISABLE_PERMISSION_FINISH));

            receiverRegistered = true;
        } catch (Exception e) {
        }
    }

    /**
     * request permissions in sequence
     */
    protected void requestRequiredPermission() {
        // Runtime permission requests exist only from API 23 (M); on older releases nothing is
        // requested here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Gets one denied permission per round; an empty result means none is left, which ends
            // the loop.
            String permission = AppPermission.getInstance().findDeniedPermission(getBaseContext());
            if (!TextUtils.isEmpty(permission)) {
                if (!receiverRegistered) {
                    registerFinishReceiver();
                }
                // The result comes back in onRequestPermissionsResult under REQUEST_PERMISSION,
                // which either continues the loop or shows the settings dialog.
                ActivityCompat.requestPermissions(this , new String[]{permission}, REQUEST_PERMISSION);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch(requestCode){
        case REQUEST_PERMISSION:
            // Only the first entry is checked because exactly one permission is requested per
            // round; an empty array, as from an interrupted request, counts as a denial.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                // request permissions until all will be granted.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        requestRequiredPermission();
                    }
                });
            } else{
                // With no permission named there is nothing to explain, so no dialog is shown and
                // the loop stops.
                if(!DataTypeUtils.isEmpty(permissions)){
                    showPermissionDialog("权限申请",
                            AppPermission.getInstance().getPermissionTip(getBaseContext(), permissions[0]),
                            permissions[0]);
                }
            }
            break;
        default:
            // Request codes other than REQUEST_PERMISSION get the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Shows a dialog leading to the app settings after a permission was denied.
     */
    private void showPermissionDialog(String title, String content, final String permission) {
        // Skips the dialog when the activity is already closing, so no window is attached to a
        // finishing activity.
        if (!isFinishing()) {
            DialogBase dialog = new DialogBase.DialogBuilder(this)
                    .setTitle(title)
                    .setContent(content)
                    .setOkText("去设置")
                    .setCancelText("")
                    .setListener(new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the OK button opens the system application settings; the
                            // NEW_TASK flag lets that screen start as its own task.
                            if (which == R.id.id_bt_dialog_ok) {
                                Intent intent = new Intent();
                                intent.setAction("android.settings.MANAGE_APPLICATIONS_SETTINGS");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                            // finish the activities unless the denied permission is the camera
                            if(!Manifest.permission.CAMERA.equals(permission)){
                                Intent reIntent = new Intent(ACTION_DISABLE_PERMISSION_FINISH);
                                LocalBroadcastManager.getInstance(
                                        AppCfg.getAppContext()).sendBroadcast(reIntent);
                            }
                        }
                    })
                    .build();

            // Neither a touch outside nor the back key closes the dialog, so it closes only
            // through its buttons, which run the listener.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * 进行界面fragment 切换
     */
    protected Fragment switchFragment(int layoutId, String targetFragment, Bundle args) {
        return switchFragment(layoutId, targetFragment, args, false);
    }

    /**
     * 进行界面fragment 切换
     *
     * @param addToBackStack 是否需要将该fragment入栈
     */
    protected Fragment switchFragment(int layoutId, String targetFragment, Bundle args, boolean addToBackStack) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // targetFragment is both the fragment class name and its tag, so switching to the same
        // class again reuses the existing instance and ignores the new args.
        Fragment fragment = fragmentManager.findFragmentByTag(targetFragment);
        if (fragment == null) {
            fragment = Fragment.instantiate(getBaseContext(), targetFragment, args);
            fragmentTransaction.add(layoutId, fragment, targetFragment);
        } else {
            // A fragment found by tag but not added is added again, and an added one is only
            // shown; other fragments in the container are neither hidden nor removed.
            if (!fragment.isAdded()) {
                fragmentTransaction.add(layoutId, fragment, targetFragment);
            } else {
                fragmentTransaction.show(fragment);
            }
        }
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(targetFragment);
        }
        // When finishing, nothing is committed, but the fragment is still returned without being
        // attached.
        if (!isFinishing()) {
            // Allowing state loss keeps a switch after onSaveInstanceState from throwing;
            // executing pending transactions at once means the returned fragment is already
            // attached.
            fragmentTransaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    /**
     * 提示信息
     */
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 提示信息
     */
    public void showToast(int resId) {
        Toast.makeText(this, this.getResources().getString(resId), Toast.LENGTH_SHORT).show();
    }

    /**
     * 创建加载进度框
     */
    public void showProgressDialog(String title, String message) {
        if (!isFinishing()) {
            dialogTitle = title;
            dialogMessage = message;
            showDialog(DIALOG_PROGRESS);
        }
    }

    /**
     * 将创建的进度框清除
     */
    public void dismissProgressDialog() {
        synchronized (this) {
            try {
                // dismissDialog throws when this id was never shown, and the catch turns that into
                // a no-op; removeDialog drops the cached dialog so the next show rebuilds it with
                // the new title and message.
                dismissDialog(DIALOG_PROGRESS);
                removeDialog(DIALOG_PROGRESS);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * On dialog cancelled
     */
    protected void onDialogCancelled() {

    }

    /**
     * 进度框是否正在展示
     *
     * @return 是否
     */
    public boolean isProgressDialogShowing() {
        // Refers to the last dialog built by onCreateDialog; the field is not cleared on dismiss,
        // so isShowing decides.
        return progressDialog != null && progressDialog.isShowing();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // The Activity calls this only when no dialog for the id is cached, that is on the first
        // show or after removeDialog.
        switch (id) {
            case DIALOG_PROGRESS: {
                progressDialog = new ProgressDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.setTitle(dialogTitle);
                progressDialog.setMessage(dialogMessage);
                // The order matters: enabling touch-outside cancel also turns cancelable back on,
                // so a touch outside cancels the dialog and triggers cancelListener.
                progressDialog.setCanceledOnTouchOutside(true);
                progressDialog.setOnCancelListener(cancelListener);
            }
            break;
            default:
                break;
        }
        return progressDialog;
    }

    /**
     * dialog cancel listener
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialogInterface) {
            // Forwards to onDialogCancelled, which does nothing unless a subclass overrides it.
            onDialogCancelled();
        }

    };


    protected void setStatusBarColor(int color) {
        // Window.setStatusBarColor exists from API 21; on older releases the color is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(color);
        }
    }

    /**
     * Request code of the permission loop; subclasses that request other permissions need a
     * different code to reach their own handling.
     */
    public static final int REQUEST_PERMISSION = 2001;

}
