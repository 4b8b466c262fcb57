package com.dordefen.tribes.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.User;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.tribes.R;
import com.dordefen.tribes.event.LoginEvent;
import com.dordefen.utils.StringUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 注册
 * 第一页手机号和验证码，验证通过后第二页设置密码；注册成功即登录。
 */
public class RegisterFragment extends BaseFragment {

    /**
     * Sent to the server as "type" when a code is asked for and checked.
     */
    public static final int TYPE_REGISTER = 0;

    @BindView(R.id.phone_num_edit_text)
    EditText etPhone;
    @BindView(R.id.get_verify_num)
    Button btnVerify;
    @BindView(R.id.verify_edit_text)
    EditText etVerifyCode;
    @BindView(R.id.id_password_text)
    EditText mPwdView;
    @BindView(R.id.id_confirm_password_text)
    EditText mConfirmPwdView;
    @BindView(R.id.viewSwitcher)
    ViewSwitcher viewSwitcher;

    private String phone;
    private String code;
    private MyCountDownTimer countDownTimer = new MyCountDownTimer(60 * 1000, 1000);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        ButterKnife.bind(this, view);
        etPhone.addTextChangedListener(phoneTextWatcher);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    /**
     * 输入满11位时获取验证码按钮变红
     */
    private TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            btnVerify.setBackgroundResource(editable.length() >= 11 ? R.drawable.bg_register_auth_red : R.drawable.bg_register_auth_code);
        }
    };

    /**
     * 发送手机验证码
     */
    private void sendVerifyCode(String phone) {
        countDownTimer.start();
        String url = BaseApi.getSendCodeUrl();
        Map<String, String> params = BaseApi.buildParams(getContext(), "type", TYPE_REGISTER, "tel", phone);
        GsonRequestFactory.createObjectRequest(getContext(), url, Object.class).execute(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                showToastRes(R.string.title_toask_phone_code);
            }

            @Override
            public void onError(int code, String message) {
                showToast(message);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                }
            }
        }, this, null, params);
    }

    /**
     * 验证验证码，通过后显示设置密码页
     */
    private void verifyCode(String phone, final String code) {
        String url = BaseApi.getVerifyCodeUrl();
        Map<String, String> params = BaseApi.buildParams(getContext(), "code", code, "tel", phone, "type", TYPE_REGISTER);
        GsonRequestFactory.createObjectRequest(getActivity(), url, Object.class).execute(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                RegisterFragment.this.code = code;
                viewSwitcher.showNext();
            }

            @Override
            public void onError(int code, String message) {
                showToast(message);
            }
        }, this, null, params);
    }

    /**
     * 注册，成功后和手机号登录一样保存用户并通知登录
     */
    private void register(String phone, String code, String password) {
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
                if (user != null) {
                    UserCfg.getInstance().setUserId(user.getId() + "");
                    UserCfg.getInstance().setUser(user);
                    showToast("注册成功");

                    EventBus.getDefault().post(new LoginEvent());

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                getActivity().finish();
                            }
                        }
                    }, 260);
                }
            }

            @Override
            public void onError(int code, String message) {
                dismissProgressDialog();
                showToast(message);
            }
        }, this, null, params);
    }

    @OnClick({R.id.get_verify_num, R.id.next, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_verify_num:
                phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                } else if (StringUtils.isMobileNumber(phone)) {
                    sendVerifyCode(phone);
                } else {
                    showToast("请正确填写手机号码");
                }
                break;
            case R.id.next:
                phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                } else if (StringUtils.isMobileNumber(phone)) {
                    String code = etVerifyCode.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        showToast("请输入验证码");
                    } else {
                        verifyCode(phone, code);
                    }
                } else {
                    showToast("请正确填写手机号码");
                }
                break;
            case R.id.submit:
                String pwd = mPwdView.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    showToast("请输入密码");
                } else if (pwd.length() < 6) {
                    showToast("密码由6-16数字、字母及其它字符组成");
                } else {
                    String confirmPwd = mConfirmPwdView.getText().toString().trim();
                    if (TextUtils.isEmpty(confirmPwd)) {
                        showToast("请输入确认密码");
                    } else if (!confirmPwd.equals(pwd)) {
                        showToast("密码和确认密码不一致，请重新输入");
                    } else {
                        register(phone, code, pwd);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码按钮倒计时，结束后恢复为"重新获取"
     */
    private class MyCountDownTimer extends CountDownTimer {

        MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnVerify.setClickable(false);
            btnVerify.setText(millisUntilFinished / 1000 + "s");
            btnVerify.setBackgroundResource(R.drawable.bg_register_auth_code);
        }

        @Override
        public void onFinish() {
            btnVerify.setText("重新获取");
            btnVerify.setClickable(true);
            btnVerify.setBackgroundResource(R.drawable.bg_register_auth_red);
        }
    }
}
