/*
 * Robolectric tests of the entry details screen and the screens it leads to, run against the test
 * backend with entries seeded by EntryTestBase. Most tests find an entry's id through
 * release/searchlist, open ServiceDetailsActivity with it and wait for its bottom bar to show.
 * They then drive collect, share, call, edit and delete, and check both the backend state and the
 * intents that were started. Other tests cover the paged owner profile, the image gallery, the web
 * and agreement pages, a reload after an edit, and screens that must stay up through HTTP errors.
 */
package com.obveren.businesssecretary.jobs;

import static com.obveren.businesssecretary.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.TestBackend;
import com.obveren.businesssecretary.views.activitys.AgreementActivity;
import com.obveren.businesssecretary.views.activitys.MyServiceActivity;
import com.obveren.businesssecretary.views.activitys.WebActivity;
import com.obveren.businesssecretary.views.activitys.follow.MatchingUserActivity;
import com.obveren.businesssecretary.views.activitys.home.*;
import com.obveren.businesssecretary.views.activitys.me.SuggestActivity;
import com.obveren.businesssecretary.views.activitys.me.UserinfoActivity;
import com.obveren.businesssecretary.views.activitys.user.LoginOrRegistActivity;
import com.obveren.businesssecretary.views.widght.MyWebView;
import com.tumblr.remember.Remember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** An entry's details, its owner's profile, the image gallery and the page screens. */
@RunWith(RobolectricTestRunner.class)
public class EntryDetailsTest extends EntryTestBase {

    /**
     * Returns the id of the seeded 劳动纠纷 entry with exactly this title. The search reply may hold
     * more than one row, so each title is compared in full, and the test fails if none matches.
     */
    private static String entry(String title) {
        for (JsonElement e : data("release/searchlist", "sortid", entries(), "title", title).getAsJsonArray("list")) {
            if (e.getAsJsonObject().get("title").getAsString().equals(title)) return e.getAsJsonObject().get("id").getAsString();
        }
        throw new AssertionError(title);
    }

    /**
     * Returns only once the bottom bar is visible, which these tests take as the sign that the
     * entry has loaded, so the clicks that follow act on the loaded entry.
     */
    private static Activity details(String id) {
        Activity a = Robolectric.buildActivity(ServiceDetailsActivity.class, new Intent().putExtra("id", id)).setup().get();
        waitFor(() -> a.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);
        return a;
    }

    /**
     * Reads is_col for the entry straight from the backend; the collect test expects it to flip
     * between "1" and "0".
     */
    private static String collected(String id) {
        return data("release/provideinfo", "id", id).getAsJsonObject("provide").get("is_col").getAsString();
    }

    @Test
    public void viewerSeesEntryCollectsSharesAndCalls() {
        String id = entry("劳动纠纷代理2");
        Activity a = details(id);
        assertEquals("劳动纠纷代理2", text(a, R.id.tv_title));
        // Price and unit are separate views. Entry 2 was seeded with price 2*1000 and unit 元/件.
        assertEquals("2000元/件", text(a, R.id.tv_price) + text(a, R.id.tv_danwei));
        assertEquals("西安市雁塔区", text(a, R.id.tv_address));
        // Entry 2 is even-numbered, so it was seeded with info 案件类型:企业. The label shows in one
        // list and the value in another.
        assertNotNull(find(a.findViewById(R.id.type_EasyRecylerView), "案件类型："));
        assertNotNull(find(a.findViewById(R.id.content_EasyRecylerView), "企业"));

        // No login is stored yet, so collecting opens the login screen instead of calling the
        // backend.
        click(a, R.id.ll_shoucang);
        next(LoginOrRegistActivity.class);
        // The viewer is a different user from the entry's owner, so the screen keeps its viewer
        // buttons, and the second tap collects.
        TestBackend.login("13900000106");
        click(a, R.id.ll_shoucang);
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Each toast is paired with a read of the backend flag, so the change is proven on the
        // server and not only on screen.
        assertEquals("1", collected(id));
        click(a, R.id.ll_shoucang);
        waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", collected(id));
        a.findViewById(R.id.tv_cancel).performClick();
        assertEquals(id, next(SuggestActivity.class).getStringExtra("id"));

        click(a, R.id.ll_fenxiang);
        // The share popup is found as the application's latest popup window. Its 分享给好友 item starts
        // an intent that wraps the actual send intent.
        find(shadowOf(a.getApplication()).getLatestPopupWindow().getContentView(), "分享给好友").performClick();
        // next() gives the outer intent, and the send intent carrying the text is the EXTRA_INTENT
        // inside it.
        Intent send = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://share.example/commerce/h5/provideinfo?id=" + id));
        // The call button asks for confirmation first. The number dialed is the owner's, not the
        // viewer's.
        click(a, R.id.btn_dophone);
        confirm();
        assertEquals("tel:13900000103", next().getDataString());
        a.findViewById(R.id.iv_avatar).performClick();
        next(UserinfoActivity.class);
        // The first image in the profile list opens the gallery with both of the entry's seeded
        // pictures.
        first(a.findViewById(R.id.mEasyRecylerView), ImageView.class).performClick();
        assertEquals(2, next(PhotosGalleryActivity.class).getStringArrayListExtra("image_urls").size());
    }

    @Test
    public void ownerMatchesEditsAndDeletes() {
        // The logged-in user is the owner of the seeded entries, so the details screen shows owner
        // actions.
        loginAs("13900000103");
        // an entry in 合同纠纷, shown in its list
        entries();
        String sort = sortId("合同纠纷");
        // Content may be empty. The area equals the citycode the list is opened with, and the list
        // must show this entry as its single row.
        put("release/addprovide", "sortid", sort, "title", "合同纠纷代理", "area", "610113", "price", "500", "unit", "元/件", "content", "");
        Activity list = Robolectric.buildActivity(ServiceListActivity.class,
                new Intent().putExtra("id", sort).putExtra("citycode", "610113")).setup().get();
        RecyclerView rv = list.findViewById(R.id.mEasyRecylerView);
        waitFor(() -> rows(rv) == 1);
        tap(rv, "合同纠纷代理");
        // Tapping the row starts the details screen with the entry id, which is how the test
        // learns the id.
        String id = next(ServiceDetailsActivity.class).getStringExtra("id");

        Activity a = details(id);
        // For the owner, the call button reads 匹配用户 and opens the matching users instead of
        // dialing.
        assertEquals("匹配用户", text(a, R.id.btn_dophone));
        click(a, R.id.btn_dophone);
        next(MatchingUserActivity.class);
        click(a, R.id.ll_edit);
        assertEquals(sort, next(UpProvideReleaseActivity.class).getStringExtra("sortid"));
        click(a, R.id.ll_delete);
        confirm();
        // Confirming the delete finishes the details screen. The list screen stays open to receive
        // the reload.
        waitFor(a::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // UpGEventMsg reloads the list, which no longer has the entry
        waitFor(() -> find(rv, "暂无相关信息") != null);
    }

    @Test
    public void ownerProfileIsPaged() {
        entries();
        String owner = loginAs("13900000103");
        // A stored user id that differs from owner makes this profile someone else's, so its call
        // button shows.
        Remember.putString("userid", "");
        Activity a = Robolectric.buildActivity(UserinfoActivity.class, new Intent().putExtra("id", owner)).setup().get();
        RecyclerView rv = a.findViewById(R.id.mEasyRecylerView);
        // The first page holds 10 rows. Loading more brings all 13 of the owner's seeded entries,
        // including the one in 110105.
        waitFor(() -> rows(rv) == 10);
        assertNotNull(find(rv, "用户0103"));
        a.findViewById(R.id.btn_playphone).performClick();
        confirm();
        assertEquals("tel:13900000103", next().getDataString());
        // This entry is on the first page, so it can be tapped before any paging.
        tap(rv, "劳动纠纷代理12");
        next(ServiceDetailsActivity.class);
        loadMore(rv, 13);

        // on one's own profile there is no call button
        Remember.putString("userid", owner);
        Activity mine = Robolectric.buildActivity(UserinfoActivity.class, new Intent().putExtra("id", owner)).setup().get();
        waitFor(() -> rows(mine.findViewById(R.id.mEasyRecylerView)) == 10);
        assertEquals(View.GONE, mine.findViewById(R.id.btn_playphone).getVisibility());
    }

    @Test
    public void gallerySwipesAndSaves() {
        // The gallery loads the sample pictures served from the test server's files path.
        String f = TestBackend.server().baseUrl() + "files/sample";
        // With these extras the gallery opens in viewing mode on the first picture, with no delete
        // button.
        Intent it = new Intent().putStringArrayListExtra("image_urls", new ArrayList<>(Arrays.asList(f + "1.png", f + "2.png")))
                .putExtra("image_urls_types", "").putExtra("image_index", 0);
        Activity view = Robolectric.buildActivity(PhotosGalleryActivity.class, it).setup().get();
        assertEquals(View.GONE, view.findViewById(R.id.gallery_delete).getVisibility());
        ((ViewPager) view.findViewById(R.id.photos_viewPage)).setCurrentItem(1);
        // The indicator counts from 1: item 1 of two reads 2/2.
        assertEquals("2/2", text(view, R.id.indicator));
        // Clicking the page saves the picture being shown, and the toast confirms it.
        view.findViewById(R.id.photos_page).performClick();
        waitFor(() -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pagesShowTheirExtras() {
        // One intent is reused for all four screens; each putExtra adds an extra or replaces one
        // of the same name.
        Intent it = new Intent().putExtra("title", "商务秘书").putExtra("path", "http://www.company.example/").putExtra("type", "1");
        // With type 1, path is loaded as a URL.
        Activity a = Robolectric.buildActivity(WebActivity.class, it).setup().get();
        assertEquals("商务秘书", text(a, R.id.toolbar_title));
        assertEquals("http://www.company.example/", shadowOf((MyWebView) a.findViewById(R.id.web_view)).getLastLoadedUrl());
        // With type 2, path is loaded as HTML data.
        a = Robolectric.buildActivity(WebActivity.class, it.putExtra("path", "<p>活动</p>").putExtra("type", "2")).setup().get();
        assertEquals("<p>活动</p>", shadowOf((MyWebView) a.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data);
        a = Robolectric.buildActivity(AgreementActivity.class, it.putExtra("content", "<b>第一条</b> 总则")).setup().get();
        // The agreement screen shows content with its tags rendered away, so only the text is
        // left.
        assertEquals("商务秘书第一条 总则", text(a, R.id.toolbar_title) + text(a, R.id.tv_content));
        a = Robolectric.buildActivity(MyServiceActivity.class, it).setup().get();
        assertEquals("商务秘书", text(a, R.id.toolbar_title));
    }

    /** An entry of the logged-in owner's in 专利申请 with the given fields; returns its id. */
    private static String ownEntry(String title, Object... kv) {
        // The fixed fields come first and kv is appended after them. For example, a kv of 6 items
        // gives 12 items in all.
        Object[] all = new Object[]{"sortid", sortId("专利申请"), "title", title, "area", "610113"};
        Object[] both = Arrays.copyOf(all, all.length + kv.length);
        System.arraycopy(kv, 0, both, all.length, kv.length);
        put("release/addprovide", both);
        // As in entry(), whole titles are compared in the search reply.
        for (JsonElement e : data("release/searchlist", "sortid", sortId("专利申请"), "title", title).getAsJsonArray("list")) {
            if (e.getAsJsonObject().get("title").getAsString().equals(title)) return e.getAsJsonObject().get("id").getAsString();
        }
        throw new AssertionError(title);
    }

    @Test
    public void reloadShowsFieldsAnEditFilledIn() {
        loginAs("13900002511");
        // Blank price, unit and content leave those views hidden, which is checked next.
        String id = ownEntry("空白说明代理", "price", "", "unit", "", "content", "");
        // The controller is kept so the same activity can be paused and resumed later.
        org.robolectric.android.controller.ActivityController<ServiceDetailsActivity> c =
                Robolectric.buildActivity(ServiceDetailsActivity.class, new Intent().putExtra("id", id)).setup();
        Activity a = c.get();
        waitFor(() -> a.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.tv_xiangqingcontent).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.content_EasyRecylerView).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_price).getVisibility());

        // The edit goes through the backend, not the screen, so only a reload can show the new
        // fields.
        put("release/editprovide", "id", id, "sortid", sortId("专利申请"), "title", "空白说明代理", "area", "610113",
                "price", "800", "unit", "元/次", "content", "详细说明", "info", Arrays.asList("案件类型:企业"));
        // Pausing and resuming the same activity makes it fetch the entry again.
        c.pause().resume();
        waitFor(() -> "详细说明".equals(text(a, R.id.tv_xiangqingcontent)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_xiangqingcontent).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_price).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_danwei).getVisibility());
        assertEquals("800元/次", text(a, R.id.tv_price) + text(a, R.id.tv_danwei));
        assertEquals(View.VISIBLE, a.findViewById(R.id.content_EasyRecylerView).getVisibility());
        assertNotNull(find(a.findViewById(R.id.content_EasyRecylerView), "企业"));
    }

    @Test
    public void detailsSurviveHttpErrors() {
        loginAs("13900002511");
        String id = ownEntry("出错代理", "price", "300", "unit", "元/件", "content", "说明");
        // From here every request fails at the HTTP level, the screen's first load included.
        httpError();
        Activity gone = Robolectric.buildActivity(ServiceDetailsActivity.class, new Intent().putExtra("id", id)).setup().get();
        // The loading dialog must close even though the load failed.
        waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        // The backend works again so the details can load, and then errors come back for the
        // actions.
        server();
        Activity a = details(id);
        httpError();
        click(a, R.id.ll_shoucang);
        waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the toasts so the next wait sees the delete's toast, not the collect's toast with
        // the same text.
        ShadowToast.reset();
        click(a, R.id.ll_delete);
        confirm();
        waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        // Neither a failed first load nor a failed delete finishes its screen.
        assertEquals(false, a.isFinishing() || gone.isFinishing());
    }
}
