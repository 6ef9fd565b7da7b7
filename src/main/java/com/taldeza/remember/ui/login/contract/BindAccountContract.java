/*
 * Declares the roles for the account binding screen, where bind info is looked up by uid and three
 * request maps can be sent: bind, login and register. The model returns each request as an
 * Observable, and bind info arrives as a string map. Bind, login and register each yield a User,
 * which the view receives through the matching success callback.
 */
package com.taldeza.remember.ui.login.contract;

import com.taldeza.common.base.BaseModel;
import com.taldeza.common.base.BasePresenter;
import com.taldeza.common.base.BaseView;
import com.taldeza.remember.bean.User;

import java.util.Map;

import rx.Observable;

public interface BindAccountContract {

    interface BindAccountView extends BaseView {
        void showBindInfo(Map<String, String> data);

        void onLoginSuccess(User user);

        void onBindSuccess(User user);

        void onRegisterSuccess(User user);

        void onComplete();
    }

    abstract class BindAccountPresenter extends BasePresenter<BindAccountView, BindAccountModel> {
        public abstract void getBindInfo(String uid);
        public abstract void bindAccount(Map<String, String> map);
        public abstract void login(Map<String, String> map);
        public abstract void register(Map<String, String> map);
    }

    interface BindAccountModel extends BaseModel {
        Observable<Map<String, String>> getBindInfo(String uid);
        Observable<User> bindAccount(Map<String, String> map);
        Observable<User> login(Map<String, String> map);
        Observable<User> register(Map<String, String> map);
    }
}
