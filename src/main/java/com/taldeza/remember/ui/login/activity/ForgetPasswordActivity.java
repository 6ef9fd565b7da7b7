/*
 * Lets a user reset a forgotten password by phone: one screen collects the mobile number, an SMS
 * code and the new password twice. Both clickable views go to onClick, which re-reads all four
 * inputs, checks the ones the chosen action needs through VerifyHelper, and from its onSuccess
 * callback calls the presenter: sendCode for a code request, queryAccounts with a four-entry map
 * for submission. The presenter answers through the PhoneCodeView callbacks below, and a sent code
 * turns the get-code text into a countdown.
 */
package com.taldeza.remember.ui.login.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.taldeza.common.base.BaseSwipeActivity;
import com.taldeza.common.util.CountdownTimer;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.remember.R;
import com.taldeza.remember.ui.login.contract.PhoneCodeContract;
import com.taldeza.remember.ui.login.model.AuthCodeModel;
import com.taldeza.remember.ui.login.presenter.AuthCodePresenter;
import com.taldeza.remember.util.VerifyHelper;
import com.taldeza.remember.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码界面
 */

public class ForgetPasswordActivity extends BaseSwipeActivity<AuthCodePresenter,AuthCodeModel> implements PhoneCodeContract.PhoneCodeView {
    @Bind(R.id.toolbar)
    TitleBar mToolbar;
    @Bind(R.id.forget_mobile)
    EditText forgetMobile;
    @Bind(R.id.forget_get_code_tx)
    TextView forgetGetCodeTx;
    @Bind(R.id.forget_code)
    EditText forgetCode;
    @Bind(R.id.forget_login_pwd)
    EditText forgetLoginPwd;
    @Bind(R.id.forget_confirm_psw)
    EditText forgetConfirmPsw;

    /**
     * Copies of the four inputs, overwritten on every click so the verify callbacks read the text
     * as it was at that click.
     */
    private String mobile;
    private String mobileCode;
    private String newPassword;
    private String confirmPassword;
    /**
     * Reused across submissions; each successful submit overwrites the same four keys, so entries
     * never pile up.
     */
    private Map<String, String> requestParams = new HashMap<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_forgetpsd;
    }

    @Override
    public void initPresenter() {
        // Links the presenter to this activity as its view and to the model it works through; the
        // callbacks on this class rely on that link.
        mPresenter.attach(this, mModel);
    }

    @Override
    public void initView() {
        mToolbar.setTitle("忘记密码");
        mToolbar.setTitleColor(R.color.color_666);
        setStatusBarColor(R.color.white);
        mToolbar.setBackgroundColor(Color.WHITE);
    }

    public void onSubmitFailed(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    public void onSendCodeFailed(String msg) {

    }

    @OnClick({R.id.forget_get_code_tx, R.id.forget_submit})
    @Override
    public void onClick(View v) {
        // All four fields are read whatever was clicked, so newPassword is never null when equals
        // runs below; an empty field gives an empty string.
        mobile = forgetMobile.getText().toString();
        mobileCode = forgetCode.getText().toString();
        newPassword = forgetLoginPwd.getText().toString();
        confirmPassword = forgetConfirmPsw.getText().toString();
        switch (v.getId()) {
            case R.id.forget_get_code_tx:
                // Each rule carries its own message: null_mobile for an empty number, error_mobile
                // for a bad format.
                VerifyHelper.create()
                        .add(mobile, getString(R.string.null_mobile), VerifyHelper.VerifyType.NO_EMPTY)
                        .add(mobile, getString(R.string.error_mobile), VerifyHelper.VerifyType.MOBILE)
                        .verify(new VerifyHelper.VerifyCallback() {
                            @Override
                            public void onSuccess() {
                                MobclickAgent.onEvent(mContext, "forget_send_mobileCode");
                                mPresenter.sendCode(mobile);
                            }
                        });
                break;
            case R.id.forget_submit:
                // The password match is computed at click time and passed as a boolean under TRUE;
                // for example, "abc" against "abd" gives false, which carries the error_login_pwd
                // message.
                VerifyHelper.create()
                        .add(mobile, getString(R.string.null_mobile), VerifyHelper.VerifyType.NO_EMPTY)
                        .add(mobile, getString(R.string.error_mobile), VerifyHelper.VerifyType.MOBILE)
                        .add(mobileCode, getString(R.string.register_null_mobile_code), VerifyHelper.VerifyType.NO_EMPTY)
                        .add(newPassword, getString(R.string.null_login_password), VerifyHelper.VerifyType.NO_EMPTY)
                        .add(confirmPassword, getString(R.string.null_login_password), VerifyHelper.VerifyType.NO_EMPTY)
                        .add(newPassword.equals(confirmPassword), getString(R.string.error_login_pwd), VerifyHelper.VerifyType.TRUE)
                        .verify(new VerifyHelper.VerifyCallback() {
                            @Override
                            public void onSuccess() {
                                // Both password copies go into the map even though they were
                                // already checked equal.
                                requestParams.put("mobile", mobile);
                                requestParams.put("code", mobileCode);
                                requestParams.put("newpasswd1", newPassword);
                                requestParams.put("newpasswd2", confirmPassword);
                                MobclickAgent.onEvent(mContext, "forget_submit");
                                mPresenter.queryAccounts(requestParams);
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public void onSendCodeSuccess(String msg) {
        // The CountdownTimer is handed the get-code text view, a format with one %s slot and 60,
        // and the success toast follows.
        new CountdownTimer(forgetGetCodeTx, "%s秒后重试", 60).start();
        showShortToast("验证码发送成功");
    }

    @Override
    public void onSendCodeError(String msg) {
        ToastUtils.show("修改成功");
        finish();
    }
}
