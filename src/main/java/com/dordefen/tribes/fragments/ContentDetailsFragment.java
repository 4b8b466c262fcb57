/*
 * Shows a content item followed by a paged list of its top-level comments, and lets the user post
 * a new comment on it. The item arrives as a parcelable argument and is placed as row 0 whenever
 * the first page loads. Posting a comment bumps the item's comment count and reloads the list. It
 * also posts a FirstEvent with the new count and the content id on the default EventBus. Tapping a
 * comment opens the comment details screen and marks the list for a reload in onResume.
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
import com.dordefen.tribes.event.FirstEvent;
import com.dordefen.utils.SoftInputUtils;
import com.luck.picture.lib.decoration.RecycleViewDivider;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ContentDetailsFragment extends BasePagerFragment implements MixBaseAdapter.OnItemClickListener {
    Unbinder binding;


    @BindView(R.id.id_recycler_view)
    RecyclerView mIdRecyclerView;
    @BindView(R.id.content_send_edittext)
    EditText mContentSendEdittext;
    @BindView(R.id.content_send_tv)
    TextView mContentSendTv;

    /**
     * The content item being viewed. Its contents_id keys every request, and the object itself is
     * the header row.
     */
    private RecommendEntity recommend;
    // Set when a comment is opened, so the list reloads on return
    private boolean shouldRefresh = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        binding = ButterKnife.bind(this, root);
        return root;
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Stays null if the argument is missing; onViewCreated then skips the first load.
            recommend = bundle.getParcelable("extra_recommend_type");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loadData and sendComment read recommend, so without the argument nothing is loaded or sent.
        if (recommend != null) {
            loadData(true, true);
        }
        // Row clicks come back to onItemClick, which ignores the header row.
        adapter.setOnItemClickListener(this);
        mIdRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL));
    }

    @Override
    protected void onPageLoaded(boolean reset, List list) {
        super.onPageLoaded(reset, list);
        if (stateLayout != null) stateLayout.showContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is false on the first resume, so only a return from a tapped comment reloads.
        // It is cleared afterwards, so one tap triggers one reload.
        if (shouldRefresh) {
            loadData(true, false);
        }
        shouldRefresh = false;
    }

    @Override
    protected void loadData(boolean reset, boolean background) {
        super.loadData(reset, background);
        String url = BaseApi.getContentsPCommentsListUrl();
        // getPage() gives the page number sent to the server; 1 means the first page.
        Map<String, String> params = BaseApi.buildSignedParams(getContext(), "contents_id", recommend.getContents_id(), "page", getPage());
        GsonRequestFactory.<ContentDetailsList>createListRequest(getContext(), url, ContentDetailsList.class)
                .execute(new GsonVolleyRequestList.GsonRequestCallback<ContentDetailsList>() {
                    @Override
                    public void onSuccess(final List<ContentDetailsList> response) {
                        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                            return;
                        }
                        // Page 1 rebuilds the list: old rows are cleared, the content item goes to
                        // position 0, and the comments follow with reset false. Later pages keep
                        // the caller's reset flag.
                        if (1 == getPage()) {
                            adapter.clearItems();
                            adapter.addItem(recommend, 0);
                            onPageLoaded(false, response);
                        } else {
                            onPageLoaded(reset, response);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        onLoadError(errorCode, errorMessage);
                    }
                }, this, null, params);
    }

    /**
     * Posts the input text as a top-level comment, with pid 0 in place of a parent comment id.
     */
    protected void sendComment() {
        // Without the content item there is nothing to comment on.
        if (recommend == null) {
            return;
        }
        String url = BaseApi.getAddContentsCommentsUrl();
        Map<String, String> params = BaseApi.buildSignedParams(getContext(), "contents_id", recommend.getContents_id(),
                "content", mContentSendEdittext.getText().toString(), "pid", 0);
        GsonRequestFactory.<ArticleCommentsList>createObjectRequest(getActivity(), url, ArticleCommentsList.class)
                .execute(new GsonVolleyRequestObject.GsonRequestCallback<ArticleCommentsList>() {
                    @Override
                    public void onSuccess(ArticleCommentsList response) {
                        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                            return;
                        }
                        if (response != null) {
                            // The local count goes up by one before the event is posted, so
                            // receivers get the new total. For example, 4 becomes 5 and the event
                            // carries 5 with this contents_id.
                            recommend.setComment_count(recommend.getComment_count() + 1);
                            // The reload is asynchronous, so the append below shows the new
                            // comment at once, before the reload's response arrives.
                            loadData(true, true);
                            clearInput();
                            adapter.addItem(response, adapter.getItems().size());
                            adapter.notifyDataSetChanged();
                            // Posted under type "extra_comment_count", with the item's contents_id
                            // as the event's contentsId so receivers can tell which item changed.
                            EventBus.getDefault().post(new FirstEvent<>("extra_comment_count",
                                    recommend.getComment_count(), recommend.getContents_id()));
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        onLoadError(errorCode, errorMessage);
                    }
                }, this, null, params);
    }

    /**
     * Empties the input, hides the keyboard and shows the success toast.
     */
    private void clearInput() {
        mContentSendEdittext.getText().clear();
        SoftInputUtils.hideSoftInput(mContentSendEdittext, getActivity());
        showToastRes(R.string.main_title_content_yes);
    }


    @Override
    protected int getStateLayoutId() {
        return R.id.id_absolute_layout;
    }


    /**
     * Unlike the reply screen, this adapter's type is fixed to the main-content string.
     */
    @Override
    protected MixBaseAdapter createAdapter() {
        return new ContentDetailsAdapter(getActivity(), "extra_main_fragment_main");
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
        // binding is null-checked, so a view that was never bound is skipped.
        if (binding != null) binding.unbind();
    }

    @OnClick(R.id.content_send_tv)
    public void onViewClicked() {
        String str = mContentSendEdittext.getText().toString();
        // Empty input shows a prompt toast and nothing is sent; whitespace-only text is not empty
        // and goes through.
        if (TextUtils.isEmpty(str)) {
            showToastRes(R.string.main_title_content_no);
        } else {
            sendComment();
        }
    }

    @Override
    public void onItemClick(int position) {
        // Row 0 is the content item header, not a comment, so tapping it does nothing.
        if (position == 0) {
            return;
        }
        // Set before the null check, so even a tap on a row with no item forces a reload on
        // resume.
        shouldRefresh = true;
        Object object = adapter.getItem(position);
        if (object == null) {
            return;
        }
        // Rows are either loaded comments (ContentDetailsList) or ones appended after posting
        // (ArticleCommentsList). Both open the comment details screen with the comment id and the
        // main-content type.
        if (ArticleCommentsList.equalsClass(object)) {
            ArticleCommentsList entry = (ArticleCommentsList) object;
            CommentDetailsActivity.start(getActivity(), entry.getComments_id(), "extra_main_fragment_main");
        } else if (ContentDetailsList.equalsClass(object)) {
            ContentDetailsList entry = (ContentDetailsList) object;
            CommentDetailsActivity.start(getActivity(), entry.getComments_id(), "extra_main_fragment_main");
        }
    }
}
