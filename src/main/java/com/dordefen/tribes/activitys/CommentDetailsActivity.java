package com.dordefen.tribes.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.tribes.R;
import com.dordefen.tribes.fragments.CommentDetailsFragment;

/**
 * Description: 评论详情的Activity
 */

public class CommentDetailsActivity extends BaseToolbarActivity {

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.title_comment_details);
    }

    /**
     * CommentDetailsFragment gets the intent extras: the comment id under
     * "extra_recommend_type" and the source under "type".
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        switchFragment(CommentDetailsFragment.class.getName(), bundle);
    }

    /**
     * 通过评论id启动activity
     *
     * @param context    启动此activity的context
     * @param commentsId 评论id
     * @param type       "extra_main_fragment_main" 帖子评论 / "extra_main_fragment_dynamic" 动态评论
     */
    public static void start(Context context, int commentsId, String type) {
        Intent intent = new Intent(context, CommentDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("extra_recommend_type", commentsId);
        bundle.putString("type", type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
