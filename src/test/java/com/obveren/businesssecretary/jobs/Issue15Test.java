package com.obveren.businesssecretary.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.TestBackend;
import com.obveren.businesssecretary.app.AuthorityActivity;
import com.obveren.businesssecretary.domain.event.NewMsg;
import com.obveren.businesssecretary.utils.authority.AuthorityManager;
import com.obveren.businesssecretary.utils.authority.AuthorityType;
import com.obveren.businesssecretary.utils.getlogininfo.Constant;
import com.obveren.businesssecretary.utils.getlogininfo.Request;
import com.obveren.businesssecretary.views.activitys.MainActivity;
import com.obveren.businesssecretary.views.activitys.me.MeServiceActivity;
import com.obveren.businesssecretary.views.activitys.me.MyMsgActivity;
import com.obveren.businesssecretary.views.fragments.MeFragment;
import com.tumblr.remember.Remember;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import io.yunba.android.manager.YunBaManager;

/** Issue 15: push, notifications, badges, network changes, token check, permissions. */
@RunWith(RobolectricTestRunner.class)
public class Issue15Test {
    private static final String PUSH = "io.yunba.android.MESSAGE_RECEIVED_ACTION";
    private final Application app = RuntimeEnvironment.getApplication();
    private final String manufacturer = Build.MANUFACTURER;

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
        TestBackend.settle(50);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The launcher's task is on top: the user is on the home screen. */
    private void onHomeScreen() {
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
        StringBuilder sb = new StringBuilder();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())) {
                sb.append(i.getIntExtra("badge_count", -1));
            }
        }
        return sb.toString();
    }

    @Test
    public void loginSubscribesUserTopicAndLogoutDropsIt() {
        TestBackend.login("13900000151");
        String topic = "user_" + Remember.getString("userid", "");
        assertTrue(YunBaManager.getSubscribedTopics().contains(topic));

        MeServiceActivity me = Robolectric.buildActivity(MeServiceActivity.class).setup().get();
        me.findViewById(R.id.ll_logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestBackend.settle(0);
        assertFalse(YunBaManager.getSubscribedTopics().contains(topic));
        assertFalse(Remember.getBoolean("login_status", true));
    }

    @Test
    public void pushShowsNotificationThatOpensPersonalCentre() throws Exception {
        TestBackend.login("13900000152");
        NewMsgListener listener = new NewMsgListener();
        EventBus.getDefault().register(listener);
        try {
            push("{\"title\":\"新的匹配\",\"body\":\"您关注的分类有新信息\"}");
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        assertEquals(1, listener.count);
        assertEquals("show", Remember.getString("xiaohongdian", ""));
        Notification n = notifications().get(0);
        assertEquals("新的匹配", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您关注的分类有新信息", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("", samsungBadges()); // not on the home screen: no badge

        Intent[] stack = shadowOf(n.contentIntent).getSavedIntents();
        Intent open = stack[stack.length - 1];
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        TestBackend.settle(100);
        assertEquals(3, ((CommonTabLayout) main.findViewById(R.id.tabs)).getCurrentTab());
        MeFragment meFragment = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) meFragment = (MeFragment) f;
        }
        assertTrue(meFragment != null && meFragment.isVisible());
    }

    @Test
    public void plainTextPushShowsSystemMessage() {
        TestBackend.server();
        push("您的广告已通过审核");
        Notification n = notifications().get(0);
        assertEquals("系统消息", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您的广告已通过审核", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("show", Remember.getString("xiaohongdian", ""));
    }

    @Test
    public void onHomeScreenBadgeCountsPushesAndMainActivityClearsIt() {
        TestBackend.server();
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "samsung");
        org.robolectric.android.controller.ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class).setup();
        main.pause().stop();
        onHomeScreen();
        push("消息一");
        push("消息二");
        main.restart().resume();
        main.pause().stop();
        push("消息三"); // messages already seen are not counted again
        assertEquals("01201", samsungBadges());
    }

    @Test
    public void networkChangeReloadsOpenMessageList() {
        TestBackend.login("13900000153");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        String url = System.getProperty("backend.url");
        shadowOf(cm).setActiveNetworkInfo(null);
        System.setProperty("backend.url", "http://127.0.0.1:1/");
        MyMsgActivity msg;
        try {
            msg = Robolectric.buildActivity(MyMsgActivity.class).setup().get();
            TextView blank = msg.findViewById(R.id.blank_tv);
            TestBackend.waitFor(() -> "暂无网络".equals(blank.getText().toString()));
        } finally {
            System.setProperty("backend.url", url);
        }
        shadowOf(cm).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        RecyclerView list = msg.findViewById(R.id.pullToRefreshRecyclerView);
        TestBackend.waitFor(() -> list.getVisibility() == View.VISIBLE);
        TestBackend.settle(300);
        assertEquals(View.GONE, msg.findViewById(R.id.blank_ll).getVisibility());
        // the welcome notice, once: the change reloads the list a single time
        assertEquals(1, ReflectionHelpers.<RecyclerView.Adapter<?>>getField(msg, "adapter").getItemCount());
    }

    @Test
    public void tokenValidateReportsNetworkErrorThroughCallback() throws Exception {
        // The sign-in service's host is fixed; route it to a closed local port so nothing leaves.
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(closed));
        try {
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
            assertTrue(done.await(5, TimeUnit.SECONDS));
            assertEquals("102102", got[0]);
            assertEquals("网络异常", got[1]);
            assertEquals("102102", got[2]);
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }

    public static class PermissionScreen extends AuthorityActivity {
        int code;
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
        assertEquals(AuthorityType.CAMERA, screen.code);
        assertTrue(screen.granted);

        manager.requestLocation();
        answer(screen);
        assertEquals(AuthorityType.LOCATION, screen.code);
        assertFalse(screen.granted);

        screen.onRequestPermissionsResult(AuthorityType.STORAGE, new String[0], new int[0]);
        assertFalse(screen.granted); // an interrupted request counts as denied
    }
}
