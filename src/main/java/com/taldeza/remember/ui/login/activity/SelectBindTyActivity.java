/*
 * Lets the user settle a phone-number conflict between two accounts, either after a failed bind or
 * after a failed login. initView reads two JSON user records from the intent extras, writes a
 * masked-phone explanation and two option texts, and marks the new-account option as selected.
 * Taps on the options switch one selection flag. Submit builds a request from that flag and the
 * stored JSON, then passes it to the presenter. onRegisterSuccess stores the returned user in the
 * session and opens the main screen.
 */
package com.taldeza.remember.ui.login.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taldeza.common.base.BaseSwipeActivity;
import com.taldeza.common.baseapp.UserSession;
import com.taldeza.common.util.ActivityNavigator;
import com.taldeza.common.util.AppUtils;
import com.taldeza.common.util.SpannableBuilder;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.remember.R;
import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.bean.User;
import com.taldeza.remember.ui.login.contract.RegisterContract;
import com.taldeza.remember.ui.login.model.QuickLoginModel;
import com.taldeza.remember.ui.login.presenter.QuickLoginPresenter;
import com.taldeza.remember.ui.main.activity.MainActivity;
import com.taldeza.remember.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class SelectBindTyActivity extends BaseSwipeActivity<QuickLoginPresenter, QuickLoginModel> implements RegisterContract.RegisterView {


    @Bind(R.id.toolbar)
    TitleBar toolbar;
    @Bind(R.id.bind_old_tx)
    TextView bindOldTx;
    @Bind(R.id.bind_new_tx)
    TextView bindNewTx;
    @Bind(R.id.perfect_submit)
    Button perfectSubmit;
    @Bind(R.id.select_bind_tx)
    TextView selectBindTx;
    @Bind(R.id.bind_type)
    TextView bindType;

    /**
     * Intent extras, read once in initView; onClick later relies on the two JSON strings taken
     * from it.
     */
    Bundle bindBundle;
    private String oldUserData;

    private String newUserData;
    /**
     * Starts true to match the initial highlight set in initView, so submitting without tapping
     * chooses the new account.
     */
    private boolean isNewSelected = true;
    /**
     * Taken from the "type" extra, which defaults to true when absent; only false switches the
     * screen to the alternate wording.
     */
    private boolean isLoginFailure = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_ty;
    }

    @Override
    public void initPresenter() {
        mPresenter.attach(this, mModel);
    }

    @Override
    public void initView() {

        bindBundle = getIntent().getExtras();

        isLoginFailure = bindBundle.getBoolean("type", true);

        // The false branch also changes the bind-type label and the button text, while the true
        // branch changes only the title.
        if (!isLoginFailure) {
            bindType.setText("登录失败");
            perfectSubmit.setText("立即去登录");
            toolbar.setTitle("登录失败");
        } else {
            toolbar.setTitle("绑定失败");
        }
        toolbar.setTitleColor(R.color.color_666);

        setStatusBarColor(R.color.white);

        toolbar.setBackgroundResource(R.drawable.drawable_bottom_border);
        oldUserData = bindBundle.getString("old_user_data");
        newUserData = bindBundle.getString("new_user_data");

        // The new-account option starts highlighted, which agrees with the default of
        // isNewSelected.
        bindOldTx.setSelected(false);
        bindNewTx.setSelected(true);

        // The new user's mobile is shown masked, both in the option text and in the explanation
        // above it.
        JSONObject newUser = JSON.parseObject(newUserData);
        SpannableBuilder newTxBuilder = new SpannableBuilder("直接使用云镜手机号\n\n")
                .appendSpans(AppUtils.maskPhone(newUser.getString("mobile")), new ForegroundColorSpan(getResources().getColor(R.color.color_36)), new AbsoluteSizeSpan(20, true)).append("\n\n进行绑定");

        SpannableBuilder selectBuilder = new SpannableBuilder("系统发现您输入的手机号已经在理财社区存在，且绑定了另一个云镜号").appendSpan(AppUtils.maskPhone(newUser.getString("mobile")), new ForegroundColorSpan(getResources().getColor(R.color.color_50))).append("，暂时无法使用此账号绑定微信，建议您进行以下操作");


        selectBindTx.setText(selectBuilder);
        bindNewTx.setText(newTxBuilder);


        JSONObject oldUser = JSON.parseObject(oldUserData);
        // The old user's mobile is shown unmasked; an empty value becomes "" so the span text is
        // not null.
        SpannableBuilder oldTxBuilder = new SpannableBuilder("将").appendSpan(oldUser.getString("username"), new ForegroundColorSpan(getResources().getColor(R.color.color_50))).append("的\n绑定手机号更改为\n\n").appendSpans(TextUtils.isEmpty(oldUser.getString("mobile"))?"":oldUser.getString("mobile"), new ForegroundColorSpan(getResources().getColor(R.color.color_36)), new AbsoluteSizeSpan(20, true)).append("\n\n进行绑定");

        // The check runs after both texts are built; either mobile being empty shows a toast and
        // closes the screen.
        if(TextUtils.isEmpty(oldUser.getString("mobile")) || TextUtils.isEmpty(newUser.getString("mobile"))){
            ToastUtils.show("数据异常,绑定失败!");
            finish();
        }

        bindOldTx.setText(oldTxBuilder);


    }

    @OnClick({R.id.bind_new_tx, R.id.bind_old_tx, R.id.perfect_submit})
    @Override
    public void onClick(View view) {
        // The option cases only move the highlight and the flag; nothing is sent until submit.
        switch (view.getId()) {
            case R.id.bind_new_tx:
                isNewSelected = true;
                bindNewTx.setSelected(true);
                bindOldTx.setSelected(false);

                break;
            case R.id.bind_old_tx:
                isNewSelected = false;
                bindOldTx.setSelected(true);
                bindNewTx.setSelected(false);

                break;

            // Each submit re-parses the stored JSON. Example: with the old option chosen, mobile
            // comes from the old user and update_type is "old_user"; old_uid always comes from the
            // old user.
            case R.id.perfect_submit:
                // Bind with either the new account's mobile or the old account's mobile
                Map<String, String> parameterMap = new HashMap<>();
                parameterMap.put("old_uid", JSON.parseObject(oldUserData).getString("uid"));
                parameterMap.put("mobile", isNewSelected ? JSON.parseObject(newUserData).getString("mobile") : JSON.parseObject(oldUserData).getString("mobile"));
                parameterMap.put("update_type", isNewSelected ? "new_user" : "old_user");

                // The extra params are added last, so any matching key overrides old_uid, mobile
                // or update_type.
                if (AppConfig.extraParams != null && !AppConfig.extraParams.isEmpty()) {
                    parameterMap.putAll(AppConfig.extraParams);
                }
                MobclickAgent.onEvent(mContext,"select_bind_submit");
                // The presenter's result comes back through onRegisterSuccess; the loading and
                // error callbacks below do nothing on this screen.
                mPresenter.register(parameterMap);
                break;

        }
    }

    @Override
    public void onRegisterSuccess(User user) {
        // Uid, token and username are stored in the session before the main screen starts, so that
        // screen can use them.
        UserSession.getInstance().setUserId(user.getUid());
        UserSession.getInstance().setToken(user.getLogin_token());
        UserSession.getInstance().setUserName(user.getUsername());
        showShortToast("登录成功");
        ActivityNavigator.launch(mContext, MainActivity.class);
        finish();
    }

    @Override
    public void showLoading(String tag) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }
}
