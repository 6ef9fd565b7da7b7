/*
 * Backs the phone-code screen with two requests on ApiClient service 1. sendCode passes the phone
 * number to sendMobileCode and emits a String. queryAccounts forwards the field map unchanged to
 * recoverPassword and emits a list of strings. Both chains apply IoMainTransformer first and
 * ResultTransformer second.
 */
package com.taldeza.remember.ui.login.model;

import com.taldeza.common.baserx.IoMainTransformer;
import com.taldeza.common.baserx.ResultTransformer;
import com.taldeza.remember.api.ApiClient;
import com.taldeza.remember.ui.login.contract.PhoneCodeContract;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class AuthCodeModel implements PhoneCodeContract.PhoneCodeModel {
    @Override
    public Observable<String> sendCode(String phoneNum) {
        return ApiClient.getService(1).sendMobileCode(phoneNum)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }

    @Override
    public Observable<List<String>> queryAccounts(Map<String, String> map) {
        return ApiClient.getService(1).recoverPassword(map)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }
}
