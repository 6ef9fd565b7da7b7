/*
 * Connects PerfectInfoActivity to its layout through ButterKnife. bind looks up each required view
 * by id in source and casts it into the matching target field. For the toolbar, the get-code text,
 * the submit button and the right toolbar text, it also installs a DebouncingOnClickListener that
 * forwards the click to target.onClick. unbind clears the same seven fields.
 */
package com.taldeza.remember.ui.login.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taldeza.remember.R;

public class PerfectInfoActivity$$ViewBinder<T extends PerfectInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in source, so binding
    // stops at the first missing view.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar' and method 'onClick'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // The debouncing listener passes only the accepted click on, together with the clicked view,
    // so onClick can switch on that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three EditText fields get no listener; the activity only reads their text.
    target.perfectUsername = finder.castView(finder.findRequiredView(source, R.id.perfect_username, "field 'perfectUsername'"), R.id.perfect_username, "field 'perfectUsername'");
    target.perfectMobile = finder.castView(finder.findRequiredView(source, R.id.perfect_mobile, "field 'perfectMobile'"), R.id.perfect_mobile, "field 'perfectMobile'");
    view = finder.findRequiredView(source, R.id.perfect_get_code_tx, "field 'perfectGetCodeTx' and method 'onClick'");
    target.perfectGetCodeTx = finder.castView(view, R.id.perfect_get_code_tx, "field 'perfectGetCodeTx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.perfectCode = finder.castView(finder.findRequiredView(source, R.id.perfect_code, "field 'perfectCode'"), R.id.perfect_code, "field 'perfectCode'");
    view = finder.findRequiredView(source, R.id.perfect_submit, "field 'perfectSubmit' and method 'onClick'");
    target.perfectSubmit = finder.castView(view, R.id.perfect_submit, "field 'perfectSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_right_tx, "field 'toolbarRightTx' and method 'onClick'");
    target.toolbarRightTx = finder.castView(view, R.id.toolbar_right_tx, "field 'toolbarRightTx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the activity from holding these views after unbinding; the click
    // listeners set in bind are not removed here.
    target.mToolbar = null;
    target.perfectUsername = null;
    target.perfectMobile = null;
    target.perfectGetCodeTx = null;
    target.perfectCode = null;
    target.perfectSubmit = null;
    target.toolbarRightTx = null;
  }
}
