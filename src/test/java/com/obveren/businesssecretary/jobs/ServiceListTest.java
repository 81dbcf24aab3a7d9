/*
 * Drives the three listing screens (ServiceListActivity, ServiceListSearchActivity and
 * SearchActivity) through Robolectric against the test backend, checking row counts, labels,
 * toasts and which screen each tap starts. The helpers open a screen with a district stored under
 * "city_name", wait for its first page, and then type keywords, set price ranges, pick filter
 * fields and areas, waiting after each for the list to reload. The fields a and list hold the
 * screen opened last and are replaced by every open, so search, price and area always act on that
 * screen and need an open before them. Later tests cover lifecycle edges, HTTP failures and
 * adapter rebinding.
 */
package com.obveren.businesssecretary.jobs;

import static com.obveren.businesssecretary.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.TestBackend;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obveren.businesssecretary.domain.event.UpGEventMsg;
import com.obveren.businesssecretary.domain.result.JurisdictionReleaseResult;
import com.obveren.businesssecretary.domain.result.SearchResult;
import com.obveren.businesssecretary.domain.result.ServiceListResult;
import com.obveren.businesssecretary.views.activitys.home.*;
import com.obveren.businesssecretary.views.activitys.me.AdDetailsActivity;
import com.obveren.businesssecretary.views.activitys.user.LoginOrRegistActivity;
import com.tumblr.remember.Remember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/** A category's entries (ServiceListActivity), searching in it (ServiceListSearchActivity) and SearchActivity. */
@RunWith(RobolectricTestRunner.class)
public class ServiceListTest extends EntryTestBase {

    /**
     * The screen the helpers act on; open replaces it, and the HTTP error test also assigns it
     * directly.
     */
    private Activity a;
    /**
     * Result list of a, found by the same id on all three screens, so rows(list) works whichever
     * screen is open.
     */
    private RecyclerView list;

    /**
     * Stores the district before the activity is built, because the screens read it during setup
     * (the geocode test shows this), then runs the whole lifecycle and waits until the list shows
     * exactly rows rows.
     */
    private void open(Class<? extends Activity> screen, Intent it, int rows) {
        Remember.putString("city_name", "雁塔区");
        a = Robolectric.buildActivity(screen, it).setup().get();
        list = a.findViewById(R.id.mEasyRecylerView);
        waitFor(() -> rows(list) == rows);
    }

    /**
     * Category list for 雁塔区 (citycode 610113); its first page has 10 rows, and loadMore later
     * takes it to 12.
     */
    private void list() {
        open(ServiceListActivity.class, new Intent().putExtra("id", entries()).putExtra("citycode", "610113").putExtra("title", "劳动纠纷"), 10);
    }

    /**
     * Sets the keyword and sends IME_ACTION_SEARCH, the same path as the keyboard's search key; it
     * does not wait, so callers wait for the row count they expect.
     */
    private void search(String keyword) {
        ((EditText) a.findViewById(R.id.ed_search)).setText(keyword);
        ((EditText) a.findViewById(R.id.ed_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private void price(String low, String high) {
        // The panel is opened only when not already visible, so a second call after a refused
        // range does not toggle it shut.
        if (a.findViewById(R.id.pop).getVisibility() != View.VISIBLE) click(a, R.id.ll_price);
        ((EditText) a.findViewById(R.id.tv_price_low)).setText(low);
        ((EditText) a.findViewById(R.id.tv_price_high)).setText(high);
        // The range is checked here: a high price not greater than the low one, as 5000 to 100 or
        // 2000 to 2000, is refused with a toast, while 1000 to 4000 reloads the list.
        a.findViewById(R.id.tv_ok).performClick();
    }

    /**
     * Picks the province in the first area list and the district in the third; each list fills
     * asynchronously, so the tap waits until the name appears.
     */
    private void area(String province, String district) {
        click(a, R.id.ll_address);
        waitFor(() -> find(a.findViewById(R.id.mEasyRecylerView1), province) != null);
        tap(a.findViewById(R.id.mEasyRecylerView1), province);
        waitFor(() -> find(a.findViewById(R.id.mEasyRecylerView3), district) != null);
        tap(a.findViewById(R.id.mEasyRecylerView3), district);
    }

    @Test
    public void browseLoadMoreAndOpen() {
        // The first page holds 10 rows; loading more brings 12, and row 12 opens its details.
        list();
        assertEquals("关注", text(a, R.id.btn_guanzhu));
        // The condition line shows the stored district, since no area was picked yet.
        assertTrue(text(a, R.id.tv_tiaojian).contains("雁塔区"));
        loadMore(list, 12);
        tap(list, "劳动纠纷代理12");
        next(ServiceDetailsActivity.class);
        first(a.findViewById(R.id.mRollPagerView), ImageView.class).performClick();
        next(AdDetailsActivity.class);
        // Nobody is logged in here, so following the category leads to the login screen.
        click(a, R.id.btn_guanzhu);
        next(LoginOrRegistActivity.class);
        click(a, R.id.ll_search);
        // The search button passes the category title on to ServiceListSearchActivity.
        assertEquals("劳动纠纷", next(ServiceListSearchActivity.class).getStringExtra("title"));
    }

    @Test
    public void filterByPriceFieldsAndArea() {
        list();
        // 5000 to 100 is refused; the next call reuses the still open panel.
        price("5000", "100");
        assertEquals("最高价格需大于最低价格", ShadowToast.getTextOfLatestToast());
        price("1000", "4000");
        // The range 1000 to 4000 keeps 4 of the 10 rows.
        waitFor(() -> rows(list) == 4);
        assertEquals("1000~4000", text(a, R.id.tv_price));
        click(a, R.id.ll_fenlei);
        tap(a.findViewById(R.id.shaixuanEasyRecylerView), "企业");
        click(a, R.id.tvpop_ok);
        // The field option 企业 narrows the 4 priced rows to 2, one of them 劳动纠纷代理4.
        waitFor(() -> rows(list) == 2 && find(list, "劳动纠纷代理4") != null);

        click(a, R.id.ll_price);
        // Cancel clears the price range, so the Beijing result below is not narrowed by price.
        a.findViewById(R.id.tv_cancle).performClick();
        area("北京市", "朝阳区");
        // With 企业 still selected, 朝阳区 has no matching entry and the empty row shows.
        waitFor(() -> find(list, "暂无相关信息") != null);
        assertEquals("朝阳区", text(a, R.id.tv_address));
        click(a, R.id.ll_fenlei);
        // Cancel in the field panel drops the field choice; confirming reloads and leaves the
        // single Beijing entry.
        click(a, R.id.tvpop_cancle);
        click(a, R.id.tvpop_ok);
        waitFor(() -> rows(list) == 1 && find(list, "北京劳动仲裁代理") != null);
    }

    @Test
    public void withoutCitycodeTheStoredDistrictIsGeocoded() {
        Remember.putString("city_name", "朝阳区");
        // With no citycode extra, the stored 朝阳区 is geocoded and its entries are listed.
        Activity l = Robolectric.buildActivity(ServiceListActivity.class, new Intent().putExtra("id", entries())).setup().get();
        waitFor(() -> find(l.findViewById(R.id.mEasyRecylerView), "北京劳动仲裁代理") != null);
        assertEquals("朝阳区", text(l, R.id.tv_address));
    }

    @Test
    public void followUnfollowReloadAndPublish() {
        list();
        TestBackend.login("13900000104");
        TextView follow = a.findViewById(R.id.btn_guanzhu);
        follow.performClick();
        // Following succeeds once logged in, and the list reloads its first page of 10 rows.
        waitFor(() -> "已关注".equals(follow.getText().toString()) && rows(list) == 10);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        follow.performClick();
        // Unfollowing asks for confirmation first, so the click alone changes nothing.
        confirm();
        waitFor(() -> "关注".equals(follow.getText().toString()));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        EventBus.getDefault().post(new UpGEventMsg());
        // Checked before any idle: posting UpGEventMsg empties the list at once, and the reload
        // comes afterwards.
        assertEquals(0, rows(list));
        waitFor(() -> rows(list) == 10);

        click(a, R.id.iv_fabu);
        // The publish button opens the menu with the demand and provider choices.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_Fabu).getVisibility());
        a.findViewById(R.id.tv_xufang_fabu).performClick();
        // The demand screen gets the list's citycode.
        assertEquals("610113", next(DemandActivity.class).getStringExtra("citycode"));
        a.findViewById(R.id.tv_gongfang_fabu).performClick();
        // Before the backend reply for passport/free is replaced, the provider choice leads to
        // JurisdictionReleaseActivity; after put it leads to ProvideReleaseActivity.
        next(JurisdictionReleaseActivity.class);
        put("passport/free");
        a.findViewById(R.id.tv_gongfang_fabu).performClick();
        next(ProvideReleaseActivity.class);
    }

    @Test
    public void categorySearchInTheAreaOfTheList() {
        // sort is reused both as the category id and to fetch its filter fields for the list
        // extra.
        String sort = entries();
        Intent it = new Intent().putExtra("id", sort).putExtra("title", "劳动纠纷").putExtra("citycode", "110105")
                .putExtra("cityname", "朝阳区").putExtra("list", (Serializable) fields(sort));
        // the list was filtered to 朝阳区: the search shows and searches that area
        open(ServiceListSearchActivity.class, it, 1);
        // The address label shows the passed area name, not the stored district.
        assertEquals("朝阳区", text(a, R.id.tv_address));

        // Same intent, now for 雁塔区 with no filter fields, which gives the full first page of 10.
        it.putExtra("citycode", "610113").putExtra("cityname", "雁塔区").putExtra("list", new ArrayList<>());
        open(ServiceListSearchActivity.class, it, 10);
        // A keyword contained in several titles: four rows match it.
        search("劳动纠纷代理1");
        waitFor(() -> rows(list) == 4);
        tap(list, "劳动纠纷代理11");
        next(ServiceDetailsActivity.class);
        // Following from the search screen while logged out leads to login; after logging in the
        // same click succeeds.
        click(a, R.id.btn_guanzhu);
        next(LoginOrRegistActivity.class);
        TestBackend.login("13900000105");
        click(a, R.id.btn_guanzhu);
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    private void global() {
        // Called only for its effect; its return value is not needed because the search opens with
        // category id "0".
        entries();
        // the first search has the empty keyword of the home screen: everything in the area
        open(SearchActivity.class, new Intent().putExtra("cityid", "610113").putExtra("id", "0").putExtra("title", ""), 10);
    }

    @Test
    public void advancedTabFirstShowsThePanel() {
        global();
        // The advanced tab shows the panel straight away and fills it with the 全部 option
        // afterwards.
        click(a, R.id.ll_gaoji);
        assertEquals(View.VISIBLE, a.findViewById(R.id.pop).getVisibility());
        waitFor(() -> find(a.findViewById(R.id.ll_addlayout), "全部") != null);
    }

    @Test
    public void globalSearchWithKeywordPriceCategoryAndArea() {
        global();
        // Same keyword as in the category search, with the same four rows.
        search("劳动纠纷代理1");
        waitFor(() -> rows(list) == 4);
        search("劳动纠纷代理");
        waitFor(() -> rows(list) == 10);
        // Equal bounds are refused too: the high price must be strictly greater.
        price("2000", "2000");
        assertEquals("最高价格需大于最低价格", ShadowToast.getTextOfLatestToast());
        // The range 1000 to 2000 keeps 2 of the 10 rows.
        price("1000", "2000");
        waitFor(() -> rows(list) == 2);
        click(a, R.id.ll_fenlei);
        waitFor(() -> find(a.findViewById(R.id.ll_addlayout), "物流运输") != null);
        // 物流运输 has no entry in the range, so the empty row shows.
        tap(a.findViewById(R.id.ll_addlayout), "物流运输");
        waitFor(() -> find(list, "暂无相关信息") != null);
        click(a, R.id.ll_fenlei);
        // Switching to 企业服务 brings the 2 rows back and updates the category label.
        tap(a.findViewById(R.id.ll_addlayout), "企业服务");
        waitFor(() -> rows(list) == 2);
        assertEquals("企业服务", text(a, R.id.tv_fenlei));
        area("北京市", "朝阳区");
        waitFor(() -> find(list, "暂无相关信息") != null);
        search("仲裁");
        settle(1000); // the list is empty already: let the reply come before the next request
        // The 仲裁 search in 朝阳区 with the price range still set stays empty.
        assertEquals(0, rows(list));
        click(a, R.id.ll_price);
        a.findViewById(R.id.tv_cancle).performClick();
        // Cancelling the price range leaves the keyword and area, which match only the Beijing
        // entry.
        waitFor(() -> rows(list) == 1 && find(list, "北京劳动仲裁代理") != null);
    }

    /** Picks the first-level area province, which has no cities, and waits for its empty list. */
    private void pickWhole(String province) {
        click(a, R.id.ll_address);
        tap(a.findViewById(R.id.mEasyRecylerView1), province);
        // A province without cities becomes the picked area at once, with no second list to tap.
        assertEquals(province, text(a, R.id.tv_address));
        waitFor(() -> find(list, "暂无相关信息") != null);
    }

    @Test
    public void aFirstLevelAreaWithoutCitiesIsPickedAsItStands() {
        // Appends a province 台湾省 with an empty city array to the area reply returned by put, then
        // stores the whole reply under that Remember key before any screen opens.
        JsonObject cities = put("index/area"), tw = new JsonObject();
        tw.addProperty("name", "台湾省");
        tw.addProperty("adcode", "710000");
        tw.add("city", new JsonArray());
        cities.getAsJsonObject("data").getAsJsonArray("area").get(0).getAsJsonObject().getAsJsonArray("province").add(tw);
        Remember.putString("citylist0***0", cities.toString());
        // The same province is checked on all three screens: the category list, the global search
        // and the category search.
        list();
        pickWhole("台湾省");
        global();
        pickWhole("台湾省");
        open(ServiceListSearchActivity.class, new Intent().putExtra("id", entries()).putExtra("title", "劳动纠纷")
                .putExtra("citycode", "610113").putExtra("cityname", "雁塔区").putExtra("list", new ArrayList<>()), 10);
        pickWhole("台湾省");
    }

    @Test
    public void withoutAStoredDistrictTheListsStillLoad() {
        String sort = entries();
        // an empty district name fails to geocode: the area passed in, or the default one, is listed
        Remember.putString("city_name", "");
        // SearchActivity uses its cityid extra.
        Activity s = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("cityid", "610113").putExtra("id", "0").putExtra("title", "")).setup().get();
        waitFor(() -> rows(s.findViewById(R.id.mEasyRecylerView)) == 10);
        // With neither a citycode nor a district, the list screen falls back to its default area.
        Activity l = Robolectric.buildActivity(ServiceListActivity.class, new Intent().putExtra("id", sort).putExtra("title", "劳动纠纷")).setup().get();
        waitFor(() -> rows(l.findViewById(R.id.mEasyRecylerView)) == 10);
        // Empty citycode and cityname extras take the same fallback on the category search.
        Activity ls = Robolectric.buildActivity(ServiceListSearchActivity.class, new Intent().putExtra("id", sort).putExtra("title", "劳动纠纷")
                .putExtra("citycode", "").putExtra("cityname", "").putExtra("list", new ArrayList<>())).setup().get();
        waitFor(() -> rows(ls.findViewById(R.id.mEasyRecylerView)) == 10);
    }

    @Test
    public void leavingTheSearchScreensBeforeTheirFirstPage() {
        Intent it = new Intent().putExtra("id", entries()).putExtra("title", "劳动纠纷").putExtra("citycode", "610113")
                .putExtra("cityname", "雁塔区").putExtra("list", new ArrayList<>());
        // no idle in between: the reply (or, without a passed area, the geocode) comes after the screen is gone
        Robolectric.buildActivity(ServiceListSearchActivity.class, it).create().start().resume().pause().stop().destroy();
        // Without an area the screen geocodes first, so the geocode reply is the one that arrives
        // late.
        it.putExtra("citycode", "").putExtra("cityname", "");
        Robolectric.buildActivity(ServiceListSearchActivity.class, it).create().start().resume().pause().stop().destroy();
        Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("cityid", "610113").putExtra("id", "0").putExtra("title", ""))
                .create().start().resume().pause().stop().destroy();
        // Lets the late replies arrive after all three screens are gone; the test passes if none
        // of them throws.
        settle(1000);
    }

    @Test
    public void cancelInThePricePanelDropsThePassedPriceLabel() {
        // The passed price label 1-4千 filters the first page to 4 rows.
        open(ServiceListActivity.class, new Intent().putExtra("id", entries()).putExtra("citycode", "610113").putExtra("title", "劳动纠纷")
                .putExtra("price", "1-4千"), 4);
        click(a, R.id.ll_price);
        a.findViewById(R.id.tv_cancle).performClick();
        waitFor(() -> rows(list) == 10);
        // Cancel drops both the filter and the passed label, which goes back to 价格 with all 10
        // rows.
        assertEquals("价格", text(a, R.id.tv_price));
    }

    @Test
    public void aFilterGridKeepsItsHeightWhenItsRowIsBoundAgain() {
        // A filter field with four options, enough to fill more than one grid row.
        JurisdictionReleaseResult.DataBean.FieldsBean size = new Gson().fromJson(
                "{\"name\":\"规模\",\"option\":[{\"name\":\"1人\"},{\"name\":\"2人\"},{\"name\":\"3人\"},{\"name\":\"4人\"}]}",
                JurisdictionReleaseResult.DataBean.FieldsBean.class);
        open(ServiceListSearchActivity.class, new Intent().putExtra("id", entries()).putExtra("title", "劳动纠纷").putExtra("citycode", "610113")
                .putExtra("cityname", "雁塔区").putExtra("list", new ArrayList<>(List.of(size))), 10);
        // The row is created and bound by hand rather than through layout, so the test controls
        // how many times it is bound.
        RecyclerView.Adapter fields = ((RecyclerView) a.findViewById(R.id.shaixuanEasyRecylerView)).getAdapter();
        RecyclerView.ViewHolder row = fields.onCreateViewHolder(new LinearLayout(a), 0);
        fields.onBindViewHolder(row, 0);
        // Height of the option grid after the first bind.
        int height = row.itemView.findViewById(R.id.mEasyRecylerView).getLayoutParams().height;
        fields.onBindViewHolder(row, 0);
        // A second bind of the same row must give the same height; a height added on each bind
        // would fail here.
        assertEquals(height, row.itemView.findViewById(R.id.mEasyRecylerView).getLayoutParams().height);
    }

    @Test
    public void aRecycledRowWithoutImagesShowsNoPicture() {
        // An entry whose images array is empty.
        String entry = "{\"id\":\"1\",\"title\":\"无图\",\"info\":\"\",\"price\":\"\",\"unit\":\"\",\"images\":[]}";
        // Any activity can host the adapters, since they are built directly and no screen is
        // opened.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceListAdapter rows = new ServiceListAdapter(host);
        rows.addData(List.of(new Gson().fromJson(entry, ServiceListResult.DataBean.ListBean.class)));
        SearchAdapter found = new SearchAdapter(host);
        found.addData(List.of(new Gson().fromJson(entry, SearchResult.DataBean.ListBean.class)));
        // Both adapters are checked the same way: a fresh row with a picture already set, as when
        // a row is reused.
        for (RecyclerView.Adapter adapter : List.<RecyclerView.Adapter>of(rows, found)) {
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new LinearLayout(host), 0);
            ImageView picture = row.itemView.findViewById(R.id.iv_content);
            picture.setImageDrawable(new ColorDrawable(Color.BLUE)); // the picture of the entry it showed before
            adapter.onBindViewHolder(row, 0);
            // Binding the entry without images must clear the earlier picture, not leave it
            // showing.
            assertNull(picture.getDrawable());
        }
    }

    /** Taps v and waits for the toast text. */
    private void toast(View v, String text) {
        // Reset first so that an earlier toast with the same text cannot satisfy the wait.
        ShadowToast.reset();
        tap(v);
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void noLoading() {
        // Assumes some dialog has been shown; it must be dismissed, and the screen must not be
        // finishing after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
    }

    /** Under an HTTP error (no body) each request of the three screens fails without a crash or a
     * loading dialog left open, and a failed load-more is asked for again. */
    @Test
    public void httpErrorsLeaveTheScreensUsable() {
        open(ServiceListSearchActivity.class, new Intent().putExtra("id", entries()).putExtra("title", "劳动纠纷")
                .putExtra("citycode", "610113").putExtra("cityname", "雁塔区").putExtra("list", new ArrayList<>()), 10);
        // Logged in, so the follow click below reaches the network and fails there.
        loginAs("13900000107");
        // From here every request of the screen gets an HTTP error with no body.
        TestBackend.httpError();
        // Scrolls to the last row and reports the scroll as stopped, which is how a load-more is
        // triggered; the load-more then fails.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        settle(1000);
        noLoading();
        // A failed follow shows the general network toast, while the area request shows the HTTP
        // status.
        toast(a.findViewById(R.id.btn_guanzhu), "网络连接失败");
        toast(a.findViewById(R.id.ll_address), "HTTP 404");
        // With the backend serving again, loadMore reaches 12 rows, so the failed page is asked
        // for again and not skipped.
        TestBackend.server();
        loadMore(list, 12);

        // these two screens keep the backend address they were opened with
        TestBackend.httpError();
        a = Robolectric.buildActivity(ServiceListActivity.class, new Intent().putExtra("id", entries()).putExtra("citycode", "610113")
                .putExtra("title", "劳动纠纷")).setup().get();
        // The first page fails here, and the loading dialog must still be closed.
        settle(1000);
        noLoading();
        toast(a.findViewById(R.id.ll_address), "HTTP 404");
        // Publishing under the error must not crash; settle gives the request time to fail.
        a.findViewById(R.id.tv_gongfang_fabu).performClick();
        settle(500);
        a = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("cityid", "610113").putExtra("id", "0").putExtra("title", ""))
                .setup().get();
        settle(1000);
        noLoading();
        // On SearchActivity the category request shows the network toast and the area request the
        // HTTP status.
        toast(a.findViewById(R.id.ll_fenlei), "网络连接失败");
        toast(a.findViewById(R.id.ll_address), "HTTP 404");
    }
}
