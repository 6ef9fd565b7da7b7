/*
 * Loads the product list for one platModel. The model's Observable is subscribed with a
 * ProgressSubscriber, loading text is shown on start, and the result or error text goes to the
 * view. The Subscription is added to mRxManager.
 */
package com.taldeza.remember.ui.takepen.presenter;

import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.remember.bean.AliveProductData;
import com.taldeza.remember.ui.takepen.contract.AliveProductContract;

import java.util.List;

import rx.Subscription;

public class TakePenAliveProductPresenter extends AliveProductContract.AliveProductPresenter {

    @Override
    public void loadProducts(String platModel) {
        Subscription subscription = mModel.requestProducts(platModel)
                .subscribe(new ProgressSubscriber<List<AliveProductData>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading("正在加载中...");
                    }

                    @Override
                    protected void onSuccess(List<AliveProductData> result) {
                        // The list is passed whole to showProducts, empty or not; nothing here
                        // filters or checks it.
                        mView.showProducts(result);
                    }

                    @Override
                    protected void onFailure(String message) {
                        mView.showError(message);
                    }
                });
        mRxManager.add(subscription);
    }

}
