/*
 * Lets the user type feedback text of at most 100 characters and send it to the server from a
 * confirm item in the host toolbar. A text watcher keeps a length counter up to date and removes
 * input that goes past the limit. Pressing confirm with non-blank text posts it as the question
 * parameter. Success closes the host activity, while an error only shows the server message.
 */
package com.dordefen.tribes.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.tribes.R;

import java.util.Map;

/**
 * 意见反馈页
 */
public class FeedbackFragment extends BaseFragment {


    /**
     * Assigned by ButterKnife in onCreateView, and read by the text watcher and the confirm
     * handler.
     */
    @BindView(R.id.feedback_edit)
    EditText mFeedbackEdit;
    @BindView(R.id.feedback_size_tv)
    TextView mFeedbackSizeTv;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu and onOptionsItemSelected to be called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feedback, container, false);
        // Binding must come before attachTextWatcher, which dereferences mFeedbackEdit.
        ButterKnife.bind(this, rootView);
        attachTextWatcher();
        return rootView;
    }

    private void attachTextWatcher() {
        mFeedbackEdit.addTextChangedListener(textWatcher);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The confirm item is inflated into the host activity's toolbar, not into the passed menu,
        // and only when the host is a BaseToolbarActivity. With any other host no confirm item
        // appears.
        if (getActivity() != null && getActivity() instanceof BaseToolbarActivity) {
            ((BaseToolbarActivity)getActivity()).getToolbar().inflateMenu(R.menu.menu_confirm);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case R.id.item_menu_confirm:
                // Blank or whitespace-only text is not sent, yet the tap still counts as handled.
                // The text that is sent is the untrimmed one.
                if (!TextUtils.isEmpty(mFeedbackEdit.getText().toString().trim()))
                    submitFeedback(getActivity(), mFeedbackEdit.getText().toString());
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    private void submitFeedback(Context context, String question) {
        String url = BaseApi.getFeedbackUrl();
        // The feedback travels as the single question parameter, alongside whatever buildParams
        // adds.
        Map<String, String> params = BaseApi.buildParams(context,
                "question",                question
        );

        GsonRequestFactory.createObjectRequest(context, url, Object.class)
                .execute(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        // On success the host activity, if still there, is closed. On error the
                        // server message is shown and the text is kept.
                        showToast("意见反馈成功");
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        showToast(errorMessage);
                    }
                }, this, null, params);
    }

    /**
     * Built as a field initializer, so the watcher already exists when onCreateView attaches it.
     */
    TextWatcher textWatcher = new TextWatcher() {

        private int selectionStart;
        private int selectionEnd;
        private CharSequence text;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only the latest text is kept; afterTextChanged reads its length.
            text = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = mFeedbackEdit.getSelectionStart();
            selectionEnd = mFeedbackEdit.getSelectionEnd();
            // The counter shows the current length over the fixed limit, for example 37 characters
            // gives 37/100.
            mFeedbackSizeTv.setText(text.length() + "/100");
            // over the limit: drop the character before the cursor and restore the cursor
            if (text.length() > 100) {
                Toast.makeText(getActivity(),
                        "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                s.delete((selectionStart - 1), selectionEnd);
                int tempSelecetion = selectionStart;
                // setText runs the watcher again on the shortened text, and that nested pass
                // rewrites the counter. So typing a 101st character at the end leaves the counter
                // at 100/100.
                mFeedbackEdit.setText(s);
                mFeedbackEdit.setSelection(tempSelecetion);
            }

        }
    };
}
