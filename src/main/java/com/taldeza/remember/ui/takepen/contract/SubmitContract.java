/*
 * Declares a general submit of a string parameter map, which CurrentAdditionalActivity implements
 * as its view. The model's request emits a raw List. The view gets onSubmitSuccess with no data,
 * calls to show and hide progress, and an error tip.
 */
package com.taldeza.remember.ui.takepen.contract;

import com.taldeza.common.base.BasePresenter;
import com.taldeza.common.base.IBaseLoadView;
import com.taldeza.common.base.IBaseView;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * <p>Description : 提交</p>
 */
public interface SubmitContract {
    interface SubmitModel extends IBaseView {
        /**
         * 提交
         * @param map 参数集合
         */
        Observable<List> request(Map<String, String> map);
    }

    interface SubmitView extends IBaseLoadView {
        /**
         * 提交成功
         */
        void onSubmitSuccess();

        void showProgress(String message);

        void hideProgress();

        void showErrorTip(String message);
    }

    abstract class SubmitPresenter extends BasePresenter<SubmitView, SubmitModel> {
        /**
         * Takes the same map type as SubmitModel.request.
         */
        public abstract void submit(Map<String, String> map);
    }
}
