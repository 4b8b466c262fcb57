/*
 * Binds TabMainActivity's four tab RadioButtons by id and gives each one a check-change listener
 * that forwards to the activity's onCheckChanged, which is how a tab change reaches showFragment.
 * The one-argument constructor searches the window's decor view, and the other searches the given
 * view. Each button is also kept in a field of this class, so unbind can remove its listener after
 * it has nulled the activity's fields. A second call to unbind throws.
 */
package com.dordefen.tribes.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.tribes.R;

public class TabMainActivity_ViewBinding implements Unbinder {
    private TabMainActivity target;

    /**
     * Kept separately because unbind nulls the activity's fields first, and the listeners still
     * have to be removed from these views.
     */
    private View recommendView;
    private View activelyView;
    private View discoveryView;
    private View userView;

    @UiThread
    public TabMainActivity_ViewBinding(TabMainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TabMainActivity_ViewBinding(final TabMainActivity target, View source) {
        this.target = target;

        View view;
        // The lookup throws if the id is missing under source, and castView throws if the view is
        // not a RadioButton; the message names the field and the method bound to it.
        view = Utils.findRequiredView(source, R.id.id_tab_recommend, "field 'mIdTabRecommend' and method 'onCheckChanged'");
        target.mIdTabRecommend = Utils.castView(view, R.id.id_tab_recommend, "field 'mIdTabRecommend'", RadioButton.class);
        recommendView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // The four listeners are identical; the button is passed on so onCheckChanged can
                // choose the fragment by its id, and isChecked lets it ignore unchecks.
                target.onCheckChanged(button, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tab_actively, "field 'mIdTabActively' and method 'onCheckChanged'");
        target.mIdTabActively = Utils.castView(view, R.id.id_tab_actively, "field 'mIdTabActively'", RadioButton.class);
        activelyView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onCheckChanged(button, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tab_discovery, "field 'mIdTabDiscovery' and method 'onCheckChanged'");
        target.mIdTabDiscovery = Utils.castView(view, R.id.id_tab_discovery, "field 'mIdTabDiscovery'", RadioButton.class);
        discoveryView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onCheckChanged(button, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tab_user, "field 'mIdTabUser' and method 'onCheckChanged'");
        target.mIdTabUser = Utils.castView(view, R.id.id_tab_user, "field 'mIdTabUser'", RadioButton.class);
        userView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onCheckChanged(button, isChecked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TabMainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a second call throws instead of touching views whose fields are
        // already null.
        this.target = null;

        target.mIdTabRecommend = null;
        target.mIdTabActively = null;
        target.mIdTabDiscovery = null;
        target.mIdTabUser = null;

        ((CompoundButton) recommendView).setOnCheckedChangeListener(null);
        // Once its listener is removed, a check change on this button no longer reaches the
        // activity.
        recommendView = null;
        ((CompoundButton) activelyView).setOnCheckedChangeListener(null);
        activelyView = null;
        ((CompoundButton) discoveryView).setOnCheckedChangeListener(null);
        discoveryView = null;
        ((CompoundButton) userView).setOnCheckedChangeListener(null);
        userView = null;
    }
}
