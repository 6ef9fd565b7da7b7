/*
 * Drives the SMS-code step of binding a phone number to an account. initView pre-fills the phone
 * field and keeps uid from the launching extras. The get-code text asks the presenter for a code,
 * and showCaptcha starts a 60-second countdown once the presenter calls it back. The submit button
 * sends mobile, code and uid to the presenter's login. onLoginSuccess then either finishes login
 * or forwards the same extras, with the old and new account data added, to SelectBindTyActivity.
 */
package com.taldeza.remember.ui.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.taldeza.common.base.BaseSwipeActivity;
import com.taldeza.common.util.ActivityNavigator;
import com.taldeza.common.util.CountdownTimer;
import com.taldeza.remember.R;
import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.bean.User;
import com.taldeza.remember.ui.login.contract.AccountLoginContract;
import com.taldeza.remember.ui.login.model.LoginCodeModel;
import com.taldeza.remember.ui.login.presenter.LoginCodePresenter;
import com.taldeza.remember.util.LoginHelper;
import com.taldeza.remember.util.VerifyHelper;
import com.taldeza.remember.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class BindTyqAccountActivity extends BaseSwipeActivity<LoginCodePresenter, LoginCodeModel> implements AccountLoginContract.AccountLoginView {

    @Bind(R.id.toolbar)
    TitleBar toolbar;
    @Bind(R.id.bind_et_mobile)
    EditText bindEt_Mobile;
    @Bind(R.id.bind_et_code)
    EditText bindEtCode;
    @Bind(R.id.bind_tyq_btn)
    Button bindTyqBtn;
    @Bind(R.id.bind_get_code_tx)
    TextView bindGetCodeTx;
    /**
     * Kept from the launching intent so that onLoginSuccess can pass the original entries onward.
     * getExtras returns null when the activity was started without extras, and initView then
     * throws.
     */
    Bundle extras;
    private String mobile;
    private String uid;
    private String mobileCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_tyq_account;
    }

    @Override
    public void initView() {
        toolbar.setTitle("绑定投友圈账户");
        toolbar.setTitleColor(R.color.color_666);
        setStatusBarColor(R.color.white);
        toolbar.setBackgroundResource(R.drawable.drawable_bottom_border);
        extras = getIntent().getExtras();
        // The empty default leaves the field blank when mobile is missing. uid has no default, so
        // it may stay null and is then sent as a null map value.
        bindEt_Mobile.setText(extras.getString("mobile",""));
        uid = extras.getString("uid");

    }

    @Override
    public void initPresenter() {
        mPresenter.attach(this, mModel);
    }

    @Override
    public void onLoginSuccess(User user) {
        // A switch on a String throws NullPointerException for a null action, and any action other
        // than these two cases does nothing.
        switch (user.getAction()) {
            case "end":
                LoginHelper.onLoginSuccess(mContext, user);
                break;
            case "select_bind":
                // Writes into the bundle received at start, so SelectBindTyActivity gets the
                // original mobile and uid plus both user records serialized as JSON strings.
                extras.putString("old_user_data", JSON.toJSONString(user.getOld_user_data()));
                extras.putString("new_user_data", JSON.toJSONString(user.getNew_user_data()));
                ActivityNavigator.launchWithBundle(mContext, SelectBindTyActivity.class, extras);
                break;
        }
    }

    @Override
    public void showCaptcha(Map<String, String> map) {
        // Shows a 60-second countdown on the get-code text, with the seconds substituted for %s.
        // The countdown starts on this callback, not on the click itself.
        new CountdownTimer(bindGetCodeTx, "%s秒后重试", 60).start();
        showShortToast("验证码发送成功");
    }

    @OnClick({R.id.bind_get_code_tx, R.id.bind_tyq_btn})
    @Override
    public void onClick(View v) {
        // Both fields are read on every click, before the switch, so each branch validates the
        // text as it stands at the moment of the tap.
        mobile = bindEt_Mobile.getText().toString();
        mobileCode = bindEtCode.getText().toString();
        switch (v.getId()) {
            case R.id.bind_get_code_tx:
                // Sending a code needs only the phone number, which must be non-empty and then
                // match the MOBILE rule before loadCaptcha runs.
                VerifyHelper.create().add(mobile, getString(R.string.null_mobile), VerifyHelper.VerifyType.NO_EMPTY)
                        .add(mobile, getString(R.string.error_mobile), VerifyHelper.VerifyType.MOBILE)
                        .verify(new VerifyHelper.VerifyCallback() {
                            @Override
                            public void onSuccess() {
                                MobclickAgent.onEvent(mContext, "bind_tyq_send_mobileCode");
                                mPresenter.loadCaptcha(mobile);
                            }
                        });
                break;
            case R.id.bind_tyq_btn:
                VerifyHelper.create().add(mobile, getString(R.string.null_mobile), VerifyHelper.VerifyType.NO_EMPTY)
                        .add(mobile, getString(R.string.error_mobile), VerifyHelper.VerifyType.MOBILE)
                        .add(mobileCode, getString(R.string.register_null_mobile_code), VerifyHelper.VerifyType.NO_EMPTY)
                        .verify(new VerifyHelper.VerifyCallback() {
                            @Override
                            public void onSuccess() {
                                Map<String, String> maps = new HashMap<>();
                                maps.put("mobile", mobile);
                                maps.put("mobile_code", mobileCode);
                                maps.put("uid", uid);
                                // Shared extra parameters are added last, so any mobile,
                                // mobile_code or uid entry they contain replaces the value entered
                                // here.
                                if (AppConfig.extraParams != null && !AppConfig.extraParams.isEmpty()) {
                                    maps.putAll(AppConfig.extraParams);
                                }
                                mPresenter.login(maps);
                                MobclickAgent.onEvent(mContext, "bind_tyq_submit");
                            }
                        });
                break;
        }
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    public void showToast(String msg) {

    }
}
