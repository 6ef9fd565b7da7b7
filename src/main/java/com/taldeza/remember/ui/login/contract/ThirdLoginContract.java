/*
 * Declares the roles for third-party login, each request returned as a model Observable: a user
 * name is fetched by openId, and a login map is sent for a User. The view has separate callbacks
 * for login success, a login error code and a registration error message.
 */
package com.taldeza.remember.ui.login.contract;

import com.taldeza.common.base.BaseModel;
import com.taldeza.common.base.BasePresenter;
import com.taldeza.common.base.BaseView;
import com.taldeza.remember.bean.User;

import java.util.Map;

import rx.Observable;

public interface ThirdLoginContract {

    interface ThirdLoginView extends BaseView {
        void onLoginSuccess(User user);

        void onLoginError(String errorCode);

        void onRegisterError(String err);
    }

    abstract class ThirdLoginPresenter extends BasePresenter<ThirdLoginView, ThirdLoginModel> {
        public abstract void fetchUserName(String openId);
        public abstract void login(Map<String, String> map);
    }

    interface ThirdLoginModel extends BaseModel {
        Observable<String> fetchUserName(String openId);
        Observable<User> login(Map<String, String> params);
    }

}
