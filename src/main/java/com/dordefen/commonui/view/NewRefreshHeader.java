/*
 * A pull-down header for SmartRefreshLayout that shows a logo image and a state text. As the user
 * drags, the layout calls onStateChanged, which switches between a prepare icon and a start icon
 * with matching text. onStartAnimator swaps in an animation drawable and starts it, and onFinish
 * stops it through resetView. The animation field links these callbacks and stays null until the
 * first refresh starts. Most of the other interface callbacks are empty.
 */
package com.dordefen.commonui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordefen.commonui.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 全局兜底的刷新header头部
 */
public class NewRefreshHeader extends FrameLayout implements RefreshHeader {

    private Context context;
    //刷新的logo
    private ImageView logoView;
    private TextView stateText;
    private AnimationDrawable animation;

    public NewRefreshHeader(@NonNull Context context) {
        this(context, null);
    }

    public NewRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NewRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout to the header, so the lookups below
        // search inside it.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pulldown_refresh_head, this);
        logoView = contentView.findViewById(R.id.id_refresh_head_image);
        stateText = contentView.findViewById(R.id.id_refresh_state);
    }

    /**
     * 刷新结束时停止动画，重置图标和状态文字
     */
    private void resetView() {
        // animation is null until onStartAnimator has run once, so the stop is skipped before the
        // first refresh.
        if (animation != null) {
            animation.stop();
            logoView.clearAnimation();
        }

        // The header resets to icon_refresh_4, not to the prepare icon that onStateChanged uses
        // for None.
        logoView.setBackgroundResource(R.mipmap.icon_refresh_4);
        stateText.setText(context.getString(R.string.title_refresh_state_drag));
    }

    @Override
    public void onPullingDown(float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onReleasing(float percent, int offset, int headerHeight, int extendHeight) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move together with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int initialMode, int initialHeaderHeight) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int initialMode, int initialHeaderHeight) {
        logoView.setBackgroundResource(R.drawable.anim_default_refresh);
        // The cast requires anim_default_refresh to be an animation-list drawable; any other
        // drawable would throw ClassCastException here.
        animation = (AnimationDrawable) logoView.getBackground();
        animation.start();
        stateText.setText(context.getString(R.string.title_refresh_state_ing));
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        this.resetView();
        // The library reads the return value as a delay in milliseconds before closing, so 0
        // closes the header at once.
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Returning false keeps onHorizontalDrag from being used.
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // States other than the three listed have no case and leave the icon and text as they are.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                logoView.setBackgroundResource(R.mipmap.icon_refresh_prepare);
                stateText.setText(context.getString(R.string.title_refresh_state_drag));
                break;

            case ReleaseToRefresh:
                // This stops an animation still running from an earlier refresh before the static
                // start icon replaces it.
                if(animation != null){
                    animation.stop();
                    logoView.clearAnimation();
                }
                logoView.setBackgroundResource(R.mipmap.icon_refresh_start);
                stateText.setText(context.getString(R.string.title_refresh_state_start));
                break;
        }
    }
}
