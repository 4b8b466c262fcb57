/*
 * Hosts CreateThemeFragment inside the activity_search layout and forwards the starting intent's
 * extras to it unchanged. launchWithPlateType is the entry point: it stores the plate id under
 * "extra_plate_id_type", so the id reaches the fragment through those extras.
 */
package com.dordefen.tribes.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.tribes.R;
import com.dordefen.tribes.fragments.CreateThemeFragment;

/**
 * Description: 创建主题Activity
 */

public class CreateThemeActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container id passed to switchFragment below belongs to this layout, so the layout is
        // set first.
        setContentView(R.layout.activity_search);
        Bundle bundle = getIntent().getExtras();
        switchFragment(R.id.id_fragment_container, CreateThemeFragment.class.getName(), bundle);
    }

    /**
     * 通过版块id启动activity
     *
     * @param context 启动此activity的context
     * @param level   版块id
     */
    public static void launchWithPlateType(Context context, int level) {
        Intent intent = new Intent(context, CreateThemeActivity.class);
        Bundle bundle = new Bundle();
        // The key is a bare string literal, so any reader of these extras has to use exactly the
        // same string.
        bundle.putInt("extra_plate_id_type", level);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
