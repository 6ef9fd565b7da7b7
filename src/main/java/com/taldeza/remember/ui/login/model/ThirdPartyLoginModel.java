/*
 * Backs the bind-account contract with four calls on the default ApiClient service, each composed
 * with IoMainTransformer and then ResultTransformer. The endpoints do not match the method names
 * one for one: login goes to loginByTy, getBindInfo to getTyQrCode, bindAccount to smsLogin and
 * register to wechatLogin.
 */
package com.taldeza.remember.ui.login.model;

import com.taldeza.common.baserx.IoMainTransformer;
import com.taldeza.common.baserx.ResultTransformer;
import com.taldeza.remember.api.ApiClient;
import com.taldeza.remember.bean.User;
import com.taldeza.remember.ui.login.contract.BindAccountContract;

import java.util.Map;

import rx.Observable;

public class ThirdPartyLoginModel implements BindAccountContract.BindAccountModel {
    @Override
    public Observable<User> login(Map<String, String> map) {
        return ApiClient.getDefaultService().loginByTy(map)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }

    @Override
    public Observable<Map<String, String>> getBindInfo(String userId) {
        return ApiClient.getDefaultService().getTyQrCode(userId)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }

    /**
     * Shares the smsLogin request with SmsLoginModel.login.
     */
    @Override
    public Observable<User> bindAccount(Map<String, String> map) {
        return ApiClient.getDefaultService().smsLogin(map)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }

    /**
     * Although declared as register, this emits the User returned by wechatLogin.
     */
    @Override
    public Observable<User> register(Map<String, String> map) {
        return ApiClient.getDefaultService().wechatLogin(map)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }
}
