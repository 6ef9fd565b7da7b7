/*
 * Confirms a map through ConfirmContract's model. The Observable from requestConfirm is subscribed
 * with a ProgressSubscriber; success calls onConfirmSuccess, and failure passes the message to
 * showError.
 */
package com.taldeza.remember.ui.takepen.presenter;

import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.remember.ui.takepen.contract.ConfirmContract;

import java.util.List;
import java.util.Map;

import rx.Subscription;

public class TakePenMapPresenter extends ConfirmContract.ConfirmPresenter {

    @Override
    public void confirm(Map<String, String> map) {
        Subscription subscription = mModel.requestConfirm(map)
                .subscribe(new ProgressSubscriber<List>(mContext, true) {
                    @Override
                    protected void onSuccess(List result) {
                        // The returned list is ignored; only the fact of success reaches the view.
                        mView.onConfirmSuccess();
                    }

                    @Override
                    protected void onFailure(String message) {
                        mView.showError(message);
                    }
                });
        // Tracked in mRxManager so the presenter keeps a handle on the request.
        mRxManager.add(subscription);
    }

}
