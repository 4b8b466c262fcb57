/*
 * Opens a screen for reposting a post, or for sharing a link when no post is given, by hosting
 * ShareContentFragment in a container. The static start() packs the post into the intent, and
 * onCreate() passes the same extras on as the fragment's arguments.
 */
package com.dordefen.tribes.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.configs.model.recommend.RecommendEntity;
import com.dordefen.tribes.R;
import com.dordefen.tribes.fragments.ShareContentFragment;

/**
 * Description: 转发到动态的Activity
 */

public class ShareContentActivity extends BaseActivity {

    /**
     * ShareContentFragment draws its own head bar, so it sits in the container of the
     * activity_search layout and gets the intent extras as arguments.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Holds the post under "extra_share_type" exactly as start() put it, including a null
        // post, so the fragment reads the same key either way.
        Bundle bundle = getIntent().getExtras();
        switchFragment(R.id.id_fragment_container, ShareContentFragment.class.getName(), bundle);
    }

    /**
     * 转发帖子, 或传入null分享链接
     *
     * @param context         启动此activity的context
     * @param recommendEntity 转发的帖子, 可为null
     */
    public static void start(Context context, RecommendEntity recommendEntity) {
        // The bundle is always put, so the fragment finds its arguments even for a null entity.
        Intent intent = new Intent(context, ShareContentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_share_type", recommendEntity);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
