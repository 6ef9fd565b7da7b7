/*
 * Turns each model request into a call on the default API service, then composes IoMainTransformer
 * and ResultTransformer onto it before the presenter subscribes. Every method follows this same
 * three-step chain, and none of them keeps state between calls. Subscribing starts the request,
 * and the caller receives the type that the contract declares.
 */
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

public class InvestmentRecordModelImpl implements InvestmentRecordContract.InvestmentRecordModel {

    @Override
    public Observable<List<InvestmentRecordData>> getInvestmentRecords(Map<String, String> map) {
        // ResultTransformer is composed after IoMainTransformer, so its operators sit downstream of
        // the scheduling IoMainTransformer sets up. All five methods keep this same order.
        return ApiClient.getDefaultService()
                .getInvestBase(map)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }

    @Override
    public Observable<ManageProfitTermData> getProfitTerm() {
        return ApiClient.getDefaultService()
                .getInvestHeader()
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }

    /**
     * Sends the id through deleteLoan. The presenter treats any successful result as the detail
     * having loaded.
     */
    @Override
    public Observable<List> getRecordDetail(String id, int position) {
        return ApiClient.getDefaultService()
                .deleteLoan(id)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }

    /**
     * Cancels by id through deleteAliveLoan and passes the result on as a raw List.
     */
    @Override
    public Observable<List> cancelRecord(String id, int position) {
        return ApiClient.getDefaultService()
                .deleteAliveLoan(id)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }

    /**
     * Takes no parameters and returns the platform list from getAllInvestCompanies.
     */
    @Override
    public Observable<List<InvestMentRecordByPlatFormData>> getPlatformRecords() {
        return ApiClient.getDefaultService()
                .getAllInvestCompanies()
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }
}
