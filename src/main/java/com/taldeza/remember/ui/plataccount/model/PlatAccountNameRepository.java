/*
 * Builds the observable that adds a platform account by name through the default API service,
 * composed with IoMainTransformer and then ResultTransformer. The presenter passes the resulting
 * String to the view.
 */
package com.taldeza.remember.ui.plataccount.model;

import com.taldeza.common.baserx.IoMainTransformer;
import com.taldeza.common.baserx.ResultTransformer;
import com.taldeza.remember.api.ApiClient;
import com.taldeza.remember.ui.plataccount.contract.AccountNameContract;

import rx.Observable;

public class PlatAccountNameRepository implements AccountNameContract.AccountNameModel {

    @Override
    public Observable<String> requestAddAccount(String pname) {
        return ApiClient.getDefaultService().addPlatformName(pname)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }
}
