package com.dordefen.tribes.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.configs.AppCfg;
import com.dordefen.tribes.R;

/**
 * Description: 关于我们的Activity
 */

public class AboutUsActivity extends BaseToolbarActivity {

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.title_about_us);
    }

    /**
     * Shows the app name and version below the toolbar.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_about_us, (ViewGroup) findViewById(R.id.id_container), true);
        TextView version = findViewById(R.id.id_about_version);
        version.setText(getString(R.string.title_about_version, AppCfg.getVersionName(this)));
    }

    /**
     * Activity 启动入口.
     *
     * @param context 启动此activity的context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }
}
