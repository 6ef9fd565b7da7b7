/*
 * Sends platModel, projectId, username and password through PaymentContract's model and reports
 * the outcome to the view. The Subscription is kept in mRxManager.
 */
package com.taldeza.remember.ui.takepen.presenter;

import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.remember.ui.takepen.contract.PaymentContract;

import java.util.List;

import rx.Subscription;

public class TakePenRegisterPresenter extends PaymentContract.PaymentPresenter {

    @Override
    public void pay(String platModel, String projectId, String username, String password) {
        // The four arguments are forwarded in the order received, and ProgressSubscriber gets
        // false, unlike the submit methods.
        Subscription subscription = mModel.requestPay(platModel, projectId, username, password)
                .subscribe(new ProgressSubscriber<List>(mContext, false) {
                    @Override
                    protected void onSuccess(List result) {
                        mView.showError("操作成功");
                    }

                    @Override
                    protected void onFailure(String message) {
                        mView.showErrorTip(message);
                    }
                });
        mRxManager.add(subscription);
    }

}
