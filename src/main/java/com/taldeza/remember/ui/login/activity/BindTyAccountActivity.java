/*
 * Lets a user link an existing account by entering a name and password, submits them through the
 * login presenter, and then routes on the action the server returns. The intent extras choose the
 * mode: type 0 shows a plain form, and type 1 reads a JSON list of usernames and shows them in a
 * tip. The same extras Bundle is reused to carry data to the next screen, which can be another
 * instance of this activity opened in type 1. checkUsername links the two modes by adding
 * check_username to the request only after a non-empty list was shown.
 */
package com.taldeza.remember.ui.login.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.taldeza.common.base.BaseSwipeActivity;
import com.taldeza.common.util.ActivityNavigator;
import com.taldeza.common.util.AppUtils;
import com.taldeza.common.util.SpannableBuilder;
import com.taldeza.remember.R;
import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.bean.User;
import com.taldeza.remember.ui.login.contract.LoginContract;
import com.taldeza.remember.ui.login.model.LoginUserModel;
import com.taldeza.remember.ui.login.presenter.LoginUserPresenter;
import com.taldeza.remember.util.LoginHelper;
import com.taldeza.remember.util.VerifyHelper;
import com.taldeza.remember.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class BindTyAccountActivity extends BaseSwipeActivity<LoginUserPresenter, LoginUserModel> implements LoginContract.LoginView {

    @Bind(R.id.bind_ty_et_name)
    EditText bindTyEtName;
    @Bind(R.id.bind_ty_et_pwd)
    EditText bindTyEtPwd;
    @Bind(R.id.bind_ty_btn)
    Button bindTyBtn;
    @Bind(R.id.bind_ty_tv_code)
    TextView bindTyTvCde;
    @Bind(R.id.bind_ty_tv_tip)
    TextView bindTyTvTip;
    @Bind(R.id.toolbar)
    TitleBar toolbar;

    /**
     * mobile comes from the "key" intent extra and is forwarded as "mobile" when the next screen
     * opens. userName and password are read again from the fields on every click.
     */
    private String mobile, password, userName, userData;

    /**
     * Empty until a type 1 list with at least one entry is shown. It then becomes "1", which makes
     * the submit request include check_username.
     */
    private String checkUsername = "";

    /**
     * Holds the incoming extras, or a new Bundle when none arrived, so onLoginSuccess can always
     * add to it.
     */
    Bundle extras;

    private int bindType = 0;// 0：普通绑定，1：从已绑定的多个账号中选择一个

    @Override
    public int getLayoutId() {
        return R.layout.activity_bindty_account;
    }

    @Override
    public void initView() {
        toolbar.setTitle("云帆老用户绑定");
        toolbar.setTitleColor(R.color.color_666);
        setStatusBarColor(R.color.white);
        toolbar.setBackgroundResource(R.drawable.drawable_bottom_border);

        bindTyBtn.setOnClickListener(this);
        bindTyTvCde.setOnClickListener(this);

        extras = getIntent().getExtras();

        if (extras != null){
            bindType = extras.getInt("type", 0);
        }else {
            extras = new Bundle();
            bindType = 0;
        }

        mobile = getIntent().getStringExtra("key");
        // A null or empty key gives an empty name field.
        bindTyEtName.setText(TextUtils.isEmpty(mobile) ? "" : mobile);
        if (bindType == 0){
            bindTyTvTip.setVisibility(View.GONE);
            bindTyEtName.setHint("用户名/手机号码");
        }else {
            userData = extras.getString("user_data");
            JSONArray arr = JSON.parseArray(userData);
            // When the list is missing or empty, the tip text is not set and checkUsername stays
            // empty.
            if (arr != null && !arr.isEmpty()){
                checkUsername = "1";
                SpannableBuilder spannableBuilder = new SpannableBuilder("您的手机号 ")
                        .appendSpan(AppUtils.maskPhone(extras.getString("mobile")), new ForegroundColorSpan(getResources().getColor(R.color.color_50)))
                        .append(" 已绑定云帆账号 ");
                // For example, two entries a and b produce "a、b" with each name coloured, because
                // the separator is added only between names. The count 2 is appended afterwards.
                for (int i = 0; i < arr.size(); i++){
                    spannableBuilder.appendSpan(arr.getJSONObject(i).getString("username"), new ForegroundColorSpan(getResources().getColor(R.color.color_50)));
                    if (i < arr.size() - 1){
                        spannableBuilder.append("、");
                    }
                }
                spannableBuilder.append("\u2000"+arr.size()+"个账号，请选择一个进行绑定");

                bindTyTvTip.setText(spannableBuilder);
                bindTyTvTip.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both fields are read before the switch, so the verify callback uses the text as it was
        // at click time.
        password = bindTyEtPwd.getText().toString();
        userName = bindTyEtName.getText().toString();
        switch (v.getId()) {
            case R.id.bind_ty_tv_code:
                MobclickAgent.onEvent(mContext, "bind_ty_find_pwd");
                ActivityNavigator.launch(mContext, ForgetPasswordActivity.class);
                break;

            case R.id.bind_ty_btn:
                // VerifyHelper checks that both values are non-empty, using the string resources
                // as its messages. Only when both pass does onSuccess build and send the request.
                VerifyHelper
                        .create()
                        .add(userName, getString(R.string.null_user),
                                VerifyHelper.VerifyType.NO_EMPTY)
                        .add(password, getString(R.string.null_password),
                                VerifyHelper.VerifyType.NO_EMPTY)
                        .verify(new VerifyHelper.VerifyCallback() {
                            @Override
                            public void onSuccess() {
                                Map<String, String> map = new HashMap<>();
                                map.put("username", userName);
                                map.put("password", password);
                                // Added only in type 1 mode, after a name list was shown.
                                if (checkUsername.equals("1")){
                                    map.put("check_username", checkUsername);
                                }
                                // extraParams is merged last, so any of its keys named username,
                                // password or check_username overwrite the values set above.
                                if (AppConfig.extraParams != null && !AppConfig.extraParams.isEmpty()){
                                    map.putAll(AppConfig.extraParams);
                                }
                                MobclickAgent.onEvent(mContext, "bind_ty_submit");
                                mPresenter.login(map);
                            }
                        });
                break;
        }
    }

    @Override
    public void initPresenter() {
        mPresenter.attach(this, mModel);
    }

    /**
     * The three BaseView callbacks do nothing here, so loading and error states from the presenter
     * cause no visible change on this screen.
     */
    @Override
    public void showLoading(String message) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void onLoginSuccess(User user) {
        // Routes on the action the server returns. An action not listed here does nothing.
        switch (user.getAction()){
            case "end":
                LoginHelper.onLoginSuccess(mContext, user);
                break;
            // select_bind sends the old and new user data as JSON strings, together with any
            // extras already received.
            case "select_bind":
                extras.putString("old_user_data",  JSON.toJSONString(user.getOld_user_data()));
                extras.putString("new_user_data", JSON.toJSONString(user.getNew_user_data()));
                ActivityNavigator.launchWithBundle(mContext, SelectBindTyActivity.class, extras);
                break;
            // select_login reopens this activity in type 1 with the account list. This is the path
            // that sets up the tip and checkUsername above.
            case "select_login":
                extras.putString("user_data",  JSON.toJSONString(user.getUser_data()));
                extras.putString("mobile", mobile);
                extras.putInt("type", 1);
                ActivityNavigator.launchWithBundle(mContext, BindTyAccountActivity.class, extras);
                break;
            // tyq_bind passes the mobile number and the returned uid to BindTyqAccountActivity.
            case "tyq_bind":
                extras.putString("mobile", mobile);
                extras.putString("uid", user.getUid());
                ActivityNavigator.launchWithBundle(mContext, BindTyqAccountActivity.class, extras);
                break;
        }
    }

}
