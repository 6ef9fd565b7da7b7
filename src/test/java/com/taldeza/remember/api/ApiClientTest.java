/*
 * Drives one request through the app's own chain: the default service's getAppVersion call, then
 * IoMainTransformer, ResultTransformer and a ProgressSubscriber, all against the stub server. It
 * then checks which callback received the outcome. requestRelease stores that outcome in a shared
 * two-slot array and runs the main looper until either slot fills, so each test calls freshServer
 * first and reads the array afterwards.
 */
package com.taldeza.remember.api;

import com.taldeza.common.baserx.IoMainTransformer;
import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.common.baserx.ResultTransformer;
import com.taldeza.remember.StubServerSupport;
import com.taldeza.remember.bean.UpDateData;
import com.taldeza.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A call as every model makes it: ApiClient → stand-in server → ResultTransformer → ProgressSubscriber. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /**
     * Slot 0 takes the data passed to onSuccess and slot 1 the message passed to onFailure; both
     * start null, so whichever is non-null shows which path ran.
     */
    private final Object[] result = new Object[2];

    private void requestRelease() {
        ApiClient.getDefaultService().getAppVersion()
                .compose(IoMainTransformer.<UpDateData>create())
                .compose(ResultTransformer.<UpDateData>create())
                .subscribe(new ProgressSubscriber<UpDateData>(RuntimeEnvironment.getApplication(), false) {
                    @Override
                    protected void onSuccess(UpDateData data) {
                        result[0] = data;
                    }

                    @Override
                    protected void onFailure(String message) {
                        result[1] = message;
                    }
                });
        // Replies arrive on another thread, so without this wait the assertions would read both
        // slots as null.
        StubServerSupport.idleUntil(() -> result[0] != null || result[1] != null);
    }

    @Test
    public void successfulEnvelopeReachesOnSuccess() {
        StubServer server = StubServerSupport.freshServer();
        requestRelease();
        UpDateData data = (UpDateData) result[0];
        assertEquals("1.3.0", data.getVersionShort());
        assertEquals(server.baseUrl() + "download/remember-1.3.0.apk", data.getInstallUrl());
        assertNull(result[1]);
    }

    @Test
    public void serverErrorMessageReachesOnFailure() {
        StubServer server = StubServerSupport.freshServer();
        // Replacing the route makes the server answer with a failure code and message instead of
        // the release data; the assertions show that message reaching onFailure and onSuccess
        // never running.
        server.route("index/androidJIVersion", r -> {
            throw new StubServer.Fail("503", "系统维护中");
        });
        requestRelease();
        assertEquals("系统维护中", result[1]);
        assertNull(result[0]);
    }
}
