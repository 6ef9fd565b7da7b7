/*
 * Declares the quick login flow, shaped like LoginContract. A parameter map goes through the
 * presenter to the model, and the model's Observable of User ends in the view's onLoginSuccess.
 */
package com.taldeza.remember.ui.login.contract;

import com.taldeza.common.base.BaseModel;
import com.taldeza.common.base.BasePresenter;
import com.taldeza.common.base.BaseView;
import com.taldeza.remember.bean.User;

import java.util.Map;

import rx.Observable;

public interface QuickLoginContract {

    interface QuickLoginView extends BaseView {
        void onLoginSuccess(User user);
    }

    abstract class QuickLoginPresenter extends BasePresenter<QuickLoginView, QuickLoginModel> {
        public abstract void login(Map<String, String> map);
    }

    interface QuickLoginModel extends BaseModel {
        Observable<User> login(Map<String, String> map);
    }
}
