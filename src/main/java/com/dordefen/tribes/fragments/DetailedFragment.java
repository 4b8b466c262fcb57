/*
 * Shows one paged list of account detail records, choosing between two endpoints by a type read
 * from the fragment arguments. The type is read in onCreate, and the first page is requested from
 * onViewCreated. The base pager fragment supplies the page number, the adapter hookup, and the
 * refresh and recycler views named by the id getters. Each response is first checked against the
 * fragment's lifecycle. An empty first page switches the state layout to its empty view; otherwise
 * the items go to onPageLoaded.
 */
package com.dordefen.tribes.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.configs.model.DetailedGoldList;
import com.dordefen.configs.model.DetailedList;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.tribes.R;
import com.dordefen.tribes.adapters.DetailedAdapter;
import com.dordefen.utils.DataTypeUtils;

import java.util.List;
import java.util.Map;

/**
 * 明细
 */
public class DetailedFragment extends BasePagerFragment {

    /**
     * 1 selects the gold records endpoint. Any other value selects the plain endpoint, including
     * the -1 fallback for a missing key and 0 when there are no arguments. The same value is also
     * handed to the adapter.
     */
    private int        detailedType;           //类型
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here so the value is set before onViewCreated issues the first request, because
        // loadData branches on it.
        readDetailedType();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    private void readDetailedType() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Gives -1 when the bundle lacks the key. With no bundle at all the field keeps its
            // default 0. Both values fall into loadData's non-gold branch.
            detailedType = bundle.getInt("extra_detailed_type", -1);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData(true, true);
    }

    @Override
    protected void loadData(final boolean refresh, boolean isCallApi) {
        // getPage() is read only after this base call, so the page number sent reflects whatever
        // the base class did with refresh.
        super.loadData(refresh, isCallApi);

        String url;
        Map<String, String> params;

        // Both branches send the same params: only the page number, plus whatever buildParams adds
        // from the context.
        params = BaseApi.buildParams(getContext(),
                "page",                        getPage()
        );

        // Type 1 parses DetailedGoldList items from the gold URL, and every other type parses
        // DetailedList items from the plain URL. The two callbacks are otherwise the same.
        if(detailedType == 1) {
            url = BaseApi.getGoldDetailedUrl();
            GsonRequestFactory.createListRequest(getContext(), url, DetailedGoldList.class)
                    .execute(new GsonVolleyRequestList.GsonRequestCallback<DetailedGoldList>() {
                        @Override
                        public void onSuccess(List<DetailedGoldList> detailedList) {
                            // Drops the response when the host activity is gone or finishing or
                            // the fragment is detached, because the steps below read resources and
                            // touch the fragment's views.
                            if (getActivity() == null || getActivity().isFinishing() || !isAdded())
                                return;

                            // an empty first page shows the empty state instead of the list
                            if (getPage() == 1 && DataTypeUtils.isEmpty(detailedList)) {
                                stateLayout.showEmpty(getResources().getString(R.string.title_mine_detailed));
                                return;
                            }

                            onPageLoaded(refresh, detailedList);
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            // Errors go to the base handler with the server's code and message.
                            onLoadError(errorCode, errorMessage);
                        }
                    }, this, null, params);
        } else {
            url = BaseApi.getDetailedUrl();

            GsonRequestFactory.createListRequest(getContext(), url, DetailedList.class)
                    .execute(new GsonVolleyRequestList.GsonRequestCallback<DetailedList>() {
                        @Override
                        public void onSuccess(List<DetailedList> detailedList) {
                            if (getActivity() == null || getActivity().isFinishing() || !isAdded())
                                return;

                            // This follows the gold branch's rule. An empty later page skips this
                            // check and goes to onPageLoaded.
                            if (getPage() == 1 && DataTypeUtils.isEmpty(detailedList)) {
                                stateLayout.showEmpty(getResources().getString(R.string.title_mine_detailed));
                                return;
                            }

                            onPageLoaded(refresh, detailedList);
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            onLoadError(errorCode, errorMessage);
                        }
                    }, this, null, params);
        }
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_absolute_layout;
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        // The adapter receives the same type that chose the endpoint in loadData.
        return new DetailedAdapter(getActivity(), detailedType);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_detailed;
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
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView. The null check guards the case
        // where no binding was stored.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
 }
