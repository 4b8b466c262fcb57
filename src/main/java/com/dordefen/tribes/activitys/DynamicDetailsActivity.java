package com.dordefen.tribes.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.tribes.R;
import com.dordefen.tribes.fragments.DynamicDetailsFragment;

/**
 * Description: 动态详情的Activity
 */

public class DynamicDetailsActivity extends BaseToolbarActivity {

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.title_dynamic_details);
    }

    /**
     * DynamicDetailsFragment gets the intent extras, with the dynamic id under
     * "extra_recommend_type".
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        switchFragment(DynamicDetailsFragment.class.getName(), bundle);
    }

    /**
     * 通过动态id启动activity
     *
     * @param context       启动此activity的context
     * @param userDynamicId 动态id
     */
    public static void start(Context context, int userDynamicId) {
        Intent intent = new Intent(context, DynamicDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("extra_recommend_type", userDynamicId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
