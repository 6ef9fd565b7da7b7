/*
 * Drives the phone-code screen. Each call subscribes to the matching model Observable with a
 * ProgressSubscriber created with true and registers the subscription with mRxManager. A sent-code
 * string is handed to the view's onSendCodeSuccess.
 */
package com.taldeza.remember.ui.login.presenter;

import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.remember.ui.login.contract.PhoneCodeContract;

import java.util.List;
import java.util.Map;

public class AuthCodePresenter extends PhoneCodeContract.PhoneCodePresenter {
    @Override
    public void sendCode(String phoneNum) {
        mRxManager.add(mModel.sendCode(phoneNum)
                .subscribe(new ProgressSubscriber<String>(mContext, true) {
                    @Override
                    protected void onSuccess(String s) {
                        mView.onSendCodeSuccess(s);
                    }

                    // Failures never reach the view here; the message is only shown as a toast.
                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.show(msg);
                    }
                }));
    }

    /**
     * The map is forwarded to the model unchanged, and the emitted list itself is not passed to
     * the view.
     */
    @Override
    public void queryAccounts(Map<String, String> map) {
        mRxManager.add(mModel.queryAccounts(map)
                .subscribe(new ProgressSubscriber<List<String>>(mContext, true) {
                    @Override
                    protected void onSuccess(List<String> strings) {
                        mView.onSendCodeError("");
                    }

                    // As with sendCode, the view is not told of a failure, only the toast shows
                    // it.
                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.show(msg);
                    }
                }));
    }
}
