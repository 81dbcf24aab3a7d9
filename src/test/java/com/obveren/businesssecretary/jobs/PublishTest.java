/*
 * Robolectric tests that drive the publishing screens end to end against the statically imported
 * TestBackend helpers. Each test logs in where needed, builds activities from parcelled intents,
 * taps views, and passes results between screens by hand: one activity's result intent is fed into
 * another's receiveResult. Backend state carries across screens within a test. A trial claimed on
 * JurisdictionReleaseActivity lets the publish screens submit, and what they submit is read back
 * through data, first or put. The private helpers lay out RecyclerViews so rows exist, fill form
 * rows, and stand in for the external photo picker.
 */
package com.obveren.businesssecretary.jobs;

import static com.obveren.businesssecretary.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.TestBackend;
import com.obveren.businesssecretary.views.activitys.home.*;
import com.obveren.businesssecretary.views.activitys.me.MaintainPayActivity;
import com.obveren.myutils.tool.FileUtil;
import com.tumblr.remember.Remember;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** Publishing needs and supply entries, the trial, and the pickers they use. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    /** Static state a former test's screens leave: the app-wide dialog and ButterKnife's click debounce. */
    @Before
    public void reset() {
        // Runs before every test. Later, pictureScreenRecoversFromAFailedDownloadOrUpload calls
        // server() again after offline() and then gets a server reply rather than 网络连接失败.
        TestBackend.server();
    }

    @Test
    public void trialIsClaimedOnceThenRenewalOpens() {
        TestBackend.login("13900000111");
        // claimTrial waits for the screen to finish, so the latest toast is the claim's outcome.
        claimTrial();
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // A second visit must show the trial as used up and no longer clickable, so a trial can be
        // claimed only once per account.
        Activity again = build(JurisdictionReleaseActivity.class, null);
        TextView expired = again.findViewById(R.id.tv_shiyong);
        waitFor(() -> "试用到期".contentEquals(expired.getText()));
        assertFalse(expired.isClickable());
        // With the trial spent, tv_kaitong is the way on, and next() checks that it opens
        // MaintainPayActivity.
        tap(again.findViewById(R.id.tv_kaitong));
        next(MaintainPayActivity.class);
    }

    @Test
    public void needIsPublishedAndOpensItsCondition() {
        member("13900000112");
        Activity d = build(DemandActivity.class, new Intent().putExtra("id", sortId("厂房出租")).putExtra("content", "厂房出租"));
        RecyclerView rv = d.findViewById(R.id.mEasyRecylerView);
        // The 厂房出租 category yields four form rows here; fillFields walks all of them.
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
        located();
        waitFor(() -> "西安市".equals(text(d, R.id.tv_address)));
        // Submitting before any row is filled is refused, and the prompt names the first missing
        // field (请选择面积).
        tap(d.findViewById(R.id.tv_ok));
        assertEquals("请选择面积", ShadowToast.getTextOfLatestToast());
        // Each wheel row takes its first option and the one free-text row takes 6米; the infolist
        // asserted below shows the resulting label:value pairs in row order.
        fillFields(rv, "6米");
        ShadowActivity.IntentForResult city = click(d, R.id.ll_quyu);
        assertEquals(CityIndexActivity.class.getName(), city.intent.getComponent().getClassName());
        // The city picker is not run; its result is handed back with the district name and cityid
        // 610113.
        shadowOf(d).receiveResult(city.intent, Activity.RESULT_OK, new Intent().putExtra("cityname", "雁塔区").putExtra("cityid", "610113"));
        tap(d.findViewById(R.id.tv_ok));
        // A successful submit finishes the screen and opens ServiceListActivity with the picked
        // cityid as citycode, a price range and the conditions.
        waitFor(d::isFinishing);
        Intent list = shadowOf(d).getNextStartedActivity();
        assertEquals(ServiceListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("610113", list.getStringExtra("citycode"));
        assertEquals("0-1万", list.getStringExtra("price"));
        assertEquals(Arrays.asList("面积:500㎡以下", "结构:钢结构", "层高:6米"), list.getSerializableExtra("infolist"));
        // The need is also stored: the first passport/needlist entry has a condition containing
        // the typed row.
        assertTrue(first("passport/needlist", "condition").contains("层高:6米"));
    }

    @Test
    public void supplyIsPublishedWithPicturesAndListed() {
        member("13900000113");
        String sort = sortId("厂房出租");
        Activity a = build(ProvideReleaseActivity.class, new Intent().putExtra("id", sort).putExtra("content", "厂房出租")
                .putExtra("list", (Serializable) fields(sort)));
        RecyclerView rv = a.findViewById(R.id.mEasyRecylerView);
        fillFields(rv, "6米");
        ((EditText) a.findViewById(R.id.ed_title)).setText("雁塔厂房");
        ((EditText) a.findViewById(R.id.ed_brife)).setText("交通便利");
        EditText price = a.findViewById(R.id.tv_price);
        price.setText("12.345");
        // The price field keeps at most two decimals: typing 12.345 leaves 12.34, with the extra
        // digit dropped, not rounded.
        assertEquals("12.34", price.getText().toString());
        ((EditText) a.findViewById(R.id.tv_pricedanwei)).setText("元/㎡");
        tap(a.findViewById(R.id.tv_ok));
        // Validation runs in a fixed order; with title, brief, price and unit set, the first gap
        // reported is the region.
        assertEquals("请选择区域", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult city = click(a, R.id.ll_quyu);
        shadowOf(a).receiveResult(city.intent, Activity.RESULT_OK, new Intent().putExtra("cityname", "雁塔区").putExtra("cityid", "610113"));
        ShadowActivity.IntentForResult site = click(a, R.id.ll_xiangxiaddress);
        // The detailed-address picker receives the district id chosen just before, so the region
        // must be set before the address.
        assertEquals("610113", site.intent.getStringExtra("cityid"));
        shadowOf(a).receiveResult(site.intent, Activity.RESULT_OK, new Intent().putExtra("searchcityname", "陕西历史博物馆").putExtra("cityname", "雁塔区"));
        tap(a.findViewById(R.id.tv_ok));
        assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());

        ShadowActivity.IntentForResult pics = click(a, R.id.ll_addtupian);
        Activity p = build(PictureSelectionActivity.class, pics.intent);
        RecyclerView grid = pickPhotos(p, 2);
        // The grid starts with one tile, the add tile; two picked files bring it to 2 + 1 = 3.
        assertEquals(3, grid.getAdapter().getItemCount());
        tap(p.findViewById(R.id.tv_cancel));
        waitFor(p::isFinishing);
        Intent chosen = shadowOf(p).getResultIntent();
        // tv_cancel returns the selection as a count label plus the picture list under "list",
        // which is then handed back to the publish screen.
        assertEquals("已添加2张", chosen.getStringExtra("name"));
        shadowOf(a).receiveResult(pics.intent, Activity.RESULT_OK, chosen);
        tap(a.findViewById(R.id.tv_ok));
        waitFor(a::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The new entry is listed first in release/providelist for its sort, queried with area
        // 610100 and page 1.
        assertEquals("雁塔厂房", data("release/providelist", "sortid", sort, "area", "610100", "pn", "1")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("title").getAsString());
        // Gson decodes the stored images array to a List so that equals can compare it with the
        // ArrayList extra.
        List<?> images = new Gson().fromJson(data("passport/providelist").getAsJsonArray("list").get(0).getAsJsonObject().get("images"), List.class);
        assertEquals(chosen.getSerializableExtra("list"), images);
        assertEquals(2, images.size());
    }

    @Test
    public void galleryDeletesAPickedPicture() {
        TestBackend.login("13900000114");
        // An empty list starts the grid with only the add tile.
        Activity p = build(PictureSelectionActivity.class, new Intent().putExtra("list", new ArrayList<String>()));
        RecyclerView grid = pickPhotos(p, 2);
        tap(row(grid, 0).findViewById(R.id.iv_image));
        ShadowActivity.IntentForResult open = shadowOf(p).getNextStartedActivityForResult();
        // Tapping the first picked photo opens the gallery with every picked URL; the set check
        // shows the two picks are distinct.
        List<String> shown = new ArrayList<>(open.intent.getStringArrayListExtra("image_urls"));
        assertEquals(2, new HashSet<>(shown).size());
        Activity g = build(PhotosGalleryActivity.class, open.intent);
        // Deletes the photo on show, which is the first one, and confirm() accepts the dialog.
        tap(g.findViewById(R.id.gallery_delete));
        confirm();
        tap(g.findViewById(R.id.gallery_ok));
        List<String> left = shadowOf(g).getResultIntent().getStringArrayListExtra("photos");
        // gallery_ok returns only what is left, here the second URL.
        assertEquals(shown.subList(1, 2), left);
        // The result is parcelled as on a device; after it is applied, the grid holds one photo
        // plus the add tile.
        shadowOf(p).receiveResult(open.intent, shadowOf(g).getResultCode(), parcelled(shadowOf(g).getResultIntent()));
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void editIsPrefilledAndSavedInItsCategory() {
        member("13900000115");
        String sort = sortId("厂房出售");
        // The entry is created on the backend directly; a flag of "0" is the reply the test
        // expects for a saved entry.
        assertEquals("0", put("release/addprovide", "sortid", sort, "title", "旧标题", "area", "610113", "address", "大唐不夜城",
                "info", Arrays.asList("面积:500-1000㎡", "结构:钢结构", "层高:8米"),
                "images", Arrays.asList(TestBackend.server().baseUrl() + "files/sample1.png")).get("flag").getAsString());
        String id = first("passport/providelist", "id");

        Activity a = build(UpProvideReleaseActivity.class, new Intent().putExtra("sortid", sort).putExtra("id", id));
        EditText title = a.findViewById(R.id.ed_title);
        // The edit screen loads the entry by id, so the title shows only once that load completes.
        waitFor(() -> "旧标题".equals(title.getText().toString()));
        RecyclerView rv = a.findViewById(R.id.mEasyRecylerView);
        // The third row shows only the part after the label, 8米 from 层高:8米.
        assertEquals("8米", ((TextView) row(rv, 2).findViewById(R.id.tv_content)).getText().toString());
        ShadowActivity.IntentForResult pics = click(a, R.id.ll_addtupian);
        Activity p = build(PictureSelectionActivity.class, pics.intent);
        RecyclerView grid = p.findViewById(R.id.add_certificate_photos);
        // The picture screen receives the entry's existing image: one photo tile plus the add tile
        // gives 2.
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        title.setText("新标题");
        tap(a.findViewById(R.id.tv_ok));
        waitFor(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = data("release/provideinfo", "id", id).getAsJsonObject("provide");
        assertEquals("新标题", saved.get("title").getAsString());
        // After the save, provideinfo has the new title and an unchanged sortid, so an edit never
        // moves the entry to another category.
        assertEquals(sort, saved.get("sortid").getAsString());
    }

    @Test
    public void cityPickersReturnTheTappedRow() {
        // No login is needed for the city pickers.
        Activity one = build(CityIndexActivity.class, null);
        RecyclerView rv1 = one.findViewById(R.id.rv);
        // More than one row means the list has loaded beyond row 0, the current-city row used at
        // the end of this test.
        waitFor(() -> rv1.getAdapter().getItemCount() > 1);
        clickText(rv1, "陕西省");
        ShadowActivity.IntentForResult toTwo = shadowOf(one).getNextStartedActivityForResult();
        Activity two = build(CityIndexTwoActivity.class, toTwo.intent);
        clickText(two.findViewById(R.id.rv), "西安市");
        ShadowActivity.IntentForResult toThree = shadowOf(two).getNextStartedActivityForResult();
        // The second level opens the third with the tapped city as titleName.
        assertEquals("西安市", toThree.intent.getStringExtra("titleName"));
        Activity three = build(CityIndexThreeActivity.class, toThree.intent);
        RecyclerView rv3 = three.findViewById(R.id.rv);
        // The district list's rows are TextViews themselves; the last row is picked so the test
        // does not depend on the list's contents.
        TextView last = (TextView) row(rv3, rv3.getAdapter().getItemCount() - 1);
        String name = last.getText().toString();
        tap(last);
        Intent picked = shadowOf(three).getResultIntent();
        assertEquals(name, picked.getStringExtra("cityname"));
        // Each level passes its child's result up unchanged, so the first level ends with the
        // district's cityid and name.
        shadowOf(two).receiveResult(toThree.intent, Activity.RESULT_OK, picked);
        shadowOf(one).receiveResult(toTwo.intent, Activity.RESULT_OK, shadowOf(two).getResultIntent());
        assertEquals(picked.getStringExtra("cityid"), shadowOf(one).getResultIntent().getStringExtra("cityid"));
        assertEquals(name, shadowOf(one).getResultIntent().getStringExtra("cityname"));

        Activity again = build(CityIndexTwoActivity.class, toTwo.intent);
        EditText seach = again.findViewById(R.id.seach);
        seach.setText("咸阳");
        // The search action fills a ListView that has the id mEasyRecylerView; the first hit for
        // 咸阳 returns cityid 610400.
        seach.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf((ListView) again.findViewById(R.id.mEasyRecylerView)).performItemClick(0);
        assertEquals("610400", shadowOf(again).getResultIntent().getStringExtra("cityid"));

        Activity here = build(CityIndexActivity.class, null);
        RecyclerView rv = here.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() > 1);
        // Lays out the list before located() so that row 0 exists when the location arrives; a
        // second layout reads its updated text.
        row(rv, 0);
        located();
        assertEquals("雁塔区", ((TextView) row(rv, 0).findViewById(R.id.tv_DQ_city)).getText().toString());
        tap(row(rv, 0).findViewById(R.id.ll_current_city));
        // Tapping the current-city row returns the located district's id.
        assertEquals("610113", shadowOf(here).getResultIntent().getStringExtra("cityid"));
    }

    @Test
    public void addressPickerReturnsTheLocatedAddressOrAPoi() {
        // cityname is empty and the district travels as titlename and city.
        Intent in = new Intent().putExtra("titlename", "雁塔区").putExtra("cityname", "").putExtra("city", "雁塔区")
                .putExtra("cityid", "610113");
        Activity here = build(SearchGaodeSiteActivity.class, in);
        TextView address = here.findViewById(R.id.tv_address);
        located();
        waitFor(() -> address.getText().length() > 0);
        // Tapping the located address returns it whole, with its citycode and latitude.
        tap(address);
        assertEquals("西安市雁塔区长安中路赛格国际购物中心", shadowOf(here).getResultIntent().getStringExtra("searchcityname"));
        assertEquals("610113", shadowOf(here).getResultIntent().getStringExtra("citycode"));
        assertEquals("34.214113", shadowOf(here).getResultIntent().getStringExtra("Latitude")); // the fix's

        Activity search = build(SearchGaodeSiteActivity.class, in);
        located();
        waitFor(() -> ((TextView) search.findViewById(R.id.tv_address)).getText().length() > 0);
        EditText box = search.findViewById(R.id.et_search);
        box.setText("博物馆");
        // The search runs on the IME search action, not on each keystroke.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rv = search.findViewById(R.id.EasyRecyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 3); // the list's refresh header, one place, its footer
        // Row 1 is the single place, between the header and the footer.
        tap(row(rv, 1).findViewById(R.id.ll_item));
        Intent picked = shadowOf(search).getResultIntent();
        assertEquals("陕西历史博物馆", picked.getStringExtra("searchcityname"));
        // A picked place returns its own name with the district name given in the intent.
        assertEquals("雁塔区", picked.getStringExtra("cityname"));
    }

    @Test
    public void pickersEndTheirLoadingWhenTheListFailsAndStopLocatingWhenClosed() {
        System.setProperty("amap.location.adcode", "999999"); // no fix: each attempt toasts 定位失败
        // Every HTTP call fails from here on, so each picker's list load fails.
        httpError();
        try {
            for (Class<? extends Activity> c : Arrays.asList(CityIndexActivity.class, CityIndexActivityg.class)) {
                ActivityController<? extends Activity> picker = Robolectric.buildActivity(c).setup();
                // The loading dialog must close even though the list failed.
                waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
                located();
                assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
                // After destroy, another located() must toast nothing: a closed screen no longer
                // receives location results.
                picker.pause().stop().destroy();
                // Clears the toast so that null below can only reflect the later call.
                ShadowToast.reset();
                located();
                assertNull(ShadowToast.getTextOfLatestToast());
            }
        } finally {
            // Cleared in finally so later tests get a normal location even if an assertion fails.
            System.clearProperty("amap.location.adcode");
        }
        // re-locating before the first fix, then leaving, leaves no client reporting
        Intent in = new Intent().putExtra("titlename", "雁塔区").putExtra("cityname", "").putExtra("cityid", "610113");
        ActivityController<SearchGaodeSiteActivity> site = Robolectric.buildActivity(SearchGaodeSiteActivity.class, in).setup();
        // Restarts locating before the first location arrives, then destroys the screen.
        tap(site.get().findViewById(R.id.tv_newdingwei));
        site.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // After idling 10 s, no task is left scheduled on the main looper, so neither location
        // request keeps running.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void preReleaseChoicesAndDisplayType() {
        Activity pre = build(PreReleaseActivity.class, null);
        int[] ids = {R.id.ll_accurate_publish, R.id.ll_need_publish, R.id.ll_provide_publish};
        String[] modes = {"intent_guanggao", "intent_xufang", "intent_gongfang"};
        for (int i = 0; i < ids.length; i++) {
            tap(pre.findViewById(ids[i]));
            // ids and modes are parallel arrays; each entry opens ClassOneActivity with its own
            // intent_release mode.
            assertEquals(modes[i], next(ClassOneActivity.class).getStringExtra("intent_release"));
        }
        Activity type = build(LaunchClassificationActivity.class, null);
        tap(type.findViewById(R.id.ll_type2));
        // The classification screen returns the picked type as a number and a label.
        assertEquals("2", shadowOf(type).getResultIntent().getStringExtra("typeint"));
        assertEquals("类型二", shadowOf(type).getResultIntent().getStringExtra("type"));
    }

    // ---- helpers ----

    private static <T extends Activity> T build(Class<T> c, Intent in) {
        // A null intent becomes an empty one. Otherwise the extras are copied through a Parcel, so
        // a value that does not survive parcelling fails here as it would on a device.
        Intent intent = in == null ? new Intent() : parcelled(in);
        intent.setClass(RuntimeEnvironment.getApplication(), c);
        // setup() runs create, start and resume, so views and listeners exist when the test
        // continues.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** A copy through a Parcel, as extras travel between screens on a device. */
    private static Intent parcelled(Intent in) {
        Parcel parcel = Parcel.obtain();
        in.writeToParcel(parcel, 0);
        // Rewinds to the start; the read would begin at the end of the written data otherwise.
        parcel.setDataPosition(0);
        Intent out = Intent.CREATOR.createFromParcel(parcel);
        // Returns the Parcel to its pool once the copy is read.
        parcel.recycle();
        return out;
    }

    /** Claims the three-day trial on JurisdictionReleaseActivity (the path that gives role "1"). */
    private static void claimTrial() {
        Activity j = build(JurisdictionReleaseActivity.class, null);
        TextView shiyong = j.findViewById(R.id.tv_shiyong);
        // The listener on tv_shiyong is attached only once the screen has loaded the trial state,
        // so a tap before that would do nothing.
        waitFor(shiyong::hasOnClickListeners);
        tap(shiyong);
        waitFor(j::isFinishing);
    }

    /**
     * Logs in and claims the trial, so a test can publish without going through the pay screen.
     */
    private static void member(String phone) {
        TestBackend.login(phone);
        claimTrial();
    }

    /** Fills the form rows: option rows take the wheel's first option, the typed row takes text. */
    private static void fillFields(RecyclerView rv, String typed) {
        // The RecyclerView's context is the hosting activity, where the shared input panel and its
        // buttons live.
        Activity a = (Activity) rv.getContext();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            tap(row(rv, i));
            // A visible ll_pop means the tapped row asks for free text; otherwise a wheel popup
            // opened and its finish button takes the first option.
            if (a.findViewById(R.id.ll_pop).getVisibility() == View.VISIBLE) {
                ((EditText) a.findViewById(R.id.ed_input)).setText(typed);
                tap(a.findViewById(R.id.btn_ok));
            } else {
                tap(popup().getContentView().findViewById(R.id.user_info_select_finish));
            }
        }
    }

    private static ShadowActivity.IntentForResult click(Activity a, int id) {
        tap(a.findViewById(id));
        // Returns what the tapped view launched for a result, so callers can check it and answer
        // it with receiveResult.
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /** Picks n new PNG files through the photo picker and returns the grid once they show. */
    private static RecyclerView pickPhotos(Activity p, int n) {
        RecyclerView grid = p.findViewById(R.id.add_certificate_photos);
        // The last tile is the add tile, and tapping it launches the external photo picker.
        tap(row(grid, grid.getAdapter().getItemCount() - 1).findViewById(R.id.iv_image));
        ShadowActivity.IntentForResult picker = shadowOf(p).getNextStartedActivityForResult();
        assertEquals("me.iwf.photopicker.PhotoPickerActivity", picker.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // png() supplies a file path for each pick, so the screen works on real files.
            paths.add(png("pick" + i + ".png"));
        }
        int before = grid.getAdapter().getItemCount();
        // The picker's result is simulated with its SELECTED_PHOTOS list of paths.
        shadowOf(p).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
        // The count taken before the result makes the wait exact: n new tiles, no more.
        waitFor(() -> grid.getAdapter().getItemCount() == before + n);
        return grid;
    }

    private static View row(RecyclerView rv, int i) {
        // A fixed 1080 by 6000 layout binds every row of these short lists.
        // findViewHolderForAdapterPosition returns null for an unbound row, and the next call then
        // throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static void clickText(RecyclerView rv, String text) {
        // Lays out the list first so the rows exist before the tap by text.
        row(rv, 0);
        tap(rv, text);
    }

    @Test
    public void editLoadsAndResavesAValueWithColonsWhole() {
        member("13900000116");
        String sort = sortId("厂房出售");
        put("release/addprovide", "sortid", sort, "title", "看房", "area", "610113", "address", "大唐不夜城",
                "info", Arrays.asList("面积:500-1000㎡", "结构:钢结构", "层高:8米 看房10:30"),
                "images", Arrays.asList(TestBackend.server().baseUrl() + "files/sample1.png"));
        String id = first("passport/providelist", "id");
        Activity a = build(UpProvideReleaseActivity.class, new Intent().putExtra("sortid", sort).putExtra("id", id));
        waitFor(() -> "看房".equals(text(a, R.id.ed_title)));
        // A value that has its own colon stays whole: everything after the first colon, 8米
        // 看房10:30, is shown.
        assertEquals("8米 看房10:30", ((TextView) row(a.findViewById(R.id.mEasyRecylerView), 2).findViewById(R.id.tv_content)).getText().toString());
        tap(a.findViewById(R.id.tv_ok));
        waitFor(a::isFinishing);
        // Saving unchanged writes the same text back, colon and all, as the third info_arr entry.
        assertEquals("层高:8米 看房10:30", data("release/provideinfo", "id", id).getAsJsonObject("provide").getAsJsonArray("info_arr").get(2).getAsString());
    }

    @Test
    public void aTapOnTheGalleryPhotoKeepsTheDeletion() {
        String base = TestBackend.server().baseUrl();
        ArrayList<String> shown = new ArrayList<>(Arrays.asList(base + "files/sample1.png", base + "files/sample2.png"));
        // Two photos and an empty "select" extra open the gallery directly.
        Activity g = build(PhotosGalleryActivity.class, new Intent().putStringArrayListExtra("image_urls", shown).putExtra("select", ""));
        tap(g.findViewById(R.id.gallery_delete));
        confirm();
        View root = g.getWindow().getDecorView();
        ViewGroup pager = g.findViewById(R.id.photos_viewPage);
        // Lays out again on each check until the pager holds only the remaining page and its image
        // has loaded.
        waitFor(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return pager.getChildCount() == 1 && ((ImageView) pager.getChildAt(0)).getDrawable() != null;
        });
        View photo = pager.getChildAt(0);
        // A down and an up at the same point, 50 ms apart, make a single tap in the middle of the
        // photo.
        long t = SystemClock.uptimeMillis();
        float x = photo.getWidth() / 2f, y = photo.getHeight() / 2f;
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the tap handling that is posted for later, within 500 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(g.isFinishing());
        // The tap ends the gallery and keeps the deletion: only the second URL is returned.
        assertEquals(shown.subList(1, 2), shadowOf(g).getResultIntent().getStringArrayListExtra("photos"));
    }

    @Test
    public void aFailedGallerySaveIsNotReportedAsSaved() {
        Activity g = build(PhotosGalleryActivity.class, new Intent().putStringArrayListExtra("image_urls", new ArrayList<>(Arrays.asList(TestBackend.server().baseUrl() + "files/sample1.png"))));
        String folder = FileUtil.projectPath;
        // Points the save folder below a path that png() supplies, so the folder cannot be created
        // there.
        FileUtil.projectPath = png("blocked.png") + "/sub/";
        try {
            tap(g.findViewById(R.id.photos_page));
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            // The failure must be reported as 保存失败, never as a success.
            assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restored in finally because projectPath is static and shared with later tests.
            FileUtil.projectPath = folder;
        }
    }

    @Test
    public void publishScreensStayUpOnHttpErrors() {
        member("13900000117");
        String sort = sortId("厂房出租");
        Activity p = build(PictureSelectionActivity.class, new Intent().putExtra("list", new ArrayList<String>()));
        // One photo is picked while the backend still works, so the later upload is the request
        // that fails.
        pickPhotos(p, 1);
        TestBackend.httpError();

        build(PreReleaseActivity.class, null);
        // With HTTP failing, PreReleaseActivity reports the failed user lookup as a toast.
        waitFor(() -> "该用户不存在或已被禁言".equals(ShadowToast.getTextOfLatestToast()));

        ShadowToast.reset();
        Activity d = build(DemandActivity.class, new Intent().putExtra("id", sort).putExtra("content", "厂房出租"));
        // The form must appear and the loading dialog close even though its loads failed.
        waitFor(() -> d.findViewById(R.id.ll_layout).getVisibility() == View.VISIBLE && !loading());
        ShadowActivity.IntentForResult city = click(d, R.id.ll_quyu);
        shadowOf(d).receiveResult(city.intent, Activity.RESULT_OK, new Intent().putExtra("cityname", "雁塔区").putExtra("cityid", "610113"));
        tap(d.findViewById(R.id.tv_ok));
        // A failed submit shows 系统错误, closes the dialog and leaves the screen open with the user's
        // input.
        waitFor(() -> "系统错误".equals(ShadowToast.getTextOfLatestToast()) && !loading());
        assertFalse(d.isFinishing());

        ShadowToast.reset();
        // Loading entry "1" fails, but the screen still takes new input and a hand-supplied
        // picture result.
        Activity up = build(UpProvideReleaseActivity.class, new Intent().putExtra("sortid", sort).putExtra("id", "1"));
        waitFor(() -> "系统错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) up.findViewById(R.id.ed_title)).setText("标题");
        ShadowActivity.IntentForResult pics = click(up, R.id.ll_addtupian);
        shadowOf(up).receiveResult(pics.intent, Activity.RESULT_OK, new Intent().putExtra("name", "已添加1张")
                .putExtra("list", new ArrayList<>(Arrays.asList("x.png"))));
        ShadowToast.reset();
        tap(up.findViewById(R.id.tv_ok));
        waitFor(() -> "系统错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(up.isFinishing());

        tap(p.findViewById(R.id.tv_cancel));
        // The failed upload hides load_pop and the picture screen stays open.
        waitFor(() -> p.findViewById(R.id.load_pop).getVisibility() == View.GONE);
        assertFalse(p.isFinishing());
    }

    @Test
    public void pictureScreenRecoversFromAFailedDownloadOrUpload() {
        TestBackend.login("13900000118");
        String base = TestBackend.server().baseUrl();
        Activity p = build(PictureSelectionActivity.class, new Intent().putExtra("list",
                new ArrayList<>(Arrays.asList(base + "files/sample1.png", base + "files/missing.png"))));
        RecyclerView grid = p.findViewById(R.id.add_certificate_photos);
        waitFor(() -> grid.getAdapter().getItemCount() == 2 && !loading());

        // Network failure: the upload ends with load_pop hidden and 网络连接失败, and the screen stays.
        TestBackend.offline();
        tap(p.findViewById(R.id.tv_cancel));
        waitFor(() -> p.findViewById(R.id.load_pop).getVisibility() == View.GONE);
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        assertFalse(p.isFinishing());

        TestBackend.server();
        // With the server back but a rejected token, the screen asks for login and still hides
        // load_pop.
        Remember.putString("token_value", "expired");
        tap(p.findViewById(R.id.tv_cancel));
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, p.findViewById(R.id.load_pop).getVisibility());
    }

    @Test
    public void demandStopsLocatingWhenClosed() {
        System.setProperty("amap.location.adcode", "999999");
        try {
            ActivityController<DemandActivity> c = Robolectric.buildActivity(DemandActivity.class,
                    new Intent().putExtra("id", sortId("厂房出租")).putExtra("content", "厂房出租")).setup();
            located();
            assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
            c.pause().stop().destroy();
            ShadowToast.reset();
            // Two location results after destroy, and neither may toast.
            located();
            located();
            assertEquals(null, ShadowToast.getTextOfLatestToast());
        } finally {
            System.clearProperty("amap.location.adcode");
        }
    }

    private static boolean loading() {
        Dialog d = ShadowDialog.getLatestDialog();
        // False when no dialog has been shown yet, so a screen that never opened one counts as not
        // loading.
        return d != null && d.isShowing();
    }
}
