package com.obveren.businesssecretary.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.TestBackend;
import com.obveren.businesssecretary.domain.event.NetWorkMsg;
import com.obveren.businesssecretary.views.activitys.MainActivity;
import com.obveren.businesssecretary.views.activitys.WebActivity;
import com.obveren.businesssecretary.views.activitys.home.CityIndexActivity;
import com.obveren.businesssecretary.views.activitys.home.ClassOneActivity;
import com.obveren.businesssecretary.views.activitys.home.ClassificationActivity;
import com.obveren.businesssecretary.views.activitys.home.JurisdictionReleaseActivity;
import com.obveren.businesssecretary.views.activitys.me.MyBusinessCardActivity;
import com.obveren.businesssecretary.views.activitys.user.LoginOrRegistActivity;
import com.tumblr.remember.Remember;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import de.greenrobot.event.EventBus;

/** Issue 10: the home tab (CurrentlyFragment) and its publish overlay. */
@RunWith(RobolectricTestRunner.class)
public class Issue10HomeTest {

    private MainActivity main;

    @Before
    public void setUp() {
        TestBackend.server();
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View home() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.findViewById(R.id.content_main);
        TestBackend.waitFor(() -> find(root, "厂房") != null);
        return root;
    }

    @Test
    public void homeShowsPlaceBannerAndCategories() {
        View root = home();
        assertEquals("西安市", ((TextView) root.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("雁塔区", Remember.getString("city_name", ""));
        assertTrue(Remember.getString("city_code", "").startsWith("6101"));

        find(root, "厂房").performClick();
        Intent it = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(ClassificationActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("intent_LIST", it.getStringExtra("intent_release"));
        assertEquals("产业租售-厂房", it.getStringExtra("biaoti"));

        Banner banner = (Banner) root.findViewById(R.id.mRollPagerView);
        first(banner, ImageView.class).performClick();
        it = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("商务秘书", it.getStringExtra("title"));
        assertEquals("http://www.company.example/commerce/h5/introduce", it.getStringExtra("path"));
        assertEquals("1", it.getStringExtra("type"));
    }

    @Test
    public void pickedCityIsSavedAndShown() {
        View root = home();
        root.findViewById(R.id.ll_dingwei).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(CityIndexActivity.class.getName(), pick.getComponent().getClassName());
        assertNotNull(pick.getStringExtra("home"));
        Intent result = new Intent().putExtra("cityname", "北京市").putExtra("cityname2", "朝阳区").putExtra("cityid", "110105");
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, result);
        assertEquals("北京市", ((TextView) root.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("朝阳区", Remember.getString("city_name", ""));
        assertEquals("110105", Remember.getString("city_code", ""));

        root.findViewById(R.id.ll_search).performClick();
        assertEquals("110105", shadowOf(main).getNextStartedActivity().getStringExtra("cityid"));
    }

    @Test
    public void pullToRefreshAndNetworkReload() {
        View root = home();
        RecyclerView list = root.findViewById(R.id.mPullableRecyclerView);
        RecyclerView.Adapter<?> before = list.getAdapter();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 600; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        TestBackend.waitFor(() -> list.getAdapter() != before && find(root, "厂房") != null);

        RecyclerView.Adapter<?> second = list.getAdapter();
        EventBus.getDefault().post(new NetWorkMsg());
        TestBackend.waitFor(() -> list.getAdapter() != second && find(root, "厂房") != null);
        assertNotSame(second, list.getAdapter());
    }

    @Test
    public void publishOverlayNeedsLoginAndChecksRole() throws Exception {
        View root = home();
        root.findViewById(R.id.iv_fabu).performClick();
        assertEquals(LoginOrRegistActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        TestBackend.login("13900000101");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View r = main.findViewById(R.id.content_main);
        TestBackend.settle(300);
        r.findViewById(R.id.iv_fabu).performClick();
        assertEquals(View.VISIBLE, r.findViewById(R.id.ll_Fabu).getVisibility());
        r.findViewById(R.id.tv_xufang_fabu).performClick();
        Intent it = shadowOf(main).getNextStartedActivity();
        assertEquals(ClassOneActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("intent_xufang", it.getStringExtra("intent_release"));
        assertEquals(View.GONE, r.findViewById(R.id.ll_Fabu).getVisibility());

        // a new user has role "0": supply publishing goes to the membership screen
        r.findViewById(R.id.tv_gongfang_fabu).performClick();
        assertEquals(JurisdictionReleaseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        r.findViewById(R.id.tv_guanggao_fabu).performClick();
        assertEquals("intent_guanggao", shadowOf(main).getNextStartedActivity().getStringExtra("intent_release"));
        r.findViewById(R.id.tv_mynamecard).performClick();
        assertEquals(MyBusinessCardActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // after the free trial the role is "1" (read again on resume): supply publishing picks a category
        put("passport/free", "{\"_t\":\"" + Remember.getString("token_value", "") + "\"}");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View r2 = main.findViewById(R.id.content_main);
        TestBackend.settle(300);
        r2.findViewById(R.id.tv_gongfang_fabu).performClick();
        it = shadowOf(main).getNextStartedActivity();
        assertEquals(ClassOneActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("intent_gongfang", it.getStringExtra("intent_release"));
    }

    // ---- helpers ----

    static JsonObject put(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestBackend.server().baseUrl() + path).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream o = c.getOutputStream()) {
            o.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new Gson().fromJson(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
    }

    /** The first shown TextView under root whose text is text. */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView v = find(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Clicks view id of a; idles first, since ButterKnife ignores a click until its last one is handled. */
    static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    /** Clicks the row (the nearest view with a click listener) that shows text. */
    static void tap(View root, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        View v = find(root, text);
        while (v != null && !v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T v = first(g.getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }
}
