/*
 * Connects PersonInforActivity to its layout. The toolbar, avatar image and name label are found
 * by id and cast into the target's fields. The change-photo row and the save button both get
 * listeners that call the same onClick, which tells them apart by view id. unbind clears only the
 * three field references.
 */
package com.taldeza.remember.ui.personal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taldeza.remember.R;

public class PersonInforActivity$$ViewBinder<T extends PersonInforActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.person_iv_photo, "field 'person_iv_photo'");
    target.person_iv_photo = finder.castView(view, R.id.person_iv_photo, "field 'person_iv_photo'");
    view = finder.findRequiredView(source, R.id.person_tv_name, "field 'person_tv_name'");
    target.person_tv_name = finder.castView(view, R.id.person_tv_name, "field 'person_tv_name'");
    // Both click views are required, so binding fails if either id is missing; neither is stored
    // in a field.
    view = finder.findRequiredView(source, R.id.person_rl_change_photo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.person_btn_save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.person_iv_photo = null;
    target.person_tv_name = null;
  }
}
