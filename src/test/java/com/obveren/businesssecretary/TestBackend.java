package com.obveren.businesssecretary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.obveren.backend.BackendServer;
import com.obveren.businesssecretary.views.activitys.user.LoginOrRegistActivity;
import com.tumblr.remember.Remember;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/**
 * Test support: the backend replacement, started once per test run and set as the app's base URL,
 * a wait for its replies (Retrofit delivers them on the main looper), and a login through the
 * app's own login screen.
 */
public final class TestBackend {

    private static BackendServer server;

    public static synchronized BackendServer server() {
        if (server == null) {
            server = BackendServer.start(0);
        }
        System.setProperty("backend.url", server.baseUrl());
        return server;
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the backend");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for the given time, so that replies nobody waits for arrive. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /** Logs in with the phone through LoginOrRegistActivity and the code from the server's log. */
    public static void login(String phone) {
        server();
        Activity login = Robolectric.buildActivity(LoginOrRegistActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> server.lastCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(server.lastCode(phone));
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> Remember.getBoolean("login_status", false));
    }
}
