/*
 * Registers an account in two steps on top of BindingPhoneFragment. The inherited code flow calls
 * onCodeVerified(), which keeps the phone and code and flips the view switcher to the password
 * page. The submit button then checks the two passwords and calls submit(). The phone and code
 * fields carry state between those steps, so submit() only has values to send after verification.
 * passwordName() and submit() are hooks that a subclass can replace, and ResetPasswordFragment
 * does.
 */
package com.dordefen.tribes.fragments;

import android.os.Bundle;
import android.os.Handler;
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
import com.dordefen.tribes.event.LoginEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 注册
 * 第一页手机号和验证码，验证通过后第二页设置密码；注册成功即登录。
 * 视图、验证码倒计时、获取验证码和下一步沿用 BindingPhoneFragment（及其 _ViewBinding）。
 */
public class RegisterFragment extends BindingPhoneFragment {

    /**
     * Sent to the server as "type" when a code is asked for and checked. RegisterActivity hands no
     * arguments, so the inherited type stays 0.
     */
    public static final int TYPE_REGISTER = 0;

    /**
     * 验证通过的手机号和验证码，提交时发送
     */
    private String phone;
    private String code;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        ButterKnife.bind(this, view);
        // Hooks the inherited phone watcher to the field that ButterKnife has just bound; before
        // bind() that field is null.
        etPhone.addTextChangedListener(phoneTextWatcher);
        return view;
    }

    /**
     * 验证通过后显示设置密码页
     */
    @Override
    protected void onCodeVerified(String phone, String code) {
        this.phone = phone;
        this.code = code;
        viewSwitcher.showNext();
    }

    /**
     * 提示里对密码的称呼
     */
    protected String passwordName() {
        return "密码";
    }

    /**
     * 注册，成功后和手机号登录一样保存用户并通知登录
     */
    protected void submit(String phone, String code, String password) {
        showProgressDialog("请稍等", "正在注册...");
        String url = BaseApi.getRegisterUrl();
        Map<String, String> params = BaseApi.buildParams(getContext(),
                "tel", phone,
                "code", code,
                "password", password);
        GsonRequestFactory.createObjectRequest(getContext(), url, User.class).execute(new GsonVolleyRequestObject.GsonRequestCallback<User>() {
            @Override
            public void onSuccess(User user) {
                dismissProgressDialog();
                // A null user only closes the progress dialog: the page stays open and nothing is
                // saved.
                if (user != null) {
                    // The id is stored in its string form, e.g. 42 becomes "42".
                    UserCfg.getInstance().setUserId(user.getId() + "");
                    UserCfg.getInstance().setUser(user);
                    showToast("注册成功");

                    // The LoginEvent goes out before the delayed finish is scheduled, so listeners
                    // get it while this page is still open.
                    EventBus.getDefault().post(new LoginEvent());
                    finishLater(260);
                }
            }

            @Override
            public void onError(int code, String message) {
                dismissProgressDialog();
                showToast(message);
            }
        }, this, null, params);
    }

    /**
     * 稍后关闭页面（宿主还在时）
     */
    protected void finishLater(long delayMillis) {
        new Handler().postDelayed(() -> {
            // The delayed task may run after the host is gone or already closing, so it only
            // finishes a live activity.
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        }, delayMillis);
    }

    /**
     * 获取验证码和下一步同绑定手机；提交时校验两次密码后 submit
     */
    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.submit) {
            super.onClick(view);
            return;
        }
        // Checks run in this order: empty password, fewer than 6 characters after trimming, empty
        // confirmation, then mismatch. For example, " abc12 " trims to 5 characters and is
        // rejected before the confirmation is read.
        String pwd = mPwdView.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            showToast("请输入" + passwordName());
        } else if (pwd.length() < 6) {
            showToast("密码由6-16数字、字母及其它字符组成");
        } else {
            String confirmPwd = mConfirmPwdView.getText().toString().trim();
            if (TextUtils.isEmpty(confirmPwd)) {
                showToast("请输入确认密码");
            } else if (!confirmPwd.equals(pwd)) {
                showToast(passwordName() + "和确认密码不一致，请重新输入");
            } else {
                submit(phone, code, pwd);
            }
        }
    }
}
