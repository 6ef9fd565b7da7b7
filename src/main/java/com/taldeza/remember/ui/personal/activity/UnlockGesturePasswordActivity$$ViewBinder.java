/*
 * Connects the two header views of UnlockGesturePasswordActivity to its fields: bind looks each
 * one up by id and casts it into the target, and unbind drops both references.
 */
package com.taldeza.remember.ui.personal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taldeza.remember.R;

public class UnlockGesturePasswordActivity$$ViewBinder<T extends UnlockGesturePasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Both lookups use findRequiredView, so a layout without either id fails here instead of leaving
   * a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gesturepwd_unlock_face, "field 'gesturepwdUnlockFace'");
    target.gesturepwdUnlockFace = finder.castView(view, R.id.gesturepwd_unlock_face, "field 'gesturepwdUnlockFace'");
    view = finder.findRequiredView(source, R.id.gesturepwd_unlock_text, "field 'gesturepwdUnlockText'");
    target.gesturepwdUnlockText = finder.castView(view, R.id.gesturepwd_unlock_text, "field 'gesturepwdUnlockText'");
  }

  /**
   * Nulls both fields so the target holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.gesturepwdUnlockFace = null;
    target.gesturepwdUnlockText = null;
  }
}
