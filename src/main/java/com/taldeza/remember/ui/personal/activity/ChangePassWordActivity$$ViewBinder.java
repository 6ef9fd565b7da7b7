/*
 * Connects ChangePassWordActivity to its layout. bind looks up seven required views by id, casts
 * each into the matching activity field, and attaches debounced click listeners to the send-code
 * and complete views. Both listeners forward to the activity's single onClick, and unbind clears
 * the same seven fields.
 */
package com.taldeza.remember.ui.personal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taldeza.remember.R;

public class ChangePassWordActivity$$ViewBinder<T extends ChangePassWordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every id bound here must exist in the inflated view.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.et_tel, "field 'et_tel'");
    target.et_tel = finder.castView(view, R.id.et_tel, "field 'et_tel'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.et_newpw, "field 'et_newpw'");
    target.et_newpw = finder.castView(view, R.id.et_newpw, "field 'et_newpw'");
    view = finder.findRequiredView(source, R.id.et_againpw, "field 'et_againpw'");
    target.et_againpw = finder.castView(view, R.id.et_againpw, "field 'et_againpw'");
    view = finder.findRequiredView(source, R.id.tv_sendcode, "field 'tv_sendcode' and method 'onClick'");
    target.tv_sendcode = finder.castView(view, R.id.tv_sendcode, "field 'tv_sendcode'");
    // Both listeners call the same target.onClick, which tells the two views apart by id; the
    // debouncing base class drops a click that arrives too soon after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_complete, "field 'bt_complete' and method 'onClick'");
    target.bt_complete = finder.castView(view, R.id.bt_complete, "field 'bt_complete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.et_tel = null;
    target.et_code = null;
    target.et_newpw = null;
    target.et_againpw = null;
    target.tv_sendcode = null;
    target.bt_complete = null;
  }
}
