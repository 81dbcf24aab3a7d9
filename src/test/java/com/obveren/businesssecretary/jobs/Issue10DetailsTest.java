package com.obveren.businesssecretary.jobs;

import static com.obveren.businesssecretary.jobs.Issue10HomeTest.click;
import static com.obveren.businesssecretary.jobs.Issue10HomeTest.find;
import static com.obveren.businesssecretary.jobs.Issue10HomeTest.first;
import static com.obveren.businesssecretary.jobs.Issue10HomeTest.put;
import static com.obveren.businesssecretary.jobs.Issue10HomeTest.tap;
import static com.obveren.businesssecretary.jobs.Issue10ListTest.entries;
import static com.obveren.businesssecretary.jobs.Issue10ListTest.rows;
import static com.obveren.businesssecretary.jobs.Issue10ListTest.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.TestBackend;
import com.obveren.businesssecretary.views.activitys.AgreementActivity;
import com.obveren.businesssecretary.views.activitys.MyServiceActivity;
import com.obveren.businesssecretary.views.activitys.WebActivity;
import com.obveren.businesssecretary.views.activitys.follow.MatchingUserActivity;
import com.obveren.businesssecretary.views.activitys.home.PhotosGalleryActivity;
import com.obveren.businesssecretary.views.activitys.home.ServiceDetailsActivity;
import com.obveren.businesssecretary.views.activitys.home.ServiceListActivity;
import com.obveren.businesssecretary.views.activitys.me.SuggestActivity;
import com.obveren.businesssecretary.views.activitys.home.UpProvideReleaseActivity;
import com.obveren.businesssecretary.views.activitys.me.UserinfoActivity;
import com.obveren.businesssecretary.views.activitys.user.LoginOrRegistActivity;
import com.obveren.businesssecretary.views.widght.MyWebView;
import com.tumblr.remember.Remember;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Issue 10: an entry's details, its owner's profile, the image gallery and the page screens. */
@RunWith(RobolectricTestRunner.class)
public class Issue10DetailsTest {

    private String sort;

    @Before
    public void setUp() throws Exception {
        TestBackend.server();
        sort = entries();
    }

    @After
    public void idle() {
        TestBackend.settle(0);
    }

    private String entry(String title) throws Exception {
        for (JsonElement e : put("release/searchlist", "{\"sortid\":\"" + sort + "\",\"title\":\"" + title + "\"}")
                .getAsJsonObject("data").getAsJsonArray("list")) {
            if (e.getAsJsonObject().get("title").getAsString().equals(title)) return e.getAsJsonObject().get("id").getAsString();
        }
        throw new AssertionError(title);
    }

    private Activity details(String id) {
        Activity a = Robolectric.buildActivity(ServiceDetailsActivity.class, new Intent().putExtra("id", id)).setup().get();
        TestBackend.waitFor(() -> a.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);
        return a;
    }

    /** Confirms the latest dialog (its listener runs from the main looper). */
    private static void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs phone in for the app as the login screen would (the screen itself is LoginOrRegistActivity's job). */
    private static String loginAs(String phone) throws Exception {
        String t = token(phone);
        Remember.putString("token_value", t);
        Remember.putBoolean("login_status", true);
        Remember.putString("userid", put("passport/info", "{\"_t\":\"" + t + "\"}").getAsJsonObject("data").getAsJsonObject("user").get("id").getAsString());
        return Remember.getString("userid", "");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void viewerSeesEntryCollectsSharesAndCalls() throws Exception {
        String id = entry("劳动纠纷代理2");
        Activity a = details(id);
        assertEquals("劳动纠纷代理2", text(a, R.id.tv_title));
        assertEquals("2000", text(a, R.id.tv_price));
        assertEquals("元/件", text(a, R.id.tv_danwei));
        assertEquals("西安市雁塔区", text(a, R.id.tv_address));
        assertEquals("电话联系", text(a, R.id.btn_dophone));
        assertTrue(find(a.findViewById(R.id.type_EasyRecylerView), "案件类型：") != null);
        assertTrue(find(a.findViewById(R.id.content_EasyRecylerView), "企业") != null);

        click(a, R.id.ll_shoucang);
        assertEquals(LoginOrRegistActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        TestBackend.login("13900000106");
        click(a, R.id.ll_shoucang);
        TestBackend.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        String me = "{\"id\":\"" + id + "\",\"_t\":\"" + Remember.getString("token_value", "") + "\"}";
        assertEquals("1", put("release/provideinfo", me).getAsJsonObject("data").getAsJsonObject("provide").get("is_col").getAsString());
        click(a, R.id.ll_shoucang);
        TestBackend.waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", put("release/provideinfo", me).getAsJsonObject("data").getAsJsonObject("provide").get("is_col").getAsString());

        a.findViewById(R.id.tv_cancel).performClick();
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(SuggestActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(id, it.getStringExtra("id"));

        click(a, R.id.ll_fenxiang);
        View sheet = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        find(sheet, "分享给好友").performClick();
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://share.example/commerce/h5/provideinfo?id=" + id));

        click(a, R.id.btn_dophone);
        ok();
        it = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, it.getAction());
        assertEquals("tel:13900000103", it.getDataString());

        a.findViewById(R.id.iv_avatar).performClick();
        assertEquals(UserinfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        first(a.findViewById(R.id.mEasyRecylerView), ImageView.class).performClick();
        it = shadowOf(a.getApplication()).getNextStartedActivity();
        assertEquals(PhotosGalleryActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(2, it.getStringArrayListExtra("image_urls").size());
        assertEquals(0, it.getIntExtra("image_index", -1));
    }

    @Test
    public void ownerMatchesEditsAndDeletes() throws Exception {
        loginAs("13900000103");
        // 合同纠纷 is the sibling before 劳动纠纷: put one entry there and show its list
        String sibling = String.valueOf(Integer.parseInt(sort) - 1);
        put("release/addprovide", "{\"_t\":\"" + Remember.getString("token_value", "") + "\",\"sortid\":\"" + sibling
                + "\",\"title\":\"合同纠纷代理\",\"area\":\"610113\",\"price\":\"500\",\"unit\":\"元/件\",\"content\":\"\",\"images\":[],\"info\":[]}");
        Activity list = Robolectric.buildActivity(ServiceListActivity.class,
                new Intent().putExtra("id", sibling).putExtra("citycode", "610113").putExtra("title", "合同纠纷")).setup().get();
        RecyclerView rv = list.findViewById(R.id.mEasyRecylerView);
        TestBackend.waitFor(() -> rows(rv) == 1);
        tap(rv, "合同纠纷代理");
        String id = shadowOf(list).getNextStartedActivity().getStringExtra("id");

        Activity a = details(id);
        assertEquals("匹配用户", text(a, R.id.btn_dophone));
        assertEquals("分享", text(a, R.id.tv_cancel));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_me).getVisibility());
        click(a, R.id.btn_dophone);
        assertEquals(MatchingUserActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a, R.id.ll_edit);
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(UpProvideReleaseActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(sibling, edit.getStringExtra("sortid"));
        assertEquals(id, edit.getStringExtra("id"));

        click(a, R.id.ll_delete);
        ok();
        TestBackend.waitFor(a::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // UpGEventMsg reloads the list, which no longer has the entry
        TestBackend.waitFor(() -> rows(rv) == 0 && find(rv, "暂无相关信息") != null);
    }

    @Test
    public void ownerProfileIsPaged() throws Exception {
        String owner = loginAs("13900000103");
        Remember.putString("userid", "");
        Activity a = Robolectric.buildActivity(UserinfoActivity.class, new Intent().putExtra("id", owner)).setup().get();
        RecyclerView rv = a.findViewById(R.id.mEasyRecylerView);
        TestBackend.waitFor(() -> rows(rv) == 10);
        assertTrue(find(rv, "用户0103") != null);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        TestBackend.settle(100);
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestBackend.waitFor(() -> rows(rv) >= 13);

        a.findViewById(R.id.btn_playphone).performClick();
        ok();
        assertEquals("tel:13900000103", shadowOf(a).getNextStartedActivity().getDataString());
        rv.scrollToPosition(0);
        TestBackend.settle(100);
        tap(rv, "劳动纠纷代理12");
        assertEquals(ServiceDetailsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // on one's own profile there is no call button
        Remember.putString("userid", owner);
        Activity mine = Robolectric.buildActivity(UserinfoActivity.class, new Intent().putExtra("id", owner)).setup().get();
        TestBackend.waitFor(() -> rows(mine.findViewById(R.id.mEasyRecylerView)) == 10);
        assertEquals(View.GONE, mine.findViewById(R.id.btn_playphone).getVisibility());
    }

    @Test
    public void galleryDeletesInEditModeAndReturnsTheRest() {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("/sdcard/a.png", "/sdcard/b.png", "/sdcard/c.png"));
        Intent it = new Intent().putStringArrayListExtra("image_urls", new ArrayList<>(urls)).putExtra("image_index", 1).putExtra("select", "");
        Activity a = Robolectric.buildActivity(PhotosGalleryActivity.class, it).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.photos_page).getVisibility());
        click(a, R.id.gallery_delete);
        ok();
        click(a, R.id.gallery_ok);
        assertEquals(2, shadowOf(a).getResultCode());
        assertEquals(Arrays.asList("/sdcard/a.png", "/sdcard/c.png"), shadowOf(a).getResultIntent().getStringArrayListExtra("photos"));

        // viewing: no delete; swipe, and save the image shown
        String base = TestBackend.server().baseUrl() + "files/";
        it = new Intent().putStringArrayListExtra("image_urls", new ArrayList<>(Arrays.asList(base + "sample1.png", base + "sample2.png")))
                .putExtra("image_urls_types", "").putExtra("image_index", 0);
        Activity view = Robolectric.buildActivity(PhotosGalleryActivity.class, it).setup().get();
        assertEquals(View.GONE, view.findViewById(R.id.gallery_delete).getVisibility());
        assertEquals("1/2", text(view, R.id.indicator));
        ((ViewPager) view.findViewById(R.id.photos_viewPage)).setCurrentItem(1);
        assertEquals("2/2", text(view, R.id.indicator));
        view.findViewById(R.id.photos_page).performClick();
        TestBackend.waitFor(() -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pagesShowTheirExtras() {
        Activity web = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("title", "商务秘书")
                .putExtra("path", "http://www.company.example/commerce/h5/introduce").putExtra("type", "1")).setup().get();
        assertEquals("商务秘书", text(web, R.id.toolbar_title));
        assertEquals("http://www.company.example/commerce/h5/introduce", shadowOf((MyWebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        Activity html = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("title", "活动")
                .putExtra("path", "<p>会员活动</p>").putExtra("type", "2")).setup().get();
        assertEquals("<p>会员活动</p>", shadowOf((MyWebView) html.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data);

        Activity agreement = Robolectric.buildActivity(AgreementActivity.class, new Intent().putExtra("title", "用户协议")
                .putExtra("type", "1").putExtra("content", "<b>第一条</b> 总则")).setup().get();
        assertEquals("用户协议", text(agreement, R.id.toolbar_title));
        assertEquals("第一条 总则", text(agreement, R.id.tv_content));
        Activity service = Robolectric.buildActivity(MyServiceActivity.class, new Intent().putExtra("title", "产品简介")).setup().get();
        assertEquals("产品简介", text(service, R.id.toolbar_title));
    }
}
