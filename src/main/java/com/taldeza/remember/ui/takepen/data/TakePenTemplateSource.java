/*
 * Backs AccountContract's model with three calls. requestTemplate reads a TemplateData by id via
 * getLoan, requestSubmit sends a map to updateLoan, and requestAccountMethods repeats the
 * getPayWays chain found in TakePenAccountSource. TakePenTemplatePresenter subscribes to each of
 * them.
 */
package com.taldeza.remember.ui.takepen.data;

import com.taldeza.common.baserx.IoMainTransformer;
import com.taldeza.common.baserx.ResultTransformer;
import com.taldeza.remember.api.ApiClient;
import com.taldeza.remember.bean.AccountMethodData;
import com.taldeza.remember.bean.TemplateData;
import com.taldeza.remember.ui.takepen.contract.AccountContract;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class TakePenTemplateSource implements AccountContract.AccountModel {

    @Override
    public Observable<TemplateData> requestTemplate(String id) {
        // getLoan's result is typed TemplateData, the same bean TakePenTemplateListSource returns
        // in lists from getTemplates.
        return ApiClient.getDefaultService()
                .getLoan(id)
                .compose(IoMainTransformer.<TemplateData>create())
                .compose(ResultTransformer.<TemplateData>create());
    }

    /**
     * Calls updateLoan, a different service method from the addLoan used by
     * TakePenAccountSource, though both take the same map type.
     */
    @Override
    public Observable<Map<String, String>> requestSubmit(Map<String, String> map) {
        return ApiClient.getDefaultService()
                .updateLoan(map)
                .compose(IoMainTransformer.<Map<String, String>>create())
                .compose(ResultTransformer.<Map<String, String>>create());
    }

    @Override
    public Observable<List<AccountMethodData>> requestAccountMethods() {
        // This is the same chain as TakePenAccountSource.requestAccountMethods, so a change to one
        // needs the same change to the other to keep both models returning the same data.
        return ApiClient.getDefaultService()
                .getPayWays()
                .compose(IoMainTransformer.<List<AccountMethodData>>create())
                .compose(ResultTransformer.<List<AccountMethodData>>create());
    }

}
