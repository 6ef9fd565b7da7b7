/*
 * Connects CollectFragment's view fields to the views of its layout and wires its click handling.
 * bind looks up ten views by resource id and casts each one into the matching field on the target.
 * The three navigation views also get a debouncing listener that forwards each click to the
 * target's single onClick method, which tells them apart by view id. unbind clears the same ten
 * fields, so bind must run before the fragment uses any of them.
 */
package com.taldeza.remember.ui.calender.activity.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jeek.calendar.widget.calendar.month.MonthCalendarView;
import com.taldeza.common.commonwidget.LoadingTip;
import com.taldeza.remember.R;
import com.taldeza.remember.ui.calender.view.ScrollNavLayout;

public class CollectFragment$$ViewBinder<T extends CollectFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, so every id bound here must exist
    // in the inflated layout. The quoted text only names the field in that failure message.
    view = finder.findRequiredView(source, R.id.mcvCalendar, "field 'calender'");
    target.calender = finder.castView(view, R.id.mcvCalendar, "field 'calender'");
    view = finder.findRequiredView(source, R.id.pre_action, "field 'preAction' and method 'onClick'");
    target.preAction = finder.castView(view, R.id.pre_action, "field 'preAction'");
    // The listener goes on the view that was just found for pre_action, because the local view
    // variable is reused. Keep the find, cast and listener steps together and in this order. The
    // debouncing wrapper drops rapid repeat clicks before calling target.onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.today, "field 'today' and method 'onClick'");
    target.today = finder.castView(view, R.id.today, "field 'today'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.next_action, "field 'nextAction' and method 'onClick'");
    target.nextAction = finder.castView(view, R.id.next_action, "field 'nextAction'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.recycleView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycleView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.des_all, "field 'des_all'");
    target.des_all = finder.castView(view, R.id.des_all, "field 'des_all'");
    view = finder.findRequiredView(source, R.id.des_income, "field 'des_income'");
    target.des_income = finder.castView(view, R.id.des_income, "field 'des_income'");
    view = finder.findRequiredView(source, R.id.middle_view, "field 'desLayout'");
    target.desLayout = finder.castView(view, R.id.middle_view, "field 'desLayout'");
    view = finder.findRequiredView(source, R.id.nav_layout, "field 'navLayout'");
    target.navLayout = finder.castView(view, R.id.nav_layout, "field 'navLayout'");
  }

  /**
   * Nulls every field that bind set, so the fragment keeps no view references after unbinding. The
   * click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.calender = null;
    target.preAction = null;
    target.today = null;
    target.nextAction = null;
    target.recyclerView = null;
    target.loadedTip = null;
    target.des_all = null;
    target.des_income = null;
    target.desLayout = null;
    target.navLayout = null;
  }
}
