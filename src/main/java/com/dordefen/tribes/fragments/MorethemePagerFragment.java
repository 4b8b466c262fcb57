/*
 * Lists the featured themes of one type, page by page, through BasePagerFragment, using the type
 * ID passed to newInstance. Tapping a row opens ThemeContentActivity for that item and remembers
 * the row. A later FirstEvent naming the same theme then adjusts that row's fan count and
 * attention flag in place and redraws only that row. The fragment is registered with EventBus from
 * onActivityCreated until onDestroy.
 */
package com.dordefen.tribes.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.configs.model.SiftThemeList;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.tribes.R;
import com.dordefen.tribes.activitys.ThemeContentActivity;
import com.dordefen.tribes.adapters.DiscoveryAdapter;
import com.dordefen.tribes.event.FirstEvent;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MorethemePagerFragment extends BasePagerFragment implements MixBaseAdapter.OnItemClickListener {
    private int recommendType;
    /**
     * Stays -1 until a row is tapped, and keeps the last tapped row after that.
     */
    private int selectedPosition = -1;//选择的位置

    /**
     * The type is passed through fragment arguments, which are kept when the fragment is
     * recreated, rather than through a constructor.
     */
    public static MorethemePagerFragment newInstance(int recommendType) {
        final Bundle args = new Bundle();
        args.putInt("extra_recommend_type", recommendType);
        final MorethemePagerFragment fragment = new MorethemePagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            // Becomes -1 when the arguments lack the key, and stays 0 when there are no arguments
            // at all.
            recommendType = bundle.getInt("extra_recommend_type", -1);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void loadData(boolean isRefresh, boolean isLoadMore) {
        super.loadData(isRefresh, isLoadMore);
        String url = BaseApi.getSiftThemeUrl();
        // Each request sends the theme type and the current page number from getPage along with
        // the signed parameters.
        Map<String, String> params = BaseApi.buildSignedParams(getContext(), "type", recommendType, "page", getPage());

        GsonRequestFactory.createListRequest(getContext(), url, SiftThemeList.class)
                .execute(new GsonVolleyRequestList.GsonRequestCallback<SiftThemeList>() {
                    @Override
                    public void onSuccess(List<SiftThemeList> siftThemeLists) {
                        // The callback can fire after the user has left, so nothing is done once
                        // the activity is finishing or the fragment is detached.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (!isAdded()) {
                            return;
                        }
                        if (siftThemeLists != null) {
                            // isRefresh is passed on so the base class knows which kind of load
                            // this response answers.
                            onPageLoaded(isRefresh, siftThemeLists);
                        }
                    }

                    @Override
                    public void onError(int statusCode, String errorMessage) {
                        onLoadError(statusCode, errorMessage);
                    }
                }, this, null, params);
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_absolute_layout;
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new DiscoveryAdapter(getActivity());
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
        // Stored so that the event handler knows which row to update when ThemeContentActivity
        // reports an attention change.
        selectedPosition = position;
        ThemeContentActivity.start(getActivity(), adapter.getItem(position));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated can run again for the same instance when its view is recreated, and
        // registering twice with EventBus throws, so the guard is needed; unregistering happens
        // only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        SiftThemeList info = (SiftThemeList) adapter.getItem(selectedPosition);
        // The event names the theme; after a refresh the row may hold another theme, or be gone.
        if (selectedPosition != -1 && info != null && info.getTheme_id() == event.getCount()) {
            if (event.getType().equals("extra_attention_yes")) {
                // With 10 fans, an "extra_attention_yes" event for this theme leaves 11 fans and
                // is_attention 1; "extra_attention_no" then takes it back to 10 and 0. Other event
                // types change nothing.
                info.setFans(info.getFans() + 1);
                info.setIs_attention(1);
                // Passing the item as payload redraws only this row instead of the whole list.
                adapter.notifyItemChanged(selectedPosition, info);
            } else if (event.getType().equals("extra_attention_no")) {
                info.setFans(info.getFans() - 1);
                info.setIs_attention(0);
                adapter.notifyItemChanged(selectedPosition, info);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
