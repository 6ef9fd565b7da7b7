/*
 * Handles registration for RegisterContract. register subscribes to the model's register with a
 * ProgressSubscriber created with true and adds it to mRxManager. The User goes to the view's
 * onRegisterSuccess, while a failure is shown only as a toast and the view hears nothing.
 */
package com.taldeza.remember.ui.login.presenter;

import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.remember.bean.User;
import com.taldeza.remember.ui.login.contract.RegisterContract;

import java.util.Map;

public class QuickLoginPresenter extends RegisterContract.RegisterPresenter {
    @Override
    public void register(Map<String, String> map) {
        mRxManager.add(mModel.register(map)
                .subscribe(new ProgressSubscriber<User>(mContext, true) {
                    @Override
                    protected void onSuccess(User user) {
                        mView.onRegisterSuccess(user);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.show(msg);
                    }
                }));
    }
}
