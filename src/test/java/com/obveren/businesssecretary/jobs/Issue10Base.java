package com.obveren.businesssecretary.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obveren.businesssecretary.TestBackend;
import com.tumblr.remember.Remember;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Issue 10 test support: backend calls for setup; finding and tapping what a screen shows. */
public abstract class Issue10Base {

    @Before
    public void server() {
        TestBackend.server();
    }

    /** Runs what is due (ButterKnife takes no click until its last one is handled). */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static JsonObject put(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestBackend.server().baseUrl() + path).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new Gson().fromJson(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
    }

    static JsonObject data(String path, String json) throws Exception {
        return put(path, json).getAsJsonObject("data");
    }

    /** Logs phone in through the API and takes the free trial (role "1"); returns the token. */
    static String token(String phone) throws Exception {
        put("phone/code", "{\"tel\":\"" + phone + "\"}");
        String t = data("passport/login", "{\"tel\":\"" + phone + "\",\"accesstoken\":\"" + TestBackend.server().lastCode(phone) + "\"}").get("token").getAsString();
        put("passport/free", "{\"_t\":\"" + t + "\"}");
        return t;
    }

    /** Saves a login as the login screen does; returns the user id. */
    static String loginAs(String phone) throws Exception {
        String t = token(phone);
        Remember.putString("token_value", t);
        Remember.putBoolean("login_status", true);
        Remember.putString("userid", data("passport/info", "{\"_t\":\"" + t + "\"}").getAsJsonObject("user").get("id").getAsString());
        return Remember.getString("userid", "");
    }

    static String child(String id, int i) throws Exception {
        return data("index/sort", "{\"id\":\"" + id + "\"}").getAsJsonArray("sort").get(i).getAsJsonObject().get("id").getAsString();
    }

    /** The id of a second-level category of index/home. */
    static String sortId(String name) throws Exception {
        for (JsonElement r : data("index/home", "{\"type\":\"0\"}").getAsJsonArray("sort")) {
            for (JsonElement n : r.getAsJsonObject().getAsJsonArray("next")) {
                if (n.getAsJsonObject().get("name").getAsString().equals(name)) return n.getAsJsonObject().get("id").getAsString();
            }
        }
        throw new AssertionError(name);
    }

    /** 劳动纠纷, with (once) 13900000103's entries 1..12 in 雁塔区 at i*1000 (even: 企业), one in 朝阳区, an advert. */
    static String entries() throws Exception {
        String sort = child(child(child(sortId("法律服务"), 0), 0), 1);
        if (data("release/searchlist", "{\"sortid\":\"" + sort + "\"}").getAsJsonArray("list").size() > 0) return sort;
        String t = token("13900000103"), img = TestBackend.server().baseUrl() + "files/sample";
        for (int i = 1; i <= 13; i++) {
            put("release/addprovide", "{\"_t\":\"" + t + "\",\"sortid\":\"" + sort + "\",\"title\":\"" + (i == 13 ? "北京劳动仲裁代理" : "劳动纠纷代理" + i)
                    + "\",\"area\":\"" + (i == 13 ? "110105" : "610113") + "\",\"price\":\"" + i * 1000 + "\",\"unit\":\"元/件\",\"content\":\"专业律师\","
                    + "\"images\":[\"" + img + "1.png\",\"" + img + "2.png\"],\"info\":[\"案件类型:" + (i % 2 == 0 ? "企业" : "个人") + "\"]}");
        }
        String order = data("release/advertpay", "{\"_t\":\"" + t + "\",\"sortid\":\"" + sort + "\",\"area\":\"610100\",\"money\":\"298\",\"pay\":\"1\"}")
                .get("order_no").getAsString();
        TestBackend.server().markPaid(order);
        put("release/addadvert", "{\"_t\":\"" + t + "\",\"sortid\":\"" + sort + "\",\"title\":\"劳动法律师\",\"cover\":\"" + img + "1.png\",\"mode\":\"1\",\"type\":\"1\"}");
        return sort;
    }

    /** Rows of a PullToRefreshRecyclerView with one header. */
    static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount() - 3;
    }

    /** Scrolls to the end, which asks for the next page after 100 ms, and back. */
    static void loadMore(RecyclerView list, int rows) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestBackend.settle(100);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestBackend.waitFor(() -> rows(list) == rows);
        list.scrollToPosition(0);
        TestBackend.settle(100);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The first shown TextView under root whose text is text. */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T v = first(((ViewGroup) root).getChildAt(i), type);
            if (v != null) return v;
        }
        return null;
    }

    /** Clicks view id once ButterKnife takes clicks again. */
    static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    /** Clicks the row showing text. */
    static void tap(View root, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** Confirms the latest dialog. */
    static void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen started (waiting for a reply that starts it). */
    static Intent next() {
        TestBackend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent next(Class<?> type) {
        Intent it = next();
        assertEquals(type.getName(), it.getComponent().getClassName());
        return it;
    }
}
