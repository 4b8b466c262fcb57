/*
 * Shows a paged list of follow relations in one of two modes chosen by an int argument, and opens
 * the related author's content page when a row is tapped. newInstance stores the mode in the
 * arguments and onCreate reads it back. On each page request, loadData picks the endpoint and
 * parameters from the mode. Items go to the base pager fragment through onPageLoaded, even an
 * empty list, with no separate empty-state check here.
 */
package com.dordefen.tribes.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.MyConcernList;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.tribes.R;
import com.dordefen.tribes.activitys.MyThemeContentActivity;
import com.dordefen.tribes.adapters.NewsConcernAdapter;

import java.util.List;
import java.util.Map;

public class FollowFansFragment extends BasePagerFragment implements MixBaseAdapter.OnItemClickListener {

    /**
     * Falls back to -1 when the argument is missing. Only 0 and 1 are handled in loadData.
     */
    private int        followType;


    /**
     * Putting the mode in the arguments bundle lets it survive when the system recreates the
     * fragment.
     */
    public static FollowFansFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_follow_fans_type", type);

        FollowFansFragment fragment = new FollowFansFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            followType = bundle.getInt("extra_follow_fans_type", -1);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes the base class has already created the adapter through createAdapter by the time
        // onViewCreated runs.
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_absolute_layout;
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new NewsConcernAdapter(getContext(), "extra_collect");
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
    protected void loadData(final boolean refresh, boolean isCallApi) {
        super.loadData(refresh, isCallApi);
        String url = null;
        Map<String, String> params = null;

        // Mode 0 sends the logged-in user's id from UserCfg as author_id plus the page. Mode 1
        // sends only the page. Both modes parse MyConcernList items.
        if(followType == 0) {
            url = BaseApi.getAuthorConcernListUrl();
            params = BaseApi.buildParams(getContext(),
                    "author_id",                UserCfg.getInstance().getUser().getId(),
                    "page",                        getPage()
            );
        } else if(1 == followType) {
            url = BaseApi.getConcernListUrl();
            params = BaseApi.buildParams(getContext(),
                    "page",                        getPage()
            );
        }

        GsonRequestFactory.createListRequest(getContext(), url, MyConcernList.class)
                .execute(new GsonVolleyRequestList.GsonRequestCallback<MyConcernList>() {
                    @Override
                    public void onSuccess(List<MyConcernList> concernlist) {
                        // Skips the result when the host activity is gone or finishing or the
                        // fragment is detached, so the list is not updated after the screen has
                        // left.
                        if (getActivity() == null || getActivity().isFinishing() || !isAdded())
                            return;
                        onPageLoaded(refresh, concernlist);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        onLoadError(errorCode, errorMessage);
                    }
                }, this, null, params);

    }


    @Override
    public void onItemClick(int position) {
        // Casts the tapped item to MyConcernList and opens that author's content screen by its
        // handle user id.
        MyThemeContentActivity.launchWithAuthorId(getActivity(), ((MyConcernList)adapter.getItem(position)).getHandle_user_id());
    }
}
