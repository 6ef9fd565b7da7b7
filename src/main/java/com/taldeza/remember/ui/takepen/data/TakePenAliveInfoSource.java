/*
 * Backs AliveContract's model with two service calls: requestInfo fetches one AliveInfoData by id,
 * and requestSubmit sends an edited map through editAliveLoan. Neither method subscribes or holds
 * state; the presenter subscribes to what they return.
 */
package com.taldeza.remember.ui.takepen.data;

import com.taldeza.common.baserx.IoMainTransformer;
import com.taldeza.common.baserx.ResultTransformer;
import com.taldeza.remember.api.ApiClient;
import com.taldeza.remember.bean.AliveInfoData;
import com.taldeza.remember.ui.takepen.contract.AliveContract;

import java.util.Map;

import rx.Observable;

public class TakePenAliveInfoSource implements AliveContract.AliveModel {

    @Override
    public Observable<AliveInfoData> requestInfo(String id) {
        return ApiClient.getDefaultService()
                .getAliveInfo(id)
                .compose(IoMainTransformer.<AliveInfoData>create())
                .compose(ResultTransformer.<AliveInfoData>create());
    }

    @Override
    public Observable<Map<String, String>> requestSubmit(Map<String, String> map) {
        // The map goes to editAliveLoan unchanged, and the result type stays a string map.
        return ApiClient.getDefaultService()
                .editAliveLoan(map)
                .compose(IoMainTransformer.<Map<String, String>>create())
                .compose(ResultTransformer.<Map<String, String>>create());
    }

}
