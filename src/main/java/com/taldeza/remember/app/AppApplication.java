package com.taldeza.remember.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.taldeza.common.baseapp.BaseApplication;
import com.taldeza.common.baseapp.UserSession;
import com.umeng.analytics.MobclickAgent;

import cn.jpush.android.api.JPushInterface;

/**
 * The application (named in the manifest). Sets up analytics (Umeng sessions follow the activities
 * on screen; screens send their own events) and push (the alias is set by MainActivity).
 */
public class AppApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                MobclickAgent.onResume(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                MobclickAgent.onPause(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        JPushInterface.init(this);
    }

    /**
     * The application itself; callers cast it to AppApplication.
     */
    public static Context getApplication() {
        return getAppContext();
    }

    /**
     * Forgets the signed-in user.
     */
    public void Logout() {
        UserSession.getInstance().clear();
    }
}
