/*
 * Shows the paged message list from getMessageListUrl in a NewsAdapter. A refreshing load runs in
 * onViewCreated and again in every onResume. On a refresh answer, the callback clears the adapter,
 * inserts a 0 item at position 0 and resets the page. It then passes the results on with refresh
 * false. Each onPageLoaded call then shows content when a state layout exists.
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
import com.dordefen.configs.model.MessageList;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.tribes.R;
import com.dordefen.tribes.adapters.NewsAdapter;
import com.dordefen.utils.DataTypeUtils;
import com.luck.picture.lib.decoration.RecycleViewDivider;

import java.util.List;
import java.util.Map;

public class NewsFragment extends BasePagerFragment {

    Unbinder unbinder;

    /**
     * No field here is annotated for binding, so bind only yields the unbinder; the divider goes
     * on the inherited recyclerView.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewParent = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, viewParent);
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL));
        return viewParent;
    }

    /**
     * Shows content after every onPageLoaded; the null check covers a missing absolute layout.
     */
    @Override
    protected void onPageLoaded(boolean refresh, List t) {
        super.onPageLoaded(refresh, t);
        if (stateLayout != null){
            stateLayout.showContent();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData(true, true);
    }

    /**
     * Reloads with refresh set on every resume, so returning to this screen refetches the list; on
     * first display this follows the load already started in onViewCreated.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData(true, true);
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_absolute_layout;
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new NewsAdapter(getActivity());
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public int getRecyclerId() {
        return R.id.id_recycler_view;
    }

    @Override
    public int getRefreshId() {
        return R.id.id_smart_refresh_layout;
    }

    /**
     * Sends only page; getPage() is read here, before resetPage runs in the callback.
     */
    @Override
    protected void loadData(final boolean refresh, boolean progress) {
        super.loadData(refresh, progress);
        String url = BaseApi.getMessageListUrl();
        Map<String, String> para = BaseApi.buildParams(getContext(), "page", getPage());
        GsonRequestFactory
                .createListRequest(getContext(), url, MessageList.class)
                .execute(new GsonVolleyRequestList.GsonRequestCallback<MessageList>() {
                    @Override
                    public void onSuccess(List<MessageList> model) {
                        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
                            // Checked before the adapter is changed, so it looks at the items from
                            // before this answer; getPage() == 1 limits the empty state to the
                            // first page.
                            if (DataTypeUtils.isEmpty(adapter.getItems()) && getPage() == 1) {
                                stateLayout.showEmpty("暂无留言");
                            }
                            if (refresh) {
                                adapter.clearItems();
                                // After clearing, the value 0 goes in at position 0, ahead of any
                                // loaded rows.
                                adapter.addItem(0, 0);
                                // onViewCreated and onResume both refresh: each answer is page 1.
                                resetPage();
                                // With refresh passed as false, onPageLoaded gets the same flag as
                                // a later page, here after the list was cleared and seeded by
                                // hand.
                                onPageLoaded(false, model);
                            } else {
                                onPageLoaded(refresh, model);
                            }
                        }
                    }

                    @Override
                    public void onError(int responseCode, String message) {
                        NewsFragment.this.onLoadError(responseCode, message);
                    }

                }, this, null, para);
    }


}
