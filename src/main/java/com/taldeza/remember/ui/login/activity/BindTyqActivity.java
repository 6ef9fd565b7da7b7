/*
 * Asks for the password of an existing account to bind to the phone number passed in from the
 * previous screen. initView copies mobile, uid, username and a token from the intent and shows the
 * phone number. Submit sends username, mobile, password and uid to the presenter's login, and
 * onLoginSuccess hands the returned user to LoginHelper as a registration result. The
 * forgot-password text opens a web page instead.
 */
package com.taldeza.remember.ui.login.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.taldeza.common.base.BaseActivity;
import com.taldeza.common.util.ActivityNavigator;
import com.taldeza.remember.R;
import com.taldeza.remember.bean.User;
import com.taldeza.remember.ui.WebActivity;
import com.taldeza.remember.ui.login.contract.QuickLoginContract;
import com.taldeza.remember.ui.login.model.RegisterModel;
import com.taldeza.remember.ui.login.presenter.RegisterPresenter;
import com.taldeza.remember.util.LoginHelper;
import com.taldeza.remember.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class BindTyqActivity extends BaseActivity<RegisterPresenter, RegisterModel> implements QuickLoginContract.QuickLoginView {
    @Bind(R.id.toolbar)
    TitleBar toolbar;
    @Bind(R.id.bind_submit)
    Button bind_submit;
    @Bind(R.id.bind_phone)
    TextView bindPhone;
    @Bind(R.id.bind_tyq_pwd_edt)
    EditText bindTyqPwdEdt;
    @Bind(R.id.bind_forget_tyq_pwd)
    TextView bindForgetTyqPwd;
    private String tyToken;
    private String mobile;
    private String uid;
    private String password;
    private String username;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_tyq;
    }

    @Override
    public void initView() {
        toolbar.setTitle("绑定投友圈安全账户");
        toolbar.setTitleColor(R.color.color_666);
        setStatusBarColor(R.color.white);
        toolbar.setBackgroundResource(R.drawable.drawable_bottom_border);
        Intent intent = getIntent();
        // getStringExtra returns null for absent keys. Those nulls go into the request map
        // unchanged, and bindPhone then shows nothing.
        mobile = intent.getStringExtra("mobile");
        uid = intent.getStringExtra("uid");
        username = intent.getStringExtra("username");
        tyToken = intent.getStringExtra("tytoken");
        bindPhone.setText(mobile);
    }

    @Override
    public void initPresenter() {

        mPresenter.attach(this, mModel);
    }

    @Override
    public void onLoginSuccess(User user) {
        // The literal "register" tells LoginHelper which flow succeeded. The user's action is not
        // inspected here, unlike on the code-based screens.
        LoginHelper.onAccountSuccess(mContext, user, "register");
    }

    @OnClick({R.id.bind_submit, R.id.bind_forget_tyq_pwd})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar:
                finish();
                break;
            case R.id.bind_submit:
                // The password is trimmed, so one made only of spaces counts as empty and stops
                // with a toast before any request is sent.
                password = bindTyqPwdEdt.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    showShortToast("请输入投友圈密码");
                    return;
                }
                Map<String, String> maps = new HashMap<>();
                maps.put("username", username);
                maps.put("mobile", mobile);
                maps.put("tyqpassword", password);
                maps.put("uid", uid);
                mPresenter.login(maps);
                break;
            case R.id.bind_forget_tyq_pwd:
                // Opens the password-recovery page in WebActivity, with an empty last argument.
                ActivityNavigator.launchWebPage(mContext, WebActivity.class, "https://www.account-service.example/user/forget?w=cell", "");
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
