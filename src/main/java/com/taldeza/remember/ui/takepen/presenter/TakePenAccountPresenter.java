/*
 * Drives AccountMethodContract's view from its model. Each method subscribes to a model Observable
 * with a ProgressSubscriber, forwards success to a view callback and failure text to showMessage,
 * then adds the Subscription to mRxManager. The two methods keep no state of their own.
 */
package com.taldeza.remember.ui.takepen.presenter;

import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.remember.bean.AccountMethodData;
import com.taldeza.remember.ui.takepen.contract.AccountMethodContract;

import java.util.List;
import java.util.Map;

import rx.Subscription;

public class TakePenAccountPresenter extends AccountMethodContract.AccountMethodPresenter {

    @Override
    public void submit(Map<String, String> params) {
        // The flag passed to ProgressSubscriber is true for this submit and false for the
        // account-method load below.
        Subscription subscription = mModel.requestSubmit(params)
                .subscribe(new ProgressSubscriber<Map<String, String>>(mContext, true) {
                    @Override
                    protected void onSuccess(Map<String, String> result) {
                        // The server's string map is passed to onSubmitSuccess as received.
                        mView.onSubmitSuccess(result);
                    }

                    @Override
                    protected void onFailure(String message) {
                        mView.showMessage(message);
                    }
                });
        mRxManager.add(subscription);
    }

    @Override
    public void loadAccountMethods() {
        Subscription subscription = mModel.requestAccountMethods()
                .subscribe(new ProgressSubscriber<List<AccountMethodData>>(mContext, false) {
                    @Override
                    protected void onSuccess(List<AccountMethodData> result) {
                        mView.showAccountMethods(result);
                    }
                    // On failure the message is shown; showAccountMethods runs only on success.
                    @Override
                    protected void onFailure(String message) {
                        mView.showMessage(message);
                    }
                });
        mRxManager.add(subscription);
    }

}
