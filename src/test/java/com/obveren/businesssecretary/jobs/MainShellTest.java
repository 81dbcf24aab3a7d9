/*
 * Robolectric tests for MainActivity's tab bar, the phone login, the back key, the server version
 * check and the event-bus messages the tabs react to. They check outcomes through toasts, started
 * intents, Remember preferences and which fragment is visible. The start helper always calls
 * TestBackend.server() before building the activity. tap clicks a tab and drains the main looper,
 * and shown reads the one visible fragment after another drain. Tests that need a user call
 * TestBackend.login before start, so the activity reads that login when it is created.
 */
package com.obveren.businesssecretary.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.CommonTabLayout;
import com.obveren.backend.BackendServer;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.TestBackend;
import com.obveren.businesssecretary.domain.event.NewMsg;
import com.obveren.businesssecretary.domain.event.OnMainTabsFrom2Event;
import com.obveren.businesssecretary.views.activitys.MainActivity;
import com.obveren.businesssecretary.views.activitys.home.ClassOneActivity;
import com.obveren.businesssecretary.views.activitys.home.JurisdictionReleaseActivity;
import com.obveren.businesssecretary.views.activitys.user.LoginOrRegistActivity;
import com.obveren.businesssecretary.views.fragments.CurrentlyFragment;
import com.obveren.businesssecretary.views.fragments.FollowFragment;
import com.obveren.businesssecretary.views.fragments.MeFragment;
import com.tumblr.remember.Remember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;

import de.greenrobot.event.EventBus;

/** The main shell, login and the version check. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    /**
     * Builds the activity through create, start and resume via setup(), so its views and first
     * fragment exist on return. Every test here passes null except the notification test.
     */
    private static MainActivity start(Intent intent) {
        TestBackend.server();
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * The tab layout's first child holds one view per tab, so getChildAt(tab) counts from 0, the
     * home tab. The looper is drained so fragment transactions and posted work are done before the
     * caller asserts.
     */
    private static void tap(MainActivity main, int tab) {
        ((ViewGroup) ((CommonTabLayout) main.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the selection from the bar itself, which can differ from the tab just tapped: tapping
     * the publish tab (1) leaves 3 selected.
     */
    private static int currentTab(MainActivity main) {
        return ((CommonTabLayout) main.findViewById(R.id.tabs)).getCurrentTab();
    }

    /**
     * Drains the looper first so pending transactions are applied. Then it walks every fragment in
     * the manager and fails if more than one is not hidden. It returns null when all are hidden.
     * For example, after tapping 2 and then 3, home and follow are hidden and the me fragment is
     * returned.
     */
    private static Fragment shown(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertNull("two fragments shown", visible);
                visible = f;
            }
        }
        return visible;
    }

    /** The saved login makes isLogined() true for MainActivity's tab gate. */
    @Test
    public void loginRefusesBadPhoneAndWrongCode_thenSavedLoginOpensGatedTabWithToken() {
        BackendServer server = TestBackend.server();
        LoginOrRegistActivity login = Robolectric.buildActivity(LoginOrRegistActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.et_phone);
        EditText code = login.findViewById(R.id.et_code);
        // With the phone field empty, asking for a code only toasts.
        login.findViewById(R.id.tv_get_code).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // Ten digits are refused as a wrong number, while the eleven digits below are accepted.
        phone.setText("1390000009");
        login.findViewById(R.id.tv_get_code).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        phone.setText("13900000091");
        login.findViewById(R.id.tv_get_code).performClick();
        // The code request is asynchronous, so the test polls until the server has recorded a code
        // for this number.
        TestBackend.waitFor(() -> server.lastCode("13900000091") != null);
        String right = server.lastCode("13900000091");
        // Picks a code that is surely wrong: 111111 if the real one is 000000, otherwise 000000.
        code.setText(right.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.tv_login).performClick();
        TestBackend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code must leave the saved login status false.
        assertFalse(Remember.getBoolean("login_status", false));
        code.setText(right);
        login.findViewById(R.id.tv_login).performClick();
        // The login screen finishing is the sign that the right code was accepted.
        TestBackend.waitFor(login::isFinishing);

        MainActivity main = start(null);
        // Tab 3 is gated on the saved login, so no started activity means there was no redirect to
        // the login screen.
        tap(main, 3);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(shown(main) instanceof MeFragment);
        TextView tel = main.findViewById(R.id.tv_user_phone);
        // The phone is shown masked, keeping the first three and last four digits: 13900000091
        // becomes 139****0091.
        TestBackend.waitFor(() -> tel.getText().toString().equals("139****0091"));
    }

    @Test
    public void tabsSwitchAndCreateEachFragmentOnce() {
        TestBackend.login("13900000092");
        MainActivity main = start(null);
        tap(main, 2);
        Fragment follow = shown(main);
        assertTrue(follow instanceof FollowFragment);
        tap(main, 3);
        assertTrue(shown(main) instanceof MeFragment);
        tap(main, 2);
        // The same instance comes back, so switching tabs hides and shows fragments instead of
        // making new ones.
        assertSame(follow, shown(main));
        // Three fragments: home, made at start, plus follow and me. Tab 1 adds none because it
        // opens a menu.
        assertEquals(3, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void publishTabOpensMenuWhoseEntriesStartThePublishFlows_andBarSnapsBack() {
        TestBackend.login("13800000001"); // a seed user, who has bought nothing either
        MainActivity main = start(null);
        tap(main, 3);
        // Each entry pairs a menu view's id name with the intent_release extra expected on
        // ClassOneActivity. null means the upgrade screen is expected instead.
        String[][] entries = {{"tv_publish_xufang", "intent_xufang"}, {"tv_publish_gongfang", null},
                {"tv_publish_guanggao", "intent_guanggao"}};
        for (String[] entry : entries) {
            // The publish tab opens a popup menu and the bar snaps back to the tab selected
            // before, 3 here.
            tap(main, 1);
            assertEquals(3, currentTab(main));
            PopupWindow menu = shadowOf(main.getApplication()).getLatestPopupWindow();
            assertTrue(menu.isShowing());
            // The id is looked up by name at run time, so the entries table can stay as strings.
            menu.getContentView().findViewById(main.getResources().getIdentifier(entry[0], "id", main.getPackageName())).performClick();
            TestBackend.waitFor(() -> !menu.isShowing());
            // getNextStartedActivity removes the intent from the queue, so each pass sees only the
            // intent its own click started.
            Intent next = shadowOf(main).getNextStartedActivity();
            if (entry[1] == null) {
                // no trial or paid order, no role: supply publishing asks for the upgrade first
                assertEquals(JurisdictionReleaseActivity.class.getName(), next.getComponent().getClassName());
            } else {
                assertEquals(ClassOneActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(entry[1], next.getStringExtra("intent_release"));
            }
        }
    }

    @Test
    public void backOnceToasts_twiceWithinThreeSecondsFinishes() {
        MainActivity main = start(null);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press toasts and sets MainActivity's static isExit flag, which the wait below
        // polls.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出商务卿", ShadowToast.getTextOfLatestToast());
        // the press is forgotten three seconds later
        TestBackend.waitFor(() -> !ReflectionHelpers.<Boolean>getStaticField(MainActivity.class, "isExit"));
        // Resetting the toasts makes sure the next assertion sees a new toast, not the one from
        // the first press.
        ShadowToast.reset();
        // This press comes after the flag was cleared, so it is again a first press: it toasts and
        // does not finish.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出商务卿", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // The second press ends the process: refuse System.exit for the test and see the finish.
        SecurityManager before = System.getSecurityManager();
        // This manager allows every permission check, so restoring the old manager and normal test
        // work still pass. It refuses only System.exit, turning the exit into an exception in this
        // thread.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The flag set by the previous press is still on, so this press takes the exit path.
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            // Reached only if the press returned without trying to exit.
            throw new AssertionError("the second press did not exit");
        } catch (SecurityException expected) {
            // finish() must already have been called before the exit attempt was refused.
            assertTrue(main.isFinishing());
        } finally {
            // Restored in finally so later tests run with the normal security manager even if an
            // assertion fails.
            System.setSecurityManager(before);
        }
    }

    @Test
    public void notificationOpensPersonalCentre_andTabsEventReturnsHome() {
        TestBackend.login("13900000094");
        // The notifi extra makes the activity open straight on tab 3 with the me fragment.
        MainActivity main = start(new Intent().putExtra("notifi", "notifi"));
        assertTrue(shown(main) instanceof MeFragment);
        assertEquals(3, currentTab(main));
        // Even after this start, the publish tab leaves the selection on 3.
        tap(main, 1);
        assertEquals(3, currentTab(main));

        // The event switches back to the home tab: the CurrentlyFragment at index 0.
        EventBus.getDefault().post(new OnMainTabsFrom2Event());
        assertTrue(shown(main) instanceof CurrentlyFragment);
        assertEquals(0, currentTab(main));
    }

    @Test
    public void newerServerVersionOpensUpdateDialog() {
        // The server now reports version 2, above the installed code of 1 that the next test reads
        // from package_code.
        TestBackend.server().setVersion(2);
        try {
            start(null);
            TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals("发现新版本，是否立即更新？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            // The download address is saved in Remember for the update dialog to use.
            assertTrue(Remember.getString("update_url", "").endsWith("app.apk"));
        } finally {
            // Set back in finally, so the other tests meet a server whose version equals the
            // app's.
            TestBackend.server().setVersion(1);
        }
    }

    @Test
    public void equalServerVersionOpensNoDialog() {
        start(null);
        // Waits until the server's version code has been stored. With both codes at 1 no dialog
        // may appear.
        TestBackend.waitFor(() -> Remember.getInt("service_code", 0) == 1);
        assertEquals(1, Remember.getInt("package_code", 0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** A tab fragment whose view is made again (detach, attach) registers again and gets events. */
    @Test
    public void tabFragmentsMakeTheirViewAgain() {
        TestBackend.login("13900002301");
        MainActivity main = start(null);
        // Tapping 2 and 3 makes the follow and me fragments, so all three tab fragments exist
        // before the loop.
        tap(main, 2);
        tap(main, 3);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Detaching drops a fragment's view and attaching builds it again. commitNow applies
            // each step at once and in order.
            main.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
            main.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The red dot appears only if the rebuilt me fragment registered with the EventBus again.
        EventBus.getDefault().post(new NewMsg());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_red).getVisibility());
    }
}
