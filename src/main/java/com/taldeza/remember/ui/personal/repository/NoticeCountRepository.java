/*
 * Provides the notice model: each method asks ApiClient's default service for one endpoint and
 * applies IoMainTransformer and then ResultTransformer before handing the Observable to the
 * caller.
 */
package com.taldeza.remember.ui.personal.repository;

import com.taldeza.common.baserx.IoMainTransformer;
import com.taldeza.common.baserx.ResultTransformer;
import com.taldeza.remember.api.ApiClient;
import com.taldeza.remember.bean.NoticeNumData;
import com.taldeza.remember.bean.WaitBaseData;
import com.taldeza.remember.ui.personal.contract.NoticeContract;

import rx.Observable;

public class NoticeCountRepository implements NoticeContract.NoticeModel {
    @Override
    public Observable<WaitBaseData> fetchWaitBase() {
        return ApiClient.getDefaultService().getAcceptTodayBase()
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }

    @Override
    public Observable<NoticeNumData> fetchNoticeNum() {
        return ApiClient.getDefaultService().getNoticeNum()
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }
}
