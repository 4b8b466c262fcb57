package com.dordefen.tribes.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.tribes.R;
import com.dordefen.tribes.fragments.PublishDynamicsFragment;

/**
 * Description: 发布动态Activity
 */

public class PublishDynamicsActivity extends BaseActivity {

    /**
     * PublishDynamicsFragment draws its own head bar, so it sits in the container of the
     * activity_search layout and gets the intent extras as arguments.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Bundle bundle = getIntent().getExtras();
        switchFragment(R.id.id_fragment_container, PublishDynamicsFragment.class.getName(), bundle);
    }

    /**
     * Activity 启动入口.
     *
     * @param context 启动此activity的context
     * @param bundle  传给fragment的参数, 可为null
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, PublishDynamicsActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
