/*
 * Subscribes to each model Observable and routes the outcome to the view, adding every
 * Subscription to mRxManager so the presenter keeps track of them. The list loads pass false to
 * ProgressSubscriber and show the view's own loading text only when the caller asks for it, while
 * the cancel and detail requests pass true. Cancel and detail results send no data to the view;
 * only the row position the caller supplied is echoed back. Each failure goes to a view error
 * method chosen for that request, except a profit term failure, which is dropped.
 */
package com.taldeza.remember.ui.investmentrecord.presenter;

import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.remember.bean.InvestMentRecordByPlatFormData;
import com.taldeza.remember.bean.InvestmentRecordData;
import com.taldeza.remember.bean.ManageProfitTermData;
import com.taldeza.remember.ui.investmentrecord.contract.InvestmentRecordContract;

import java.util.List;
import java.util.Map;

public class InvestmentRecordPresenterImpl extends InvestmentRecordContract.InvestmentRecordPresenter {

    @Override
    public void loadInvestmentRecords(Map<String, String> map, final boolean showLoading) {
        mRxManager.add(mModel.getInvestmentRecords(map).subscribe(new ProgressSubscriber<List<InvestmentRecordData>>(mContext, false) {
            @Override
            public void onStart() {
                // super.onStart runs first, so ProgressSubscriber's own start handling happens
                // before the optional loading call on the view.
                super.onStart();
                // showLoading is declared final so that the anonymous subscriber can read it when
                // the subscription starts.
                if (showLoading) {
                    mView.showLoading("正在加载中...");
                }
            }

            @Override
            protected void onSuccess(List<InvestmentRecordData> records) {
                mView.showInvestmentRecords(records);
            }

            @Override
            protected void onFailure(String msg) {
                // List failures go to showError, which the activity implements for the record list.
                mView.showError(msg);
            }
        }));
    }

    @Override
    public void loadProfitTerm() {
        mRxManager.add(mModel.getProfitTerm().subscribe(new ProgressSubscriber<ManageProfitTermData>(mContext, false) {
            @Override
            protected void onSuccess(ManageProfitTermData data) {
                mView.showProfitTerm(data);
            }

            // The empty handler leaves the screen unchanged when the profit term data fails to
            // load.
            @Override
            protected void onFailure(String msg) {

            }
        }));
    }

    @Override
    public void cancelRecord(String id, final int position) {
        // position is final so that the anonymous subscriber can still use it after the request
        // completes.
        mRxManager.add(mModel.cancelRecord(id, position).subscribe(new ProgressSubscriber<List>(mContext, true) {
            @Override
            protected void onSuccess(List data) {
                // Hands back the caller's list index untouched, so the view can act on that row.
                mView.onRecordCancelled(position);
            }

            @Override
            protected void onFailure(String msg) {
                mView.showCancelError(msg);
            }
        }));
    }

    @Override
    public void loadRecordDetail(String id, final int position) {
        mRxManager.add(mModel.getRecordDetail(id, position).subscribe(new ProgressSubscriber<List>(mContext, true) {

            @Override
            protected void onSuccess(List data) {
                mView.onRecordDetailLoaded(position);
            }

            @Override
            protected void onFailure(String msg) {
                // Detail failures reuse showCancelError, so the view reports both kinds of failure
                // the same way.
                mView.showCancelError(msg);
            }
        }));
    }

    @Override
    public void loadPlatformRecords(final boolean showLoading) {
        mRxManager.add(mModel.getPlatformRecords().subscribe(new ProgressSubscriber<List<InvestMentRecordByPlatFormData>>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                if (showLoading) {
                    mView.showLoading("正在加载中...");
                }
            }

            @Override
            protected void onSuccess(List<InvestMentRecordByPlatFormData> data) {
                mView.showPlatformRecords(data);
            }

            @Override
            protected void onFailure(String message) {
                // Platform failures have their own view callback, separate from the showError used
                // for the record list.
                mView.showPlatformError(message);
            }
        }));
    }
}
