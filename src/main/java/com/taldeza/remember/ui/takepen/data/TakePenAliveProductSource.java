/*
 * Backs AliveProductContract's model with a single lookup: the id is passed to getAliveProducts,
 * and the typed product list comes back through the two composed transformers.
 */
package com.taldeza.remember.ui.takepen.data;

import com.taldeza.common.baserx.IoMainTransformer;
import com.taldeza.common.baserx.ResultTransformer;
import com.taldeza.remember.api.ApiClient;
import com.taldeza.remember.bean.AliveProductData;
import com.taldeza.remember.ui.takepen.contract.AliveProductContract;

import java.util.List;

import rx.Observable;

public class TakePenAliveProductSource implements AliveProductContract.AliveProductModel {

    @Override
    public Observable<List<AliveProductData>> requestProducts(String id) {
        // TakePenAliveProductPresenter.loadProducts passes its platModel argument here as id.
        return ApiClient.getDefaultService()
                .getAliveProducts(id)
                .compose(IoMainTransformer.<List<AliveProductData>>create())
                .compose(ResultTransformer.<List<AliveProductData>>create());
    }

}
