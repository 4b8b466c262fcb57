/*
 * Shows a paged list of big themes for one plate, taken from the fragment arguments, with a
 * toolbar action that creates a new theme in that plate. onCreateView binds the views and reads
 * the plate, and onViewCreated turns off change animations and starts the first load. loadData
 * requests the big theme list for the plate id and the current page and hands each result to the
 * base class. On a refresh it clears the adapter and puts the plate itself at position 0 ahead of
 * the rows. Both loadData and the create action read plate, so the arguments must supply it before
 * they run.
 */
package com.dordefen.tribes.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.configs.model.BigThemeList;
import com.dordefen.configs.model.PlateList;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.tribes.R;
import com.dordefen.tribes.activitys.CreateThemeActivity;
import com.dordefen.tribes.adapters.BigThemeAdapter;

import java.util.List;
import java.util.Map;

/**
 * Description: 主题
 */

public class BigThemeFragment extends BasePagerFragment {

    /**
     * The plate whose themes are listed. It is set once from the arguments and used both as the
     * request's plate_id and as the list's first item.
     */
    private PlateList plate;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            ButterKnife.bind(this, view);
        }
        // Runs after the base view exists and before onViewCreated, so plate is already set when
        // the first loadData fires.
        readArguments();
        return view;
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getParcelable returns null when the bundle has no entry under this key.
            plate = bundle.getParcelable("extra_bigtheme_type");
        }
    }

    @Override
    protected void onPageLoaded(boolean refreshOrLoadMore, List events) {
        // Runs after every delivered page, whether refresh or not, to end the footer's load-more
        // state.
        super.onPageLoaded(refreshOrLoadMore, events);
        if (refreshLayout != null) {
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Turning off change animations stops rows from cross-fading when an item is updated in
        // place. Animators of any other type are left unchanged.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // The first load runs in refresh mode and shows the loading state.
        loadData(true, true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates straight into the host activity's toolbar instead of the passed menu, and only
        // when the host is a BaseToolbarActivity.
        if (getActivity() != null && getActivity() instanceof BaseToolbarActivity) {
            BaseToolbarActivity activity = (BaseToolbarActivity) getActivity();
            activity.getToolbar().inflateMenu(R.menu.menu_establish);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.item_menu_establish:
                // Opens theme creation preset to the id of the plate being shown.
                CreateThemeActivity.launchWithPlateType(getContext(), plate.getId());
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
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
    protected int getStateLayoutId() {
        return R.id.id_absolute_layout;
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new BigThemeAdapter(getActivity(), "extra_big_theme_type");
    }

    @Override
    protected void loadData(final boolean refreshOrLoadMore, boolean showLoading) {
        super.loadData(refreshOrLoadMore, showLoading);
        String url = BaseApi.getBigThemeListUrl();
        // The page number comes from the base class's getPage(), so one URL serves both refresh
        // and load more.
        Map<String, String> params = BaseApi.buildParams(getContext(), "plate_id", plate.getId(), "page", getPage());
        GsonRequestFactory.createListRequest(getContext(), url, BigThemeList.class).execute(new GsonVolleyRequestList.GsonRequestCallback<BigThemeList>() {
            @Override
            public void onSuccess(List<BigThemeList> objects) {
                // Drops replies that arrive after the fragment has left its activity or while the
                // activity is finishing, so neither the adapter nor the views are touched then.
                if (getActivity() == null || getActivity().isFinishing() || !isAdded()) return;

                // A refresh rebuilds the list by hand: it clears the adapter, inserts the plate as
                // item 0, then passes the rows with false, so the base class handles them as it
                // would a load-more page placed after that header.
                if (refreshOrLoadMore) {
                    adapter.clearItems();
                    adapter.addItem(plate, 0);
                    onPageLoaded(false, objects);
                } else {
                    onPageLoaded(refreshOrLoadMore, objects);
                }
            }

            @Override
            public void onError(int code, String message) {
                // A failure only shows the server message, and the list is left as it was.
                showToast(message);
            }
        }, this, null, params);
    }
}
