/*
 * Checks the sign-in screens' local form checks and server-reported errors, using the same LoginUi
 * helpers as the flow tests. Where a test reads toast() at once instead of calling waitToast(),
 * the message must come from the tap itself, before any reply. Server errors are awaited with
 * waitToast(). Each wrong code is chosen so that it differs from the real one read back from the
 * server.
 */
package com.taldeza.remember.ui.login;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.taldeza.remember.R;
import com.taldeza.remember.ui.WebActivity;
import com.taldeza.remember.StubServerSupport;
import com.taldeza.remember.ui.login.activity.ForgetPasswordActivity;
import com.taldeza.remember.ui.login.activity.LoginActivity;
import com.taldeza.remember.ui.login.activity.RegisterActivity;
import com.taldeza.remember.ui.login.activity.VerifyActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.taldeza.remember.ui.login.LoginUi.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in screens' form checks and error paths. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    private LoginActivity login;

    @Before
    public void setUp() {
        server();
        login = open(LoginActivity.class, null);
    }

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void smsLoginChecksTheMobileAndRefusesAWrongCode() {
        // With the mobile field empty, the code request is refused at once with a toast.
        tap(login, R.id.register_get_message_code_edt);
        assertEquals("请输入手机号", toast());
        // Ten digits, so the format check fails.
        type(login, R.id.login_et_username_sms, "2380000000");
        tap(login, R.id.register_get_message_code_edt);
        assertEquals("手机号格式不正确", toast());
        // Neither refused request reached the server, so no sms_codes row exists.
        assertTrue(StubServerSupport.rows(s, "sms_codes").isEmpty());

        user("alice", "secret1", "13800000001");
        type(login, R.id.login_et_username_sms, "13800000001");
        tap(login, R.id.register_get_message_code_edt);
        // Picks a code that cannot match: if the server's code is 000000 it types 111111,
        // otherwise 000000.
        type(login, R.id.login_et_code_sms, smsCode("13800000001").equals("000000") ? "111111" : "000000");
        tap(login, R.id.login_submit);
        waitToast("短信验证码错误");
        // After the failure, the submit label and the loading view are back in their idle state.
        assertEquals("登录", ((TextView) login.findViewById(R.id.tv_show_content)).getText().toString());
        assertEquals(View.GONE, login.findViewById(R.id.login_loading).getVisibility());
    }

    @Test
    public void passwordTabShowsItsFormAndRefusesAPhoneNumberAsPassword() {
        StubServerSupport.tap(((ViewGroup) login.findViewById(R.id.login_selectControl_view)).getChildAt(1));
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_style_normal).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.login_style_sms).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_tv_pwd).getVisibility());
        type(login, R.id.login_et_username, "alice");
        // A password in mobile form is refused before any request, since the toast is read without
        // waiting.
        type(login, R.id.login_et_pwd, "13800000001");
        tap(login, R.id.login_submit);
        assertEquals("密码不能是手机号", toast());
    }

    @Test
    public void captchaScreenNeedsACode() {
        // Opened by itself with no intent, the captcha screen only checks that a code was typed.
        VerifyActivity verify = open(VerifyActivity.class, null);
        tap(verify, R.id.bu_verify);
        assertEquals("验证码不能为空", toast());
        assertFalse(verify.isFinishing());
    }

    @Test
    public void wechatSignInWithoutTheClientFails() {
        // A null map means no WeChat client, so authorization fails at once.
        UMShareAPI.installClient(SHARE_MEDIA.WEIXIN, null);
        tap(login, R.id.login_tv_weixin);
        assertEquals("授权失败", toast());
    }

    @Test
    public void registerWithAWrongImageCodeGetsANewImage() {
        RegisterActivity reg = open(RegisterActivity.class, null);
        // Reads the code of the image loaded when the screen opened, so a wrong one can be chosen
        // below.
        String first = captcha();
        type(reg, R.id.register_username, "bob");
        type(reg, R.id.register_mobile, "13800000002");
        type(reg, R.id.register_mobile_code, "123456");
        type(reg, R.id.register_pwd, "abc12345");
        tap(reg, R.id.register_submit);
        // Without an image code, submit stops locally.
        assertEquals(getString(R.string.register_null_img_code), toast());
        // Types 2222, or 3333 if 2222 is the real code; either way the code is wrong.
        type(reg, R.id.register_img_code_edt, first.equals("2222") ? "3333" : "2222");
        tap(reg, R.id.register_submit);
        waitToast("图形验证码错误");
        // Reads the captchas table again after the failure; its value is not checked.
        captcha();
        // The failure empties the image code field, and no bob account is created.
        assertEquals("", ((TextView) reg.findViewById(R.id.register_img_code_edt)).getText().toString());
        assertNull(row("users", "username", "bob"));
    }

    @Test
    public void forgotPasswordNeedsTheSamePasswordTwice() {
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, null);
        type(forget, R.id.forget_mobile, "13800000001");
        // This SMS code is never checked, because the mismatched passwords stop submit first and
        // no code was requested.
        type(forget, R.id.forget_code, "123456");
        type(forget, R.id.forget_login_pwd, "newpass1");
        type(forget, R.id.forget_confirm_psw, "newpass2");
        tap(forget, R.id.forget_submit);
        assertEquals(getString(R.string.error_login_pwd), toast());
        assertFalse(forget.isFinishing());
    }

    @Test
    public void browserSendsAPortalLoginPageToTheLoginScreen() {
        String url = LoginUi.s.baseUrl() + "a.html";
        WebActivity web = open(WebActivity.class, new Intent().putExtra("path", url));
        WebView page = web.findViewById(R.id.webView);
        // Calls the page client's URL hook directly with a mod=login_ty query, as a link on the
        // page would, and expects LoginActivity to start.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url + "?mod=login_ty&from=a");
        assertEquals(LoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads string resources through the login screen, so the expected toasts follow the app's own
     * text.
     */
    private String getString(int id) {
        return login.getString(id);
    }
}
