/*
 * Lets the user write text, pick up to nine pictures and publish them as a dynamic post. When the
 * picture selector returns, the fragment fetches the upload config, queues pictures it has not
 * seen before and uploads them one at a time. Each finished upload adds a full URL to uploadedUrls
 * and raises uploadedCount. The publish button joins those URLs with commas and sends them with
 * the text; on success the activity finishes and a FirstEvent is posted on EventBus.
 * selectedPaths, uploadedUrls and uploadedCount are shared by the upload chain and the grid's
 * delete handler, and both treat them as indexed by grid position.
 */
package com.dordefen.tribes.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.configs.AppCfg;
import com.dordefen.configs.model.OssCfgInfo;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.OSSManger;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.tribes.R;
import com.dordefen.tribes.event.FirstEvent;
import com.dordefen.tribes.pictureselector.FullyGridLayoutManager;
import com.dordefen.tribes.pictureselector.GridImageAdapter;
import com.dordefen.utils.FileUtils;
import com.dordefen.utils.StringUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PublishDynamicsFragment extends BaseFragment {
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; it stays null if the
     * view was never created.
     */
    Unbinder unbinder;

    @BindView(R.id.pubilsh_edit_text)
    EditText mPubilshEditText;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.head_goback_img)
    ImageView mheadGobackImg;
    @BindView(R.id.head_goback_Lin)
    LinearLayout mheadGobackLin;
    @BindView(R.id.head_title_tv)
    TextView mHeadTitleTv;
    @BindView(R.id.head_right_img)
    ImageView mHeadRightImg;
    @BindView(R.id.head_right_tv)
    TextView mHeadRightTv;
    @BindView(R.id.head_right_lin)
    LinearLayout mHeadRightLin;
    private GridImageAdapter adapter;
    /**
     * Reused on every publish tap to hold the comma-joined URL list that is sent as ext_pic_link.
     */
    private StringBuffer uploadedPicLinks = new StringBuffer();
    /**
     * Full URLs of finished uploads (base URL plus object key), in the order they finished; only
     * these are published.
     */
    private List<String> uploadedUrls = new ArrayList<>();
    /**
     * Passed to the adapter by reference through setList; a new selector result replaces the list,
     * so setList has to be called again.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Original, uncompressed paths that have already been queued for upload; used to tell new
     * picks from ones already handled.
     */
    private List<String> selectedPaths = new ArrayList<>();
    /**
     * Count of finished uploads; it doubles as the grid position whose progress is redrawn,
     * because uploads run in order.
     */
    private int uploadedCount = 0;
    private int mediaIndex;
    private boolean isUploading;
    private String picLink;
    private String picLinkTitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_publishdynamics, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Has to run after bind, because initViews reads the bound header and recycler views.
        initViews();

        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @SuppressLint("ResourceAsColor")
    private void initViews() {
        // Turns the shared header into this screen's: a close icon on the left, the title, and a
        // visible text button on the right that publishes.
        mheadGobackImg.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.dynamic_btn_close));
        mHeadTitleTv.setText(getActivity().getResources().getText(R.string.dynamics_title_pubilsh));
        mHeadRightTv.setText(getActivity().getResources().getText(R.string.dynamics_title_pu));
        mHeadRightLin.setVisibility(View.VISIBLE);

        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(manager);
        // addPicClickListener is a field initialised when the fragment is constructed, so it is
        // already set by the time initViews passes it here.
        adapter = new GridImageAdapter(getActivity(), addPicClickListener);
        adapter.setList(selectedMedia);
        adapter.setSelectMax(9);
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Only image items open the preview; any other media type falls through the switch
                // and nothing happens.
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    int type = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(type);
                    switch (mediaType) {
                        case PictureConfig.TYPE_IMAGE:
                            PictureSelector.create(getActivity()).externalPicturePreview(position, selectedMedia);
                            break;
                    }
                }
            }
        });
        adapter.setOnDeleteClickListener(new GridImageAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(int position) {
                if (uploadedUrls.size() == 0 || selectedPaths.size() == 0) {
                    return;
                }
                // Both lists are indexed by grid position. For example, deleting position 1 of
                // three pictures after two uploads removes the second path and the second URL, and
                // uploadedCount drops from 2 to 1.
                selectedPaths.remove(position);
                // A picture whose upload has not finished yet has no URL to remove.
                if (position < uploadedUrls.size()) {
                    uploadedCount -= 1;
                    uploadedUrls.remove(position);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current selection untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // The returned list replaces the previous one; queueNewPictures then skips any
                    // path already recorded in selectedPaths.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    adapter.setList(selectedMedia);
                    adapter.notifyDataSetChanged();
                    // Every pick fetches the upload config again before anything is uploaded.
                    requestOssConfig();
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    /**
     * Reached through the ViewBinding's debounced listeners, so a rapid double tap on the header
     * is handled once.
     */
    @OnClick({R.id.head_goback_Lin, R.id.head_right_lin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_goback_Lin:
                getActivity().finish();
                break;
            case R.id.head_right_lin:
                // Publishing needs at least one finished upload; with none, the tap does nothing.
                if (uploadedUrls.size() > 0) {
                    // Emptied first, so a second tap after a failed attempt sends each URL once.
                    uploadedPicLinks.setLength(0);
                    for (String link : uploadedUrls) {
                        uploadedPicLinks.append(link).append(",");
                    }
                    // deleteCharAt strips the trailing comma, so two URLs a and b give "a,b," and
                    // then "a,b". media_type and upload_type are both sent as 1.
                    publishDynamic(mPubilshEditText.getText().toString(), 1, picLink, picLinkTitle, uploadedPicLinks.deleteCharAt(uploadedPicLinks.length() - 1), 1);
                }
                break;

        }
    }

    // 依次上传列表中的图片, 每次上传第一张, 成功后移除并继续上传下一张
    private void uploadPictures(final OssCfgInfo ossInfo, final List<String> paths) {
        // An empty list ends the chain. A failure also stops the chain this way, because
        // onUploadFailed clears the list first.
        if (paths.size() <= 0)
            return;
        String path = paths.get(0);
        // An empty path is dropped and the next one is tried at once.
        if (TextUtils.isEmpty(path)) {
            paths.remove(0);
            uploadPictures(ossInfo, paths);
            return;
        }

        // A path without an extension is uploaded with jpg.
        String ext = FileUtils.getFileExtension(path);
        if (TextUtils.isEmpty(ext)) {
            ext = "jpg";
        }
        // The key is the configured directory plus a random name, so the stored name does not come
        // from the local file; for example, directory "a/", name "x" and extension png give
        // "a/x.png".
        String objectKey = ossInfo.getDirPath() + StringUtils.generateRandomString() + "." + ext;
        // The upload is asynchronous; progress redraws are posted through runOnUiThread.
        OSSManger.getInstance(getContext()).asyncPutObject(ossInfo.getOssByluoBucket(), objectKey, path, new OSSProgressCallback() {
            @Override
            public void onProgress(Object requestObject, long currentSize, long totalSize) {
                PutObjectRequest request = (PutObjectRequest) requestObject;
                reportProgress(request, currentSize, totalSize);
            }

            public void reportProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", ": " + (currentSize / totalSize));
                // Stored as an int percentage. For example, 512 of 2048 bytes gives 25; the float
                // cast keeps the division from truncating to 0.
                adapter.setProgress((int) ((float) currentSize / totalSize * 100));
                // Once the user has left the screen there is no activity and nothing to redraw.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // uploadedCount is the position of the picture now uploading, because
                            // every earlier one has already finished.
                            adapter.notifyItemChanged(uploadedCount);
                        }
                    });
                }
            }
        }, new OSSCompletedCallback() {
            @Override
            public void onFailure(OSSRequest ossRequest, ClientException clientException, ServiceException serviceException) {
                PutObjectRequest request = (PutObjectRequest) ossRequest;
                onUploadFailed(request, clientException, serviceException);
            }

            @Override
            public void onSuccess(OSSRequest ossRequest, OSSResult ossResult) {
                PutObjectRequest request = (PutObjectRequest) ossRequest;
                PutObjectResult result = (PutObjectResult) ossResult;
                onUploadSucceeded(request, result);
            }

            public void onUploadSucceeded(PutObjectRequest request, PutObjectResult result) {
                String key = request.getObjectKey();
                String ossBaseUrl = ossInfo.getOssBuLuoUrl();
                // For example, a base B and the key a/x.png give B followed by a/x.png.
                uploadedUrls.add(ossBaseUrl + key);
                uploadedCount += 1;

                // The head of the list is removed only after it succeeds and the next upload
                // starts from here, so one chain uploads one file at a time.
                paths.remove(0);
                uploadPictures(ossInfo, paths);
            }

            public void onUploadFailed(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Either exception may be null; each one that is not null is shown as a toast.
                if (clientException != null) {
                    clientException.printStackTrace();
                    showToast(clientException.getMessage());
                }
                if (serviceException != null) {
                    showToast(serviceException.getMessage());
                }
                // The chain ends at a failed picture: trying it again at once would fail the same
                // way, without end. It and the pictures after it stay unuploaded.
                paths.clear();
                uploadPictures(ossInfo, paths);
            }
        });
    }


    private void requestOssConfig() {
        String url = BaseApi.getOssConfigUrl();
        Map<String, String> params = BaseApi.buildSignedParams(getContext());
        GsonRequestFactory.createObjectRequest(getActivity(), url, OssCfgInfo.class).execute(new GsonVolleyRequestObject.GsonRequestCallback<OssCfgInfo>() {
            @Override
            public void onSuccess(OssCfgInfo ossCfgInfo) {
                // A null config or an empty bucket stops here without a toast.
                if (ossCfgInfo == null || TextUtils.isEmpty(ossCfgInfo.getOssByluoBucket())) {
                    return;
                }
                queueNewPictures(ossCfgInfo, selectedMedia);
            }

            @Override
            public void onError(int code, String message) {
                // Because queueNewPictures was never reached, these picks are not in selectedPaths
                // yet, so the next pick queues them again.
                showToast("配置环境失败,请重试!");
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).dismissProgressDialog();
                }
            }
        }, this, null, params);
    }


    // 把新选择的图片加入上传队列, 只要有一张新选择的图片就上传
    private void queueNewPictures(OssCfgInfo ossInfo, List<LocalMedia> medias) {
        // A null or empty selection uploads nothing.
        if (medias == null || medias.size() == 0) {
            return;
        }
        List<String> pathsToUpload = new ArrayList<>();
        boolean hasNew = false;

        int count = medias.size();
        for (int i = 0; i < count; i++) {
            boolean isNew = false;
            // While index i is inside selectedPaths, a pick counts as new only if its path is not
            // recorded anywhere; past the end, every pick is new. For example, with selectedPaths
            // [a,b] and picks [a,c,d], a is skipped while c and d are added and uploaded, leaving
            // [a,b,c,d].
            if (selectedPaths.size() > i) {
                if (!selectedPaths.contains(medias.get(i).getPath())) {
                    selectedPaths.add(medias.get(i).getPath());
                    // The compressed file is what gets uploaded, while the original path is what
                    // is remembered.
                    pathsToUpload.add(medias.get(i).getCompressPath());
                    isNew = true;
                }
            } else {
                selectedPaths.add(medias.get(i).getPath());
                pathsToUpload.add(medias.get(i).getCompressPath());
                isNew = true;
            }
            hasNew = hasNew || isNew;
        }

        if (hasNew) {
            uploadPictures(ossInfo, pathsToUpload);
        }

    }

    public void publishDynamic(String title, int media_type,
                               String pic_link, String pic_link_title,
                               StringBuffer ext_pic_link, int upload_type) {
        // The progress dialog is shown only when the host is a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            showProgressDialog("请稍等", "正在拼命上传中");
        }
        String url = BaseApi.getPublishDynamicUrl();
        Map<String, String> params = BaseApi.buildSignedParams(getActivity(), "title",
                title, "media_type", media_type, "pic_link", pic_link, "pic_link_title",
                pic_link_title, "ext_pic_link", ext_pic_link,
                "upload_type", upload_type, "forwarded_dynamic_id");
        GsonRequestFactory.createObjectRequest(getActivity(), url, Object.class).execute(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).dismissProgressDialog();
                }
                // After success the screen closes and a FirstEvent of type extra_share_type is
                // posted for any subscriber.
                getActivity().finish();
                EventBus.getDefault().post(new FirstEvent("extra_share_type"));
            }

            @Override
            public void onError(int code, String message) {
                // uploadedUrls are kept after an error, so tapping publish again resends the same
                // pictures.
                dismissProgressDialog();
                showToast(message);
            }
        }, this, null, params);
    }

    /**
     * Opens the selector with the current selection as its input; the result arrives in
     * onActivityResult under CHOOSE_REQUEST.
     */
    private GridImageAdapter.onAddPicClickListener addPicClickListener = new GridImageAdapter.onAddPicClickListener() {

        @Override
        public void onAddPicClick() {
            AppCfg.openPictureSelector(PublishDynamicsFragment.this, true, false, selectedMedia, PictureConfig.CHOOSE_REQUEST);
        }
    };


}
