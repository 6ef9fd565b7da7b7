/*
 * Shows the signed-in user's account details and links to the password change screen. initView
 * asks the presenter to load the user for the session's id, and the presenter answers through
 * showUser. showUser fills the masked mobile label, caches the mobile in the session and toggles
 * the nickname row. The mobile kept in the field is later handed to ChangePassWordActivity, so it
 * is null if the row is tapped before showUser has run.
 */
package com.taldeza.remember.ui.personal.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.taldeza.common.base.BaseSwipeActivity;
import com.taldeza.common.baseapp.UserSession;
import com.taldeza.common.util.ActivityNavigator;
import com.taldeza.common.util.AppUtils;
import com.taldeza.remember.R;
import com.taldeza.remember.bean.UserData;
import com.taldeza.remember.ui.personal.contract.UserContract;
import com.taldeza.remember.ui.personal.presenter.UserInfoPresenter;
import com.taldeza.remember.ui.personal.repository.UserRepository;
import com.taldeza.remember.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

public class MyAccountInforActivity extends BaseSwipeActivity<UserInfoPresenter, UserRepository>
        implements UserContract.UserView {
    @Bind(R.id.toolbar)
    TitleBar toolbar;
    @Bind(R.id.account_tv_mobile)
    TextView account_tv_mobile;
    @Bind(R.id.account_tv_bind_weixin)
    RelativeLayout account_tv_bind_weixin;
    @Bind(R.id.account_tv_weixin)
    TextView account_tv_weixin;
    /**
     * Set from the loaded user in showUser and passed as the launch key for the password screen.
     */
    String mobile;

    @Override
    public int getLayoutId() {
        return R.layout.activity_myaccontinfor_layout;
    }

    @Override
    public void initPresenter() {
        mPresenter.attach(this, mModel);
    }

    @Override
    public void initView() {
        toolbar.setTitle("账号信息");
        setStatusBarColor(R.color.white);
        toolbar.setBackgroundResource(R.drawable.drawable_bottom_border);
        toolbar.setTitleColor(R.color.color_666);
        // Relies on initPresenter having attached this view and mModel; the loaded user comes back
        // through showUser.
        mPresenter.loadUser(UserSession.getInstance().getUserId());
    }

    @OnClick({R.id.account_rl_change_pwd})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_rl_change_pwd:
                MobclickAgent.onEvent(mContext, "account_rl_change_pwd");
                ActivityNavigator.launchWithKey(mContext, ChangePassWordActivity.class, mobile);
                break;
        }
    }

    @Override
    public void showError2(String msg) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onFail(String msg) {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showUser(UserData data) {
        mobile = data.getMobile();
        // An empty or null mobile leaves the label and the session's mobile untouched, though the
        // field above still takes that value.
        if (!TextUtils.isEmpty(mobile)) {
            account_tv_mobile.setText(AppUtils.maskPhone(mobile));
            UserSession.getInstance().setMobile(mobile);
        }
        // The nickname row is shown only when a nickname exists; GONE also removes its space from
        // the layout.
        if (!TextUtils.isEmpty(data.getNickname())) {
            account_tv_bind_weixin.setVisibility(View.VISIBLE);
            account_tv_weixin.setText(data.getNickname());
        } else {
            account_tv_bind_weixin.setVisibility(View.GONE);
        }

    }

}
