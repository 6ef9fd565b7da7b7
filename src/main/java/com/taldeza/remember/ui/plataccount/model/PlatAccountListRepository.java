/*
 * Builds the observables for renaming and deleting a platform account. Each one calls the default
 * API service and composes IoMainTransformer and then ResultTransformer, in that order, before
 * handing the stream to the presenter.
 */
package com.taldeza.remember.ui.plataccount.model;

import com.taldeza.common.baserx.IoMainTransformer;
import com.taldeza.common.baserx.ResultTransformer;
import com.taldeza.remember.api.ApiClient;
import com.taldeza.remember.ui.plataccount.contract.AccountOperationContract;

import java.util.List;

import rx.Observable;

public class PlatAccountListRepository implements AccountOperationContract.AccountOperationModel {

    @Override
    public Observable<List> requestEditAccount(String id, String pname) {
        return ApiClient.getDefaultService().updatePlatformName(id, pname)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }

    /**
     * Deletion takes only the id; the presenter supplies the name and position it reports
     * afterwards.
     */
    @Override
    public Observable<List> requestDeleteAccount(String id) {
        return ApiClient.getDefaultService().deletePlatformName(id)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }
}
