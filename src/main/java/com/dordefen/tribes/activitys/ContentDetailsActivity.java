package com.dordefen.tribes.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.configs.model.recommend.RecommendEntity;
import com.dordefen.tribes.R;
import com.dordefen.tribes.fragments.ContentDetailsFragment;

/**
 * Description: 帖子详情的Activity
 */

public class ContentDetailsActivity extends BaseToolbarActivity {

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.title_content_details);
    }

    /**
     * ContentDetailsFragment gets the intent extras, with the content under
     * "extra_recommend_type".
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        switchFragment(ContentDetailsFragment.class.getName(), bundle);
    }

    /**
     * 通过帖子实体启动activity
     *
     * @param context         启动此activity的context
     * @param recommendEntity 帖子
     */
    public static void start(Context context, RecommendEntity recommendEntity) {
        Intent intent = new Intent(context, ContentDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_recommend_type", recommendEntity);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 通过帖子id启动activity; the id travels in a RecommendEntity, as the fragment reads one.
     *
     * @param context    启动此activity的context
     * @param contentsId 帖子id
     */
    public static void launch(Context context, int contentsId) {
        RecommendEntity recommendEntity = new RecommendEntity();
        recommendEntity.setContents_id(contentsId);
        start(context, recommendEntity);
    }
}
