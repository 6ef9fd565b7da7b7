/*
 * Declares detail loading for one record by id. The model gives CurrentDetailsData and a raw List
 * for the same id. The view has calls for details, errors, a finished refresh, content and a load
 * error. The presenter separates a first load from a refresh that also takes a showLoading flag.
 */
package com.taldeza.remember.ui.takepen.contract;

import com.taldeza.common.base.BasePresenter;
import com.taldeza.common.base.IBaseLoadView;
import com.taldeza.common.base.IBaseView;
import com.taldeza.remember.bean.CurrentDetailsData;

import java.util.List;

import rx.Observable;

/**
 * <p>Description : 详情</p>
 */
public interface CurrentDetailsContract {
    interface CurrentDetailsModel extends IBaseView{
        /**
         * 详情
         */
        Observable<CurrentDetailsData> requestDetails(String id);

        /**
         * 详情列表
         */
        Observable<List> requestList(String id);

    }

    interface CurrentDetailsView extends IBaseLoadView{
        /**
         * 显示详情
         */
        void showDetails(CurrentDetailsData data);

        /**
         * 错误
         */
        void showError(String message);

        /**
         * 刷新完成
         */
        void onLoadComplete();

        void showContent();

        void showLoadError(String message);
    }

    abstract class CurrentDetailsPresenter extends BasePresenter<CurrentDetailsView, CurrentDetailsModel> {
        /**
         * Both presenter methods take the same id as the model requests.
         */
        public abstract void loadDetails(String id);
        public abstract void refreshDetails(String id, boolean showLoading);
    }
}
