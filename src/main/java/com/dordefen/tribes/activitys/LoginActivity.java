package com.dordefen.tribes.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.tribes.R;
import com.dordefen.tribes.event.LoginEvent;
import com.dordefen.tribes.fragments.LoginWithPhoneFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Closes itself when a LoginEvent is posted on the default EventBus while it is registered, with
 * the result RESULT_LOGIN_OK for the screen that started it for a result.
 */
public class LoginActivity extends BaseToolbarActivity {

    /** 登录成功的结果码 */
    public static final int RESULT_LOGIN_OK = 0x100001;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册Eventbus
        EventBus.getDefault().register(this);
        switchFragment(LoginWithPhoneFragment.class.getName(), null, false);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.title_button_login);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate; without it the bus keeps a reference to
        // the destroyed activity and would still deliver events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 登录事件回调
     *
     * @param loginEvent 事件类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        // MAIN mode delivers the event on the UI thread whichever thread posted it.
        setResult(RESULT_LOGIN_OK);
        finish();
    }

    /**
     * Activity 启动入口.
     *
     * @param context 启动此activity的context
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 启动登录页并等待结果, 登录成功时结果码为 RESULT_LOGIN_OK.
     *
     * @param activity    启动此activity的activity
     * @param requestCode 请求码
     */
    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
    }
}
