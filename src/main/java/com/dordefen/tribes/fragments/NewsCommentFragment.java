/*
 * Shows a paged list of news comments, built on BasePagerFragment with a NewsCommentAdapter.
 * onCreateView binds the views, adds a divider and sets this fragment as the row click listener.
 * onViewCreated starts the first load, and loadData sends the page number to the comment list
 * endpoint and passes the result to onPageLoaded or onLoadError. Tapping a comment opens
 * ContentDetailsActivity for the content that comment belongs to.
 */
package com.dordefen.tribes.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.configs.model.NewsCommentList;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.tribes.R;
import com.dordefen.tribes.activitys.ContentDetailsActivity;
import com.dordefen.tribes.adapters.NewsCommentAdapter;
import com.luck.picture.lib.decoration.RecycleViewDivider;

import java.util.List;
import java.util.Map;

/**
 * 资讯评论
 */
public class NewsCommentFragment extends BasePagerFragment implements MixBaseAdapter.OnItemClickListener {
    /**
     * Holds the ButterKnife binding made in onCreateView.
     */
    Unbinder unbinder;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // recyclerView and adapter are inherited fields that must already be set when this
        // returns, because the lines below use them.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        recyclerView.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.HORIZONTAL));
        adapter.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first page is requested as a refresh with the loading state shown.
        loadData(true, true);
    }

    @Override
    protected void loadData(final boolean refresh, boolean showLoading) {
        super.loadData(refresh, showLoading);
        String url = BaseApi.getNewsCommentListUrl();
        // getPage gives the page number tracked by the base pager.
        Map<String, String> params = BaseApi.buildParams(getContext(), "page", getPage());
        GsonRequestFactory.createListRequest(getContext(), url, NewsCommentList.class).execute(new GsonVolleyRequestList.GsonRequestCallback<NewsCommentList>() {

                                                                         @Override
                                                                         public void onSuccess(List<NewsCommentList> newsCommentLists) {
                                                                             // Results that arrive after the fragment has left
                                                                             // its activity are ignored, so no detached views are
                                                                             // updated.
                                                                             if (getActivity() == null || getActivity().isFinishing() || !isAdded())
                                                                                 return;
                                                                             onPageLoaded(refresh, newsCommentLists);
                                                                         }

                                                                         @Override
                                                                         public void onError(int code, String msg) {

                                                                             // Error handling and the error state are left to the
                                                                             // base class.
                                                                             onLoadError(code, msg);
                                                                         }

                                                                     }
                , this, null, params);
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_absolute_layout;
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new NewsCommentAdapter(getActivity());
    }

    @Override
    public int getRootLayoutId() {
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
        NewsCommentList newsCommentList = (NewsCommentList) adapter.getItem(position);
        // The details screen opens with the item's contents id, not an id of the comment itself.
        ContentDetailsActivity.launch(getActivity(), newsCommentList.getContents_id());
    }
}
