/*
 * Completes a login or registration by writing the user's id, token and name into UserSession,
 * showing a toast, posting a what=1 Message that carries the uid to the "MainActivity" and
 * "MainFragment" tags through the activity's mRxManager, recording a MobclickAgent event, and then
 * finishing any login-flow screens still in ActivityStack. The two methods differ in which token
 * they store, in the toast and extra event for registration, and in that onAccountSuccess also
 * closes BindTyqActivity.
 */
package com.taldeza.remember.util;

import android.text.TextUtils;

import com.taldeza.common.base.BaseActivity;
import com.taldeza.common.basebean.Message;
import com.taldeza.common.baseapp.ActivityStack;
import com.taldeza.common.baseapp.UserSession;
import com.taldeza.remember.bean.User;
import com.taldeza.remember.ui.login.activity.BindTyAccountActivity;
import com.taldeza.remember.ui.login.activity.BindTyqAccountActivity;
import com.taldeza.remember.ui.login.activity.BindTyqActivity;
import com.taldeza.remember.ui.login.activity.EnterNameActivity;
import com.taldeza.remember.ui.login.activity.LoginActivity;
import com.taldeza.remember.ui.login.activity.PerfectInfoActivity;
import com.taldeza.remember.ui.login.activity.RegisterActivity;
import com.taldeza.remember.ui.login.activity.SelectBindTyActivity;
import com.umeng.analytics.MobclickAgent;

public class LoginHelper {

    /**
     * 登陆成功跳转
     * @param activity
     * @param user
     */
    public static void onLoginSuccess(BaseActivity activity, User user) {
        // A null or empty login token is stored as an empty string, so the session token is never
        // null on this path.
        UserSession.getInstance().setUserId(user.getUid());
        UserSession.getInstance().setToken(TextUtils.isEmpty(user.getLogin_token()) ? "" : user.getLogin_token());
        UserSession.getInstance().setUserName(user.getUsername());
        activity.showShortToast("登录成功");

        // Both tags get the same Message, with what set to 1 and the uid as obj.
        activity.mRxManager.post("MainActivity", new Message().setWhat(1).setObj(user.getUid()));
        activity.mRxManager.post("MainFragment", new Message().setWhat(1).setObj(user.getUid()));

        String loginEvent = "loginEvent";
        MobclickAgent.onEvent(activity, loginEvent);
        try {
            // Each screen is finished only when the stack reports it present, and LoginActivity is
            // closed last, after the binding, naming, info and register screens.
            ActivityStack stack = ActivityStack.getInstance();
            if (stack.getActivity(BindTyAccountActivity.class) != null) {
                stack.finishActivity(BindTyAccountActivity.class);
            }
            if (stack.getActivity(BindTyqAccountActivity.class) != null) {
                stack.finishActivity(BindTyqAccountActivity.class);
            }
            if (stack.getActivity(EnterNameActivity.class) != null) {
                stack.finishActivity(EnterNameActivity.class);
            }
            if (stack.getActivity(PerfectInfoActivity.class) != null) {
                stack.finishActivity(PerfectInfoActivity.class);
            }
            if (stack.getActivity(RegisterActivity.class) != null) {
                stack.finishActivity(RegisterActivity.class);
            }
            if (stack.getActivity(SelectBindTyActivity.class) != null) {
                stack.finishActivity(SelectBindTyActivity.class);
            }
            if (stack.getActivity(LoginActivity.class) != null) {
                stack.finishActivity(LoginActivity.class);
            }
        } catch (Exception e) {
            // If any lookup or finish throws, the screens after it stay open and only the calling
            // activity is finished.
            activity.finish();
        }
    }


    /***
     * 先用用户登录和注册账号成功的时候
     * @param activity
     * @param user 用户信息的bean类
     * @param type 表示注册或登录
     */
    public static void onAccountSuccess(BaseActivity activity, User user, String type) {
        // type must not be null, since equals is called on it; any value other than "register" is
        // handled as a login.
        if (type.equals("register")) {
            activity.showShortToast("注册成功");
            // Registration stores getToken while login stores getLogin_token; either one falls
            // back to an empty string.
            UserSession.getInstance().setToken(TextUtils.isEmpty(user.getToken()) ? "" : user.getToken());
            MobclickAgent.onEvent(activity, "RegisterSuccessevent");
        } else {
            activity.showShortToast("登录成功");
            UserSession.getInstance().setToken(TextUtils.isEmpty(user.getLogin_token()) ? "" : user.getLogin_token());
        }
        UserSession.getInstance().setUserId(user.getUid());
        UserSession.getInstance().setUserName(user.getUsername());
        // "loginEvent" is recorded on both paths, so a registration logs two events:
        // RegisterSuccessevent and then loginEvent.
        MobclickAgent.onEvent(activity, "loginEvent");

        activity.mRxManager.post("MainActivity", new Message().setWhat(1).setObj(user.getUid()));
        activity.mRxManager.post("MainFragment", new Message().setWhat(1).setObj(user.getUid()));
        try {
            ActivityStack stack = ActivityStack.getInstance();
            if (stack.getActivity(BindTyAccountActivity.class) != null) {
                stack.finishActivity(BindTyAccountActivity.class);
            }
            if (stack.getActivity(BindTyqAccountActivity.class) != null) {
                stack.finishActivity(BindTyqAccountActivity.class);
            }
            if (stack.getActivity(EnterNameActivity.class) != null) {
                stack.finishActivity(EnterNameActivity.class);
            }
            // BindTyqActivity is closed here but not in onLoginSuccess.
            if (stack.getActivity(BindTyqActivity.class) != null) {
                stack.finishActivity(BindTyqActivity.class);
            }
            if (stack.getActivity(PerfectInfoActivity.class) != null) {
                stack.finishActivity(PerfectInfoActivity.class);
            }
            if (stack.getActivity(RegisterActivity.class) != null) {
                stack.finishActivity(RegisterActivity.class);
            }
            if (stack.getActivity(SelectBindTyActivity.class) != null) {
                stack.finishActivity(SelectBindTyActivity.class);
            }
            if (stack.getActivity(LoginActivity.class) != null) {
                stack.finishActivity(LoginActivity.class);
            }
        } catch (Exception e) {
            // As in onLoginSuccess, a failure part way through leaves the later screens open and
            // finishes only the caller.
            activity.finish();
        }
    }
}
