/*
 * Backs ConfirmContract's model: requestConfirm sends the map to addAliveLoan and returns a raw
 * List Observable, which TakePenMapPresenter subscribes to.
 */
package com.taldeza.remember.ui.takepen.data;

import com.taldeza.common.baserx.IoMainTransformer;
import com.taldeza.common.baserx.ResultTransformer;
import com.taldeza.remember.api.ApiClient;
import com.taldeza.remember.ui.takepen.contract.ConfirmContract;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class TakePenMapSource implements ConfirmContract.ConfirmModel {

    @Override
    public Observable<List> requestConfirm(Map<String, String> map) {
        // The transformer order matches the other sources: IoMainTransformer first, then
        // ResultTransformer.
        return ApiClient.getDefaultService()
                .addAliveLoan(map)
                .compose(IoMainTransformer.<List>create())
                .compose(ResultTransformer.<List>create());
    }

}
