/*
 * Shows the user's red packets by placing RedEnvelopesFragment into the container of the
 * activity_search layout. As a BaseActivity it adds no toolbar of its own, and no data passes from
 * launch to the fragment.
 */
package com.dordefen.tribes.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.tribes.R;
import com.dordefen.tribes.fragments.RedEnvelopesFragment;

/**
 * Description: 我的红包Activity
 */

public class RedEnvelopesActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, because the container id used next lives in this layout.
        setContentView(R.layout.activity_search);
        switchFragment(R.id.id_fragment_container, RedEnvelopesFragment.class.getName(), null);
    }

    /**
     * Activity 启动入口.
     *
     * @param context 启动此activity的context
     */
    public static void launch(Context context) {
        // The copy constructor yields an intent with the same component and no extras.
        Intent intent = new Intent(new Intent(context, RedEnvelopesActivity.class));
        context.startActivity(intent);
    }

}
