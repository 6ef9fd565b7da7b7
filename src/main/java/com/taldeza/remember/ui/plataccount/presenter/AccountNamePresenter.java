/*
 * Sends a new platform account name to the model and hands the server's reply to the view.
 */
package com.taldeza.remember.ui.plataccount.presenter;

import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.remember.ui.plataccount.contract.AccountNameContract;

public class AccountNamePresenter extends AccountNameContract.AccountNamePresenter {

    @Override
    public void requestAddAccount(String pname) {
        // The subscription is registered with rxManager; the server string goes to
        // view.onAddSuccess through handleSuccess, and failures go to view.showErrorTip.
        mRxManager.add(mModel.requestAddAccount(pname)
                .subscribe(new ProgressSubscriber<String>(mContext, true) {
                    @Override
                    protected void onSuccess(String result) {
                        handleSuccess(result);
                    }

                    // A plain helper on the anonymous subscriber, not an override. It is reached
                    // only from onSuccess and forwards the string unchanged.
                    protected void handleSuccess(String result) {
                        mView.onAddSuccess(result);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // The failure message is passed through as it is for the view to show.
                        mView.showErrorTip(msg);
                    }
                }));
    }
}
