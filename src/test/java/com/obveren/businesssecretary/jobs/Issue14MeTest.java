package com.obveren.businesssecretary.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.*;
import android.widget.*;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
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
import com.obveren.businesssecretary.views.activitys.follow.MatchingUserActivity;
import com.obveren.businesssecretary.views.activitys.home.ServiceDetailsActivity;
import com.obveren.businesssecretary.views.activitys.home.UpProvideReleaseActivity;
import com.obveren.businesssecretary.views.activitys.me.*;
import com.obveren.businesssecretary.views.activitys.user.LoginOrRegistActivity;
import com.obveren.myutils.tool.DateUtil;
import com.obveren.myutils.tool.FileUtil;
import com.obveren.myutils.tool.choosebirthday.MyPopUpWindowChooseDate;
import com.tumblr.remember.Remember;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;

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
        tap(find(root(main), "个人中心"));
        TestBackend.waitFor(() -> main.findViewById(R.id.ll_me) != null);
        return main.findViewById(R.id.ll_me);
    }

    static Class<?> classOf(Intent it) throws Exception {
        return Class.forName(it.getComponent().getClassName());
    }

    /** The screen started last (and not yet looked at). */
    static Class<?> opened(Activity a) throws Exception {
        return classOf(shadowOf(a.getApplication()).getNextStartedActivity());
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
        assertEquals(MyMsgActivity.class, opened(main));
        assertEquals(View.GONE, red.getVisibility());

        int[] rows = {R.id.ll_ad_center, R.id.ll_maintain_pay, R.id.ll_consumer_center, R.id.ll_my_collection,
                R.id.ll_my_publish, R.id.ll_my_attention, R.id.ll_order_center, R.id.ll_me_service, R.id.tv_edit_data};
        Class<?>[] to = {AdCenterActivity.class, MaintainPayActivity.class, MaintainPayActivity.class, MyCollectionsActivity.class,
                MyPublishActivity.class, MyAttentionActivity.class, OrderCenterActivity.class, MeServiceActivity.class, EditUserInfoActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(me.findViewById(rows[i]));
            assertEquals(to[i], opened(main));
        }

        // a member (here by the trial) has assets: 我的资产 opens the consumer centre
        put("passport/free");
        put("passport/updatename", "name", "张三");
        mainController.pause().resume();
        TestBackend.waitFor(() -> name.getText().toString().equals("张三"));
        click(me.findViewById(R.id.ll_consumer_center));
        assertEquals(ConsumerCenterActivity.class, opened(main));
    }

    @Test
    public void editProfileNameBriefAvatarAndPhone() throws Exception {
        TestBackend.login("13900001403");
        View me = me();
        TestBackend.waitFor(() -> ((TextView) me.findViewById(R.id.tv_username)).getText().length() > 0);
        click(me.findViewById(R.id.iv_edit_data));
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class,
                shadowOf(main.getApplication()).getNextStartedActivity()).setup().get();

        edit.findViewById(R.id.ll_avatar).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        File png = File.createTempFile("avatar", ".png");
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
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
    public void changingThePhoneChecksItAndLogsOut() throws Exception {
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
        assertEquals(LoginOrRegistActivity.class, opened(a));
        assertEquals(MainActivity.class, opened(a));
        assertTrue(a.isFinishing());
        TestBackend.login("13900001405");
        assertEquals(userid, Remember.getString("userid", ""));
    }

    @Test
    public void userTheServerNoLongerKnowsIsLoggedOut() throws Exception {
        TestBackend.login("13900001402");
        String topic = "user_" + Remember.getString("userid", "");
        Remember.putString("token_value", "a0b1c2d3");
        me();
        TestBackend.waitFor(() -> !Remember.getBoolean("login_status", true));
        assertEquals("该用户不存在或已被禁言", ShadowToast.getTextOfLatestToast());
        assertFalse(YunBaManager.getSubscribedTopics().contains(topic));
        assertEquals(LoginOrRegistActivity.class, opened(main)); // the newest first
        assertEquals(MainActivity.class, opened(main));
    }

    @Test
    public void businessCardCopiesSavesSharesAndEdits() throws Exception {
        TestBackend.login("13900001406");
        String uid = Remember.getString("userid", "");
        MyBusinessCardActivity a = Robolectric.buildActivity(MyBusinessCardActivity.class).setup().get();
        ImageView card = a.findViewById(R.id.iv_baisebitmap);
        TestBackend.waitFor(() -> card.getDrawable() != null);

        a.findViewById(R.id.tv_ctrlc).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://cardapp.example/commerce/h5/login?uid=" + uid, cm.getText().toString());

        click(a.findViewById(R.id.tv_save_img));
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(FileUtil.projectPath).listFiles((d, n) -> n.endsWith(".png"));
        assertTrue(saved.length > 0 && saved[0].length() > 0);

        click(a.findViewById(R.id.tv_direct_share));
        PopupWindow share = popup();
        tap(find(share.getContentView(), "分享给好友"));
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("用户1406的名片\n商务秘书，让生意更简单\nhttp://cardapp.example/commerce/h5/card?id=" + uid,
                send.getStringExtra(Intent.EXTRA_TEXT));

        click(a.findViewById(R.id.ll_edit));
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(EditUserInfoActivity.class, classOf(edit));
        assertEquals("13900001406", ((PossPortResult.DataBean.UserBean) edit.getSerializableExtra("userinfo")).getTel());
    }

    @Test
    public void collectionsOpenAndUncollect() throws Exception {
        TestBackend.login("13900001407");
        String id = first("release/searchlist", "id"), title = first("release/searchlist", "title");
        put("release/collection", "id", id);
        MyCollectionsActivity a = Robolectric.buildActivity(MyCollectionsActivity.class).setup().get();
        View root = a.findViewById(R.id.pullToRefreshRecyclerView);
        TestBackend.waitFor(() -> find(root, title) != null);

        tap(find(root, title));
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(ServiceDetailsActivity.class, classOf(open));
        assertEquals(id, open.getStringExtra("id"));

        item(find(root, title)).performLongClick();
        confirm();
        TestBackend.waitFor(() -> find(root, title) == null);
        assertEquals(0, list(put("passport/mycollection")).size());
    }

    @Test
    public void myPublishOpensMatchesEditsDeletesAndRefreshes() throws Exception {
        TestBackend.login("13900001408");
        put("passport/free");
        String sort = first("release/searchlist", "sortid");
        put("release/addprovide", "sortid", sort, "title", "雁塔厂房出租", "area", "610113", "images", List.of(), "info", List.of());
        String id = first("passport/providelist", "id");
        MyPublishActivity a = Robolectric.buildActivity(MyPublishActivity.class).setup().get();
        View root = a.findViewById(R.id.pullToRefreshRecyclerView);
        TestBackend.waitFor(() -> find(root, "雁塔厂房出租") != null);
        View row = item(find(root, "雁塔厂房出租"));

        Class<?>[] to = {ServiceDetailsActivity.class, MatchingUserActivity.class, UpProvideReleaseActivity.class};
        View[] taps = {row, row.findViewById(R.id.tv_match_user), row.findViewById(R.id.iv_edit)};
        for (int i = 0; i < taps.length; i++) {
            taps[i].performClick();
            Intent it = shadowOf(a).getNextStartedActivity();
            assertEquals(to[i], classOf(it));
            assertEquals(id, it.getStringExtra("id"));
        }

        put("release/editprovide", "id", id, "sortid", sort, "title", "雁塔厂房急租", "area", "610113");
        EventBus.getDefault().post(new UpGEventMsg());
        TestBackend.waitFor(() -> find(root, "雁塔厂房急租") != null);

        item(find(root, "雁塔厂房急租")).performLongClick();
        confirm();
        TestBackend.waitFor(() -> find(root, "雁塔厂房急租") == null);
        assertEquals(0, list(put("passport/providelist")).size());
    }

    @Test
    public void followsMessagesAndOrdersAreListed() throws Exception {
        TestBackend.login("13900001409");
        put("release/attention", "sortid", first("release/searchlist", "sortid"), "area", "610113");
        String follow = first("passport/needlist", "id"), cond = "条件：" + first("passport/needlist", "condition");
        MyAttentionActivity att = Robolectric.buildActivity(MyAttentionActivity.class).setup().get();
        TestBackend.waitFor(() -> find(root(att), cond) != null);
        tap(find(root(att), cond));
        ShadowActivity.IntentForResult details = shadowOf(att).getNextStartedActivityForResult();
        assertEquals(DemandDetailsActivity.class, classOf(details.intent));
        assertEquals(follow, details.intent.getStringExtra("id"));
        assertEquals(272, details.requestCode);

        MyMsgActivity msg = Robolectric.buildActivity(MyMsgActivity.class).setup().get();
        TestBackend.waitFor(() -> find(root(msg), "欢迎使用商务秘书") != null);

        OrderCenterActivity orders = Robolectric.buildActivity(OrderCenterActivity.class).setup().get();
        TestBackend.waitFor(() -> find(root(orders), "暂无订单") != null);
        assertEquals(View.VISIBLE, orders.findViewById(R.id.blank_ll).getVisibility());
        put("pay/upgrade", "pay", "3");
        TestBackend.server().markPaid(null);
        EventBus.getDefault().post(new NetWorkMsg());
        TestBackend.waitFor(() -> find(root(orders), "购买维护费费用") != null);
        assertNotNull(find(root(orders), "￥1980"));
    }

    @Test
    public void teamCallsAMemberAndRevenueShareGoesByTheDatePickedOnTheWheel() throws Exception {
        TestBackend.login("13900001410");
        put("phone/code", "tel", "13900001411");
        String token = put("passport/login", "_t", "", "tel", "13900001411", "uid", Remember.getString("userid", ""),
                "accesstoken", TestBackend.server().lastCode("13900001411")).getAsJsonObject("data").get("token").getAsString();
        TestBackend.server().markPaid(put("pay/upgrade", "_t", token, "pay", "3").getAsJsonObject("data").get("order_no").getAsString());

        MyTeamActivity team = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
        View tr = root(team);
        TestBackend.waitFor(() -> find(tr, "用户1411") != null);
        assertNotNull(find(tr, "团队总数1人"));
        assertNotNull(find(tr, "￥198"));
        tr.findViewById(R.id.iv_playphone).performClick();
        assertEquals("13900001411", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        assertEquals("tel:13900001411", shadowOf(team).getNextStartedActivity().getDataString());

        MyDivideIntoActivity div = Robolectric.buildActivity(MyDivideIntoActivity.class).setup().get();
        View dr = root(div);
        TestBackend.waitFor(() -> find(dr, "+198") != null);

        PopupWindow pop = pickDate(div, 1);
        assertEquals("请选择合法的日期", ShadowToast.getTextOfLatestToast());
        assertTrue(pop.isShowing());
        turn(pop.getContentView().findViewById(R.id.year), -2);
        pop.getContentView().findViewById(R.id.user_info_select_finish).performClick();
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        assertEquals(DateUtil.formatNewsData(lastYear.getTimeInMillis()), MyPopUpWindowChooseDate.chooseTime);
        TestBackend.waitFor(() -> div.findViewById(R.id.blank_ll).getVisibility() == View.VISIBLE);
        assertNull(find(dr, "+198"));
    }

    /** Opens the date wheels on the revenue-share screen, turns the year wheel by years, taps 完成. */
    private static PopupWindow pickDate(Activity a, int years) {
        click(a.findViewById(R.id.toolbar_menu_right));
        PopupWindow pop = popup();
        View year = pop.getContentView().findViewById(R.id.year);
        TestBackend.waitFor(() -> year.getHeight() > 0);
        turn(year, years);
        pop.getContentView().findViewById(R.id.user_info_select_finish).performClick();
        return pop;
    }

    /** A tap on a wheel the given number of items below (above, if negative) its centre line. */
    private static void turn(View wheel, int items) {
        float y = wheel.getHeight() / 2f + items * 2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22,
                wheel.getResources().getDisplayMetrics());
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void servicePagesGuidesAndLogout() throws Exception {
        TestBackend.login("13900001412");
        String topic = "user_" + Remember.getString("userid", "");
        MeServiceActivity a = Robolectric.buildActivity(MeServiceActivity.class).setup().get();
        int[] pages = {R.id.ll_maintain_pay, R.id.ll_ad_center, R.id.ll_consumer_center};
        String[] h5 = {"introduce", "recruit", "culture"};
        for (int i = 0; i < pages.length; i++) {
            click(a.findViewById(pages[i]));
            Intent web = shadowOf(a).getNextStartedActivity();
            assertEquals(WebActivity.class, classOf(web));
            assertEquals("http://www.company.example/commerce/h5/" + h5[i], web.getStringExtra("path"));
        }
        click(a.findViewById(R.id.ll_my_collection));
        assertEquals(SuggestActivity.class, opened(a));

        click(a.findViewById(R.id.ll_my_publish));
        NewUserGuideActivity guide = Robolectric.buildActivity(NewUserGuideActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        View gr = root(guide);
        TestBackend.waitFor(() -> find(gr, "如何开通会员") != null);
        tap(find(gr, "如何开通会员"));
        Intent web = shadowOf(guide).getNextStartedActivity();
        assertEquals("如何开通会员", web.getStringExtra("title"));
        assertEquals("http://app.example/commerce/h5/guideinfo?id=3", web.getStringExtra("path"));
        shadowOf(guide.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(find(gr, "400-800-1234"));
        confirm();
        assertEquals(Intent.ACTION_CALL, shadowOf(guide).getNextStartedActivity().getAction());

        click(a.findViewById(R.id.ll_my_attention));
        Activity serve = Robolectric.buildActivity(NewUserGuideActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        TestBackend.waitFor(() -> find(root(serve), "修改手机号") != null);

        click(a.findViewById(R.id.ll_logout));
        confirm();
        assertFalse(Remember.getBoolean("login_status", true));
        assertFalse(YunBaManager.getSubscribedTopics().contains(topic));
        assertEquals(LoginOrRegistActivity.class, opened(a));
        assertEquals(MainActivity.class, opened(a));
    }

    @Test
    public void feedbackNeedsATypeAndText() throws Exception {
        TestBackend.login("13900001413");
        SuggestActivity a = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        a.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择意见反馈类型", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_choose_type).performClick();
        PopupWindow pop = popup();
        View wheel = pop.getContentView().findViewById(R.id.user_info_choose_sex);
        TestBackend.waitFor(() -> wheel.getHeight() > 0);
        turn(wheel, 2);
        pop.getContentView().findViewById(R.id.user_info_select_finish).performClick();
        assertEquals("对信息的真实性有意见", ((TextView) a.findViewById(R.id.tv_choose_type)).getText().toString());
        a.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写您的意见反馈", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_suggest)).setText("信息不实");
        a.findViewById(R.id.tv_submit).performClick();
        TestBackend.waitFor(a::isFinishing);

        // on an advert (type extra): suggestion/advert
        SuggestActivity ad = Robolectric.buildActivity(SuggestActivity.class,
                new Intent().putExtra("id", "1").putExtra("type", "")).setup().get();
        ad.findViewById(R.id.tv_choose_type).performClick();
        popup().getContentView().findViewById(R.id.user_info_select_finish).performClick();
        ((EditText) ad.findViewById(R.id.et_suggest)).setText("广告链接打不开");
        ad.findViewById(R.id.tv_submit).performClick();
        TestBackend.waitFor(ad::isFinishing);
    }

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

    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** A field of the first row the backend lists at path. */
    static String first(String path, String key) throws Exception {
        return list(put(path)).get(0).getAsJsonObject().get(key).getAsString();
    }

    static JsonArray list(JsonObject reply) {
        return reply.getAsJsonObject("data").getAsJsonArray("list");
    }

    /** The list row (ll_item) holding v. */
    static View item(View v) {
        while (v.getId() != R.id.ll_item) v = (View) v.getParent();
        return v;
    }

    /** A PUT of the JSON object made of kv to the backend, as the logged-in user. */
    static JsonObject put(String path, Object... kv) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("_t", Remember.getString("token_value", ""));
        for (int i = 0; i < kv.length; i += 2) body.add((String) kv[i], new Gson().toJsonTree(kv[i + 1]));
        HttpURLConnection c = (HttpURLConnection) new URL(TestBackend.server().baseUrl() + path).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        return new Gson().fromJson(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
    }
}
