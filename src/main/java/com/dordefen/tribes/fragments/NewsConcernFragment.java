/*
 * Shows a paged list of MyConcernList items: the collect list or the current user's concern list,
 * chosen by the "extra_collect" argument read in onCreate. onViewCreated starts the first
 * refreshing load and wires item clicks. loadData picks URL and params by concernType and hands
 * results to onPageLoaded or onLoadError. Clicks open one of two activities, also chosen by
 * concernType. Between registering with the default EventBus in onActivityCreated and
 * unregistering in onDestroy, events reload the list, remove one row, or set is_attention on one
 * user's rows.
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

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.MyConcernList;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.tribes.R;
import com.dordefen.tribes.activitys.MyThemeContentActivity;
import com.dordefen.tribes.activitys.ThemeContentActivity;
import com.dordefen.tribes.adapters.NewsConcernAdapter;
import com.dordefen.tribes.event.ConcernManEvent;
import com.dordefen.tribes.event.FirstEvent;
import com.luck.picture.lib.decoration.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的关注标签界面
 */
public class NewsConcernFragment extends BasePagerFragment implements MixBaseAdapter.OnItemClickListener {
    /**
     * Value of the "extra_collect" argument; "extra_collect" selects the collect list, its URL and
     * click target, and any other value, or none, selects the concern list for the current user.
     */
    private String concernType;

    /**
     * Bound in onCreateView; its id is also the one getStateLayoutId returns.
     */
    @BindView(R.id.id_absolute_layout)
    BaseAbsoluteLayout mIdAbsoluteLayout;

    /**
     * concernType is read here so it is set before any load, click or event reads it; with no
     * arguments it stays null, which selects the concern list.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            concernType = bundle.getString("extra_collect");
        }
    }

    /**
     * Binding needs the root returned by super.onCreateView, so it comes second; the divider goes
     * on the recyclerView inherited from the base class.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewParent = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, viewParent);
        mIdAbsoluteLayout.setBackgroundResource(R.color.color_ffffff);
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL));
        return viewParent;
    }

    /**
     * Starts a refreshing load with progress shown, then makes this fragment the click listener of
     * the inherited adapter.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData(true, true);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Calls super first, then builds the request. The collect branch sends only page, and the
     * other branch also sends author_id from the current UserCfg user. getPage() is read when
     * loadData runs. refresh is final because the callback reads it.
     */
    @Override
    protected void loadData(final boolean refresh, boolean progress) {
        super.loadData(refresh, progress);
        final String url;
        Map<String, String> para;
        // The constant comes first in equals, so a null concernType takes the else branch instead
        // of throwing.
        if ("extra_collect".equals(concernType)) {
            url = BaseApi.getConcernCollectUrl();
            para = BaseApi.buildParams(getContext(), "page", getPage());
        } else {
            url = BaseApi.getConcernListUrl();
            para = BaseApi.buildParams(getContext(), "author_id", UserCfg.getInstance().getUser().getId(), "page", getPage());
        }
        GsonRequestFactory
                .createListRequest(getContext(), url, MyConcernList.class)
                .execute(new GsonVolleyRequestList.GsonRequestCallback<MyConcernList>() {
                    @Override
                    public void onSuccess(List<MyConcernList> model) {
                        // Drops results that arrive after the fragment was detached or its
                        // activity began finishing, so onPageLoaded never runs against a dead view.
                        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
                            onPageLoaded(refresh, model);
                        }
                    }

                    @Override
                    public void onError(int responseCode, String message) {
                        // The qualified this is needed because inside the anonymous callback a
                        // plain this is the callback itself.
                        NewsConcernFragment.this.onLoadError(responseCode, message);
                    }

                }, this, null, para);
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_absolute_layout;
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new NewsConcernAdapter(getContext(), concernType);
    }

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
     * Casts the adapter item to MyConcernList, so the adapter must hold only that type. The
     * collect list opens MyThemeContentActivity by handle_user_id; the concern list opens
     * ThemeContentActivity by theme_id.
     */
    @Override
    public void onItemClick(int position) {
        if ("extra_collect".equals(concernType)) {
            MyThemeContentActivity.launchWithAuthorId(getActivity(), ((MyConcernList) adapter.getItem(position)).getHandle_user_id());
        } else {
            ThemeContentActivity.launch(getActivity(), ((MyConcernList) adapter.getItem(position)).getTheme_id());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The isRegistered guard keeps a repeated onActivityCreated from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * No thread mode is given, so this runs on the posting thread. "extra_attention_refresh"
     * reloads with refresh set; "extra_attention_no" removes the row at event.getCount(), used
     * here as a position. Other types are ignored.
     */
    @Subscribe
    public void onEventRecommendThread(FirstEvent event) {
        if (event.getType().equals("extra_attention_refresh")) {//刷新列表
            loadData(true, true);
        } else if (event.getType().equals("extra_attention_no")) {//移除该项
            adapter.removeItem(event.getCount());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Delivered on the main thread. "extra_concern_yes" and "extra_concern_no" mark or unmark the
     * rows of event.getUserId(); other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNewsConcern(ConcernManEvent event) {
        if (event.getType().equals("extra_concern_yes")) {
            updateConcernState(adapter.getItems(), event.getUserId(), true);
        } else if (event.getType().equals("extra_concern_no")) {
            updateConcernState(adapter.getItems(), event.getUserId(), false);
        }
    }

    /**
     * Sets is_attention to 1 or 0 on every item whose handle_user_id equals userId,
     * keeps the order, and reloads the list. The items are changed in place, so the
     * adapter's own objects change too.
     */
    private void updateConcernState(List<MyConcernList> model, int userId, boolean isConcern) {
        List<MyConcernList> refreshedList = new ArrayList<>();
        for (MyConcernList item : model) {
            // Example: with items for users 5, 7 and 5, userId 5 and isConcern true, the first and
            // third items get is_attention 1, and all three go to the new list in their order.
            if (item.getHandle_user_id() == userId) {
                if (isConcern) {
                    item.setIs_attention(1);
                } else {
                    item.setIs_attention(0);
                }
                refreshedList.add(item);
            } else {
                refreshedList.add(item);
            }
        }
        // Passes refresh as true, the same flag the refreshing loads in this class use, with the
        // rebuilt list.
        onPageLoaded(true, refreshedList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }
}
