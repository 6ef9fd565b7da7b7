/*
 * Connects MainFragment's annotated view fields and its click handler to the inflated layout. bind
 * looks up each view by id in source, casts it to the field's type and assigns it. unbind clears
 * the same ten fields. Four of the views forward clicks to the fragment's one onClick. Adding a
 * bound field or click binding therefore means changing bind, unbind and the fragment's
 * annotations together.
 */
package com.taldeza.remember.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taldeza.common.commonwidget.LoadingTip;
import com.taldeza.irecyclerview.IRecyclerView;
import com.taldeza.remember.R;
import com.taldeza.remember.widget.DrawableCenterTextView;
import com.taldeza.remember.widget.RightPointImageView;

public class MainFragment$$ViewBinder<T extends com.taldeza.remember.ui.main.fragment.MainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports an error naming the quoted field when the id is absent from source,
    // so every view bound here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.main_ll_title_bar, "field 'll_title_bar'");
    target.ll_title_bar = (LinearLayout) finder.castView(view, R.id.main_ll_title_bar, "field 'll_title_bar'");
    view = finder.findRequiredView(source, R.id.main_iv_message, "field 'main_iv_message' and method 'onClick'");
    target.main_iv_message = (RightPointImageView) finder.castView(view, R.id.main_iv_message, "field 'main_iv_message'");
    // Clicks pass through a debouncing listener, which drops repeats that arrive in quick
    // succession. They then reach the shared target.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycleView, "field 'recyclerView'");
    target.recyclerView = (IRecyclerView) finder.castView(view, R.id.recycleView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = (LoadingTip) finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.main_tv_write, "field 'main_tv_write' and method 'onClick'");
    target.main_tv_write = (DrawableCenterTextView) finder.castView(view, R.id.main_tv_write, "field 'main_tv_write'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_top_img, "field 'main_top_img'");
    target.main_top_img = (ImageView) finder.castView(view, R.id.main_top_img, "field 'main_top_img'");
    view = finder.findRequiredView(source, R.id.rl_main_write, "field 'rl_main_write'");
    target.rl_main_write = (RelativeLayout) finder.castView(view, R.id.rl_main_write, "field 'rl_main_write'");
    view = finder.findRequiredView(source, R.id.main_iv_activity, "field 'main_iv_activity' and method 'onClick'");
    // No cast is needed because this field and the two bound after it are declared as plain View.
    target.main_iv_activity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is also routed to onClick, but the fragment's showCheckResult later replaces this
    // listener with its own.
    view = finder.findRequiredView(source, R.id.main_suspension_img, "field 'main_suspension_img' and method 'onClick'");
    target.main_suspension_img = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_tips, "field 'rl_tips'");
    target.rl_tips = view;
  }

  @Override
  public void unbind(T target) {
    // Nulls each reference set in bind. The click listeners attached in bind stay on the views
    // themselves.
    target.ll_title_bar = null;
    target.main_iv_message = null;
    target.recyclerView = null;
    target.loadedTip = null;
    target.main_tv_write = null;
    target.main_top_img = null;
    target.rl_main_write = null;
    target.main_iv_activity = null;
    target.main_suspension_img = null;
    target.rl_tips = null;
  }
}
