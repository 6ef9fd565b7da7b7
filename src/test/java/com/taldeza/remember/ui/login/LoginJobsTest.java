/*
 * Drives the sign-in screens end to end on Robolectric. Each test seeds accounts in the
 * StubServer's users and tyq_users tables through LoginUi, then types into and taps real views. It
 * follows each started screen with next() and ends by checking UserSession and the stored rows.
 * setUp makes a fresh server, which replaces the static one that every LoginUi row helper reads,
 * before it opens LoginActivity. tearDown destroys every screen the test opened. SMS and captcha
 * codes are read back from the server's tables rather than guessed.
 */
package com.taldeza.remember.ui.login;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taldeza.common.baseapp.UserSession;
import com.taldeza.remember.R;
import com.taldeza.remember.StubServerSupport;
import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.ui.WebActivity;
import com.taldeza.remember.ui.login.activity.BindTyAccountActivity;
import com.taldeza.remember.ui.login.activity.BindTyqAccountActivity;
import com.taldeza.remember.ui.login.activity.BindTyqActivity;
import com.taldeza.remember.ui.login.activity.EnterNameActivity;
import com.taldeza.remember.ui.login.activity.ForgetPasswordActivity;
import com.taldeza.remember.ui.login.activity.LoginActivity;
import com.taldeza.remember.ui.login.activity.PerfectInfoActivity;
import com.taldeza.remember.ui.login.activity.RegisterActivity;
import com.taldeza.remember.ui.login.activity.SelectBindTyActivity;
import com.taldeza.remember.ui.login.activity.VerifyActivity;
import com.taldeza.remember.ui.main.activity.MainActivity;
import com.taldeza.remember.ui.personal.activity.SettingActivity;
import com.taldeza.stubserver.StubServer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import static com.taldeza.remember.ui.login.LoginUi.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in jobs, from the login screen through to a signed-in session, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * The sign-in screen that setUp opens for each test; most flows start here, and next() follows
     * the screens it starts.
     */
    private LoginActivity login;

    @Before
    public void setUp() {
        // Replaces LoginUi.s, which user(), tyq(), row(), smsCode() and captcha() all read, so
        // this test does not see rows from an earlier one.
        server();
        // A null intent builds the screen with no extras; open() also records its controller so
        // that closeAll() can destroy it.
        login = open(LoginActivity.class, null);
    }

    @After
    public void tearDown() {
        // Pauses, stops and destroys every screen opened through open() or next(), newest first,
        // because open() adds each controller at the front of its list.
        closeAll();
    }

    /**
     * smsCode() idles until the server holds an sms_codes row for this mobile, so the code-request
     * tap has to come before it; the code typed is the one the server stored.
     */
    private void smsLogin(String mobile) {
        type(login, R.id.login_et_username_sms, mobile);
        tap(login, R.id.register_get_message_code_edt);
        type(login, R.id.login_et_code_sms, smsCode(mobile));
        tap(login, R.id.login_submit);
    }

    private void passwordLogin(String name, String password) {
        // Child 1 of the selector switches to the password form. LoginRulesTest shows that this
        // makes login_style_normal visible and hides the SMS form, so the fields typed below are
        // on screen.
        StubServerSupport.tap(((ViewGroup) login.findViewById(R.id.login_selectControl_view)).getChildAt(1));
        type(login, R.id.login_et_username, name);
        type(login, R.id.login_et_pwd, password);
        tap(login, R.id.login_submit);
    }

    @Test
    public void smsCodeLogin() {
        // Seeds an account whose mobile matches the one used below; user() fills token and tyq_uid
        // with empty strings and sets fails to 0.
        user("alice", "secret1", "13800000001");
        smsLogin("13800000001");
        assertSignedIn("alice");
        // A successful sign-in also finishes the login screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void passwordLoginAsksForCaptchaAfterAWrongPassword() {
        user("alice", "secret1", "13800000001");
        passwordLogin("alice", "wrong1");
        // The reply arrives asynchronously, so waitToast() idles until this exact text has been
        // shown.
        waitToast("用户名或密码错误");
        passwordLogin("alice", "secret1");
        // After one failure the right password does not sign in directly; it starts
        // VerifyActivity, which must be the next started screen.
        VerifyActivity verify = next(login, VerifyActivity.class);
        // captcha() returns the code from the newest captchas row, which is the image this screen
        // loaded.
        type(verify, R.id.et_content, captcha());
        tap(verify, R.id.bu_verify);
        assertSignedIn("alice");
    }

    @Test
    public void wechatLoginCompletesTheProfile() {
        // The map is what the WeChat client hands back on authorization; its openid is checked on
        // the new user row at the end.
        Map<String, String> wx = new HashMap<>();
        wx.put("openid", "wx-open-1");
        wx.put("name", "小微");
        UMShareAPI.installClient(SHARE_MEDIA.WEIXIN, wx);
        tap(login, R.id.login_tv_weixin);
        // A WeChat account with no matching user leads to PerfectInfoActivity instead of signing
        // in.
        PerfectInfoActivity info = next(login, PerfectInfoActivity.class);
        // the link to an existing Ty account opens its sign-in with no extras
        user("olduser", "pass999", "13800000009");
        tyq("tyqold", "tq9999", "13800000009");
        tap(info, R.id.toolbar_right_tx);
        BindTyAccountActivity bindTy = next(info, BindTyAccountActivity.class);
        type(bindTy, R.id.bind_ty_et_name, "olduser");
        type(bindTy, R.id.bind_ty_et_pwd, "pass999");
        tap(bindTy, R.id.bind_ty_btn);
        // The Tyq binding screen that starts here is opened but not used. The test returns to the
        // profile screen, which is still open, and completes that instead.
        next(bindTy, BindTyqAccountActivity.class);
        type(info, R.id.perfect_username, "weiuser");
        type(info, R.id.perfect_mobile, "13800000003");
        tap(info, R.id.perfect_get_code_tx);
        type(info, R.id.perfect_code, smsCode("13800000003"));
        tap(info, R.id.perfect_submit);
        assertSignedIn("weiuser");
        // The new account keeps the openid from the client map.
        assertEquals("wx-open-1", row("users", "username", "weiuser").get("openid"));
    }

    @Test
    public void tyqWebLogin() throws Exception {
        // Only a Tyq account is seeded; assertSignedIn later needs a users row named tyqbob.
        tyq("tyqbob", "tq1234", "13800000004");
        tap(login, R.id.login_tyq);
        WebActivity web = next(login, WebActivity.class);
        // the Tyq page signs in and hands its result to the app's bridge
        String result = JSON.parseObject(StubServerSupport.post(AppConfig.TYQ_URL, "username=tyqbob&password=tq1234")).getString("data");
        // Robolectric records the object added under JSInterface, so the test calls the bridge
        // method that the page script would call.
        WebView page = web.findViewById(R.id.webView);
        ((WebActivity.JsBridge) shadowOf(page).getJavascriptInterface("JSInterface")).tyqLoginResult(result);
        assertSignedIn("tyqbob");
        // Once the Tyq result signs in, both the browser and the login screen close.
        assertTrue(web.isFinishing() && login.isFinishing());
    }

    @Test
    public void registerThenBindTheTyqAccountOfThatMobile() {
        // This Tyq account shares the mobile registered below; its id is compared with the new
        // user's tyq_uid at the end.
        Map<String, Object> t = tyq("tyqcat", "tq5678", "13800000005");
        tap(login, R.id.login_tv_register);
        RegisterActivity reg = next(login, RegisterActivity.class);
        type(reg, R.id.register_username, "新用户");
        type(reg, R.id.register_mobile, "13800000005");
        tap(reg, R.id.register_send_code);
        type(reg, R.id.register_mobile_code, smsCode("13800000005"));
        type(reg, R.id.register_img_code_edt, captcha());
        type(reg, R.id.register_pwd, "abc12345");
        tap(reg, R.id.register_submit);
        // Registering with a mobile that a Tyq account holds leads on to BindTyqActivity, which
        // shows that mobile.
        BindTyqActivity bind = next(reg, BindTyqActivity.class);
        assertEquals("13800000005", ((TextView) bind.findViewById(R.id.bind_phone)).getText().toString());
        type(bind, R.id.bind_tyq_pwd_edt, "tq5678");
        tap(bind, R.id.bind_submit);
        // The test waits for the bind screen to finish before checking sign-in, so the bind reply
        // has been handled first.
        StubServerSupport.idleUntil(bind::isFinishing);
        assertSignedIn("新用户");
        assertEquals(t.get("id"), row("users", "username", "新用户").get("tyq_uid"));
    }

    @Test
    public void forgotPassword() {
        user("alice", "secret1", "13800000001");
        StubServerSupport.tap(((ViewGroup) login.findViewById(R.id.login_selectControl_view)).getChildAt(1));
        // The forget-password link is tapped after the switch to the password tab, where
        // login_tv_pwd is shown.
        tap(login, R.id.login_tv_pwd);
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        type(forget, R.id.forget_mobile, "13800000001");
        tap(forget, R.id.forget_get_code_tx);
        type(forget, R.id.forget_code, smsCode("13800000001"));
        type(forget, R.id.forget_login_pwd, "newpass1");
        type(forget, R.id.forget_confirm_psw, "newpass1");
        tap(forget, R.id.forget_submit);
        StubServerSupport.idleUntil(forget::isFinishing);
        waitToast("修改成功");
        // The users table stores passwords as typed, so the new one compares directly.
        assertEquals("newpass1", row("users", "username", "alice").get("password"));
    }

    @Test
    public void pickTyAccountBindTyqAndResolveTheConflict() {
        // u1, u2 and tyqeve share one mobile, so an SMS sign-in with it cannot pick an account by
        // itself; dan's Tyq account has a different mobile.
        user("u1", "pass111", "13800000007");
        user("u2", "pass222", "13800000007");
        tyq("tyqeve", "tq1111", "13800000007");
        Map<String, Object> dan = tyq("tyqdan", "tq0000", "13800000008");
        // u3's row is given dan's id as tyq_uid. The final checks expect that link to move to u1
        // and leave u3 with an empty string.
        user("u3", "pass333", "13900000009").put("tyq_uid", dan.get("id"));
        // Replaces the version-check route with a failure for this test only, since setUp rebuilds
        // the server for each test.
        LoginUi.s.route("index/androidJIVersion", r -> {
            throw new StubServer.Fail("暂无更新"); // no update offer in between
        });
        // MainActivity is built and left running before sign-in, so the home intent started at the
        // end can be handed to this instance.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        smsLogin("13800000007");
        BindTyAccountActivity pick = next(login, BindTyAccountActivity.class);
        // The tip lists both accounts on the shared mobile, as u1、u2.
        assertTrue(((TextView) pick.findViewById(R.id.bind_ty_tv_tip)).getText().toString().contains("u1、u2"));
        type(pick, R.id.bind_ty_et_name, "u1");
        type(pick, R.id.bind_ty_et_pwd, "pass111");
        tap(pick, R.id.bind_ty_btn);
        BindTyqAccountActivity bindTyq = next(pick, BindTyqAccountActivity.class);
        // Binds with dan's mobile, which reaches a Tyq account already bound to u3.
        type(bindTyq, R.id.bind_et_mobile, "13800000008");
        tap(bindTyq, R.id.bind_get_code_tx);
        type(bindTyq, R.id.bind_et_code, smsCode("13800000008"));
        tap(bindTyq, R.id.bind_tyq_btn);
        // Because dan's account is taken by u3, the flow stops at SelectBindTyActivity, and its
        // submit settles which account keeps it.
        SelectBindTyActivity select = next(bindTyq, SelectBindTyActivity.class);
        tap(select, R.id.perfect_submit);
        assertSignedIn("u1");
        assertEquals(dan.get("id"), row("users", "username", "u1").get("tyq_uid"));
        assertEquals("", row("users", "username", "u3").get("tyq_uid"));
        // Robolectric only records started intents, so the MainActivity intent is read from the
        // select screen's shadow.
        Intent home = shadowOf(select).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // the one home screen (singleTask) gets it and shows the signed-in user
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager().resolveActivity(home, 0).activityInfo.launchMode);
        // Delivers the intent the way a singleTask launch would, by calling the protected
        // onNewIntent on the running instance through reflection.
        ReflectionHelpers.callInstanceMethod(main, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, home));
        assertEquals("u1", ((TextView) main.findViewById(R.id.draw_mine_name)).getText().toString());
    }

    @Test
    public void smsLoginWithANewMobileChoosesAUsername() {
        // No users row has this mobile, so the flow asks for a name in EnterNameActivity instead
        // of signing in.
        smsLogin("13800000006");
        EnterNameActivity enter = next(login, EnterNameActivity.class);
        type(enter, R.id.enter_et_name, "zhangsan");
        tap(enter, R.id.enter_bt_confirm);
        assertSignedIn("zhangsan");
        assertEquals("13800000006", row("users", "username", "zhangsan").get("mobile"));
    }

    @Test
    public void browserSyncsCookiesSharesAndOpensScreensFromThePage() {
        // lastOpened is static and outlives tests, so it is cleared before the wait below depends
        // on it.
        ShareAction.lastOpened = null;
        // The session stores cookies as a JSON array of cookieName/cookieValue pairs. The browser
        // must copy them into CookieManager for the page URL as auth=c1.
        UserSession.getInstance().setCookies("[{\"cookieName\":\"auth\",\"cookieValue\":\"c1\"}]");
        String url = LoginUi.s.baseUrl() + "help.html";
        WebActivity web = open(WebActivity.class, new Intent().putExtra("path", url).putExtra("webtitle", "帮助"));
        WebView page = web.findViewById(R.id.webView);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(url).contains("auth=c1"));
        WebActivity.JsBridge bridge = (WebActivity.JsBridge) shadowOf(page).getJavascriptInterface("JSInterface");
        // payResult with url, title and desc opens a share whose media points at that url; the
        // wait lasts until lastOpened is set.
        bridge.payResult("{\"url\":\"http://share.example/a\",\"title\":\"T\",\"desc\":\"D\"}");
        StubServerSupport.idleUntil(() -> ShareAction.lastOpened != null);
        assertEquals("http://share.example/a", ShareAction.lastOpened.getMedia().toUrl());
        // While signed out, asking the bridge for RegisterActivity starts LoginActivity instead.
        bridge.intentActivity(RegisterActivity.class.getName());
        assertEquals(LoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // signed out, the no-login bridge opens the sign-in screens and no other
        bridge.intentnoLoginActivity(SettingActivity.class.getName());
        assertNull(shadowOf(web).getNextStartedActivity());
        bridge.intentnoLoginActivity(RegisterActivity.class.getName());
        assertEquals(RegisterActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }
}
