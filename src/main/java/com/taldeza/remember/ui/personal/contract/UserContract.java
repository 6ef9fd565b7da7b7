/*
 * Declares the user screen's MVP set. The model fetches UserData by a token string and uploads a
 * RequestBody, emitting a String. The presenter offers loadUser by pid and uploadAvatar with an
 * okhttp3 RequestBody.
 */
package com.taldeza.remember.ui.personal.contract;

import com.taldeza.common.base.BaseModel;
import com.taldeza.common.base.BasePresenter;
import com.taldeza.common.base.BaseView;
import com.taldeza.remember.bean.UserData;

import okhttp3.RequestBody;

import rx.Observable;

public interface UserContract {

    interface UserModel extends BaseModel {
        Observable<UserData> fetchUser(String token);
        Observable<String> uploadFile(RequestBody body);
    }


    /**
     * Separate callbacks cover shown data, two kinds of error, a plain message, completion and
     * failure.
     */
    interface UserView extends BaseView {
        void showUser(UserData data);
        void showError(String msg);
        void showMessage(String msg);
        void showError2(String msg);
        void onComplete();
        void onFail(String msg);
    }


    abstract class UserPresenter extends BasePresenter<UserView, UserModel> {
        public abstract void loadUser(String pid);
        public abstract void uploadAvatar(RequestBody body);
    }
}
