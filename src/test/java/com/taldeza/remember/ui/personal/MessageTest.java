/*
 * Drives the message centre and the system-notice list against a freshly started StubServer with a
 * signed-in user. Each test first writes rows straight into the server's store, then builds the
 * activity with Robolectric and waits through StubServerSupport until the asynchronous loads reach
 * the views. The first test follows the message centre into the notice list and back again. The
 * second test makes the notice endpoint fail and then lets it answer normally.
 */
package com.taldeza.remember.ui.personal;

import android.content.Intent;
import android.view.View;

import com.taldeza.remember.R;
import com.taldeza.remember.StubServerSupport;
import com.taldeza.remember.ui.personal.activity.MessageActivity;
import com.taldeza.remember.ui.personal.activity.SysWarnActivity;
import com.taldeza.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.taldeza.remember.StubServerSupport.find;
import static com.taldeza.remember.StubServerSupport.settle;
import static com.taldeza.remember.StubServerSupport.tap;
import static com.taldeza.remember.StubServerSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The message centre (today's repayments, red dots) and the system notices. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    private StubServer server;

    /**
     * Each test needs a new server and a signed-in user before any activity is built, because the
     * screens are only inspected after their loads have settled.
     */
    @Before
    public void setUp() {
        server = StubServerSupport.freshServer();
        PersonalUi.signIn(server);
    }

    /**
     * Adds one notice with the current time in epoch seconds and a read flag of "0". The insert
     * holds the store's monitor, as the other store helpers here do.
     */
    private void notice(String title) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("title", title);
        n.put("content", "内容");
        n.put("addtime", String.valueOf(System.currentTimeMillis() / 1000));
        n.put("read", "0");
        synchronized (server.store) {
            server.store.insert("notices", n);
        }
    }

    @Test
    public void messageCentreSummarisesTodayAndOpensTheNotices() {
        // Seeds one platform-1 loan with a row due today and a row due three days ago, plus a
        // second loan due in thirty days. Only the row dated today should count, which gives one
        // platform and one repayment in the summary.
        PersonalUi.seedRows(server, "1", LocalDate.now(), LocalDate.now().minusDays(3));
        PersonalUi.seedRows(server, "1", LocalDate.now().plusDays(30));
        notice("系统升级通知");
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class).setup();
        MessageActivity message = controller.get();
        // The summary text is filled in only after the server replies, so the test waits for both
        // the red dot and the text before asserting.
        StubServerSupport.idleUntil(() -> message.findViewById(R.id.tv_msg2).getVisibility() == View.VISIBLE
                && text(message, R.id.tv_content).startsWith("您今日"));
        assertEquals("您今日有1个平台、共计1笔回款，点击查看", text(message, R.id.tv_content));
        assertEquals(View.VISIBLE, message.findViewById(R.id.tv_msg1).getVisibility());
        assertEquals("您收到了新的消息，立即查看", text(message, R.id.tv_sys_content));

        tap(message.findViewById(R.id.rl_system_warn));
        Intent next = shadowOf(message).getNextStartedActivity();
        SysWarnActivity notices = Robolectric.buildActivity(SysWarnActivity.class, next).setup().get();
        settle(notices, () -> find(notices.getWindow().getDecorView(), "系统升级通知") != null);
        assertNotNull(find(notices.getWindow().getDecorView(), "系统升级通知"));

        // Pausing and resuming makes the message centre load again. Once the notice list has been
        // shown, the notice red dot must be gone and the placeholder text shown.
        controller.pause().resume();
        StubServerSupport.idleUntil(() -> message.findViewById(R.id.tv_msg2).getVisibility() == View.GONE);
        assertEquals("暂无新的消息", text(message, R.id.tv_sys_content));
    }

    @Test
    public void noticeErrorReachesTheScreenAndATapReloads() {
        // Until server.reset() is called, every request to the notice endpoint fails with this
        // message.
        server.route("newinvest/systemNotice", r -> {
            throw new StubServer.Fail("消息服务维护中");
        });
        SysWarnActivity notices = Robolectric.buildActivity(SysWarnActivity.class).setup().get();
        settle(notices, () -> find(notices.getWindow().getDecorView(), "消息服务维护中") != null);
        // The error must appear inside the loadedTip view, not just somewhere on the screen.
        assertNotNull(find(notices.findViewById(R.id.loadedTip), "消息服务维护中"));

        // After server.reset() the notice endpoint answers normally again. The tap on the tip must
        // then load the new notice and hide the tip.
        server.reset();
        notice("服务已恢复");
        tap(notices.findViewById(R.id.loadedTip));
        settle(notices, () -> find(notices.getWindow().getDecorView(), "服务已恢复") != null);
        assertEquals(View.GONE, notices.findViewById(R.id.loadedTip).getVisibility());
    }
}
