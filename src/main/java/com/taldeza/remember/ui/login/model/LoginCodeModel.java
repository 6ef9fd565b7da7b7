/*
 * Feeds the account-login screen from the default ApiClient service. login posts the field map to
 * bindTy and emits a User, and fetchCaptcha passes the phone number to getTyQrCode and emits a
 * string map. Each chain composes IoMainTransformer, then ResultTransformer.
 */
package com.taldeza.remember.ui.login.model;

import com.taldeza.common.baserx.IoMainTransformer;
import com.taldeza.common.baserx.ResultTransformer;
import com.taldeza.remember.api.ApiClient;
import com.taldeza.remember.bean.User;
import com.taldeza.remember.ui.login.contract.AccountLoginContract;

import java.util.Map;

import rx.Observable;

public class LoginCodeModel implements AccountLoginContract.AccountLoginModel {
    @Override
    public Observable<User> login(Map<String, String> map) {
        return ApiClient.getDefaultService().bindTy(map)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }

    /**
     * The same getTyQrCode request also backs getBindInfo in SmsLoginModel and
     * ThirdPartyLoginModel.
     */
    @Override
    public Observable<Map<String, String>> fetchCaptcha(String phoneNum) {
        return ApiClient.getDefaultService().getTyQrCode(phoneNum)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }
}
