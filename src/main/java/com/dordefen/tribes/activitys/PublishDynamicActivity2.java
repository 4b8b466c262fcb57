/*
 * Opens the publish-dynamic screen for one theme. launchWithThemeId puts the theme id under
 * "extra_theme_id". onCreate forwards the intent extras to PublishDynamicFragment2 below a toolbar
 * titled from R.string.dynamics_title_pubilsh.
 */
package com.dordefen.tribes.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.tribes.R;
import com.dordefen.tribes.fragments.PublishDynamicFragment2;

/**
 * Description:发布动态Activity
 */

public class PublishDynamicActivity2 extends BaseToolbarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null when the activity is started without extras; the fragment then gets no
        // theme id.
        Bundle bundle = getIntent().getExtras();
        switchFragment(PublishDynamicFragment2.class.getName(), bundle);
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.dynamics_title_pubilsh);
    }

    /**
     * 通过主题id启动activity
     *
     * @param context 启动此activity的context
     * @param themeId      主题id
     */
    public static void launchWithThemeId(Context context, int themeId) {
        Intent intent = new Intent(context, PublishDynamicActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putInt("extra_theme_id", themeId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }



}
