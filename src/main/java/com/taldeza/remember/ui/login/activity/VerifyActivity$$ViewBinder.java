/*
 * Connects the captcha screen's views to VerifyActivity's fields. bind() looks up and casts the
 * title bar, the captcha image, the refresh text, the input field and the verify button. It routes
 * clicks on the refresh text and the verify button to the activity's onClick. unbind() clears all
 * five fields.
 */
package com.taldeza.remember.ui.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taldeza.remember.R;
import com.taldeza.remember.widget.TitleBar;

// Generated code from Butter Knife. Do not modify!
public class VerifyActivity$$ViewBinder<T extends com.taldeza.remember.ui.login.activity.VerifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.<TitleBar>castView(view, R.id.toolbar, "field 'toolbar'");
    // The image view is bound without a listener; the activity loads the captcha into it.
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.<ImageView>castView(view, R.id.iv_icon, "field 'iv_icon'");
    // The refresh text is both a field and a click source, so its listener calls the shared
    // onClick.
    view = finder.findRequiredView(source, R.id.tv_change, "field 'tv_change' and method 'onClick'");
    target.tv_change = finder.<TextView>castView(view, R.id.tv_change, "field 'tv_change'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.<EditText>castView(view, R.id.et_content, "field 'et_content'");
    // The verify button uses the same onClick; the activity tells it apart from the refresh text
    // by view id.
    view = finder.findRequiredView(source, R.id.bu_verify, "field 'bu_verify' and method 'onClick'");
    target.bu_verify = finder.<Button>castView(view, R.id.bu_verify, "field 'bu_verify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.iv_icon = null;
    target.tv_change = null;
    target.et_content = null;
    target.bu_verify = null;
  }
}
