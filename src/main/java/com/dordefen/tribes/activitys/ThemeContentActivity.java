/*
 * Shows ThemeContentFragment under a toolbar titled from R.string.title_discovery_themedetails and
 * hands it the launching intent's extras unchanged. start puts a Parcelable under
 * "extra_Theme_type", and launch wraps a bare theme id in a RecommendEntity before going through
 * start.
 */
package com.dordefen.tribes.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.configs.model.recommend.RecommendEntity;
import com.dordefen.tribes.R;
import com.dordefen.tribes.fragments.ThemeContentFragment;

public class ThemeContentActivity extends BaseToolbarActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are null if the activity was started without start or launch, and they are passed
        // on as they are.
        Bundle bundle = getIntent().getExtras();
        switchFragment(ThemeContentFragment.class.getName(),bundle);
    }

    /**
     * Both overrides return the parent's values, so the toolbar color and divider stay as the base
     * class sets them.
     */
    @Override
    protected int getToolbarTitleColor() {
        return super.getToolbarTitleColor();
    }

    @Override
    protected boolean isDividerVisible() {
        return super.isDividerVisible();
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.title_discovery_themedetails);
    }

    /**
     * A null data argument starts nothing; a non-null one must be Parcelable, or the cast throws
     * ClassCastException.
     */
    public static void start(Context context, Object data) {
        if (null != data) {
            Intent intent = new Intent(context, ThemeContentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("extra_Theme_type", (Parcelable) data);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * 通过话题id启动activity; the id travels in a RecommendEntity, one of the types the fragment
     * takes its theme id from.
     *
     * @param context 启动此activity的context
     * @param themeId 话题id
     */
    public static void launch(Context context, int themeId) {
        // Only the theme id is set on the entity, so its other fields keep their defaults.
        RecommendEntity entity = new RecommendEntity();
        entity.setTheme_id(themeId);
        start(context, entity);
    }

}
