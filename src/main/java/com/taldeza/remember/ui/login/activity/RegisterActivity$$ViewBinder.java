/*
 * Connects RegisterActivity to its layout through ButterKnife. bind finds each of the ten required
 * views by id in source and casts it into the matching field; unbind sets the same ten fields back
 * to null. The image code, the send-code text, the submit button and the agreement text also get a
 * DebouncingOnClickListener. It forwards the click to target.onClick, which switches on the view
 * id.
 */
package com.taldeza.remember.ui.login.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taldeza.remember.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view holds the looked-up view only for the four clickable ids, because the listener is set
    // on it after the cast.
    View view;
    // castView casts to the declared field type, so the toolbar id must be a TitleBar in the
    // layout. A missing id or a wrong type fails with the quoted description.
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.registerUsername = finder.castView(finder.findRequiredView(source, R.id.register_username, "field 'registerUsername'"), R.id.register_username, "field 'registerUsername'");
    // A click on the image code reaches onClick, which loads a fresh image and a new uniqueNum.
    view = finder.findRequiredView(source, R.id.register_img_code, "field 'registerImgCode' and method 'onClick'");
    target.registerImgCode = finder.castView(view, R.id.register_img_code, "field 'registerImgCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.registerImgCodeEdt = finder.castView(finder.findRequiredView(source, R.id.register_img_code_edt, "field 'registerImgCodeEdt'"), R.id.register_img_code_edt, "field 'registerImgCodeEdt'");
    target.registerMobile = finder.castView(finder.findRequiredView(source, R.id.register_mobile, "field 'registerMobile'"), R.id.register_mobile, "field 'registerMobile'");
    target.registerMobileCode = finder.castView(finder.findRequiredView(source, R.id.register_mobile_code, "field 'registerMobileCode'"), R.id.register_mobile_code, "field 'registerMobileCode'");
    view = finder.findRequiredView(source, R.id.register_send_code, "field 'registerSendCode' and method 'onClick'");
    target.registerSendCode = finder.castView(view, R.id.register_send_code, "field 'registerSendCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the other EditText fields, the password box gets no listener; the activity reads its
    // text only on clicks.
    target.registerPwd = finder.castView(finder.findRequiredView(source, R.id.register_pwd, "field 'registerPwd'"), R.id.register_pwd, "field 'registerPwd'");
    view = finder.findRequiredView(source, R.id.register_submit, "field 'registerSubmit' and method 'onClick'");
    target.registerSubmit = finder.castView(view, R.id.register_submit, "field 'registerSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_Agreement, "field 'registerAgreement' and method 'onClick'");
    target.registerAgreement = finder.castView(view, R.id.register_Agreement, "field 'registerAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, so activity code that touches them fails until bind runs
    // again.
    target.toolbar = null;
    target.registerUsername = null;
    target.registerImgCode = null;
    target.registerImgCodeEdt = null;
    target.registerMobile = null;
    target.registerMobileCode = null;
    target.registerSendCode = null;
    target.registerPwd = null;
    target.registerSubmit = null;
    target.registerAgreement = null;
  }
}
