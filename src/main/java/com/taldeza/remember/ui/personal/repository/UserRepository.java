/*
 * Provides the user model for UserContract: an image upload and a user lookup, each sent through
 * ApiClient's default service and then through IoMainTransformer and ResultTransformer.
 */
package com.taldeza.remember.ui.personal.repository;

import com.taldeza.common.baserx.IoMainTransformer;
import com.taldeza.common.baserx.ResultTransformer;
import com.taldeza.remember.api.ApiClient;
import com.taldeza.remember.bean.UserData;
import com.taldeza.remember.ui.personal.contract.UserContract;

import okhttp3.RequestBody;

import rx.Observable;

public class UserRepository implements UserContract.UserModel {
    @Override
    public Observable<String> uploadFile(RequestBody body) {
        return ApiClient.getDefaultService().uploadUserImage(body)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());    }

    @Override
    public Observable<UserData> fetchUser(String userKey) {
        return ApiClient.getDefaultService().getUserData(userKey)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }

}
