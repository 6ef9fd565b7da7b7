/*
 * Binds CalenderActivity's back icon, "today" label and radio group by view id, and sends clicks
 * on the first two to the activity's onClick.
 */
package com.taldeza.remember.ui.calender.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taldeza.remember.R;

public class CalenderActivity$$ViewBinder<T extends CalenderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears in the error thrown when the view id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops a second click that arrives right after the first, then
    // calls target.onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.today, "field 'today' and method 'onClick'");
    target.today = finder.castView(view, R.id.today, "field 'today'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The radio group is only bound here; CalenderActivity attaches its own checked-change
    // listener in initView.
    view = finder.findRequiredView(source, R.id.myRadio, "field 'myRadio'");
    target.myRadio = finder.castView(view, R.id.myRadio, "field 'myRadio'");
  }

  @Override
  public void unbind(T target) {
    // Nulling all three fields drops the references to the views after unbind.
    target.ivBack = null;
    target.today = null;
    target.myRadio = null;
  }
}
