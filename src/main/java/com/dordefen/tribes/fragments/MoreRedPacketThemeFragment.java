/*
 * Shows a paged list of big themes from the server and starts with a refresh as soon as the view
 * exists. loadData sends the current page. Each reply goes to the base class's onPageLoaded unless
 * the fragment has left its activity or a refresh came back empty. The overrides below supply the
 * layout, the three view ids and the BigThemeAdapter that the base class works with.
 */
package com.dordefen.tribes.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.configs.model.BigThemeList;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.tribes.R;
import com.dordefen.tribes.adapters.BigThemeAdapter;
import com.dordefen.utils.DataTypeUtils;

import java.util.List;
import java.util.Map;

public class MoreRedPacketThemeFragment extends BasePagerFragment {
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load is a refresh with isLoadMore false.
        loadData(true, false);

    }

    @Override
    protected void loadData(final boolean isRefresh, final boolean isLoadMore) {
        super.loadData(isRefresh, isLoadMore);
        String api = BaseApi.getBigThemeListUrl();
        // Only the page number is sent; no author or other filter is added.
        Map<String, String> params = BaseApi.buildParams(getContext(),"page", getPage());
        GsonRequestFactory.createListRequest(getContext(),
                api,
                BigThemeList.class)
                .execute(new GsonVolleyRequestList.GsonRequestCallback<BigThemeList>() {
                    @Override
                    public void onSuccess(List<BigThemeList> data) {
                        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                            return;
                        }
                        // A refresh that returns nothing keeps the items already shown; an empty
                        // later page still ends the load-more.
                        if (isRefresh && DataTypeUtils.isEmpty(data)) {
                            return;
                        }
                        onPageLoaded(isRefresh, data);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // Errors only raise a toast with the server message; unlike
                        // MessageFragment, onLoadError is not called here.
                        showToast(errorMsg);
                    }
                }, this, null, params);
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_absolute_layout;
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        // The adapter is given the key string extra_author_id, the same argument name
        // MessageFragment reads.
        return new BigThemeAdapter(getActivity(), "extra_author_id");
    }

    @Override
    public int getRootLayoutId() {
        // This layout must contain the state, recycler and refresh ids returned by the other
        // overrides.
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
}
