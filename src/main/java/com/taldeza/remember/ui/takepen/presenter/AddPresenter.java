/*
 * Sends a transfer of amount for productId through the model and reports the outcome to the view:
 * a success message once a list returns, with its contents unused, or the failure text. mRxManager
 * holds the subscription.
 */
package com.taldeza.remember.ui.takepen.presenter;

import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.remember.ui.takepen.contract.TransferContract;

import java.util.List;

public class AddPresenter extends TransferContract.TransferPresenter {

    @Override
    public void transfer(String productId, String amount) {
        mRxManager.add(mModel.requestTransfer(productId, amount)
                .subscribe(new ProgressSubscriber<List>(mContext, true) {
                    @Override
                    protected void onSuccess(List list) {
                        mView.showSuccess("添加成功");
                    }

                    @Override
                    protected void onFailure(String message) {
                        mView.showError(message);
                    }
                }));
    }
}
