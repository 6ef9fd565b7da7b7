/*
 * Supplies the AccountMethodContract model. Both methods wrap one call on ApiClient's default
 * service and return the composed Observable for a presenter to subscribe to. No state is kept
 * between calls.
 */
package com.taldeza.remember.ui.takepen.data;

import com.taldeza.common.baserx.IoMainTransformer;
import com.taldeza.common.baserx.ResultTransformer;
import com.taldeza.remember.api.ApiClient;
import com.taldeza.remember.bean.AccountMethodData;
import com.taldeza.remember.ui.takepen.contract.AccountMethodContract;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class TakePenAccountSource implements AccountMethodContract.AccountMethodModel {

    @Override
    public Observable<List<AccountMethodData>> requestAccountMethods() {
        // The transformers are applied in a fixed order, IoMainTransformer before
        // ResultTransformer. Both take the same type argument as getPayWays' element type, so a
        // change to that type must be made in both places.
        return ApiClient.getDefaultService()
                .getPayWays()
                .compose(IoMainTransformer.<List<AccountMethodData>>create())
                .compose(ResultTransformer.<List<AccountMethodData>>create());
    }

    /**
     * Uses addLoan; TakePenTemplateSource.requestSubmit uses updateLoan with the
     * same map type.
     */
    @Override
    public Observable<Map<String, String>> requestSubmit(Map<String, String> map) {
        // The caller's map is handed to addLoan as it stands; nothing here checks it or adds keys.
        return ApiClient.getDefaultService()
                .addLoan(map)
                .compose(IoMainTransformer.<Map<String, String>>create())
                .compose(ResultTransformer.<Map<String, String>>create());
    }

}
