/*
 * Shows one theme as a paged list: a ThemeContent header row followed by RecommendEntity rows.
 * onCreate takes the theme id from whichever parcelable the arguments carry. onViewCreated
 * requests the theme, and list pages are requested only after the theme arrives, with the header
 * put at position 0 when page 1 comes back. themeContent decides whether loadData fetches the
 * theme or the list. The options menu opens a report dialog whose choice reports this theme. Row
 * clicks open either a detail screen or a web page.
 */
package com.dordefen.tribes.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.configs.model.MyAttentionList;
import com.dordefen.configs.model.SiftThemeList;
import com.dordefen.configs.model.ThemeContent;
import com.dordefen.configs.model.recommend.RecommendEntity;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.tribes.R;
import com.dordefen.tribes.activitys.DynamicDetailsActivity;
import com.dordefen.tribes.activitys.WebActivity;
import com.dordefen.tribes.adapters.RecommendAdapter;
import com.dordefen.tribes.dialogs.ReportDialog;

import java.util.List;
import java.util.Map;

public class ThemeContentFragment extends BasePagerFragment implements MixBaseAdapter.OnItemClickListener {
    //筛选分类
    private SiftThemeList  siftThemeList;
    //我的关注页列表
    private MyAttentionList myAttentionList;
    //首页作品分类
    private ThemeContent themeContent;
    private RecommendEntity recommendEntity;
    /**
     * Stays 0 when the fragment has no arguments, and 0 is then sent as theme_id.
     */
    private int themeId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // 打开对应的话题实体
        Bundle bundle = getArguments();
        if (bundle != null) {
            Parcelable parcelable = bundle.getParcelable("extra_Theme_type");
            // Matching is on the exact runtime class name. Any parcelable that is neither
            // SiftThemeList nor MyAttentionList is cast to RecommendEntity, and each branch fills
            // only its own field.
            if (parcelable.getClass().getName().equals(SiftThemeList.class.getName())) {
                siftThemeList = (SiftThemeList) parcelable;
                themeId = siftThemeList.getTheme_id();
            } else if (parcelable.getClass().getName().equals(MyAttentionList.class.getName())) {
                myAttentionList = (MyAttentionList) parcelable;
                themeId = myAttentionList.getTheme_id();
            } else {
                recommendEntity = (RecommendEntity) parcelable;
                themeId = recommendEntity.getTheme_id();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The theme is requested first, and its callback starts the list load.
        loadTheme(themeId);

        // Row clicks come back to onItemClick.
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void onPageLoaded(boolean refresh, List data) {
        super.onPageLoaded(refresh, data);
        // stateLayout is checked for null before the content is shown.
        if (stateLayout != null) {
            stateLayout.showContent();
        }
    }


    @Override
    protected void loadData(boolean refresh, boolean showLoadingState) {
        super.loadData(refresh, showLoadingState);
        // A retry after the theme failed asks for the theme again, which then loads the list.
        if (themeContent == null) {
            loadTheme(themeId);
            return;
        }
        // Each page request sends the current page number together with theme_id.
        String themeListUrl = BaseApi.getContentListByThemeIdUrl();
        Map<String, String> requestQueryParams = BaseApi.buildSignedParams(getContext(),
                "page", getPage(), "theme_id", themeId);
        GsonRequestFactory.createListRequest(getContext(), themeListUrl, RecommendEntity.class)
                .execute(new GsonVolleyRequestList.GsonRequestCallback<RecommendEntity>() {
                    @Override
                    public void onSuccess(List<RecommendEntity> data) {
                        // Replies that arrive after the fragment has left its activity are
                        // dropped.
                        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                            return;
                        }
                        // A null list leaves the adapter as it was.
                        if (data == null) {
                            return;
                        }
                        // Page 1 rebuilds the list: the adapter is cleared, and the theme header
                        // is put at index 0. The rows then go to onPageLoaded with refresh false,
                        // not the caller's flag. Later pages pass the caller's refresh flag
                        // through.
                        if (1 == getPage()) {
                            adapter.clearItems();
                            adapter.addItem(themeContent, 0);
                            onPageLoaded(false, data);
                        } else {
                            onPageLoaded(refresh, data);
                        }
                    }

                    @Override
                    public void onError(int statusCode, String errorResponse) {
                        // Failures of list pages and of the theme request both go to onLoadError.
                        onLoadError(statusCode, errorResponse);
                    }
                }, this, null, requestQueryParams);
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_absolute_layout;
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new RecommendAdapter(getActivity(), "extra_fragment_ThemeContent");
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

    /**
     * 加载话题
     * @param themeId 话题id
     */
    protected void loadTheme(int themeId) {
        String themeUrl = BaseApi.getThemeByThemeIdUrl();
        Map<String, String> requestQueryParams = BaseApi.buildSignedParams(getActivity(),
                "theme_id", themeId);
        GsonRequestFactory.createObjectRequest(getActivity(), themeUrl, ThemeContent.class)
                .execute(new GsonVolleyRequestObject.GsonRequestCallback<ThemeContent>() {
                    @Override
                    public void onSuccess(ThemeContent result) {
                        // Only a non-null theme starts the first list load; an error shows in the
                        // state layout, whose retry asks for the theme again.
                        if (result != null) {
                            themeContent = result;
                            loadData(true, true);
                        }
                    }
                    @Override
                    public void onError(int statusCode, String errorResponse) {
                        onLoadError(statusCode, errorResponse);
                    }
                }, this, null, requestQueryParams);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_main, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_menu_app:
                // Opens ReportDialog at the bottom, centred horizontally. The chosen row's
                // position becomes the report type, and the dialog closes after sending.
                final ReportDialog reportDialog = new ReportDialog(getActivity());
                View inflatedLayout = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_recommend_classify, null);
                View anchor = inflatedLayout.findViewById(R.id.id_smart_refresh_layout);
                reportDialog.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                reportDialog.setItemClickListener(new ReportDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View view) {
                        reportContent(getActivity(), themeId, position);
                        reportDialog.dismiss();
                    }
                });
                break;
            default:
                break;
        }
        // The base result is returned even when the report item was handled here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 举报
     * @param informantId 内容Id
     */
    public void reportContent(final Context context, int informantId, int type) {
        // Sends informant_id, the dialog position as type, and mime_type fixed at 2. The menu
        // passes themeId as informant_id, so the report targets this theme. Success shows a toast
        // through the given context rather than the fragment's.
        String addInformantUrl = BaseApi.getAddInformantUrl();
        Map<String, String> requestQueryParams = BaseApi.buildSignedParams(context,
                "informant_id", informantId, "type", type, "mime_type", 2);
        GsonRequestFactory.createObjectRequest(context, addInformantUrl, Object.class)
                .execute(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        Toast.makeText(context, "举报已经提交，请等待后台审核", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(int statusCode, String errorResponse) {

                    }
                }, context, null, requestQueryParams);
    }

    @Override
    public void onItemClick(int position) {
        // Row 0 is the ThemeContent header, which opens nothing.
        if (!(adapter.getItem(position) instanceof RecommendEntity)) return;
        RecommendEntity recommendEntity = (RecommendEntity) adapter.getItem(position);
        // A null or empty pic_link opens DynamicDetailsActivity by user_dynamic_id. Any other row
        // opens WebActivity with the whole entity.
        if (recommendEntity.getPic_link() == null || recommendEntity.getPic_link().length() == 0) {
            DynamicDetailsActivity.start(getActivity(), recommendEntity.getUser_dynamic_id());
        } else {
            WebActivity.launchRecommend(getActivity(), recommendEntity, "extra_main_fragment_main");
        }
    }
}
