/*
 * Builds the discovery screen: a list whose first row is the set of slide shows and whose other
 * rows are featured themes. Loading is a chain started in onCreateView. The slide-show request
 * runs first, and only when it returns items are they cached and the theme request fired. A
 * non-empty theme result is added behind the cached slide shows. Tapping a row remembers its
 * position and opens the theme screen. Main-thread EventBus events then adjust that row's follow
 * state, or clear the list and refetch themes. The fragment stays registered from
 * onActivityCreated until onDestroy.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.configs.model.SiftThemeList;
import com.dordefen.configs.model.SlideShowList;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.tribes.R;
import com.dordefen.tribes.activitys.MorethemeActivity;
import com.dordefen.tribes.activitys.ThemeContentActivity;
import com.dordefen.tribes.adapters.DiscoveryAdapter;
import com.dordefen.tribes.event.FirstEvent;
import com.dordefen.utils.DataTypeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoveryFragment extends BaseFragment implements MixBaseAdapter.OnItemClickListener {
    @BindView(R.id.discovery_more)
    TextView mDiscoveryMore;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    Unbinder binding;


    /**
     * Created in onViewCreated; updateAdapter checks it for null before use.
     */
    private DiscoveryAdapter adapter;
    /**
     * Slide shows from the last non-empty response. They are reused when themes reload, so a
     * refresh event does not fetch them again.
     */
    private List<SlideShowList> slideShows = new ArrayList<>();
    /**
     * Position of the last tapped row, or -1 before any tap; the attention events apply only to
     * this row.
     */
    private int selectedPosition = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_discovery, container, false);
        binding = ButterKnife.bind(this, root);
        // The first request starts here, before onViewCreated creates the adapter.
        tryLoadData();
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DiscoveryAdapter(getActivity(), "extra_main_fragment_discovery");
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.discovery_more)
    public void onViewClicked() {
        MorethemeActivity.start(getActivity());
    }

    public void tryLoadData() {
        String url = BaseApi.getSlideShowListUrl();
        GsonRequestFactory.<SlideShowList>createListRequest(getContext(), url, SlideShowList.class)
                .execute(new GsonVolleyRequestList.GsonRequestCallback<SlideShowList>() {
                    @Override
                    public void onSuccess(List<SlideShowList> response) {
                        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                            return;
                        }
                        // An empty slide-show list ends the chain: no themes are requested and the
                        // list stays as it was.
                        if (!DataTypeUtils.isEmpty(response)) {
                            slideShows.clear();
                            slideShows.addAll(response);
                            loadThemes();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        showToast(errorMessage);
                    }
                }, this, null, BaseApi.buildSignedParams(getContext()));
    }

    public void loadThemes() {
        String url = BaseApi.getSiftThemeListUrl();
        GsonRequestFactory.<SiftThemeList>createListRequest(getContext(), url, SiftThemeList.class)
                .execute(new GsonVolleyRequestList.GsonRequestCallback<SiftThemeList>() {
                    @Override
                    public void onSuccess(List<SiftThemeList> response) {
                        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                            return;
                        }
                        if (!DataTypeUtils.isEmpty(response)) {
                            updateAdapter(slideShows, response);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        showToast(errorMessage);
                    }
                }, this, null, BaseApi.buildSignedParams(getContext()));
    }

    private void updateAdapter(List<SlideShowList> slideShows, List<SiftThemeList> themes) {
        if (!DataTypeUtils.isEmpty(themes) && adapter != null) {
            // The slide-show list is passed to addItem as a single item at position 0, and the
            // themes are appended after it.
            adapter.addItem(slideShows, 0);
            adapter.appendItems(themes);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Remembered so a later attention event can find the theme row that was opened.
        selectedPosition = position;
        ThemeContentActivity.start(getActivity(), adapter.getItem(position));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Guarded because onActivityCreated can run again for the same fragment instance, and
        // EventBus throws on a second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDiscoveryThread(FirstEvent event) {
        // For "extra_attention_yes", the remembered row must still hold the theme whose id equals
        // the event's count. Its fans then go up by one and is_attention becomes 1; for example,
        // 10 fans become 11.
        if (event.getType().equals("extra_attention_yes")) {
            if (selectedPosition == -1) {
                return;
            }
            SiftThemeList list = (SiftThemeList) adapter.getItem(selectedPosition);
            // The event names the theme; the row may since hold another theme, or be gone.
            if (list == null || list.getTheme_id() != event.getCount()) {
                return;
            }
            list.setFans(list.getFans() + 1);
            list.setIs_attention(1);
            adapter.notifyItemChanged(selectedPosition, list);
        } else if (event.getType().equals("extra_attention_no")) {
            if (selectedPosition == -1) {
                return;
            }
            SiftThemeList list = (SiftThemeList) adapter.getItem(selectedPosition);
            if (list == null || list.getTheme_id() != event.getCount()) {
                return;
            }
            // "extra_attention_no" mirrors the case above: fans go down by one and is_attention
            // becomes 0.
            list.setFans(list.getFans() - 1);
            list.setIs_attention(0);
            adapter.notifyItemChanged(selectedPosition, list);
        } else if (event.getType().equals("extra_theme_refresh")) {
            // A theme refresh empties the list and refetches only themes; updateAdapter puts the
            // cached slide shows back at position 0.
            adapter.clearItems();
            loadThemes();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the views only; the EventBus registration lasts until onDestroy.
        binding.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here rather than in onDestroyView, so the registration survives the view
        // being torn down and rebuilt.
        EventBus.getDefault().unregister(this);
    }
}
