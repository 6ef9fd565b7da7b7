/*
 * Backs TransferContract's model with one call, addSuggestCompany, whose result is exposed as a
 * raw List Observable for a presenter to subscribe to.
 */
package com.taldeza.remember.ui.takepen.data;

import com.taldeza.common.baserx.IoMainTransformer;
import com.taldeza.common.baserx.ResultTransformer;
import com.taldeza.remember.api.ApiClient;
import com.taldeza.remember.ui.takepen.contract.TransferContract;

import java.util.List;

import rx.Observable;

public class TakePenBankSource implements TransferContract.TransferModel {

    @Override
    public Observable<List> requestTransfer(String location, String id) {
        // location and id are passed in that order, and both are Strings.
        return ApiClient.getDefaultService()
                .addSuggestCompany(location, id)
                .compose(IoMainTransformer.<List>create())
                .compose(ResultTransformer.<List>create());
    }

}
