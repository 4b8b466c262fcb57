/*
 * Reuses the whole register flow to reset or set a password. The type read in onCreate() decides
 * the prefilled phone, the server's type field and the success message. submit() is swapped to
 * call the reset endpoint and then only closes the page. The password checks come from the
 * inherited onClick(), and passwordName() changes their wording.
 */
package com.dordefen.tribes.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.User;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.tribes.R;

import java.util.Map;

/**
 * Description: 重置密码
 * 类型 1 忘记密码，类型 2 设置（修改）密码，取自 ResetPwdActivity 的 "extra_forget_pwd"。
 * 流程同注册：第一页手机号和验证码，验证通过后第二页输入新密码。
 */
public class ResetPasswordFragment extends RegisterFragment {

    /**
     * Key of the type in the arguments (ResetPwdActivity hands on its intent's extras). The type is
     * also sent to the server as "type".
     */
    public static final String EXTRA_FORGET_PWD = "extra_forget_pwd";
    public static final int TYPE_CHANGE_PASSWORD = 2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Missing arguments or a missing key leave the type at -1. onCreate() runs before
        // onCreateView(), so the type is already set when the view is built.
        type = bundle != null ? bundle.getInt(EXTRA_FORGET_PWD, -1) : -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_password, container, false);
        ButterKnife.bind(this, view);
        etPhone.addTextChangedListener(phoneTextWatcher);
        // 设置密码时用已登录用户绑定的手机号
        User user = UserCfg.getInstance().getUser();
        if (type == TYPE_CHANGE_PASSWORD && user != null && !TextUtils.isEmpty(user.getTel())) {
            etPhone.setText(user.getTel());
            // Locking the field keeps the bound number from being edited before a code is
            // requested.
            etPhone.setEnabled(false);
        }
        return view;
    }

    @Override
    protected String passwordName() {
        return "新密码";
    }

    /**
     * 重置密码，成功后关闭页面
     */
    @Override
    protected void submit(String phone, String code, String password) {
        showProgressDialog("请稍等", "正在提交...");
        String url = BaseApi.getResetPwdUrl();
        Map<String, String> params = BaseApi.buildParams(getContext(),
                "tel", phone,
                "code", code,
                "password", password);
        GsonRequestFactory.createObjectRequest(getContext(), url, Object.class).execute(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                // The response body is not read; unlike registration, no user is stored and no
                // login event is posted.
                dismissProgressDialog();
                // Any type other than 2, including 1 and -1, gets the reset message.
                showToast(type == TYPE_CHANGE_PASSWORD ? "密码设置成功" : "密码重置成功，请重新登录");
                finishLater(180);
            }

            @Override
            public void onError(int code, String message) {
                dismissProgressDialog();
                showToast(message);
            }
        }, this, null, params);
    }
}
