/*
 * Shows the paged list of likes from getLikeListUrl in a NewsLikeAdapter. onCreateView binds the
 * layout, adds a divider, sets a white background and makes this fragment the adapter's click
 * listener. onViewCreated then starts the first refreshing load. Results reach onPageLoaded only
 * while the fragment is attached and its activity is not finishing; errors go to onLoadError. A
 * click opens MyThemeContentActivity for the item's handle_user_id.
 */
package com.dordefen.tribes.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.configs.model.NewsLikeList;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.tribes.R;
import com.dordefen.tribes.activitys.MyThemeContentActivity;
import com.dordefen.tribes.adapters.NewsLikeAdapter;
import com.luck.picture.lib.decoration.RecycleViewDivider;

import java.util.List;
import java.util.Map;

/**
 * 点赞消息列表
 */
public class NewsLikeFragment extends BasePagerFragment implements MixBaseAdapter.OnItemClickListener {

    Unbinder unbinder;
    @BindView(R.id.id_absolute_layout)
    BaseAbsoluteLayout mIdAbsoluteLayout;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewParent = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, viewParent);
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL));
        mIdAbsoluteLayout.setBackgroundResource(R.color.color_ffffff);
        // The listener is set in onCreateView, so it is set again each time the view is created;
        // adapter is inherited from the base class.
        adapter.setOnItemClickListener(this);
        return viewParent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData(true, true);
    }

    /**
     * Only page is sent; refresh is final so the callback can pass it on unchanged.
     */
    @Override
    protected void loadData(final boolean refresh, boolean progress) {
        super.loadData(refresh, progress);
        String url = BaseApi.getLikeListUrl();
        Map<String, String> para = BaseApi.buildParams(getContext(), "page", getPage());
        GsonRequestFactory
                .createListRequest(getContext(), url, NewsLikeList.class)
                .execute(new GsonVolleyRequestList.GsonRequestCallback<NewsLikeList>() {
                    @Override
                    public void onSuccess(List<NewsLikeList> model) {
                        // Answers that arrive after detach or while the activity finishes are
                        // dropped, while errors are still passed on.
                        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
                            onPageLoaded(refresh, model);
                        }
                    }

                    @Override
                    public void onError(int responseCode, String message) {
                        NewsLikeFragment.this.onLoadError(responseCode, message);
                    }

                }, this, null, para);
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_absolute_layout;
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new NewsLikeAdapter(getActivity());
    }

    /**
     * This layout must hold id_absolute_layout, id_recycler_view and id_smart_refresh_layout, the
     * ids returned by the methods here.
     */
    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_recommend_classify;
    }

    @Override
    public int getRecyclerId() {
        return R.id.id_recycler_view;
    }

    /**
     * 设置SmartRefreshLayout
     */
    @Override
    public int getRefreshId() {
        return R.id.id_smart_refresh_layout;
    }


    /**
     * The cast assumes every adapter item is a NewsLikeList; the clicked row's handle_user_id
     * picks the page to open.
     */
    @Override
    public void onItemClick(int position) {
        MyThemeContentActivity.launchWithAuthorId(getActivity(), ((NewsLikeList) adapter.getItem(position)).getHandle_user_id());
    }
}
