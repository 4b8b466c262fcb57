/*
 * Lists themes from the my-theme list endpoint one page at a time, using the paging, refresh and
 * state-layout support of BasePagerFragment with a MyThemeAdapter. loadData sends the page number
 * and passes the result to onPageLoaded or onLoadError, and tapping a row opens
 * ThemeContentActivity for that theme id. While it is registered on the default EventBus, a
 * DeleteThemeEvent removes the matching theme from the adapter without a reload.
 */
package com.dordefen.tribes.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.configs.model.MyThemeList;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.tribes.R;
import com.dordefen.tribes.activitys.ThemeContentActivity;
import com.dordefen.tribes.adapters.MyThemeAdapter;
import com.dordefen.tribes.event.DeleteThemeEvent;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyThemeFragment extends BasePagerFragment implements MixBaseAdapter.OnItemClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        bindListeners();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //加载数据
        loadData(true, true);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void loadData(final boolean refresh, boolean showLoading) {
        super.loadData(refresh, showLoading);
        String url = BaseApi.getMyThemeListUrl();
        //添加请求键值对
        Map<String, String> parames = BaseApi.buildParams(getContext(), "page", getPage());
        //加载请求
        GsonRequestFactory.createListRequest(getContext(), url, MyThemeList.class)
                .execute(new GsonVolleyRequestList.GsonRequestCallback<MyThemeList>() {
                       @Override
                       public void onSuccess(List<MyThemeList> list) {
                           // A response that arrives after the fragment has left its activity is
                           // dropped, so the list views are not touched.
                           if (getActivity() == null || getActivity().isFinishing() || !isAdded())
                               return;
                           onPageLoaded(refresh, list);
                       }

                       @Override
                       public void onError(int code, String msg) {
                           // Error display is left to the base class.
                           onLoadError(code, msg);
                       }
                   }
                        , this, null, parames);
    }

    private void bindListeners() {
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_absolute_layout;
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new MyThemeAdapter(getContext());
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
        // getItem can return null for the position, and then nothing is launched.
        MyThemeList list = (MyThemeList) adapter.getItem(position);
        if (list != null) {
            ThemeContentActivity.launch(getActivity(), list.getTheme_id());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws when an object registers twice, so this check keeps a repeated
        // onActivityCreated from failing.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    /**
     * MAIN delivers the event on the UI thread, so the adapter can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventThemeThread(DeleteThemeEvent event) {
        removeTheme(event.getThemeId());
    }

    /**
     * Every item whose theme id matches is removed, so duplicates are removed too; when nothing
     * matches, the list stays as it was.
     */
    private void removeTheme(int themeId) {
        List<MyThemeList> lists = adapter.getItems();
        // Removing through the iterator avoids a ConcurrentModificationException
        Iterator<MyThemeList> iterator = lists.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getTheme_id() == themeId)
                iterator.remove();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated, so no events arrive after the fragment
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
