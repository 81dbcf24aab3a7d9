/*
 * Exercises the app's background services and utility widgets under Robolectric. A broadcast with
 * the push action is turned into a notification, a NewMsg event, the red-dot flag and, on a
 * Samsung device sitting on the home screen, badge count broadcasts; connectivity broadcasts
 * reload an open message list. Other tests cover the sign-in token check callback, permission
 * results through AuthorityActivity, the region picker, expression pages and money formatting.
 * Build.MANUFACTURER is changed by one test and restored after every test, and system properties
 * changed inside a test are restored in finally blocks.
 */
package com.obveren.businesssecretary.jobs;

import static com.obveren.businesssecretary.TestBackend.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jude.rollviewpager.RollPagerView;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.TestBackend;
import com.obveren.businesssecretary.app.AuthorityActivity;
import com.obveren.businesssecretary.domain.event.NewMsg;
import com.obveren.businesssecretary.utils.authority.AuthorityManager;
import com.obveren.businesssecretary.utils.authority.AuthorityType;
import com.obveren.businesssecretary.utils.getlogininfo.Constant;
import com.obveren.businesssecretary.utils.getlogininfo.Request;
import com.obveren.businesssecretary.views.activitys.MainActivity;
import com.obveren.businesssecretary.views.activitys.me.MyMsgActivity;
import com.obveren.businesssecretary.views.activitys.me.SuggestActivity;
import com.obveren.myutils.tool.biaoqing.ExpressionUtils;
import com.obveren.myutils.tool.biaoqing.SmileUtils;
import com.obveren.myutils.tool.choosebirthday.RegionalChoice;
import com.obveren.myutils.tool.money.MoneyUtils;
import com.tumblr.remember.Remember;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/** Push, notifications, badges, network changes, token check, permissions, pickers. */
@RunWith(RobolectricTestRunner.class)
public class ServicesAndToolsTest {
    /**
     * Broadcast action the push receiver answers; push always sends the topic user_1.
     */
    private static final String PUSH = "io.yunba.android.MESSAGE_RECEIVED_ACTION";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read when the test instance is built, so restore puts back the value each test started with.
     */
    private final String manufacturer = Build.MANUFACTURER;

    /**
     * Counts NewMsg events; it is public and static so EventBus can call onNewMsg.
     */
    public static class NewMsgListener {
        int count;

        @Subscribe
        public void onNewMsg(NewMsg msg) {
            count++;
        }
    }

    @After
    public void restore() {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
    }

    private void push(String message) {
        app.sendBroadcast(new Intent(PUSH).putExtra("topic", "user_1").putExtra("message", message));
        // Idles the main looper so the receiver has run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Notification> notifications() {
        // All notifications posted so far.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The launcher's task is on top: the user is on the home screen. */
    private void onHomeScreen() {
        // A default launcher for the HOME intent, plus a task whose top activity is that launcher,
        // makes the launcher appear to be in front.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        launcher.activityInfo.name = "com.example.launcher.Home";
        launcher.isDefault = true;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), launcher);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("com.example.launcher", "com.example.launcher.Home");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** The badge counts sent to Samsung's launcher so far. */
    private String samsungBadges() {
        // Joins every badge_count in broadcast order, using -1 where the extra is missing; 0, 1,
        // 2, 0, 1 read as "01201".
        StringBuilder sb = new StringBuilder();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())) {
                sb.append(i.getIntExtra("badge_count", -1));
            }
        }
        return sb.toString();
    }

    @Test
    public void pushShowsNotificationThatOpensPersonalCentre() {
        TestBackend.login("13900000152");
        NewMsgListener listener = new NewMsgListener();
        // Registered only around the push; unregistering in finally keeps the listener out of
        // later tests that share the default EventBus.
        EventBus.getDefault().register(listener);
        try {
            push("{\"title\":\"新的匹配\",\"body\":\"您关注的分类有新信息\"}");
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        // A JSON push posts NewMsg once and sets the red-dot flag to "show".
        assertEquals(1, listener.count);
        assertEquals("show", Remember.getString("xiaohongdian", ""));
        Notification n = notifications().get(0);
        assertEquals("新的匹配", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您关注的分类有新信息", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("", samsungBadges()); // not on the home screen: no badge

        // The pending intent holds a stack of intents; the last one is the screen that opens.
        Intent[] stack = shadowOf(n.contentIntent).getSavedIntents();
        Intent open = stack[stack.length - 1];
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // MainActivity is opened with the extra notifi, which marks it as started from a
        // notification.
        assertEquals("notifi", open.getStringExtra("notifi"));
    }

    @Test
    public void plainTextPushShowsSystemMessage() {
        TestBackend.server();
        // A push that is not JSON becomes the body, under the fixed title 系统消息.
        push("您的广告已通过审核");
        Notification n = notifications().get(0);
        assertEquals("系统消息", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您的广告已通过审核", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("show", Remember.getString("xiaohongdian", ""));
    }

    @Test
    public void onHomeScreenBadgeCountsPushesAndMainActivityClearsIt() {
        TestBackend.server();
        // The badge is only sent for this manufacturer; restore puts it back after the test.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "samsung");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity is created and then sent to the background before the launcher is put in
        // front.
        main.pause().stop();
        onHomeScreen();
        push("消息一");
        push("消息二");
        main.restart().resume();
        main.pause().stop();
        push("消息三"); // messages already seen are not counted again
        // Traced: 0 before any push, 1 and 2 for the two pushes, 0 when MainActivity resumes, then
        // 1 for the third push, which counts from zero again.
        assertEquals("01201", samsungBadges());
    }

    @Test
    public void networkChangeReloadsOpenMessageList() {
        TestBackend.login("13900000153");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        String url = System.getProperty("backend.url");
        // No active network and an unreachable backend, so the first load fails and the list shows
        // 暂无网络.
        shadowOf(cm).setActiveNetworkInfo(null);
        // A loopback address that nothing is expected to serve; the real URL goes back in finally.
        System.setProperty("backend.url", "http://127.0.0.1:1/");
        MyMsgActivity msg;
        try {
            msg = Robolectric.buildActivity(MyMsgActivity.class).setup().get();
            TextView blank = msg.findViewById(R.id.blank_tv);
            TestBackend.waitFor(() -> "暂无网络".equals(blank.getText().toString()));
        } finally {
            System.setProperty("backend.url", url);
        }
        // The network comes back, and the connectivity broadcast triggers the reload.
        shadowOf(cm).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        RecyclerView list = msg.findViewById(R.id.pullToRefreshRecyclerView);
        TestBackend.waitFor(() -> list.getVisibility() == View.VISIBLE);
        // Time for a second reload to arrive if one were made, so the count below proves there was
        // only one.
        TestBackend.settle(300);
        assertEquals(View.GONE, msg.findViewById(R.id.blank_ll).getVisibility());
        // the welcome notice, once: the change reloads the list a single time
        assertEquals(1, ReflectionHelpers.<RecyclerView.Adapter<?>>getField(msg, "adapter").getItemCount());
    }

    @Test
    public void tokenValidateReportsNetworkErrorThroughCallback() throws Exception {
        // The sign-in service's host is fixed; route it to a closed local port so nothing leaves.
        int closed;
        // Port 0 asks for a free port; closing the socket at once leaves a local port with nothing
        // listening.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // Routes HTTPS through that closed port, so the request fails locally.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(closed));
        try {
            // The lambda cannot assign locals, so the callback writes into the array and releases
            // the latch.
            final String[] got = new String[3];
            CountDownLatch done = new CountDownLatch(1);
            Bundle params = new Bundle();
            params.putString(Constant.KEY_TOKEN, "token-1");
            Request.getInstance(app).tokenValidate(params, (code, desc, result) -> {
                got[0] = code;
                got[1] = desc;
                got[2] = result.optString("resultCode");
                done.countDown();
            });
            // Waits at most five seconds for the callback.
            assertTrue(done.await(5, TimeUnit.SECONDS));
            assertEquals("102102", got[0]);
            assertEquals("网络异常", got[1]);
            // The same code comes in the first argument and in the result's resultCode.
            assertEquals("102102", got[2]);
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }

    /**
     * A minimal AuthorityActivity with empty setup that reuses the suggest layout and records the
     * last request code and result.
     */
    public static class PermissionScreen extends AuthorityActivity {
        int code;
        /**
         * Boolean rather than boolean, so it stays null until a result comes.
         */
        Boolean granted;

        @Override
        protected int setLayoutId() {
            return R.layout.activity_suggest;
        }

        @Override
        public void initVariables() {
        }

        @Override
        public void initViews() {
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, boolean isGranted) {
            code = requestCode;
            granted = isGranted;
        }
    }

    /** Answers the screen's last request as the system would from the granted permissions. */
    private void answer(PermissionScreen screen) {
        // Builds the results the system would send, from the permissions granted or denied on the
        // application.
        ShadowActivity.PermissionsRequest req = shadowOf(screen).getLastRequestedPermission();
        int[] results = new int[req.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = screen.checkSelfPermission(req.requestedPermissions[i]);
        }
        screen.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
    }

    @Test
    public void permissionRequestsReportGrantedOrDenied() {
        PermissionScreen screen = Robolectric.buildActivity(PermissionScreen.class).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AuthorityManager manager = new AuthorityManager(screen);

        manager.requestCamera();
        answer(screen);
        // The camera permission was granted, so the request reports success with its own code.
        assertEquals(AuthorityType.CAMERA, screen.code);
        assertTrue(screen.granted);

        manager.requestLocation();
        answer(screen);
        assertEquals(AuthorityType.LOCATION, screen.code);
        // The location permission was denied, so the result is false.
        assertFalse(screen.granted);

        // Empty arrays stand for a request that was interrupted before any answer.
        screen.onRequestPermissionsResult(AuthorityType.STORAGE, new String[0], new int[0]);
        assertFalse(screen.granted); // an interrupted request counts as denied
    }

    @Test
    public void regionalChoiceGivesCityAndAreaPicked() {
        SuggestActivity host = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        List<List<String>> areas = new ArrayList<>();
        // The first city's list starts with 请选择, yet getData reports 雁塔区 before anything is
        // picked.
        areas.add(new ArrayList<>(Arrays.asList("请选择", "雁塔区", "碑林区")));
        areas.add(new ArrayList<>(Arrays.asList("东城区", "西城区")));
        RegionalChoice choice = new RegionalChoice(host, Arrays.asList("西安市", "北京市"), areas, null);
        assertEquals("西安市 雁塔区", choice.getData());
        pick(choice.getContentView().findViewById(R.id.city), 1);
        // Picking the second city moves the area to that city's first entry.
        assertEquals("北京市 东城区", choice.getData());
        pick(choice.getContentView().findViewById(R.id.area), 1);
        // Picking the second area keeps the city and changes only the area.
        assertEquals("北京市 西城区", choice.getData());
    }

    @Test
    public void expressionPagesInsertThePickedExpression() {
        SuggestActivity host = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        RollPagerView pager = new RollPagerView(host);
        EditText text = new EditText(host);
        // Fills the pager with expression pages that insert into text.
        new ExpressionUtils(host, pager, SmileUtils.class.getName()).initExpression(text);
        ViewPager pages = (ViewPager) pager.getChildAt(0);
        assertEquals(5, pages.getAdapter().getCount());
        // Instantiates the first and last pages to reach their grids directly.
        GridView first = ((View) pages.getAdapter().instantiateItem(pages, 0)).findViewById(R.id.gridview);
        GridView last = ((View) pages.getAdapter().instantiateItem(pages, 4)).findViewById(R.id.gridview);
        first.performItemClick(null, 0, 0);
        last.performItemClick(null, 19, 19);
        // Each click inserts the expression's code, and both codes are shown as image spans.
        assertEquals("[ee_1][ee_100]", text.getText().toString());
        assertEquals(2, text.getText().getSpans(0, text.length(), ImageSpan.class).length);
    }

    @Test
    public void moneyIsFormattedWithTwoDecimals() {
        // 0.5 is padded to two decimals.
        assertEquals("0.50", MoneyUtils.getDoubleMoney("0.5"));
        assertEquals("12", MoneyUtils.getDoubleMoneyInt("12.5"));
        assertEquals("50%", MoneyUtils.getDoubleMoneyDouble("12.5"));
        // Rates drop trailing zeros: 0.125 gives 12.5%, 0.5 gives 50% and 0.07 gives 7%.
        assertEquals("12.5%", MoneyUtils.getMoneyRate(0.125));
        assertEquals("50%", MoneyUtils.getMoneyRate(0.5));
        assertEquals("1234.50", MoneyUtils.getDoubleMoney("1234.5"));
        assertEquals("7%", MoneyUtils.getMoneyRate(0.07));
        Locale locale = Locale.getDefault();
        // In a locale that writes a comma, the result must still use a point.
        Locale.setDefault(Locale.GERMANY); // a comma as the decimal separator
        try {
            assertEquals("12.50", MoneyUtils.getDoubleMoney("12.5"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    /** A network gone between listing the networks and asking for its info is skipped. */
    @Test
    public void networkGoneBeforeItsInfoIsSkipped() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A network whose info is null, as when it goes away before its info is read.
        shadowOf(cm).addNetwork(ShadowNetwork.newInstance(2301), null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the receiver; the test passes if it handles the missing info without throwing.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
