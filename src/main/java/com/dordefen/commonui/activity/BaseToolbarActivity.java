/*
 * Base activity that applies a shared toolbar layout and sets up its toolbar from hooks a subclass
 * can override: navigation icon, background, title text and color, and divider visibility.
 * onCreate sets the layout and then calls these hooks. Fragment switching always targets the
 * layout's container view.
 */
package com.dordefen.commonui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dordefen.commonui.R;

/**
 * 带toolbar的actiity基类
 */
public class BaseToolbarActivity extends BaseActivity {
    private Toolbar toolbar;
    private TextView titleView;
    private View dividerView;

    protected static final String className = BaseActivity.class.getName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide the toolbar, its title TextView, the divider and the
        // id_container view used by switchFragment.
        setContentView(R.layout.activity_with_toolbar);
        // The hooks are called from here, before a subclass's own onCreate body runs, so overrides
        // cannot rely on state that body sets.
        initToolbar();
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.id_toolbar);
        titleView = toolbar.findViewById(R.id.id_toolbar_title);
        dividerView = findViewById(R.id.id_divide);

        if (toolbar != null) {
            // The built-in title is blanked so that the text appears only in the custom title
            // view.
            toolbar.setTitle("");
            toolbar.setBackgroundColor(getToolbarBackgroundColor());
            toolbar.setNavigationIcon(getNavigationIconResId());
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on the navigation icon act as the back key.
                    onBackPressed();
                }
            });

            titleView.setText(getToolbarTitle());
            titleView.setTextColor(getToolbarTitleColor());
            if (!isDividerVisible()) {
                dividerView.setVisibility(View.GONE);
            }
            setSupportActionBar(toolbar);
        }
    }

    protected int getNavigationIconResId() {
        return R.drawable.selector_navigation_back;
    }

    protected int getToolbarBackgroundColor() {
        return getResources().getColor(R.color.color_ffffff);
    }

    protected String getToolbarTitle() {
        return "";
    }

    protected int getToolbarTitleColor() {
        return getResources().getColor(R.color.color_000000);
    }

    protected boolean isDividerVisible() {
        return true;
    }

    protected void setToolbarTitle(String title) {
        // The null check covers calls made before initToolbar has found the title view.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    protected void setToolbarTitleResId(int id) {
        if (titleView != null) {
            titleView.setText(id);
        }
    }

    protected void setToolbarTitleText(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    /**
     * 获取toolbar
     */
    public Toolbar getToolbar() {
        return toolbar;
    }


    /**
     * 进行界面fragment 切换
     */
    public Fragment switchFragment(String targetFragment, Bundle args) {
        // Puts the fragment into id_container without a back stack entry.
        return super.switchFragment(R.id.id_container, targetFragment, args);
    }

    /**
     * 进行界面fragment 切换
     *
     * @param addToBackStack 是否需要将该fragment入栈
     */
    public Fragment switchFragment(String targetFragment, Bundle args, boolean addToBackStack) {
        return super.switchFragment(R.id.id_container, targetFragment, args, addToBackStack);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == 4) {
        }
        return super.onKeyDown(keyCode, event);
    }
}
