/*
 * Settings screen with two toggles, gesture lock and push notifications, and three actions:
 * arouse, manual update check and about-us. onResume redraws both toggle icons from their current
 * state, so the lock icon reflects whatever happened on the gesture password screens launched from
 * here. The lock toggle does not change state itself; it opens the unlock screen when the lock is
 * on and the create screen when it is off. The push toggle stops or resumes JPush at once and
 * redraws its icon on the spot.
 */
package com.taldeza.remember.ui.personal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.taldeza.common.base.BaseSwipeActivity;
import com.taldeza.common.util.ActivityNavigator;
import com.taldeza.common.util.AppUtils;
import com.taldeza.remember.R;
import com.taldeza.remember.app.AppApplication;
import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.util.LockPasswordHelper;
import com.taldeza.remember.util.updatefun.UpdateChecker;
import com.taldeza.remember.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

public class SettingActivity extends BaseSwipeActivity {

    @Bind(R.id.toolbar)
    TitleBar toolbar;
    @Bind(R.id.setting_jpush_img)
    ImageView settingJpushImg;
    @Bind(R.id.setting_lock_img)
    ImageView settingLockImg;
    @Bind(R.id.setting_lock_pwd)
    RelativeLayout settingLockPwd;

    /**
     * Created in initView and read in onResume and onClick, so it is null until initView has run.
     */
    LockPasswordHelper lockHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        toolbar.setTitle("设置");
        toolbar.setTitleColor(R.color.color_666);
        setStatusBarColor(R.color.white);
        toolbar.setBackgroundResource(R.drawable.drawable_bottom_border);
        lockHelper = new LockPasswordHelper(mContext);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Both toggles use the same pair of on/off icons. The push icon is on when JPush reports
        // push as not stopped.
        settingLockImg.setImageResource(lockHelper.isLockOn() ? R.mipmap.more_gesture_on : R.mipmap.more_gesture_off);
        settingJpushImg.setImageResource(!JPushInterface.isPushStopped(AppApplication.getApplication()) ? R.mipmap.more_gesture_on : R.mipmap.more_gesture_off);
    }

    @OnClick(value = {R.id.setting_update_version,
            R.id.setting_about_us,
            R.id.setting_arouse,
            R.id.setting_lock_img,
            R.id.setting_jpush_img})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_lock_img: //密码
                MobclickAgent.onEvent(mContext, "account_rl_lock_pwd");
                if (lockHelper.isLockOn()) {
                    // The unlock screen is launched with the key "clearLock". The lock state
                    // changes there, and the icon updates when onResume runs on return.
                    ActivityNavigator.launchWithKey(mContext, UnlockGesturePasswordActivity.class, "clearLock");
                } else if (!lockHelper.isLockOn()) {
                    ActivityNavigator.launch(mContext, CreateGesturePasswordActivity.class);
                }
                break;
            case R.id.setting_jpush_img:
                // The push state is read fresh from JPush on every tap. The icon is set right away
                // because no onResume follows this in-place change.
                if (JPushInterface.isPushStopped(AppApplication.getApplication())) {
                    JPushInterface.resumePush(AppApplication.getApplication());
                    settingJpushImg.setImageResource(R.mipmap.more_gesture_on);
                } else {
                    JPushInterface.stopPush(AppApplication.getApplication());
                    settingJpushImg.setImageResource(R.mipmap.more_gesture_off);
                }
                break;
            case R.id.setting_arouse:
                AppUtils.arouse(mContext);
                break;
            case R.id.setting_update_version: // 版本更新
                // The flag is set before the checker is created, so it is already in place when
                // the UpdateChecker is constructed.
                AppConfig.manualUpdateCheck = true;
                new UpdateChecker(this);
                break;

            case R.id.setting_about_us: // 关于我们
                MobclickAgent.onEvent(mContext, "main_about_us");
                ActivityNavigator.launch(mContext, AboutUsActivity.class);
                break;
        }

    }
}
