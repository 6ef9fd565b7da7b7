/*
 * Runs the login screen, where a tab control switches between an SMS form (mobile and code) and a
 * username/password form. onClick validates the visible form with VerifyHelper and sends it
 * through the presenter's bindAccount or login. WeChat sign-in goes through Umeng authorization
 * and a profile fetch, which fill loginParams for the presenter's register. Replies come back
 * through the BindAccountView callbacks, which switch on the returned action string to finish
 * login or open a follow-up screen with a fresh bundle. A bus subscription keyed by the class's
 * simple name lets a posted message retry login with a code or hand over a finished external
 * login. Inputs are copied into fields on every click, so replies and bus messages use the values
 * from the last click.
 */
package com.taldeza.remember.ui.login.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taldeza.common.base.BaseSwipeActivity;
import com.taldeza.common.basebean.Message;
import com.taldeza.common.commonwidget.SelectControlView;
import com.taldeza.common.listener.DrawableClickListener;
import com.taldeza.common.listener.OnCheckedChangeListener;
import com.taldeza.common.util.ActivityNavigator;
import com.taldeza.common.util.AppUtils;
import com.taldeza.common.util.CountdownTimer;
import com.taldeza.common.util.InputChecker;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.remember.R;
import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.bean.User;
import com.taldeza.remember.ui.WebActivity;
import com.taldeza.remember.ui.login.contract.BindAccountContract.BindAccountView;
import com.taldeza.remember.ui.login.model.ThirdPartyLoginModel;
import com.taldeza.remember.ui.login.presenter.ThirdPartyLoginPresenter;
import com.taldeza.remember.util.LoginHelper;
import com.taldeza.remember.util.VerifyHelper;
import com.taldeza.remember.widget.EditTextDeleteNoFocus;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import rx.functions.Action1;

public class LoginActivity extends BaseSwipeActivity<ThirdPartyLoginPresenter, ThirdPartyLoginModel> implements BindAccountView {


    @Bind(R.id.login_et_username)
    EditTextDeleteNoFocus loginEtUsername;
    @Bind(R.id.login_et_pwd)
    EditTextDeleteNoFocus loginEtPwd;
    @Bind(R.id.login_code_edt)
    EditText loginCodeEdt;
    @Bind(R.id.login_code_img)
    ImageView loginCodeImg;
    @Bind(R.id.login_code_lyt)
    LinearLayout loginCodeLyt;
    @Bind(R.id.login_style_normal)
    LinearLayout loginStyleNormal;
    @Bind(R.id.login_et_username_sms)
    EditTextDeleteNoFocus loginEtUsernameSms;
    @Bind(R.id.register_get_message_code_edt)
    TextView loginTxGetMessageCode;
    @Bind(R.id.login_et_code_sms)
    EditTextDeleteNoFocus loginEtCodeSms;
    @Bind(R.id.login_style_sms)
    LinearLayout loginStyleSms;
    @Bind(R.id.login_selectControl_view)
    SelectControlView loginSelectControlView;
    @Bind(R.id.login_tv_pwd)
    TextView login_tv_pwd;
    @Bind(R.id.login_loading)
    ProgressBar login_loading;
    @Bind(R.id.tv_show_content)
    TextView tv_show_content;

    /**
     * Copied from the input views at the start of every onClick. The presenter callbacks and the
     * bus handler read these copies, so they see the text as it was at the last click, not the
     * current text.
     */
    private String username, password, mobile, mobileCode;
    /**
     * Tab position at the last click. 0 means the SMS form, which matches the visibility switch in
     * initView.
     */
    private int selectedIndex;
    /**
     * Sent as unique_num with every password login. It starts as a random UUID set in initView and
     * is replaced by obj2 of a bus message whose what is 1.
     */
    private String uniqueNum;
    /**
     * Reused across WeChat authorizations and never cleared here, so keys from an earlier attempt
     * stay until they are overwritten. The same map object is also published through
     * AppConfig.extraParams.
     */
    Map<String, String> loginParams = new HashMap<>();
    /**
     * Extras of the next screen; each reply handler below starts it afresh.
     */
    Bundle bundle = new Bundle();
    /**
     * Assigned in initView. The WeChat branch of onClick and authListener both depend on it, so
     * initView must have run first.
     */
    UMShareAPI shareAPI;
    /**
     * Set only from a bus message whose what is 1, where it is sent as the login code.
     */
    private String code;


    @Override
    public int getLayoutId() {

        return R.layout.activity_login;
    }

    @Override
    public void initPresenter() {
        // The presenter must be attached before any onClick or bus message reaches mPresenter.
        mPresenter.attach(this, mModel);
        // Subscribes on the bus under this class's simple name, so a sender must post with that
        // tag. The posted object must be a Message, because any other type fails the cast in call.
        mRxManager.on(getClass().getSimpleName(), new Action1() {
            @Override
            public void call(Object o) {
                handle((Message) o);
            }

            public void handle(Message msg) {
                // A what other than 1 or 2 is ignored.
                switch (msg.getWhat()) {
                    // Retries the password login with the username and password from the last
                    // click, plus obj2 as the unique number and obj as the code. uniqueNum is
                    // stored in its field, so later submits keep sending this value.
                    case 1://向服务器发送相关请求
                        uniqueNum = (String) msg.getObj2();
                        code = (String) msg.getObj();
                        Map<String, String> map = new HashMap<>();
                        map.put("username", username);
                        map.put("password", password);
                        map.put("unique_num", uniqueNum);
                        map.put("code", code);
                        mPresenter.login(map);
                        break;
                    case 2:
                        // obj holds Base64 text of a JSON object. Its tytoken becomes the login
                        // token, and its userdata entry is read as text and parsed again to get
                        // uid and username. Example: the decoded text
                        // {"tytoken":"t","userdata":"{\"uid\":\"7\",\"username\":\"a\"}"} yields a
                        // User with uid 7, username a and token t.
                        String base64_json = msg.getObj().toString();
                        String json = new String(Base64.decode(base64_json.getBytes(), Base64.DEFAULT));
                        JSONObject extenal_info = JSON.parseObject(json);
                        String tyToken = extenal_info.getString("tytoken");
                        extenal_info.getString("cookie");
                        String userdata = extenal_info.getString("userdata");
                        String uid = JSON.parseObject(userdata).getString("uid");
                        String username = JSON.parseObject(userdata).getString("username");
                        User user = new User();
                        user.setUid(uid);
                        user.setUsername(username);
                        user.setLogin_token(tyToken);
                        LoginHelper.onLoginSuccess(mContext, user);
                        break;

                }

            }


        });

    }

    @Override
    public void initView() {
        setStatusBarColor(R.color.white);
        MobclickAgent.onEvent(mContext, "tip_tv_login");

        loginSelectControlView.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int position) {
                // Position 0 shows the SMS form and hides both the password form and the
                // forgot-password link. Any other position does the reverse.
                if (position == 0) {
                    loginStyleNormal.setVisibility(View.GONE);
                    loginStyleSms.setVisibility(View.VISIBLE);
                    login_tv_pwd.setVisibility(View.GONE);
                } else {
                    loginStyleNormal.setVisibility(View.VISIBLE);
                    loginStyleSms.setVisibility(View.GONE);
                    login_tv_pwd.setVisibility(View.VISIBLE);
                }
            }
        });
        // Gives the first password login a unique_num before any bus message supplies one.
        uniqueNum = UUID.randomUUID().toString();
        shareAPI = UMShareAPI.get(this);
        setStatusBarColor(R.color.white);
        // The right-hand drawable works as a show/hide toggle. The view's selected state records
        // whether the text is currently shown in plain form.
        loginEtPwd.setDrawableRight(ContextCompat.getDrawable(mContext, R.drawable.password_showhide_drawable));
        loginEtPwd.setDrawableRightClickListener(new DrawableClickListener() {
            @Override
            public void onClick() {
                //切换明文/密文显示
                if (loginEtPwd.isSelected()) {
                    // Selected means plain text was showing, so this branch masks the text again
                    // and clears the flag. The else branch unmasks the text and sets the flag.
                    loginEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    loginEtPwd.setSelected(false);
                } else {
                    loginEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    loginEtPwd.setSelected(true);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the WeChat parameters that authListener published, each time the screen returns
        // to the foreground. This drops only the reference; loginParams itself keeps its entries.
        AppConfig.extraParams = null;
    }

    @OnClick({R.id.login_submit, R.id.login_tyq, R.id.login_tv_weixin, R.id.login_tv_register, R.id.iv_back, R.id.register_get_message_code_edt,
            R.id.login_tv_pwd})
    @Override
    public void onClick(View v) {
        // Returns early when AppUtils reports the click as too fast, on top of the debouncing in
        // the view binder. In that case the inputs are not read.
        if (AppUtils.isFastClick()) return;
        // All four inputs and the tab position are read on every click, even for buttons that
        // don't use them, because later callbacks read these fields.
        username = loginEtUsername.getText().toString();
        password = loginEtPwd.getText().toString();
        mobile = loginEtUsernameSms.getText().toString();
        mobileCode = loginEtCodeSms.getText().toString();
        selectedIndex = loginSelectControlView.getCurrentIndex();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.register_get_message_code_edt://获取验证码
                // The presenter requests a code only when the mobile passes both checks.
                // showBindInfo then starts the countdown once the send succeeds.
                VerifyHelper.create()
                        .add(mobile, getString(R.string.null_mobile), VerifyHelper.VerifyType.NO_EMPTY)
                        .add(mobile, getString(R.string.error_mobile), VerifyHelper.VerifyType.MOBILE)
                        .verify(new VerifyHelper.VerifyCallback() {

                            @Override
                            public void onSuccess() {
                                mPresenter.getBindInfo(mobile);
                            }
                        });
                break;
            case R.id.login_submit:
                // Index 0 is the SMS form, so the mobile and code are sent to bindAccount instead
                // of a password login.
                if (selectedIndex == 0) {
                    VerifyHelper.create()
                            .add(mobile, getString(R.string.null_mobile), VerifyHelper.VerifyType.NO_EMPTY)
                            .add(mobile, getString(R.string.error_mobile), VerifyHelper.VerifyType.MOBILE)
                            .add(mobileCode, getString(R.string.register_null_mobile_code), VerifyHelper.VerifyType.NO_EMPTY)
                            .verify(new VerifyHelper.VerifyCallback() {

                                @Override
                                public void onSuccess() {
                                    Map<String, String> map = new HashMap<>();
                                    map.put("mobile", mobile);
                                    map.put("mobile_code", mobileCode);
                                    mPresenter.bindAccount(map);
                                    MobclickAgent.onEvent(mContext, "login_sms_submit");
                                }
                            });
                } else {
                    // Besides the two non-empty rules, the third rule receives whether the
                    // password looks like a phone number, checked with VerifyType.FALSE and its
                    // own message.
                    VerifyHelper.create()
                            .add(username, getString(R.string.null_user), VerifyHelper.VerifyType.NO_EMPTY)
                            .add(password, getString(R.string.null_password), VerifyHelper.VerifyType.NO_EMPTY)
                            .add(InputChecker.isPhoneNumber(password), getString(R.string.register_error_mobile_password), VerifyHelper.VerifyType.FALSE)
                            .verify(new VerifyHelper.VerifyCallback() {
                                @Override
                                public void onSuccess() {
                                    Map<String, String> params = new HashMap<>();
                                    params.put("username", username);
                                    params.put("password", password);
                                    // uniqueNum is the UUID from initView unless a bus message
                                    // whose what is 1 has replaced it.
                                    params.put("unique_num", uniqueNum);
                                    MobclickAgent.onEvent(mContext, "login_submit");
                                    mPresenter.login(params);

                                }
                            });
                }


                break;
            case R.id.login_tv_weixin://微信登录
                MobclickAgent.onEvent(mContext, "login_weixin");
                // Starts WeChat authorization. The result arrives in authListener, which then
                // fetches the profile and calls register.
                shareAPI.doOauthVerify(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.login_tyq://投友圈登录
                MobclickAgent.onEvent(mContext, "login_tyq");
                // Opens the page at AppConfig.TYQ_URL in WebActivity instead of showing a native
                // form.
                ActivityNavigator.launchWebPage(mContext, WebActivity.class, AppConfig.TYQ_URL, "投友圈登录");
                break;
            case R.id.login_tv_register://注册
                MobclickAgent.onEvent(mContext, "login_register");
                ActivityNavigator.launch(mContext, RegisterActivity.class);
                break;
            case R.id.login_tv_pwd://找回密码
                MobclickAgent.onEvent(mContext, "login_find_password");
                ActivityNavigator.launch(mContext, ForgetPasswordActivity.class);
                break;
        }


    }

    @Override
    public void onLoginSuccess(User result) {
        bundle = new Bundle();
        // A null action throws a NullPointerException at this String switch. An action that
        // matches none of the five cases does nothing.
        switch (result.getAction()) {
            case "select_bind"://选择绑定页面
                bundle.putString("old_user_data", JSON.toJSONString(result.getOld_user_data()));
                bundle.putString("new_user_data", JSON.toJSONString(result.getNew_user_data()));
                // The "type" key carries a boolean here but an int under select_login. A screen
                // that reads it with the other getter gets the default value instead.
                bundle.putBoolean("type", false);
                ActivityNavigator.launchWithBundle(mContext, SelectBindTyActivity.class, bundle);
                break;
            case "end":
                LoginHelper.onLoginSuccess(mContext, result);
                break;
            case "sms_input_username"://短信登录
                // Forwards the mobile and code from the last click. bindkey is added only when the
                // reply carries a non-empty one.
                bundle.putString("mobile", mobile);
                bundle.putString("mobile_code", mobileCode);
                if (!TextUtils.isEmpty(result.getBindkey())) {
                    bundle.putString("bindkey", result.getBindkey());
                }

                ActivityNavigator.launchWithBundle(mContext, EnterNameActivity.class, bundle);
                break;
            case "tyq_bind"://绑定投友圈
                bundle.putString("uid", result.getUid());
                // Unlike the same action in onRegisterSuccess, this also passes the mobile from
                // the last click.
                bundle.putString("mobile", mobile);
                ActivityNavigator.launchWithBundle(mContext, BindTyqAccountActivity.class, bundle);
                break;
            case "select_login"://登录
                bundle.putString("user_data", JSON.toJSONString(result.getUser_data()));
                bundle.putString("mobile", mobile);//储存用户绑定的信息，以传递到下一个界面
                bundle.putInt("type", 1);
                ActivityNavigator.launchWithBundle(mContext, BindTyAccountActivity.class, bundle);
                break;


        }


    }

    @Override
    public void showBindInfo(Map<String, String> params) {
        // Creates and starts a new CountdownTimer on the get-code text view for each successful
        // send. It uses 60 as its count and a format with one %s slot.
        new CountdownTimer(loginTxGetMessageCode, "%s秒后重试", 60).start();
        showShortToast("验证码发送成功");

    }

    @Override
    public void onBindSuccess(User user) {
        bundle = new Bundle();
        // A null action throws here as well, and any unmatched action does nothing. Both WeChat
        // actions fall through to the same screen, which opens with no extras.
        switch (user.getAction()) {
            case "end"://直接登录
                LoginHelper.onLoginSuccess(mContext, user);
                break;
            case "tyq_bind"://绑定投友圈信息
                ToastUtils.show("授权成功,请绑定投友圈账户");
                bundle.putString("uid", user.getUid());
                ActivityNavigator.launchWithBundle(mContext, BindTyqAccountActivity.class, bundle);
                break;
            case "wechat_login"://微信登录
            case "wechat_register"://微信注册
                ToastUtils.show("授权成功,请完善信息");
                ActivityNavigator.launch(mContext, PerfectInfoActivity.class);
                break;


        }

    }

    @Override
    public void onComplete() {
        // Opens VerifyActivity with no extras.
        ActivityNavigator.launch(mContext, VerifyActivity.class);

    }

    /**
     * Routes the same four actions as onLoginSuccess, and any other action does nothing.
     */
    @Override
    public void onRegisterSuccess(User user) {
        bundle = new Bundle();
        switch (user.getAction()) {
            // Uses the same extras as the select_login case of onLoginSuccess. mobile is whatever
            // the SMS field held at the last click, which may be empty after a WeChat sign-in.
            case "select_login":
                bundle.putString("user_data", JSON.toJSONString(user.getUser_data()));
                bundle.putString("mobile", mobile);//储存用户绑定的信息，以传递到下一个界面
                bundle.putInt("type", 1);
                ActivityNavigator.launchWithBundle(mContext, BindTyAccountActivity.class, bundle);
                break;
            case "select_bind"://选择绑定页面
                bundle.putString("old_user_data", JSON.toJSONString(user.getOld_user_data()));
                bundle.putString("new_user_data", JSON.toJSONString(user.getNew_user_data()));
                bundle.putBoolean("type", false);
                ActivityNavigator.launchWithBundle(mContext, SelectBindTyActivity.class, bundle);
                break;
            case "tyq_bind"://绑定投友圈账号
                bundle.putString("uid", user.getUid());
                ActivityNavigator.launchWithBundle(mContext, BindTyqAccountActivity.class, bundle);
                break;
            case "end":
                LoginHelper.onLoginSuccess(mContext, user);
                break;
        }
    }

    @Override
    public void showLoading(String str) {
        // Shows the spinner and swaps the button label while a request runs. stopLoading and
        // showErrorTip restore both.
        login_loading.setVisibility(View.VISIBLE);
        tv_show_content.setText("登录中···");
    }

    @Override
    public void stopLoading() {
        login_loading.setVisibility(View.GONE);
        tv_show_content.setText("登录");

    }

    /**
     * Only restores the button state, the same way stopLoading does.
     */
    @Override
    public void showErrorTip(String error) {
        login_loading.setVisibility(View.GONE);
        tv_show_content.setText("登录");



    }

    //第三方授权回调
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        // openid comes from the authorization result. The profile is then fetched in a second
        // Umeng call, and only that call's success triggers register. An error or cancel on the
        // second call ends the flow with no message.
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            loginParams.put("openid", map.get("openid"));
            loginParams.put("account_type", AppConfig.ACCOUNT_TYPE);
            shareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    // String concatenation turns a missing key into the text "null" instead of a
                    // null value, so each of these keys is present in loginParams after this
                    // callback.
                    loginParams.put("nickname", map.get("name") + "");
                    loginParams.put("access_token", map.get("access_token") + "");
                    loginParams.put("unionid", map.get("unionid") + "");
                    loginParams.put("headimgurl", map.get("iconurl") + "");
                    // Only a gender exactly equal to the literal in this line maps to "1".
                    // Anything else, including null, maps to "2".
                    loginParams.put("sex", "男".equals(map.get("gender")) ? "1" : "2");
                    loginParams.put("province", map.get("province") + "");
                    loginParams.put("city", map.get("city") + "");
                    loginParams.put("country", map.get("country") + "");
                    // Publishes the same map object before registering. onResume later clears that
                    // reference but not the map.
                    AppConfig.extraParams = loginParams;
                    mPresenter.register(loginParams);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {

                }
            });


        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // An authorization error or cancel only shows a toast, and loginParams is left
            // unchanged.
            showShortToast("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            showShortToast("取消授权");
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the Umeng share instance for this activity once the screen is destroyed.
        UMShareAPI.get(this).release();
    }

}
