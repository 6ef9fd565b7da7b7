/*
 * Performs the plain login for LoginContract: the field map is posted to loginByTyAgain on the
 * default ApiClient service, and the User result is composed with IoMainTransformer and then
 * ResultTransformer.
 */
package com.taldeza.remember.ui.login.model;

import com.taldeza.common.baserx.IoMainTransformer;
import com.taldeza.common.baserx.ResultTransformer;
import com.taldeza.remember.api.ApiClient;
import com.taldeza.remember.bean.User;
import com.taldeza.remember.ui.login.contract.LoginContract;

import java.util.Map;

import rx.Observable;

public class LoginUserModel implements LoginContract.LoginModel {
    @Override
    public Observable<User> login(Map<String, String> map) {
        return ApiClient.getDefaultService().loginByTyAgain(map)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }
}
