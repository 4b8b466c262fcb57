/*
 * Lists dynamics page by page and opens one on tap: a dynamic with a pic link goes to the web
 * screen, and any other goes to the details screen. A floating button opens a two-choice popup
 * that leads to publishing or sharing. EventBus events keep the list current: a share event
 * reloads it and a delete event removes the matching cards. The fragment registers on the bus in
 * onActivityCreated and unregisters in onDestroy.
 */
package com.dordefen.tribes.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.configs.model.recommend.RecommendEntity;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.tribes.R;
import com.dordefen.tribes.activitys.DynamicDetailsActivity;
import com.dordefen.tribes.activitys.PublishDynamicsActivity;
import com.dordefen.tribes.activitys.ShareContentActivity;
import com.dordefen.tribes.activitys.WebActivity;
import com.dordefen.tribes.adapters.RecommendAdapter;
import com.dordefen.tribes.dialogs.SelectPicPopupWindow;
import com.dordefen.tribes.event.FirstEvent;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicFragment extends BasePagerFragment implements MixBaseAdapter.OnItemClickListener {
    /**
     * Bound in onCreateView before initListeners uses it.
     */
    @BindView(R.id.fab_lin)
    LinearLayout mFab;
    /**
     * A new popup is created on each button tap, and popupClickListener dismisses the latest one.
     */
    private SelectPicPopupWindow popupWindow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        initListeners();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated can run again for the same instance, and EventBus rejects a second
        // register call for a subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initListeners() {
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow = new SelectPicPopupWindow(getActivity(), popupClickListener);
                // The take-photo slot is labelled publish and the pick-photo slot is labelled
                // share; popupClickListener maps these button ids to the matching screens.
                popupWindow.setTakePhotoText(getActivity().getResources().getString(R.string.dynamics_title_pubilsh));
                popupWindow.setPickPhotoText(getActivity().getResources().getString(R.string.dynamics_title_share));
                // Anchored to the activity's id_absolute_layout view, which is found through the
                // activity rather than this fragment's view.
                popupWindow.showAtLocation((View) getActivity().findViewById(R.id.id_absolute_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The first request is made once the view exists, with refresh true and force false.
        loadData(true, false);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void loadData(final boolean refresh, boolean force) {
        super.loadData(refresh, force);
        final String url = BaseApi.getDynamicListUrl();
        // Only the page number is sent, and it comes from the base class's paging state.
        Map<String, String> params = BaseApi.buildParams(getContext(), "page", getPage());
        GsonRequestFactory.createListRequest(getContext(), url, RecommendEntity.class)
                .execute(new GsonVolleyRequestList.GsonRequestCallback<RecommendEntity>() {
                    @Override
                    public void onSuccess(List<RecommendEntity> recommendEntities) {
                        if (getActivity() == null || getActivity().isFinishing() || !isAdded())
                            return;

                        // A null list leaves the current items and state untouched.
                        if (recommendEntities != null) {
                            onPageLoaded(refresh, recommendEntities);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        onLoadError(code, message);
                    }
                }, this, null, params);
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_absolute_layout;
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new RecommendAdapter(getContext(), "extra_main_fragment_dynamic");
    }

    @Override
    public int getRootLayoutId() {

        return R.layout.fragment_dynamic_classify;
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

        // The cast treats every adapter item as a RecommendEntity, which holds as long as only
        // loadData fills the adapter.
        RecommendEntity recommendEntity = (RecommendEntity) adapter.getItem(position);
        // A non-empty pic_link sends the dynamic to WebActivity, while null or "" opens its
        // details by user_dynamic_id.
        if (recommendEntity.getPic_link() != null && recommendEntity.getPic_link().length()!= 0) {
            WebActivity.launchRecommend(getActivity(), recommendEntity, "extra_main_fragment_dynamic");
        } else {
            DynamicDetailsActivity.start(getActivity(), recommendEntity.getUser_dynamic_id());
        }
    }


    /**
     * Runs on the main thread because it changes the adapter. event.getContentsId() is the id of
     * the deleted dynamic (the card's position is that of its own list, 0 on a details screen).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent event) {
        // A share event clears the list and fetches again with refresh true.
        if (event.getType().equals("extra_share_type")) {
            adapter.clearItems();
            loadData(true, false);
        } else if (event.getType().equals("deletedynamic")) {
            // Each card whose user_dynamic_id equals the event's id is removed, and then a single
            // notify redraws the list.
            for (int i = 0; i < adapter.getItems().size(); i++) {
                if (((RecommendEntity) adapter.getItems().get(i)).getUser_dynamic_id() == event.getContentsId()) {
                    adapter.removeItem(i);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy rather than onDestroyView keeps events arriving while the
        // view is gone but the fragment still exists.
        EventBus.getDefault().unregister(this);
    }

    //设置监听按钮
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is dismissed before any screen starts, for every button id, including
            // unknown ones.
            popupWindow.dismiss(); //  退出PopupWindow
            switch (v.getId()) {
                case R.id.btn_pick_photo :
                    // Both screens are started with null as their second argument.
                    ShareContentActivity.start(getActivity(), null);
                    break;
                case R.id.btn_take_photo :
                    PublishDynamicsActivity.start(getActivity(), null);
                    break;
                default:
                    break;
            }
        }
    };


}
