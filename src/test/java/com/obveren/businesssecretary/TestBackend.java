package com.obveren.businesssecretary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.obveren.backend.BackendServer;
import com.obveren.businesssecretary.views.activitys.user.LoginOrRegistActivity;
import com.obveren.myutils.manager.DialogManager;
import com.tumblr.remember.Remember;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Test support: the backend replacement, started once per test run and set as the app's base URL,
 * a wait for its replies (Retrofit delivers them on the main looper), and a login through the
 * app's own login screen.
 */
public final class TestBackend {

    private static BackendServer server;

    /** Also clears what a test before may have left in static fields: the shared loading dialog, and
     * ButterKnife's click gate (reopened by a posted runnable that Robolectric drops at a test's end). */
    public static synchronized BackendServer server() {
        if (server == null) {
            server = BackendServer.start(0);
        }
        System.setProperty("backend.url", server.baseUrl());
        try {
            Field dialog = DialogManager.class.getDeclaredField("dialog");
            dialog.setAccessible(true);
            dialog.set(null, null);
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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
