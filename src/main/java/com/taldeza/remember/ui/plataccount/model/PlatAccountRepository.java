/*
 * Supplies the account list for the selection screen. It fetches platform names from the default
 * API service and composes IoMainTransformer and then ResultTransformer, yielding the List of
 * PlatAccountData that PlatAccountPresenter passes to showAccounts.
 */
package com.taldeza.remember.ui.plataccount.model;

import com.taldeza.common.baserx.IoMainTransformer;
import com.taldeza.common.baserx.ResultTransformer;
import com.taldeza.remember.api.ApiClient;
import com.taldeza.remember.bean.PlatAccountData;
import com.taldeza.remember.ui.plataccount.contract.AccountListContract;

import java.util.List;

import rx.Observable;

public class PlatAccountRepository implements AccountListContract.AccountListModel {

    @Override
    public Observable<List<PlatAccountData>> requestAccounts() {
        return ApiClient.getDefaultService().getPlatformNames()
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }
}
