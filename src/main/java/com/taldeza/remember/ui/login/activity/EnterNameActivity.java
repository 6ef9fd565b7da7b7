/*
 * Completes registration once a phone number and SMS code arrive in the launching extras. The user
 * types a username, which is checked and then sent with the mobile, the code and an optional bind
 * key to the presenter's login. onLoginSuccess either completes login and records a registration
 * event, or forwards the extras to SelectBindTyActivity. In that second case the extras carry the
 * old and new account data and type set to false.
 */
package com.taldeza.remember.ui.login.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.taldeza.common.base.BaseSwipeActivity;
import com.taldeza.common.util.ActivityNavigator;
import com.taldeza.remember.R;
import com.taldeza.remember.bean.User;
import com.taldeza.remember.ui.login.contract.LoginTypeContract;
import com.taldeza.remember.ui.login.model.SmsLoginModel;
import com.taldeza.remember.ui.login.presenter.SmsLoginPresenter;
import com.taldeza.remember.util.LoginHelper;
import com.taldeza.remember.util.VerifyHelper;
import com.taldeza.remember.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class EnterNameActivity extends BaseSwipeActivity<SmsLoginPresenter, SmsLoginModel> implements LoginTypeContract.LoginTypeView {
    @Bind(R.id.toolbar)
    TitleBar toolbar;
    @Bind(R.id.enter_et_name)
    EditText enterEtName;
    @Bind(R.id.enter_bt_confirm)
    Button enterBtConfirm;
    Bundle extras;
    String mobile;
    String mobileCode;
    String name;
    String bindKey;

    @Override
    public int getLayoutId() {
        return R.layout.activity_entername;
    }

    @Override
    public void initView() {
        toolbar.setTitle("输入用户名");
        toolbar.setTitleColor(R.color.color_666);
        setStatusBarColor(R.color.white);
        toolbar.setBackgroundResource(R.drawable.drawable_bottom_border);
        // initView expects extras to be present; getExtras returns null otherwise, and the next
        // line throws.
        extras = getIntent().getExtras();
        mobile = extras.getString("mobile");
        mobileCode = extras.getString("mobile_code");
        bindKey = extras.getString("bindkey");
        // The confirm button is connected here rather than by annotation, so any click on it
        // reaches onClick below without an id check.
        enterBtConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        name = enterEtName.getText().toString();
        // The name must be non-empty and then pass the USERNAME rule. The request is built only
        // inside onSuccess.
        VerifyHelper.create()
                .add(name, getResources().getString(R.string.register_null_user), VerifyHelper.VerifyType.NO_EMPTY)
                .add(name, getResources().getString(R.string.register_error_user), VerifyHelper.VerifyType.USERNAME)
                .verify(new VerifyHelper.VerifyCallback() {
                    @Override
                    public void onSuccess() {
                        Map<String, String> maps = new HashMap<>();
                        maps.put("username", name);
                        maps.put("mobile", mobile);
                        maps.put("mobile_code", mobileCode);
                        // bindkey is left out, rather than sent empty, when the extras held no
                        // value or an empty one.
                        if (!TextUtils.isEmpty(bindKey)) {
                            maps.put("bindkey", bindKey);
                        }
                        mPresenter.login(maps);
                        MobclickAgent.onEvent(mContext, "enter_name");
                    }
                });

    }

    @Override
    public void initPresenter() {
        mPresenter.attach(this, mModel);
    }

    @Override
    public void onLoginSuccess(User user) {
        // A null action throws in the String switch, and actions other than these two are ignored.
        switch (user.getAction()) {
            case "end":
                MobclickAgent.onEvent(mContext, "RegisterSuccessevent");
                LoginHelper.onLoginSuccess(mContext, user);
                break;
            case "select_bind":
                extras.putString("old_user_data", JSON.toJSONString(user.getOld_user_data()));
                extras.putString("new_user_data", JSON.toJSONString(user.getNew_user_data()));
                // type false is added only on this path; the SMS-code binding screen forwards its
                // extras without this key.
                extras.putBoolean("type", false);
                ActivityNavigator.launchWithBundle(mContext, SelectBindTyActivity.class, extras);
                break;
        }
    }
    @Override
    public void showBindInfo(Map<String, String> bindInfo) {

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
