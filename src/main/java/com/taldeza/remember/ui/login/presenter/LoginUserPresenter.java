/*
 * Runs one login. The field map goes to the model's login, the subscription is registered with
 * mRxManager, and a returned User reaches the view's onLoginSuccess. A failure message is shown
 * only as a toast, through a ProgressSubscriber created with true.
 */
package com.taldeza.remember.ui.login.presenter;

import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.remember.bean.User;
import com.taldeza.remember.ui.login.contract.LoginContract;

import java.util.Map;

public class LoginUserPresenter extends LoginContract.LoginPresenter {
    @Override
    public void login(Map<String, String> map) {
        mRxManager.add(mModel.login(map)
                .subscribe(new ProgressSubscriber<User>(mContext, true) {
                    @Override
                    protected void onSuccess(User user) {
                        mView.onLoginSuccess(user);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.show(msg);
                    }
                }));
    }
}
