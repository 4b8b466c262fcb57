/*
 * Hosts two pages, follows and fans, in a ViewPager under a sliding tab strip, and opens on the
 * page picked by the extra_follow_fans_type argument. onCreate reads that argument. onCreateView
 * binds the views and only then builds the pager, since building it needs the bound fields. Each
 * page is a FollowFansFragment made for its position, and the back icon finishes the host
 * activity.
 */
package com.dordefen.tribes.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.commonui.widget.SlidingTabLayout;
import com.dordefen.tribes.R;

public class MyFollowFansFragment extends BaseFragment {
    @BindView(R.id.myfollowfans_back_img)
    ImageView mMyfollowfansBackImg;
    @BindView(R.id.myfollowfans_view_pager)
    ViewPager mMyfollowfansViewPager;
    @BindView(R.id.myfollowfans_tab_layout)
    SlidingTabLayout mMyfollowfansTabLayout;

    private FragmentAdapter adapter;
    private String[] titles = {"关注", "粉丝"};

    /**
     * 0 opens the follow tab and 1 the fans tab; -1 or any other value leaves the strip on its
     * default tab. With no arguments it stays 0.
     */
    private int followFansType;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            followFansType = bundle.getInt("extra_follow_fans_type", -1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myfollowfans, container, false);
        ButterKnife.bind(this, view);

        // setupViewPager uses the bound pager and tab strip, so it must run after
        // ButterKnife.bind.
        setupViewPager();
        return view;
    }


    private void setupViewPager() {
        // The child fragment manager is used because the pages live inside this fragment.
        adapter = new FragmentAdapter(getChildFragmentManager());
        mMyfollowfansViewPager.setAdapter(adapter);
        // The titles array labels the tabs and also sets the page count through getCount.
        mMyfollowfansTabLayout.setViewPager(mMyfollowfansViewPager, titles);

        if (followFansType == 0) {  //关注——粉丝
            mMyfollowfansTabLayout.setCurrentTab(0);
        } else if (1 == followFansType) {
            mMyfollowfansTabLayout.setCurrentTab(1);
        }

    }

    @OnClick(R.id.myfollowfans_back_img)
    public void onViewClicked() {
        getActivity().finish();
    }
    private class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles == null ? 0 : titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // The position, 0 or 1, is passed straight through, so the page index is what
            // FollowFansFragment is built with.
            return FollowFansFragment.newInstance(position);
        }
    }
}
