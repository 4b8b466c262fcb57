/*
 * Shows one dynamic with its paged comments and lets the user add a comment. On create, the id
 * from the arguments drives loadDetails, which stores its result in recommendEntity and then
 * triggers loadData. Page 1 of the comments goes under that entity, which sits at adapter position
 * 0 as a header. sendComment posts the typed text, appends the returned comment to the end of the
 * list and bumps the header's comment count. Opening a comment sets reloadOnResume, so the details
 * and comments are fetched again when the user returns.
 */
package com.dordefen.tribes.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.configs.model.ArticleCommentsList;
import com.dordefen.configs.model.ContentDetailsList;
import com.dordefen.configs.model.recommend.RecommendEntity;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.tribes.R;
import com.dordefen.tribes.activitys.CommentDetailsActivity;
import com.dordefen.tribes.adapters.ContentDetailsAdapter;
import com.dordefen.utils.SoftInputUtils;
import com.luck.picture.lib.decoration.RecycleViewDivider;

import java.util.List;
import java.util.Map;

public class DynamicDetailsFragment extends BasePagerFragment implements MixBaseAdapter.OnItemClickListener {
    @BindView(R.id.content_send_edittext)
    EditText mContentSendEdittext;
    @BindView(R.id.content_send_tv)
    TextView mContentSendTv;
    @BindView(R.id.id_recycler_view)
    RecyclerView mIdRecyclerView;
    /**
     * Set in onCreateView and released in onDestroyView; the bound view fields are null outside
     * that span.
     */
    Unbinder unbinder;

    /**
     * Read from the "extra_recommend_type" argument, where -1 means the bundle carried no id.
     */
    private int dynamicId;

    /**
     * The fetched dynamic that is shown as the header item; it is null until loadDetails succeeds
     * and is replaced on every reload.
     */
    private RecommendEntity recommendEntity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadArguments();

        // If there are no arguments at all, dynamicId keeps its default 0, which passes this
        // check. Only a bundle that lacks the key yields -1 and skips the fetch.
        if (dynamicId != -1) {
            loadDetails(dynamicId);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class has inflated the root layout, so the @BindView
        // fields refer to views inside it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void loadArguments() {
        Bundle args = getArguments();
        if (args != null) {
            dynamicId = args.getInt("extra_recommend_type", -1);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter comes from the base class, so its listener can be set only after
        // super.onViewCreated.
        adapter.setOnItemClickListener(this);

        mIdRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL));

    }

    @Override
    protected void onPageLoaded(boolean refresh, List list) {
        super.onPageLoaded(refresh, list);
        // stateLayout may be null, so the content state is shown only when it exists. This runs
        // for every page, including page 1 handed on from loadData.
        if (stateLayout != null) {
            stateLayout.showContent();
        }
    }

    /**
     * Set by onItemClick when a comment's details open, and read and cleared once in onResume.
     */
    private boolean reloadOnResume = false;

    @Override
    public void onResume() {
        super.onResume();

        if (reloadOnResume) {
            loadDetails(dynamicId);
        }
        // Cleared whether or not a reload ran, so a later resume without a new click fetches
        // nothing.
        reloadOnResume = false;
    }

    private void loadDetails(int dynamicId) {
        final String url = BaseApi.getDynamicDetailUrl();
        // The argument goes out as "dynamic_id"; callers pass dynamicId.
        Map<String, String> params = BaseApi.buildParams(getContext(), "dynamic_id", dynamicId);
        GsonRequestFactory.createObjectRequest(getActivity(), url, RecommendEntity.class)
                .execute(new GsonVolleyRequestObject.GsonRequestCallback<RecommendEntity>() {
                    @Override
                    public void onSuccess(RecommendEntity recommendEntity) {
                        // The answer may arrive after the fragment has left its activity;
                        // returning here keeps it from touching the adapter or calling loadData at
                        // that point.
                        if (getActivity() == null || getActivity().isFinishing() || !isAdded())
                            return;

                        DynamicDetailsFragment.this.recommendEntity = recommendEntity;

                        // Comments load only once the header entity is present, so page 1 can
                        // place it at position 0. Both refresh and force are true here.
                        loadData(true, true);
                    }

                    @Override
                    public void onError(int code, String message) {
                        // A failed details call goes to the base error handling, and no comments
                        // are requested.
                        onLoadError(code, message);
                    }
                }, this, null, params);
    }

    @Override
    protected void loadData(final boolean refresh, final boolean force) {
        super.loadData(refresh, force);
        final String url = BaseApi.getDynamicCommentsUrl();
        // The same dynamicId goes out as "user_dynamic_id" here, while the details request named
        // it "dynamic_id".
        Map<String, String> params = BaseApi.buildParams(getContext(), "user_dynamic_id", dynamicId,
                "page", getPage());
        GsonRequestFactory.createListRequest(getContext(), url, ContentDetailsList.class)
                .execute(new GsonVolleyRequestList.GsonRequestCallback<ContentDetailsList>() {
                    @Override
                    public void onSuccess(List<ContentDetailsList> articleCommentsList) {
                        // Same guard as in loadDetails: a late answer for a detached fragment is
                        // dropped.
                        if (getActivity() == null || getActivity().isFinishing() || !isAdded())
                            return;

                        // Page 1 is handed on with refresh false, right after the adapter was
                        // cleared and the header placed at 0. Later pages pass the caller's
                        // refresh flag unchanged.
                        if (1 == getPage()) {
                            // the first page starts with the dynamic itself as header item
                            adapter.clearItems();
                            adapter.addItem(recommendEntity, 0);
                            onPageLoaded(false, articleCommentsList);
                        } else {
                            onPageLoaded(refresh, articleCommentsList);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        onLoadError(code, message);
                    }
                }, this, null, params);
    }

    @OnClick(R.id.content_send_tv)
    public void onViewClicked() {
        // An empty field only shows a toast. Text made only of spaces is not empty, so it is sent.
        if (TextUtils.isEmpty(mContentSendEdittext.getText().toString())) {
            showToastRes(R.string.main_title_content_no);
        } else {
            // sendComment posts the comment.
            sendComment();
        }
    }

    protected void sendComment() {
        final String url = BaseApi.getPublishCommentUrl();
        // Every comment from this screen is sent with pid 0.
        Map<String, String> params = BaseApi.buildParams(getContext(), "user_dynamic_id", dynamicId,
                "content", mContentSendEdittext.getText().toString(), "pid", 0);

        GsonRequestFactory.createObjectRequest(getActivity(), url, ArticleCommentsList.class)
                .execute(new GsonVolleyRequestObject.GsonRequestCallback<ArticleCommentsList>() {
                    @Override
                    public void onSuccess(ArticleCommentsList articleCommentsList) {
                        if (getActivity() == null || getActivity().isFinishing() || !isAdded())
                            return;

                        // A null body changes nothing: the count is not bumped and the typed text
                        // stays in the field.
                        if (articleCommentsList != null) {
                            //updata content commentscount; there is no dynamic to count on when its
                            // details never came in
                            if (recommendEntity != null) {
                                // Only the in-memory header is updated; the count is not fetched
                                // again from the server here.
                                recommendEntity.setComment_count(recommendEntity.getComment_count() + 1);
                            }
                            resetCommentInput();
                            // Inserting at size() appends the new comment after the last loaded
                            // one, even if later pages have not been loaded yet.
                            adapter.addItem(articleCommentsList, adapter.getItems().size());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        onLoadError(code, message);
                    }
                }, this, null, params);
    }

    /**
     * Called only after a successful post, so a failed send leaves the user's text in place for
     * another try.
     */
    private void resetCommentInput() {
        mContentSendEdittext.getText().clear();
        SoftInputUtils.hideSoftInput(mContentSendEdittext, getActivity());
        showToastRes(R.string.main_title_content_yes);
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_absolute_layout;
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        // The "extra_main_fragment_dynamic" tag is the same one passed to CommentDetailsActivity
        // on item clicks.
        return new ContentDetailsAdapter(getActivity(), "extra_main_fragment_dynamic");
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_contentdetails;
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
        // The null check covers the case where onCreateView never ran, so unbinder was never set.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onItemClick(int position) {

        // Position 0 is the dynamic header, and clicking it opens nothing.
        if (position != 0) {
            // Set before the item is checked, so even a null or unrecognized item causes a reload
            // on return.
            reloadOnResume = true;
            Object object = adapter.getItem(position);
            if (object != null) {
                // Comments posted in this session are ArticleCommentsList items, while loaded
                // pages hold ContentDetailsList items. Both open the same comment screen by their
                // dynamic_comments_id.
                if (ArticleCommentsList.equalsClass(object)) {
                    ArticleCommentsList articleCommentsList = (ArticleCommentsList) object;
                    CommentDetailsActivity.start(getActivity(), articleCommentsList.getDynamic_comments_id(),
                            "extra_main_fragment_dynamic");

                } else if (ContentDetailsList.equalsClass(object)) {
                    ContentDetailsList contentDetailsList = (ContentDetailsList) object;
                    CommentDetailsActivity.start(getActivity(), contentDetailsList.getDynamic_comments_id(),
                            "extra_main_fragment_dynamic");
                }
            }

        }

    }
}
