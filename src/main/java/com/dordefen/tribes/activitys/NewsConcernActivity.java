/*
 * Shows follow notifications. launchWithCollect stores the collect string under "extra_collect"
 * for NewsConcernFragment and also sets a static flag that picks the toolbar title. Because the
 * flag is static rather than an intent extra, the title reflects the last launchWithCollect call
 * made in the process.
 */
package com.dordefen.tribes.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.tribes.R;
import com.dordefen.tribes.fragments.NewsConcernFragment;

/**
 * Description: 消息关注的Activity
 */

public class NewsConcernActivity extends BaseToolbarActivity {

    /**
     * Being static, this flag is shared by every instance; it stays false until launchWithCollect
     * sets it, which gives the title_mine_concern title.
     */
    private static boolean fromDiscovery;
    @Override
    protected String getToolbarTitle() {
        // true selects title_discovery_concern; false selects title_mine_concern.
        return fromDiscovery ? getResources().getString(R.string.title_discovery_concern)
                : getResources().getString(R.string.title_mine_concern);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        switchFragment(NewsConcernFragment.class.getName(), bundle);
    }

    /**
     * 通过collect启动activity
     *
     * @param context 启动此activity的context
     * @param collect 返回的是collect
     * @param fromDiscovery 是否使用发现页的标题
     */
    public static void launchWithCollect(Context context, String collect, boolean fromDiscovery) {
        Intent intent = new Intent(context, NewsConcernActivity.class);
        Bundle bundle = new Bundle();
        // Set before startActivity, so the value is already in place when the new activity asks
        // for its title.
        NewsConcernActivity.fromDiscovery = fromDiscovery;
        bundle.putString("extra_collect", collect);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
