package com.obveren.businesssecretary.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.TestBackend;
import com.obveren.businesssecretary.domain.event.NewMsg;
import com.obveren.businesssecretary.views.activitys.MainActivity;
import com.obveren.businesssecretary.views.activitys.me.*;
import com.obveren.businesssecretary.views.activitys.user.LoginOrRegistActivity;
import com.tumblr.remember.Remember;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import io.yunba.android.manager.YunBaManager;

/** Issue 14: the personal centre (MeFragment) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class Issue14MeTest {

    private MainActivity main;
    private ActivityController<MainActivity> mainController;

    @Before
    public void setUp() {
        TestBackend.server();
    }

    /** MainActivity switched to the 个人中心 tab; returns the fragment's root. */
    private View me() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        tap(find(main.getWindow().getDecorView(), "个人中心"));
        TestBackend.waitFor(() -> main.findViewById(R.id.ll_me) != null);
        return main.findViewById(R.id.ll_me);
    }

    private Intent next() {
        return shadowOf(main.getApplication()).getNextStartedActivity();
    }

    private Class<?> nextClass() {
        Intent it = next();
        return it == null ? null : classOf(it);
    }

    private static Class<?> classOf(Intent it) {
        try {
            return Class.forName(it.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void meShowsProfileRedDotAndOpensEachRow() throws Exception {
        TestBackend.login("13900001401");
        View me = me();
        TextView name = me.findViewById(R.id.tv_username);
        TestBackend.waitFor(() -> name.getText().length() > 0);
        assertEquals("用户1401", name.getText().toString());
        assertEquals("139****1401", ((TextView) me.findViewById(R.id.tv_user_phone)).getText().toString());

        View red = me.findViewById(R.id.tv_red);
        assertEquals(View.GONE, red.getVisibility());
        EventBus.getDefault().post(new NewMsg());
        assertEquals(View.VISIBLE, red.getVisibility());
        shadowOf(main.getApplication()).clearNextStartedActivities();
        me.findViewById(R.id.ll_msg_center).performClick();
        assertEquals(MyMsgActivity.class, nextClass());
        assertEquals(View.GONE, red.getVisibility());

        int[] rows = {R.id.ll_ad_center, R.id.ll_maintain_pay, R.id.ll_consumer_center, R.id.ll_my_collection,
                R.id.ll_my_publish, R.id.ll_my_attention, R.id.ll_order_center, R.id.ll_me_service, R.id.tv_edit_data};
        Class<?>[] to = {AdCenterActivity.class, MaintainPayActivity.class, MaintainPayActivity.class, MyCollectionsActivity.class,
                MyPublishActivity.class, MyAttentionActivity.class, OrderCenterActivity.class, MeServiceActivity.class, EditUserInfoActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(me.findViewById(rows[i]));
            assertEquals(to[i], nextClass());
        }

        // a member (here by the trial) has assets: 我的资产 opens the consumer centre
        put("passport/free");
        put("passport/updatename", "name", "张三");
        mainController.pause().resume();
        TestBackend.waitFor(() -> name.getText().toString().equals("张三"));
        click(me.findViewById(R.id.ll_consumer_center));
        assertEquals(ConsumerCenterActivity.class, nextClass());
    }

    @Test
    public void editProfileNameBriefAvatarAndPhone() throws Exception {
        TestBackend.login("13900001403");
        View me = me();
        TestBackend.waitFor(() -> ((TextView) me.findViewById(R.id.tv_username)).getText().length() > 0);
        click(me.findViewById(R.id.iv_edit_data));
        ActivityController<EditUserInfoActivity> c = Robolectric.buildActivity(EditUserInfoActivity.class, next()).setup();
        EditUserInfoActivity edit = c.get();
        assertEquals("13900001403", ((TextView) edit.findViewById(R.id.tv_phone)).getText().toString());

        edit.findViewById(R.id.ll_avatar).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        File png = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(List.of(png.getPath()))));
        TestBackend.waitFor(() -> "头像已更新".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) edit.findViewById(R.id.et_name)).setText("李四");
        ((EditText) edit.findViewById(R.id.et_brief)).setText("做厂房租售");
        edit.findViewById(R.id.tv_save).performClick();
        TestBackend.waitFor(edit::isFinishing);
        JsonObject user = put("passport/info").getAsJsonObject("data").getAsJsonObject("user");
        assertEquals("李四", user.get("name").getAsString());
        assertEquals("做厂房租售", user.get("brief").getAsString());
        assertTrue(user.get("avatar").getAsString().startsWith(TestBackend.server().baseUrl() + "files/"));

        edit.findViewById(R.id.ll_phone).performClick();
        Intent phone = shadowOf(edit).getNextStartedActivity();
        assertEquals(EditUserPhoneActivity.class, classOf(phone));
        assertEquals("13900001403", phone.getStringExtra("tel"));
    }

    @Test
    public void changingThePhoneChecksItAndLogsOut() {
        TestBackend.login("13900001404");
        String userid = Remember.getString("userid", "");
        EditUserPhoneActivity a = Robolectric.buildActivity(EditUserPhoneActivity.class,
                new Intent().putExtra("tel", "13900001404")).setup().get();
        EditText phone = a.findViewById(R.id.et_new_phone);
        phone.setText("1390000140");
        click(a.findViewById(R.id.tv_sure));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        phone.setText("13900001405");
        click(a.findViewById(R.id.tv_sure));
        TestBackend.waitFor(() -> !Remember.getBoolean("login_status", true));
        assertEquals(LoginOrRegistActivity.class, classOf(shadowOf(a).getNextStartedActivity()));
        assertEquals(MainActivity.class, classOf(shadowOf(a).getNextStartedActivity()));
        assertTrue(a.isFinishing());
        TestBackend.login("13900001405");
        assertEquals(userid, Remember.getString("userid", ""));
    }

    @Test
    public void userTheServerNoLongerKnowsIsLoggedOut() {
        TestBackend.login("13900001402");
        String topic = "user_" + Remember.getString("userid", "");
        assertTrue(YunBaManager.getSubscribedTopics().contains(topic));
        Remember.putString("token_value", "a0b1c2d3");
        me();
        TestBackend.waitFor(() -> !Remember.getBoolean("login_status", true));
        assertEquals("该用户不存在或已被禁言", ShadowToast.getTextOfLatestToast());
        assertEquals("", Remember.getString("token_value", null));
        assertFalse(YunBaManager.getSubscribedTopics().contains(topic));
        assertEquals(LoginOrRegistActivity.class, nextClass()); // the newest first
        assertEquals(MainActivity.class, nextClass());
    }

    // ---- helpers ----

    static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** A click after the looper ran: ButterKnife's listeners ignore a second click in the same frame. */
    static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    /** Clicks the nearest view that listens for clicks, as a finger on the text would. */
    static void tap(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** A PUT of the JSON object made of kv to the backend, as the logged-in user. */
    static JsonObject put(String path, Object... kv) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("_t", Remember.getString("token_value", ""));
        for (int i = 0; i < kv.length; i += 2) body.add((String) kv[i], new Gson().toJsonTree(kv[i + 1]));
        HttpURLConnection c = (HttpURLConnection) new URL(TestBackend.server().baseUrl() + path).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new Gson().fromJson(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
    }
}
