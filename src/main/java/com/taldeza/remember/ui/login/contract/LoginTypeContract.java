/*
 * Declares the roles for the login type screen: bind info is looked up by uid, a login map is sent
 * for a User, and accounts are queried by mobile number. The model returns the account query as a
 * list of strings. The view has callbacks only for bind info and login success.
 */
package com.taldeza.remember.ui.login.contract;

import com.taldeza.common.base.BaseModel;
import com.taldeza.common.base.BasePresenter;
import com.taldeza.common.base.BaseView;
import com.taldeza.remember.bean.User;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface LoginTypeContract {

    interface LoginTypeView extends BaseView {

        void showBindInfo(Map<String, String> data);

        void onLoginSuccess(User user);
    }

    abstract class LoginTypePresenter extends BasePresenter<LoginTypeView, LoginTypeModel> {
        public abstract void getBindInfo(String uid);
        public abstract void login(Map<String, String> map);
        public abstract void queryAccounts(String mobile);
    }

    interface LoginTypeModel extends BaseModel {
        Observable<Map<String, String>> getBindInfo(String uid);
        Observable<User> login(Map<String, String> map);
        Observable<List<String>> queryAccounts(String mobile);
    }
}
