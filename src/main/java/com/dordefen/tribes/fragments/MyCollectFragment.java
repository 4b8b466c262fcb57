/*
 * Shows the signed-in user's collected contents in a paged, refreshable list and keeps that list
 * in step with actions taken on other screens. onViewCreated starts the first load through
 * loadData, whose signed request passes results to onPageLoaded and errors to onLoadError in the
 * base pager class. Tapping an item records its position in selectedPosition and opens either a
 * dynamic detail screen or a web page. EventBus events arrive on the main thread and then remove
 * entries or flip the like state, and the collect-removal case relies on the position stored by
 * the last tap.
 */
package com.dordefen.tribes.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.configs.model.recommend.RecommendEntity;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.tribes.R;
import com.dordefen.tribes.activitys.DynamicDetailsActivity;
import com.dordefen.tribes.activitys.WebActivity;
import com.dordefen.tribes.adapters.RecommendAdapter;
import com.dordefen.tribes.event.FirstEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户个人收藏界面
 */

public class MyCollectFragment extends BasePagerFragment implements MixBaseAdapter.OnItemClickListener {


    /**
     * Adapter position of the item tapped last. -1 means nothing has been tapped yet, so a
     * collect-removal event before any tap changes nothing.
     */
    private int selectedPosition = -1;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is used only after super.onViewCreated has run. Both flags are true for this
        // first load.
        loadData(true, true);
        adapter.setOnItemClickListener(this);
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //注册到事件总线; guarded because onActivityCreated runs again when the view is recreated,
        // and EventBus throws on a second register
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 请求数据
     */
    @Override
    protected void loadData(final boolean refresh, boolean loadMore) {
        super.loadData(refresh, loadMore);
        final String url = BaseApi.getContentsCollectByUserIdUrl();
        Map<String, String> params = BaseApi.buildSignedParams(getContext());

        GsonRequestFactory.createListRequest(getContext(), url, RecommendEntity.class)
                .execute(new GsonVolleyRequestList.GsonRequestCallback<RecommendEntity>() {
                    @Override
                    public void onSuccess(List<RecommendEntity> data) {
                        // The response can arrive after the user has left, so the list is left
                        // alone when the fragment is detached or its activity is finishing or
                        // gone. A null list is dropped silently, and the current page stays as it
                        // is.
                        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                            return;
                        }
                        if (data != null) { //页面数据刷新成功
                            onPageLoaded(refresh, data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        onLoadError(code, msg);
                    }

                }, this, null, params);
    }


    /**
     * 获取数据加载中，数据加载失败，页面的父布局id
     */
    @Override
    protected int getStateLayoutId() {
        return R.id.id_absolute_layout;
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new RecommendAdapter(getContext(),"extra_fragment_MyCollect");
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


    /**
     * 当前Item的点击事件
     */
    @Override
    public void onItemClick(int position) {
        selectedPosition = position;
        // Items are cast to RecommendEntity. A null or empty pic_link sends the tap to the dynamic
        // detail screen by user_dynamic_id. Any non-empty link opens the web page with the whole
        // entity.
        RecommendEntity recommend = (RecommendEntity) adapter.getItem(position);
        if (recommend.getPic_link() == null || recommend.getPic_link().length() == 0) {
            DynamicDetailsActivity.start(getActivity(), recommend.getUser_dynamic_id());
        } else {
            WebActivity.launchRecommend(getActivity(), recommend,"extra_main_fragment_main");
        }
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeleteThread(FirstEvent event) {
        // Event types are compared as strings, and an unknown type does nothing. For
        // "extra_attention_no" the event's count is used directly as the adapter position to
        // remove. "extra_collect_no" removes the last tapped position instead. The like events
        // carry a contents id in count.
        List<RecommendEntity> list = adapter.getItems();
        if (event.getType().equals("extra_attention_no")) {
            adapter.removeItem(event.getCount());
            adapter.notifyDataSetChanged();
        } else if (event.getType().equals("extra_collect_no")) {
            if (selectedPosition != -1) {
                adapter.removeItem(selectedPosition);
                adapter.notifyDataSetChanged();
            }
        } else if (event.getType().equals("extra_like_yes")) {
            updateLikeState(list, event.getCount(), true);
        } else if (event.getType().equals("extra_like_no")) {
            updateLikeState(list, event.getCount(), false);
        }
    }


    /**
     * 更新点赞状态
     *
     * @param isLiked true:点赞，false：取消赞
     */
    private void updateLikeState(List<RecommendEntity> pageItems, int contentsId, boolean isLiked) {
        // Builds a new list that holds every item in the same order and changes only the items
        // whose contents id matches. For example, an item with likes_count 4 becomes 5 with
        // is_praise 1 on a like, or 3 with is_praise 0 on an unlike. The list then goes to
        // onPageLoaded as a refresh so the adapter redraws it.
        List<RecommendEntity> refreshedList = new ArrayList<>();
        for (RecommendEntity item : pageItems) {
            if (item.getContents_id() == contentsId) {
                if (isLiked) {
                    item.setIs_praise(1);
                    item.setLikes_count(item.getLikes_count() + 1);
                } else {
                    item.setIs_praise(0);
                    item.setLikes_count(item.getLikes_count() - 1);
                }
                refreshedList.add(item);
            } else {
                refreshedList.add(item);
            }
        }
        onPageLoaded(true, refreshedList);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onActivityCreated so that the fragment stops
        // receiving events once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
