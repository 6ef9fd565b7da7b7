/*
 * Registration screen: the user fills in username, image code, mobile, SMS code and password. On
 * submit, VerifyHelper checks all of them before one map is sent to mPresenter.login. The image
 * code is tied to a random uniqueNum, which refreshImgCode renews and the submit map carries back.
 * Presenter callbacks finish the flow. onLoginSuccess stores the session and routes on the bind
 * flag, onRegisterError renews the image code, and onLoginError starts the resend countdown.
 */
package com.taldeza.remember.ui.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.taldeza.common.base.BaseSwipeActivity;
import com.taldeza.common.basebean.Message;
import com.taldeza.common.baseapp.UserSession;
import com.taldeza.common.util.ActivityNavigator;
import com.taldeza.common.util.AppUtils;
import com.taldeza.common.util.CountdownTimer;
import com.taldeza.common.util.ImageLoader;
import com.taldeza.common.util.InputChecker;
import com.taldeza.remember.R;
import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.bean.User;
import com.taldeza.remember.ui.WebActivity;
import com.taldeza.remember.ui.login.contract.ThirdLoginContract;
import com.taldeza.remember.ui.login.model.BindPhoneModel;
import com.taldeza.remember.ui.login.presenter.BindPhonePresenter;
import com.taldeza.remember.util.LoginHelper;
import com.taldeza.remember.util.VerifyHelper;
import com.taldeza.remember.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 注册
 */

public class RegisterActivity extends BaseSwipeActivity<BindPhonePresenter, BindPhoneModel>
        implements ThirdLoginContract.ThirdLoginView {
    @Bind(R.id.toolbar)
    TitleBar toolbar;
    @Bind(R.id.register_username)
    EditText registerUsername;
    @Bind(R.id.register_img_code)
    ImageView registerImgCode;
    @Bind(R.id.register_img_code_edt)
    EditText registerImgCodeEdt;
    @Bind(R.id.register_mobile)
    EditText registerMobile;
    @Bind(R.id.register_mobile_code)
    EditText registerMobileCode;
    @Bind(R.id.register_send_code)
    TextView registerSendCode;
    @Bind(R.id.register_pwd)
    EditText registerPwd;
    @Bind(R.id.register_submit)
    Button registerSubmit;
    @Bind(R.id.register_Agreement)
    TextView registerAgreement;
    /**
     * Empty until initView calls refreshImgCode. After that it matches the last image URL
     * requested, and it is sent as unique_num.
     */
    private String uniqueNum = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initPresenter() {
        mPresenter.attach(this, mModel);
    }

    @Override
    public void initView() {
        toolbar.setTitle("注册");
        toolbar.setTitleColor(R.color.color_666);
        setStatusBarColor(R.color.white);
        toolbar.setBackgroundResource(R.drawable.drawable_bottom_border);
        // Loads the first image code once the views are bound, which also sets uniqueNum.
        refreshImgCode();
    }

    @OnClick({R.id.register_img_code, R.id.register_send_code, R.id.register_submit, R.id.register_Agreement})
    @Override
    public void onClick(View v) {
        // When AppUtils.isFastClick reports true, the method returns before any box is read or any
        // request is sent.
        if (AppUtils.isFastClick()) return;
        mobile = registerMobile.getText().toString();
        username = registerUsername.getText().toString();
        password = registerPwd.getText().toString();
        mobileCode = registerMobileCode.getText().toString();
        imgCode = registerImgCodeEdt.getText().toString();

        switch (v.getId()) {
            case R.id.register_img_code://更换验证码
                refreshImgCode();
                break;
            // Only the mobile number is checked here, first non-empty and then the MOBILE rule;
            // fetchUserName runs only when both pass.
            case R.id.register_send_code://获取验证码
                //判断逻辑
                VerifyHelper.create().add(mobile, getString(R.string.null_mobile), VerifyHelper.VerifyType.NO_EMPTY)
                        .add(mobile, getString(R.string.error_mobile), VerifyHelper.VerifyType.MOBILE)
                        .verify(new VerifyHelper.VerifyCallback() {
                            @Override
                            public void onSuccess() {
                                mPresenter.fetchUserName(mobile);
                                MobclickAgent.onEvent(mContext, "register_send_mobileCode");
                            }
                        });
                break;
            // Nine checks run in order, and login is called only from onSuccess. The last two pass
            // a computed boolean with type FALSE. For example, a 5- or 21-character password makes
            // the length expression true, while 6 or 20 characters make it false.
            // Registerclickevent is logged outside the callback, so it counts every submit click,
            // even one that fails a check.
            case R.id.register_submit://提交
                //判断规则逻辑
                VerifyHelper.create().add(username, getString(R.string.register_null_user), VerifyHelper.VerifyType.NO_EMPTY)
                        .add(mobile, getString(R.string.null_mobile), VerifyHelper.VerifyType.NO_EMPTY)//手机号 不等空串校验
                        .add(username, getString(R.string.register_error_user), VerifyHelper.VerifyType.USERNAME)//用户名校验
                        .add(imgCode, getString(R.string.register_null_img_code), VerifyHelper.VerifyType.NO_EMPTY)
                        .add(mobile, getString(R.string.error_mobile), VerifyHelper.VerifyType.MOBILE)
                        .add(mobileCode, getString(R.string.register_null_mobile_code), VerifyHelper.VerifyType.NO_EMPTY)
                        .add(password, getString(R.string.register_null_password), VerifyHelper.VerifyType.NO_EMPTY)
                        .add(InputChecker.isPhoneNumber(password), getString(R.string.register_error_mobile_password),
                                VerifyHelper.VerifyType.FALSE)//密码是手机号校验
                        .add(password.length() < 6 || password.length() > 20, getString(R.string.error_password)
                                , VerifyHelper.VerifyType.FALSE)//密码长度校验
                        .verify(new VerifyHelper.VerifyCallback() {
                            @Override
                            public void onSuccess() {
                                Map<String, String> map = new HashMap<>();
                                // The username field is replaced by its URL-encoded form before it
                                // goes into the map. The next click reads the raw text from the
                                // box again.
                                username = AppUtils.urlEncode(username);
                                map.put("username", username);
                                map.put("password", password);
                                // Same value as in the last image URL. A refresh also clears the
                                // typed code, so an old code is not sent with a new number.
                                map.put("unique_num", uniqueNum);
                                map.put("mobilecode", mobileCode);
                                map.put("mobile", mobile);
                                map.put("img_code", imgCode);

                                //友盟事件
                                MobclickAgent.onEvent(mContext, "register_submit");
                                //注册请求
                                mPresenter.login(map);
                            }
                        });

                //友盟事件
                MobclickAgent.onEvent(mContext, "Registerclickevent");
                break;
            case R.id.register_Agreement://注册协议
                //友盟标记
                MobclickAgent.onEvent(mContext, "register_Agreement");
                // Opens the agreement page in WebActivity with the given title; no box value is
                // used.
                ActivityNavigator.launchWebPage(mContext, WebActivity.class, "http://www.loanapp.example/borrow.html"
                        , "示例注册协议");
                break;
        }
    }

    private String username;
    private String password;
    private String mobileCode;
    private String mobile;
    private String imgCode;

    public void refreshImgCode() {//刷新验证码
        // Each call makes a new random UUID. The same value is appended to imgCodeUrl here and
        // sent later as unique_num.
        uniqueNum = UUID.randomUUID().toString();
        String url = AppConfig.imgCodeUrl + "&unique_num=" + uniqueNum;
        ImageLoader.load(mContext, registerImgCode, url);
        // The typed code belonged to the previous image, so it is cleared.
        registerImgCodeEdt.setText("");//清空验证码
    }


    @Override
    public void onLoginSuccess(User user) {
        // Session is set before the post, so MainFragment reads the new uid and token when it gets
        // the message.
        UserSession.getInstance().setUserId(user.getUid());
        UserSession.getInstance().setToken(user.getToken());
        UserSession.getInstance().setUserName(user.getUsername());
        mContext.mRxManager.post("MainFragment", new Message().setWhat(1).setObj(user.getUid()));

        // When bind equals 2, the user goes to BindTyqActivity with the mobile from the last click
        // plus the uid, username and token. Any other value finishes through
        // LoginHelper.onAccountSuccess tagged register.
        if (user.getBind() == 2) {
            Bundle bundle = new Bundle();
            bundle.putString("mobile", mobile);
            bundle.putString("uid", user.getUid());

            bundle.putString("username", user.getUsername());
            bundle.putString("tytoken", user.getToken());
            ActivityNavigator.launchWithBundle(mContext, BindTyqActivity.class, bundle);
        } else {
            LoginHelper.onAccountSuccess(mContext, user, "register");
        }

    }

    /**
     * Empty, so these callbacks leave the screen unchanged.
     */
    public void onError(String msg) {
    }

    public void onRequestFinished() {
    }

    @Override
    public void onRegisterError(String err) {
        // A failed registration renews the image code, which gives a new uniqueNum and an empty
        // code box for the next try.
        refreshImgCode();
    }

    @Override
    public void onLoginError(String err) {
        // Starts a 60-second countdown on the send-code text and shows a code-sent toast.
        new CountdownTimer(registerSendCode, "%s秒后重试", 60).start();
        showShortToast("验证码发送成功");
    }

}
