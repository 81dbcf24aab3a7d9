/*
 * Runs the main screen with four bottom tabs, each tied by index to a title, a pair of icons and a
 * fragment slot. initViews registers on EventBus, starts an asynchronous version check, shows the
 * home fragment and only then fills the tab bar, whose listener swaps fragments, opens the publish
 * popup, or sends logged-out users to login. EventBus messages return to home, show or hide
 * ll_Fabu, or finish the screen; onResume handles a one-time jump to TAB_ME and clears launcher
 * badges. Leaving takes two back presses within three seconds.
 */
package com.obveren.businesssecretary.views.activitys;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tumblr.remember.Remember;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.event.FinishActivityMsg;
import com.obveren.businesssecretary.domain.event.MainPopMsg;
import com.obveren.businesssecretary.domain.event.OnMainTabsFrom2Event;
import com.obveren.businesssecretary.domain.params.WelcomeParams;
import com.obveren.businesssecretary.domain.result.WelcomeResult;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.businesssecretary.utils.BadgeUtil;
import com.obveren.businesssecretary.utils.StatusBarUtils;
import com.obveren.businesssecretary.views.activitys.user.LoginOrRegistActivity;
import com.obveren.businesssecretary.views.fragments.CurrentlyFragment;
import com.obveren.businesssecretary.views.fragments.ExperienceFragment;
import com.obveren.businesssecretary.views.fragments.FollowFragment;
import com.obveren.businesssecretary.views.fragments.MeFragment;
import com.obveren.businesssecretary.views.widght.PublishPopWindow;
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.http.RetrofitManger;
import com.obveren.myutils.tool.UpdateManager;
import com.obveren.myutils.tool.badge.AndtoidRomUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 主界面
 *
 */
public class MainActivity extends CustomBaseActivity {


    /**
     * Tab titles; their order must match the TAB_ indexes, both icon arrays and the
     * newFragmentInstance cases, and their count sizes the fragments array.
     */
    public static final String[] tab = new String[]{"首页", "发布", "匹配", "个人中心"};
    public static final int TAB_MAININDEX = 0;
    /**
     * Within this class no fragment is shown for TAB_PUBLISH: selecting it opens PublishPopWindow
     * instead, and no other path targets it.
     */
    public static final int TAB_PUBLISH = 1;
    public static final int TAB_MATCH = 2;
    public static final int TAB_ME = 3;
    /**
     * initFragment loops over this array's length and indexes tab and mIconSelectIds with the same
     * index, so those two must be at least as long.
     */
    private int[] mIconUnselectIds = {
            R.mipmap.home_tab_n3x, R.mipmap.release_tab_n3x,
            R.mipmap.follow_tab_n3x, R.mipmap.personal_tab_n3x};
    private int[] mIconSelectIds = {
            R.mipmap.home_tab_y3x, R.mipmap.release_tab_y3x,
            R.mipmap.follow_tab_y3x, R.mipmap.personal_tab_y3x};

    /**
     * Slots are created on first use; a null slot means that fragment was never added to
     * content_main. Slot 0 is filled by initFragment.
     */
    private Fragment[] fragments;

    @BindView(R.id.tabs)
    CommonTabLayout tabs;


    @BindView(R.id.ll_Fabu)
    RelativeLayout ll_Fabu;

    @Override
    protected int setLayoutId() {
        StatusBarUtils.setMeizuStatusBarDarkIcon(this, true);
        StatusBarUtils.setMiuiStatusBarDarkMode(this, true);

        return R.layout.activity_main;
    }

    /**
     * Tab entities built by initFragment and handed to tabs.setTabData in initBottomTabBar.
     */
    ArrayList<CustomTabEntity> list = new ArrayList<>();
    /**
     * Set from the "notifi" launch extra; non-null makes the next onResume switch once to TAB_ME.
     */
    private String notifi;
    /**
     * Index of the fragment now visible; showTargetFragment hides this one and only ever points it
     * at a slot it has filled.
     */
    private int currentFragment = 0;


    @Override
    public void initVariables() {
        notifi = getIntent().getStringExtra("notifi");

    }

    /**
     * Last tab whose fragment was shown, used to put the selection back when the publish tab is
     * tapped.
     */
    private int tabPosition;
    /**
     * Static, so it is shared by all instances; set on the UI thread and reset from the Timer
     * thread.
     */
    private static Boolean isExit = false;

    @Override
    public void initViews() {
        Remember.putInt("jiaobiaoposition", 0);
        StatService.start(this);
        ButterKnife.bind(this);
        // Registration enables the @Subscribe handlers below; onDestroy unregisters.
        EventBus.getDefault().register(this);
        ll_Fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // MainPopMsg(View.GONE) reaches onCurrentlyFragmentPopVisibility below, which hides
                // this same layout.
                EventBus.getDefault().post(new MainPopMsg(View.GONE));

            }
        });
        checkVersion();
        // initFragment must run before initBottomTabBar, because it fills the list that setTabData
        // receives.
        initFragment();
        initBottomTabBar();
    }

    /**
     * Asks index/refresh for the server's version and update URL and saves them with this
     * package's version code, then compares them.
     */
    private void checkVersion() {
        PackageInfo info;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Without the package info there is no local version to compare, so no check is made.
            return;
        }
        Remember.putInt("package_code", info.versionCode);
        WelcomeParams params = new WelcomeParams();
        params.set_t(getToken());
        // Dots in the version name become underscores, e.g. 1.2.3 is sent as android_1_2_3.
        params.set_v("android_" + info.versionName.replace('.', '_'));
        RetrofitManger.initRetrofit().create(HomePageReposition.class).getBanben(params).enqueue(new Callback<WelcomeResult>() {
            @Override
            public void onResponse(Call<WelcomeResult> call, Response<WelcomeResult> response) {
                WelcomeResult result = response.body();
                // Only a non-null body whose flag is "0" is used; anything else ends the check
                // silently.
                if (result == null || !result.getFlag().equals("0")) {
                    return;
                }
                Remember.putInt("service_code", result.getData().getVersion());
                Remember.putString("update_url", result.getData().getUrl());
                // The values are read back from Remember, so 0 or an empty URL means nothing
                // usable was stored and no dialog appears.
                int serviceCode = Remember.getInt("service_code", 0);
                int packageCode = Remember.getInt("package_code", 0);
                String updateUrl = Remember.getString("update_url", "");
                if (!(serviceCode == 0 || packageCode == 0 || updateUrl.equals(""))) {

                    // Only a strictly newer server code triggers the dialog: server 12 against
                    // installed 11 shows it, 11 against 11 does not.
                    if (serviceCode > packageCode) {
                        showUpDataDialog(updateUrl);
                    }
                }
            }

            @Override
            public void onFailure(Call<WelcomeResult> call, Throwable t) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onMainFragment(OnMainTabsFrom2Event event) {
        // Switches from the fragment now shown to home and selects tab 0 in the bar to match.
        showTargetFragment(currentFragment, TAB_MAININDEX);
        tabs.setCurrentTab(TAB_MAININDEX);
        tabPosition = TAB_MAININDEX;
    }


    /**
     * Clears the launcher badge by matching Build.MANUFACTURER case-insensitively against a fixed
     * list; the first match wins, and when AndtoidRomUtil.isEMUI() is true the chain stops there
     * without a call, so the later checks are not reached.
     */
    private void gonejiaobiao() {
        Remember.putInt("jiaobiaoposition", 0);
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            BadgeUtil.setBadgeCount(this, 0, BadgeUtil.Platform.mi);
        } else if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
            BadgeUtil.setBadgeCount(this, 0, BadgeUtil.Platform.samsung);
        } else if (Build.MANUFACTURER.equalsIgnoreCase("htc")) {
            BadgeUtil.setBadgeCount(this, 0, BadgeUtil.Platform.htc);
        } else if (Build.MANUFACTURER.equalsIgnoreCase("lg")) {
            BadgeUtil.setBadgeCount(this, 0, BadgeUtil.Platform.lg);
        } else if (Build.MANUFACTURER.equalsIgnoreCase("sony")) {
            BadgeUtil.setBadgeCount(this, 0, BadgeUtil.Platform.sony);
        } else if (AndtoidRomUtil.isEMUI()) {

        } else if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
            BadgeUtil.setBadgeCount(this, 0, BadgeUtil.Platform.vivo);
        } else if (Build.MANUFACTURER.equalsIgnoreCase("OPPO")) {
            BadgeUtil.setBadgeCount(this, 0, BadgeUtil.Platform.oppo);
        } else if (Build.MANUFACTURER.equalsIgnoreCase("ZUK")) {
            BadgeUtil.setBadgeCount(this, 0, BadgeUtil.Platform.zuk);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (notifi != null) {
            // Cleared first so later resumes, for example after returning from another screen, do
            // not switch tabs again.
            notifi = null;
            showTargetFragment(currentFragment, TAB_ME);
            tabs.setCurrentTab(TAB_ME);
            tabPosition = TAB_ME;
        }
        // Badges are cleared on every resume, not only on first start.
        gonejiaobiao();
    }

    @Subscribe
    public void onCurrentlyFragmentPopVisibility(MainPopMsg msg) {
        // Any value other than View.GONE shows the layout.
        if (msg.getIsVisibility() == View.GONE) {
            ll_Fabu.setVisibility(View.GONE);
        } else {
            ll_Fabu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Supplies CommonTabLayout with one tab's title and selected and unselected icon ids.
     */
    private class TabEntity implements CustomTabEntity {
        private String name;
        private int selectedIcon;
        private int unselectedIcon;

        public TabEntity(String name, int selectedIcon, int unselectedIcon) {
            this.name = name;
            this.selectedIcon = selectedIcon;
            this.unselectedIcon = unselectedIcon;
        }

        @Override
        public String getTabTitle() {
            return name;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unselectedIcon;
        }
    }


    /**
     * Maps a tab index to a new fragment; any index outside 0 to 3 falls back to the home
     * fragment.
     */
    private Fragment newFragmentInstance(int position) {
        Fragment fragment;
        switch (position) {
            case TAB_MAININDEX:
                fragment = CurrentlyFragment.newInstance();
                break;
            case TAB_PUBLISH:
                fragment = ExperienceFragment.newInstance();
                break;
            case TAB_MATCH:
                fragment = FollowFragment.newInstance();
                break;
            case TAB_ME:
                fragment = MeFragment.newInstance();
                break;

            default:
                fragment = CurrentlyFragment.newInstance();
                break;

        }
        return fragment;
    }

    /**
     * Builds the tab entity list and adds only the home fragment up front; the other slots stay
     * null until showTargetFragment fills them.
     */
    private void initFragment() {
        for (int i = 0; i < mIconUnselectIds.length; i++) {
            list.add(new TabEntity(tab[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        fragments = new Fragment[tab.length];
        fragments[0] = CurrentlyFragment.newInstance();//实时
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content_main, fragments[0])
                .show(fragments[0])
                .commit();
        currentFragment = 0;

    }

    private void initBottomTabBar() {
        tabs.setTabData(list);
        // Logged in: any tab but publish shows its fragment, while publish puts the bar back on
        // tabPosition and opens PublishPopWindow anchored to the bar. Logged out: the bar snaps
        // back to home, and any other tab opens LoginOrRegistActivity with the pop animation.
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(final int position) {
                if (isLogined()) {
                    if (position != TAB_PUBLISH) {
                        tabPosition = position;
                        showTargetFragment(currentFragment, position);
                    } else {
                        tabs.setCurrentTab(tabPosition);
                        PublishPopWindow popWindow = new PublishPopWindow(MainActivity.this, getToken());
                        popWindow.showMoreWindow(tabs);
                    }
                } else {
                    tabs.setCurrentTab(TAB_MAININDEX);
                    if (position != TAB_MAININDEX) {
                        startActivity(new Intent(MainActivity.this, LoginOrRegistActivity.class));
                        overridePendingTransition(R.anim.live_pop_show, R.anim.live_pop_hide);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * Hides the current fragment and shows the target in one transaction, adding the target to
     * content_main first if its slot is null. fragments[currentFragmentIndex] must be non-null;
     * passing currentFragment keeps that true.
     */
    private void showTargetFragment(int currentFragmentIndex, int targetFragmentIndex) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragments[targetFragmentIndex] == null) {
            fragments[targetFragmentIndex] = newFragmentInstance(targetFragmentIndex);
            transaction.add(R.id.content_main, fragments[targetFragmentIndex]);
            transaction.hide(fragments[currentFragmentIndex]).show(fragments[targetFragmentIndex]).commit();
            currentFragment = targetFragmentIndex;
        } else {
            transaction.hide(fragments[currentFragmentIndex]).show(fragments[targetFragmentIndex]).commit();
            currentFragment = targetFragmentIndex;
        }
    }

    private void showUpDataDialog(String updateUrl) {
        //检测app版本更新
        UpdateManager mUpdateManager = new UpdateManager(MainActivity.this, updateUrl);
        mUpdateManager.checkUpdateInfo();
    }


    /**
     * super.onKeyDown is not called and false is returned for every key, so the back key is
     * handled here only through exitBy2Click.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }

        return false;
    }

    /**
     * Any poster of FinishActivityMsg closes this screen.
     */
    @Subscribe
    public void onFinishActivity(FinishActivityMsg msg) {
        finish();
    }


    /**
     * 三秒内再按一次返回键退出程序
     */
    private void exitBy2Click() {
        // The first press sets isExit, shows a toast and schedules a reset after 3000 ms; a press
        // while isExit is still true finishes all activities and ends the process. Presses at 0 s
        // and 2 s exit; presses at 0 s and 4 s count as two first presses.
        Timer tExit = null;
        if (!isExit) {
            isExit = true;
            Toast.makeText(MainActivity.this, "再按一次退出商务卿", Toast.LENGTH_SHORT).show();
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 3000);
        } else {
            finishAllActivity();
            System.exit(0);
        }
    }
}
