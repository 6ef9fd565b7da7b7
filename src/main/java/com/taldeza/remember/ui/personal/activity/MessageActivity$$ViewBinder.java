/*
 * Binds MessageActivity's toolbar and four text views from the layout by id, and routes clicks on
 * the two reminder rows to the activity's onClick through debounced listeners.
 */
package com.taldeza.remember.ui.personal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taldeza.remember.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_msg1, "field 'tv_msg1'");
    target.tv_msg1 = finder.castView(view, R.id.tv_msg1, "field 'tv_msg1'");
    view = finder.findRequiredView(source, R.id.tv_msg2, "field 'tv_msg2'");
    target.tv_msg2 = finder.castView(view, R.id.tv_msg2, "field 'tv_msg2'");
    view = finder.findRequiredView(source, R.id.tv_sys_content, "field 'tv_sys_content'");
    target.tv_sys_content = finder.castView(view, R.id.tv_sys_content, "field 'tv_sys_content'");
    // The row views only get listeners and are not stored in fields, which is why unbind clears
    // five fields rather than seven.
    view = finder.findRequiredView(source, R.id.rl_back_warn, "method 'onClick'");
    // Both rows share target.onClick, which branches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_system_warn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the activity from holding the views after unbind; the row listeners
    // set in bind are left in place.
    target.toolbar = null;
    target.tv_content = null;
    target.tv_msg1 = null;
    target.tv_msg2 = null;
    target.tv_sys_content = null;
  }
}
