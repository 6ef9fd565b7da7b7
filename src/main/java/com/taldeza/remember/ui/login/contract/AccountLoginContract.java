/*
 * Declares the roles for the account login screen: the presenter can fetch a captcha for a
 * username or submit a login map, and the model returns each request as an Observable. The view
 * receives the captcha as a string map and the logged-in User.
 */
package com.taldeza.remember.ui.login.contract;

import com.taldeza.common.base.BaseModel;
import com.taldeza.common.base.BasePresenter;
import com.taldeza.common.base.BaseView;
import com.taldeza.remember.bean.User;

import java.util.Map;

import rx.Observable;

public interface AccountLoginContract {

    interface AccountLoginView extends BaseView {
        void showCaptcha(Map<String, String> map);
        void onLoginSuccess(User user);
    }

    abstract class AccountLoginPresenter extends BasePresenter<AccountLoginView, AccountLoginModel> {
        public abstract void loadCaptcha(String username);
        public abstract void login(Map<String, String> map);
    }

    interface AccountLoginModel extends BaseModel {
        Observable<Map<String, String>> fetchCaptcha(String username);
        Observable<User> login(Map<String, String> map);
    }
}
