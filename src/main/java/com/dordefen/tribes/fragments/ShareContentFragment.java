/*
 * Lets the user publish a post that shares either a RecommendEntity passed in the arguments or a
 * web link they type. With an entity, initViews fills the preview card at once. Without one, the
 * user types a URL, and the right header button fetches a preview on a worker thread. The
 * UI-thread callback then fills the same card and fields. Once fromRecommend is true, the same
 * button sends the typed text plus the stored title, picture and link through submitShare. On
 * success, submitShare finishes the activity and posts a FirstEvent. The bound views are null
 * after onDestroyView unbinds them.
 */
package com.dordefen.tribes.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.configs.model.VerificationUrl;
import com.dordefen.configs.model.recommend.RecommendEntity;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.tribes.R;
import com.dordefen.tribes.event.FirstEvent;
import com.dordefen.utils.StringUtils;
import com.dordefen.utils.glide.GlideUtil;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ShareContentFragment extends BaseFragment {
    @BindView(R.id.share_edit_text)
    EditText mShareEditText;
    @BindView(R.id.share_img)
    ImageView mShareImg;
    @BindView(R.id.share_text_desp)
    TextView mShareTextDesp;
    @BindView(R.id.share_text_name)
    TextView mShareTextName;
    @BindView(R.id.share_lin)
    LinearLayout mShareLin;
    @BindView(R.id.pubilsh_text_add)
    TextView mPubilshTextAdd;
    @BindView(R.id.head_goback_img)
    ImageView mHeadGobackImg;
    @BindView(R.id.head_goback_Lin)
    LinearLayout mHeadGobackLin;
    @BindView(R.id.head_title_tv)
    TextView mHeadTitleTv;
    @BindView(R.id.head_right_img)
    ImageView mHeadRightImg;
    @BindView(R.id.head_right_tv)
    TextView mHeadRightTv;
    @BindView(R.id.head_right_lin)
    LinearLayout mHeadRightLin;
    Unbinder unbinder;
    /**
     * title, picLink, extPicLink, mediaType, forwardedDynamicId and fromRecommend are written
     * either by initViews or by the link-preview callback. onViewClicked reads them when the
     * publish button is pressed.
     */
    private String title;
    private String picLink;
    private String extPicLink;
    private int mediaType;
    /**
     * Only the RecommendEntity branch sets this, so a previewed link is sent with
     * forwarded_dynamic_id 0.
     */
    private int forwardedDynamicId;
    /**
     * Decides what the publish button does: true submits, false treats the typed text as a URL to
     * preview.
     */
    private boolean fromRecommend;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_sharecontent, container, false);
        // Binding must come before initViews, which writes to the bound views.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        mHeadGobackImg.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.dynamic_btn_close));
        mHeadTitleTv.setText(getActivity().getResources().getText(R.string.dynamics_title_pubilsh));
        mHeadRightTv.setText(getActivity().getResources().getText(R.string.dynamics_title_pu));
        mHeadRightLin.setVisibility(View.VISIBLE);

        // getArguments() is used without a null check, so the fragment expects to be created with
        // an arguments Bundle.
        Bundle bundle = getArguments();
        RecommendEntity recommendEntity = bundle.getParcelable("extra_share_type");
        //如果分享内容设置可见
        if (recommendEntity != null) {
            mShareLin.setVisibility(View.VISIBLE);
            mShareEditText.setBackgroundColor(getActivity().getResources().getColor(R.color.color_ffffff));
            mShareEditText.setHint(R.string.dynamics_title_input);
            mPubilshTextAdd.setVisibility(View.GONE);
            // Media types 1 and 2 take the card text from getTitle, and any other value uses
            // getPic_link_title. The shown text is also kept in title for the submit.
            if (1 == recommendEntity.getMedia_type()) {
                mShareTextDesp.setText(recommendEntity.getTitle());
                title = recommendEntity.getTitle();
            } else if (2 == recommendEntity.getMedia_type()) {
                mShareTextDesp.setText(recommendEntity.getTitle());
                title = recommendEntity.getTitle();
            } else {
                mShareTextDesp.setText(recommendEntity.getPic_link_title());
                title = recommendEntity.getPic_link_title();
            }
            // Only the first ext entry is used for the thumbnail. With an empty list no image is
            // loaded and extPicLink stays null.
            if (recommendEntity.getExt().size() > 0) {
                GlideUtil.getInstance().loadImage(getActivity(), mShareImg, recommendEntity.getExt().get(0).getPic(),
                        R.drawable.bg_image_default);
                extPicLink = recommendEntity.getExt().get(0).getPic();
            }
            // The source line is set only when the entity has a platform.
            if (recommendEntity.getPlatform() != null) {
                mShareTextName.setText("来自" + recommendEntity.getPlatform());
            }
            // The entity's own media type only picks the card text above; the share is always sent
            // with media type 3.
            mediaType = 3;
            picLink = recommendEntity.getPic_link();
            forwardedDynamicId = recommendEntity.getUser_dynamic_id();
            fromRecommend = true;
        } else {
            // Without an entity the card is hidden and the edit text is styled as a URL input.
            // fromRecommend false makes the first publish press fetch a preview.
            mediaType = 3;
            mShareLin.setVisibility(View.GONE);
            mShareEditText.setBackgroundResource(R.drawable.bg_publish_fragment);
            mPubilshTextAdd.setVisibility(View.VISIBLE);
            mShareEditText.setHint(R.string.dynamics_title_hint);
            fromRecommend = false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    /**
     * Both header containers reach this method through the binding's debounced listeners.
     */
    @OnClick({R.id.head_goback_Lin, R.id.head_right_lin})
    public void onViewClicked(View view) {
        final String shareUrl;
        switch (view.getId()) {
            case R.id.head_goback_Lin:
                getActivity().finish();
                break;
            case R.id.head_right_lin:
                // On the recommend path, empty text only shows a toast and nothing is sent;
                // uploadType is fixed at 2.
                String edText = mShareEditText.getText().toString();
                if (fromRecommend) {
                    if (!StringUtils.isEmpty(edText)) {
                        submitShare(mShareEditText.getText().toString(), mediaType, picLink, title, extPicLink,
                                2, forwardedDynamicId);
                    } else {
                        showToast("请说两句吧");
                    }
                } else {
                    // A null from normalizeUrl counts as an invalid link and only shows a toast.
                    // Otherwise the preview runs on a new thread because fetchLinkPreview blocks
                    // on network I/O, which Android forbids on the main thread.
                    shareUrl = StringUtils.normalizeUrl(edText);
                    if (shareUrl != null) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                fetchLinkPreview(shareUrl);
                            }
                        }).start();
                    } else {
                        showToast("请输入正确的网址链接");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Appends the URL-encoded link to the link_preview_url string resource and reads the whole
     * body when the reply is 200. It parses the body as VerificationUrl, then moves to the UI
     * thread to fill the card. A non-200 reply, a timeout, a network error or malformed JSON
     * leaves the screen as it was, and the exception is only printed. For example, "?x=1&y=2" in
     * the link is sent as "%3Fx%3D1%26y%3D2", so it stays inside the one query value.
     */
    public void fetchLinkPreview(final String url) {
        HttpURLConnection httpURLConnection = null;
        try {
            final String spiderUrl = getString(R.string.link_preview_url)
                    + URLEncoder.encode(url, "UTF-8");
            URL mUrl = new URL(spiderUrl);
            httpURLConnection = (HttpURLConnection) mUrl.openConnection();
            httpURLConnection.setRequestMethod("GET");
            // Connect and read each give up after 8000 ms; the timeout surfaces as an exception
            // caught below.
            httpURLConnection.setConnectTimeout(8000);
            httpURLConnection.setReadTimeout(8000);
            if (httpURLConnection.getResponseCode() == 200) {
                InputStream is = httpURLConnection.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                // Copies the body in 1024-byte chunks until read returns -1 at end of stream.
                while ((len = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                // toString() decodes the collected bytes with the platform default charset.
                final String string = baos.toString();
                is.close();
                final VerificationUrl verification = new Gson().fromJson(string, VerificationUrl.class);
                // View and field writes are posted to the UI thread. fromRecommend is set last, so
                // the next publish press submits the previewed link instead of fetching again.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The views are unbound once the user has left the screen: nothing to show.
                        if (mShareEditText == null) {
                            return;
                        }
                        if (verification.getIcon() != null) {
                            GlideUtil.getInstance().loadImage(getActivity(),
                                    mShareImg, verification.getIcon(), R.drawable.bg_image_default);
                        }
                        // The typed URL is cleared so the field can take the user's own text; the
                        // link itself is kept in picLink.
                        mShareEditText.getText().clear();
                        mShareTextDesp.setText(verification.getTitle());
                        mShareLin.setVisibility(View.VISIBLE);
                        mShareEditText.setBackgroundColor(getActivity().getResources().getColor(R.color.color_ffffff));
                        mShareEditText.setHint(R.string.dynamics_title_input);
                        mPubilshTextAdd.setVisibility(View.GONE);
                        extPicLink = verification.getIcon();
                        title = verification.getTitle();
                        picLink = url;
                        fromRecommend = true;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    /**
     * Shows the progress dialog, sends the given fields to the add-dynamic URL, and on success
     * closes the host activity. onViewClicked passes the typed text as title and the stored card
     * title as picLinkTitle. So title carries the user's words, and pic_link_title carries the
     * entity's or preview's title.
     */
    public void submitShare(String title, int mediaType, String picLink, String picLinkTitle,
                            String extPicLink, int uploadType, int forwardedDynamicId) {
        // The dialog is shown only when hosted by a BaseActivity, matching where it is dismissed.
        if (getActivity() instanceof BaseActivity) {
            showProgressDialog("请稍等", "正在拼命上传中");
        }
        String addDynamicUrl = BaseApi.getAddDynamicUrl();
        // Arguments alternate key and value; the numeric values are passed as ints.
        Map<String, String> requestQueryParams = BaseApi.buildSignedParams(getActivity(),
                "title", title, "media_type", mediaType, "pic_link", picLink,
                "pic_link_title", picLinkTitle, "ext_pic_link", extPicLink, "upload_type", uploadType,
                "forwarded_dynamic_id", forwardedDynamicId);
        GsonRequestFactory.createObjectRequest(getActivity(), addDynamicUrl, Object.class)
                .execute(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).dismissProgressDialog();
                        }
                        // The activity is finished first. The FirstEvent then carries the
                        // "extra_share_type" tag to any registered subscriber.
                        getActivity().finish();
                        EventBus.getDefault().post(new FirstEvent("extra_share_type"));
                    }

                    @Override
                    public void onError(int statusCode, String errorResponse) {
                        // On failure the screen stays open for another try, and the error text
                        // from the response is shown as a toast.
                        dismissProgressDialog();
                        showToast(errorResponse);
                    }
                }, this, null, requestQueryParams);
    }
}
