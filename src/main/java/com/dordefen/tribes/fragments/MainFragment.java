/*
 * Builds the home screen's tabbed pager from a tag list supplied by the server, with one
 * RecommendClassifyFragment per tag. The flow goes through loadData, which fetches the tags unless
 * they are already held, then loadMessageCount, then setupTabs, which needs both the tags and the
 * count. The tags are kept in tagClouds and the titles in titles, and both feed FragmentAdapter.
 * Tab and page selection mirror each other, the first tab carries an unread badge, and the second
 * tab is selected once the tabs are built.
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
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.commonui.widget.SlidingTabLayout;
import com.dordefen.commonui.widget.listener.OnTabSelectListener;
import com.dordefen.configs.model.TagCloud;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.tribes.R;
import com.dordefen.tribes.activitys.SearchActivity;
import com.dordefen.utils.DataTypeUtils;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment {
    @BindView(R.id.id_home_tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.id_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.id_home_search)
    ImageView mIdHomeSearch;
    /**
     * Holds one entry per tag; an entry stays null when its tag or title is missing.
     */
    private String[] titles;
    private FragmentAdapter pagerAdapter;
    /**
     * Starts empty so that the first loadData fetches the tags, and is replaced only by a
     * non-empty answer.
     */
    private List<TagCloud> tagClouds = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData(true, false);
    }


    @Override
    protected void loadData(boolean refresh, boolean force) {
        // Tags are fetched only while the list is empty. Once loaded, a later call (a new view)
        // builds the tabs again from them.
        if (DataTypeUtils.isEmpty(tagClouds)) {
            final String url = BaseApi.getTagCloudUrl();
            GsonRequestFactory.createListRequest(getContext(), url, TagCloud.class)
                    .execute(new GsonVolleyRequestList.GsonRequestCallback<TagCloud>() {
                        @Override
                        public void onSuccess(List<TagCloud> tagCloudList) {
                            if (getActivity() == null || getActivity().isFinishing() || !isAdded())
                                return;

                            // An empty tag list leaves tagClouds empty and builds no tabs, so the
                            // next loadData fetches again.
                            if (DataTypeUtils.isEmpty(tagCloudList)) {
                                return;
                            }

                            tagClouds = tagCloudList;

                            // Tabs are built once the message count request answers, without a
                            // badge if it fails.
                            loadMessageCount();

                        }

                        @Override
                        public void onError(int code, String message) {
                            // A failed tag fetch only shows a toast; no tabs are built and the
                            // count is never requested.
                            showToast(message);
                        }
                    }, this, null, BaseApi.buildParams(getContext()));
        } else {
            loadMessageCount();
        }
    }

    private void setupTabs(List<TagCloud> tagClouds, String count) {
        // A home dropped (recreated) before the count came in builds nothing.
        if (isAdded() && !DataTypeUtils.isEmpty(tagClouds)) {
            // Sizing the array from the list keeps title positions equal to pager positions; for
            // example, three tags give items 0 to 2.
            titles = new String[tagClouds.size()];
            for (int i = 0; i < tagClouds.size(); i++) {
                TagCloud tagCloud = tagClouds.get(i);
                if (tagCloud != null && !TextUtils.isEmpty(tagCloud.getTitle())) {
                    this.titles[i] = tagCloud.getTitle();
                }
            }
            // A new adapter on each call means the pager is rebuilt from the current tags.
            pagerAdapter = new FragmentAdapter(getChildFragmentManager());
            mViewPager.setAdapter(pagerAdapter);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Reaching page 0 clears its badge, whether the user swiped there or the tab
                    // listener below moved the pager.
                    if (position == 0) {
                        mTabLayout.hideMsg(0);
                    }
                    mTabLayout.setCurrentTab(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            mTabLayout.setViewPager(mViewPager, this.titles);
            // the count (Gson gives a number as "37.0") is shown as a badge on the first tab
            int messageCount;
            try {
                // The cast truncates, so "2.9" gives 2, while "abc" throws and falls back to 0.
                messageCount = (int) Double.parseDouble(count);
            } catch (NumberFormatException e) {
                messageCount = 0;
            }
            // An answer that is no number, or no count above 0, shows no badge.
            if (messageCount > 0) {
                mTabLayout.showMsg(0, messageCount);
            }
            mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    if (position == 0) {
                        mTabLayout.hideMsg(0);
                    }
                    mViewPager.setCurrentItem(position);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
            // After building, the second tab is shown rather than the first.
            mTabLayout.setCurrentTab(1);
        }
    }


    /**
     * Reads titles and tagClouds from the enclosing fragment, so both must describe the same tags
     * whenever the pager asks for pages.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Reports zero pages until setupTabs has filled titles.
            return titles == null ? 0 : titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a RecommendClassifyFragment for the typeId of the tag at the same
            // position, and the pager asks only for pages it has not built yet.
            return DataTypeUtils.isEmpty(tagClouds) ? null : RecommendClassifyFragment.newInstance(tagClouds.get(position).getTypeId());
        }
    }

    @OnClick(R.id.id_home_search)
    public void onViewClicked() {
        SearchActivity.start(getActivity());
    }

    public void loadMessageCount() {
        final String url = BaseApi.getMessageCountUrl();

        GsonRequestFactory.createObjectRequest(getActivity(), url, Object.class)
                .execute(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // A null body builds no tabs; unlike onError, it does not fall back to a
                        // zero count.
                        if (o != null) {
                            String count = String.valueOf(o.toString());
                            // There is no isAdded check here because setupTabs makes that check
                            // itself.
                            setupTabs(tagClouds, count);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        // A failed count still builds the tabs, passing "0" so that no badge
                        // appears.
                        setupTabs(tagClouds, "0");
                    }
                }, this, null, BaseApi.buildParams(getActivity()));
    }

}
