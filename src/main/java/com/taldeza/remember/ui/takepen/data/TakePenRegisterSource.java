package com.taldeza.remember.ui.takepen.data;

import com.taldeza.common.baserx.IoMainTransformer;
import com.taldeza.common.baserx.ResultTransformer;
import com.taldeza.remember.api.ApiClient;
import com.taldeza.remember.ui.takepen.contract.PaymentContract;

import java.util.List;

import rx.Observable;

/**
 * Model for PaymentContract.
 */
public class TakePenRegisterSource implements PaymentContract.PaymentModel {

    @Override
    public Observable<List> requestPay(String platModel, String projectId, String username, String password) {
        // Arguments go to updateInvestsDetail in the order received; all four are Strings, so a
        // swapped pair still compiles.
        return ApiClient.getDefaultService()
                .updateInvestsDetail(platModel, projectId, username, password)
                .compose(IoMainTransformer.<List>create())
                .compose(ResultTransformer.<List>create());
    }

}
