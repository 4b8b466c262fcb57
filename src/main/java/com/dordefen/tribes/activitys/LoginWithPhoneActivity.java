package com.dordefen.tribes.activitys;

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
 * Closes itself when a LoginEvent is posted on the default EventBus while it is registered.
 */
public class LoginWithPhoneActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册Eventbus
        EventBus.getDefault().register(this);
        loadFragmentWithFlag(LoginWithPhoneFragment.class.getName(), null, false);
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
        finish();
    }

    /**
     * Activity 启动入口.
     *
     * @param context 启动此activity的context
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginWithPhoneActivity.class);
        context.startActivity(intent);
    }
}
