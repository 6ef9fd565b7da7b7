package com.taldeza.remember.ui.login.presenter;

import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.remember.bean.User;
import com.taldeza.remember.ui.login.contract.ThirdLoginContract;

import java.util.Map;

/**
 * Presenter for ThirdLoginContract.
 */
public class BindPhonePresenter extends ThirdLoginContract.ThirdLoginPresenter {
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
                        // A login failure reaches both a toast and the view's onRegisterError with the
                        // same message; fetchUserName failures only show a toast.
                        ToastUtils.show(msg);
                        mView.onRegisterError(msg);
                    }
                }));
    }

    @Override
    public void fetchUserName(String phoneNum) {
        mRxManager.add(mModel.fetchUserName(phoneNum)
                .subscribe(new ProgressSubscriber<String>(mContext, true) {
                    @Override
                    protected void onSuccess(String s) {
                        // The code was sent; the emitted string is handed to the view as is.
                        mView.onLoginError(s);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.show(msg);
                    }
                }));
    }
}
