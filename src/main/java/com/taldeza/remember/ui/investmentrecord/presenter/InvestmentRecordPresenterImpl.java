package com.taldeza.remember.ui.investmentrecord.presenter;

import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.remember.bean.InvestMentRecordByPlatFormData;
import com.taldeza.remember.bean.InvestmentRecordData;
import com.taldeza.remember.bean.ManageProfitTermData;
import com.taldeza.remember.ui.investmentrecord.contract.InvestmentRecordContract;

import java.util.List;
import java.util.Map;

/**
 * Every subscription is registered with rxManager instead of being kept locally.
 */
public class InvestmentRecordPresenterImpl extends InvestmentRecordContract.InvestmentRecordPresenter {

    @Override
    public void loadInvestmentRecords(Map<String, String> map, final boolean showLoading) {
        // This passes false to ProgressSubscriber, unlike cancel and detail, which pass true. The
        // loading text comes only from onStart, and only when showLoading is true.
        rxManager.add(model.getInvestmentRecords(map).subscribe(new ProgressSubscriber<List<InvestmentRecordData>>(context, false) {
            @Override
            public void onStart() {
                // super.onStart runs first so the base subscriber's own start handling is kept
                // before the optional loading text.
                super.onStart();
                if (showLoading) {
                    view.showLoading("正在加载中...");
                }
            }

            @Override
            protected void onSuccess(List<InvestmentRecordData> records) {
                ((InvestmentRecordContract.InvestmentRecordView)view).showInvestmentRecords(records);
            }

            @Override
            protected void onFailure(String msg) {
                // List failures go to the generic showError, not to a list-specific error method.
                view.showError(msg);
            }
        }));
    }

    @Override
    public void loadProfitTerm() {
        rxManager.add(model.getProfitTerm().subscribe(new ProgressSubscriber<ManageProfitTermData>(context, false) {
            @Override
            protected void onSuccess(ManageProfitTermData data) {
                ((InvestmentRecordContract.InvestmentRecordView)view).showProfitTerm(data);
            }

            @Override
            protected void onFailure(String msg) {

            }
        }));
    }

    @Override
    public void cancelRecord(String id, final int position) {
        // Passes true to ProgressSubscriber, as loadRecordDetail does; the two list loads pass
        // false.
        rxManager.add(model.cancelRecord(id, position).subscribe(new ProgressSubscriber<List>(context, true) {
            @Override
            protected void onSuccess(List data) {
                ((InvestmentRecordContract.InvestmentRecordView)view).onRecordCancelled(position);
            }

            @Override
            protected void onFailure(String msg) {
                ((InvestmentRecordContract.InvestmentRecordView)view).showCancelError(msg);
            }
        }));
    }

    @Override
    public void loadRecordDetail(String id, final int position) {
        rxManager.add(model.getRecordDetail(id, position).subscribe(new ProgressSubscriber<List>(context, true) {

            @Override
            protected void onSuccess(List data) {
                ((InvestmentRecordContract.InvestmentRecordView)view).onRecordDetailLoaded(position);
            }

            @Override
            protected void onFailure(String msg) {
                ((InvestmentRecordContract.InvestmentRecordView)view).showCancelError(msg);
            }
        }));
    }

    @Override
    public void loadPlatformRecords(final boolean showLoading) {
        // Failures here go to showPlatformError, not to the generic showError used by
        // loadInvestmentRecords.
        rxManager.add(model.getPlatformRecords().subscribe(new ProgressSubscriber<List<InvestMentRecordByPlatFormData>>(context, false) {
            @Override
            public void onStart() {
                super.onStart();
                if (showLoading) {
                    view.showLoading("正在加载中...");
                }
            }

            @Override
            protected void onSuccess(List<InvestMentRecordByPlatFormData> data) {
                ((InvestmentRecordContract.InvestmentRecordView)view).showPlatformRecords(data);
            }

            @Override
            protected void onFailure(String message) {
                ((InvestmentRecordContract.InvestmentRecordView)view).showPlatformError(message);
            }
        }));
    }
}
