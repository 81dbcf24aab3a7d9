/*
 * Helpers shared by the app's Robolectric tests. server() starts one BackendServer for the whole
 * JVM and, on every call, resets backend.url and the static state. httpError, offline and gated
 * redirect backend.url until the next server() call. Main-thread work runs only when a helper
 * idles the main looper, so waitFor, settle, located, tap and confirm all drive it. put and its
 * wrappers call the backend straight from the test thread over HTTP, with the token Remember has
 * saved.
 */
package com.obveren.businesssecretary;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.obveren.backend.BackendServer;
import com.obveren.businesssecretary.domain.result.JurisdictionReleaseResult;
import com.obveren.businesssecretary.views.activitys.user.LoginOrRegistActivity;
import com.obveren.myutils.manager.DialogManager;
import com.obveren.myutils.tool.choosebirthday.LoopView;
import com.tumblr.remember.Remember;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Test support: the backend replacement, started once per test run and set as the app's base URL,
 * a wait for its replies (Retrofit delivers them on the main looper), a login through the app's own
 * login screen, calls straight to the backend for a test's setup and checks, and what the screen
 * tests do on screens (find, tap, confirm, turn a wheel).
 */
public final class TestBackend {

    private static final Gson GSON = new Gson();
    /**
     * Caches category name to id, filled by sortId and kept for the life of the JVM.
     */
    private static final Map<String, String> SORTS = new HashMap<>();
    /**
     * Started on first use and not stopped by this class. Being static, it is shared by every test
     * class in the JVM.
     */
    private static BackendServer server;

    /** Also clears what a test before may have left in static fields: the shared loading dialog, and
     * ButterKnife's click gate (reopened by a posted runnable that Robolectric drops at a test's end). */
    public static synchronized BackendServer server() {
        if (server == null) {
            server = BackendServer.start(0);
        }
        // Set on every call, which is what undoes httpError, offline and gated.
        System.setProperty("backend.url", server.baseUrl());
        try {
            Field dialog = DialogManager.class.getDeclaredField("dialog");
            dialog.setAccessible(true);
            // Static fields are written through reflection with a null instance.
            dialog.set(null, null);
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return server;
    }

    /** Until the next server() call, every backend call gets an HTTP error (404, no body). */
    public static void httpError() {
        System.setProperty("backend.url", server().baseUrl() + "down/");
    }

    /** Until the next server() call, every backend call fails on the network. */
    public static void offline() {
        server();
        // Port 1 on loopback normally has no listener, so connections are refused.
        System.setProperty("backend.url", "http://127.0.0.1:1/");
    }

    /** Until the next server() call, the app talks to a server that answers every call with json
     * once gate opens, counting its answers; stop it when done. */
    public static HttpServer gated(String json, CountDownLatch gate, AtomicInteger answered) throws IOException {
        // The JDK's built-in HTTP server, on a free loopback port; a backlog of 0 means the system
        // default.
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", ex -> {
            try {
                // Each request blocks until the gate opens or 20 s pass, and the reply is sent
                // either way.
                gate.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] b = json.getBytes(UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
            // Counted after the exchange is closed, so a count of n means n replies have been
            // fully sent.
            answered.incrementAndGet();
        });
        s.start();
        System.setProperty("backend.url", "http://127.0.0.1:" + s.getAddress().getPort() + "/");
        return s;
    }

    /** Runs the main looper until done holds, for at most twenty seconds. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // idle runs every main-looper task that is due, which is where the replies' callbacks
            // run.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition that is already true returns even past
            // the deadline.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the backend");
            }
            try {
                // A short real sleep lets background threads, such as network calls, make progress
                // before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for the given time, so that replies nobody waits for arrive. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Measures wall-clock time, not looper time. The looper is idled again and again until
        // millis of real time have passed.
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /** Runs the main looper past the location stand-in's first fix (one 2 s interval). */
    public static void located() {
        // idleFor moves the looper's clock forward two seconds at once and runs whatever falls
        // due, without real time passing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Logs in with the phone through LoginOrRegistActivity and the code from the server's log. */
    public static void login(String phone) {
        server();
        // setup() takes the activity through create, start and resume, so its views exist.
        Activity login = Robolectric.buildActivity(LoginOrRegistActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_get_code).performClick();
        // The code appears in the server's log only once the server has handled the request, so
        // this waits for it.
        waitFor(() -> server.lastCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(server.lastCode(phone));
        login.findViewById(R.id.tv_login).performClick();
        // Waits until the app has set the login_status flag in Remember.
        waitFor(() -> Remember.getBoolean("login_status", false));
    }

    // ---- straight to the backend ----

    /** A PUT of the JSON object made of kv (key, value, ...), carrying the saved login's token unless
     * kv gives _t; returns the reply. */
    public static JsonObject put(String path, Object... kv) {
        JsonObject body = new JsonObject();
        // Added first, so a "_t" pair in kv replaces it.
        body.addProperty("_t", Remember.getString("token_value", ""));
        // kv alternates key and value: put(p, "tel", "123", "n", 2) sends "tel" as a string and
        // "n" as a number, beside "_t". An odd count throws.
        for (int i = 0; i < kv.length; i += 2) {
            body.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        try {
            // Starts the server if no test has started it yet.
            HttpURLConnection c = (HttpURLConnection) new URL((server == null ? server() : server).baseUrl() + path).openConnection();
            c.setRequestMethod("PUT");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(UTF_8));
            }
            // An error status makes getInputStream throw IOException, which becomes an
            // AssertionError and fails the test.
            return GSON.fromJson(new String(c.getInputStream().readAllBytes(), UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public static JsonObject data(String path, Object... kv) {
        // The reply's data member, or null when the reply has none.
        return put(path, kv).getAsJsonObject("data");
    }

    /** The field key of the first row that path lists. */
    public static String first(String path, String key) {
        // Throws if the list is empty.
        return data(path).getAsJsonArray("list").get(0).getAsJsonObject().get(key).getAsString();
    }

    /** Logs phone in with the code from the server's log; returns the token, saving nothing. */
    public static String token(String phone) {
        // The code this request has the server log is then sent as accesstoken. Nothing is stored
        // in Remember, so the app's own login stays unchanged.
        put("phone/code", "tel", phone);
        return data("passport/login", "tel", phone, "accesstoken", server.lastCode(phone)).get("token").getAsString();
    }

    /** The id of the category named name, found through index/sort from the top (the seeded
     * categories keep their ids for the run). */
    public static String sortId(String name) {
        // Only found ids are cached. A missing name throws inside the function, so nothing is
        // stored for it.
        return SORTS.computeIfAbsent(name, n -> {
            String id = sortId("0", n);
            if (id == null) {
                throw new AssertionError("no category " + n);
            }
            return id;
        });
    }

    /**
     * Searches the category tree depth first, fetching each level from index/sort by parent id,
     * starting at "0". Each level searched costs one request.
     */
    private static String sortId(String parent, String name) {
        for (JsonElement e : data("index/sort", "id", parent).getAsJsonArray("sort")) {
            String id = e.getAsJsonObject().get("id").getAsString();
            // A non-matching entry's subtree is searched before its next sibling. So a deep match
            // can come before a shallow one later in the list.
            String found = e.getAsJsonObject().get("name").getAsString().equals(name) ? id : sortId(id, name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The publishing fields of a category, as the screens pass them on. */
    public static List<JurisdictionReleaseResult.DataBean.FieldsBean> fields(String sort) {
        // Parses the whole reply into the app's own result type, so the test gets the same objects
        // the screens use.
        return GSON.fromJson(put("release/getfield", "sort", sort, "type", "1"), JurisdictionReleaseResult.class).getData().getFields();
    }

    /** A small PNG, as a camera or the gallery would leave it; a name alone goes in the app's cache. */
    public static String png(String name) {
        // A path starting with "/" is used as given; anything else becomes a file in the app's
        // cache directory.
        File f = name.startsWith("/") ? new File(name) : new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        f.getParentFile().mkdirs();
        // 240 x 160 pixels, filled with one opaque colour.
        Bitmap b = Bitmap.createBitmap(240, 160, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff2878c8);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return f.getAbsolutePath();
    }

    // ---- on screens ----

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The first shown TextView under root whose text is text, or null. */
    public static TextView find(View root, String text) {
        // Compares the whole text exactly. A hidden view and its whole subtree are skipped.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        // Searches depth first in child order, so the first match in layout order wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** Clicks v or, as a finger would, the nearest view around it that takes clicks; the main looper
     * runs before (ButterKnife takes no click until its last one is handled) and after. */
    public static void tap(View v) {
        // Pending main-thread work runs first, so a click gate closed by an earlier click has
        // reopened.
        shadowOf(Looper.getMainLooper()).idle();
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // performClick runs the listener directly, with no touch events.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** Clicks the row showing text. */
    public static void tap(View root, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        // find gives null when no shown TextView has the text, and tap then fails on it.
        tap(find(root, text));
    }

    /** Presses the positive button of the dialog shown last. */
    public static void confirm() {
        // Only AlertDialogs are seen. The looper is idled afterwards, so the button's handler and
        // anything it posts have run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static PopupWindow popup() {
        // The last PopupWindow shown in the app, as Robolectric records it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The next screen started (waiting for a reply that starts it). */
    public static Intent next() {
        // peek leaves the intent queued and getNextStartedActivity then takes it. So each call
        // consumes one started screen, in order.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static Intent next(Class<?> type) {
        Intent it = next();
        // Compares class names, so the screen must have been started with an explicit component.
        assertEquals(type.getName(), it.getComponent().getClassName());
        return it;
    }

    /** Turns the wheel to index as a user does: a tap on that row, which then settles at the centre. */
    public static void pick(LoopView wheel, int index) {
        // Measured and laid out by hand at 400 px wide and its own preferred seven-row height. Row
        // height is then height / 7, whatever the real layout.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 400, wheel.getMeasuredHeight());
        // The wanted item sits (index - selected) rows from the centre, assuming the wheel is at
        // rest. With selected 2, index 5 and height 504, y = 252 + 3 x 72 = 468, and LoopView
        // turns that tap into target round(2 + 216 / 72) = 5.
        float y = wheel.getHeight() / 2f + (index - wheel.getSelectedItem()) * wheel.getHeight() / 7f;
        long t = SystemClock.uptimeMillis();
        // DOWN and UP at the same point cover no distance, so LoopView treats the pair as a tap.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200, y, 0));
        // Advances the looper clock 300 ms, past the 250 ms settle animation, so the wheel ends on
        // the new item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
