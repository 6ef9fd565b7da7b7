/*
 * Declares a confirm step: the presenter's confirm and the model's requestConfirm take the same
 * parameter map.
 */
package com.taldeza.remember.ui.takepen.contract;

import com.taldeza.common.base.BasePresenter;
import com.taldeza.common.base.IBaseLoadView;
import com.taldeza.common.base.IBaseView;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * <p>Description : 确认</p>
 */
public interface ConfirmContract {
    /**
     * The Observable emits a raw List, so this contract fixes no element type, and the view's
     * success call takes no data.
     */
    interface ConfirmModel extends IBaseView {
        /**
         * 提交
         * @param map 参数集合
         */
        Observable<List> requestConfirm(Map<String, String> map);
    }

    interface ConfirmView extends IBaseLoadView {
        /**
         * 提交成功
         */
        void onConfirmSuccess();
    }

    abstract class ConfirmPresenter extends BasePresenter<ConfirmView, ConfirmModel> {
        public abstract void confirm(Map<String, String> map);
    }
}
