/*
 * Gives the login-type screen three requests on the default ApiClient service. login posts the map
 * to smsLogin for a User. getBindInfo passes the user id to getTyQrCode for a string map.
 * queryAccounts sends a string to checkUsername for a list of strings. All three apply
 * IoMainTransformer, then ResultTransformer.
 */
package com.taldeza.remember.ui.login.model;

import com.taldeza.common.baserx.IoMainTransformer;
import com.taldeza.common.baserx.ResultTransformer;
import com.taldeza.remember.api.ApiClient;
import com.taldeza.remember.bean.User;
import com.taldeza.remember.ui.login.contract.LoginTypeContract;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class SmsLoginModel implements LoginTypeContract.LoginTypeModel {
    @Override
    public Observable<User> login(Map<String, String> map) {
        return ApiClient.getDefaultService().smsLogin(map)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }

    @Override
    public Observable<Map<String, String>> getBindInfo(String userId) {
        return ApiClient.getDefaultService().getTyQrCode(userId)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }

    @Override
    public Observable<List<String>> queryAccounts(String s) {
        return ApiClient.getDefaultService().checkUsername(s)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }
}
