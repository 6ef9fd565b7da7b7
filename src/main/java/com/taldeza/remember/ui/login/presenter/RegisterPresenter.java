/*
 * Handles QuickLoginContract's login. The field map is passed to the model's login inside a
 * ProgressSubscriber created with true, and the subscription goes into mRxManager. A User result
 * reaches the view's onLoginSuccess; a failure message is only toasted, not passed to the view.
 */
package com.taldeza.remember.ui.login.presenter;

import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.remember.bean.User;
import com.taldeza.remember.ui.login.contract.QuickLoginContract;

import java.util.Map;

public class RegisterPresenter extends QuickLoginContract.QuickLoginPresenter {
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
