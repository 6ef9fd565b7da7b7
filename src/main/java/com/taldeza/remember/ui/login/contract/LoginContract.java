/*
 * Declares the smallest login flow: the presenter sends a parameter map, the model returns an
 * Observable of User, and the view gets that User in onLoginSuccess. BindTyAccountActivity
 * implements this view.
 */
package com.taldeza.remember.ui.login.contract;

import com.taldeza.common.base.BaseModel;
import com.taldeza.common.base.BasePresenter;
import com.taldeza.common.base.BaseView;
import com.taldeza.remember.bean.User;

import java.util.Map;

import rx.Observable;

public interface LoginContract {

    interface LoginView extends BaseView {
        void onLoginSuccess(User user);
    }

    abstract class LoginPresenter extends BasePresenter<LoginView, LoginModel> {
        public abstract void login(Map<String, String> map);
    }

    interface LoginModel extends BaseModel {
        Observable<User> login(Map<String, String> map);
    }
}
