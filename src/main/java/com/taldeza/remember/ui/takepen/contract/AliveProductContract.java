/*
 * Declares how a product list is loaded. The presenter's loadProducts takes a product id. The
 * model's requestProducts returns an Observable of AliveProductData, and the view's showProducts
 * accepts that list.
 */
package com.taldeza.remember.ui.takepen.contract;

import com.taldeza.common.base.BasePresenter;
import com.taldeza.common.base.IBaseLoadView;
import com.taldeza.common.base.IBaseView;
import com.taldeza.remember.bean.AliveProductData;

import java.util.List;

import rx.Observable;

/**
 * <p>Description : 产品列表</p>
 */
public interface AliveProductContract {
    interface AliveProductModel extends IBaseView {
        /**
         * 加载数据
         */
        Observable<List<AliveProductData>> requestProducts(String productId);


    }

    interface AliveProductView extends IBaseLoadView {
        /**
         * 展示信息
         */
        void showProducts(List<AliveProductData> data);
    }

    /**
     * Implementations reach AliveProductView and AliveProductModel through BasePresenter.
     */
    abstract class AliveProductPresenter extends BasePresenter<AliveProductView, AliveProductModel> {
        public abstract void loadProducts(String productId);
    }
}
