/*
 * Shows like notifications by placing NewsLikeFragment under a toolbar titled from
 * R.string.title_news_like. launch adds no extras and onCreate passes null, so the fragment
 * receives no arguments.
 */
package com.dordefen.tribes.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.tribes.R;
import com.dordefen.tribes.fragments.NewsLikeFragment;

/**
 * Description:消息点赞的Activity
 */

public class NewsLikeActivity extends BaseToolbarActivity {

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.title_news_like);
    }

    /**
     * Activity 启动入口.
     *
     * @param context 启动此activity的context
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, NewsLikeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null arguments, because nothing is read from the intent.
        switchFragment(NewsLikeFragment.class.getName(), null);
    }
}
