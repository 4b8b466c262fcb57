// Stand-in for SmartRefreshLayout 1.0.x: a layout that holds a header above its one content child
// (declared in XML). Pulling the content down past the header's height and letting go, or
// autoRefresh(), starts a refresh: state Refreshing, header callbacks, OnRefreshListener.
// finishRefresh() brings the header back up and the state back to None.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int defaultHeaderHeight;
    private RefreshHeader header;
    private OnRefreshListener refreshListener;
    private RefreshState state = RefreshState.None;
    private int headerHeight;
    private int initializedHeight = -1;
    private int spinner;
    private ValueAnimator animator;
    private float downX, downY;
    private boolean dragging;

    private final RefreshKernel kernel = new RefreshKernel() {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader refreshHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = refreshHeader;
        initializedHeight = -1;
        if (header != null) {
            addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    @Override
    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    /** Starts a refresh as if the user had pulled (once laid out); false if one is under way. */
    @Override
    public boolean autoRefresh() {
        // With no header set, a refresh can never start in this stub, unlike SmartRefreshLayout
        // 1.0.x, which supplies a default header when none is given.
        if (state != RefreshState.None || header == null) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.None && header != null) {
                    setState(RefreshState.PullDownToRefresh);
                    setState(RefreshState.ReleaseToRefresh);
                    startRefresh();
                }
            }
        });
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (state != RefreshState.Refreshing) {
            return this;
        }
        int delay = header != null ? header.onFinish(this, true) : 0;
        setState(RefreshState.RefreshFinish);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animSpinner(0, RefreshState.None);
            }
        }, Math.max(0, delay));
        return this;
    }

    /** This layout holds no load-more footer, so there is no loading to end. */
    public SmartRefreshLayout finishLoadmore() {
        return this;
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animSpinner(headerHeight, null);
        if (header != null) {
            header.onStartAnimator(this, headerHeight, headerHeight);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void setState(RefreshState newState) {
        if (newState == state) {
            return;
        }
        RefreshState old = state;
        state = newState;
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
    }

    /**
     * The content is the first child that is not the header passed to setRefreshHeader, so a
     * header declared as an XML child counts as content in this stub, unlike SmartRefreshLayout,
     * which picks RefreshHeader children out of the XML.
     */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header == null || child != header.getView()) {
                return child;
            }
        }
        return null;
    }

    private boolean moves(View v) {
        return header == null || v != header.getView() || header.getSpinnerStyle() == SpinnerStyle.Translate;
    }

    /** Puts the content (and a sliding header) value px down from the top. */
    private void moveSpinner(int value, boolean byFinger) {
        int delta = value - spinner;
        spinner = value;
        for (int i = 0; i < getChildCount(); i++) {
            if (moves(getChildAt(i))) {
                getChildAt(i).offsetTopAndBottom(delta);
            }
        }
        invalidate();
        if (header == null) {
            return;
        }
        float percent = headerHeight == 0 ? 0 : 1f * value / headerHeight;
        if (byFinger) {
            header.onPullingDown(percent, value, headerHeight, headerHeight);
            setState(value >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            header.onReleasing(percent, value, headerHeight, headerHeight);
        }
    }

    /** Moves the spinner to end over a short animation, then enters endState (if not null). */
    private void animSpinner(int end, final RefreshState endState) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(spinner, end).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled && endState != null) {
                    setState(endState);
                }
            }
        });
        animator.start();
    }

    private static boolean canScrollUp(View v) {
        if (v.getVisibility() != VISIBLE) {
            return false;
        }
        if (v.canScrollVertically(-1)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean canPull() {
        return isEnabled() && header != null && content() != null
                && (state == RefreshState.None || state == RefreshState.PullDownToRefresh
                || state == RefreshState.ReleaseToRefresh);
    }

    /** True once a downward drag has begun on content that is at its top. */
    private boolean startsPull(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (dy > touchSlop && dy > Math.abs(ev.getX() - downX) && !canScrollUp(content())) {
            dragging = true;
            downY = ev.getY() - spinner / DRAG_RATE;
            if (animator != null) {
                animator.cancel();
            }
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startsPull(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startsPull(ev)) {
                    int max = headerHeight * 2;
                    moveSpinner((int) Math.max(0, Math.min((ev.getY() - downY) * DRAG_RATE, max)), true);
                    if (header.isSupportHorizontalDrag() && getWidth() > 0) {
                        header.onHorizontalDrag(ev.getX() / getWidth(), (int) ev.getX(), getWidth());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (state == RefreshState.ReleaseToRefresh) {
                        startRefresh();
                    } else {
                        setState(RefreshState.PullDownCanceled);
                        animSpinner(0, RefreshState.None);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padW = getPaddingLeft() + getPaddingRight();
        int padH = getPaddingTop() + getPaddingBottom();
        View content = content();
        int w = 0, h = 0;
        if (content != null) {
            LayoutParams lp = content.getLayoutParams();
            content.measure(getChildMeasureSpec(widthMeasureSpec, padW, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, padH, lp.height));
            w = content.getMeasuredWidth();
            h = content.getMeasuredHeight();
        }
        int width = resolveSize(w + padW, widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(h + padH, heightMeasureSpec));
        if (header != null) {
            View view = header.getView();
            LayoutParams lp = view.getLayoutParams();
            int hSpec = lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int wSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width - padW), MeasureSpec.EXACTLY);
            view.measure(wSpec, hSpec);
            if (view.getMeasuredHeight() == 0) {
                view.measure(wSpec, MeasureSpec.makeMeasureSpec(defaultHeaderHeight, MeasureSpec.EXACTLY));
            }
            headerHeight = view.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = content();
        if (content != null) {
            content.layout(left, top + spinner, left + content.getMeasuredWidth(),
                    top + spinner + content.getMeasuredHeight());
        }
        if (header != null) {
            View view = header.getView();
            int headerTop = moves(view) ? top + spinner - headerHeight : top;
            view.layout(left, headerTop, left + view.getMeasuredWidth(), headerTop + headerHeight);
            if (initializedHeight != headerHeight) {
                initializedHeight = headerHeight;
                header.onInitialized(kernel, headerHeight, headerHeight);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        if (animator != null) {
            animator.cancel();
        }
        if (state != RefreshState.Refreshing) {
            moveSpinner(0, false);
            setState(RefreshState.None);
        }
        super.onDetachedFromWindow();
    }
}
