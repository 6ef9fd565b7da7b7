/*
 * Completes account info by phone: the user types a username, a mobile number and an SMS code. A
 * code is requested through mPresenter.getBindInfo, and the form is submitted through
 * mPresenter.login. The click handler reads the boxes into fields and runs VerifyHelper checks,
 * and the presenter is called only from their onSuccess callbacks. The presenter answers through
 * showBindInfo, which starts the resend countdown, and through onLoginSuccess, which routes on the
 * user's action string. submittedMobile links the two halves: it is set just before login and read
 * by onLoginSuccess.
 */
package com.taldeza.remember.ui.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.taldeza.remember.ui.login.contract.LoginTypeContract;
import com.taldeza.remember.ui.login.model.SmsLoginModel;
import com.taldeza.remember.ui.login.presenter.SmsLoginPresenter;
import com.taldeza.remember.util.LoginHelper;
import com.taldeza.remember.util.VerifyHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 完善信息
 */
public class PerfectInfoActivity extends BaseSwipeActivity<SmsLoginPresenter, SmsLoginModel> implements LoginTypeContract.LoginTypeView {
    @Bind(R.id.toolbar_right_tx)
    TextView toolbarRightTx;
    @Bind(R.id.perfect_username)
    EditText perfectUsername;
    @Bind(R.id.perfect_mobile)
    EditText perfectMobile;
    @Bind(R.id.perfect_get_code_tx)
    TextView perfectGetCodeTx;
    @Bind(R.id.perfect_code)
    EditText perfectCode;
    @Bind(R.id.perfect_submit)
    Button perfectSubmit;
    @Bind(R.id.toolbar)
    RelativeLayout mToolbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_perfect_info;
    }

    @Override
    public void initPresenter() {
        mPresenter.attach(this, mModel);
    }

    @Override
    public void initView() {
        setStatusBarColor(R.color.white);
        mToolbar.setBackgroundResource(R.drawable.drawable_bottom_border);

        perfectUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Checks run only when the username box loses focus. If the USERNAME rule passes,
                // queryAccounts gets the text re-read from the box, not the username field.
                if (!hasFocus) {
                    VerifyHelper.create().add(perfectUsername.getText().toString(), getString(R.string.register_error_user)
                            , VerifyHelper.VerifyType.USERNAME).verify(new VerifyHelper.VerifyCallback() {
                        @Override
                        public void onSuccess() {
                            mPresenter.queryAccounts(perfectUsername.getText().toString());
                        }
                    });
                }
            }
        });
    }

    @OnClick({R.id.perfect_submit, R.id.toolbar_right_tx, R.id.toolbar, R.id.perfect_get_code_tx})
    @Override
    public void onClick(View v) {
        // All three boxes are read on every click, before the switch. The callbacks use the values
        // from the latest click; onLoginSuccess uses the mobile number sent with the login request.
        username = perfectUsername.getText().toString();
        mobile = perfectMobile.getText().toString();
        mobileCode = perfectCode.getText().toString();

        switch (v.getId()) {
            // Asks for an SMS code. The number must be non-empty and must match the MOBILE rule;
            // only then is the analytics event logged and getBindInfo called.
            case R.id.perfect_get_code_tx://获取验证码
                VerifyHelper.create().add(mobile, getString(R.string.null_mobile), VerifyHelper.VerifyType.NO_EMPTY)
                        .add(mobile, getString(R.string.error_mobile), VerifyHelper.VerifyType.MOBILE).verify(new VerifyHelper.VerifyCallback() {
                    @Override
                    public void onSuccess() {
                        MobclickAgent.onEvent(mContext,"prefect_send_mobileCode");
                        mPresenter.getBindInfo(mobile);
                    }
                });
                break;
            // The checks run in order: non-empty mobile, MOBILE format, non-empty code, then the
            // USERNAME rule. The request map is built only in onSuccess.
            case R.id.perfect_submit://提交
                //判断规则逻辑
                VerifyHelper.create().add(mobile, getString(R.string.null_mobile), VerifyHelper.VerifyType.NO_EMPTY)
                        .add(mobile, getString(R.string.error_mobile), VerifyHelper.VerifyType.MOBILE)
                        .add(mobileCode, getString(R.string.register_null_mobile_code), VerifyHelper.VerifyType.NO_EMPTY)
                        .add(username, getString(R.string.register_error_user), VerifyHelper.VerifyType.USERNAME)
                        .verify(new VerifyHelper.VerifyCallback() {
                            @Override
                            public void onSuccess() {
                                Map<String, String> map = new HashMap<>();
                                map.put("username", username);
                                map.put("mobile", mobile);
                                map.put("mobile_code", mobileCode);

                                // Extra parameters are merged only when present and non-empty.
                                // putAll runs after the three typed values, so an extra key named
                                // mobile would replace the typed number.
                                if (AppConfig.extraParams != null && !AppConfig.extraParams.isEmpty()) {
                                    map.putAll(AppConfig.extraParams);
                                }

                                MobclickAgent.onEvent(mContext,"prefect_submit");
                                // Saved just before login so that onLoginSuccess forwards the
                                // number that went with this request, even if a later click
                                // changes the mobile field.
                                submittedMobile = mobile;
                                mPresenter.login(map);
                            }
                        });
                break;
            // Opens the Ty account binding screen without using the values just read. A toolbar
            // click matches no case and only re-reads the boxes.
            case R.id.toolbar_right_tx://绑定Ty账号
                MobclickAgent.onEvent(mContext,"prefect_to_bind_ty");
                ActivityNavigator.launch(mContext, BindTyAccountActivity.class);
                break;
        }
    }

    /**
     * One Bundle held by the activity; the matching onLoginSuccess case puts its keys into it and
     * passes it to the launched screen.
     */
    Bundle extras = new Bundle();

    @Override
    public void onLoginSuccess(User user) {
        // Routes on user.getAction(). An action string with no case does nothing. A null action
        // throws NullPointerException, because a switch on a String calls hashCode on it.
        switch (user.getAction()) {
            case "tyq_bind":
                // mobile is the value sent with the login request, not taken from the response.
                extras.putString("mobile", submittedMobile);
                extras.putString("uid", user.getUid());
                ActivityNavigator.launchWithBundle(mContext, BindTyqAccountActivity.class, extras);
                break;
            case "select_bind":
                // Old and new user data are serialized to JSON strings with fastjson so they fit
                // into the Bundle.
                extras.putString("old_user_data", JSON.toJSONString(user.getOld_user_data()));
                extras.putString("new_user_data", JSON.toJSONString(user.getNew_user_data()));
                ActivityNavigator.launchWithBundle(mContext, SelectBindTyActivity.class, extras);
                break;
            case "select_login":
                extras.putString("user_data", JSON.toJSONString(user.getUser_data()));
                extras.putString("mobile", submittedMobile);
                extras.putInt("type", 1);
                ActivityNavigator.launchWithBundle(mContext, BindTyAccountActivity.class, extras);
                break;
            // Only end completes login on this screen, through LoginHelper.onLoginSuccess; the
            // other cases hand off to another activity.
            case "end":
                MobclickAgent.onEvent(mContext, "RegisterSuccessevent");
                LoginHelper.onLoginSuccess(mContext, user);//登录回调操作
                break;
            case "old_login":
                ActivityNavigator.launchWithKey(mContext, BindTyAccountActivity.class, submittedMobile);
                break;
        }
    }

    /**
     * Both callbacks are empty, so a failed or finished request leaves this screen as it is.
     */
    public void onError(String msg) {
    }

    public void onRequestFinished() {
    }

    @Override
    public void showBindInfo(Map<String, String> dataMap) {
        // Runs after getBindInfo answers: starts a 60-second countdown on the get-code text and
        // tells the user the code was sent.
        new CountdownTimer(perfectGetCodeTx, "%s秒后重试", 60).start();
        showShortToast("验证码发送成功");
    }

    private String username;
    private String mobile;
    private String mobileCode;
    /**
     * Stays null until a submit passes all its checks; tyq_bind, select_login and old_login read
     * it.
     */
    private String submittedMobile;

    public void onUsernameError(String err) {

    }
}
