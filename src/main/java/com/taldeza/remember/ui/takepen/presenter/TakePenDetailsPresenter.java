/*
 * Presents CurrentDetailsContract data through two requests on the same projectId. refreshDetails
 * reads details and can show loading text first, while loadDetails calls the model's requestList
 * and reports only completion. Each subscription is added to mRxManager, and each method sends
 * success and failure to its own view callbacks.
 */
package com.taldeza.remember.ui.takepen.presenter;

import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.remember.bean.CurrentDetailsData;
import com.taldeza.remember.ui.takepen.contract.CurrentDetailsContract;

import java.util.List;

import rx.Subscription;

public class TakePenDetailsPresenter extends CurrentDetailsContract.CurrentDetailsPresenter {

    /**
     * showLoading is final so the anonymous subscriber's onStart can read it.
     */
    @Override
    public void refreshDetails(String projectId, final boolean showLoading) {
        Subscription subscription = mModel.requestDetails(projectId)
                .subscribe(new ProgressSubscriber<CurrentDetailsData>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // With showLoading false the subscriber starts without any view call, so a
                        // refresh can run without loading text.
                        if (showLoading) {
                            mView.showLoading("正在加载中...");
                        }
                    }

                    @Override
                    protected void onSuccess(CurrentDetailsData result) {
                        // showContent runs on every success, even when showLoading was false.
                        mView.showContent();
                        mView.showDetails(result);
                    }

                    @Override
                    protected void onFailure(String message) {
                        // A details failure passes the subscriber's message to showLoadError.
                        mView.showLoadError(message);
                    }
                });
        mRxManager.add(subscription);
    }

    @Override
    public void loadDetails(String projectId) {
        // ProgressSubscriber gets true here, while refreshDetails passes false and handles loading
        // text itself.
        Subscription subscription = mModel.requestList(projectId)
                .subscribe(new ProgressSubscriber<List>(mContext, true) {
                    @Override
                    protected void onSuccess(List result) {
                        // No data is passed; onLoadComplete is called without the result.
                        mView.onLoadComplete();
                    }
                    @Override
                    protected void onFailure(String message) {
                        // List failures go to showError, while refreshDetails uses showLoadError.
                        mView.showError(message);
                    }
                });
        mRxManager.add(subscription);
    }

}
