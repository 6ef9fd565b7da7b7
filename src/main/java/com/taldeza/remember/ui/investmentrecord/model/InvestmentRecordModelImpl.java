package com.taldeza.remember.ui.investmentrecord.model;

import com.taldeza.common.baserx.IoMainTransformer;
import com.taldeza.common.baserx.ResultTransformer;
import com.taldeza.remember.api.ApiClient;
import com.taldeza.remember.bean.InvestMentRecordByPlatFormData;
import com.taldeza.remember.bean.InvestmentRecordData;
import com.taldeza.remember.bean.ManageProfitTermData;
import com.taldeza.remember.ui.investmentrecord.contract.InvestmentRecordContract;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Each call builds a new request on the default service. Nothing is cached in this class.
 */
public class InvestmentRecordModelImpl implements InvestmentRecordContract.InvestmentRecordModel {

    @Override
    public Observable<List<InvestmentRecordData>> getInvestmentRecords(Map<String, String> map) {
        // handleResult is composed after ioMain, so its operators sit downstream of the scheduling
        // ioMain sets up. All five methods keep this same order.
        return ApiClient.getDefaultService()
                .queryInvestRecords(map)
                .compose(IoMainTransformer.ioMain())
                .compose(ResultTransformer.handleResult());
    }

    @Override
    public Observable<ManageProfitTermData> getProfitTerm() {
        return ApiClient.getDefaultService()
                .queryProfitTerm()
                .compose(IoMainTransformer.ioMain())
                .compose(ResultTransformer.handleResult());
    }

    /**
     * Only id reaches the request. position is accepted to match the contract and goes no further
     * here.
     */
    @Override
    public Observable<List> getRecordDetail(String id, int position) {
        return ApiClient.getDefaultService()
                .queryRecordDetail(id)
                .compose(IoMainTransformer.ioMain())
                .compose(ResultTransformer.handleResult());
    }

    /**
     * As with the detail call, only id is sent; position is not used in the request.
     */
    @Override
    public Observable<List> cancelRecord(String id, int position) {
        return ApiClient.getDefaultService()
                .requestCancelRecord(id)
                .compose(IoMainTransformer.ioMain())
                .compose(ResultTransformer.handleResult());
    }

    @Override
    public Observable<List<InvestMentRecordByPlatFormData>> getPlatformRecords() {
        return ApiClient.getDefaultService()
                .queryPlatformRecords()
                .compose(IoMainTransformer.ioMain())
                .compose(ResultTransformer.handleResult());
    }
}
