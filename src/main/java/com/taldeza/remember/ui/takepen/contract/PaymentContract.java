/*
 * Declares a payment made of an order id, an amount, a pay card id and a pay type, all strings.
 * The presenter's pay takes the same four arguments in the same order as the model's requestPay,
 * whose Observable emits a raw List. The view adds only showError.
 */
package com.taldeza.remember.ui.takepen.contract;

import com.taldeza.common.base.BasePresenter;
import com.taldeza.common.base.IBaseLoadView;
import com.taldeza.common.base.IBaseView;

import java.util.List;

import rx.Observable;

/**
 * <p>Description : 支付</p>
 */
public interface PaymentContract {
    interface PaymentModel extends IBaseView {
        /**
         * 提交
         * @param order_id 订单号
         * @param amount 还款金额
         */
        Observable<List> requestPay(String order_id, String amount, String payCardID, String payType);
    }

    interface PaymentView extends IBaseLoadView {

        /**
         * 错误
         */
        void showError(String message);
    }

    abstract class PaymentPresenter extends BasePresenter<PaymentView, PaymentModel> {
        public abstract void pay(String order_id, String amount, String payCardID, String payType);
    }
}
