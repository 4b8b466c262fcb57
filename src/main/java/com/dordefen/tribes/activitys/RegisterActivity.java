/*
 * Shows the registration form: RegisterFragment under a toolbar titled from
 * R.string.title_register_account. launch passes no extras. The fragment is switched in with null
 * arguments and a false third argument, the same call LoginActivity makes for its own fragment.
 */
package com.dordefen.tribes.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.tribes.R;
import com.dordefen.tribes.fragments.RegisterFragment;

/**
 * Description: 注册
 */

public class RegisterActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        switchFragment(RegisterFragment.class.getName(), null, false);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.title_register_account);
    }

    /**
     * Activity 启动入口.
     *
     * @param context 启动此activity的context
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }
}
