/*
 * Hosts MyFollowFansFragment in the activity_search layout; because the class extends
 * BaseActivity, it adds no toolbar of its own. launchWithFollowFansType stores the follow-or-fans
 * type under "extra_follow_fans_type". The intent extras are forwarded unchanged, so one screen
 * serves both lists depending on that type.
 */
package com.dordefen.tribes.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.tribes.R;
import com.dordefen.tribes.fragments.MyFollowFansFragment;

/**
 * Description: 我的关注/粉丝
 */

public class MyFollowFansActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated first, because the fragment goes into R.id.id_fragment_container from this
        // layout.
        setContentView(R.layout.activity_search);
        Bundle bundle = getIntent().getExtras();
        switchFragment(R.id.id_fragment_container, MyFollowFansFragment.class.getName(), bundle);
    }

    /**
     * 通过type 我的关注/我的粉丝启动activity
     *
     * @param context 启动此activity的context
     * @param type    我的关注/我的粉丝
     */
    public static void launchWithFollowFansType(Context context, int type) {
        Intent intent = new Intent(context, MyFollowFansActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("extra_follow_fans_type", type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


}
