/*
 * Walks through SettingActivity's push toggle, lock toggle, update check and about-us page in one
 * test, with a fresh StubServer behind them. Each toggle is checked through its effect: the JPush
 * state, the icon resource or the activity it starts. The update check waits for the server's
 * reply before inspecting the intent it starts.
 */
package com.taldeza.remember.ui.personal;

import android.content.Intent;
import android.widget.ImageView;

import com.taldeza.remember.R;
import com.taldeza.remember.StubServerSupport;
import com.taldeza.remember.ui.personal.activity.AboutUsActivity;
import com.taldeza.remember.ui.personal.activity.CreateGesturePasswordActivity;
import com.taldeza.remember.ui.personal.activity.SettingActivity;
import com.taldeza.remember.util.updatefun.UpdateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.android.api.JPushInterface;

import static com.taldeza.remember.StubServerSupport.tap;
import static com.taldeza.remember.StubServerSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings — push switch, lock switch, update check, about us. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Test
    public void settingsSwitchPushCheckUpdateAndShowAboutUs() {
        // The returned server is not used directly; the test relies on this call having set up a
        // fresh server for the update check.
        StubServerSupport.freshServer();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ImageView push = setting.findViewById(R.id.setting_jpush_img);
        tap(push);
        assertTrue(JPushInterface.isPushStopped(setting));
        assertEquals(R.mipmap.more_gesture_off, shadowOf(push.getDrawable()).getCreatedFromResId());

        tap(setting.findViewById(R.id.setting_lock_img));
        assertEquals(CreateGesturePasswordActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        tap(setting.findViewById(R.id.setting_update_version));
        // A one-slot array lets the lambda keep the intent. getNextStartedActivity removes the
        // intent from the queue, so a second call would not return it.
        Intent[] update = new Intent[1];
        StubServerSupport.idleUntil(() -> (update[0] = shadowOf(setting).getNextStartedActivity()) != null);
        assertEquals(UpdateDialog.class.getName(), update[0].getComponent().getClassName());
        // The change log from the server reaches UpdateDialog as the "changeLog" extra, with its
        // line break intact.
        assertEquals("修复已知问题\n新增回款日历", update[0].getStringExtra("changeLog"));

        tap(setting.findViewById(R.id.setting_about_us));
        Intent about = shadowOf(setting).getNextStartedActivity();
        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals("记呗版本号 1.2.1", text(aboutUs, R.id.about_us_tv_code));
    }
}
