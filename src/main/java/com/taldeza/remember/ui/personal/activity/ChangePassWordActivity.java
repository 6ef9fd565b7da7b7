/*
 * Screen for changing the password with a verification code. The phone number arrives in the
 * launching intent, the send-code view asks the presenter to send a code, and the complete view
 * validates the inputs before handing them to the presenter as a map. Results come back through
 * the PhoneCodeView callbacks, where a successful send starts a countdown on the send-code view.
 * The presenter must be attached in initData before any click reaches it.
 */
package com.taldeza.remember.ui.personal.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.taldeza.common.util.CountdownTimer;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.common.base.BaseSwipeActivity;
import com.taldeza.remember.R;
import com.taldeza.remember.ui.login.contract.PhoneCodeContract;
import com.taldeza.remember.ui.login.model.AuthCodeModel;
import com.taldeza.remember.ui.login.presenter.AuthCodePresenter;
import com.taldeza.remember.util.VerifyHelper;
import com.taldeza.remember.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class ChangePassWordActivity extends BaseSwipeActivity<AuthCodePresenter, AuthCodeModel> implements PhoneCodeContract.PhoneCodeView {

    @Bind(R.id.toolbar)
    TitleBar toolbar;
    @Bind(R.id.et_tel)
    TextView et_tel;
    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.et_newpw)
    EditText et_newpw;
    @Bind(R.id.et_againpw)
    EditText et_againpw;
    @Bind(R.id.tv_sendcode)
    TextView tv_sendcode;
    @Bind(R.id.bt_complete)
    TextView bt_complete;

    /**
     * Copies of the three inputs, refreshed from the fields at the start of every click, including
     * send-code clicks.
     */
    private String verifyCode;
    private String newPassword;
    private String confirmPassword;
    /**
     * Full number from the intent; it stays null when the extra is missing, and is passed as-is to
     * sendCode and into the params map.
     */
    private String phone;
    /**
     * Reused across submissions; each successful validation overwrites the same four keys, so no
     * stale entries build up.
     */
    private Map<String, String> params = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_pass_word;
    }

    @Override
    public void initData() {
        mPresenter.attach(this, mModel);
    }

    @Override
    public void initView() {
        // 初始化toolbar
        toolbar.setTitle("修改密码");
        toolbar.setTitleColor(R.color.color_666);
        setStatusBarColor(R.color.white);
        toolbar.setBackgroundResource(R.drawable.drawable_bottom_border);
        // 获取注册手机
        Intent intent = getIntent();
        if(intent!=null){
            phone = intent.getStringExtra("key");
        }
        if (!TextUtils.isEmpty(phone)) {
            // Masks the middle four digits, e.g. 12345678901 becomes 123****8901; a non-empty
            // number shorter than 7 characters makes substring throw.
            et_tel.setText(phone.substring(0,3)+"****"+phone.substring(7));
        }

    }
    @OnClick({R.id.tv_sendcode,R.id.bt_complete})
    @Override
    public void onClick(View v) {
        verifyCode = et_code.getText().toString();
        newPassword = et_newpw.getText().toString();
        confirmPassword = et_againpw.getText().toString();
        switch (v.getId()) {
            case R.id.tv_sendcode:
                //发送验证码
                VerifyHelper.create()
                        .verify(new VerifyHelper.VerifyCallback() {
                            @Override
                            public void onSuccess() {
                                mPresenter.sendCode(phone);
                            }
                        });
                break;
            case R.id.bt_complete:
                // 点击完成
                VerifyHelper.create()
                        .add(verifyCode, getString(R.string.register_null_mobile_code), VerifyHelper.VerifyType.NO_EMPTY)
                        .add(newPassword, getString(R.string.null_change_password), VerifyHelper.VerifyType.NO_EMPTY)
                        .add(confirmPassword, getString(R.string.null_change_password), VerifyHelper.VerifyType.NO_EMPTY)
                        .add(newPassword.equals(confirmPassword), getString(R.string.error_login_pwd), VerifyHelper.VerifyType.TRUE)
                        .verify(new VerifyHelper.VerifyCallback() {
                            @Override
                            public void onSuccess() {
                                // The two password copies go out under separate keys, so the
                                // request carries both entries.
                                params.put("mobile", phone);
                                params.put("code", verifyCode);
                                params.put("newpasswd1", newPassword);
                                params.put("newpasswd2", confirmPassword);
                                mPresenter.queryAccounts(params);
                            }
                        });
                break;
        }
    }

    @Override
    public void showLoading(String s) {
        
    }

    @Override
    public void hideLoading() {
        
    }

    @Override
    public void showError(String s) {
        
    }

    @Override
    public void onSendCodeSuccess(String s) {
        // Starts a CountdownTimer on the send-code view with a count of 60 and the "%s秒后重试" text
        // pattern.
        new CountdownTimer(tv_sendcode, "%s秒后重试", 60).start();
        showShortToast("验证码发送成功");
    }

    @Override
    public void onSendCodeError(String s) {
        ToastUtils.show("修改成功");
        finish();
    }
}
