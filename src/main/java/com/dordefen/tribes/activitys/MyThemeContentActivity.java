/*
 * Shows the theme posts published by one author. launchWithAuthorId writes the author id under
 * "extra_author_id", the same key string MessageActivity uses. onCreate forwards the intent extras
 * to MyThemeContentFragment inside the container of the activity_search layout.
 */
package com.dordefen.tribes.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.tribes.R;
import com.dordefen.tribes.fragments.MyThemeContentFragment;

/**
 * Description:我发布的主题帖
 */

public class MyThemeContentActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container view comes from this layout, so the layout is set before switchFragment.
        setContentView(R.layout.activity_search);
        Bundle bundle = getIntent().getExtras();
        switchFragment(R.id.id_fragment_container, MyThemeContentFragment.class.getName(), bundle);
    }

    /**
     * 通过作者id启动activity
     *
     * @param context 启动此activity的context
     * @param authorId    作者id
     */
    public static void launchWithAuthorId(Context context, int authorId) {
        Intent intent = new Intent(context, MyThemeContentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("extra_author_id", authorId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
