/*
 * Shows a paged list of messages for one author and lets the user post a new one, either typed
 * text or a picture. The arguments read in onCreate fill authorId and pid, and these go into each
 * list request and each send. Text goes straight to sendMessage. A picture goes from onViewClicked
 * to picClickListener, then the picker, onActivityResult with code 909, uploadImage for the
 * storage config, uploadToOss, and finally sendMessage with the stored object key. The progress
 * dialog opened in uploadImage is closed on each failure along that path, or when sendMessage gets
 * its reply.
 */
package com.dordefen.tribes.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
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

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.configs.AppCfg;
import com.dordefen.configs.model.MessageList;
import com.dordefen.configs.model.OssCfgInfo;
import com.dordefen.configs.model.UserSignInfo;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.OSSManger;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.tribes.R;
import com.dordefen.tribes.adapters.MessageAdapter;
import com.dordefen.tribes.dialogs.SelectPicPopupWindow;
import com.dordefen.utils.DataTypeUtils;
import com.dordefen.utils.FileUtils;
import com.dordefen.utils.SoftInputUtils;
import com.dordefen.utils.StringUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;
import java.util.Map;

public class MessageFragment extends BasePagerFragment {
    @BindView(R.id.content_lin)
    LinearLayout mContentLin;
    @BindView(R.id.message_img)
    ImageView mMessageImg;
    @BindView(R.id.message_edittext)
    EditText mMessageEdittext;
    @BindView(R.id.message_send_tv)
    TextView mMessageSend_tv;
    /**
     * Sent as the pid parameter with each message; -1 when the bundle lacks it, 0 when there are
     * no arguments at all.
     */
    private int pid;

    /**
     * Author whose messages are listed and who receives sent messages; -1 when the bundle lacks
     * it, 0 when there are no arguments at all.
     */
    private int authorId;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before onViewCreated starts the first load, so both ids are set
        // by the time loadData or sendMessage runs.
        Bundle bundle = getArguments();
        if (bundle != null) {
            authorId = bundle.getInt("extra_author_id", -1);
            pid = bundle.getInt("pid", -1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates getRootLayoutId; binding has to come after so the fields resolve
        // against that view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first request runs as a refresh once the view exists.
        loadData(true, true);
    }

    @Override
    protected void loadData(final boolean isRefresh, final boolean isLoadMore) {
        super.loadData(isRefresh, isLoadMore);
        String api = BaseApi.getMessageListUrl();
        // getPage() is read after super.loadData, so it reflects whatever page state that call
        // leaves.
        Map<String, String> params = BaseApi.buildParams(getContext(), "author_id", authorId, "page", getPage());
        GsonRequestFactory.createListRequest(getContext(),
                api,
                MessageList.class)
                .execute(new GsonVolleyRequestList.GsonRequestCallback<MessageList>() {
                    @Override
                    public void onSuccess(List<MessageList> data) {
                        // The reply can arrive after the user has left, so it is dropped when the
                        // fragment no longer has a live activity.
                        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                            return;
                        }
                        onPageLoaded(isRefresh, data);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // Failures go to the base class's onLoadError with the code and message
                        // unchanged, instead of a toast.
                        MessageFragment.this.onLoadError(errorCode, errorMsg);
                    }
                }, this, null, params);
    }


    @Override
    protected int getStateLayoutId() {
        return R.id.id_absolute_layout;
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new MessageAdapter(getContext());
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public int getRecyclerId() {
        return R.id.id_recycler_view;
    }

    @Override
    public int getRefreshId() {
        return R.id.id_smart_refresh_layout;
    }


    @OnClick({R.id.message_img, R.id.message_send_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.message_img: //图片
                // A new popup is built on each tap and kept in picPopupWindow, so picClickListener
                // can dismiss it.
                picPopupWindow = new SelectPicPopupWindow(getActivity(), picClickListener);
                //显示窗口
                picPopupWindow.showAtLocation((View) getActivity().findViewById(R.id.content_lin), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                break;
            case R.id.message_send_tv: //发送按钮
                // Only an empty string is rejected; text made only of spaces still passes and is
                // sent.
                if (TextUtils.isEmpty(mMessageEdittext.getText().toString())) {
                    showToast("留言内容不能为空");
                } else {
                    int messageType = 1; //：1文字，2.图片
                    // Type 1 marks plain text; the picture path sends type 2, with the object key
                    // as the text.
                    sendMessage(authorId, mMessageEdittext.getText().toString(), messageType, pid);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Set on each picture tap; picClickListener dismisses it before acting on the chosen button.
     */
    private SelectPicPopupWindow picPopupWindow;

    //图片点击监听
    private View.OnClickListener picClickListener = new View.OnClickListener(){
        public void onClick(View v) {
            picPopupWindow.dismiss();
            switch(v.getId()){
                case R.id.btn_pick_photo:
                    // Request code 909 is the one onActivityResult checks, so changing either side
                    // alone would drop the selection.
                    AppCfg.openPictureSelector(MessageFragment.this, false, false, null, 909); //去选择图片
                    break;
                case R.id.btn_take_photo: //使用相机直接照相
                    // No request code is passed here, and onActivityResult handles only 909.
                    AppCfg.openCamera(MessageFragment.this);
                    break;
                default:
                    break;
            }
        }
    };

    //监听从图片选择页面获取到图片的回显
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled pick, is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 909: {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (!DataTypeUtils.isEmpty(selectList)) {
                        // Only the first selected item is used; a null item or an empty compressed
                        // path ends handling silently, because the upload needs that compressed
                        // file.
                        LocalMedia localMedia = selectList.get(0);
                        if (localMedia == null || TextUtils.isEmpty(localMedia.getCompressPath())) {
                            return;
                        }
                        uploadImage(localMedia.getCompressPath());
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    //点击图片上传
    private void uploadImage(final String filePath) {
        //1、请求配置环境，2、上传图片
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog("请稍等",
                    "正在上传中...");
        }
        // Step one fetches the storage settings, and the bucket name in the reply is needed before
        // any upload can start.
        String api = BaseApi.getOssConfigUrl();
        Map<String, String> params = BaseApi.buildParams(getContext());
        GsonRequestFactory.createObjectRequest(getActivity(),
                api,
                OssCfgInfo.class)
                .execute(new GsonVolleyRequestObject.GsonRequestCallback<OssCfgInfo>() {
                    @Override
                    public void onSuccess(OssCfgInfo data) {
                        // A null reply or a blank bucket is handled like a failed request: the
                        // dialog is closed and the retry toast shown.
                        if (data == null || TextUtils.isEmpty(data.getOssByluoBucket())) {
                            if (getActivity() instanceof BaseActivity) {
                                ((BaseActivity) getActivity()).dismissProgressDialog();
                            }
                            showToast("配置环境失败,请重试!");
                            return;
                        }

                        uploadToOss(data, filePath);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).dismissProgressDialog();
                        }
                        showToast("配置环境失败,请重试!");
                    }
                }, this, null, params);
    }

    /***
     *  实现将图片上传到oss
     */
    private void uploadToOss(OssCfgInfo ossCfgInfo, final String filePath) {
        // The object name is user_message/<random>.<ext>; for example, photo.png gives
        // user_message/<random>.png, and a path whose extension comes back empty gets .jpg.
        String fileExtension = FileUtils.getFileExtension(filePath);
        fileExtension = TextUtils.isEmpty(fileExtension) ? "jpg" : fileExtension;
        final String ossFileName = "user_message" + "/" + StringUtils.generateRandomString() + "." + fileExtension;
        OSSManger.getInstance(getContext()).uploadFile(ossCfgInfo.getOssByluoBucket(),
                ossFileName,
                filePath, new OSSProgressCallback() {
                    @Override
                    public void onProgress(Object request, long currentSize, long totalSize) {
                        updateProgress((PutObjectRequest) request, currentSize, totalSize);
                    }

                    private void updateProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        //上传进度，不做处理
                    }
                }, new OSSCompletedCallback() {
                    @Override
                    public void onSuccess(OSSRequest request, OSSResult result) {
                        onUploadSuccess((PutObjectRequest) request, (PutObjectResult) result);
                    }

                    @Override
                    public void onFailure(OSSRequest request, ClientException clientException,
                                          ServiceException serviceException) {
                        onUploadError((PutObjectRequest) request, clientException, serviceException);
                    }

                    private void onUploadSuccess(PutObjectRequest request, PutObjectResult result) {
                        // The object key of the finished request becomes the message text, with
                        // type 2 marking it as a picture; the progress dialog stays open until
                        // sendMessage gets a reply.
                        String objectKey = request.getObjectKey();
                        int messageType = 2; //：1文字，2.图片
                        sendMessage(authorId, objectKey, messageType, pid);
                    }

                    private void onUploadError(PutObjectRequest request, ClientException clientException,
                                               ServiceException serviceException) {
                        // No UI work is done once the activity is gone or finishing.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).dismissProgressDialog();
                        }
                        showToast("配置环境失败,请重试!");
                    }
                });
    }

    private void sendMessage(int authorId, String messageText, int messageTextType, int pid){
        // The keyboard is hidden first, for text and picture sends alike.
        SoftInputUtils.hideSoftInput(getActivity(), mContentLin);
        String api = BaseApi.getSendMessageUrl();
        // buildParams takes alternating keys and values; here they are author_id, message_text,
        // message_text_type and pid.
        Map<String, String> params = BaseApi.buildParams(getContext(), "author_id", authorId, "message_text", messageText,
                "message_text_type", messageTextType, "pid", pid);
        GsonRequestFactory.createObjectRequest(getActivity(),
                api,
                UserSignInfo.class)
                .execute(new GsonVolleyRequestObject.GsonRequestCallback<UserSignInfo>() {
                    @Override
                    public void onSuccess(UserSignInfo data) {
                        // Once the fragment is detached, the reply is dropped and the dialog, text
                        // box and list are left untouched.
                        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                            return;
                        }
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).dismissProgressDialog();
                        }
                        showToast("留言成功");
                        // The box is cleared and the list reloaded as a refresh, so the new
                        // message shows up in the list.
                        mMessageEdittext.getText().clear();
                        loadData(true, true);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).dismissProgressDialog();
                        }
                        // The server's error text is shown unchanged, and the box keeps its text
                        // so the user can send again.
                        showToast(errorMsg);
                    }
                }, this, null, params);
    }
}
