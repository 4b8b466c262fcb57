/*
 * Shows the messages for one theme. launchWithAuthorAndPid packs the author id and the pid into
 * the intent extras. onCreate passes that bundle straight to MessageFragment beneath a fixed
 * toolbar title.
 */
package com.dordefen.tribes.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.tribes.R;
import com.dordefen.tribes.fragments.MessageFragment;

/**
 * Description:我的消息的Activity
 */

public class MessageActivity extends BaseToolbarActivity {

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.title_discovery_message);
    }

    /**
     * 通过主题的作者id和pid启动activity
     *
     * @param context 启动此activity的context
     * @param authorID      主题作者的id
     * @param pid     pid
     */
    public static void launchWithAuthorAndPid(Context context, int authorID,int pid) {
        Intent intent = new Intent(context, MessageActivity.class);
        Bundle bundle = new Bundle();
        // The two keys differ in style, "extra_author_id" and plain "pid", and readers of the
        // bundle must use exactly these strings.
        bundle.putInt("extra_author_id", authorID);
        bundle.putInt("pid", pid);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null when the activity is started by an intent with no extras rather than
        // through launchWithAuthorAndPid.
        Bundle bundle = getIntent().getExtras();
        switchFragment(MessageFragment.class.getName(), bundle);
    }
}
