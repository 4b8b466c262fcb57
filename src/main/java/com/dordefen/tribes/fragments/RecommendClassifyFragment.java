/*
 * Shows one type of recommended content as a paged, refreshable list; BasePagerFragment handles
 * the paging and list state. loadData requests the current page for recommendType and passes the
 * results to onPageLoaded. Tapping an item opens either a web page or a dynamic's detail screen.
 * While registered on EventBus, the fragment updates its list in place from FirstEvent messages:
 * it removes an item, drops a theme's items, or changes attention, like and comment state.
 */
package com.dordefen.tribes.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;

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
import com.dordefen.utils.DataTypeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <pre>
 * Description: 按类型分页加载推荐内容的列表页面
 * </pre>
 */

public class RecommendClassifyFragment extends BasePagerFragment implements MixBaseAdapter.OnItemClickListener {
    /**
     * Read from the arguments in onCreate. It is -1 if the key is missing and stays 0 if there are
     * no arguments.
     */
    private int recommendType;

    /**
     * Carries the type in the arguments bundle, so it is restored when the fragment is recreated.
     */
    public static RecommendClassifyFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("extra_recommend_type", type);
        RecommendClassifyFragment fragment = new RecommendClassifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            recommendType = bundle.getInt("extra_recommend_type", -1);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter comes from the base class through createAdapter; the listener is set again
        // on every resume.
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    protected void loadData(final boolean isRefresh, boolean isLoadMore) {
        super.loadData(isRefresh, isLoadMore);
        String url = BaseApi.getContentListByTypeUrl();
        // The page number comes from the base class, so refresh and load-more both use this one
        // request.
        Map<String, String> params = BaseApi.buildSignedParams(getContext(), "type", recommendType, "page", getPage());
        GsonRequestFactory.createListRequest(getContext(), url, RecommendEntity.class).execute(new GsonVolleyRequestList.GsonRequestCallback<RecommendEntity>() {
            @Override
            public void onSuccess(List<RecommendEntity> result) {
                // Results that arrive for a finishing activity or a detached fragment are dropped.
                if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
                    // 类型 9999 的第一页没有数据时显示提示
                    if (recommendType == 9999 && DataTypeUtils.isEmpty(adapter.getItems()) && getPage() == 1) {
                        // The check runs before onPageLoaded adds the new results, so it sees the
                        // list as it was; onPageLoaded still runs afterwards.
                        stateLayout.showEmpty("再哭就灭了，快去添加关注！");
                    }
                    onPageLoaded(isRefresh, result);
                }

            }

            @Override
            public void onError(int code, String message) {
                onLoadError(code, message);
            }
        }, this, null, params);

    }

    @Override
    protected void onPageLoaded(boolean isRefresh, List result) {
        super.onPageLoaded(isRefresh, result);
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_absolute_layout;
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new RecommendAdapter(getContext(), "extra_main_fragment_main");
    }

    protected boolean tryLoadData() {
        return false;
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
        // Items with a pic_link open in WebActivity; all others open as a dynamic by
        // user_dynamic_id.
        RecommendEntity mResource = (RecommendEntity) adapter.getItem(position);
        if (mResource.getPic_link() != null) {
            WebActivity.launchRecommend(getActivity(), mResource, "extra_main_fragment_main");
        } else {
            DynamicDetailsActivity.start(getActivity(), mResource.getUser_dynamic_id());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Checked first because EventBus throws when the same subscriber registers twice, and
        // onActivityCreated can run again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onEventRecommendThread(FirstEvent event) {
        // The meaning of value depends on the event type: a position, a theme id, a contents id or
        // a comment count.
        int value = event.getCount();
        if (event.getType().equals("extra_main_fragment_main")) {
            // For this type the count is the adapter position to remove.
            adapter.removeItem(event.getCount());
            adapter.notifyDataSetChanged();
        } else if (event.getType().equals("extra_fragment_ThemeContent")) {
            List<RecommendEntity> items = adapter.getItems();
            List<RecommendEntity> newItems = new ArrayList<>();
            for (RecommendEntity recommend : items) {
                if (recommend.getTheme_id() != value) {
                    newItems.add(recommend);
                }
            }
            // Keeps every item whose theme id differs from the one in the event, none when all
            // are of that theme.
            adapter.getItems().retainAll(newItems);
            adapter.notifyDataSetChanged();
        } else if (event.getType().equals("extra_attention_yes")) {
            updateAttentionState(adapter.getItems(), value, true);
        } else if (event.getType().equals("extra_attention_no")) {
            updateAttentionState(adapter.getItems(), value, false);
        } else if (event.getType().equals("extra_like_yes")) {
            updateLikeState(adapter.getItems(), value, true);
        } else if (event.getType().equals("extra_like_no")) {
            updateLikeState(adapter.getItems(), value, false);
        } else if (event.getType().equals("extra_comment_count")) {
            List<RecommendEntity> items = adapter.getItems();
            // Here the item is matched by getContentsId and value is the new comment count; for
            // example, a value of 5 sets 5 on every item with that id.
            int contentsId = event.getContentsId();
            List<RecommendEntity> newItems = new ArrayList<>();
            for (RecommendEntity recommend : items) {
                if (recommend.getContents_id() == contentsId) {
                    recommend.setComment_count(value);
                }
                newItems.add(recommend);
            }
            adapter.setItems(newItems);
        }
    }

    private void updateLikeState(List<RecommendEntity> items, int contentsId, boolean yes) {
        // Rebuilds the list in the same order. Items whose contents_id matches get is_praise
        // switched and likes_count moved by one, so a liked item at 3 likes shows 4, and unliking
        // it brings it back to 3.
        List<RecommendEntity> likeStateItems = new ArrayList<>();
        Iterator<RecommendEntity> iterator = items.iterator();
        while (iterator.hasNext()) {
            RecommendEntity item = iterator.next();
            if (item.getContents_id() == contentsId) {
                if (yes) {
                    item.setIs_praise(1);
                    item.setLikes_count(item.getLikes_count() + 1);
                } else {
                    item.setIs_praise(0);
                    item.setLikes_count(item.getLikes_count() - 1);
                }
                likeStateItems.add(item);
            } else {
                likeStateItems.add(item);
            }
        }
        adapter.setItems(likeStateItems);
    }

    private void updateAttentionState(List<RecommendEntity> items, int themeId,
                                      boolean yes) {
        // Follows the same pattern keyed by theme id: items of that theme get is_attention set to
        // 1 or 0, and the list keeps its order.
        List<RecommendEntity> attentionStateItems = new ArrayList<>();
        Iterator<RecommendEntity> iterator = items.iterator();
        while (iterator.hasNext()) {
            RecommendEntity item = iterator.next();
            if (item.getTheme_id() == themeId) {
                if (yes) {
                    item.setComment_count(item.getComment_count() + 1);
                    item.setIs_attention(1);
                } else {

                    item.setComment_count(item.getComment_count() - 1);
                    item.setIs_attention(0);
                }
                attentionStateItems.add(item);
            } else {
                attentionStateItems.add(item);
            }
        }
        adapter.setItems(attentionStateItems);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated; it happens only when the fragment
        // itself is destroyed, not when its view is.
        EventBus.getDefault().unregister(this);
    }

}
