/*
 * Uploads a new avatar and loads user details through the model, adding each subscription to
 * mRxManager. A successful upload stores the returned String in UserSession before telling the
 * view. An upload failure is passed to the view's showMessage, while a failed user load only shows
 * a toast.
 */
package com.taldeza.remember.ui.personal.presenter;

import com.taldeza.common.baseapp.UserSession;
import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.remember.bean.UserData;
import com.taldeza.remember.ui.personal.contract.UserContract;

import okhttp3.RequestBody;

public class UserInfoPresenter extends UserContract.UserPresenter {

    @Override
    public void uploadAvatar(RequestBody body) {
        // Raw ProgressSubscriber, so the reply arrives as Object and must be a String for the cast
        // in onSuccess.
        mRxManager.add(mModel.uploadFile(body).subscribe(new ProgressSubscriber(mContext, false) {
            @Override
            protected void onSuccess(Object data) {
                onUploaded((String) data);
            }

            protected void onUploaded(String success) {
                // The reply is the address of the new avatar.
                UserSession.getInstance().setAvatarUrl(success);
                mView.showMessage("头像修改成功");
            }

            @Override
            protected void onFailure(String message) {
                mView.showMessage(message);
            }
        }));
    }

    @Override
    public void loadUser(String s) {
        mRxManager.add(mModel.fetchUser(s).subscribe(new ProgressSubscriber<UserData>(mContext, false) {
            @Override
            protected void onSuccess(UserData data) {
                mView.showUser(data);
            }

            @Override
            protected void onFailure(String message) {
                ToastUtils.show(message);
            }
        }));
    }

}
