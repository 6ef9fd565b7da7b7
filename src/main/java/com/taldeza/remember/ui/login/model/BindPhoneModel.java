/*
 * Serves the third-party login contract from ApiClient service 1. login submits the field map to
 * appRegister and emits a User. fetchUserName sends the phone number to sendMobileCode and emits a
 * String. Both chains apply IoMainTransformer before ResultTransformer.
 */
package com.taldeza.remember.ui.login.model;

import com.taldeza.common.baserx.IoMainTransformer;
import com.taldeza.common.baserx.ResultTransformer;
import com.taldeza.remember.api.ApiClient;
import com.taldeza.remember.bean.User;
import com.taldeza.remember.ui.login.contract.ThirdLoginContract;

import java.util.Map;

import rx.Observable;

public class BindPhoneModel implements ThirdLoginContract.ThirdLoginModel {
    @Override
    public Observable<User> login(Map<String, String> map) {
        return ApiClient.getService(1).appRegister(map)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }

    /**
     * Uses the same sendMobileCode request as AuthCodeModel.sendCode, only with a different method
     * name.
     */
    @Override
    public Observable<String> fetchUserName(String phoneNumber) {
        return ApiClient.getService(1).sendMobileCode(phoneNumber)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }
}
