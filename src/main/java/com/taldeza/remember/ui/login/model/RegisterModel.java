/*
 * Implements QuickLoginContract's login by sending the field map to bindTyQ on ApiClient service 1
 * rather than the default service. It composes IoMainTransformer and then ResultTransformer onto
 * the User Observable.
 */
package com.taldeza.remember.ui.login.model;

import com.taldeza.common.baserx.IoMainTransformer;
import com.taldeza.common.baserx.ResultTransformer;
import com.taldeza.remember.api.ApiClient;
import com.taldeza.remember.bean.User;
import com.taldeza.remember.ui.login.contract.QuickLoginContract;

import java.util.Map;

import rx.Observable;

public class RegisterModel implements QuickLoginContract.QuickLoginModel {
    @Override
    public Observable<User> login(Map<String, String> map) {
        return ApiClient.getService(1).bindTyQ(map)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }
}
