/*
 * Shows one paged list chosen by fansType and opens a detail screen for a tapped row. loadData
 * picks one of four endpoints and a matching row class by fansType: 0 is author contents as
 * RecommendEntity, 1 is own themes as MyThemeList, and 2 (followed themes) and 3 (followed
 * authors) are both MyConcernList. It hands each page to onPageLoaded. onItemClick casts the
 * adapter item back to the class loaded for the same fansType, so the two switches must stay in
 * step, or the cast fails.
 */
package com.dordefen.tribes.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.configs.model.MyConcernList;
import com.dordefen.configs.model.MyThemeList;
import com.dordefen.configs.model.recommend.RecommendEntity;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.tribes.R;
import com.dordefen.tribes.activitys.ContentDetailsActivity;
import com.dordefen.tribes.activitys.MyThemeContentActivity;
import com.dordefen.tribes.activitys.ThemeContentActivity;
import com.dordefen.tribes.adapters.CreateThemeContentAdapter;

import java.util.List;
import java.util.Map;

/**
 * @ClassName: CreateThemeContentFragment
 * @PackAge: com.dordefen.tribes.fragments
 * @Description: 主题列表
 */

public class CreateThemeContentFragment extends BasePagerFragment implements MixBaseAdapter.OnItemClickListener {

    /**
     * Selects the request in loadData and the item cast in onItemClick, and is passed to the
     * adapter; only the values 0 to 3 are handled.
     */
    private int fansType;
    /**
     * Sent as author_id with every request; -1 when the argument bundle lacks the key.
     */
    private int authorId;

    /**
     * The keys written here are the ones onCreate reads back, so renaming one side alone leaves
     * the field at its default.
     */
    public static CreateThemeContentFragment newInstance(int fansType, int authorId) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_follow_fans_type", fansType);
        bundle.putInt("extra_author_id", authorId);
        CreateThemeContentFragment fragment = new CreateThemeContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 for an absent key, so a missing type loads author contents; with no
            // bundle at all, both fields stay 0.
            fansType = bundle.getInt("extra_follow_fans_type");
            authorId = bundle.getInt("extra_author_id",-1);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Routes row taps to onItemClick below.
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void onPageLoaded(boolean isInit, List list) {
        super.onPageLoaded(isInit, list);
        // stateLayout is null-checked, so content is only shown when a state layout exists.
        if (stateLayout != null) {
            stateLayout.showContent();
        }
    }

    @Override
    protected void loadData(final boolean isInit, boolean loadingMore) {
        super.loadData(isInit, loadingMore);
        // One parameter map serves all four requests, so every endpoint gets author_id and the
        // page from getPage(); for example, authorId 7 on page 2 sends author_id=7 and page=2.
        Map<String, String> params = BaseApi.buildParams(getContext(), "author_id", authorId, "page", getPage());
        // A fansType outside 0..3 matches no case, and no request is made.
        switch (fansType) {
            case 0:
                final String api = BaseApi.getAuthorContentsUrl();
                GsonRequestFactory.createListRequest(getContext(), api, RecommendEntity.class)
                        .execute(new GsonVolleyRequestList.GsonRequestCallback<RecommendEntity>() {
                            @Override
                            public void onSuccess(List<RecommendEntity> result) {
                                // The response can arrive after the user has left; returning when
                                // the activity is gone or finishing, or the fragment is detached,
                                // keeps the page from being applied to a dead screen.
                                if (getActivity() == null || getActivity().isFinishing() || !isAdded()) return;
                                CreateThemeContentFragment.this.onPageLoaded(isInit, result);
                            }

                            @Override
                            public void onError(int code, String msg) {
                                // The server code and message go to the base class's onLoadError.
                                CreateThemeContentFragment.this.onLoadError(code, msg);
                            }
                        }, this, null, params);
                break;
            case 1:
                final String api1 = BaseApi.getMyThemeListUrl();
                GsonRequestFactory.createListRequest(getContext(), api1, MyThemeList.class)
                        .execute(new GsonVolleyRequestList.GsonRequestCallback<MyThemeList>() {
                            @Override
                            public void onSuccess(List<MyThemeList> result) {
                                if (getActivity() == null || getActivity().isFinishing() || !isAdded()) return;
                                CreateThemeContentFragment.this.onPageLoaded(isInit, result);
                            }

                            @Override
                            public void onError(int code, String msg) {
                                CreateThemeContentFragment.this.onLoadError(code, msg);
                            }
                        }, this, null, params);
                break;
            case 2:
                final String api2 = BaseApi.getConcernThemeListUrl();
                GsonRequestFactory.createListRequest(getContext(), api2, MyConcernList.class)
                        .execute(new GsonVolleyRequestList.GsonRequestCallback<MyConcernList>() {
                            @Override
                            public void onSuccess(List<MyConcernList> result) {
                                if (getActivity() == null || getActivity().isFinishing() || !isAdded()) return;
                                CreateThemeContentFragment.this.onPageLoaded(isInit, result);
                            }

                            @Override
                            public void onError(int code, String msg) {
                                CreateThemeContentFragment.this.onLoadError(code, msg);
                            }
                        }, this, null, params);
                break;
            case 3:
                final String api3 = BaseApi.getConcernAuthorListUrl();
                GsonRequestFactory.createListRequest(getContext(), api3, MyConcernList.class)
                        .execute(new GsonVolleyRequestList.GsonRequestCallback<MyConcernList>() {
                            @Override
                            public void onSuccess(List<MyConcernList> result) {
                                if (getActivity() == null || getActivity().isFinishing() || !isAdded()) return;
                                CreateThemeContentFragment.this.onPageLoaded(isInit, result);
                            }

                            @Override
                            public void onError(int code, String msg) {
                                CreateThemeContentFragment.this.onLoadError(code, msg);
                            }
                        }, this, null, params);
                break;
        }
    }

    @Override
    protected int getStateLayoutId() {
        // The base class receives this as the state layout id; onPageLoaded calls showContent on
        // the resulting stateLayout.
        return R.id.id_absolute_layout;
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        // The adapter receives the same fansType and a fixed tag string along with the context.
        return new CreateThemeContentAdapter(getContext(),fansType, "extra_main_fragment_main");
    }

    @Override
    public int getRootLayoutId() {
        // The root layout, recycler and refresh ids returned here and below are handed to the base
        // pager class.
        return R.layout.fragment_recommend_classify;
    }

    @Override
    public int getRecyclerId() {
        return R.id.id_recycler_view;
    }

    @Override
    public int getRefreshId() {
        return R.id.id_smart_refresh_layout;
    }

    @Override
    public void onItemClick(int position) {
        // A null item is ignored; otherwise, the cast below assumes the row class that loadData
        // requested for this fansType.
        Object obj = adapter.getItem(position);
        if (obj != null) {
            switch (fansType){
                case 0:
                    RecommendEntity recommendEntity = (RecommendEntity) obj;
                    // Opens content details by the row's contents_id.
                    ContentDetailsActivity.launch(getActivity(), recommendEntity.getContents_id());
                    break;
                case 1:
                    MyThemeList myThemeList = (MyThemeList) obj;
                    //跳转到主题详情页
                    ThemeContentActivity.launch(getActivity(), myThemeList.getTheme_id());
                    break;
                case 2:
                    // Followed themes and followed authors share MyConcernList but open different
                    // screens: case 2 uses theme_id, and case 3 uses handle_user_id.
                    MyConcernList concernTheme = (MyConcernList) obj;

                    ThemeContentActivity.launch(getActivity(), concernTheme.getTheme_id());
                    break;
                case 3:
                    MyConcernList concernAuthor = (MyConcernList) obj;
                    //我的作家内容
                    MyThemeContentActivity.launchWithAuthorId(getActivity(), concernAuthor.getHandle_user_id());
                    break;

            }

        }
    }
}
