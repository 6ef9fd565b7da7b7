/*
 * Backs RegularContract's model with seven service calls keyed by a loan id. Three are reads,
 * typed as RegularDetailsData, a RegularDetailsListData list and a string map. Four are operations
 * (transferLoan, deleteLoan, operateLoan, operateAheadLoan) that return a raw List. Each method
 * only builds and composes an Observable; TakePenRegularPresenter subscribes and decides what each
 * result shows.
 */
package com.taldeza.remember.ui.takepen.data;

import com.taldeza.common.baserx.IoMainTransformer;
import com.taldeza.common.baserx.ResultTransformer;
import com.taldeza.remember.api.ApiClient;
import com.taldeza.remember.bean.RegularDetailsData;
import com.taldeza.remember.bean.RegularDetailsListData;
import com.taldeza.remember.ui.takepen.contract.RegularContract;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class TakePenRegularSource implements RegularContract.RegularModel {

    @Override
    public Observable<RegularDetailsData> requestDetails(String id, boolean showProgress) {
        // The result is typed RegularDetailsData, and the presenter hands it to showDetails.
        return ApiClient.getDefaultService()
                .getLoanBase(id)
                .compose(IoMainTransformer.<RegularDetailsData>create())
                .compose(ResultTransformer.<RegularDetailsData>create());
    }

    /**
     * offset and type reach getLoanDetails unchanged; the presenter fills type from its own status
     * argument.
     */
    @Override
    public Observable<List<RegularDetailsListData>> requestDetailList(String id, int offset, String type) {
        // offset is not adjusted here, so any paging step belongs to the caller.
        return ApiClient.getDefaultService()
                .getLoanDetails(id, offset, type)
                .compose(IoMainTransformer.<List<RegularDetailsListData>>create())
                .compose(ResultTransformer.<List<RegularDetailsListData>>create());
    }

    @Override
    public Observable<List> requestList(String id, String status) {
        // transferLoan gets id, then status; on success the presenter's loadList calls showLoading
        // without reading the list.
        return ApiClient.getDefaultService()
                .transferLoan(id, status)
                .compose(IoMainTransformer.<List>create())
                .compose(ResultTransformer.<List>create());
    }

    /**
     * requestDetail returns a raw List from deleteLoan (it deletes the record), while requestDetails
     * returns RegularDetailsData from getLoanBase; the names differ only by the trailing s.
     */
    @Override
    public Observable<List> requestDetail(String id) {
        return ApiClient.getDefaultService()
                .deleteLoan(id)
                .compose(IoMainTransformer.<List>create())
                .compose(ResultTransformer.<List>create());
    }

    @Override
    public Observable<List> requestRecords(String id, String status) {
        // operateLoan takes the same id and status pair as transferLoan; on success the
        // presenter's loadRecords calls showEmpty.
        return ApiClient.getDefaultService()
                .operateLoan(id, status)
                .compose(IoMainTransformer.<List>create())
                .compose(ResultTransformer.<List>create());
    }

    @Override
    public Observable<Map<String, String>> requestConfig(String id) {
        // This is the only call in this class that yields a string map; loadConfig passes it
        // straight to showConfig.
        return ApiClient.getDefaultService()
                .getAheadLoanAmount(id)
                .compose(IoMainTransformer.<Map<String, String>>create())
                .compose(ResultTransformer.<Map<String, String>>create());
    }

    @Override
    public Observable<List> requestHistory(String id, String status) {
        // operateAheadLoan takes its arguments in the same order as operateLoan, id then status,
        // and its list is likewise unread by the presenter.
        return ApiClient.getDefaultService()
                .operateAheadLoan(id, status)
                .compose(IoMainTransformer.<List>create())
                .compose(ResultTransformer.<List>create());
    }

}
