/*
 * Provides the remittance model for WaitContract. Each method passes its arguments unchanged and
 * in the same order to one ApiClient default-service call, often one with a different name, and
 * applies IoMainTransformer and then ResultTransformer. Paging, filtering and the meaning of each
 * argument are left to the server.
 */
package com.taldeza.remember.ui.personal.repository;

import com.taldeza.common.baserx.IoMainTransformer;
import com.taldeza.common.baserx.ResultTransformer;
import com.taldeza.remember.api.ApiClient;
import com.taldeza.remember.bean.RemitData;
import com.taldeza.remember.bean.WaitBaseData;
import com.taldeza.remember.ui.personal.contract.WaitContract;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class RemitRepository implements WaitContract.WaitModel {
    @Override
    public Observable<List<RemitData>> fetchRemits(int pageIndex, int pageSize) {
        return ApiClient.getDefaultService().getWaitedDetails(pageIndex, pageSize)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }

    @Override
    public Observable<List<RemitData>> fetchFilteredRemits(int pageIndex, int pageSize, int projectStatus, String projectType, String serviceCharge) {
        return ApiClient.getDefaultService().getOverdueRemits(pageIndex, pageSize, projectStatus, projectType, serviceCharge)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }

    @Override
    public Observable<WaitBaseData> fetchWaitBase() {
        return ApiClient.getDefaultService().getWaitedBase()
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }

    @Override
    public Observable<String> fetchRemitCount(String startDate, int projectStatus) {
        return ApiClient.getDefaultService().batchOperateLoans(startDate, projectStatus)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }

    @Override
    public Observable<List> fetchRemitByKey(String condition, String projectKey) {
        return ApiClient.getDefaultService().operateAheadLoan(condition, projectKey)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }

    @Override
    public Observable<List> fetchStatus(String projectTime, int projectStatusName) {
        return ApiClient.getDefaultService().operateLoanStatus(projectTime, projectStatusName)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }

    @Override
    public Observable<Map<String, String>> fetchWaitMap(String waitNum) {
        return ApiClient.getDefaultService().getAheadLoanAmount(waitNum)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }

    @Override
    public Observable<List> fetchRemitDetail(String projectKey, String projectSign) {
        return ApiClient.getDefaultService().transferLoan(projectKey, projectSign)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }
}
