/*
 * Backs TemplateContract's model with two calls keyed by the same id: one fetches TemplateData
 * items, and the other sends that id to deleteTemplate. Both return Observables composed with
 * IoMainTransformer, then ResultTransformer, and leave subscribing to the presenter.
 */
package com.taldeza.remember.ui.takepen.data;

import com.taldeza.common.baserx.IoMainTransformer;
import com.taldeza.common.baserx.ResultTransformer;
import com.taldeza.remember.api.ApiClient;
import com.taldeza.remember.bean.TemplateData;
import com.taldeza.remember.ui.takepen.contract.TemplateContract;

import java.util.List;

import rx.Observable;

public class TakePenTemplateListSource implements TemplateContract.TemplateModel {

    @Override
    public Observable<List<TemplateData>> requestTemplates(String id) {
        // getTemplates yields typed TemplateData items, while deleteTemplate below returns a raw
        // List.
        return ApiClient.getDefaultService()
                .getTemplates(id)
                .compose(IoMainTransformer.<List<TemplateData>>create())
                .compose(ResultTransformer.<List<TemplateData>>create());
    }

    @Override
    public Observable<List> requestTemplateList(String id) {
        // The method name reads like a list fetch, but the id goes to deleteTemplate, and the raw
        // List carries no element type.
        return ApiClient.getDefaultService()
                .deleteTemplate(id)
                .compose(IoMainTransformer.<List>create())
                .compose(ResultTransformer.<List>create());
    }

}
