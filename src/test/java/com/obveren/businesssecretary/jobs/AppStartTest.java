/*
 * Robolectric test that starts MainActivity against the test backend with no login stored and
 * checks the tab bar: four titled tabs, the first one selected, and only CurrentlyFragment added
 * and visible. Tapping each of the other three tabs must start the login screen and leave both the
 * selected tab and the fragment count unchanged.
 */
package com.obveren.businesssecretary.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.CommonTabLayout;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.TestBackend;
import com.obveren.businesssecretary.views.activitys.MainActivity;
import com.obveren.businesssecretary.views.activitys.user.LoginOrRegistActivity;
import com.obveren.businesssecretary.views.fragments.CurrentlyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The app starts on the home tab; other tabs need a login. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startShowsFourTabsOnHome_andLoggedOutTabsOpenLogin() {
        // The backend is brought up before the activity is built, so any request made during setup
        // has a server to answer it.
        TestBackend.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommonTabLayout tabs = main.findViewById(R.id.tabs);
        String[] titles = {"首页", "发布", "匹配", "个人中心"};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTitleView(i).getText().toString());
        }
        assertEquals(0, tabs.getCurrentTab());
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        assertEquals(1, fragments.size());
        assertTrue(fragments.get(0) instanceof CurrentlyFragment && fragments.get(0).isVisible());

        // The tab views sit inside the layout's first child, so index i there is tab i, and each
        // tap goes through the same click path a user's would.
        for (int i = 1; i < 4; i++) {
            ((ViewGroup) tabs.getChildAt(0)).getChildAt(i).performClick();
            assertEquals(LoginOrRegistActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertEquals(0, tabs.getCurrentTab());
        }
        // None of the refused tabs added a fragment along the way.
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
    }
}
