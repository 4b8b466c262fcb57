/*
 * Wraps inflated children in a RelativeLayout that can swap them for an empty, error or loading
 * panel built in code. The constructor reads the start state and loading type from XML attributes
 * and builds the panels, the loading one only for the default type; onFinishInflate then appends
 * the panels after the inflated children and applies the start state. Each show method makes its
 * own panel visible and hides every other child, while showContent hides the panels and reveals
 * the rest. currentState records the last shown state so repeat calls return early.
 */
package com.dordefen.commonui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordefen.commonui.R;
import com.dordefen.configs.AppCfg;

public class BaseAbsoluteLayout extends RelativeLayout {
    private static final String TAG = "BaseAbsoluteLayout";
    /**
     * State codes compared with the startState attribute in onFinishInflate; any value other than
     * 1, 2 or 3 ends up in showContent.
     */
    private static final int STATE_EMPTY = 1;
    private static final int STATE_ERROR = 2;
    private static final int STATE_LOADING = 3;
    private static final int STATE_CONTENT = 4;
    /**
     * Loading types from the loading_type attribute; only the default type builds loadingLayout,
     * so with the custom type showLoading returns at once unless a subclass sets loadingLayout.
     */
    private static final int LOADING_TYPE_DEFAULT = 1;
    private static final int LOADING_TYPE_CUSTOM = 2;
    /**
     * Panels placed over the inflated children; a null panel is skipped by addOverlayViews and
     * makes its show method return early.
     */
    protected RelativeLayout emptyLayout;
    protected RelativeLayout errorLayout;
    protected RelativeLayout loadingLayout;
    protected RelativeLayout contentLayout;
    private ImageView loadingImage;
    private AnimationDrawable loadingAnimation;

    /**
     * Starts at 0, which matches no state code, so the first show call after construction always
     * runs its loop.
     */
    private int currentState;

    private ImageView emptyImage;
    private TextView emptyText;

    private RelativeLayout errorRetryLayout;
    private ImageView errorImage;
    private TextView errorText;
    private int startState = STATE_CONTENT;

    private int loadingType = LOADING_TYPE_DEFAULT;
    private int screenWidth;

    public BaseAbsoluteLayout(Context context) {
        this(context, null);
    }

    public BaseAbsoluteLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BaseAbsoluteLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BaseAbsoluteLayout, 0, 0);
        startState = typedArray.getInt(R.styleable.BaseAbsoluteLayout_startState, STATE_CONTENT);
        loadingType = typedArray.getInt(R.styleable.BaseAbsoluteLayout_loading_type, LOADING_TYPE_DEFAULT);
        typedArray.recycle();
        // Read before the init methods because they size the images and text from it.
        screenWidth = AppCfg.getScreenWidth();
        initEmptyView();
        initErrorView();
        if (LOADING_TYPE_DEFAULT == loadingType) {
            initLoadingView();
        }
    }

    private void initEmptyView() {
        emptyLayout = new RelativeLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        emptyLayout.setLayoutParams(layoutParams);

        // Wrapper sized to its content and centered, so the image and the text below it sit in the
        // middle of the full-size panel.
        RelativeLayout emptyInnerLayout = createCenteredLayout();

        emptyImage = createImageView(R.drawable.icon_empty);
        // The text is placed below the image by id; both pairs share fixed ids, which works
        // because each pair lives in its own wrapper and RelativeLayout rules resolve among
        // siblings.
        emptyText = createTextView(getResources().getString(R.string.content_empty_txt), emptyImage.getId());

        emptyInnerLayout.addView(emptyImage);
        emptyInnerLayout.addView(emptyText);
        emptyLayout.addView(emptyInnerLayout);
    }

    public void initErrorView() {
        errorLayout = new RelativeLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        errorLayout.setLayoutParams(layoutParams);

        // Kept in a field because setErrorRetryListener attaches its click handler to this
        // wrapper, so only taps on the image and text area trigger a retry.
        errorRetryLayout = createCenteredLayout();
        errorImage = createImageView(R.drawable.icon_empty);
        // Starts empty; showError fills it with the default error string or the given text.
        errorText = createTextView("", errorImage.getId());

        errorRetryLayout.addView(errorImage);
        errorRetryLayout.addView(errorText);
        errorLayout.addView(errorRetryLayout);
    }

    public void initLoadingView() {
        loadingLayout = new RelativeLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        loadingLayout.setLayoutParams(layoutParams);

        loadingImage = new ImageView(getContext());
        loadingImage.setBackgroundResource(R.drawable.amin_center_progress);
        // Example: screenWidth 1080 gives 360, so the image is 216 wide by 360 tall.
        int loadingImageWidth = screenWidth / 3;
        layoutParams = new LayoutParams((int) (loadingImageWidth * 0.6), loadingImageWidth);
        layoutParams.addRule(CENTER_IN_PARENT, TRUE);
        loadingImage.setLayoutParams(layoutParams);
        // The cast holds only if the background resource is an animation list; the reference lets
        // showLoading start the animation and other show methods stop it.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        loadingLayout.addView(loadingImage);
    }


    @NonNull
    protected RelativeLayout createCenteredLayout() {
        RelativeLayout centeredLayout = new RelativeLayout(getContext());

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT, TRUE);
        centeredLayout.setLayoutParams(layoutParams);
        return centeredLayout;
    }

    @NonNull
    protected ImageView createImageView(int resId) {
        ImageView imageView = new ImageView(getContext());
        imageView.setId(R.id.default_loading_img);
        // Example: screenWidth 1080 gives 864 by 777, since 864 * 0.9 = 777.6 is truncated.
        int emptyImageWidth = (int) (0.8 * screenWidth);
        int emptyImageHeight = (int) (emptyImageWidth * 0.9);
        LayoutParams layoutParams = new LayoutParams(
                emptyImageWidth, emptyImageHeight);
        layoutParams.addRule(CENTER_HORIZONTAL, TRUE);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(resId);
        return imageView;
    }


    @NonNull
    protected TextView createTextView(String text, int topAnchor) {
        TextView textView = new TextView(getContext());
        textView.setId(R.id.default_loading_text);
        textView.setSingleLine(true);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // BELOW needs the anchor to be a sibling in the same RelativeLayout, so callers add the
        // image and the text to one wrapper.
        layoutParams.addRule(BELOW, topAnchor);
        layoutParams.addRule(CENTER_HORIZONTAL, TRUE);
        layoutParams.topMargin = AppCfg.dpToPx(getContext(),
                20.0F);
        textView.setText(text);
        textView.setTextColor(getContext().getResources().getColor(R.color.color_bcbcbc));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    protected int getTextSize() {
        // Compares the screen width with 600 dp converted to pixels and returns a size in sp; if
        // dpToPx gives 1200, a 1080 wide screen gets 13 and a 1600 wide one gets 21.
        if (screenWidth < AppCfg.dpToPx(getContext(), 600.0F)) {
            return 13;
        } else {
            return 21;
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Panels are added after inflation so they follow the XML children and draw on top; the
        // start state is applied only once they are children, since each show method walks
        // getChildAt.
        addOverlayViews();
        switch (startState) {
            case STATE_EMPTY:
                showEmpty();
                break;
            case STATE_ERROR:
                showError();
                break;
            case STATE_LOADING:
                showLoading();
                break;
            default:
                showContent();
                break;
        }
    }

    /**
     * Order of addition sets drawing order among the panels: loading over error over empty;
     * contentLayout is added only if something has set it.
     */
    protected void addOverlayViews() {
        if (emptyLayout != null) {
            addView(emptyLayout);
        }
        if (errorLayout != null) {
            addView(errorLayout);
        }
        if (loadingLayout != null) {
            addView(loadingLayout);
        }
        if (contentLayout != null) {
            addView(contentLayout);
        }
    }

    public void showEmpty() {
        if (emptyLayout == null) return;
        // Returns early when already empty; the loop below hides every other child, including the
        // inflated content.
        if (currentState == STATE_EMPTY) return;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child == emptyLayout) {
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }
        }
        currentState = STATE_EMPTY;
    }

    public void showEmpty(String text) {
        if (emptyLayout == null) return;
        // The state check comes before setText, so calling this while the empty panel is showing
        // leaves the old text in place.
        if (currentState == STATE_EMPTY) return;
        if (emptyText != null) {
            emptyText.setText(text);
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child == emptyLayout) {
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }
        }
        currentState = STATE_EMPTY;
    }

    public void showEmpty(int drawable, int text) {
        if (emptyLayout == null) {
            return;
        }
        // As in showEmpty(String), the new image and text are applied only when switching from
        // another state.
        if (currentState == STATE_EMPTY) {
            return;
        }
        if (emptyImage != null) {
            emptyImage.setImageResource(drawable);
        }
        if (emptyText != null) {
            emptyText.setText(text);
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child == emptyLayout) {
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }
        }
        currentState = STATE_EMPTY;
    }

    public void showContent() {
        if (currentState == STATE_CONTENT) return;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Anything that is not a panel is treated as content and made visible, so views from
            // the layout XML reappear.
            if (child == emptyLayout
                    || child == errorLayout
                    || child == loadingLayout
                    || child == contentLayout) {
                // The animation is stopped as soon as any panel is reached, so it does not keep
                // running behind hidden views.
                if (loadingAnimation != null && loadingAnimation.isRunning()) {
                    loadingAnimation.stop();
                    loadingImage.clearAnimation();
                }
                child.setVisibility(View.GONE);
            } else {
                child.setVisibility(View.VISIBLE);
            }
        }
        currentState = STATE_CONTENT;
    }

    public void showError() {
        if (errorLayout == null) return;
        if (STATE_ERROR == currentState) return;
        if (errorText != null) {
            // Resets the text to the default error string on each entry into the error state,
            // replacing any text an earlier showError(String) set.
            errorText.setText(getResources().getString(R.string.content_error_txt));
        }
        currentState = STATE_ERROR;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child == errorLayout) {
                child.setVisibility(View.VISIBLE);
            } else {
                // A running loading animation is stopped when a non-error child is hidden, so
                // leaving the loading state this way ends it.
                if (loadingAnimation != null && loadingAnimation.isRunning()) {
                    loadingAnimation.stop();
                    loadingImage.clearAnimation();
                }
                child.setVisibility(View.GONE);
            }
        }
    }

    public void showError(String text) {
        if (errorLayout == null) return;
        // Text is applied only when entering the error state; if it is already showing, the call
        // returns first.
        if (STATE_ERROR == currentState) return;
        if (errorText != null) {
            errorText.setText(text);
        }
        currentState = STATE_ERROR;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child == errorLayout) {
                child.setVisibility(View.VISIBLE);
            } else {
                if (loadingAnimation != null && loadingAnimation.isRunning()) {
                    loadingAnimation.stop();
                    loadingImage.clearAnimation();
                }
                child.setVisibility(View.GONE);
            }
        }
    }

    public void showError(int drawable, int text) {
        if (errorLayout == null) return;
        if (STATE_ERROR == currentState) return;
        // Text and image are both set before the panels switch; the image replaces the icon used
        // at creation.
        if (errorText != null) {
            errorText.setText(text);
        }
        if (errorImage != null) {
            errorImage.setImageResource(drawable);
        }
        currentState = STATE_ERROR;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child == errorLayout) {
                child.setVisibility(View.VISIBLE);
            } else {
                if (loadingAnimation != null && loadingAnimation.isRunning()) {
                    loadingAnimation.stop();
                    loadingImage.clearAnimation();
                }
                child.setVisibility(View.GONE);
            }
        }
    }

    public void showLoading() {
        if (loadingLayout == null) return;
        // Returns early when already loading, so the animation is started once per entry into this
        // state.
        if (currentState == STATE_LOADING) return;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child == loadingLayout) {
                if (loadingAnimation != null) {
                    loadingAnimation.start();
                }
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }
        }
        currentState = STATE_LOADING;
    }


    public void setErrorRetryListener(final OnErrorRetryListener listener) {
        // A null listener returns without touching the wrapper, so any earlier click handler stays
        // attached; each non-null call replaces the previous handler.
        if (listener != null) {
            errorRetryLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRetry();
                }
            });
        }
    }

    /**
     * Callback run when the error wrapper is tapped once setErrorRetryListener has attached it.
     */
    public interface OnErrorRetryListener {
        void onRetry();
    }
}
