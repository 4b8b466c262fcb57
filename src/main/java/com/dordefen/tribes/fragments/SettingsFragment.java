/*
 * Runs the settings screen. On load it shows the Glide cache size, with a "no cache" text when the
 * size string is "0.0Byte", and sets both switches on. Taps on the bound rows lead to logout with
 * a confirmation dialog, cache clearing followed by a fresh size reading, the about screen, the
 * app market page or an update check. cacheSize holds the size from the last load and is shared by
 * tryLoadData and clearCache.
 */
package com.dordefen.tribes.fragments;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.commonui.view.DialogBase;
import com.dordefen.configs.sharedpref.SharePreHelper;
import com.dordefen.tribes.R;
import com.dordefen.tribes.activitys.AboutUsActivity;
import com.dordefen.tribes.activitys.LoginActivity;
import com.dordefen.tribes.dialogs.UpdateVersion;
import com.dordefen.utils.glide.GlideUtil;
import com.kyleduo.switchbutton.SwitchButton;

public class SettingsFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener{
    @BindView(R.id.settings_pull_btn)
    SwitchButton settingsPullBtn;
    @BindView(R.id.settings_wifi_btn)
    SwitchButton mSettingsWifiBtn;
    @BindView(R.id.settings_out_tv)
    TextView mSettingsOutTv;
    @BindView(R.id.settings_wifi_lin)
    LinearLayout settingsWifiLin;
    @BindView(R.id.settings_size_tv)
    TextView settingsSizeTv;
    @BindView(R.id.settings_clear_lin)
    LinearLayout settingsClearLin;
    @BindView(R.id.settings_grade_tv)
    TextView settingsGradeTv;
    @BindView(R.id.settings_my_tv)
    TextView settingsMyTv;

    /**
     * The size string from the last tryLoadData; clearCache reports this value, so its toast shows
     * the size before the cache was cleared.
     */
    private String cacheSize;
    /**
     * Request code passed to LoginActivity.startForResult on logout.
     */
    private static final int REQUEST_LOGIN = 1001;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        View root = inflater.inflate(R.layout.fragment_settings, container, false);
        // Binding must come before tryLoadData, which writes to the bound views.
        ButterKnife.bind(this, root);
        tryLoadData();
        return root;
    }

    private void tryLoadData() {

        //      缓存大小
        cacheSize = GlideUtil.getInstance().getCacheSize(getActivity());
        // "0.0Byte" is the string taken as an empty cache; any other string is shown as it is.
        if (cacheSize.equals("0.0Byte")) {
            settingsSizeTv.setText(R.string.title_mine_nomorecache);
        } else {
            settingsSizeTv.setText(cacheSize);
        }
        // Both switches are set before the listener is attached, so the first load's setChecked
        // calls do not reach onCheckedChanged.
        mSettingsWifiBtn.setChecked(true);
        settingsPullBtn.setChecked(true);
        mSettingsWifiBtn.setOnCheckedChangeListener(this);
        settingsPullBtn.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @OnClick({R.id.settings_out_tv, R.id.settings_clear_lin, R.id.settings_my_tv, R.id.settings_grade_tv,R.id.settings_upgrade})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.settings_out_tv:
                DialogBase dialogBase = new DialogBase.DialogBuilder(getActivity()).
                        setTitle("提示").
                        setContent("确定要退出吗？").
                        setOkText("确定").
                        setCancelText("取消").
                        setListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only OK logs out: the stored login entity and token are set to
                                // null, the login screen opens for a result, and this activity
                                // finishes.
                                if (which == R.id.id_bt_dialog_ok) {
                                    SharePreHelper.getInstance().setLoginEntity(null);
                                    SharePreHelper.getInstance().setUserToken(null);
                                    LoginActivity.startForResult(getActivity(),REQUEST_LOGIN);
                                    getActivity().finish();
                                }
                            }
                        }).build();
                dialogBase.setCanceledOnTouchOutside(false);
                dialogBase.setCancelable(false);
                dialogBase.show();
                break;
            case R.id.settings_clear_lin:
                clearCache();
                // Reloading after the clear reads the new size and updates the label and
                // cacheSize.
                tryLoadData();
                break;
            case R.id.settings_my_tv:
                AboutUsActivity.start(getActivity());
                break;
            case R.id.settings_grade_tv:
                openAppMarket();
                break;
            case R.id.settings_upgrade:
                new UpdateVersion(getActivity()).checkUpdate(false);
                break;
        }
    }

    private void clearCache() {
        if (!cacheSize.equals("0.0Byte")) {
            GlideUtil.getInstance().clearAllCache(getContext());
            // The toast joins the "already cleared" string, the size read before clearing and the
            // "cache" string.
            Toast.makeText(getContext(), getString(R.string.title_mine_alreadycleare) + cacheSize + getString(R.string.title_mine_cache), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getContext(), getString(R.string.title_mine_nomorecache), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 跳转到应用市场
     */
    private void openAppMarket() {
        // Opens the app's own store page by package id; if no activity can handle the market URI,
        // the exception is caught and nothing happens.
        Uri uri = Uri.parse("market://details?id=" + "com.dordefen.tribes");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {

        }
    }
}
