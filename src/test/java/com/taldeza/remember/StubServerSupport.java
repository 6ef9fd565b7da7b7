package com.taldeza.remember;

import android.os.Looper;

import com.taldeza.stubserver.StubServer;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server once per sandbox, points the app at it, and waits for the app's async work. */
public final class StubServerSupport {

    private static StubServer server;

    private StubServerSupport() {
    }

    /** The running stand-in server with empty tables; the app's ApiClient is pointed at it. */
    public static StubServer freshServer() {
        try {
            if (server == null) {
                server = StubServer.start();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("remember.server", server.baseUrl());
        server.reset();
        return server;
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
