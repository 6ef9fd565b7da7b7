/*
 * Tests a signed-in user's gesture lock through its screens, with LockPasswordHelper reporting
 * whether a lock is set. Patterns are drawn with PersonalUi.draw as cell indexes, and creating a
 * lock takes the same pattern twice. After that, LockPatternService opens the unlock screen on
 * screen-off, and AppConfig.lockState records whether the app is locked. Unlocking, clearing from
 * settings, the four-point minimum, a mismatched confirmation and sign-out after five misses are
 * each checked through screen text, toasts and started activities.
 */
package com.taldeza.remember.ui.personal;

import android.app.Application;
import android.content.Intent;

import com.taldeza.remember.R;
import com.taldeza.remember.StubServerSupport;
import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.services.LockPatternService;
import com.taldeza.remember.ui.login.activity.LoginActivity;
import com.taldeza.remember.ui.personal.activity.CreateGesturePasswordActivity;
import com.taldeza.remember.ui.personal.activity.SettingActivity;
import com.taldeza.remember.ui.personal.activity.UnlockGesturePasswordActivity;
import com.taldeza.remember.util.LockPasswordHelper;
import com.taldeza.remember.widget.LockPatternView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.taldeza.remember.StubServerSupport.settle;
import static com.taldeza.remember.StubServerSupport.tap;
import static com.taldeza.remember.StubServerSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Gesture lock — create, lock on screen-off, unlock, turn off; the pattern rules. */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {

    /**
     * Seven cell indexes, above the four-point minimum, used as the correct pattern in every test.
     */
    private static final int[] Z = {0, 1, 2, 4, 6, 7, 8};
    private Application app;
    private LockPasswordHelper lock;

    @Before
    public void setUp() {
        // A signed-in user is needed: the unlock screen shows the account name, and five misses
        // sign the user out.
        PersonalUi.signIn(StubServerSupport.freshServer());
        app = RuntimeEnvironment.getApplication();
        lock = new LockPasswordHelper(app);
    }

    private CreateGesturePasswordActivity create() {
        CreateGesturePasswordActivity a = Robolectric.buildActivity(CreateGesturePasswordActivity.class).setup().get();
        // An always-true condition just lets the screen finish its setup before any pattern is
        // drawn.
        settle(a, () -> true);
        return a;
    }

    private UnlockGesturePasswordActivity unlock(Intent intent) {
        UnlockGesturePasswordActivity a = Robolectric.buildActivity(UnlockGesturePasswordActivity.class, intent).setup().get();
        settle(a, () -> true);
        return a;
    }

    @Test
    public void lockIsCreatedShownOnScreenOffUnlockedAndTurnedOff() {
        CreateGesturePasswordActivity create = create();
        LockPatternView createView = create.findViewById(R.id.gesturepwd_create_lockview);
        // The first draw only asks for the pattern again. The matching second draw sets the lock,
        // finishes the screen and starts LockPatternService.
        PersonalUi.draw(createView, Z);
        assertEquals("请再次绘制解锁图案", text(create, R.id.gesturepwd_create_text));
        PersonalUi.draw(createView, Z);
        assertTrue(lock.isLockOn() && create.isFinishing());
        assertEquals(LockPatternService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Robolectric only records the started service, so it is created by hand to be running
        // when screen-off is sent.
        Robolectric.buildService(LockPatternService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling the main looper delivers the broadcast, after which the unlock screen has been
        // started and lockState is 1.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent locked = shadowOf(app).getNextStartedActivity();
        assertEquals(UnlockGesturePasswordActivity.class.getName(), locked.getComponent().getClassName());
        assertEquals(1, AppConfig.lockState);

        UnlockGesturePasswordActivity unlock = unlock(locked);
        LockPatternView unlockView = unlock.findViewById(R.id.gesturepwd_unlock_lockview);
        // A wrong four-point pattern counts as a miss and leaves four tries. The screen also shows
        // the account name.
        PersonalUi.draw(unlockView, 0, 1, 2, 5);
        assertEquals("密码错误，还可以再输入4次", text(unlock, R.id.gesturepwd_unlock_tip));
        assertEquals("tester", text(unlock, R.id.gesturepwd_unlock_text));
        PersonalUi.draw(unlockView, Z);
        assertEquals("解锁成功", ShadowToast.getTextOfLatestToast());
        // The right pattern unlocks with a toast, finishes the screen and sets lockState back to
        // 0.
        assertTrue(unlock.isFinishing());
        assertEquals(0, AppConfig.lockState);

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With a lock set, the settings switch asks for the pattern through the unlock screen,
        // keyed clearLock.
        tap(setting.findViewById(R.id.setting_lock_img));
        Intent off = shadowOf(setting).getNextStartedActivity();
        assertEquals("clearLock", off.getStringExtra("key"));
        UnlockGesturePasswordActivity remove = unlock(off);
        PersonalUi.draw(remove.findViewById(R.id.gesturepwd_unlock_lockview), Z);
        assertEquals("解除密码成功", ShadowToast.getTextOfLatestToast());
        // Drawing the pattern on that screen removes the lock.
        assertFalse(lock.isLockOn());
    }

    @Test
    public void createRejectsShortAndUnconfirmedPatterns() {
        CreateGesturePasswordActivity create = create();
        LockPatternView view = create.findViewById(R.id.gesturepwd_create_lockview);
        PersonalUi.draw(view, 0, 1, 2);
        // Three points are refused outright, so the next draw is taken as the first pattern.
        assertEquals("至少连接4个点，请重新绘制", text(create, R.id.gesturepwd_create_text));
        PersonalUi.draw(view, Z);
        // A second pattern unlike the first is refused, and no lock is set.
        PersonalUi.draw(view, 0, 3, 6, 7, 8);
        assertEquals("与上次绘制不一致，请重新绘制", text(create, R.id.gesturepwd_create_text));
        assertFalse(lock.isLockOn());
    }

    @Test
    public void fiveWrongPatternsSignOutAndOpenLogin() {
        CreateGesturePasswordActivity create = create();
        LockPatternView createView = create.findViewById(R.id.gesturepwd_create_lockview);
        PersonalUi.draw(createView, Z);
        PersonalUi.draw(createView, Z);
        // Opened without a key, as a plain unlock.
        UnlockGesturePasswordActivity unlock = unlock(new Intent(app, UnlockGesturePasswordActivity.class));
        LockPatternView view = unlock.findViewById(R.id.gesturepwd_unlock_lockview);
        PersonalUi.draw(view, 0, 1, 2);
        // A three-point draw gets its own tip instead of the tries-left message.
        assertEquals("至少4个点，请重新绘制", text(unlock, R.id.gesturepwd_unlock_tip));
        // Five wrong four-point patterns open LoginActivity, clear the lock and end the session.
        for (int i = 0; i < 5; i++) {
            PersonalUi.draw(view, 0, 3, 6, 7);
        }
        assertEquals(LoginActivity.class.getName(), shadowOf(unlock).getNextStartedActivity().getComponent().getClassName());
        assertFalse(lock.isLockOn());
        assertFalse(com.taldeza.common.baseapp.UserSession.getInstance().isLogin());
    }
}
