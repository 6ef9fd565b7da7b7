/*
 * Backs SubmitContract's model with a single request that sends a form map to addAliveRecord and
 * returns the composed raw List Observable; nothing is cached.
 */
package com.taldeza.remember.ui.takepen.data;

import com.taldeza.common.baserx.IoMainTransformer;
import com.taldeza.common.baserx.ResultTransformer;
import com.taldeza.remember.api.ApiClient;
import com.taldeza.remember.ui.takepen.contract.SubmitContract;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Model for SubmitContract; the form map goes to addAliveRecord exactly as given.
 */
public class TakePenListSource implements SubmitContract.SubmitModel {

    @Override
    public Observable<List> request(Map<String, String> map) {
        // The presenter's submit reads nothing from this list; success alone triggers
        // onSubmitSuccess.
        return ApiClient.getDefaultService()
                .addAliveRecord(map)
                .compose(IoMainTransformer.<List>create())
                .compose(ResultTransformer.<List>create());
    }

}
