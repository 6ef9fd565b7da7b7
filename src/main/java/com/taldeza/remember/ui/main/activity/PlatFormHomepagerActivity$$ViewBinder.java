/*
 * Binds the views of a PlatFormHomepagerActivity layout into that activity's fields and wires two
 * of them to its onClick. It uses ButterKnife's Finder to look up each id in the source and cast
 * the view to the field's type. bind must run after the layout exists, because every lookup is
 * required. unbind later clears the same fields. The string passed with each lookup only names the
 * field or method in the failure message.
 */
package com.taldeza.remember.ui.main.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taldeza.remember.R;
import com.taldeza.remember.ui.capital.view.DisableViewPaper;
import com.sevenheaven.segmentcontrol.SegmentControl;

@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public class PlatFormHomepagerActivity$$ViewBinder<T extends com.taldeza.remember.ui.main.activity.PlatFormHomepagerActivity> implements ButterKnife.ViewBinder<T> {
  // Each view is looked up by id and assigned straight into the target's package-visible field. If
  // a field is renamed, made private or given a type the view can't be cast to, this class breaks
  // as well as the activity.
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is kept so the same instance gets both the field assignment and the click
    // listener. A missing id here stops binding at this point, with an error that names both the
    // field and the method.
    view = finder.findRequiredView(source, R.id.main_iv_finish, "field 'main_iv_finish' and method 'onClick'");
    target.main_iv_finish = finder.castView(view, R.id.main_iv_finish, "field 'main_iv_finish'");
    // Clicks go through ButterKnife's debouncing listener, which drops a repeat click that arrives
    // before it re-enables. It then forwards the clicked view to onClick, where the view id picks
    // the action.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    target.tv_platform_title = finder.castView(finder.findRequiredView(source, R.id.tv_platform_title, "field 'tv_platform_title'"), R.id.tv_platform_title, "field 'tv_platform_title'");
    view = finder.findRequiredView(source, R.id.main_iv_message, "field 'main_iv_message' and method 'onClick'");
    target.main_iv_message = finder.castView(view, R.id.main_iv_message, "field 'main_iv_message'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    target.tv_title = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    target.tv_daishou_money = finder.castView(finder.findRequiredView(source, R.id.tv_daishou_money, "field 'tv_daishou_money'"), R.id.tv_daishou_money, "field 'tv_daishou_money'");
    target.tv_1 = finder.castView(finder.findRequiredView(source, R.id.tv_1, "field 'tv_1'"), R.id.tv_1, "field 'tv_1'");
    target.tv_2 = finder.castView(finder.findRequiredView(source, R.id.tv_2, "field 'tv_2'"), R.id.tv_2, "field 'tv_2'");
    target.tv_3 = finder.castView(finder.findRequiredView(source, R.id.tv_3, "field 'tv_3'"), R.id.tv_3, "field 'tv_3'");
    target.tv_4 = finder.castView(finder.findRequiredView(source, R.id.tv_4, "field 'tv_4'"), R.id.tv_4, "field 'tv_4'");
    target.tv_5 = finder.castView(finder.findRequiredView(source, R.id.tv_5, "field 'tv_5'"), R.id.tv_5, "field 'tv_5'");
    target.tv_6 = finder.castView(finder.findRequiredView(source, R.id.tv_6, "field 'tv_6'"), R.id.tv_6, "field 'tv_6'");
    target.tv_7 = finder.castView(finder.findRequiredView(source, R.id.tv_7, "field 'tv_7'"), R.id.tv_7, "field 'tv_7'");
    // Required lookups run in order, so a missing id stops binding at that view and leaves the
    // fields after it unset.
    target.segmentControl = finder.castView(finder.findRequiredView(source, R.id.segment_control, "field 'segmentControl'"), R.id.segment_control, "field 'segmentControl'");
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.main_ll_title_bar, "field 'mToolbar'"), R.id.main_ll_title_bar, "field 'mToolbar'");
    target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'"), R.id.viewpager, "field 'mViewPager'");
    target.appBarLayout = finder.castView(finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'"), R.id.appbar, "field 'appBarLayout'");
    // The field named coordinatorLayout receives the view with id collapsing_toolbar_layout, and
    // its declared type in the activity decides what castView must produce.
    target.coordinatorLayout = finder.castView(finder.findRequiredView(source, R.id.collapsing_toolbar_layout, "field 'coordinatorLayout'"), R.id.collapsing_toolbar_layout, "field 'coordinatorLayout'");
    target.root_layout = finder.castView(finder.findRequiredView(source, R.id.root_layout, "field 'root_layout'"), R.id.root_layout, "field 'root_layout'");
  }

  // Clears the 18 fields set in bind so the activity no longer holds the views; the click
  // listeners set in bind stay on the views.
  @Override public void unbind(T target) {
    target.main_iv_finish = null;
    target.tv_platform_title = null;
    target.main_iv_message = null;
    target.tv_title = null;
    target.tv_daishou_money = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.tv_4 = null;
    target.tv_5 = null;
    target.tv_6 = null;
    target.tv_7 = null;
    target.segmentControl = null;
    target.mToolbar = null;
    target.mViewPager = null;
    target.appBarLayout = null;
    target.coordinatorLayout = null;
    target.root_layout = null;
  }
}
