/*
 * Shows ResetPasswordFragment for either the forgot-password or the change-password flow, taking
 * the toolbar title from an int type passed in the intent. launchWithForgetType puts that type
 * under extraForgetPwdKey. onCreate reads it into forgetPwdType before calling the base onCreate,
 * then forwards all extras to the fragment.
 */
package com.dordefen.tribes.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.tribes.R;
import com.dordefen.tribes.fragments.ResetPasswordFragment;

/**
 * Description: 重置密码Activity
 */

public class ResetPwdActivity extends BaseToolbarActivity {
    // 重置密码类型的key值
    private static final String extraForgetPwdKey = "extra_forget_pwd";
    // 忘记密码类型 未传入时为-1
    private int forgetPwdType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Filled before super.onCreate, so the field already holds the extra while the base class
        // is being created.
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives -1, which matches neither branch in getToolbarTitle and so
            // falls back to the base title.
            forgetPwdType = intent.getIntExtra(extraForgetPwdKey, -1);
        }
        super.onCreate(savedInstanceState);
        switchFragment(ResetPasswordFragment.class.getName(), intent != null ? intent.getExtras() : null, false);

    }

    @Override
    protected String getToolbarTitle() {
        // For example, type 1 gives title_forget_password and TYPE_CHANGE_PASSWORD gives
        // title_reset_password; -1 or any other value uses the base title.
        if (this.forgetPwdType == 1) {
            // 忘记密码类型
            return getString(R.string.title_forget_password);
        } else if (this.forgetPwdType == ResetPasswordFragment.TYPE_CHANGE_PASSWORD) {
            // 修改密码类型
            return getString(R.string.title_reset_password);
        }
        return super.getToolbarTitle();
    }

    /**
     * forgetpwd    1 忘记密码 （通过忘记密发送的验证码）；
     * 2 设置密码
     *
     * @param context 启动此activity的context
     */
    public static void launchWithForgetType(Context context, int forgetpwd) {
        Intent intent = new Intent(context, ResetPwdActivity.class);
        intent.putExtra(extraForgetPwdKey, forgetpwd);
        context.startActivity(intent);
    }
}
