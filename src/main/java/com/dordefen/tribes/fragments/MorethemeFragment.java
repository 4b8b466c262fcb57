/*
 * Builds a tabbed pager of theme categories, with one page per tag fetched from the tag cloud
 * endpoint. When a view is created, loadData requests the tags if none are held. On success,
 * setupTabs reorders them into tagClouds, derives the tab titles, and wires the tab strip and
 * pager to follow each other. FragmentAdapter reads both tabTitles and tagClouds, so page i shows
 * the tag whose title is at tabTitles[i]. onDestroyView empties tagClouds so the next view fetches
 * again.
 */
package com.dordefen.tribes.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.commonui.widget.SlidingTabLayout;
import com.dordefen.commonui.widget.listener.OnTabSelectListener;
import com.dordefen.configs.model.TagCloud;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.tribes.R;
import com.dordefen.utils.DataTypeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多主题
 */
public class MorethemeFragment extends BaseFragment {
    @BindView(R.id.theme_tab_layout)
    SlidingTabLayout mThemeTabLayout;
    @BindView(R.id.theme_viewpager)
    ViewPager mThemeViewpager;
    Unbinder unbinder;

    /**
     * Parallel to tagClouds by index; an entry stays null when its tag is null or has an empty
     * title.
     */
    private String[] tabTitles;
    private FragmentAdapter adapter;
    /**
     * Holds the reordered tags for the adapter. loadData fetches only while it is empty, and
     * onDestroyView empties it, so tags are requested once per view.
     */
    private List<TagCloud> tagClouds = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_moretheme, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation; the tags of an earlier view were emptied with it.
        loadData(true, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        tagClouds.clear();
    }

    @Override
    protected void loadData(boolean isRefresh, boolean isLoadMore) {
        // The refresh and load-more flags are not read here; only whether tags are already held
        // decides whether a request is sent.
        if (DataTypeUtils.isEmpty(tagClouds)) {
            String url = BaseApi.getTagCloudUrl();
            GsonRequestFactory.createListRequest(getContext(), url, TagCloud.class)
                    .execute(new GsonVolleyRequestList.GsonRequestCallback<TagCloud>() {
                        @Override
                        public void onSuccess(List<TagCloud> tagClouds) {
                            // The response can arrive after the user has left the screen, so
                            // nothing is touched once the activity is gone or finishing or the
                            // fragment is detached.
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            if (!isAdded()) {
                                return;
                            }
                            if (!DataTypeUtils.isEmpty(tagClouds)) {
                                setupTabs(tagClouds);
                            }
                        }

                        @Override
                        public void onError(int statusCode, String errorMessage) {
                            // On failure no tabs are built and tagClouds stays empty, so a later
                            // loadData call will try again.
                            showToast(errorMessage);
                        }
                    }, this, null, BaseApi.buildSignedParams(getContext()));
        }
    }

    /**
     * Appends to the tagClouds field rather than replacing it, so it relies on the field being
     * empty when called.
     */
    private void setupTabs(List<TagCloud> tagClouds) {
        if (DataTypeUtils.isEmpty(tagClouds)) {
            return;
        }
        // The last tag is shown first, followed by the others in order
        this.tagClouds.add(tagClouds.get(tagClouds.size() - 1));
        for (int i = 0; i < tagClouds.size() - 1; i++) {
            this.tagClouds.add(tagClouds.get(i));
        }
        tabTitles = new String[this.tagClouds.size()];
        for (int i = 0; i < this.tagClouds.size(); i++) {
            final TagCloud tagCloud = this.tagClouds.get(i);
            if (tagCloud != null) {
                if (!TextUtils.isEmpty(tagCloud.getTitle())) {
                    tabTitles[i] = tagCloud.getTitle();
                }
            }
        }
        // The child fragment manager is used so the page fragments belong to this fragment and are
        // torn down with it.
        adapter = new FragmentAdapter(getChildFragmentManager());
        mThemeViewpager.setAdapter(adapter);
        // Together with the tab listener below, this keeps the two in step: swiping selects the
        // tab, and tapping a tab moves the pager.
        mThemeViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mThemeTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // setViewPager is given the titles explicitly, and they match the adapter's count because
        // both come from tabTitles.
        mThemeTabLayout.setViewPager(mThemeViewpager, tabTitles);
        mThemeTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mThemeViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mThemeTabLayout.setCurrentTab(0);
    }

    private class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Returns zero until setupTabs has filled tabTitles, so an adapter in that state shows
            // no pages.
            return tabTitles == null ? 0 : tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is created from the type ID of the tag at the same index in the reordered
            // list. For [C, A, B], position 1 gets A's type ID.
            return DataTypeUtils.isEmpty(tagClouds) ? null : MorethemePagerFragment.newInstance(tagClouds.get(position).getTypeId());
        }
    }
}
