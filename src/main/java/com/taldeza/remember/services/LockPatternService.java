package com.taldeza.remember.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.ui.personal.activity.UnlockGesturePasswordActivity;
import com.taldeza.remember.util.LockPasswordHelper;

/**
 * Runs while the gesture lock is on: when the screen turns off it marks the app locked
 * (AppConfig.lockState = 1) and puts the unlock screen in front, so the pattern is asked for on
 * return.
 */
public class LockPatternService extends Service {

    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (new LockPasswordHelper(context).isLockOn()) {
                AppConfig.lockState = 1;
                Intent unlock = new Intent(context, UnlockGesturePasswordActivity.class);
                unlock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(unlock);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
