/*
 * Each method forwards its arguments unchanged to one call on ApiClient's default service and
 * composes two transformers onto the returned Observable, IoMainTransformer first and
 * ResultTransformer second. As a result, every calendar request made through the contract passes
 * through the same chain before the presenter subscribes. Model method names differ from the
 * service calls they wrap: for example, getRepayList calls transferLoan and getDayStatus calls
 * getAheadLoanAmount.
 */
package com.taldeza.remember.ui.calender.model;

import com.taldeza.common.baserx.IoMainTransformer;
import com.taldeza.common.baserx.ResultTransformer;
import com.taldeza.remember.api.ApiClient;
import com.taldeza.remember.bean.CalenderData;
import com.taldeza.remember.ui.calender.contract.CalenderContract;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class CalenderModel implements CalenderContract.CalenderModel {

    @Override
    public Observable<CalenderData>getCalender(int type,String date) {
        return ApiClient.getDefaultService().getCalendarBase(type, date)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }

    /**
     * The List is returned raw, so its element type is whatever operateLoan produces; the
     * presenter only reacts to success or failure, never to the contents.
     */
    @Override
    public Observable<List>getCollectList(String tradeNo, String serial) {
        return ApiClient.getDefaultService().operateLoan(tradeNo, serial)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }

    @Override
    public Observable<List>getReceiveList(String tradeNo,String status) {
        return ApiClient.getDefaultService().operateAheadLoan(tradeNo,status)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }

    @Override
    public Observable<List>getRepayList(String tradeNo, String serial) {
        return ApiClient.getDefaultService().transferLoan(tradeNo, serial)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }

    @Override
    public Observable<Map<String, String>> getDayStatus(String date) {
        return ApiClient.getDefaultService().getAheadLoanAmount(date)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());

    }
}
