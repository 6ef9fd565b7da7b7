/*
 * Declares two requests, each returned as a model Observable: sending a verification code to a
 * mobile number and querying accounts with a parameter map. The view gets success or error text
 * for the code request. No view callback here receives the account query result.
 */
package com.taldeza.remember.ui.login.contract;

import com.taldeza.common.base.BaseModel;
import com.taldeza.common.base.BasePresenter;
import com.taldeza.common.base.BaseView;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface PhoneCodeContract {
    interface PhoneCodeView extends BaseView {
        void onSendCodeSuccess(String message);

        void onSendCodeError(String error);
    }

    abstract class PhoneCodePresenter extends BasePresenter<PhoneCodeView, PhoneCodeModel> {
        public abstract void sendCode(String mobile);

        public abstract void queryAccounts(Map<String, String> map);
    }

    interface PhoneCodeModel extends BaseModel {
        Observable<String> sendCode(String mobile);

        Observable<List<String>> queryAccounts(Map<String, String> map);
    }

}
