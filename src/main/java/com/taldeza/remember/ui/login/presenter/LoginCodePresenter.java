/*
 * Connects the account-login view to the contract's model. login hands the returned User to
 * onLoginSuccess. loadCaptcha fetches the map for a username and passes it to showCaptcha. Both
 * subscribe with a ProgressSubscriber created with true, register with mRxManager, and reduce a
 * failure to a toast.
 */
package com.taldeza.remember.ui.login.presenter;

import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.remember.bean.User;
import com.taldeza.remember.ui.login.contract.AccountLoginContract;

import java.util.Map;

public class LoginCodePresenter extends AccountLoginContract.AccountLoginPresenter {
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

    /**
     * The username argument is forwarded unchanged as the model's phone number parameter, and the
     * emitted map reaches the view as is.
     */
    @Override
    public void loadCaptcha(String username) {
        mRxManager.add(mModel.fetchCaptcha(username)
                .subscribe(new ProgressSubscriber<Map<String, String>>(mContext, true) {
                    @Override
                    protected void onSuccess(Map<String, String> map) {
                        mView.showCaptcha(map);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.show(msg);
                    }
                }));
    }
}
