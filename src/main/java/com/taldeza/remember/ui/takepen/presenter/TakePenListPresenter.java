/*
 * Submits a form map through SubmitContract's model and reports the outcome. Success calls
 * onSubmitSuccess without the result, and failure passes the message to showErrorTip.
 */
package com.taldeza.remember.ui.takepen.presenter;

import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.remember.ui.takepen.contract.SubmitContract;

import java.util.List;
import java.util.Map;

import rx.Subscription;

public class TakePenListPresenter extends SubmitContract.SubmitPresenter {

    @Override
    public void submit(Map<String, String> map) {
        // true is passed to ProgressSubscriber, the same flag used by every presenter method named
        // submit here.
        Subscription subscription = mModel.request(map)
                .subscribe(new ProgressSubscriber<List>(mContext, true) {
                    @Override
                    protected void onSuccess(List result) {
                        mView.onSubmitSuccess();
                    }

                    @Override
                    protected void onFailure(String message) {
                        mView.showErrorTip(message);
                    }
                });
        // Kept in mRxManager so the presenter holds a handle on the running request.
        mRxManager.add(subscription);
    }

}
