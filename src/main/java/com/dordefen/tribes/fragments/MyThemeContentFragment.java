/*
 * Shows an author's profile header above a four-tab pager of that author's content, keyed by the
 * author id read from the fragment arguments. onCreateView binds the views and calls initViews,
 * which requests the author details and builds the pager; the request callback then fills in the
 * name, fan count, signature, portraits and follow button. Tapping the follow button calls
 * toggleConcern, which sends the change to the server, updates the button and the fan count held
 * here, and posts a ConcernManEvent. Each tab page is a CreateThemeContentFragment built from the
 * tab index and the same author id.
 */
package com.dordefen.tribes.fragments;

import android.content.Context;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.commonui.view.RoundedImageView.RoundedImageView;
import com.dordefen.commonui.widget.SlidingTabLayout;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.AuthorsDetailsBean;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.tribes.R;
import com.dordefen.tribes.activitys.MessageActivity;
import com.dordefen.tribes.event.ConcernManEvent;
import com.dordefen.utils.DataTypeUtils;
import com.dordefen.utils.glide.GlideUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyThemeContentFragment extends BaseFragment {

    @BindView(R.id.my_themecontent_goback_img)
    ImageView mMyThemecontentGobackImg;
    @BindView(R.id.my_themecontent_message_tv)
    TextView mMyThemecontentMessageTv;
    @BindView(R.id.my_themecontent_pic_img)
    RoundedImageView mMyThemecontentPicImg;
    @BindView(R.id.my_themecontent_name_tv)
    TextView mMyThemecontentNameTv;
    @BindView(R.id.my_themecontent_fans_tv)
    TextView mMyThemecontentFansTv;
    @BindView(R.id.my_themecontent_fans_lin)
    LinearLayout mMyThemecontentFansLin;
    @BindView(R.id.my_themecontent_concern_tv)
    TextView mMyThemecontentConcernTv;
    @BindView(R.id.my_themecontent_sign_tv)
    TextView mMyThemecontentSignTv;
    @BindView(R.id.mythemecontent_tab_layout)
    SlidingTabLayout mMythemecontentTabLayout;
    @BindView(R.id.mythemecontent_view_pager)
    ViewPager mMythemecontentViewPager;
    @BindView(R.id.my_themecontent_img)
    ImageView mMyThemecontentImg;
    /**
     * Stays 0 when there are no arguments and becomes -1 when the arguments lack extra_author_id.
     * Both fail the authorId > 0 checks, so no details are loaded and the follow button does
     * nothing.
     */
    private int authorId;
    /**
     * Holds the last fan count from the server, then moves by one on each successful follow toggle
     * so the label changes without reloading the profile; for example 12 becomes 13 on follow and
     * goes back to 12 on unfollow.
     */
    private int fansCount;
    /**
     * Both the pager adapter and the tab strip read this array, so its length sets the page count
     * and each index is also the position handed to CreateThemeContentFragment.newInstance.
     */
    private String[] tabTitles = {"发布动态","创建的主题","关注的主题","关注的人"};
    private FragmentAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            authorId = args.getInt("extra_author_id", -1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mythemecontent, container, false);
        // Views must be bound before initViews runs, because it uses the pager and tab layout
        // fields.
        ButterKnife.bind(this, root);
        initViews();
        return root;
    }

    @OnClick({R.id.my_themecontent_goback_img, R.id.my_themecontent_message_tv, R.id.my_themecontent_fans_lin, R.id.my_themecontent_concern_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_themecontent_goback_img:
                getActivity().finish();
                break;
            case R.id.my_themecontent_message_tv:
                MessageActivity.launchWithAuthorAndPid(getActivity(), authorId, 1);
                break;
            case R.id.my_themecontent_fans_lin:
                break;
            case R.id.my_themecontent_concern_tv:
                // A non-positive id means no author was given, so no request is sent.
                if (authorId > 0) toggleConcern(getActivity(), authorId);
                break;
        }
    }
    private void initViews() {
        // The details request is asynchronous, so the pager below is set up at once without
        // waiting for it.
        if (authorId > 0) loadAuthor(authorId);

        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        adapter  = new FragmentAdapter(getChildFragmentManager());
        mMythemecontentViewPager.setAdapter(adapter);
        mMythemecontentViewPager.setOffscreenPageLimit(0);
        mMythemecontentTabLayout.setViewPager(mMythemecontentViewPager,tabTitles);
    }

    private void loadAuthor(final int authorId) {
        String url = BaseApi.getAuthorDetailsUrl();
        Map<String, String> params = BaseApi.buildParams(getContext(), "author_id", authorId);
        GsonRequestFactory.createObjectRequest(getActivity(), url, AuthorsDetailsBean.class)
                .execute(new GsonVolleyRequestObject.GsonRequestCallback<AuthorsDetailsBean>() {
                           @Override
                           public void onSuccess(AuthorsDetailsBean authorsDetailsBean) {
                               // The response can arrive after the user has left the screen, and
                               // by then the bound views may be gone, so the result is dropped.
                               if (getActivity() == null || getActivity().isFinishing() || !isAdded())
                                   return;
                               if (DataTypeUtils.isEmpty(authorsDetailsBean)) return;
                               //更新UI数据
                               if (authorsDetailsBean.getId() == UserCfg.getInstance().getUser().getId()) {
                                   mMyThemecontentMessageTv.setVisibility(View.GONE);
                               }
                               if (authorsDetailsBean.getId() == UserCfg.getInstance().getUser().getId()) {
                                   mMyThemecontentConcernTv.setVisibility(View.GONE);
                               } else {
                                   // An is_attention of 0 means this author is not followed, and
                                   // any other value shows the followed state. The selected flag
                                   // drives the button's look, and the text is set to match.
                                   if (authorsDetailsBean.getIs_attention() == 0) {
                                       mMyThemecontentConcernTv.setSelected(false);
                                       mMyThemecontentConcernTv.setText(R.string.title_discovery_concern_you);
                                   } else {
                                       mMyThemecontentConcernTv.setSelected(true);
                                       mMyThemecontentConcernTv.setText(R.string.title_discovery_yesconcern);
                                   }
                               }
                               mMyThemecontentNameTv.setText(authorsDetailsBean.getUser_name());
                               fansCount = authorsDetailsBean.getFans();
                               mMyThemecontentFansTv.setText(String.valueOf(fansCount));
                               mMyThemecontentSignTv.setText(authorsDetailsBean.getIntroduce());
                               // The round portrait is requested only for a non-empty url, while
                               // the image below is loaded with the same url without that check.
                               if (!TextUtils.isEmpty(authorsDetailsBean.getUser_portrait_url())) {
                                   GlideUtil.getInstance().loadImage(getActivity(), mMyThemecontentPicImg, authorsDetailsBean.getUser_portrait_url(), R.color.color_ebecef);
                               }

                               GlideUtil.getInstance().loadImage(getActivity(), mMyThemecontentImg, authorsDetailsBean.getUser_portrait_url(), R.color.color_ebecef);
                           }

                           @Override
                           public void onError(int code, String msg) {

                           }
                       }
                        , this, null, params);
    }

    /**
     * Sends a follow toggle for the author. The server answers with the new state, 0 for not
     * followed and 1 for followed, and null or any other value leaves the screen unchanged. On
     * success the button, the fan count and a ConcernManEvent all reflect the new state, so other
     * screens can follow the change.
     */
    public void toggleConcern(final Context context, final int authorId){
        String url = BaseApi.getConcernAuthorUrl();
        Map<String, String> parames = BaseApi.buildParams(context, "author_id", authorId);
        GsonRequestFactory.createObjectRequest(context, url, Integer.class).execute(new GsonVolleyRequestObject.GsonRequestCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                if (integer != null) {
                    if (integer == 0) {
                        mMyThemecontentConcernTv.setSelected(false);
                        mMyThemecontentConcernTv.setText(R.string.title_discovery_concern_you);
                        fansCount = fansCount - 1;
                        mMyThemecontentFansTv.setText(String.valueOf(fansCount));
                        // Listeners get the author id with extra_concern_no here, or with
                        // extra_concern_yes in the branch below.
                        EventBus.getDefault().post(new ConcernManEvent("extra_concern_no", authorId));

                    } else if (integer == 1) {
                        mMyThemecontentConcernTv.setSelected(true);
                        mMyThemecontentConcernTv.setText(R.string.title_discovery_yesconcern);
                        fansCount = fansCount + 1;
                        mMyThemecontentFansTv.setText(String.valueOf(fansCount));
                        EventBus.getDefault().post(new ConcernManEvent("extra_concern_yes", authorId));
                    }

                }
            }

            @Override
            public void onError(int code, String msg) {
                // On failure only the server message is shown, and the button and count keep their
                // old state.
                showToast(msg);
            }
        }, context, null, parames);
    }
    /**
     * Declared as an inner class rather than static so it can read the outer tabTitles and
     * authorId. authorId is read when a page is first created, which is after onCreate has set it.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {
        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Returns four here, matching the four titles.
            return tabTitles == null ? 0 : tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return CreateThemeContentFragment.newInstance(position,authorId);
        }
    }



}
