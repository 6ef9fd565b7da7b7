/*
 * Provides the platform screen's two requests as Observables: the header for one id and a detail
 * list controlled by start number, sort, month length and limit. Each method calls the default
 * ApiClient service and composes IoMainTransformer and then ResultTransformer, and no state is
 * kept, so the calls are independent.
 */
package com.taldeza.remember.ui.main.model;

import com.taldeza.common.baserx.IoMainTransformer;
import com.taldeza.common.baserx.ResultTransformer;
import com.taldeza.remember.api.ApiClient;
import com.taldeza.remember.bean.PlatformData;
import com.taldeza.remember.bean.PlatformHeaderData;
import com.taldeza.remember.ui.main.contract.PlatformContract;

import java.util.List;

import rx.Observable;

public class PlatformModel implements PlatformContract.PlatformModel {

    /**
     * The id goes to getPlatformHeader unchanged, and one PlatformHeaderData is emitted.
     */
    @Override
    public Observable<PlatformHeaderData> getPlatformHeader(int i) {
        return ApiClient.getDefaultService().getPlatformHeader(i)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }

    /**
     * The four arguments reach getPlatformDetail in the same order. Swapping sort and lenMonth here
     * would silently change the query.
     */
    @Override
    public Observable<List<PlatformData>> getPlatformList(int firstNum, int sort, int lenMonth, int limit) {
        return ApiClient.getDefaultService().getPlatformDetail(firstNum, sort, lenMonth, limit)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }
}
