/*
 * Fetches statistics through the model and passes the result to the view's showStatistics, or the
 * failure text to showError5; mRxManager keeps the subscription.
 */
package com.taldeza.remember.ui.takepen.presenter;

import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.remember.bean.StatisticsData;
import com.taldeza.remember.ui.takepen.contract.StatisticsContract;

public class StatisticsPresenter extends StatisticsContract.StatisticsPresenter {

    @Override
    public void loadStatistics(final boolean showLoading) {
        mRxManager.add(mModel.requestStatistics()
                .subscribe(new ProgressSubscriber<StatisticsData>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // When showLoading is true, onRequestStart tells the view the request has
                        // begun; the progress subscriber's own onStart runs first.
                        if (showLoading) {
                            mView.onRequestStart("正在加载中...");
                        }
                    }

                    @Override
                    protected void onSuccess(StatisticsData statisticsData) {
                        mView.showStatistics(statisticsData);
                    }

                    @Override
                    protected void onFailure(String message) {
                        mView.showError5(message);
                    }
                }));
    }
}
