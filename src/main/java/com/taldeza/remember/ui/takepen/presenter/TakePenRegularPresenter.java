/*
 * Drives RegularContract's view with seven requests keyed by a loan id, all following one path:
 * call a model method, subscribe with a ProgressSubscriber, route success and failure to view
 * callbacks, and add the Subscription to mRxManager. The three reads pass false to
 * ProgressSubscriber and the four operations pass true. The operations ignore their results and
 * trigger a view step instead.
 */
package com.taldeza.remember.ui.takepen.presenter;

import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.remember.bean.RegularDetailsData;
import com.taldeza.remember.bean.RegularDetailsListData;
import com.taldeza.remember.ui.takepen.contract.RegularContract;

import java.util.List;
import java.util.Map;

import rx.Subscription;

public class TakePenRegularPresenter extends RegularContract.RegularPresenter {

    @Override
    public void loadDetails(String id, final boolean showLoading) {
        // showLoading goes to the model as well, and it is final so the subscriber's onStart can
        // read it.
        Subscription subscription = mModel.requestDetails(id, showLoading)
                .subscribe(new ProgressSubscriber<RegularDetailsData>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Loading text is shown only when showLoading is true; otherwise the view
                        // gets no call before the result.
                        if (showLoading) {
                            mView.showLoading("正在加载中...");
                        }
                    }

                    @Override
                    protected void onSuccess(RegularDetailsData result) {
                        mView.showDetails(result);
                    }

                    @Override
                    protected void onFailure(String message) {
                        // Detail failures go to showErrorTip, unlike the four operations below,
                        // which use showError.
                        mView.showErrorTip(message);
                    }
                });
        mRxManager.add(subscription);
    }

    @Override
    public void loadList(String id, String status) {
        Subscription subscription = mModel.requestList(id, status)
                .subscribe(new ProgressSubscriber<List>(mContext, true) {
                    @Override
                    protected void onSuccess(List result) {
                        // The list is never read; success calls the parameterless showLoading, not
                        // the one-argument form used in loadDetails' onStart.
                        mView.showLoading();
                    }

                    @Override
                    protected void onFailure(String message) {
                        mView.showError(message);
                    }
                });
        mRxManager.add(subscription);
    }

    @Override
    public void loadDetailList(String id, int offset, String status) {
        // offset and status are forwarded as given; this presenter keeps no page counter, so the
        // caller tracks the next offset.
        Subscription subscription = mModel.requestDetailList(id, offset, status)
                .subscribe(new ProgressSubscriber<List<RegularDetailsListData>>(mContext, false) {
                    @Override
                    protected void onSuccess(List<RegularDetailsListData> result) {
                        mView.showDetailList(result);
                    }

                    @Override
                    protected void onFailure(String message) {
                        // A failed page calls only onRefreshComplete, and the failure message is
                        // not passed to the view.
                        mView.onRefreshComplete();
                    }
                });
        mRxManager.add(subscription);
    }

    @Override
    public void loadRecords(String id, String status) {
        // Like loadList, this sends id and status and passes true to ProgressSubscriber.
        Subscription subscription = mModel.requestRecords(id, status)
                .subscribe(new ProgressSubscriber<List>(mContext, true) {
                    @Override
                    protected void onSuccess(List result) {
                        // The list is not read; success calls showEmpty, the only place this
                        // presenter uses it.
                        mView.showEmpty();
                    }

                    @Override
                    protected void onFailure(String message) {
                        mView.showError(message);
                    }
                });
        mRxManager.add(subscription);
    }

    @Override
    public void loadDetail(String id) {
        // requestDetail, with no trailing s, is the model's deleteLoan call, not the details read
        // used by loadDetails.
        Subscription subscription = mModel.requestDetail(id)
                .subscribe(new ProgressSubscriber<List>(mContext, true) {
                    // The result is ignored; success calls hideLoading, which closes the screen.
                    @Override
                    protected void onSuccess(List result) {
                        mView.hideLoading();
                    }

                    @Override
                    protected void onFailure(String message) {
                        mView.showError(message);
                    }
                });
        mRxManager.add(subscription);
    }

    @Override
    public void loadHistory(String id, String status) {
        Subscription subscription = mModel.requestHistory(id, status)
                .subscribe(new ProgressSubscriber<List>(mContext, true) {
                    // Like loadList this ends in showLoading (reload), and failures are reported
                    // with showError too.
                    @Override
                    protected void onSuccess(List result) {
                        mView.showLoading();
                    }

                    @Override
                    protected void onFailure(String message) {
                        mView.showError(message);
                    }
                });
        mRxManager.add(subscription);
    }

    @Override
    public void loadConfig(String id) {
        // Config is read with false passed to ProgressSubscriber and no onStart override, so no
        // loading text is shown.
        Subscription subscription = mModel.requestConfig(id)
                .subscribe(new ProgressSubscriber<Map<String, String>>(mContext, false) {
                    @Override
                    protected void onSuccess(Map<String, String> result) {
                        // The string map is handed to showConfig as received; nothing here reads
                        // its keys.
                        mView.showConfig(result);
                    }

                    @Override
                    protected void onFailure(String message) {}
                });
        mRxManager.add(subscription);
    }

}
