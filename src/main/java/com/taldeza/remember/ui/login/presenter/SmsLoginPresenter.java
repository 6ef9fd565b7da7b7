/*
 * Drives the login-type screen through three model requests. Each is subscribed with a
 * ProgressSubscriber created with true and added to mRxManager, and every failure is shown only as
 * a toast. login hands the User to onLoginSuccess, and getBindInfo hands its string map to
 * showBindInfo.
 */
package com.taldeza.remember.ui.login.presenter;

import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.remember.bean.User;
import com.taldeza.remember.ui.login.contract.LoginTypeContract;

import java.util.List;
import java.util.Map;

public class SmsLoginPresenter extends LoginTypeContract.LoginTypePresenter {
    @Override
    public void login(Map<String, String> map) {

        // The map is passed to the model unchanged; building its entries is left to the caller.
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
     * The user id is passed through unchanged, and the map emitted by the model is forwarded to
     * the view as is.
     */
    @Override
    public void getBindInfo(String userId) {
        mRxManager.add(mModel.getBindInfo(userId)
                .subscribe(new ProgressSubscriber<Map<String, String>>(mContext, true) {
                    @Override
                    protected void onSuccess(Map<String, String> map) {
                        mView.showBindInfo(map);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.show(msg);
                    }
                }));
    }

    /**
     * Callers get no view callback from this request on success; only a failure surfaces, and then
     * only as a toast.
     */
    @Override
    public void queryAccounts(String s) {
        mRxManager.add(mModel.queryAccounts(s)
                .subscribe(new ProgressSubscriber<List<String>>(mContext, true) {
                    @Override
                    protected void onSuccess(List<String> strings) {
                        // The result is not used
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.show(msg);
                    }
                }));
    }
}
