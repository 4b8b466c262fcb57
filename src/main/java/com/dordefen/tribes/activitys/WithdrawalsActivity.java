/*
 * Shows the withdrawal screen by placing WithdrawalsFragment into the container of the
 * activity_search layout. launch adds no extras and onCreate passes null arguments, so nothing
 * from the intent reaches the fragment.
 */
package com.dordefen.tribes.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.tribes.R;
import com.dordefen.tribes.fragments.WithdrawalsFragment;

/**
 * Description: 提现Activity
 */

public class WithdrawalsActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the base onCreate, the content view is replaced with activity_search, and the
        // fragment goes into that layout's R.id.id_fragment_container.
        setContentView(R.layout.activity_search);
        switchFragment(R.id.id_fragment_container, WithdrawalsFragment.class.getName(), null);
    }

    /**
     * Activity 启动入口.
     *
     * @param context 启动此activity的context
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, WithdrawalsActivity.class);
        context.startActivity(intent);
    }
}
