/*
 * Drives third-party login and account binding. login and bindAccount subscribe with a
 * ProgressSubscriber created with false, show the view's loading state from onStart and stop it on
 * success. register and getBindInfo use one created with true and only toast their failures. A
 * login error response can also trigger the view's onComplete when its JSON data marks
 * show_verification_code as "1". Each subscription is registered with mRxManager.
 */
package com.taldeza.remember.ui.login.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.remember.bean.User;
import com.taldeza.remember.ui.login.contract.BindAccountContract;

import java.util.Map;

public class ThirdPartyLoginPresenter extends BindAccountContract.BindAccountPresenter {
    @Override
    public void login(Map<String, String> map) {
        mRxManager.add(mModel.login(map)
                .subscribe(new ProgressSubscriber<User>(mContext, false) {
                    // Calls the base onStart first, then puts the view into its loading state with
                    // an empty message before the request emits.
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading("");
                    }

                    @Override
                    protected void onSuccess(User user) {
                        mView.stopLoading();
                        mView.onLoginSuccess(user);
                    }

                    // The failure path calls showErrorTip with an empty string rather than
                    // stopLoading, then toasts the real message.
                    @Override
                    protected void onFailure(String msg) {
                        mView.showErrorTip("");
                        ToastUtils.show(msg);
                    }

                    // Parses the raw error message as a JSON object and reads its data object.
                    // Example: {"data":{"show_verification_code":"1"}} reaches onComplete. A value
                    // of "0", an empty or absent data object, or a missing key leads to no view
                    // call.
                    @Override
                    protected void onErrorResponse(String msg) {
                        JSONObject jsonObject = JSONObject.parseObject(msg);
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data != null && !data.isEmpty()) {
                            // Verify the value of show_verification_code
                            String display = data.getString("show_verification_code");
                            if (!TextUtils.isEmpty(display) && "1".equals(display)) {
                                // Show captcha
                                mView.onComplete();
                            }
                        }
                    }
                }));
    }

    /**
     * Same loading and failure handling as login. It does not override onErrorResponse, so the
     * show_verification_code check made in login does not apply to this request.
     */
    @Override
    public void bindAccount(Map<String, String> map) {
        mRxManager.add(mModel.bindAccount(map)
                .subscribe(new ProgressSubscriber<User>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading("");
                    }

                    @Override
                    protected void onSuccess(User user) {
                        mView.stopLoading();
                        mView.onLoginSuccess(user);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        mView.showErrorTip("");
                        ToastUtils.show(msg);
                    }
                }));
    }

    /**
     * Uses a ProgressSubscriber created with true and no onStart override. The User goes to
     * onBindSuccess rather than onLoginSuccess.
     */
    @Override
    public void register(Map<String, String> map) {
        mRxManager.add(mModel.register(map)
                .subscribe(new ProgressSubscriber<User>(mContext, true) {
                    @Override
                    protected void onSuccess(User user) {
                        mView.onBindSuccess(user);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.show(msg);
                    }
                }));
    }

    /**
     * The emitted map is handed unchanged to the view's showBindInfo; a failure only shows a
     * toast.
     */
    @Override
    public void getBindInfo(String userId) {
        mRxManager.add(mModel.getBindInfo(userId)
                .subscribe(new ProgressSubscriber<Map<String, String>>(mContext, true) {
                    @Override
                    protected void onSuccess(Map<String, String> map) {
                        mView.showBindInfo(map);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.show(msg);
                    }
                }));
    }
}
