/*
 * Connects MainActivity's annotated fields and its click handler to views in the inflated layout.
 * bind looks up each required view by id, casts it to the field's declared type and stores it on
 * the target. For the clickable ids it installs a debounced listener that forwards every click to
 * target.onClick, which switches on the view id. unbind clears only the seven view fields and
 * leaves the listeners on their views. Because unbind leaves those fields null, image callbacks in
 * MainActivity test for null.
 */
package com.taldeza.remember.ui.main.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taldeza.remember.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a text naming the field or method it serves, so a missing id fails with a
   * message saying which binding broke; every id bound here is required, none optional.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_content, "field 'fragment_content'");
    target.fragment_content = finder.castView(view, R.id.fragment_content, "field 'fragment_content'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    // This id is both stored in a field and made clickable, so the one view found here serves both
    // the cast and the listener.
    view = finder.findRequiredView(source, R.id.draw_mine_loginout, "field 'draw_mine_loginout' and method 'onClick'");
    target.draw_mine_loginout = finder.castView(view, R.id.draw_mine_loginout, "field 'draw_mine_loginout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_login_int, "field 'll_login_int' and method 'onClick'");
    target.ll_login_int = finder.castView(view, R.id.ll_login_int, "field 'll_login_int'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_login_out, "field 'll_login_out' and method 'onClick'");
    target.ll_login_out = finder.castView(view, R.id.ll_login_out, "field 'll_login_out'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.draw_mine_image, "field 'draw_mine_image'");
    target.draw_mine_image = finder.castView(view, R.id.draw_mine_image, "field 'draw_mine_image'");
    view = finder.findRequiredView(source, R.id.draw_mine_name, "field 'draw_mine_name'");
    target.draw_mine_name = finder.castView(view, R.id.draw_mine_name, "field 'draw_mine_name'");
    // From here on the ids have no field, only a click handler; each view is looked up solely to
    // attach its listener.
    view = finder.findRequiredView(source, R.id.draw_mine_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.draw_mine_account, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.draw_mine_kefu, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.draw_mine_mock, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.draw_mine_about_us, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls the same fields bind set; click listeners are not removed here.
   */
  @Override public void unbind(T target) {
    target.fragment_content = null;
    target.drawerLayout = null;
    target.draw_mine_loginout = null;
    target.ll_login_int = null;
    target.ll_login_out = null;
    target.draw_mine_image = null;
    target.draw_mine_name = null;
  }
}
