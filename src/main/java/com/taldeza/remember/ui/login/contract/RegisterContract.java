/*
 * Declares registration: the presenter passes a parameter map to the model, and the model returns
 * an Observable of User. The view receives that User through onRegisterSuccess.
 */
package com.taldeza.remember.ui.login.contract;

import com.taldeza.common.base.BaseModel;
import com.taldeza.common.base.BasePresenter;
import com.taldeza.common.base.BaseView;
import com.taldeza.remember.bean.User;

import java.util.Map;

import rx.Observable;

public interface RegisterContract {

    interface RegisterView extends BaseView {
        void onRegisterSuccess(User user);
    }

    abstract class RegisterPresenter extends BasePresenter<RegisterView, RegisterModel> {
        public abstract void register(Map<String, String> map);
    }

    interface RegisterModel extends BaseModel {
        Observable<User> register(Map<String, String> map);
    }
}
