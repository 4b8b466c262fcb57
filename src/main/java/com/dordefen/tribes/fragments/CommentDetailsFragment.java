/*
 * Shows one comment with its replies as a paged list and lets the user post a reply to it. The
 * comment id and a type string come from the arguments, and the type picks between the
 * content-comment and dynamic-comment endpoints for both loading and posting. Each load returns
 * the parent comment plus a page of child comments. On the first page the parent becomes row 0.
 * The response is kept in details, whose parent ids sendComment needs. A posted reply is appended
 * to the end of the list without a reload.
 */
package com.dordefen.tribes.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.dordefen.configs.model.CommentDetailsInfo;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.tribes.R;
import com.dordefen.tribes.adapters.CommentDetailsAdapter;
import com.dordefen.utils.SoftInputUtils;

import java.util.List;
import java.util.Map;

public class CommentDetailsFragment extends BasePagerFragment {
    Unbinder binding;
    @BindView(R.id.content_send_edittext)
    EditText mContentSendEdittext;
    @BindView(R.id.content_send_tv)
    TextView mContentSendTv;

    /**
     * Last successful load response. It is null until the first page arrives, and sendComment
     * returns early while it is.
     */
    private CommentDetailsInfo details;
    /**
     * Stays 0 without arguments and becomes -1 when the key is absent; onViewCreated loads only
     * for a positive id.
     */
    private int commentId;
    /**
     * Only "extra_main_fragment_main" or "extra_main_fragment_dynamic" select endpoints; any other
     * value leaves url and params null.
     */
    private String type;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            commentId = bundle.getInt("extra_recommend_type", -1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        binding = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (commentId > 0) {
            loadData(true, true);
        }
    }

    @Override
    protected void onPageLoaded(boolean reset, List list) {
        super.onPageLoaded(reset, list);
        // Shows the state layout's content view after each page; this is skipped when stateLayout
        // is null.
        if (stateLayout != null) stateLayout.showContent();
    }
    @Override
    protected void loadData(boolean reset, boolean background) {
        super.loadData(reset, background);
        String url = null;
        Map<String, String> params = null;
        if (type.equals("extra_main_fragment_main")) {
            url = BaseApi.getContentsCommentsByCommentsIdUrl();
            // getPage() gives the page number sent to the server; the success handler
            // compares it with 1 to spot the first page.
            params = BaseApi.buildSignedParams(getContext(), "comments_id", commentId, "page", getPage());
        } else if (type.equals("extra_main_fragment_dynamic")) {
            url = BaseApi.getDynamicCommentsByCommentsIdUrl();
            params = BaseApi.buildSignedParams(getContext(), "dynamic_comments_id", commentId, "page", getPage());
        }
        GsonRequestFactory.<CommentDetailsInfo>createObjectRequest(getContext(), url, CommentDetailsInfo.class)
                .execute(new GsonVolleyRequestObject.GsonRequestCallback<CommentDetailsInfo>() {
                    @Override
                    public void onSuccess(CommentDetailsInfo response) {
                        // Drops the response once the fragment has left its activity or the
                        // activity is finishing, so no adapter or view work happens after the
                        // screen is gone.
                        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                            return;
                        }
                        // On the first page the list is rebuilt by hand: old rows are cleared, the
                        // parent comment is put at position 0, and the children follow with reset
                        // false. Later pages pass the caller's reset flag through.
                        if (1 == getPage()) {
                            adapter.clearItems();
                            adapter.addItem(response.getParentComments(), 0);
                            onPageLoaded(false, response.getChildComments());
                        } else {
                            onPageLoaded(reset, response.getChildComments());
                        }
                        // Stored after every page, so sendComment uses the parent ids from the
                        // latest response.
                        details = response;
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        onLoadError(errorCode, errorMessage);
                    }
                }, this, null, params);
    }

    /**
     * Posts the input text as a reply whose pid is this comment's id. It is attached to the
     * parent's contents_id or user_dynamic_id, depending on type.
     */
    protected void sendComment() {
        // The parent's ids come from the first load; until it succeeds there is nothing to send.
        if (details == null) {
            return;
        }
        String url = null;
        Map<String, String> params = null;
        if (type.equals("extra_main_fragment_main")) {
            url = BaseApi.getAddContentsCommentsUrl();
            params = BaseApi.buildSignedParams(getContext(), "contents_id",
                    details.getParentComments().getContents_id(), "content",
                    mContentSendEdittext.getText().toString(), "pid", commentId);
        } else if (type.equals("extra_main_fragment_dynamic")) {
            url = BaseApi.getAddDynamicCommentsUrl();
            params = BaseApi.buildSignedParams(getContext(), "user_dynamic_id",
                    details.getParentComments().getUser_dynamic_id(), "content",
                    mContentSendEdittext.getText().toString(), "pid", commentId);
        }
        GsonRequestFactory.<ArticleCommentsList>createObjectRequest(getActivity(), url, ArticleCommentsList.class)
                .execute(new GsonVolleyRequestObject.GsonRequestCallback<ArticleCommentsList>() {
                    @Override
                    public void onSuccess(ArticleCommentsList response) {
                        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                            return;
                        }
                        // A null body is ignored. Otherwise the input is reset and the new reply
                        // is added at index size, the end of the list, without reloading.
                        if (response != null) {
                            clearInput();
                            adapter.addItem(response, adapter.getItems().size());
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        onLoadError(errorCode, errorMessage);
                    }
                }, this, null, params);
    }

    /**
     * Empties the input, hides the keyboard and shows the sent toast; it runs only after a
     * successful post.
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

    @Override
    protected MixBaseAdapter createAdapter() {
        return new CommentDetailsAdapter(getContext(), type);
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
        // Clears the views bound in onCreateView; the binder throws if it is unbound twice.
        binding.unbind();
    }

    @OnClick(R.id.content_send_tv)
    public void onViewClicked() {
        String str = mContentSendEdittext.getText().toString();
        // Only an empty string is rejected; text made of spaces is not empty here and gets sent.
        if (TextUtils.isEmpty(str)) {
            showToastRes(R.string.main_title_content_no);
        } else {
            sendComment();
        }
    }
}
