/*
 * Builds one tab per title inside a horizontal LinearLayout that scrolls sideways. setViewPager
 * must be called first: it creates the tabs, links their clicks to the pager, and listens for page
 * changes. Each page change calls updateTabSelection, which recolours the titles and scrolls the
 * selected tab toward the middle. Each tab is a LinearLayout whose child 0 is the title and child
 * 1 is the badge, and getMsgView and updateTabSelection both rely on that order. The badge methods
 * and setCurrentTab take a tab index, which equals the page index.
 */
package com.dordefen.commonui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordefen.commonui.R;
import com.dordefen.commonui.widget.listener.OnTabSelectListener;

/**
 * Scrollable row of text tabs bound to a ViewPager: the tab of the current page is highlighted, a
 * tapped tab turns the pager, and each tab can carry a number badge.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    /**
     * Holds the tabs in title order, so child i is the tab of page i.
     */
    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    private OnTabSelectListener listener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fill viewport stretches the container to at least this view's width. With weight 1 on
        // each tab, a few tabs share the width, while many tabs scroll.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager, String[] titles) {
        this.viewPager = viewPager;
        // Old tabs are removed, so a second call rebuilds the row from the new titles.
        tabsContainer.removeAllViews();
        int padding = dp(12);
        for (int i = 0; i < titles.length; i++) {
            // Copied to a final local so that each click listener keeps its own index.
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            TextView title = new TextView(getContext());
            // A null title shows as an empty tab rather than failing.
            title.setText(titles[i] == null ? "" : titles[i]);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setSingleLine(true);
            tab.addView(title);
            TextView msg = new TextView(getContext());
            msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            msg.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ffffff));
            msg.setGravity(Gravity.CENTER);
            msg.setMinWidth(dp(16));
            msg.setPadding(dp(4), 0, dp(4), 0);
            GradientDrawable badge = new GradientDrawable();
            badge.setCornerRadius(dp(8));
            badge.setColor(ContextCompat.getColor(getContext(), R.color.tab_msg_bg));
            msg.setBackground(badge);
            // The badge starts hidden and takes no space until showMsg is called.
            msg.setVisibility(View.GONE);
            LinearLayout.LayoutParams msgParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, dp(16));
            msgParams.leftMargin = dp(2);
            tab.addView(msg, msgParams);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compares against the pager's current page. A tap on another tab turns the
                    // pager and reports onTabSelect, while a tap on the current tab only reports
                    // onTabReselect. The highlight is not changed here; the page listener below
                    // does it when the page actually changes.
                    if (SlidingTabLayout.this.viewPager.getCurrentItem() != position) {
                        SlidingTabLayout.this.viewPager.setCurrentItem(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            // Weight 1 splits any spare width equally between the tabs.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the highlight in step with the pager however the page changes, whether by swipe,
        // tab tap or code.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
            }
        });
        // Highlights the pager's starting page right away, because no page change will be reported
        // for it.
        updateTabSelection(viewPager.getCurrentItem());
    }

    /**
     * Also calls updateTabSelection directly, so the tabs restyle even before a pager is set or
     * when the page is already current.
     */
    public void setCurrentTab(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
        updateTabSelection(position);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Shows num on the badge of the tab at position.
     */
    public void showMsg(int position, int num) {
        TextView msg = getMsgView(position);
        if (msg != null) {
            // Counts above 99 show as 99+, so 120 reads 99+. Zero or negative numbers are shown as
            // they are, and hideMsg is the only way to clear the badge.
            msg.setText(num > 99 ? "99+" : String.valueOf(num));
            msg.setVisibility(View.VISIBLE);
        }
    }

    public void hideMsg(int position) {
        TextView msg = getMsgView(position);
        if (msg != null) {
            msg.setVisibility(View.GONE);
        }
    }

    private TextView getMsgView(int position) {
        // An out-of-range position gives null, so showMsg and hideMsg do nothing for it.
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return null;
        }
        // Child 1 is the badge, which setViewPager adds second.
        return (TextView) ((LinearLayout) tabsContainer.getChildAt(position)).getChildAt(1);
    }

    private void updateTabSelection(int position) {
        // Exactly one title is bold in the selected colour. A position outside the tabs leaves
        // every title in the normal style.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView title = (TextView) ((LinearLayout) tabsContainer.getChildAt(i)).getChildAt(0);
            boolean selected = i == position;
            title.setTextColor(ContextCompat.getColor(getContext(),
                    selected ? R.color.tab_text_selected : R.color.tab_text_normal));
            title.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
        final View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Posted so the scroll runs after layout, when the tab's left edge and width are
            // known.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centres the tab. In a 1080px view, a 200px tab at left 1500 scrolls to 1500
                    // - (1080 - 200) / 2 = 1060; the first tabs give negative targets, which end
                    // at the start.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
    }

    /**
     * Rounds to the nearest pixel: 3dp at density 2.5 is 7.5, and adding 0.5 before the int cast
     * gives 8.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
