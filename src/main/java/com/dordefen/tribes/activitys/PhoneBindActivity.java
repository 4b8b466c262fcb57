/*
 * Shows BindingPhoneFragment, with the toolbar title chosen by a binding type.
 * launchWithBindingType nests a bundle holding "extra_binding_phone" inside the intent under
 * extraPhoneShellKey. onCreate unwraps that inner bundle, picks the title from the type, and hands
 * the same inner bundle to the fragment.
 */
package com.dordefen.tribes.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.tribes.R;
import com.dordefen.tribes.fragments.BindingPhoneFragment;

/**
 * Description:手机号绑定
 */

public class PhoneBindActivity extends BaseToolbarActivity {

    /**
     * Key of the nested bundle; only this inner bundle, not the intent's top-level extras, reaches
     * the fragment.
     */
    private static final String extraPhoneShellKey = "extra_phone_shell";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // If the intent is null, the inner bundle is missing or the type is absent, no fragment is
        // added and the screen stays empty.
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra(extraPhoneShellKey);
            if (bundle != null) {
                // -1 is the sentinel returned when the key is missing.
                int bindingType = bundle.getInt("extra_binding_phone", -1);
                if (bindingType != -1) {
                    showTitleForBindingType(bindingType);
                    switchFragment(BindingPhoneFragment.class.getName(), bundle);
                }
            }
        }
    }

    /**
     * 根据绑定手机号的类型显示不同的标题
     * @param bindingType 绑定手机的类型
     */
    private void showTitleForBindingType(int bindingType) {
        // Type 4 gives title_phone_bind and type 3 gives title_update_phone. Any other type still
        // shows the fragment, but this method sets no title.
        if (bindingType == 4) {
            setToolbarTitleResId(R.string.title_phone_bind);
        } else if (bindingType == 3) {
            setToolbarTitleResId(R.string.title_update_phone);
        }
    }

    /**
     * Activity 启动入口.
     *
     * @param context 启动此activity的context
     * @param bindingPhoneType 绑定手机号类型
     */
    public static void launchWithBindingType(Context context, int bindingPhoneType) {
        Intent intent = new Intent(context, PhoneBindActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("extra_binding_phone", bindingPhoneType);
        // putExtra with a Bundle stores it as one extra, which onCreate reads back with
        // getBundleExtra.
        intent.putExtra(extraPhoneShellKey, bundle);
        context.startActivity(intent);
    }
}
