/*
 * Opens the feedback screen: a toolbar titled from R.string.title_mine_feedback above
 * FeedbackFragment. launch adds no extras, and onCreate passes null, so the fragment is always
 * created without arguments.
 */
package com.dordefen.tribes.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.tribes.R;
import com.dordefen.tribes.fragments.FeedbackFragment;

/**
 * Description: 意见反馈的Activity
 */

public class FeedbackActivity extends BaseToolbarActivity {

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.title_mine_feedback);
    }

    /**
     * Activity 启动入口.
     *
     * @param context 启动此activity的context
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null arguments, because nothing from the intent is forwarded to this fragment.
        switchFragment(FeedbackFragment.class.getName(), null);
    }
}
