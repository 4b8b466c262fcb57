/*
 * Shows the user's followed items by putting MyAttentionFragment into the BaseToolbarActivity
 * frame under a toolbar titled from a string resource.
 */
package com.dordefen.tribes.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.tribes.R;
import com.dordefen.tribes.fragments.MyAttentionFragment;

/**
 * Function: 我的关注
 */
public class MyAttentionActivity extends BaseToolbarActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MyAttentionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any extras a caller put on the intent become the fragment's arguments; start() adds
        // none, so this is null when the screen is opened through it.
        Bundle bundle = getIntent().getExtras();
        switchFragment(MyAttentionFragment.class.getName(), bundle);
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.title_discovery_concern);
    }
}
