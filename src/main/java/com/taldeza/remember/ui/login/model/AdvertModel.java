/*
 * Supplies the advert for the login flow as an Observable: it requests getAdPic from the default
 * ApiClient service and composes IoMainTransformer and then ResultTransformer onto that call
 * before returning it.
 */
package com.taldeza.remember.ui.login.model;

import com.taldeza.common.baserx.IoMainTransformer;
import com.taldeza.common.baserx.ResultTransformer;
import com.taldeza.remember.api.ApiClient;
import com.taldeza.remember.bean.AdvortData;
import com.taldeza.remember.ui.login.contract.AdvertContract;

import rx.Observable;

public class AdvertModel implements AdvertContract.AdvertModel {
    @Override
    public Observable<AdvortData> getAdvert() {
        return ApiClient.getDefaultService().getAdPic()
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }
}
