/*
 * Connects the views of the bind-choice screen to the activity's fields and sends clicks on the
 * two option texts and the submit button to the activity's single onClick. bind() looks up each
 * required view by id, casts it to the field's type and stores it on the target, attaching a
 * debouncing listener where a click handler is declared. unbind() clears the same six fields.
 */
package com.taldeza.remember.ui.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taldeza.remember.R;
import com.taldeza.remember.widget.TitleBar;

// Generated code from Butter Knife. Do not modify!
public class SelectBindTyActivity$$ViewBinder<T extends com.taldeza.remember.ui.login.activity.SelectBindTyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the inflated layout; the quoted
    // description names the field in that failure message.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.<TitleBar>castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.bind_old_tx, "field 'bindOldTx' and method 'onClick'");
    target.bindOldTx = finder.<TextView>castView(view, R.id.bind_old_tx, "field 'bindOldTx'");
    // The debouncing listener drops rapid repeat taps, so a double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both option texts and the submit button share one handler, so onClick tells them apart by
    // view id.
    view = finder.findRequiredView(source, R.id.bind_new_tx, "field 'bindNewTx' and method 'onClick'");
    target.bindNewTx = finder.<TextView>castView(view, R.id.bind_new_tx, "field 'bindNewTx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.perfect_submit, "field 'perfectSubmit' and method 'onClick'");
    target.perfectSubmit = finder.<Button>castView(view, R.id.perfect_submit, "field 'perfectSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.select_bind_tx, "field 'selectBindTx'");
    target.selectBindTx = finder.<TextView>castView(view, R.id.select_bind_tx, "field 'selectBindTx'");
    view = finder.findRequiredView(source, R.id.bind_type, "field 'bindType'");
    target.bindType = finder.<TextView>castView(view, R.id.bind_type, "field 'bindType'");
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.bindOldTx = null;
    target.bindNewTx = null;
    target.perfectSubmit = null;
    target.selectBindTx = null;
    target.bindType = null;
  }
}
