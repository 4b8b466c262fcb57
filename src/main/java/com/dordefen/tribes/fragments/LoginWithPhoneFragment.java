/*
 * Signs the user in with phone number and password, and offers ways into registration and password
 * reset. The login button, the forget-password link and the register menu item each start one of
 * these paths. A successful login stores the returned user in UserCfg, posts a LoginEvent on the
 * default EventBus, and closes the host activity shortly after. The register item is inflated into
 * the host toolbar and cleared again in onDestroyView.
 */
package com.dordefen.tribes.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.User;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.tribes.R;
import com.dordefen.tribes.activitys.RegisterActivity;
import com.dordefen.tribes.activitys.ResetPwdActivity;
import com.dordefen.tribes.event.LoginEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 手机号登录
 */
public class LoginWithPhoneFragment extends BaseFragment{
    public static final String TAG = "LoginWithPhoneFragment";

    @BindView(R.id.login_phone)
    EditText phoneNum;
    @BindView(R.id.login_password)
    EditText password;

    /**
     * Shared user store, written only after a successful login.
     */
    private UserCfg userCfg = UserCfg.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on the options-menu callbacks that add and handle the register item.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login_phone, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflated straight into the host toolbar, not into the given menu, and only when the host
        // is a BaseToolbarActivity.
        if (getActivity() != null && getActivity() instanceof BaseToolbarActivity) {
            ((BaseToolbarActivity)getActivity()).getToolbar().inflateMenu(R.menu.menu_register);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case R.id.item_menu_register:
                RegisterActivity.launch(getContext());
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /**
     * Both clicks reach this method through the binding's listeners; the view id picks the action.
     */
    @OnClick({R.id.id_login_butt, R.id.id_forget_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_login_butt:
                attemptLogin();
                break;
            case R.id.id_forget_password:
                // Opens the reset screen with forget type 1.
                ResetPwdActivity.launchWithForgetType(getContext(), 1);
                break;
        }
    }

    //尝试登录
    private void attemptLogin() {

        // Both fields must be non-blank after trimming; otherwise a prompt is shown and nothing is
        // sent. The trimmed values are the ones sent as tel and password.
        if (!TextUtils.isEmpty(phoneNum.getText().toString().trim()) &&
                !TextUtils.isEmpty(password.getText().toString().trim())) {
            String url = BaseApi.getLoginUrl();
            Map<String, String> params = BaseApi.buildParams(getContext(),
                    "tel",                              phoneNum.getText().toString().trim(),
                    "password",                         password.getText().toString().trim()
            );

            GsonRequestFactory.createObjectRequest(getContext(), url, User.class)
                    .execute(new GsonVolleyRequestObject.GsonRequestCallback<User>() {
                        @Override
                        public void onSuccess(final User user) {
                            // A null user ends silently: nothing is stored and the screen stays
                            // open.
                            if (user != null) {
                                // The id is stored as a string, for example 42 becomes "42",
                                // alongside the full user object.
                                userCfg.setUserId(user.getId() + "");
                                userCfg.setUser(user);
                                showToast("登录成功");

                                EventBus.getDefault().post(new LoginEvent());

                                // finish runs 260 ms later on this thread's looper, and only if
                                // the activity still exists and is not already finishing.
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
                        public void onError(int errorCode, String errorMessage) {
                            showToast(errorMessage);
                        }
                    }, this, null, params);
        } else {
            showToast("请输入手机号码或密码");
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the items inflated into the host toolbar, because they were added there rather
        // than to a menu this fragment owns.
        if (getActivity() instanceof BaseToolbarActivity) {
            ((BaseToolbarActivity)getActivity()).getToolbar().getMenu().clear();
        }
    }
}
