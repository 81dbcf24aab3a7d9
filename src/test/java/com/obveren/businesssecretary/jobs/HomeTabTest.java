/*
 * Drives the home tab of MainActivity, ClassOneActivity and ClassificationActivity under
 * Robolectric against TestBackend, checking which activity each tap starts and with what extras.
 * Each test builds its screen, uses waitFor until backend rows show, then clicks views and reads
 * the started intent with next. Shared state lives in the main field, in Remember preferences and
 * in the backend mode (server, offline, httpError, put, login), which a test sets before building
 * the screens it affects. Some tests reach private fields such as h and adapter by reflection to
 * swap or drive collaborators.
 */
package com.obveren.businesssecretary.jobs;

import static com.obveren.businesssecretary.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.TestBackend;
import com.obveren.businesssecretary.domain.event.NetWorkMsg;
import com.obveren.businesssecretary.views.activitys.MainActivity;
import com.obveren.businesssecretary.views.activitys.WebActivity;
import com.obveren.businesssecretary.views.activitys.home.*;
import com.obveren.businesssecretary.views.activitys.me.MaintainPayActivity;
import com.obveren.businesssecretary.views.activitys.me.MyBusinessCardActivity;
import com.obveren.businesssecretary.views.activitys.user.LoginOrRegistActivity;
import com.obveren.businesssecretary.views.fragments.CurrentlyFragment;
import com.tumblr.remember.Remember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import de.greenrobot.event.EventBus;

/** The home tab (CurrentlyFragment), ClassOneActivity and ClassificationActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends EntryTestBase {

    /**
     * Set by every home() call, so after a second call shadowOf(main) checks only the newest
     * MainActivity.
     */
    private MainActivity main;

    /**
     * Builds and sets up a new MainActivity and returns only once the 厂房 entry is found under
     * content_main, so callers can click home rows at once.
     */
    private View home() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.findViewById(R.id.content_main);
        waitFor(() -> find(root, "厂房") != null);
        return root;
    }

    @Test
    public void homeShowsPlaceBannerAndCategories() {
        View root = home();
        // After located(), the screen must read 西安市 while Remember's city_name holds 雁塔区, so the
        // shown city and the saved district are separate values.
        located();
        assertEquals("西安市", text(main, R.id.tv_address));
        assertEquals("雁塔区", Remember.getString("city_name", ""));
        find(root, "厂房").performClick();
        // A home category opens ClassificationActivity in list mode, with a title made of section
        // and entry joined by a dash.
        Intent it = next(ClassificationActivity.class);
        assertEquals("intent_LIST", it.getStringExtra("intent_release"));
        assertEquals("产业租售-厂房", it.getStringExtra("biaoti"));

        // The first ImageView in the banner pager is the clickable banner; its link must reach
        // WebActivity as path.
        first(root.findViewById(R.id.mRollPagerView), ImageView.class).performClick();
        assertEquals("http://www.company.example/commerce/h5/introduce", next(WebActivity.class).getStringExtra("path"));
    }

    @Test
    public void pickedCityIsSavedAndShown() {
        View root = home();
        root.findViewById(R.id.ll_dingwei).performClick();
        Intent pick = next(CityIndexActivity.class);
        assertNotNull(pick.getStringExtra("home"));
        // Feeds a RESULT_OK from the city picker back to MainActivity: cityname goes to the
        // address view, cityname2 and cityid to city_name and city_code in Remember.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("cityname", "北京市")
                .putExtra("cityname2", "朝阳区").putExtra("cityid", "110105"));
        assertEquals("北京市", text(main, R.id.tv_address));
        assertEquals("朝阳区", Remember.getString("city_name", ""));
        assertEquals("110105", Remember.getString("city_code", ""));
        root.findViewById(R.id.ll_search).performClick();
        // The search entry forwards the saved code, so the picked 110105 must arrive as cityid.
        assertEquals("110105", next(SearchActivity.class).getStringExtra("cityid"));
    }

    @Test
    public void pullToRefreshAndNetworkReload() {
        View root = home();
        RecyclerView list = root.findViewById(R.id.mPullableRecyclerView);
        // A reload installs a new adapter, so comparing adapter identity is how the test sees that
        // a refresh finished.
        RecyclerView.Adapter<?> before = list.getAdapter();
        long t = SystemClock.uptimeMillis();
        // One ACTION_DOWN at y=100, then moves in 50-pixel steps up to y=600, a 500-pixel pull
        // with one timestamp; the UP below releases it.
        for (int y = 100; y <= 600; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, y == 100 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        waitFor(() -> list.getAdapter() != before && find(root, "厂房") != null);
        RecyclerView.Adapter<?> second = list.getAdapter();
        // A NetWorkMsg on the default EventBus must cause a second reload, seen as yet another
        // adapter with the categories back.
        EventBus.getDefault().post(new NetWorkMsg());
        waitFor(() -> list.getAdapter() != second && find(root, "厂房") != null);
    }

    @Test
    public void publishOverlayNeedsLoginAndChecksRole() {
        // Logged out, the publish button only routes to LoginOrRegistActivity.
        home().findViewById(R.id.iv_fabu).performClick();
        next(LoginOrRegistActivity.class);
        TestBackend.login("13900000101");
        // After login a new MainActivity replaces main, so the overlay is checked on the logged-in
        // instance.
        View r = home();
        r.findViewById(R.id.iv_fabu).performClick();
        assertEquals(View.VISIBLE, r.findViewById(R.id.ll_Fabu).getVisibility());
        r.findViewById(R.id.tv_xufang_fabu).performClick();
        assertEquals("intent_xufang", next(ClassOneActivity.class).getStringExtra("intent_release"));
        // Picking a publish entry hides the overlay again.
        assertEquals(View.GONE, r.findViewById(R.id.ll_Fabu).getVisibility());
        r.findViewById(R.id.tv_mynamecard).performClick();
        next(MyBusinessCardActivity.class);
        // role comes from passport/info on resume: "0" (new user) goes to the membership screen, "1" picks a category
        waitFor(() -> {
            // The tap is repeated inside waitFor because until the role reply arrives it starts
            // nothing; the loop ends at the first tap that starts an activity.
            r.findViewById(R.id.tv_gongfang_fabu).performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        next(JurisdictionReleaseActivity.class);
        // With passport/free set, a fresh MainActivity must send the same tap to ClassOneActivity
        // instead, so each instance acts on the role it reads.
        put("passport/free");
        View r2 = home();
        waitFor(() -> {
            r2.findViewById(R.id.tv_gongfang_fabu).performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        assertEquals("intent_gongfang", next(ClassOneActivity.class).getStringExtra("intent_release"));
    }

    @Test
    public void classOnePicksCategoryToPublishUnder() {
        Intent it = new Intent().putExtra("intent_release", "intent_gongfang").putExtra("citycode", "610113");
        // Built straight from extras: on load it shows the 请选择分类发布 toast and its rows, and a
        // picked row passes the publish mode on.
        Activity a = Robolectric.buildActivity(ClassOneActivity.class, it).setup().get();
        waitFor(() -> find(a.getWindow().getDecorView(), "厂房") != null);
        assertEquals("请选择分类发布", ShadowToast.getTextOfLatestToast());
        find(a.getWindow().getDecorView(), "厂房").performClick();
        assertEquals("intent_gongfang", next(ClassificationActivity.class).getStringExtra("intent_release"));
    }

    @Test
    public void threeColumnsAndLeavesOpenTheList() {
        // ServiceListActivity gets content made of biaoti plus the names down to the tapped leaf,
        // e.g. 企业服务-法律服务 then 诉讼仲裁-民事诉讼-合同纠纷.
        Intent it = new Intent().putExtra("id", sortId("法律服务")).putExtra("citycode", "610113")
                .putExtra("intent_release", "intent_LIST").putExtra("biaoti", "企业服务-法律服务");
        Activity a = Robolectric.buildActivity(ClassificationActivity.class, it).setup().get();
        waitFor(() -> find(a.findViewById(R.id.mEasyRecylerView3), "合同纠纷") != null);
        tap(a.findViewById(R.id.mEasyRecylerView3), "合同纠纷");
        assertEquals("企业服务-法律服务-诉讼仲裁-民事诉讼-合同纠纷", next(ServiceListActivity.class).getStringExtra("content"));
        // a leaf in the second column, then one in the first
        tap(a.findViewById(R.id.mEasyRecylerView2), "仲裁");
        assertEquals("企业服务-法律服务-诉讼仲裁-仲裁", next(ServiceListActivity.class).getStringExtra("content"));
        // A first-column leaf adds just its own name to the title.
        tap(a.findViewById(R.id.mEasyRecylerView1), "法律顾问");
        assertEquals("企业服务-法律服务-法律顾问", next(ServiceListActivity.class).getStringExtra("content"));
    }

    /**
     * Opens ClassificationActivity for 厂房 in the given publish mode, taps the first-column leaf
     * 厂房出租 and returns the intent next finds for opens.
     */
    private Intent publishLeaf(String mode, Class<?> opens) {
        Intent it = new Intent().putExtra("id", sortId("厂房")).putExtra("citycode", "610113")
                .putExtra("intent_release", mode).putExtra("biaoti", "产业租售-厂房");
        Activity a = Robolectric.buildActivity(ClassificationActivity.class, it).setup().get();
        waitFor(() -> find(a.findViewById(R.id.mEasyRecylerView1), "厂房出租") != null);
        tap(a.findViewById(R.id.mEasyRecylerView1), "厂房出租");
        return next(opens);
    }

    @Test
    public void publishModesCheckFieldsAndRole() {
        TestBackend.login("13900000102");
        // With the default role every mode stops at a different screen: gongfang at
        // MaintainPayActivity, xufang at JurisdictionReleaseActivity, guanggao at
        // CityIndexActivityg.
        publishLeaf("intent_gongfang", MaintainPayActivity.class);
        publishLeaf("intent_xufang", JurisdictionReleaseActivity.class);
        publishLeaf("intent_guanggao", CityIndexActivityg.class);
        put("passport/free");
        // After passport/free, gongfang reaches ProvideReleaseActivity with a serializable list of
        // 3 entries, and xufang reaches DemandActivity with the full path as content.
        assertEquals(3, ((List<?>) publishLeaf("intent_gongfang", ProvideReleaseActivity.class).getSerializableExtra("list")).size());
        Intent need = publishLeaf("intent_xufang", DemandActivity.class);
        assertEquals("产业租售-厂房-厂房出租", need.getStringExtra("content"));
    }

    /** HTTP errors on the home data and the role request leave the home screen up, loading closed. */
    @Test
    public void homeOutlivesHttpErrors() {
        TestBackend.httpError();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The latest dialog closing shows the start-up loading was dismissed after the errors;
        // settle(500) lets delayed work run before the isFinishing check.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        settle(500);
        assertFalse(main.isFinishing());
    }

    /** The home data arriving after the home fragment is gone is dropped. */
    @Test
    public void homeDataAfterLeavingIsDropped() {
        home();
        // Index 0 is taken as the home fragment, the only one the activity is expected to hold
        // here.
        CurrentlyFragment f = (CurrentlyFragment) main.getSupportFragmentManager().getFragments().get(0);
        f.onNetWork(new NetWorkMsg());
        // commitNow removes the fragment at once, before the reload onNetWork started can answer;
        // settle(1000) then lets the late reply arrive, and the test passes if nothing throws.
        main.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        settle(1000);
    }

    /** A type-1 banner whose link is https opens it as it is. */
    @Test
    public void httpsBannerLinkOpensAsItIs() {
        // The backend's banners list is read by reflection and changed in place, so the finally
        // block restores the link for later tests.
        JsonObject banner = ReflectionHelpers.<List<JsonObject>>getField(TestBackend.server(), "banners").get(0);
        String link = banner.get("link").getAsString();
        banner.addProperty("link", "https://" + link);
        try {
            first(home().findViewById(R.id.mRollPagerView), ImageView.class).performClick();
            assertEquals("https://" + link, next(WebActivity.class).getStringExtra("path"));
        } finally {
            banner.addProperty("link", link);
        }
    }

    /** The location client a network change replaces stops, and so does the last one when home goes. */
    @Test
    public void locationClientsStopWhenReplacedOrGone() {
        home();
        CurrentlyFragment f = (CurrentlyFragment) main.getSupportFragmentManager().getFragments().get(0);
        f.initMap(); // as a network change does
        located();
        // jiedao is cleared after the first location; staying empty through 4 idle seconds means
        // the replaced client delivers nothing more.
        Remember.putString("jiedao", "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("", Remember.getString("jiedao", ""));

        f.initMap();
        main.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        // Once the fragment is removed, a new location result must not write jiedao either.
        located();
        assertEquals("", Remember.getString("jiedao", ""));
    }

    @Test
    public void classOneSurvivesRecreateBeforeItsListArrives() {
        // no list yet: the first load failed (a pending one leaves the screen the same)
        offline();
        // Offline, the first load fails with the 网络连接失败 toast; server() then restores the backend,
        // and the recreated activity must load its categories.
        org.robolectric.android.controller.ActivityController<ClassOneActivity> c = Robolectric.buildActivity(ClassOneActivity.class,
                new Intent().putExtra("intent_release", "intent_gongfang")).setup();
        waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        server();
        c.recreate();
        waitFor(() -> find(c.get().getWindow().getDecorView(), "厂房") != null);
    }

    @Test
    public void classOneOnCloseEmptiesTheRows() throws Exception {
        Activity a = Robolectric.buildActivity(ClassOneActivity.class, new Intent().putExtra("intent_release", "intent_gongfang")).setup().get();
        RecyclerView rv = a.findViewById(R.id.mEasyRecylerView);
        waitFor(() -> find(rv, "厂房") != null);
        java.lang.reflect.Field f = ClassOneActivity.class.getDeclaredField("adapter");
        f.setAccessible(true);
        ((CurrentlyAdapter) f.get(a)).onClose();
        waitFor(() -> find(rv, "厂房") == null);
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void tappedHomeEntryStaysHighlighted() {
        View root = home();
        find(root, "厂房").performClick();
        next(ClassificationActivity.class);
        // The short idle lets the highlight apply after the click.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // The tapped entry keeps a text color different from that of the untouched 仓库 entry.
        assertEquals(0xff6392ff, find(root, "厂房").getCurrentTextColor());
        assertEquals(0xff686868, find(root, "仓库").getCurrentTextColor());
    }

    /**
     * True only while a latest dialog exists and is showing.
     */
    private static boolean loading() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    /** Clicks the row showing text as tap() does, but without running the main looper; with calls
     * made by via, once sent, and then by then; the loading dialog the click shows must go. */
    private static void press(Activity a, View list, String text, Object via, Object then) throws Exception {
        // Swaps the private h field so the click's first request goes through via.
        java.lang.reflect.Field h = ClassificationActivity.class.getDeclaredField("h");
        h.setAccessible(true);
        h.set(a, via);
        View v = find(list, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // then is set after the click, so requests the first reply sends use it.
        h.set(a, then);
        // The loading dialog must be up right after the click, before the looper runs.
        assertEquals(true, loading());
        waitFor(() -> !loading());
    }

    @Test
    public void classScreensSurviveHttpErrors() throws Exception {
        httpError();
        Activity one = Robolectric.buildActivity(ClassOneActivity.class, new Intent().putExtra("intent_release", "intent_gongfang")).setup().get();
        waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        Robolectric.buildActivity(ClassificationActivity.class, new Intent().putExtra("id", sortId("法律服务"))
                .putExtra("intent_release", "intent_gongfang").putExtra("biaoti", "企业服务-法律服务")).setup();
        waitFor(() -> !loading());

        server();
        Intent it = new Intent().putExtra("id", sortId("法律服务")).putExtra("citycode", "610113")
                .putExtra("intent_release", "intent_gongfang").putExtra("biaoti", "企业服务-法律服务");
        Activity a = Robolectric.buildActivity(ClassificationActivity.class, it).setup().get();
        View c1 = a.findViewById(R.id.mEasyRecylerView1), c2 = a.findViewById(R.id.mEasyRecylerView2), c3 = a.findViewById(R.id.mEasyRecylerView3);
        waitFor(() -> find(c3, "合同纠纷") != null);
        java.lang.reflect.Field h = ClassificationActivity.class.getDeclaredField("h");
        h.setAccessible(true);
        // good is the working h; bad is created after httpError(), so every call it makes fails.
        Object good = h.get(a);
        httpError();
        Object bad = com.obveren.myutils.http.RetrofitManger.initRetrofit().create(com.obveren.businesssecretary.reposition.HomePageReposition.class);
        // a tap's first request fails (yanzheng, pickSecondLevel, pickFirstLevel), or the one its reply sends (initData3, initData2)
        press(a, c3, "合同纠纷", bad, bad);
        // good first then bad: the tap's first request succeeds and the follow-up it sends fails.
        press(a, c2, "民事诉讼", good, bad);
        press(a, c2, "仲裁", bad, bad);
        press(a, c1, "诉讼仲裁", good, bad);
        press(a, c1, "法律顾问", bad, bad);
        // After all five failures neither the class screen nor ClassOneActivity may have finished.
        assertEquals(false, a.isFinishing() || one.isFinishing());
    }
}
