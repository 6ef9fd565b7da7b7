/*
 * Declares a transfer for an order paid from a card. The presenter's transfer takes the same order
 * id and pay card id as the model's requestTransfer, whose Observable emits a raw List, and the
 * view adds only showError.
 */
package com.taldeza.remember.ui.takepen.contract;

import com.taldeza.common.base.BasePresenter;
import com.taldeza.common.base.IBaseLoadView;
import com.taldeza.common.base.IBaseView;

import java.util.List;

import rx.Observable;

public interface TransferContract {
    interface TransferModel extends IBaseView {
        Observable<List> requestTransfer(String orderId, String payCardID);
    }

    interface TransferView extends IBaseLoadView {
        /**
         * 错误
         */
        void showError(String message);
    }

    abstract class TransferPresenter extends BasePresenter<TransferView, TransferModel> {
        public abstract void transfer(String orderId, String payCardID);
    }
}
