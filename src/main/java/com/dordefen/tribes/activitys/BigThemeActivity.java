/*
 * Hosts BigThemeFragment. startBigTheme stores a PlateList as a Parcelable under the key
 * "extra_bigtheme_type", and onCreate passes the intent's extras unchanged to switchFragment, so
 * the fragment has to read the plate under that same key.
 */
package com.dordefen.tribes.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.configs.model.PlateList;
import com.dordefen.tribes.fragments.BigThemeFragment;

public class BigThemeActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args=getIntent().getExtras();
        switchFragment(BigThemeFragment.class.getName(),args);
    }

    public static void startBigTheme(Context ctx, PlateList plateList) {
        Intent i = new Intent(ctx, BigThemeActivity.class);
        Bundle b = new Bundle();
        b.putParcelable("extra_bigtheme_type", plateList);
        i.putExtras(b);
        ctx.startActivity(i);
    }
}
