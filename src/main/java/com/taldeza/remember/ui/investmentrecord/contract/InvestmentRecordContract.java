/*
 * Defines the view, presenter and model roles for the investment record screen. The presenter asks
 * the model for an Observable and, when the result arrives, calls back into the view with data, a
 * row position or an error message. The positions given to cancelRecord and loadRecordDetail come
 * back unchanged in onRecordCancelled and onRecordDetailLoaded, so the view can act on the
 * matching row.
 */
package com.taldeza.remember.ui.investmentrecord.contract;

import com.taldeza.common.base.BaseModel;
import com.taldeza.common.base.BasePresenter;
import com.taldeza.common.base.BaseView;
import com.taldeza.remember.bean.InvestMentRecordByPlatFormData;
import com.taldeza.remember.bean.InvestmentRecordData;
import com.taldeza.remember.bean.ManageProfitTermData;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface InvestmentRecordContract {

    interface InvestmentRecordView extends BaseView {
        void showInvestmentRecords(List<InvestmentRecordData> records);

        void showProfitTerm(ManageProfitTermData data);

        void onRecordCancelled(int position);

        void showCancelError(String message);

        void onRecordDetailLoaded(int position);

        void showPlatformRecords(List<InvestMentRecordByPlatFormData> records);

        void showPlatformError(String message);

        void onRefreshDone();
    }

    /**
     * The presenter gets its view and model through BasePresenter. Each showLoading flag decides
     * whether the view's loading indicator appears when that request starts.
     */
    abstract class InvestmentRecordPresenter extends BasePresenter<InvestmentRecordView, InvestmentRecordModel> {
        public abstract void loadInvestmentRecords(Map<String, String> map,boolean showLoading);

        public abstract void loadProfitTerm();

        public abstract void cancelRecord(String id, int position);

        public abstract void loadRecordDetail(String id, int position);
        
        public abstract void loadPlatformRecords(boolean showLoading);

    }

    interface InvestmentRecordModel extends BaseModel {
        Observable<List<InvestmentRecordData>> getInvestmentRecords(Map<String, String> map);

        Observable<ManageProfitTermData> getProfitTerm();

        /**
         * Cancel and detail results are raw Lists. The presenter reacts only to their arrival and
         * never reads their contents.
         */
        Observable<List> cancelRecord(String id, int position);

        Observable<List> getRecordDetail(String id, int position);

        Observable<List<InvestMentRecordByPlatFormData>> getPlatformRecords();
    }
}
