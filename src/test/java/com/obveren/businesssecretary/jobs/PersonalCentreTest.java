/*
 * Robolectric tests for the personal centre tab (MeFragment) and the screens it opens: profile
 * editing, phone change, business card, collections, own posts, follows, messages, orders, team,
 * revenue share, service pages and feedback. Each test logs in a phone number of its own and seeds
 * server state through the statically imported TestBackend helpers (put, data, first). It then
 * builds the screen and polls with waitFor, because the app's requests finish asynchronously. The
 * error tests switch the backend to httpError() or offline() after seeding, then check that
 * screens stay open, toast and close their loading dialogs. me() fills the main and mainController
 * fields, which later steps use to pause and resume the activity so the fragment loads the profile
 * again.
 */
package com.obveren.businesssecretary.jobs;

import static com.obveren.businesssecretary.TestBackend.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.TestBackend;
import com.obveren.businesssecretary.domain.event.NetWorkMsg;
import com.obveren.businesssecretary.domain.event.NewMsg;
import com.obveren.businesssecretary.domain.event.UpGEventMsg;
import com.obveren.businesssecretary.domain.result.PossPortResult;
import com.obveren.businesssecretary.views.activitys.MainActivity;
import com.obveren.businesssecretary.views.activitys.WebActivity;
import com.obveren.businesssecretary.views.activitys.follow.DemandDetailsActivity;
import com.obveren.businesssecretary.views.activitys.home.ServiceDetailsActivity;
import com.obveren.businesssecretary.views.activitys.me.*;
import com.obveren.businesssecretary.views.activitys.user.LoginOrRegistActivity;
import com.obveren.myutils.tool.DateUtil;
import com.obveren.myutils.tool.FileUtil;
import com.obveren.myutils.tool.choosebirthday.LoopView;
import com.obveren.myutils.tool.choosebirthday.MyPopUpWindowChooseDate;
import com.obveren.myutils.tool.choosebirthday.MyPopUpWindowSex;
import com.tumblr.remember.Remember;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import de.greenrobot.event.EventBus;
import io.yunba.android.manager.YunBaManager;

/** The personal centre (MeFragment) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {

    /**
     * Set only by me(); tests that read it must call me() first.
     */
    private MainActivity main;
    /**
     * Kept so a test can run pause().resume(), which makes the me fragment load the profile again.
     */
    private ActivityController<MainActivity> mainController;

    @Before
    public void setUp() {
        // Each test starts by calling TestBackend.server(), the same first step MainShellTest's
        // start helper takes.
        TestBackend.server();
    }

    /** MainActivity switched to the 个人中心 tab; returns the fragment's root. */
    private View me() {
        // The tab is found by its label in the window and tapped. ll_me only exists once the
        // fragment's view has been made, hence the wait before returning it.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        tap(find(root(main), "个人中心"));
        TestBackend.waitFor(() -> main.findViewById(R.id.ll_me) != null);
        return main.findViewById(R.id.ll_me);
    }

    @Test
    public void meShowsProfileRedDotAndOpensEachRow() {
        TestBackend.login("13900001401");
        View me = me();
        TextView name = me.findViewById(R.id.tv_username);
        // The profile arrives asynchronously, so the name is empty until then.
        TestBackend.waitFor(() -> name.getText().length() > 0);
        // A new user's default name ends with the phone's last four digits, 1401 here.
        assertEquals("用户1401", name.getText().toString());
        assertEquals("139****1401", ((TextView) me.findViewById(R.id.tv_user_phone)).getText().toString());

        View red = me.findViewById(R.id.tv_red);
        assertEquals(View.GONE, red.getVisibility());
        EventBus.getDefault().post(new NewMsg());
        assertEquals(View.VISIBLE, red.getVisibility());
        // Clears earlier intents, so next() below sees the one started by the message-centre row.
        shadowOf(main.getApplication()).clearNextStartedActivities();
        me.findViewById(R.id.ll_msg_center).performClick();
        next(MyMsgActivity.class);
        // Opening the message centre hides the red dot again.
        assertEquals(View.GONE, red.getVisibility());

        // rows[i] must open to[i]. For this user, who has no membership yet, the asset row goes to
        // MaintainPayActivity just like the maintenance row.
        int[] rows = {R.id.ll_ad_center, R.id.ll_maintain_pay, R.id.ll_consumer_center, R.id.ll_my_collection,
                R.id.ll_my_publish, R.id.ll_my_attention, R.id.ll_order_center, R.id.ll_me_service, R.id.tv_edit_data};
        Class<?>[] to = {AdCenterActivity.class, MaintainPayActivity.class, MaintainPayActivity.class, MyCollectionsActivity.class,
                MyPublishActivity.class, MyAttentionActivity.class, OrderCenterActivity.class, MeServiceActivity.class, EditUserInfoActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(me.findViewById(rows[i]));
            next(to[i]);
        }

        // a member (here by the trial) has assets: 我的资产 opens the consumer centre
        put("passport/free");
        // Renaming on the server lets the wait below show when the reload has landed.
        put("passport/updatename", "name", "张三");
        // Pausing and resuming makes the fragment reload the profile and pick up the new name and
        // the trial.
        mainController.pause().resume();
        TestBackend.waitFor(() -> name.getText().toString().equals("张三"));
        tap(me.findViewById(R.id.ll_consumer_center));
        next(ConsumerCenterActivity.class);
    }

    @Test
    public void editProfileNameBriefAvatarAndPhone() {
        TestBackend.login("13900001403");
        View me = me();
        TestBackend.waitFor(() -> ((TextView) me.findViewById(R.id.tv_username)).getText().length() > 0);
        tap(me.findViewById(R.id.iv_edit_data));
        // Built from the intent the tap started, so the screen gets the same extras the app
        // passed.
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class,
                shadowOf(main.getApplication()).getNextStartedActivity()).setup().get();

        edit.findViewById(R.id.ll_avatar).performClick();
        // The avatar row starts a picker for a result; the test answers it with one PNG path under
        // SELECTED_PHOTOS.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(List.of(png("avatar.png")))));
        TestBackend.waitFor(() -> "头像已更新".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) edit.findViewById(R.id.et_name)).setText("李四");
        ((EditText) edit.findViewById(R.id.et_brief)).setText("做厂房租售");
        edit.findViewById(R.id.tv_save).performClick();
        // The screen finishes only after the save succeeded. The server's profile is then read
        // back to confirm what was stored.
        TestBackend.waitFor(edit::isFinishing);
        JsonObject user = data("passport/info").getAsJsonObject("user");
        assertEquals("李四", user.get("name").getAsString());
        assertEquals("做厂房租售", user.get("brief").getAsString());
        // The avatar now points into the server's files path, so the picked picture was uploaded,
        // not kept as a local path.
        assertTrue(user.get("avatar").getAsString().startsWith(TestBackend.server().baseUrl() + "files/"));

        edit.findViewById(R.id.ll_phone).performClick();
        // The phone row hands the current number to the phone-change screen.
        Intent phone = next(EditUserPhoneActivity.class);
        assertEquals("13900001403", phone.getStringExtra("tel"));
    }

    @Test
    public void changingThePhoneChecksItAndLogsOut() {
        TestBackend.login("13900001404");
        // Kept to show below that the changed number still belongs to the same account.
        String userid = Remember.getString("userid", "");
        EditUserPhoneActivity a = Robolectric.buildActivity(EditUserPhoneActivity.class,
                new Intent().putExtra("tel", "13900001404")).setup().get();
        EditText phone = a.findViewById(R.id.et_new_phone);
        // Ten digits are refused locally, before any request.
        phone.setText("1390000140");
        tap(a.findViewById(R.id.tv_sure));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        phone.setText("13900001405");
        tap(a.findViewById(R.id.tv_sure));
        // A successful change logs the user out.
        TestBackend.waitFor(() -> !Remember.getBoolean("login_status", true));
        // Two screens are started: the login screen is read first, then MainActivity.
        next(LoginOrRegistActivity.class);
        next(MainActivity.class);
        assertTrue(a.isFinishing());
        TestBackend.login("13900001405");
        // Logging in with the new number gives back the same userid.
        assertEquals(userid, Remember.getString("userid", ""));
    }

    @Test
    public void userTheServerNoLongerKnowsIsLoggedOut() {
        TestBackend.login("13900001402");
        // The push topic is "user_" followed by the userid; logging out must unsubscribe it.
        String topic = "user_" + Remember.getString("userid", "");
        // Replacing the token makes the server treat the profile request as coming from an unknown
        // user.
        Remember.putString("token_value", "a0b1c2d3");
        me();
        TestBackend.waitFor(() -> !Remember.getBoolean("login_status", true));
        assertEquals("该用户不存在或已被禁言", ShadowToast.getTextOfLatestToast());
        assertFalse(YunBaManager.getSubscribedTopics().contains(topic));
        next(LoginOrRegistActivity.class); // the newest first
        next(MainActivity.class);
    }

    @Test
    public void businessCardCopiesSavesSharesAndEdits() {
        TestBackend.login("13900001406");
        String uid = Remember.getString("userid", "");
        MyBusinessCardActivity a = Robolectric.buildActivity(MyBusinessCardActivity.class).setup().get();
        ImageView card = a.findViewById(R.id.iv_baisebitmap);
        // Waits until the card picture has been drawn.
        TestBackend.waitFor(() -> card.getDrawable() != null);

        a.findViewById(R.id.tv_ctrlc).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the card's login link, ending in this user's id, on the clipboard.
        assertEquals("http://cardapp.example/commerce/h5/login?uid=" + uid, cm.getText().toString());

        tap(a.findViewById(R.id.tv_save_img));
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        // Any non-empty PNG in the project folder counts as the saved card.
        File[] saved = new File(FileUtil.projectPath).listFiles((d, n) -> n.endsWith(".png"));
        assertTrue(saved.length > 0 && saved[0].length() > 0);

        tap(a.findViewById(R.id.tv_direct_share));
        PopupWindow share = popup();
        tap(find(share.getContentView(), "分享给好友"));
        // The share entry starts a chooser, so the actual send intent is read from its
        // EXTRA_INTENT.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("用户1406的名片\n商务秘书，让生意更简单\nhttp://cardapp.example/commerce/h5/card?id=" + uid,
                send.getStringExtra(Intent.EXTRA_TEXT));

        tap(a.findViewById(R.id.ll_edit));
        Intent edit = next(EditUserInfoActivity.class);
        // The edit row passes the loaded profile object, whose phone is checked here.
        assertEquals("13900001406", ((PossPortResult.DataBean.UserBean) edit.getSerializableExtra("userinfo")).getTel());
    }

    @Test
    public void collectionsOpenAndUncollect() {
        TestBackend.login("13900001407");
        // The first search result gives the entry to collect and the title that identifies its
        // row.
        String id = first("release/searchlist", "id"), title = first("release/searchlist", "title");
        put("release/collection", "id", id);
        MyCollectionsActivity a = Robolectric.buildActivity(MyCollectionsActivity.class).setup().get();
        View root = a.findViewById(R.id.pullToRefreshRecyclerView);
        TestBackend.waitFor(() -> find(root, title) != null);

        tap(find(root, title));
        // A short tap opens the entry's details with its id.
        Intent open = next(ServiceDetailsActivity.class);
        assertEquals(id, open.getStringExtra("id"));

        // a finger held past the long-press time, then lifted: the dialog shows and nothing opens
        View row = item(find(root, title));
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The clock is moved 100 ms past the long-press timeout, so the long press fires while the
        // finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        row.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing was started, so the long press took the gesture and the lift did not count as a
        // tap.
        assertNull(shadowOf(a).getNextStartedActivity());
        confirm();
        TestBackend.waitFor(() -> find(root, title) == null);
        // After the confirm, the server's collection list must be empty too, not only the screen.
        assertEquals(0, data("passport/mycollection").getAsJsonArray("list").size());
    }

    @Test
    public void myPublishOpensDeletesAndRefreshes() {
        TestBackend.login("13900001408");
        // The trial gives the membership that publishing needs.
        put("passport/free");
        String sort = first("release/searchlist", "sortid");
        // Adds a supply entry with an area code and no pictures or extra info, so the list has
        // exactly one row.
        put("release/addprovide", "sortid", sort, "title", "雁塔厂房出租", "area", "610113", "images", List.of(), "info", List.of());
        String id = first("passport/providelist", "id");
        MyPublishActivity a = Robolectric.buildActivity(MyPublishActivity.class).setup().get();
        View root = a.findViewById(R.id.pullToRefreshRecyclerView);
        TestBackend.waitFor(() -> find(root, "雁塔厂房出租") != null);
        item(find(root, "雁塔厂房出租")).performClick();
        assertEquals(id, next(ServiceDetailsActivity.class).getStringExtra("id"));

        put("release/editprovide", "id", id, "sortid", sort, "title", "雁塔厂房急租", "area", "610113");
        // Posting UpGEventMsg makes the list reload and show the title changed on the server.
        EventBus.getDefault().post(new UpGEventMsg());
        TestBackend.waitFor(() -> find(root, "雁塔厂房急租") != null);

        // A long click then a confirm deletes the entry. The server's own list must then be empty.
        item(find(root, "雁塔厂房急租")).performLongClick();
        confirm();
        TestBackend.waitFor(() -> find(root, "雁塔厂房急租") == null);
        assertEquals(0, data("passport/providelist").getAsJsonArray("list").size());
    }

    @Test
    public void followsMessagesAndOrdersAreListed() {
        TestBackend.login("13900001409");
        // Following a category and area gives the need list an entry to show.
        put("release/attention", "sortid", first("release/searchlist", "sortid"), "area", "610113");
        // A follow row is found by "条件：" followed by the need's condition.
        String follow = first("passport/needlist", "id"), cond = "条件：" + first("passport/needlist", "condition");
        MyAttentionActivity att = Robolectric.buildActivity(MyAttentionActivity.class).setup().get();
        TestBackend.waitFor(() -> find(root(att), cond) != null);
        tap(find(root(att), cond));
        ShadowActivity.IntentForResult details = shadowOf(att).getNextStartedActivityForResult();
        assertEquals(DemandDetailsActivity.class.getName(), details.intent.getComponent().getClassName());
        assertEquals(follow, details.intent.getStringExtra("id"));
        // The details screen is opened for a result, with request code 272.
        assertEquals(272, details.requestCode);

        MyMsgActivity msg = Robolectric.buildActivity(MyMsgActivity.class).setup().get();
        TestBackend.waitFor(() -> find(root(msg), "欢迎使用商务秘书") != null);

        OrderCenterActivity orders = Robolectric.buildActivity(OrderCenterActivity.class).setup().get();
        TestBackend.waitFor(() -> find(root(orders), "暂无订单") != null);
        assertEquals(View.VISIBLE, orders.findViewById(R.id.blank_ll).getVisibility());
        // An upgrade order with pay 3 is made and marked paid, then NetWorkMsg makes the orders
        // list reload.
        put("pay/upgrade", "pay", "3");
        TestBackend.server().markPaid(null);
        EventBus.getDefault().post(new NetWorkMsg());
        TestBackend.waitFor(() -> find(root(orders), "购买维护费费用") != null);
        // The order shows its price, ￥1980.
        assertNotNull(find(root(orders), "￥1980"));
    }

    @Test
    public void teamCallsAMemberAndRevenueShareGoesByTheDatePickedOnTheWheel() {
        TestBackend.login("13900001410");
        // The second number signs up with this user as inviter, and its own upgrade order is then
        // paid.
        String token = invited("13900001411");
        TestBackend.server().markPaid(data("pay/upgrade", "_t", token, "pay", "3").get("order_no").getAsString());

        // both from 我的资产
        ConsumerCenterActivity assets = Robolectric.buildActivity(ConsumerCenterActivity.class).setup().get();
        tap(assets.findViewById(R.id.tv_my_team));
        MyTeamActivity team = Robolectric.buildActivity(MyTeamActivity.class, next(MyTeamActivity.class)).setup().get();
        View tr = root(team);
        TestBackend.waitFor(() -> find(tr, "用户1411") != null);
        assertNotNull(find(tr, "团队总数1人"));
        // The inviter's share of that 1980 order shows as ￥198.
        assertNotNull(find(tr, "￥198"));
        tr.findViewById(R.id.iv_playphone).performClick();
        // The call icon shows the member's number in a dialog, and confirming starts a tel:
        // intent.
        assertEquals("13900001411", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        assertEquals("tel:13900001411", shadowOf(team).getNextStartedActivity().getDataString());

        tap(assets.findViewById(R.id.tv_my_divide_into));
        MyDivideIntoActivity div = Robolectric.buildActivity(MyDivideIntoActivity.class, next(MyDivideIntoActivity.class)).setup().get();
        View dr = root(div);
        TestBackend.waitFor(() -> find(dr, "+198") != null);

        // The right menu opens the date picker popup.
        tap(div.findViewById(R.id.toolbar_menu_right));
        PopupWindow pop = popup();
        LoopView year = pop.getContentView().findViewById(R.id.year);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // The year wheel's index counts from 1900, so year Y is index Y - 1900. Next year is
        // therefore thisYear + 1 - 1900.
        pick(year, thisYear + 1 - 1900);
        pop.getContentView().findViewById(R.id.user_info_select_finish).performClick();
        // A future date is refused and the popup stays open.
        assertEquals("请选择合法的日期", ShadowToast.getTextOfLatestToast());
        assertTrue(pop.isShowing());
        pick(year, thisYear - 1 - 1900);
        pop.getContentView().findViewById(R.id.user_info_select_finish).performClick();
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        // The chosen date is kept in the static chooseTime, formatted the same as a date one year
        // back from now.
        assertEquals(DateUtil.formatNewsData(lastYear.getTimeInMillis()), MyPopUpWindowChooseDate.chooseTime);
        // No share was earned a year ago, so the list shows its blank view and the 198 row is
        // gone.
        TestBackend.waitFor(() -> div.findViewById(R.id.blank_ll).getVisibility() == View.VISIBLE);
        assertNull(find(dr, "+198"));
    }

    @Test
    public void servicePagesGuidesAndLogout() {
        TestBackend.login("13900001412");
        String topic = "user_" + Remember.getString("userid", "");
        // Logging in subscribed the user's push topic; logging out below must remove it.
        assertTrue(YunBaManager.getSubscribedTopics().contains(topic));
        MeServiceActivity a = Robolectric.buildActivity(MeServiceActivity.class).setup().get();
        // pages[i] must open WebActivity with a path ending in h5[i].
        int[] pages = {R.id.ll_maintain_pay, R.id.ll_ad_center, R.id.ll_consumer_center};
        String[] h5 = {"introduce", "recruit", "culture"};
        for (int i = 0; i < pages.length; i++) {
            tap(a.findViewById(pages[i]));
            Intent web = next(WebActivity.class);
            assertEquals("http://www.company.example/commerce/h5/" + h5[i], web.getStringExtra("path"));
        }
        // On this screen the row reusing the ll_my_collection id opens feedback.
        tap(a.findViewById(R.id.ll_my_collection));
        next(SuggestActivity.class);

        tap(a.findViewById(R.id.ll_my_publish));
        NewUserGuideActivity guide = Robolectric.buildActivity(NewUserGuideActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        View gr = root(guide);
        TestBackend.waitFor(() -> find(gr, "如何开通会员") != null);
        tap(find(gr, "如何开通会员"));
        Intent web = shadowOf(guide).getNextStartedActivity();
        assertEquals("如何开通会员", web.getStringExtra("title"));
        assertEquals("http://app.example/commerce/h5/guideinfo?id=3", web.getStringExtra("path"));
        // With CALL_PHONE granted, confirming the hotline dialog starts ACTION_CALL.
        shadowOf(guide.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(find(gr, "400-800-1234"));
        confirm();
        assertEquals(Intent.ACTION_CALL, shadowOf(guide).getNextStartedActivity().getAction());

        tap(a.findViewById(R.id.ll_my_attention));
        // The attention row opens the guide screen again, this time listing the service questions.
        Activity serve = Robolectric.buildActivity(NewUserGuideActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        TestBackend.waitFor(() -> find(root(serve), "修改手机号") != null);

        tap(a.findViewById(R.id.ll_logout));
        confirm();
        // Confirming logout clears the login and unsubscribes the push topic.
        assertFalse(Remember.getBoolean("login_status", true));
        assertFalse(YunBaManager.getSubscribedTopics().contains(topic));
        next(LoginOrRegistActivity.class);
        next(MainActivity.class);
    }

    @Test
    public void feedbackNeedsATypeAndText() {
        TestBackend.login("13900001413");
        SuggestActivity a = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        a.findViewById(R.id.tv_submit).performClick();
        // Submitting with no type chosen only toasts.
        assertEquals("请选择意见反馈类型", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_choose_type).performClick();
        PopupWindow pop = popup();
        // Picks wheel index 2. The screen then shows that entry, and the static position holds 3,
        // the index plus one.
        pick(pop.getContentView().findViewById(R.id.user_info_choose_sex), 2);
        pop.getContentView().findViewById(R.id.user_info_select_finish).performClick();
        assertEquals("对信息的真实性有意见", ((TextView) a.findViewById(R.id.tv_choose_type)).getText().toString());
        assertEquals(3, MyPopUpWindowSex.position);
        assertFalse(pop.isShowing());
        a.findViewById(R.id.tv_submit).performClick();
        // With a type but no text, it toasts again.
        assertEquals("请填写您的意见反馈", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_suggest)).setText("信息不实");
        a.findViewById(R.id.tv_submit).performClick();
        TestBackend.waitFor(a::isFinishing);

        // on an advert (type extra): suggestion/advert
        SuggestActivity ad = Robolectric.buildActivity(SuggestActivity.class,
                new Intent().putExtra("id", "1").putExtra("type", "")).setup().get();
        ad.findViewById(R.id.tv_choose_type).performClick();
        // Confirming the wheel as it stands keeps its first entry, which is enough to submit.
        popup().getContentView().findViewById(R.id.user_info_select_finish).performClick();
        ((EditText) ad.findViewById(R.id.et_suggest)).setText("广告链接打不开");
        ad.findViewById(R.id.tv_submit).performClick();
        TestBackend.waitFor(ad::isFinishing);
    }

    /**
     * The decor view covers the whole window, toolbar included, so text anywhere on the screen can
     * be found.
     */
    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Signs phone up as invited by the logged-in user; returns the new user's token. */
    private static String invited(String phone) {
        put("phone/code", "tel", phone);
        return data("passport/login", "_t", "", "tel", phone, "uid", Remember.getString("userid", ""),
                "accesstoken", TestBackend.server().lastCode(phone)).get("token").getAsString();
    }

    /** The list row (ll_item) holding v. */
    static View item(View v) {
        while (v.getId() != R.id.ll_item) v = (View) v.getParent();
        return v;
    }

    /** A profile load that fails on the way (HTTP error, no connection) keeps the login. */
    @Test
    public void failedProfileLoadKeepsTheLogin() {
        TestBackend.login("13900002311");
        // From here every request gets an HTTP error.
        TestBackend.httpError();
        ShadowToast.reset();
        // The loading view sits two levels above ll_me, in the main screen's layout.
        View me = me(), pop = ((View) me.getParent().getParent()).findViewById(R.id.load_pop);
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        // After the failure the loading view is gone and the user is still logged in.
        assertEquals(View.GONE, pop.getVisibility());
        assertTrue(Remember.getBoolean("login_status", false));
        // with no profile loaded, the rows that read it open nothing
        shadowOf(main.getApplication()).clearNextStartedActivities();
        ShadowToast.reset();
        tap(me.findViewById(R.id.ll_maintain_pay));
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        tap(me.findViewById(R.id.ll_consumer_center));
        assertEquals("暂无网络", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main.getApplication()).getNextStartedActivity());

        // Offline, a reload fails the other way and still keeps both the login and the token.
        TestBackend.offline();
        ShadowToast.reset();
        mainController.pause().resume();
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        assertTrue(Remember.getBoolean("login_status", false));
        assertFalse(Remember.getString("token_value", "").isEmpty());
    }

    /** Under HTTP errors (no body) each list, delete, phone change and feedback request of
     * the personal centre leaves its screen standing; the ones the user sent show a network toast. */
    @Test
    public void listsDeletesPhoneAndFeedbackSurviveAnHttpError() {
        TestBackend.login("13900001426");
        String uid = Remember.getString("userid", "");
        // The collection and the post are made while the server still answers, so there are rows
        // to try deleting under errors.
        String collected = first("release/searchlist", "title");
        put("release/collection", "id", first("release/searchlist", "id"));
        put("passport/free");
        put("release/addprovide", "sortid", first("release/searchlist", "sortid"), "title", "曲江厂房出租", "area", "610113",
                "images", List.of(), "info", List.of());
        MyCollectionsActivity col = Robolectric.buildActivity(MyCollectionsActivity.class).setup().get();
        MyPublishActivity pub = Robolectric.buildActivity(MyPublishActivity.class).setup().get();
        // Both lists must show their row before errors start, or the deletes below would find
        // nothing.
        TestBackend.waitFor(() -> find(root(col), collected) != null && find(root(pub), "曲江厂房出租") != null);

        TestBackend.httpError();
        // Five list screens are built under errors. settle gives their requests time to fail, then
        // none may have finished.
        List<Activity> lists = List.of(Robolectric.buildActivity(MyAttentionActivity.class).setup().get(),
                Robolectric.buildActivity(MyCollectionsActivity.class).setup().get(),
                Robolectric.buildActivity(MyMsgActivity.class).setup().get(),
                Robolectric.buildActivity(MyPublishActivity.class).setup().get(),
                Robolectric.buildActivity(UserinfoActivity.class, new Intent().putExtra("id", uid)).setup().get());
        TestBackend.settle(1500);
        for (Activity a : lists) assertFalse(a.isFinishing());
        // The screens' load failures must end in the network toast.
        failed();

        // Each failed delete toasts and leaves its row in place.
        item(find(root(col), collected)).performLongClick();
        confirm();
        failed();
        assertNotNull(find(root(col), collected));
        item(find(root(pub), "曲江厂房出租")).performLongClick();
        confirm();
        failed();
        assertNotNull(find(root(pub), "曲江厂房出租"));

        EditUserPhoneActivity phone = Robolectric.buildActivity(EditUserPhoneActivity.class,
                new Intent().putExtra("tel", "13900001426")).setup().get();
        ((EditText) phone.findViewById(R.id.et_new_phone)).setText("13900001427");
        tap(phone.findViewById(R.id.tv_sure));
        failed();
        // A failed phone change must not log the user out.
        assertTrue(Remember.getBoolean("login_status", false));

        // The feedback flow runs twice: plain, and on an advert with the id and type extras. Each
        // failing submit must leave the screen open.
        for (Intent it : List.of(new Intent(), new Intent().putExtra("id", "1").putExtra("type", ""))) {
            SuggestActivity s = Robolectric.buildActivity(SuggestActivity.class, it).setup().get();
            s.findViewById(R.id.tv_choose_type).performClick();
            popup().getContentView().findViewById(R.id.user_info_select_finish).performClick();
            ((EditText) s.findViewById(R.id.et_suggest)).setText("信息不实");
            s.findViewById(R.id.tv_submit).performClick();
            failed();
            assertFalse(s.isFinishing());
        }
    }

    /** A user profile closed before its first page arrives takes the reply without a crash. */
    @Test
    public void userinfoClosedBeforeItsReplyArrives() {
        TestBackend.login("13900001428");
        // A profile with an avatar gives the screen a picture to load once its reply comes.
        put("passport/updateavatar", "avatar", TestBackend.server().baseUrl() + "files/sample1.png");
        ActivityController<UserinfoActivity> c = Robolectric.buildActivity(UserinfoActivity.class,
                new Intent().putExtra("id", Remember.getString("userid", ""))).create();
        // Destroyed right after create, before any reply. The test passes if the late reply, given
        // time by settle, throws nothing.
        c.destroy();
        TestBackend.settle(1500);
    }

    /** A row bound again to an entry without pictures, or to a collection whose entry is
     * gone, shows no old picture or text (the profile list and the collections). */
    @Test
    public void refreshedRowsKeepNoOldPictureOrText() {
        TestBackend.login("13900001429");
        put("passport/free");
        String sort = first("release/searchlist", "sortid");
        // The entry starts with one picture. Both lists must draw it before the edit, so clearing
        // it later can be seen.
        put("release/addprovide", "sortid", sort, "title", "曲江厂房出租", "area", "610113",
                "images", List.of(TestBackend.server().baseUrl() + "files/sample1.png"), "info", List.of());
        String id = first("passport/providelist", "id");
        put("release/collection", "id", id);
        UserinfoActivity info = Robolectric.buildActivity(UserinfoActivity.class,
                new Intent().putExtra("id", Remember.getString("userid", ""))).setup().get();
        MyCollectionsActivity col = Robolectric.buildActivity(MyCollectionsActivity.class).setup().get();
        for (Activity a : List.of(info, col)) {
            TestBackend.waitFor(() -> find(root(a), "曲江厂房出租") != null
                    && item(find(root(a), "曲江厂房出租")).<ImageView>findViewById(R.id.iv_content).getDrawable() != null);
        }

        // The edit removes the pictures. After a pull-to-refresh the rebound row must have no
        // drawable left from before.
        put("release/editprovide", "id", id, "sortid", sort, "title", "曲江厂房急租", "area", "610113", "images", List.of());
        for (Activity a : List.of(info, col)) {
            pull(a.findViewById(a == info ? R.id.mEasyRecylerView : R.id.pullToRefreshRecyclerView));
            TestBackend.waitFor(() -> find(root(a), "曲江厂房急租") != null);
            assertNull(item(find(root(a), "曲江厂房急租")).<ImageView>findViewById(R.id.iv_content).getDrawable());
        }

        // The entry is deleted on the server. The collection row disappears while the server still
        // lists one collection.
        put("release/delprovide", "id", id);
        pull(col.findViewById(R.id.pullToRefreshRecyclerView));
        TestBackend.waitFor(() -> find(root(col), "曲江厂房急租") == null);
        assertEquals(1, data("passport/mycollection").getAsJsonArray("list").size());
    }

    /** Waits for the network toast of a failed request, then clears it for the next one. */
    private static void failed() {
        // Reset after matching, so the next failed() waits for a new toast instead of this one.
        TestBackend.waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** A finger pulls the list down from its top and lets go; the refresh's delay is run. */
    private static void pull(View list) {
        long t = SystemClock.uptimeMillis();
        for (int y = 100; y <= 600; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, y == 100 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static void toastShown(String text) {
        // Like failed(), for any text; the reset makes the next wait need a fresh toast.
        TestBackend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    private static boolean loading() {
        // True only while the latest dialog is showing; false when none has been made.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    /** Under HTTP errors the card, revenue, team, orders and guide screens stay, say so
     * and close their loading. */
    @Test
    public void cardRevenueTeamOrdersAndGuidesSurviveAnHttpError() {
        TestBackend.login("13900001420");
        TestBackend.httpError();
        MyBusinessCardActivity card = Robolectric.buildActivity(MyBusinessCardActivity.class).setup().get();
        toastShown("请检查网络");
        // The card screen toasts the failure and its loading dialog is closed.
        assertFalse(loading());
        // With no card loaded, tapping share must not crash.
        tap(card.findViewById(R.id.tv_direct_share)); // no card: nothing to share
        // Each screen is built under errors and must toast the network failure.
        for (Class<? extends Activity> c : List.of(MyDivideIntoActivity.class, MyTeamActivity.class, OrderCenterActivity.class)) {
            Robolectric.buildActivity(c).setup();
            toastShown("网络连接失败");
        }
        for (String type : new String[]{"guide", "serve"}) {
            Robolectric.buildActivity(NewUserGuideActivity.class, new Intent().putExtra("type", type).putExtra("title", "")).setup();
            toastShown("网络连接失败");
        }
    }

    /** Points the app at a server that answers every call, once gate opens, with a card whose
     * picture is at card. */
    private static HttpServer cardServer(String card, AtomicInteger calls, CountDownLatch gate) throws IOException {
        // The reply has flag 0 and a user whose card field is the given address. gate holds the
        // replies back until it is counted down, and calls counts the requests received.
        return TestBackend.gated("{\"flag\":\"0\",\"msg\":\"\",\"data\":{\"title\":\"名片\",\"content\":\"\",\"user\":{\"id\":\"1\",\"name\":\"名\","
                + "\"tel\":\"13900001421\",\"avatar\":\"\",\"brief\":\"\",\"card\":\"" + card + "\"}}}", gate, calls);
    }

    @Test
    public void businessCardWithAnEmptyOrHttpsAddressStopsAsking() throws IOException {
        AtomicInteger calls = new AtomicInteger();
        // The gate is still closed, so the share tap below happens before any reply.
        CountDownLatch gate = new CountDownLatch(1);
        HttpServer s = cardServer("", calls, gate);
        try {
            MyBusinessCardActivity a = Robolectric.buildActivity(MyBusinessCardActivity.class).setup().get();
            a.findViewById(R.id.tv_direct_share).performClick(); // before the card has come
            gate.countDown();
            toastShown("名片加载失败");
            TestBackend.settle(300);
            // An empty address is asked for three times and then given up, so with the title
            // request that makes 4 calls and a failure toast.
            assertEquals(4, calls.get()); // the title, then the card three times
            assertFalse(loading());
        } finally {
            s.stop(0);
        }
        // The gate is already open, so the second server answers at once.
        calls.set(0);
        s = cardServer("https://127.0.0.1:1/card.png", calls, gate);
        try {
            MyBusinessCardActivity a = Robolectric.buildActivity(MyBusinessCardActivity.class).setup().get();
            TestBackend.waitFor(() -> a.findViewById(R.id.ll_container).getVisibility() == View.VISIBLE);
            TestBackend.settle(300);
            // With an https address the card is asked for once after the title: 2 calls, and the
            // screen still shows.
            assertEquals(2, calls.get());
            assertFalse(loading());
        } finally {
            s.stop(0);
        }
    }

    /** Gives the logged-in user a new avatar, a square PNG size pixels wide. */
    private static void avatar(int size) {
        // Makes a size by size PNG in memory and uploads it. The returned image address becomes
        // the user's avatar, so the width tells which picture is in use.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        put("passport/updateavatar", "avatar", data("upload/Images", "image", out.toByteArray()).get("image").getAsString());
    }

    /** Taps 直接分享; the width of the picture the share sheet shows (0: no sheet). */
    private static int sharedWidth(Activity a) {
        // Each call taps share again. Inside waitFor it is polled until the sheet shows the
        // expected picture.
        a.findViewById(R.id.tv_direct_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow p = popup();
        if (p == null) return 0;
        // The thumbnail is the first child of the content view's first child.
        ImageView thumb = (ImageView) ((ViewGroup) ((ViewGroup) p.getContentView()).getChildAt(0)).getChildAt(0);
        return ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void businessCardSharesTheNewestAvatarAndTellsASaveThatFails() {
        TestBackend.login("13900001422");
        // 41 px wide, so the shared picture can be told apart from the 61 px one set later.
        avatar(41);
        ActivityController<MyBusinessCardActivity> c = Robolectric.buildActivity(MyBusinessCardActivity.class).setup();
        MyBusinessCardActivity a = c.get();
        TestBackend.waitFor(() -> sharedWidth(a) == 41);
        // back from editing the profile with a new avatar
        avatar(61);
        // Pausing and resuming must reload the card, so the share shows the new 61 px avatar.
        c.pause().resume();
        TestBackend.waitFor(() -> sharedWidth(a) == 61);

        TestBackend.waitFor(() -> ((ImageView) a.findViewById(R.id.iv_baisebitmap)).getDrawable() != null);
        String dir = FileUtil.projectPath;
        // The save path now sits below a file, where no folder can be made, so the save must toast
        // a failure. The old path is restored in finally.
        FileUtil.projectPath = png("not-a-dir.png") + File.separator;
        try {
            tap(a.findViewById(R.id.tv_save_img));
            assertEquals("保存失败!", ShadowToast.getTextOfLatestToast());
        } finally {
            FileUtil.projectPath = dir;
        }
    }

    @Test
    public void revenueShareLoadMoreThatFailsAsksForTheSamePageAgain() {
        TestBackend.login("13900001423");
        String token = invited("13900001424");
        // Eleven paid orders give eleven share rows, one more than a first page.
        for (int i = 0; i < 11; i++) {
            TestBackend.server().markPaid(data("pay/upgrade", "_t", token, "pay", "3").get("order_no").getAsString());
        }
        MyDivideIntoActivity div = Robolectric.buildActivity(MyDivideIntoActivity.class).setup().get();
        RecyclerView list = div.findViewById(R.id.pullToRefreshRecyclerView);
        // The item count minus 2 is taken as the row count, and the first page shows 10.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() - 2 == 10);
        TestBackend.offline();
        // This load-more fails while offline and toasts.
        loadMore(list);
        toastShown("网络连接失败");
        // TestBackend.server() is called again before the retry.
        TestBackend.server();
        loadMore(list);
        // Eleven rows means the retry asked again for the page that failed.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() - 2 == 11);
    }

    /** Scrolls to the end, which asks for the next page after 500 ms. */
    private static void loadMore(RecyclerView list) {
        // Scrolls to the last item, lets layout run, then reports the scroll as idle so the
        // end-of-list check runs. Idling 500 ms then runs the delayed page request.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
