/*
 * Backs CurrentDetailsContract's model. requestDetails reads loan info into CurrentDetailsData,
 * while requestList calls deleteAliveLoan and yields a raw List. A presenter's refreshDetails
 * calls the first, and its loadDetails calls the second.
 */
package com.taldeza.remember.ui.takepen.data;

import com.taldeza.common.baserx.IoMainTransformer;
import com.taldeza.common.baserx.ResultTransformer;
import com.taldeza.remember.api.ApiClient;
import com.taldeza.remember.bean.CurrentDetailsData;
import com.taldeza.remember.ui.takepen.contract.CurrentDetailsContract;

import java.util.List;

import rx.Observable;

public class TakePenDetailsSource implements CurrentDetailsContract.CurrentDetailsModel {

    @Override
    public Observable<CurrentDetailsData> requestDetails(String id) {
        return ApiClient.getDefaultService()
                .getAliveLoanInfo(id)
                .compose(IoMainTransformer.<CurrentDetailsData>create())
                .compose(ResultTransformer.<CurrentDetailsData>create());
    }

    @Override
    public Observable<List> requestList(String id) {
        // Despite the method name, the id goes to deleteAliveLoan, and loadDetails' success path
        // does not read the returned list.
        return ApiClient.getDefaultService()
                .deleteAliveLoan(id)
                .compose(IoMainTransformer.<List>create())
                .compose(ResultTransformer.<List>create());
    }

}
