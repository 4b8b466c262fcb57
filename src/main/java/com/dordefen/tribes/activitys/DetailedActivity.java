/*
 * Shows the income and expense records by hosting DetailedFragment under a toolbar titled from a
 * string resource. launchWithType stores the record type under "extra_detailed_type". onCreate
 * then hands the intent's whole extras bundle to the fragment, so the type reaches it unchanged.
 */
package com.dordefen.tribes.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.tribes.R;
import com.dordefen.tribes.fragments.DetailedFragment;

/**
 * Description:收支明细的Activity
 */

public class DetailedActivity extends BaseToolbarActivity {

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.title_mine_detailrecord);
    }

    /**
     * This override only calls the base implementation, so the navigation icon stays the
     * BaseToolbarActivity default.
     */
    @Override
    protected int getNavigationIconResId() {
        return super.getNavigationIconResId();
    }

    /**
     * 通过收支明细的类型来启动activity
     *
     * @param context 启动此activity的context
     * @param type    收支明细的类型
     */
    public static void launchWithType(Context context, int type) {
        Intent intent = new Intent(context, DetailedActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("extra_detailed_type", type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras returns null when the intent carries no extras, and in that case the fragment
        // is switched in with a null bundle.
        Bundle bundle = getIntent().getExtras();
        switchFragment(DetailedFragment.class.getName(), bundle);
    }
}
