/*
 * Exercises the app's start and home screen, mostly through MainScreens. Each test gets a fresh
 * server with the update check reset. It then either builds AdvertActivity or follows the launcher
 * to MainActivity. The tests cover the advert's timing and the drawer's destinations when signed
 * in and out. They also cover sign-in links delivered to the running home screen, the update offer
 * through download and install, and the push alias kept in shared preferences. Started activities
 * and services are read off Robolectric shadows rather than run, and SDK calls are checked through
 * their log tags.
 */
package com.taldeza.remember.ui.main;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldeza.common.baseapp.UserSession;
import com.taldeza.remember.R;
import com.taldeza.remember.StubServerSupport;
import com.taldeza.remember.app.AppApplication;
import com.taldeza.remember.services.UpdateVersionService;
import com.taldeza.remember.ui.WebActivity;
import com.taldeza.remember.ui.login.activity.LoginActivity;
import com.taldeza.remember.ui.main.activity.AdvertActivity;
import com.taldeza.remember.ui.main.activity.MainActivity;
import com.taldeza.remember.ui.personal.activity.MyAccountInforActivity;
import com.taldeza.remember.ui.personal.activity.PersonInforActivity;
import com.taldeza.remember.ui.personal.activity.SettingActivity;
import com.taldeza.remember.util.updatefun.UpdateDialog;
import com.taldeza.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.Collections;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, the drawer, the update check, the push alias. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StubServer s;

    @Before
    public void setUp() {
        // MainScreens.server also clears the update checker, so each test's start triggers its own
        // update offer.
        s = MainScreens.server();
    }

    @Test
    public void launcherShowsTheAdvertThenGoesHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Confirms Robolectric built the app from the manifest's application class before the
        // launcher is resolved.
        assertTrue(app instanceof AppApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // target 31 and up installs no activity with an intent-filter that leaves android:exported out
        NodeList activities = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/AndroidManifest.xml")).getElementsByTagName("activity");
        // Reads the source manifest as XML. Every activity with an intent-filter must state
        // exported as "true", and a failure names the activity.
        for (int i = 0; i < activities.getLength(); i++) {
            Element a = (Element) activities.item(i);
            if (a.getElementsByTagName("intent-filter").getLength() > 0) {
                assertEquals(a.getAttribute("android:name"), "true", a.getAttribute("android:exported"));
            }
        }
        // The launch intent resolves to AdvertActivity, which is built with that very intent as a
        // real launch would be.
        AdvertActivity advert = Robolectric.buildActivity(AdvertActivity.class, launch).setup().get();
        ImageView picture = advert.findViewById(R.id.advert_img);
        // The advert picture comes from the server asynchronously; idleUntil keeps the app running
        // until it is set.
        StubServerSupport.idleUntil(() -> picture.getDrawable() != null);
        assertNotNull(picture.getDrawable());
        // While the picture is up nothing else has started. Only letting app time pass
        // (MainScreens.next) leads on to MainActivity, after which the advert finishes itself.
        assertNull(shadowOf(advert).peekNextStartedActivity());
        assertEquals(MainActivity.class.getName(), MainScreens.next(advert).getComponent().getClassName());
        assertTrue(advert.isFinishing());
    }

    @Test
    public void withoutAnAdvertTheLauncherGoesHomeAtOnce() {
        // Failing the advert route with a server error makes the advert screen go home without
        // waiting.
        s.route("ad/jibeiLoadPic", r -> {
            throw new StubServer.Fail("暂无广告");
        });
        AdvertActivity advert = Robolectric.buildActivity(AdvertActivity.class).setup().get();
        StubServerSupport.idleUntil(() -> shadowOf(advert).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(advert).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerItemsLeadWhereTheyShould() {
        // Signed in before the start, so the drawer fills its name from the session.
        MainScreens.signIn(s);
        MainActivity main = MainScreens.start();
        assertEquals("小明", ((TextView) main.findViewById(R.id.draw_mine_name)).getText().toString());
        assertEquals(PersonInforActivity.class.getName(), opened(main, R.id.ll_login_int));
        assertEquals(MyAccountInforActivity.class.getName(), opened(main, R.id.draw_mine_account));
        assertEquals(SettingActivity.class.getName(), opened(main, R.id.draw_mine_setting));
        // The help entry opens WebActivity with the page address in the path extra.
        Intent help = MainScreens.opened(main, main.findViewById(R.id.draw_mine_about_us));
        assertEquals(WebActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("http://help.example/member/jzHelp", help.getStringExtra("path"));
        // The customer-service and feedback entries call SDKs instead of starting activities, so
        // their effect is read from those SDKs' log tags. The first log line must carry the
        // signed-in name.
        StubServerSupport.tap(main.findViewById(R.id.draw_mine_kefu));
        assertTrue(ShadowLog.getLogsForTag("UdeskSDKManager").get(0).msg.contains("小明"));
        StubServerSupport.tap(main.findViewById(R.id.draw_mine_mock));
        assertEquals(1, ShadowLog.getLogsForTag("FeedbackAPI").size());
    }

    @Test
    public void signedOutTheDrawerOpensTheSignIn() {
        MainActivity main = MainScreens.start();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_login_out).getVisibility());
        // With nobody signed in, even the settings entry leads to LoginActivity.
        assertEquals(LoginActivity.class.getName(), opened(main, R.id.draw_mine_setting));

        // a sign-in link without a user name signs in all the same
        ReflectionHelpers.callInstanceMethod(main, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("remember://login?uid=1&token=tk-1"))));
        // onNewIntent is protected, so it is called by reflection. The link's uid becomes the
        // session's user id.
        assertEquals("1", UserSession.getInstance().getUserId());
        // Cleared so the next link starts from a signed-out session.
        UserSession.getInstance().clear();

        // a sign-in link lands on this one home screen (singleTask), which then shows the user
        synchronized (s.store) {
            // Seeds the user the second link names. The write is done under the store's lock, as
            // every store access in these tests is.
            s.store.insert("users", StubServerSupport.row("username", "小明", "mobile", "13800000000", "token", "tk-1"));
        }
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("remember://login?uid=1&token=tk-1&username=%E5%B0%8F%E6%98%8E"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving the browsable link through the package manager checks the manifest: it must
        // land on MainActivity in singleTask mode. Both values are compared as one string so a
        // failure shows both.
        ActivityInfo home = main.getPackageManager().resolveActivity(link, 0).activityInfo;
        assertEquals(MainActivity.class.getName() + " " + ActivityInfo.LAUNCH_SINGLE_TASK, home.name + " " + home.launchMode);
        // Delivered to the screen that is already open, which then shows the user's name in the
        // drawer.
        ReflectionHelpers.callInstanceMethod(main, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, link));
        assertEquals("小明", ((TextView) main.findViewById(R.id.draw_mine_name)).getText().toString());
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() throws Exception {
        // The default version route offers a newer version. The offer appears as a started
        // UpdateDialog once the check returns.
        MainActivity main = MainScreens.start();
        StubServerSupport.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent offer = shadowOf(main).getNextStartedActivity();
        assertEquals(UpdateDialog.class.getName(), offer.getComponent().getClassName());
        UpdateDialog dialog = Robolectric.buildActivity(UpdateDialog.class, offer).setup().get();
        // The changelog is shown with one change per line.
        assertEquals("修复已知问题\n新增回款日历",
                ((TextView) dialog.findViewById(R.id.updatedialog_text_changelog)).getText().toString());
        StubServerSupport.tap(dialog.findViewById(R.id.updatedialog_yes));
        // Accepting starts UpdateVersionService on the application, with the apk address built on
        // the server's base URL.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(s.baseUrl() + "download/remember-1.3.0.apk", download.getStringExtra("apkUrl"));
        // Robolectric only records the started service, so it is built and given a start command
        // by hand.
        UpdateVersionService service = Robolectric.buildService(UpdateVersionService.class, download).create()
                .startCommand(0, 1).get();
        StubServerSupport.idleUntil(() -> shadowOf(service).peekNextStartedActivity() != null);
        Intent install = shadowOf(service).getNextStartedActivity();
        // When the download is done, the service starts the installer with the Android package
        // archive type.
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(service.getFilesDir(), "WHITESTRIPE/remember-1.3.0.apk");
        // The file is opened as a zip to show a whole archive was written under filesDir.
        try (ZipFile zip = new ZipFile(apk)) {
            assertNotNull(zip.getEntry("release.txt"));
        }
    }

    @Test
    public void aTwoDigitVersionPartWithoutAChangelogIsStillOffered() {
        // The route answers with versionShort only and no changelog. 1.10.0 must still be offered
        // and handed on in the NewVersion extra.
        s.route("index/androidJIVersion", r -> Collections.singletonMap("versionShort", "1.10.0"));
        MainActivity main = MainScreens.start();
        StubServerSupport.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent offer = shadowOf(main).getNextStartedActivity();
        assertEquals(UpdateDialog.class.getName(), offer.getComponent().getClassName());
        assertEquals("1.10.0", offer.getStringExtra("NewVersion"));
    }

    @Test
    public void pushAliasIsTheUserOnResumeAndClearedAtLogout() {
        MainScreens.signIn(s);
        MainActivity main = MainScreens.start();
        // After sign-in and start, the push alias is the user's id.
        assertEquals("1", alias());
        StubServerSupport.tap(main.findViewById(R.id.draw_mine_loginout));
        // Sign-out asks for confirmation in a dialog; clickInDialogs taps the confirm text in
        // whichever shown dialog holds it.
        MainScreens.clickInDialogs("确定退出登录");
        // Logout writes an empty alias rather than removing it, so the value read back is "" and
        // not null.
        assertEquals("", alias());
        assertFalse(UserSession.getInstance().isLogin());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_login_out).getVisibility());
    }

    /**
     * Taps the view with this id and returns the class name of the activity it opened, dropping
     * anything started before.
     */
    private static String opened(MainActivity main, int id) {
        return MainScreens.opened(main, main.findViewById(id)).getComponent().getClassName();
    }

    /**
     * Reads the alias from private preferences; null means nothing was ever written.
     */
    private static String alias() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE)
                .getString("alias", null);
    }
}
