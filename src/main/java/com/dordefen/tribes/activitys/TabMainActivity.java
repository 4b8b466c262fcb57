/*
 * Hosts four tab fragments in one container and switches between them by hiding the shown fragment
 * and then showing or adding the chosen one, using its class name as the fragment tag. A tab check
 * goes through onCheckChanged to showFragment, and the shared state is currentFragmentName, which
 * is saved in onSaveInstanceState and restored in onCreate. onCreate also schedules a delayed
 * update check when enough time has passed since the last one, and onDestroy cancels that check
 * together with this activity's Volley requests. Leaving takes two back presses within 2 seconds.
 */
package com.dordefen.tribes.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.configs.AppCfg;
import com.dordefen.configs.sharedpref.SharePreHelper;
import com.dordefen.networks.rest.VolleySingleQueue;
import com.dordefen.tribes.R;
import com.dordefen.tribes.dialogs.UpdateVersion;
import com.dordefen.tribes.fragments.DiscoveryFragment;
import com.dordefen.tribes.fragments.DynamicFragment;
import com.dordefen.tribes.fragments.MainFragment;
import com.dordefen.tribes.fragments.MineFragment;

public class TabMainActivity extends BaseActivity {
    @BindView(R.id.id_tab_recommend)
    RadioButton mIdTabRecommend;
    @BindView(R.id.id_tab_actively)
    RadioButton mIdTabActively;
    @BindView(R.id.id_tab_discovery)
    RadioButton mIdTabDiscovery;
    @BindView(R.id.id_tab_user)
    RadioButton mIdTabUser;
    /**
     * Tag, which is the class name, of the fragment last chosen; it is null before the first
     * switch.
     */
    private String currentFragmentName;
    /**
     * Wall-clock ms of the last back press that showed the toast; it starts at 0, so the first
     * press never exits.
     */
    private long lastBackPressTime;
    private SharePreHelper prefHelper;
    /**
     * Bound to the looper of the thread that creates the activity, which is where the delayed
     * update check runs.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_main);
        ButterKnife.bind(this);

        prefHelper = SharePreHelper.getInstance();

        // On recreation the fragment manager restores the added fragments, so adding MainFragment
        // again would duplicate it; the name of the one shown is restored instead.
        if (savedInstanceState == null) {
            showFragment(MainFragment.class);
        } else {
            currentFragmentName = savedInstanceState.getString("current_fragment");
        }

        checkUpdate();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("current_fragment", currentFragmentName);
    }

    @Override
    protected void onDestroy() {
        // Cancels only the Volley requests tagged with this activity, so their responses are not
        // delivered after destroy, and a pending update check.
        VolleySingleQueue.getInstance().getRequestQueue().cancelAll(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms stores 10000 and shows the toast; a press at 11500 (1500 <
        // 2000) exits; a press at 12500 instead would show the toast again and restart the window.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            super.onBackPressed();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            showToast("再按一次退出程序~");
        }
    }

    /**
     * Does nothing when the requested class is already current. Otherwise it hides the current
     * fragment if it is visible, then shows the fragment already tagged with the new name, or
     * creates one through Fragment.instantiate, which needs a public no-argument constructor, and
     * adds it under that tag so later calls find it instead of adding a duplicate.
     */
    private void showFragment(Class fragmentClass) {
        final String name = fragmentClass.getName();
        if (TextUtils.isEmpty(currentFragmentName) || !currentFragmentName.equals(name)) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (!TextUtils.isEmpty(currentFragmentName)) {
                Fragment f = fragmentManager.findFragmentByTag(currentFragmentName);
                if (f != null && f.isVisible()) {
                    ft.hide(f);
                }
            }

            Fragment next = fragmentManager.findFragmentByTag(name);
            if (next == null) {
                ft.add(R.id.id_fragment_container, Fragment.instantiate(this, name), name);
            } else {
                ft.show(next);
            }
            // Set before the commit, which runs later, so a second call for the same class before
            // the commit runs is already ignored.
            currentFragmentName = name;

            // Allows the switch even after state has been saved, at the cost that this change may
            // be missing from the saved state.
            ft.commitAllowingStateLoss();
        }
    }

    @OnCheckedChanged({R.id.id_tab_actively, R.id.id_tab_discovery, R.id.id_tab_recommend, R.id.id_tab_user})
    public void onCheckChanged(CompoundButton button, boolean checked) {
        // Unchecking a button also arrives here; only the newly checked one switches fragments.
        if (checked) {
            Class fragmentClass = null;
            switch (button.getId()) {
                case R.id.id_tab_recommend:
                    fragmentClass = MainFragment.class;
                    break;
                case R.id.id_tab_actively:
                    fragmentClass = DynamicFragment.class;
                    break;
                case R.id.id_tab_discovery:
                    fragmentClass = DiscoveryFragment.class;
                    break;
                case R.id.id_tab_user:
                    fragmentClass = MineFragment.class;
                    break;
            }

            // An unlisted id leaves fragmentClass null, and the shown fragment stays.
            if (null != fragmentClass) {
                showFragment(fragmentClass);
            }
        }
    }

    private void checkUpdate() {
        // A stored 0 is treated as never checked, so the check is scheduled.
        long oldTime = prefHelper.getUpdateApp();
        long curTime = System.currentTimeMillis();
        // Example: with the last check at time T, a launch after T + AppCfg.CACHE_DURATION_MS
        // schedules a new check, and any launch before then skips it.
        if (oldTime == 0 || curTime - oldTime > AppCfg.CACHE_DURATION_MS) {

            // The check starts 1600 ms later on this thread's looper, unless the activity is
            // destroyed first.
            handler.postDelayed(() -> new UpdateVersion(TabMainActivity.this).checkUpdate(true), 1600);

            // The time is stored when the check is scheduled, not when it runs, so if the activity
            // is destroyed within the 1600 ms the check is skipped until the duration passes
            // again.
            prefHelper.setUpdateApp(curTime);
        }
    }

    /**
     * Starts the activity with no extras; if the context is not an Activity, startActivity may
     * require FLAG_ACTIVITY_NEW_TASK, which is not set here.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, TabMainActivity.class));
    }
}
