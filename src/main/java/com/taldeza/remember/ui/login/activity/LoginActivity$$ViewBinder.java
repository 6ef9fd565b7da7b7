/*
 * Connects LoginActivity to its inflated layout. bind looks up fourteen views by resource id,
 * casts each one to the declared field type and stores it on the activity. It also attaches a
 * click listener to seven views, and each listener forwards to the activity's single onClick
 * method. unbind clears the same fourteen fields so the activity no longer holds the views, but it
 * leaves the click listeners on them. bind must run before any of the activity's view fields are
 * read.
 */
package com.taldeza.remember.ui.login.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taldeza.remember.R;

// Generated code from Butter Knife. Do not modify!
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which throws an exception quoting the given description
   * when the id is absent from source. A layout that lacks any of these ids therefore stops
   * binding at that point, and the quoted text only feeds that error message. castView then casts
   * to the field's declared type, so changing a field's type in LoginActivity needs a matching
   * widget in the layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its own
    // lookup and before view is reassigned to the next id.
    View view;
    view = finder.findRequiredView(source, R.id.login_et_username, "field 'loginEtUsername'");
    target.loginEtUsername = finder.castView(view, R.id.login_et_username, "field 'loginEtUsername'");
    view = finder.findRequiredView(source, R.id.login_et_pwd, "field 'loginEtPwd'");
    target.loginEtPwd = finder.castView(view, R.id.login_et_pwd, "field 'loginEtPwd'");
    view = finder.findRequiredView(source, R.id.login_code_edt, "field 'loginCodeEdt'");
    target.loginCodeEdt = finder.castView(view, R.id.login_code_edt, "field 'loginCodeEdt'");
    view = finder.findRequiredView(source, R.id.login_code_img, "field 'loginCodeImg'");
    target.loginCodeImg = finder.castView(view, R.id.login_code_img, "field 'loginCodeImg'");
    view = finder.findRequiredView(source, R.id.login_code_lyt, "field 'loginCodeLyt'");
    target.loginCodeLyt = finder.castView(view, R.id.login_code_lyt, "field 'loginCodeLyt'");
    view = finder.findRequiredView(source, R.id.login_style_normal, "field 'loginStyleNormal'");
    target.loginStyleNormal = finder.castView(view, R.id.login_style_normal, "field 'loginStyleNormal'");
    view = finder.findRequiredView(source, R.id.login_et_username_sms, "field 'loginEtUsernameSms'");
    target.loginEtUsernameSms = finder.castView(view, R.id.login_et_username_sms, "field 'loginEtUsernameSms'");
    // This view is both stored and clickable, so one lookup serves the field assignment and the
    // listener.
    view = finder.findRequiredView(source, R.id.register_get_message_code_edt, "field 'loginTxGetMessageCode' and method 'onClick'");
    target.loginTxGetMessageCode = finder.castView(view, R.id.register_get_message_code_edt, "field 'loginTxGetMessageCode'");
    // DebouncingOnClickListener drops repeated clicks that come too close together before it calls
    // doClick. LoginActivity.onClick adds its own AppUtils.isFastClick check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.login_et_code_sms, "field 'loginEtCodeSms'");
    target.loginEtCodeSms = finder.castView(view, R.id.login_et_code_sms, "field 'loginEtCodeSms'");
    view = finder.findRequiredView(source, R.id.login_style_sms, "field 'loginStyleSms'");
    target.loginStyleSms = finder.castView(view, R.id.login_style_sms, "field 'loginStyleSms'");
    view = finder.findRequiredView(source, R.id.login_selectControl_view, "field 'loginSelectControlView'");
    target.loginSelectControlView = finder.castView(view, R.id.login_selectControl_view, "field 'loginSelectControlView'");
    view = finder.findRequiredView(source, R.id.login_tv_pwd, "field 'login_tv_pwd' and method 'onClick'");
    target.login_tv_pwd = finder.castView(view, R.id.login_tv_pwd, "field 'login_tv_pwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.login_loading, "field 'login_loading'");
    target.login_loading = finder.castView(view, R.id.login_loading, "field 'login_loading'");
    view = finder.findRequiredView(source, R.id.tv_show_content, "field 'tv_show_content'");
    target.tv_show_content = finder.castView(view, R.id.tv_show_content, "field 'tv_show_content'");
    // The last five ids are looked up only to attach a listener. No field holds them, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.login_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.login_tv_weixin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.login_tyq, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.login_tv_register, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Sets to null exactly the fields that bind assigned. The click listeners stay on the views and
   * still reach target through the captured reference.
   */
  @Override public void unbind(T target) {
    target.loginEtUsername = null;
    target.loginEtPwd = null;
    target.loginCodeEdt = null;
    target.loginCodeImg = null;
    target.loginCodeLyt = null;
    target.loginStyleNormal = null;
    target.loginEtUsernameSms = null;
    target.loginTxGetMessageCode = null;
    target.loginEtCodeSms = null;
    target.loginStyleSms = null;
    target.loginSelectControlView = null;
    target.login_tv_pwd = null;
    target.login_loading = null;
    target.tv_show_content = null;
  }
}
