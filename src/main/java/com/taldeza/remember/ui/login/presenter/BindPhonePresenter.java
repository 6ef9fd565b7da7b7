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
        rxManager.add(model.login(map)
                .subscribe(new ProgressSubscriber<User>(context, true) {
                    @Override
                    protected void onSuccess(User user) {
                        view.onLoginSuccess(user);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // A login failure reaches both a toast and the view's error tip with the
                        // same message; fetchUserName failures only show a toast.
                        ToastUtils.show(msg);
                        view.showErrorTip(msg);
                    }
                }));
    }

    @Override
    public void fetchUserName(String phoneNum) {
        rxManager.add(model.fetchUserName(phoneNum)
                .subscribe(new ProgressSubscriber<String>(context, true) {
                    @Override
                    protected void onSuccess(String s) {
                        // The emitted string is shown as the user name as is.
                        view.showUserName(s);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.show(msg);
                    }
                }));
    }
}
