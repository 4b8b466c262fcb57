/*
 * Shows the signed-in user's avatar, name and introduction, and lets them change the avatar or
 * open the editors for name and introduction. Views are bound in onCreateView, the user is read
 * from UserCfg in onViewCreated, and the fields are filled on each onResume. An avatar change runs
 * as a chain: the popup opens the gallery or camera, and onActivityResult takes the first picked
 * path. uploadAvatar then fetches storage settings, uploadToOss puts the file into the bucket,
 * saveUserPortrait stores the new key on the server and caches the user locally, and
 * clearRedisCache fires last. A progress dialog shown at the start of the chain is dismissed on
 * final success or at whichever step fails.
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
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.commonui.view.RoundedImageView.RoundedImageView;
import com.dordefen.configs.AppCfg;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.OssCfgInfo;
import com.dordefen.configs.model.User;
import com.dordefen.configs.sharedpref.SharePreHelper;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.OSSManger;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.tribes.R;
import com.dordefen.tribes.activitys.SetNameActivity;
import com.dordefen.tribes.dialogs.SelectPicPopupWindow;
import com.dordefen.utils.DataTypeUtils;
import com.dordefen.utils.FileUtils;
import com.dordefen.utils.StringUtils;
import com.dordefen.utils.glide.GlideUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;
import java.util.Map;

/**
 * 我的资料包含头像，昵称，我的资料
 */

public class MyDataFragment extends BaseFragment {


    /**
     * Set in onCreateView and released in onDestroyView, which clears the bound view fields below.
     */
    Unbinder unbinder;
    @BindView(R.id.mydata_pic_img)
    RoundedImageView mydataPicImg;
    @BindView(R.id.mydata_name_tv)
    TextView mydataNameTv;
    @BindView(R.id.mydata_name_lin)
    LinearLayout mydataNameLin;
    @BindView(R.id.mydata_myname_tv)
    TextView mydataMynameTv;
    @BindView(R.id.mydata_myname_lin)
    LinearLayout mydataMynameLin;
    private SharePreHelper sharePreHelper;
    /**
     * Read once per view creation in onViewCreated. The upload steps use its id and update its
     * portrait url.
     */
    private User user; // 登录用户信息
    /**
     * Reused for every editor launch, and the "extra_mine_name_type" key is overwritten each time:
     * 1 for the name row, 2 for the introduction row.
     */
    private Bundle extras = new Bundle();
    /**
     * Created fresh on each avatar tap and kept here so that the popup click listener can dismiss
     * it.
     */
    private SelectPicPopupWindow popupWindow;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharePreHelper = SharePreHelper.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mydata, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        user = UserCfg.getInstance().getUser();
    }

    @Override
    public void onResume() {
        super.onResume();


        // Runs on every resume, so the fields are refilled from the user each time the screen
        // returns to the front. With no user, the views keep whatever the layout gave them.
        if (user != null) {
            // 加载头像
            GlideUtil.getInstance().loadImage(getActivity(), mydataPicImg, user.getUser_portrait_url(), R.drawable.mine_btn_heads);

            mydataNameTv.setText(user.getUser_name());

            mydataMynameTv.setText(user.getIntroduce());
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.mydata_pic_img, R.id.mydata_name_lin, R.id.mydata_myname_lin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mydata_pic_img:
                popupWindow = new SelectPicPopupWindow(getActivity(), popupClickListener);
                popupWindow.setTakePhotoText(getActivity().getResources().getString(R.string.title_mine_photograph));
                popupWindow.setPickPhotoText(getActivity().getResources().getString(R.string.title_mine_photo));
                // The popup is anchored to a view looked up in the host activity, not in this
                // fragment, and shown at the bottom centre.
                popupWindow.showAtLocation((View) getActivity().findViewById(R.id.id_absolute_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            case R.id.mydata_name_lin:
                extras.putInt("extra_mine_name_type", 1);
                SetNameActivity.start(getActivity(),extras);
                break;

            case R.id.mydata_myname_lin:
                extras.putInt("extra_mine_name_type", 2);
                SetNameActivity.start(getActivity(),extras);
                break;
        }
    }


    //popupwindow点击事件
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // The popup is dismissed before acting, so it closes whichever button was pressed.
            popupWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_pick_photo:
                    // 909 is the request code that onActivityResult matches to read the gallery
                    // result. The camera path goes through a separate AppCfg call.
                    AppCfg.openGallery(MyDataFragment.this, false, true, null, 909);
                    break;
                case R.id.btn_take_photo:
                    AppCfg.openCameraCropped(MyDataFragment.this);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick ends here, with no upload and no dialog shown.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 909:
                // Only the first selected item is used. An empty selection, or an item with no
                // path, starts no upload.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (!DataTypeUtils.isEmpty(selectList)) {
                    LocalMedia localMedia = selectList.get(0);
                    if (localMedia != null && !TextUtils.isEmpty(localMedia.getPath())) {
                        uploadAvatar(localMedia.getPath());
                    }
                }
                break;

            default:
                break;
        }
    }

    private void uploadAvatar(String filePath) {
        // 显示进度框
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog("玩命加载中", "正在刷新用户新头像...");
        }

        // First step: ask the server for storage settings for this user id. A missing response or
        // an empty bucket counts as failure, as does a request error. All three dismiss the dialog
        // and show the same retry toast.
        final String requestUrl = BaseApi.getPullopusUrl();
        Map<String, String> params = BaseApi.buildSignedParams(getContext(), "uid", user.getId());

        GsonRequestFactory.createObjectRequest(getActivity(), requestUrl, OssCfgInfo.class)
                .execute(new GsonVolleyRequestObject.GsonRequestCallback<OssCfgInfo>() {
                    @Override
                    public void onSuccess(OssCfgInfo data) {
                        if (data != null && !TextUtils.isEmpty(data.getBucket())) {
                            uploadToOss(data, filePath);
                        } else {
                            if (getActivity() instanceof BaseActivity) {
                                ((BaseActivity) getActivity()).dismissProgressDialog();
                            }
                            showToast("配置环境失败,请重试!");
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        showToast("配置环境失败,请重试!");
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).dismissProgressDialog();
                        }
                    }
                }, this, null, params);


    }

    /**
     * 上传头像文件到OSS
     */
    private void uploadToOss(OssCfgInfo data, String filePath) {
        // When no extension can be read from the path, jpg is used. For example, "/x/photo.png"
        // yields a key of the form "headimg/image/<generated>.png", and a path with no extension
        // yields "headimg/image/<generated>.jpg".
        String fileExtension = FileUtils.getFileExtension(filePath);
        if (TextUtils.isEmpty(fileExtension)) {
            fileExtension = "jpg";
        }
        final String fileKey = "headimg/image/" + StringUtils.generateRandomString() + "." + fileExtension;

        OSSManger.getInstance(getContext()).uploadFileWithCredentials(data.getOssId(), data.getOssSecret(), data.getBucket(), fileKey, filePath,
                new OSSProgressCallback<PutObjectRequest>() {
                    // Progress is ignored, and the dialog stays up until the chain ends.
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    }
                }, new
                        OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                                // Upload success does not close the dialog. saveUserPortrait
                                // closes it once the server answers.
                                saveUserPortrait(fileKey, filePath);
                            }

                            @Override
                            public void onFailure(PutObjectRequest putObjectRequest, ClientException clientException, ServiceException serviceException) {
                                // The storage callbacks may come after the screen is gone, so
                                // nothing is touched when the activity is null or finishing.
                                if (getActivity() == null || getActivity().isFinishing()) {
                                    return;
                                }
                                if (getActivity() instanceof BaseActivity) {
                                    ((BaseActivity) getActivity()).dismissProgressDialog();
                                }
                                showToast("修改头像失败,请重试!");
                            }
                        });

    }


    /**
     * 保存用户头像url
     */
    private void saveUserPortrait(final String avatarUrl, final String filePath) {

        String requestUrl = BaseApi.getUpdateUserMessageUrl();
        // Sends the bucket key, not the local path, to the server as this user's new portrait url.
        Map<String, String> params = BaseApi.buildSignedParams(getActivity(), "id", user.getId(), "user_portrait_url", avatarUrl);

        GsonRequestFactory.createObjectRequest(getActivity(), requestUrl, Object.class)
                .execute(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        //隐藏进度框
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).dismissProgressDialog();
                        }

                        // The in-memory and cached user take the local file path, and the avatar
                        // view is reloaded straight from that file rather than fetched from the
                        // server.
                        user.setUser_portrait_url(filePath);
                        //保存数据本地
                        if (sharePreHelper != null) {
                            sharePreHelper.setCachedUser(user);
                        }
                        GlideUtil.getInstance().loadLocalFile(getActivity(), mydataPicImg, filePath, 36, 36,R.drawable.bg_image_default);
                        showToast("修改成功.");

                        //清空缓存
                        clearRedisCache();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }

                        //隐藏进度框
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).dismissProgressDialog();
                        }
                        showToast(msg);
                    }
                }, this, null, params);

    }

    /**
     * 清空缓存
     */
    private void clearRedisCache() {
        // Both callbacks are empty, so the result of this request never reaches the user.
        String requestUrl = BaseApi.getClearRedisUrl();
        GsonRequestFactory.createObjectRequest(getActivity(), requestUrl, Object.class)
                .execute(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                }, this, null, BaseApi.buildSignedParams(getContext()));
    }




}
