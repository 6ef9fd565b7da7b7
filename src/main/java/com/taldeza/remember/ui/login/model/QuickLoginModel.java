/*
 * Implements the register side of RegisterContract by posting the field map to selectBind on the
 * default ApiClient service. It then composes IoMainTransformer and ResultTransformer, so the
 * caller receives a User Observable.
 */
package com.taldeza.remember.ui.login.model;

import com.taldeza.common.baserx.IoMainTransformer;
import com.taldeza.common.baserx.ResultTransformer;
import com.taldeza.remember.api.ApiClient;
import com.taldeza.remember.bean.User;
import com.taldeza.remember.ui.login.contract.RegisterContract;

import java.util.Map;

import rx.Observable;

public class QuickLoginModel implements RegisterContract.RegisterModel {
    @Override
    public Observable<User> register(Map<String, String> map) {
        return ApiClient.getDefaultService().selectBind(map)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }
}
