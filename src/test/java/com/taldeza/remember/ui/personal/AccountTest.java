/*
 * Tests the account screen and the SMS-code password change against a fresh server with a
 * signed-in user. The happy path goes from account info to the change screen and sends a code. It
 * reads that code back from the server's sms_codes table and completes the change. The failure
 * test checks the on-device rule for matching passwords and the server's refusal when no code was
 * sent. Password assertions read the user row kept from setUp, under the store's lock.
 */
package com.taldeza.remember.ui.personal;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.taldeza.remember.R;
import com.taldeza.remember.StubServerSupport;
import com.taldeza.remember.ui.personal.activity.ChangePassWordActivity;
import com.taldeza.remember.ui.personal.activity.MyAccountInforActivity;
import com.taldeza.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.taldeza.remember.StubServerSupport.tap;
import static com.taldeza.remember.StubServerSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Account info and the SMS-code password change. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private StubServer server;
    private Map<String, Object> user;

    @Before
    public void setUp() {
        server = StubServerSupport.freshServer();
        // The returned map is the user's row; the tests read its password to see what the server
        // stored.
        user = PersonalUi.signIn(server);
    }

    private ChangePassWordActivity changePassword(String newPassword, String again) {
        // Opens the change screen for a mobile number and fills a code that was never requested.
        // Only the local checks or the server's no-code error can follow.
        ChangePassWordActivity screen = Robolectric.buildActivity(ChangePassWordActivity.class,
                new Intent().putExtra("key", "13812345678")).setup().get();
        ((EditText) screen.findViewById(R.id.et_code)).setText("123456");
        ((EditText) screen.findViewById(R.id.et_newpw)).setText(newPassword);
        ((EditText) screen.findViewById(R.id.et_againpw)).setText(again);
        return screen;
    }

    private String sentCode() {
        synchronized (server.store) {
            // The first sms_codes row is the one code this test asked for, read under the lock the
            // server's writes also take.
            return String.valueOf(server.store.table("sms_codes").get(0).get("code"));
        }
    }

    @Test
    public void accountShowsTheMobileAndThePasswordIsChangedWithAnSmsCode() {
        MyAccountInforActivity account = Robolectric.buildActivity(MyAccountInforActivity.class).setup().get();
        StubServerSupport.idleUntil(() -> !text(account, R.id.account_tv_mobile).isEmpty());
        // The mobile is masked to its first three and last four digits; the full number goes on in
        // the key extra.
        assertEquals("138****5678", text(account, R.id.account_tv_mobile));
        assertEquals(View.GONE, account.findViewById(R.id.account_tv_bind_weixin).getVisibility());
        tap(account.findViewById(R.id.account_rl_change_pwd));
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals("13812345678", next.getStringExtra("key"));

        ChangePassWordActivity screen = Robolectric.buildActivity(ChangePassWordActivity.class, next).setup().get();
        assertEquals("138****5678", text(screen, R.id.et_tel));
        tap(screen.findViewById(R.id.tv_sendcode));
        // The success toast marks that the server has stored a code, which sentCode then reads.
        StubServerSupport.idleUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.et_code)).setText(sentCode());
        ((EditText) screen.findViewById(R.id.et_newpw)).setText("new456");
        ((EditText) screen.findViewById(R.id.et_againpw)).setText("new456");
        tap(screen.findViewById(R.id.bt_complete));
        // The screen finishes only once the server has accepted the change.
        StubServerSupport.idleUntil(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        synchronized (server.store) {
            assertEquals("new456", user.get("password"));
        }
    }

    @Test
    public void passwordChangeChecksTheFormAndShowsServerErrors() {
        ChangePassWordActivity screen = changePassword("new456", "new789");
        tap(screen.findViewById(R.id.bt_complete));
        // Mismatched new passwords fail on the device with the login password error string, before
        // any request.
        assertEquals(screen.getString(R.string.error_login_pwd), ShadowToast.getTextOfLatestToast());

        ChangePassWordActivity unsent = changePassword("new456", "new456");
        tap(unsent.findViewById(R.id.bt_complete));
        // Matching passwords reach the server, which refuses because no code was sent. The screen
        // stays open and the password keeps its setUp value.
        StubServerSupport.idleUntil(() -> "请先获取短信验证码".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请先获取短信验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(unsent.isFinishing());
        synchronized (server.store) {
            assertEquals("old123", user.get("password"));
        }
    }
}
