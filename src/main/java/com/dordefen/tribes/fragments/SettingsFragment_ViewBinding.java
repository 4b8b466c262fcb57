/*
 * Binds SettingsFragment's annotated views the same way. Eight views are looked up and stored in
 * fragment fields. Five ids (clear, grade, about, logout and upgrade) get debounced listeners that
 * call onViewClicked. settings_upgrade has no field, so it is kept only in viewUpgrade for later
 * detaching. The switches, the wifi row and the size text are plain lookups with no listener.
 * unbind nulls the eight fields, detaches the five listeners and throws if it is called a second
 * time.
 */
package com.dordefen.tribes.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.tribes.R;
import com.kyleduo.switchbutton.SwitchButton;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  /**
   * One reference per clickable view, so unbind can detach every listener after the fragment
   * fields are gone.
   */
  private View viewMyTv;

  private View viewClearLin;

  private View viewGradeTv;

  private View viewOutTv;

  private View viewUpgrade;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted field description if the id is missing or has the
    // wrong type.
    target.settingsPullBtn = Utils.findRequiredViewAsType(source, R.id.settings_pull_btn, "field 'settingsPullBtn'", SwitchButton.class);
    target.settingsWifiLin = Utils.findRequiredViewAsType(source, R.id.settings_wifi_lin, "field 'settingsWifiLin'", LinearLayout.class);
    target.settingsSizeTv = Utils.findRequiredViewAsType(source, R.id.settings_size_tv, "field 'settingsSizeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.settings_clear_lin, "field 'settingsClearLin' and method 'onViewClicked'");
    target.settingsClearLin = Utils.castView(view, R.id.settings_clear_lin, "field 'settingsClearLin'", LinearLayout.class);
    viewClearLin = view;
    // The debouncing listener ignores quick repeat taps, so a double tap on clear does not clear
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_grade_tv, "field 'settingsGradeTv' and method 'onViewClicked'");
    target.settingsGradeTv = Utils.castView(view, R.id.settings_grade_tv, "field 'settingsGradeTv'", TextView.class);
    viewGradeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_my_tv, "field 'settingsMyTv' and method 'onViewClicked'");
    target.settingsMyTv = Utils.castView(view, R.id.settings_my_tv, "field 'settingsMyTv'", TextView.class);
    viewMyTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSettingsWifiBtn = Utils.findRequiredViewAsType(source, R.id.settings_wifi_btn, "field 'mSettingsWifiBtn'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.settings_out_tv, "field 'mSettingsOutTv' and method 'onViewClicked'");
    target.mSettingsOutTv = Utils.castView(view, R.id.settings_out_tv, "field 'mSettingsOutTv'", TextView.class);
    viewOutTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // With no field to fill, the description names only the click method.
    view = Utils.findRequiredView(source, R.id.settings_upgrade, "method 'onViewClicked'");
    viewUpgrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    // Guards against a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsPullBtn = null;
    target.settingsWifiLin = null;
    target.settingsSizeTv = null;
    target.settingsClearLin = null;
    target.settingsGradeTv = null;
    target.settingsMyTv = null;
    target.mSettingsWifiBtn = null;
    target.mSettingsOutTv = null;

    // Listeners are detached through the kept references because the fragment fields were already
    // nulled above.
    viewClearLin.setOnClickListener(null);
    viewClearLin = null;
    viewGradeTv.setOnClickListener(null);
    viewGradeTv = null;
    viewMyTv.setOnClickListener(null);
    viewMyTv = null;
    viewOutTv.setOnClickListener(null);
    viewOutTv = null;
    viewUpgrade.setOnClickListener(null);
    viewUpgrade = null;
  }
}
