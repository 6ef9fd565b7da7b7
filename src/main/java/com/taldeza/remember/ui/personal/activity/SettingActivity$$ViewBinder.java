/*
 * Binds the SettingActivity layout's views to its fields and routes five clickable views to the
 * activity's onClick. Four views are stored in fields. The push and lock images both get a field
 * and a listener. The arouse, update-version and about-us views get only a listener and are never
 * stored. bind must run against a layout that contains all eight ids, because each lookup is
 * required. unbind nulls just the four fields and leaves the listeners on the views.
 */
package com.taldeza.remember.ui.personal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taldeza.remember.R;
import com.taldeza.remember.widget.TitleBar;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.setting_lock_pwd, "field 'settingLockPwd'");
    target.settingLockPwd = finder.castView(view, R.id.setting_lock_pwd, "field 'settingLockPwd'");
    view = finder.findRequiredView(source, R.id.setting_jpush_img, "field 'settingJpushImg' and method 'onClick'");
    target.settingJpushImg = finder.castView(view, R.id.setting_jpush_img, "field 'settingJpushImg'");
    // Every listener forwards to the same target.onClick, which tells the views apart by
    // v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_lock_img, "field 'settingLockImg' and method 'onClick'");
    target.settingLockImg = finder.castView(view, R.id.setting_lock_img, "field 'settingLockImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // No field is bound here, so the description names only the method.
    view = finder.findRequiredView(source, R.id.setting_arouse, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_update_version, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_about_us, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are cleared. Click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.settingLockPwd = null;
    target.settingJpushImg = null;
    target.settingLockImg = null;
  }
}
