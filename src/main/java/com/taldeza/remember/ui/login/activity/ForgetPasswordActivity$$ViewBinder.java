/*
 * Binds ForgetPasswordActivity's views and click handling to the inflated layout for ButterKnife.
 * bind looks up each required view by id in source through the Finder, casts it into the matching
 * field of target, and attaches listeners that forward clicks on the get-code text and the submit
 * view to the single target.onClick. unbind sets the six view fields back to null, so the activity
 * must not read them after that call.
 */
package com.taldeza.remember.ui.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taldeza.remember.R;
import com.taldeza.remember.widget.TitleBar;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from source, and the quoted text names the
        // field or method in that failure message, so a layout without any of these ids stops
        // binding.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.forget_mobile, "field 'forgetMobile'");
        target.forgetMobile = finder.castView(view, R.id.forget_mobile, "field 'forgetMobile'");
        view = finder.findRequiredView(source, R.id.forget_get_code_tx, "field 'forgetGetCodeTx' and method 'onClick'");
        target.forgetGetCodeTx = finder.castView(view, R.id.forget_get_code_tx, "field 'forgetGetCodeTx'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.forget_code, "field 'forgetCode'");
        target.forgetCode = finder.castView(view, R.id.forget_code, "field 'forgetCode'");
        view = finder.findRequiredView(source, R.id.forget_login_pwd, "field 'forgetLoginPwd'");
        target.forgetLoginPwd = finder.castView(view, R.id.forget_login_pwd, "field 'forgetLoginPwd'");
        view = finder.findRequiredView(source, R.id.forget_confirm_psw, "field 'forgetConfirmPsw'");
        target.forgetConfirmPsw = finder.castView(view, R.id.forget_confirm_psw, "field 'forgetConfirmPsw'");
        // Only a listener is attached here: the submit view has no field in the activity, so
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.forget_submit, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears only the fields; the click listeners set in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.mToolbar = null;
        target.forgetMobile = null;
        target.forgetGetCodeTx = null;
        target.forgetCode = null;
        target.forgetLoginPwd = null;
        target.forgetConfirmPsw = null;
    }
}
