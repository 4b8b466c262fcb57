/*
 * Runs a phone verification flow. The user sends a code, which locks the button for a 60-second
 * resend countdown, then verifies it. After that the flow either updates the user's phone or, for
 * TYPE_FORGET_PASSWORD, switches the ViewSwitcher to a password page whose submit binds the phone
 * together with the new password. The flow type comes from the arguments and is sent with every
 * request. The phone field is refilled from the edit text on each get-code or next click, and the
 * later update, bind and event steps read it. When an update or bind succeeds, a PhoneBindEvent is
 * posted and the activity is closed after a short delay.
 */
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
import com.dordefen.tribes.event.PhoneBindEvent;
import com.dordefen.utils.StringUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 绑定手机
 */

public class BindingPhoneFragment extends BaseFragment {

    /**
     * Argument key for the flow type.
     */
    public static final String EXTRA_BINDING_PHONE = "extra_binding_phone";
    /**
     * Values sent as the type parameter. In this class only TYPE_FORGET_PASSWORD changes the flow.
     */
    public static final int TYPE_BIND_PHONE = 3;
    public static final int TYPE_FORGET_PASSWORD = 4;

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

    /**
     * Stays 0 when there are no arguments at all. Set to -1 when the arguments lack
     * EXTRA_BINDING_PHONE.
     */
    protected int type;
    /**
     * Holds the last number taken from the phone field on a get-code or next click. updatePhone,
     * bindPhone and the posted event all read it.
     */
    private String phone;
    /**
     * Counts 60 000 ms in total with a tick every 1000 ms.
     */
    private MyCountDownTimer countDownTimer = new MyCountDownTimer(60 * 1000, 1000);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt(EXTRA_BINDING_PHONE, -1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_binding_phone, container, false);
        ButterKnife.bind(this, view);

        // Recolours the get-code button as the typed number reaches 11 characters.
        etPhone.addTextChangedListener(phoneTextWatcher);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops further ticks, which would otherwise touch btnVerify after the views
        // are gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    TextWatcher phoneTextWatcher = new TextWatcher() {

        // The latest text from onTextChanged, which afterTextChanged reads after each edit.
        private CharSequence text; // 字符串

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            text = charSequence;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // With 10 characters the default background stays, and typing the eleventh turns the
            // button red. This only changes colour: clicks are still checked by
            // StringUtils.isMobileNumber.
            if (text.length() >= 11) {
                btnVerify.setBackgroundResource(R.drawable.bg_register_auth_red);
            } else {
                btnVerify.setBackgroundResource(R.drawable.bg_register_auth_code);
            }
        }
    };

    /**
     * 绑定手机
     */
    private void bindPhone(String phone, String password) {
        // When UserCfg has no user, nothing is sent and no message appears, because the request
        // needs the user's open id.
        User user = UserCfg.getInstance().getUser();
        if (user != null) {
            showProgressDialog("请稍等", "正在绑定...");
            String url = BaseApi.getBindPhoneUrl();
            Map<String, String> params = BaseApi.buildParams(getContext(),
                    "tel", phone,
                    "password", password,
                    "openid", user.getOpen_id(),
                    "type", type);
            GsonRequestFactory.createObjectRequest(getContext(), url, Object.class).execute(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
                @Override
                public void onSuccess(Object object) {
                    // The progress dialog is closed on either reply before the toast.
                    dismissProgressDialog();
                    showToast("绑定成功");
                    finishBinding();
                }

                @Override
                public void onError(int code, String message) {
                    dismissProgressDialog();
                    showToast("绑定失败: " + message);

                }
            }, this, null, params);
        }
    }

    /**
     * 发送手机验证码
     */
    private void sendVerifyCode(String phone) {
        // The timer starts before the request, so the button is locked at once and repeat sends
        // are blocked. A view made again after onDestroyView gets a new timer.
        if (countDownTimer == null) {
            countDownTimer = new MyCountDownTimer(60 * 1000, 1000);
        }
        countDownTimer.start();
        String url = BaseApi.getSendCodeUrl();
        // Sends the flow type along with the number, so the server can tell which flow the code is
        // for.
        Map<String, String> params = BaseApi.buildParams(getContext(), "type", type, "tel", phone);
        GsonRequestFactory.createObjectRequest(getContext(), url, Object.class).execute(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                showToastRes(R.string.title_toask_phone_code);
            }

            @Override
            public void onError(int code, String message) {
                showToast(message);
                // cancel stops the ticks, then the direct onFinish call resets the button so the
                // user can retry at once. The null check covers a reply that arrives after
                // onDestroyView has cleared the timer.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                }
            }
        }, this, null, params);
    }

    /**
     * 更新手机号码
     */
    private void updatePhone(String phone) {
        String url = BaseApi.getUpdatePhoneUrl();
        // Identifies the user by the stored user id, not the open id that bindPhone sends.
        Map<String, String> params = BaseApi.buildParams(getContext(), "id", UserCfg.getInstance().getUserId(), "tel", phone);
        GsonRequestFactory.createObjectRequest(getContext(), url, Object.class).execute(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                showToast("更新成功");
                finishBinding();
            }

            @Override
            public void onError(int code, String message) {
                showToast(message);
            }
        }, this, null, params);
    }

    /**
     * Posts the event first, so subscribers receive the phone before this screen closes.
     */
    private void finishBinding() {
        // 发送事件
        EventBus.getDefault().post(new PhoneBindEvent(phone));
        // The finish is posted 180 ms later on this thread's looper, and it is skipped if the
        // activity is gone or already finishing.
        new Handler().postDelayed(() -> {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        }, 180);
    }

    /**
     * 验证验证码
     */
    private void verifyCode(final String phone, final String code) {
        String url = BaseApi.getVerifyCodeUrl();
        Map<String, String> params = BaseApi.buildParams(getContext(), "code", code, "tel", phone, "type", type);
        GsonRequestFactory.createObjectRequest(getActivity(), url, Object.class).execute(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                // Hands the checked number and code on to onCodeVerified, which a subclass can
                // override because it is protected.
                onCodeVerified(phone, code);
            }

            @Override
            public void onError(int code, String message) {
                showToast(message);
            }
        }, this, null, params);
    }

    /**
     * The code is right: 更新手机号码, or for a forgotten password go on to the password page.
     */
    protected void onCodeVerified(String phone, String code) {
        // With type 4 the switcher moves to the password page and nothing is sent yet. Any other
        // type updates the phone at once, using the number stored by the same click.
        if (type == TYPE_FORGET_PASSWORD) {
            viewSwitcher.showNext();
        } else {
            updatePhone(BindingPhoneFragment.this.phone);
        }
    }

    @OnClick({R.id.get_verify_num, R.id.next, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_verify_num:
                // Stored before it is validated, so a rejected entry still replaces the last
                // number.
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
                // Refreshed here too, so verification and the later update use the number shown at
                // this click.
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
                // Checks run in this order: empty password, fewer than 6 characters after
                // trimming, empty confirmation, then mismatch. bindPhone runs only when all of
                // them pass.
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
                        showToast("新密码和确认密码不一致，请重新输入");
                    } else {
                        // Sends the number stored at the last get-code or next click, not what the
                        // phone field now reads.
                        bindPhone(phone, pwd);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Drives the resend lock on btnVerify. onFinish is also called by hand after a failed send.
     */
    private class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick makes the button unclickable and shows the whole seconds left by integer
            // division. For example, 42 500 ms left shows 42s.
            btnVerify.setClickable(false);
            btnVerify.setText(millisUntilFinished / 1000 + "s");
            btnVerify.setBackgroundResource(R.drawable.bg_register_auth_code);
        }

        @Override
        public void onFinish() {
            // Makes the button clickable again with a retry label and the red background.
            btnVerify.setText("重新获取");
            btnVerify.setClickable(true);
            btnVerify.setBackgroundResource(R.drawable.bg_register_auth_red);
        }
    }

}
