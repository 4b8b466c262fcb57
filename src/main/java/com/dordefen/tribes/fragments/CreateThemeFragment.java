/*
 * Walks the user through creating a theme in three steps held in step: a name, then a description
 * with a required agreement checkbox, then a picked image. Back and next both go through
 * onViewClicked, which validates the current step and then redraws with showStep. Finishing step 3
 * chains three calls: uploadImage fetches the storage config, uploadToOss stores the image under a
 * random key, and submitTheme posts the plate id, name, description and that key. On success it
 * opens the new theme and finishes the activity. A progress dialog spans the chain and is
 * dismissed when a call fails or the theme is created.
 */
package com.dordefen.tribes.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.configs.AppCfg;
import com.dordefen.configs.model.OssCfgInfo;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.OSSManger;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.tribes.R;
import com.dordefen.tribes.activitys.ThemeContentActivity;
import com.dordefen.tribes.dialogs.SelectPicPopupWindow;
import com.dordefen.utils.DataTypeUtils;
import com.dordefen.utils.FileUtils;
import com.dordefen.utils.SoftInputUtils;
import com.dordefen.utils.StringUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;
import java.util.Map;

public class CreateThemeFragment extends BaseFragment {

    @BindView(R.id.establish_goback_img)
    ImageView mEstablishGobackImg;
    @BindView(R.id.establish_title_tv)
    TextView mEstablishTitleTv;
    @BindView(R.id.establish_right_tv)
    TextView mEstablishRightTv;
    @BindView(R.id.establish_lin)
    LinearLayout mEstablishLin;

    @BindView(R.id.establish_name_ext)
    EditText mEstablishNameExt;
    @BindView(R.id.expanded_name_tv)
    TextView mExpandedNameTv;
    /**
     * The current wizard step, 1 to 3; only onViewClicked changes it, and showStep is called after
     * every change.
     */
    private int step = 1;

    /**
     * Read from the extra_plate_id_type argument, -1 if absent, and sent as plate_id by
     * submitTheme.
     */
    private int plateIdType;
    @BindView(R.id.establish_desp_tv)
    TextView mEstablishDespTv;
    @BindView(R.id.establish_desp_ext)
    EditText mEstablishDespExt;
    @BindView(R.id.expanded_cbx)
    CheckBox mExpandedCbx;
    @BindView(R.id.expanded_statement)
    TextView mExpandedStatement;
    @BindView(R.id.establish_statement)
    LinearLayout mEstablishStatement;
    @BindView(R.id.expanded_pic)
    TextView mExpandedPic;

    @BindView(R.id.expanded_img)
    ImageView mExpandedImg;
    @BindView(R.id.establish_length_tv)
    TextView mEstablishLengthTv;
    /**
     * The cropped image path from the picker; it stays null until a pick succeeds, and step 3
     * refuses to finish while it is empty.
     */
    private String imagePath;

    /**
     * Recreated on every image tap; the listener below dismisses it before acting.
     */
    private SelectPicPopupWindow picPopupWindow;
    private View.OnClickListener pickPhotoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            picPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_pick_photo:
                    // Request code 909 is the one onActivityResult matches, so the two must change
                    // together.
                    AppCfg.pickImage(CreateThemeFragment.this, false, true, null, 909);
                    break;
                case R.id.btn_take_photo:
                    AppCfg.takePhoto(CreateThemeFragment.this);
                    break;
            }
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            plateIdType = bundle.getInt("extra_plate_id_type",-1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_establishtheme, container, false);
        ButterKnife.bind(this, view);
        // The name field gets a limit of 10 and no companion view; the description below gets 100
        // and mEstablishLengthTv as its companion.
        StringUtils.limitInputLength(getActivity(), mEstablishNameExt, null, 10);
        //输入文字长度
        StringUtils.limitInputLength(getActivity(), mEstablishDespExt, mEstablishLengthTv,100);
        return view;
    }


    /**
     * Back moves one step down, or finishes the activity at step 1. Next checks the current step's
     * input, and either shows a toast and stays put or advances. Either way, showStep redraws: for
     * example, step 2 with an empty description shows a toast and redraws step 2 unchanged.
     */
    @OnClick({R.id.establish_goback_img, R.id.establish_right_tv, R.id.expanded_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.establish_goback_img:
                if (1 == step) {
                    getActivity().finish();
                } else if (2 == step) {
                    step = 1;
                } else if (3 == step) {
                    step = 2;
                }
                showStep(step);

                break;
            case R.id.establish_right_tv:
                if (1 == step) {
                    // Checked before advancing, so a name must be present to leave step 1.
                    if (TextUtils.isEmpty(mEstablishNameExt.getText().toString())) {
                        showToast("主题名称不能为空");
                    } else {
                        step = 2;
                    }
                } else if (2 == step) {
                    if (TextUtils.isEmpty(mEstablishDespExt.getText().toString())) {
                        showToast("主题简介不能为空");
                    } else if (!mExpandedCbx.isChecked()) {
                        showToast("请同意服务声明");
                    } else {
                        step = 3;
                    }
                } else if (3 == step) {
                    if (TextUtils.isEmpty(imagePath)) {
                        showToast("请上传一张个性主题头像");
                    } else {
                        // step stays 3 here; the rest of the flow runs in the callbacks and, on
                        // success, ends by finishing the activity.
                        uploadImage(imagePath);
                    }
                }
                showStep(step);
                break;
            case R.id.expanded_img:
                picPopupWindow = new SelectPicPopupWindow(getActivity(), pickPhotoListener);
                // The popup is anchored to establish_lin, looked up in the host activity's view
                // tree, at the bottom centre.
                picPopupWindow.showAtLocation((View) getActivity().findViewById(R.id.establish_lin), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, which keeps any earlier image.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 909:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if(!DataTypeUtils.isEmpty(selectList)){
                        // Only the first selected item is used, and only its cropped path; a pick
                        // without a crop path leaves imagePath and the preview unchanged.
                        LocalMedia localMedia = selectList.get(0);
                        if (localMedia != null && !TextUtils.isEmpty(localMedia.getCutPath())) {
                            // The preview decodes the whole file at full size on the calling
                            // thread.
                            Bitmap bitmap = BitmapFactory.decodeFile(localMedia.getCutPath());
                            mExpandedImg.setImageBitmap(bitmap);
                            imagePath = localMedia.getCutPath();
                        }
                    }
                    break;
            }

        }

    }


    /**
     * 切换步骤
     */
    private void showStep(int step) {
        // Hides the keyboard, then sets the visibility of every view and the header texts for the
        // step, so the result does not depend on which step was shown before.
        SoftInputUtils.hideSoftInput(getActivity(), mEstablishLin);
        switch (step) {
            case 1:
                mExpandedNameTv.setVisibility(View.VISIBLE);
                mExpandedNameTv.setText(R.string.title_discovery_themename);
                mEstablishNameExt.setVisibility(View.VISIBLE);
                mEstablishDespExt.setVisibility(View.GONE);
                mEstablishDespTv.setVisibility(View.GONE);
                mEstablishLengthTv.setVisibility(View.GONE);
                mEstablishStatement.setVisibility(View.GONE);
                mExpandedPic.setVisibility(View.GONE);
                mExpandedImg.setVisibility(View.GONE);
                mEstablishRightTv.setText("下一步");
                mEstablishTitleTv.setText("1/3");
                break;
            case 2:
                mExpandedNameTv.setVisibility(View.GONE);
                mEstablishNameExt.setVisibility(View.GONE);
                mEstablishDespExt.setVisibility(View.VISIBLE);
                mEstablishDespTv.setVisibility(View.VISIBLE);
                mEstablishLengthTv.setVisibility(View.VISIBLE);
                mEstablishStatement.setVisibility(View.VISIBLE);
                mExpandedPic.setVisibility(View.GONE);
                mExpandedImg.setVisibility(View.GONE);
                mEstablishRightTv.setText("下一步");
                mEstablishTitleTv.setText("2/3");
                break;
            case 3:
                // Steps 1 and 3 reuse mExpandedNameTv as the heading, switching its text resource.
                mExpandedNameTv.setVisibility(View.VISIBLE);
                mExpandedNameTv.setText(R.string.title_discovery_themepic);
                mEstablishNameExt.setVisibility(View.GONE);
                mEstablishDespExt.setVisibility(View.GONE);
                mEstablishDespTv.setVisibility(View.GONE);
                mEstablishLengthTv.setVisibility(View.GONE);
                mEstablishStatement.setVisibility(View.GONE);
                mExpandedPic.setVisibility(View.VISIBLE);
                mExpandedImg.setVisibility(View.VISIBLE);
                mEstablishRightTv.setText("完成");
                mEstablishTitleTv.setText("3/3");
                break;
            // Any other value leaves the screen as it is.
            default:
                break;

        }

    }

    /**
     * 图片上传文件服务器
     */
    private void uploadImage(final String path) {
        // The dialog is only shown when the host is a BaseActivity; every dismiss below repeats
        // the same check.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog("请稍等", "正在创建中...");
        }
        // The storage config is fetched first because the upload needs its bucket name.
        final String api = BaseApi.getOssConfigUrl();
        Map<String, String> params = BaseApi.buildParams(getContext());
        GsonRequestFactory.createObjectRequest(getActivity(), api, OssCfgInfo.class)
                .execute(new GsonVolleyRequestObject.GsonRequestCallback<OssCfgInfo>() {
                    @Override
                    public void onSuccess(OssCfgInfo result) {
                        // A null config or an empty bucket counts as failure: the dialog is
                        // dismissed and a toast shown, with step still 3 so the user can tap
                        // finish again.
                        if (null != result && !TextUtils.isEmpty(result.getOssByluoBucket())) {
                            uploadToOss(result, path);
                        } else {
                            if (getActivity() instanceof BaseActivity) {
                                ((BaseActivity) getActivity()).dismissProgressDialog();
                            }
                            CreateThemeFragment.this.showToast("配置环境失败,请重试!");
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).dismissProgressDialog();
                        }
                        CreateThemeFragment.this.showToast("配置环境失败,请重试!");
                    }
                }, this, null, params);
    }

    private void uploadToOss(final OssCfgInfo ossCfgInfo, String path) {
        String ext = FileUtils.getFileExtension(path);
        // The extension falls back to jpg when none is found. For example, "png" gives the key
        // "theme_image/<random>.png", and an empty result gives ".jpg".
        ext = (TextUtils.isEmpty(ext) ? "jpg" : ext);
        String fileName = "theme_image" + "/" + StringUtils.generateRandomString() + "." + ext;
        // Progress and completion arrive through the two callbacks; the casts below assume the
        // request and result are the PutObjectRequest and PutObjectResult of this put.
        OSSManger.getInstance(getContext()).uploadFile(ossCfgInfo.getOssByluoBucket(), fileName, path, new OSSProgressCallback() {
            @Override
            public void onProgress(Object request, long currentSize, long totalSize) {
                onUploadProgress((PutObjectRequest) request, currentSize, totalSize);
            }

            // The body is empty, so upload progress is not shown.
            public void onUploadProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        }, new OSSCompletedCallback() {
            @Override
            public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
                onUploadFailed((PutObjectRequest) request, clientException, serviceException);
            }

            @Override
            public void onSuccess(OSSRequest request, OSSResult result) {
                onUploadSucceeded((PutObjectRequest) request, (PutObjectResult) result);
            }

            public void onUploadSucceeded(PutObjectRequest request, PutObjectResult result) {
                // The object key, not a URL, is what submitTheme sends as image.
                String image = request.getObjectKey();
                // The progress dialog stays up through submitTheme, which dismisses it.
                submitTheme(getActivity(), image);
            }

            public void onUploadFailed(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // If the activity is gone or finishing, this returns before dismissing or showing
                // a toast.
                if (getActivity() == null || getActivity().isFinishing()) return;
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).dismissProgressDialog();
                }
                CreateThemeFragment.this.showToast("配置环境失败,请重试!");
            }
        });
    }


    /**
     * 创建主题
     */
    public void submitTheme(final Context context, String image) {
        final String api = BaseApi.getCreateThemeUrl();
        // Name and description are read from the fields at submit time, and they still hold their
        // text while hidden by showStep; plate_id is -1 when the argument was absent.
        Map<String, String> params = BaseApi.buildParams(context, "plate_id", plateIdType, "name", mEstablishNameExt.getText().toString(), "desp",
                mEstablishDespExt.getText().toString(), "image", image);
        // The response body is parsed as an Integer and used as the new theme's id.
        GsonRequestFactory.createObjectRequest(context, api, Integer.class)
                .execute(new GsonVolleyRequestObject.GsonRequestCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer result) {
                        // Returns without dismissing when the activity is gone or finishing.
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).dismissProgressDialog();
                        }
                        //跳转到主题详情页
                        ThemeContentActivity.launch(context,result.intValue());
                        // Finishing after the launch removes the wizard, so back from the theme
                        // page does not return here.
                        getActivity().finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).dismissProgressDialog();
                        }
                        // Shows the server's message as it is; the dialog is dismissed and step
                        // stays 3, so finish can be tapped again.
                        CreateThemeFragment.this.showToast(msg);
                    }
                }, this, null, params);
    }
}
