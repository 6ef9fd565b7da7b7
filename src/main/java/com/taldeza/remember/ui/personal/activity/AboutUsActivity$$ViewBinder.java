/*
 * Binds AboutUsActivity's views for ButterKnife. bind finds the title bar and the version text by
 * id, casts them onto the activity's fields and routes update-button clicks to the activity's
 * onClick. unbind clears the two fields.
 */
package com.taldeza.remember.ui.personal.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taldeza.remember.R;
import com.taldeza.remember.widget.TitleBar;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.toolbar = (TitleBar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.about_us_tv_code = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.about_us_tv_code, "field 'about_us_tv_code'"), R.id.about_us_tv_code, "field 'about_us_tv_code'");
    View view;
    // findRequiredView throws if the id is missing. DebouncingOnClickListener drops clicks that
    // arrive before a pending click has been handled.
    view = (View) finder.findRequiredView(source, R.id.about_us_btn_update, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The update button's click listener is not removed here and still refers to the target.
    target.toolbar = null;
    target.about_us_tv_code = null;
  }
}
