/*
 * Declares the MVP parts for loading info about one product by id and submitting a string map for
 * it. The model returns Observables of AliveInfoData and of a result map. The view shows each of
 * them and has separate calls for errors, error tips and stopping loading.
 */
package com.taldeza.remember.ui.takepen.contract;

import com.taldeza.common.base.BasePresenter;
import com.taldeza.common.base.IBaseLoadView;
import com.taldeza.common.base.IBaseView;
import com.taldeza.remember.bean.AliveInfoData;

import java.util.Map;

import rx.Observable;

public interface AliveContract {
    interface AliveModel extends IBaseView {
        /**
         * 加载数据
         */
        Observable<AliveInfoData> requestInfo(String productId);

        /**
         * 提交
         */
        Observable<Map<String, String>> requestSubmit(Map<String, String> map);
    }

    interface AliveView extends IBaseLoadView {
        /**
         * 展示信息
         */
        void showInfo(AliveInfoData data);

        /**
         * 展示提交结果
         */
        void showSubmitResult(Map<String, String> result);

        /**
         * 错误信息
         */
        void showError(String message);

        void stopLoading();

        void showErrorTip(String message);
    }

    abstract class AlivePresenter extends BasePresenter<AliveView, AliveModel> {
        /**
         * Takes the same product id as AliveModel.requestInfo, whose AliveInfoData type is what
         * showInfo accepts.
         */
        public abstract void loadInfo(String productId);

        /**
         * Takes the same map type as requestSubmit, and the result map type matches
         * showSubmitResult.
         */
        public abstract void submitInfo(Map<String, String> map);
    }
}
