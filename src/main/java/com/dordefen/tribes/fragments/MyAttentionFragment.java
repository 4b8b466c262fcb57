/*
 * Lists the themes the user follows through BasePagerFragment and opens ThemeContentActivity for a
 * tapped row. The first load starts as soon as the view is created. Later refreshes run when a
 * FirstEvent of type "extra_attention_refresh" arrives through the default EventBus. The fragment
 * is registered with EventBus from onActivityCreated until onDestroy.
 */
package com.dordefen.tribes.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.configs.model.MyAttentionList;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.tribes.R;
import com.dordefen.tribes.activitys.ThemeContentActivity;
import com.dordefen.tribes.adapters.MyAttentionAdapter;
import com.dordefen.tribes.event.FirstEvent;
import com.luck.picture.lib.decoration.RecycleViewDivider;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyAttentionFragment extends BasePagerFragment implements MixBaseAdapter.OnItemClickListener {
    /**
     * Filled by ButterKnife against the view the base class inflates, so the ID must exist in that
     * root layout.
     */
    @BindView(R.id.id_recycler_view)
    RecyclerView mIdRecyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the root layout; only the divider is added here, before the view
        // is returned.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        mIdRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requests the first page right after the view is created, with both flags set.
        loadData(true, true);
        // The adapter is the one the base class keeps; this fragment is set as its row click
        // handler.
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void loadData(boolean isRefresh, boolean isLoadMore) {
        super.loadData(isRefresh, isLoadMore);
        String url = BaseApi.getMyAttentionUrl();
        // Only the signed parameters are sent, with no page number or other filter.
        GsonRequestFactory.createListRequest(getContext(), url, MyAttentionList.class)
                .execute(new GsonVolleyRequestList.GsonRequestCallback<MyAttentionList>() {
                    @Override
                    public void onSuccess(List<MyAttentionList> myAttentionList) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (!isAdded()) {
                            return;
                        }
                        // A null list is dropped silently, while an empty list is still passed to
                        // onPageLoaded.
                        if (myAttentionList != null) {
                            onPageLoaded(isRefresh, myAttentionList);
                        }
                    }

                    @Override
                    public void onError(int statusCode, String errorMessage) {
                        onLoadError(statusCode, errorMessage);
                    }
                }, this, null, BaseApi.buildSignedParams(getContext()));
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_absolute_layout;
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new MyAttentionAdapter(getContext());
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
        ThemeContentActivity.start(getActivity(), adapter.getItem(position));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed because onActivityCreated can run again for the same instance when the view is
        // recreated, and a second register call on EventBus throws.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    //刷新处理
    @Subscribe
    public void onEventRecommendThread(FirstEvent event) {
        // Only this event type triggers a reload; other FirstEvent types reach this method and are
        // ignored.
        if (event.getType().equals("extra_attention_refresh")) {
            loadData(true, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
