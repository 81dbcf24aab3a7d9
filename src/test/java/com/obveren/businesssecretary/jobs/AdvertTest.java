/*
 * Robolectric tests that drive the paid-advert screens end to end against the test backend reached
 * through the static TestBackend helpers. Each test logs in, seeds backend state with data()
 * calls, opens screens with open() (which calls server() first), taps views, follows each started
 * intent with next(), and checks toasts, intent extras and what the backend then returns. The
 * Alipay, WeChat and share SDKs are steered through their test hooks, and every hook a test sets
 * is put back before the test ends. Shared static state includes the latest toast, the token kept
 * in Remember, FileUtil.projectPath and the EventBus registration behind the renewed counter, so
 * each test restores what it changes.
 */
package com.obveren.businesssecretary.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.obveren.businesssecretary.TestBackend.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.event.XuFeiMsg;
import com.obveren.businesssecretary.views.activitys.PaymentActivity;
import com.obveren.businesssecretary.views.activitys.home.*;
import com.obveren.businesssecretary.views.activitys.me.*;
import com.obveren.businesssecretary.wxapi.WXPayEntryActivity;
import com.obveren.myutils.tool.FileUtil;
import com.obveren.myutils.tool.mosaic.MosicImgActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tumblr.remember.Remember;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import me.iwf.photopicker.PhotoPickerActivity;

/** Paid adverts (region, payment, compose, edit), the ad centre, the maintenance fee, mosaic. */
@RunWith(RobolectricTestRunner.class)
public class AdvertTest {

    /**
     * Calls server() before building so every screen opened this way talks to the test backend;
     * setup() runs the activity through create, start and resume before it is returned.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        server();
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Throws a NullPointerException if the id is not in the activity's layout, so a missing view
     * fails the test rather than reading as gone.
     */
    private static boolean gone(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.GONE;
    }

    /**
     * Returns the most recently shown alert dialog; the cast fails if the latest dialog is some
     * other kind.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Waits until the latest toast reads exactly this text, then resets the toast shadow so the
     * next call cannot match a stale toast. The match is case-sensitive, so "System Error!" and
     * "System error!" are different messages.
     */
    private static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /**
     * Joins the string extras in key order with single spaces; a missing key appends "null". For
     * example, keys citycode and cityname on the region intent give "610113 雁塔区".
     */
    private static String extras(Intent i, String... keys) {
        StringBuilder b = new StringBuilder();
        for (String k : keys) b.append(b.length() == 0 ? "" : " ").append(i.getStringExtra(k));
        return b.toString();
    }

    /**
     * Depth-first search that adds the root before its children and visits children in index
     * order, so list position 1 is the second matching view in layout order.
     */
    private static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(all(((ViewGroup) root).getChildAt(i), id));
        return found;
    }

    private static JsonObject advert(String id) {
        // Reads the advert's stored fields straight from the backend, bypassing the screens, so
        // tests can check what a save actually wrote.
        return data("release/advertinfo", "id", id).getAsJsonObject("advert");
    }

    /** Buys a slot (paid by the test) and fills it through the backend; returns the advert's id. */
    private static String publish(String sort, String title) {
        // The slot is bought first and marked paid at once, because the backend only accepts
        // addadvert for a paid slot (see the 请先购买广告位 check in the compose test).
        data("release/advertpay", "sortid", sort, "area", "610113", "money", "298", "pay", "3");
        server().markPaid(null);
        String image;
        try {
            // Uploads a real PNG's bytes so the cover and single detail image are backend-issued
            // names; an IOException turns into a test failure.
            image = data("upload/Images", "image", Files.readAllBytes(new File(png("up.png")).toPath())).get("image").getAsString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        data("release/addadvert", "sortid", sort, "title", title, "cover", image, "mode", "1", "type", "1", "content", "内容", "images", List.of(image));
        // Returns the id of the advert list's first entry, which the calling tests treat as the
        // advert just added.
        return first("release/advertlist", "id");
    }

    /** Opens the screen a started, taps there, and hands its result to a. */
    private static void result(Activity a, Class<? extends Activity> cls, int id) {
        // The request intent is kept so receiveResult can match it to the caller's pending
        // request; the result code and intent are read only after the tap, so a tap that sets no
        // result hands back the default code.
        Intent request = next(cls);
        Activity b = open(cls, request);
        click(b, id);
        shadowOf(a).receiveResult(request, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
    }

    /** Cover from camera or album: the intent a starts. */
    private static Intent coverFrom(Activity a, int cover, int source) {
        // The cover tap shows a chooser dialog, and source is the camera or album entry in it; the
        // intent that entry starts is returned for the test to answer.
        click(a, cover);
        dialog().findViewById(source).performClick();
        return next();
    }

    /** Taps 确定/保存 until the cover's upload is back (the next check asks for the title). */
    private static void waitForCover(Activity a) {
        // Each pass taps again and checks the toast from that tap; earlier passes show other
        // messages while the upload is still out, and the loop ends on the first tap whose checks
        // reach the title.
        waitFor(() -> {
            click(a, R.id.tv_pay);
            return "请填写广告标题".equals(ShadowToast.getTextOfLatestToast());
        });
    }

    /** Picks type one, a camera cover kept as it is, the title 厂房招租 and the first content type. */
    private static void typeCoverAndTitle(AddAdvertisementActivity add) {
        // The type has to be chosen before the cover: the compose test shows that tapping the
        // cover first gives 请选择广告发布类型.
        result(add, LaunchClassificationActivity.class, R.id.ll_type1);
        Intent camera = coverFrom(add, R.id.iv_gunggaobg2, R.id.tv_camera);
        // Writes a picture at the file path the camera intent asked for, so the screen finds a
        // file when the RESULT_OK arrives with no data.
        png(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        // Tapping tv_cancel on the crop screen returns the picture uncropped; the crop test shows
        // that this tap is also where the picture is saved.
        result(add, CutActivity.class, R.id.tv_cancel);
        waitForCover(add);
        ((EditText) add.findViewById(R.id.ed_title)).setText("厂房招租");
        // Confirming the picker without moving it keeps its first entry, which the compose test
        // reads back as 图文编辑.
        click(add, R.id.ll_contentleixing);
        popup().getContentView().findViewById(R.id.user_info_select_finish).performClick();
    }

    private static Intent region() {
        // Region-picker input: category id "2", its label, and an empty list; tests overwrite id
        // with a real category when they need one.
        return new Intent().putExtra("id", "2").putExtra("content", "产业租售-厂房").putExtra("list", new ArrayList<>());
    }

    @Test
    public void advertRegionFromCurrentPlaceOrIndex() {
        // The first half takes the located current place; the second walks province, city and
        // district through the three index screens. Both must pass the code, name, id and content
        // on to the payment screen.
        CityIndexActivityg one = open(CityIndexActivityg.class, region());
        located();
        waitFor(() -> "雁塔区".equals(text(one, R.id.tv_DQ_city)) && one.findViewById(R.id.ll_current_city).hasOnClickListeners());
        click(one, R.id.ll_current_city);
        Intent pay = next(AdvertisementPayActivity.class);
        assertEquals("610113 雁塔区 2 产业租售-厂房", extras(pay, "citycode", "cityname", "id", "content"));

        View provinces = one.findViewById(R.id.rv);
        waitFor(() -> find(provinces, "陕西省") != null);
        tap(provinces, "陕西省");
        CityIndexTwoActivityg two = open(CityIndexTwoActivityg.class, next(CityIndexTwoActivityg.class));
        tap(two.findViewById(R.id.rv), "咸阳市");
        Intent toThree = next(CityIndexThreeActivityg.class);
        assertEquals("咸阳市", toThree.getStringExtra("titleName"));
        tap(open(CityIndexThreeActivityg.class, toThree).findViewById(R.id.rv), "秦都区");
        assertEquals("610402 秦都区 2 产业租售-厂房", extras(next(AdvertisementPayActivity.class), "citycode", "cityname", "id", "content"));
    }

    /**
     * Counts XuFeiMsg events, but only while the test is registered with EventBus; the renewal
     * test expects exactly one, from the successful payment.
     */
    private int renewed;

    @Subscribe
    public void onRenewed(XuFeiMsg msg) {
        renewed++;
    }

    @Test
    public void payForAnAdvertByAlipayAndRenewByWeChat() {
        login("13900001201");
        String sort = sortId("厂房");
        // No cityname or citycode extras, so the area check is the first one to fail.
        AdvertisementPayActivity noArea = open(AdvertisementPayActivity.class, region().putExtra("id", sort));
        click(noArea, R.id.ll_zhifubao);
        click(noArea, R.id.tv_pay);
        toast("请选择广告区域");

        AdvertisementPayActivity pay = open(AdvertisementPayActivity.class,
                region().putExtra("id", sort).putExtra("cityname", "雁塔区").putExtra("citycode", "610113"));
        click(pay, R.id.ll_yuefei);
        click(pay, R.id.ll_zhifubao);
        // No Alipay result has been set for this tap, so the payment fails and no screen is
        // started; the next tap gets the success string set just before it.
        click(pay, R.id.tv_pay);
        toast("支付失败");
        assertNull(shadowOf(pay).getNextStartedActivity());
        PayTask.setNextResultForTest("resultStatus={9000};result={};memo={}");
        click(pay, R.id.tv_pay);
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // Asserts the backend held an order from this payment to mark paid; the add screen is
        // opened only once the paid order is confirmed.
        assertNotNull(server().markPaid(null));
        Intent add = next(AddAdvertisementActivity.class);
        assertEquals(sort + " 610113 产业租售-厂房", extras(add, "id", "citycode", "content"));
        assertEquals("298", first("passport/myorder", "money"));
        assertEquals("1", data("release/advertlist").get("is_have").getAsString());

        String id = publish(sort, "旧广告");
        // Kept so the end of the test can check that renewing pushed end_time later; compareTo is
        // a string comparison, which works because both values come from the same field.
        String end = first("release/advertlist", "end_time");
        EventBus.getDefault().register(this);
        AdvertisementPayActivity renew = open(AdvertisementPayActivity.class,
                new Intent().putExtra("id", id).putExtra("content", "厂房").putExtra("type", "xufei"));
        // With WeChat reported missing, the tap stops at the install check and sends no request.
        WXAPIFactory.setInstalledForTest(false);
        click(renew, R.id.tv_pay);
        toast("此设备没有安装微信！");
        WXAPIFactory.setInstalledForTest(true);
        // Cancel (-2) and then success (0); only the success round marks the order paid, and the
        // entry screen opened from the delivered result shows the matching toast.
        for (int code : new int[]{-2, 0}) {
            // A new request is detected by reference, so each round waits until the SDK hook holds
            // a request object different from the one before the tap.
            BaseReq before = WXAPIFactory.getLastRequestForTest();
            click(renew, R.id.tv_pay);
            waitFor(() -> WXAPIFactory.getLastRequestForTest() != before);
            if (code == 0) assertNotNull(server().markPaid(null));
            WXAPIFactory.deliverPayResultForTest(renew, code);
            open(WXPayEntryActivity.class, next());
            toast(code == 0 ? "续费成功" : "取消支付");
        }
        WXAPIFactory.setInstalledForTest(false);
        EventBus.getDefault().unregister(this);
        // The renewal screen finishes and one XuFeiMsg is posted, both only after the successful
        // round; the cancel round leaves both unchanged.
        assertTrue(renew.isFinishing());
        assertEquals(1, renewed);
        assertTrue(first("release/advertlist", "end_time").compareTo(end) > 0);
    }

    @Test
    public void composeAnAdvertWithCameraCoverAndPictures() {
        login("13900001203");
        String sort = sortId("厂房");
        // Creates an order for the slot without marking it paid, so the first complete publish
        // below is refused.
        data("release/advertpay", "sortid", sort, "area", "610113", "money", "298", "pay", "3");
        AddAdvertisementActivity add = open(AddAdvertisementActivity.class, region().putExtra("id", sort).putExtra("citycode", "610113"));
        // Validation order shown here: advert type first, then the cover's dependency on the
        // publish type, then cover and title, then content or detail images.
        click(add, R.id.tv_pay);
        toast("请选择广告类型");
        click(add, R.id.iv_gunggaobg);
        toast("请选择广告发布类型");
        click(add, R.id.ll_leixing);
        typeCoverAndTitle(add);
        assertEquals("图文编辑", text(add, R.id.tv_contentleixing));
        click(add, R.id.tv_pay);
        toast("请填写广告内容或添加广告详情图片");
        ((EditText) add.findViewById(R.id.ed_content)).setText("两千平米");
        // The detail-image picker view is looked up with findViewById until it exists, because it
        // is not there at first.
        waitFor(() -> add.findViewById(R.id.iv_image) != null);
        click(add, R.id.iv_image);
        // The picker's result carries the chosen files as a string list under SELECTED_PHOTOS; one
        // file here gives the single stored image checked at the end.
        shadowOf(add).receiveResult(next(PhotoPickerActivity.class), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(List.of(png("p1.png")))));

        // the slot is not paid yet: the backend refuses, and the screen stays
        click(add, R.id.tv_pay);
        toast("请先购买广告位");
        assertNotNull(server().markPaid(null));
        click(add, R.id.tv_pay);
        toast("发布成功");
        assertTrue(add.isFinishing());
        // After publishing, the service list for the same category and area is started.
        assertEquals(sort + " 610113", extras(next(ServiceListActivity.class), "id", "citycode"));
        JsonObject ad = advert(first("release/advertlist", "id"));
        // mode is stored as "1" because type one was picked in the classification screen.
        assertEquals("厂房招租 1 两千平米", ad.get("title").getAsString() + " " + ad.get("mode").getAsString() + " " + ad.get("content").getAsString());
        assertEquals(1, ad.getAsJsonArray("images").size());
    }

    @Test
    public void editAnAdvertWithAGalleryCover() {
        login("13900001204");
        String id = publish(sortId("厂房"), "旧标题");
        String cover = advert(id).get("cover").getAsString();
        UpAddAdvertisementActivity up = open(UpAddAdvertisementActivity.class, new Intent().putExtra("id", id));
        // Waits for the loaded title and a list with two children, so the edit screen has finished
        // filling itself from the backend before it is changed.
        waitFor(() -> "旧标题".equals(text(up, R.id.ed_title)) && up.findViewById(R.id.mEasyRecylerView) != null
                && ((ViewGroup) up.findViewById(R.id.mEasyRecylerView)).getChildCount() == 2);
        assertEquals("类型一 内容", text(up, R.id.tv_leixing) + " " + text(up, R.id.ed_content));

        click(up, R.id.ll_leixing);
        // Choosing type two clears the cover, so saving now stops at 请添加广告封面 until a new one is
        // picked.
        result(up, LaunchClassificationActivity.class, R.id.ll_type2);
        click(up, R.id.tv_pay);
        toast("请添加广告封面");
        Intent album = coverFrom(up, R.id.iv_gunggaobg, R.id.tv_album);
        shadowOf(up).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(png("g.png")))));
        result(up, CutActivity.class, R.id.tv_cancel);
        ((EditText) up.findViewById(R.id.ed_title)).setText("");
        waitForCover(up);
        ((EditText) up.findViewById(R.id.ed_title)).setText("新标题");
        click(up, R.id.tv_pay);
        toast("修改成功");
        assertTrue(up.isFinishing());
        JsonObject ad = advert(id);
        assertEquals("新标题 2 内容", ad.get("title").getAsString() + " " + ad.get("mode").getAsString() + " " + ad.get("content").getAsString());
        // The gallery cover was uploaded again, so the stored cover name differs from the one
        // publish() wrote.
        assertNotEquals(cover, ad.get("cover").getAsString());
        assertEquals(1, ad.getAsJsonArray("images").size());
    }

    @Test
    public void adCentreListsOpensAndFinishesAnUnfilledSlot() {
        login("13900001205");
        String sort = sortId("厂房");
        String first = publish(sort, "第一条");
        publish(sort, "第二条");
        // A third slot is paid but never filled, which is what makes the centre ask about an
        // unfilled slot.
        data("release/advertpay", "sortid", sort, "area", "610113", "money", "2998", "pay", "1");
        server().markPaid(null);
        AdCenterActivity centre = open(AdCenterActivity.class, new Intent());
        View list = centre.findViewById(R.id.pullToRefreshRecyclerView);
        // Waits for both the prompt and the two filled adverts; the unfilled slot adds no row.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && all(list, R.id.ll_item).size() == 2);
        assertEquals("您还有未填写的广告位，现在是否填写并发布", shadowOf(dialog()).getMessage().toString());
        confirm();
        Intent add = next(AddAdvertisementActivity.class);
        // Accepting the prompt opens the add screen with type add and the unfilled slot's
        // category.
        assertEquals("add " + sort + " 厂房", extras(add, "type", "id", "content"));

        // Index 1 is the second row, and the assertions show that row is the first advert
        // published, so the list puts newer adverts first.
        all(list, R.id.iv_image).get(1).performClick();
        // The row's image opens the gallery at index 0, its only picture.
        assertEquals(0, next(PhotosGalleryActivity.class).getIntExtra("image_index", -1));
        all(list, R.id.ll_item).get(1).performClick();
        assertEquals(first, next(AdDetailsActivity.class).getStringExtra("id"));
        click(centre, R.id.tv_Determine);
        assertEquals("intent_guanggao", next(ClassOneActivity.class).getStringExtra("intent_release"));

        // a renewal elsewhere reloads the list
        publish(sort, "第三条");
        // Posting the renewal event makes the centre fetch the list again, so the third advert
        // appears with no new screen opened.
        EventBus.getDefault().post(new XuFeiMsg());
        waitFor(() -> all(list, R.id.ll_item).size() == 3);
    }

    @Test
    public void advertDetailsForTheOwnerAndForOthers() {
        login("13900001206");
        String id = publish(sortId("厂房"), "厂房广告");
        String link = "https://example.com/ad";
        // Turns the advert into a link advert (type 2), so the details screen loads the link into
        // its WebView instead of showing text.
        data("release/editadvert", "id", id, "title", "链接广告", "cover", "c", "mode", "1", "type", "2", "link", link);
        AdDetailsActivity mine = open(AdDetailsActivity.class, new Intent().putExtra("id", id));
        waitFor(() -> "链接广告".equals(text(mine, R.id.tv_title)));
        assertEquals(link, shadowOf((WebView) mine.findViewById(R.id.webview)).getLastLoadedUrl());
        // For the owner the report button is hidden, and tv_dianhua reads 续费 and opens a renewal.
        assertTrue(gone(mine, R.id.tv_cancel));
        click(mine, R.id.tv_edit);
        UpAddAdvertisementActivity up = open(UpAddAdvertisementActivity.class, next(UpAddAdvertisementActivity.class));
        waitFor(() -> up.findViewById(R.id.ed_link) != null && link.equals(text(up, R.id.ed_link)));
        // Saving untouched shows the link survives a load-and-save round through the edit screen.
        click(up, R.id.tv_pay);
        toast("修改成功");
        assertEquals(link, advert(id).get("link").getAsString());
        assertEquals("续费", text(mine, R.id.tv_dianhua));
        click(mine, R.id.tv_dianhua);
        assertEquals("xufei " + id, extras(next(AdvertisementPayActivity.class), "type", "id"));

        // Logged-in status is cleared before the second login so it takes effect as another user.
        Remember.putBoolean("login_status", false);
        login("13900001207");
        AdDetailsActivity other = open(AdDetailsActivity.class, new Intent().putExtra("id", id));
        waitFor(() -> "链接广告".equals(text(other, R.id.tv_title)));
        click(other, R.id.tv_cancel);
        assertEquals(id, next(SuggestActivity.class).getStringExtra("id"));
        // For someone else tv_dianhua asks for confirmation and then dials the owner's phone
        // number.
        click(other, R.id.tv_dianhua);
        confirm();
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL + " tel:13900001206", dial.getAction() + " " + dial.getDataString());
        click(other, R.id.ll_shar);
        assertTrue(popup().isShowing());
    }

    @Test
    public void payTheMaintenanceFeeThenBindWeChat() {
        login("13900001208");
        // An empty type and role "1" show the yearly fee; ll_time is expected to be hidden for
        // this entry.
        MaintainPayActivity fee = open(MaintainPayActivity.class, new Intent().putExtra("type", "").putExtra("role", "1"));
        waitFor(() -> "3980元/年".equals(text(fee, R.id.tv_nianfei)));
        assertTrue(gone(fee, R.id.ll_time));
        click(fee, R.id.ll_zhifubao);
        PayTask.setNextResultForTest("resultStatus={9000};result={};memo={}");
        click(fee, R.id.tv_pay);
        waitFor(() -> shadowOf(fee).peekNextStartedActivity() != null);
        assertNotNull(server().markPaid(null));
        // The success screen gets the same empty type that was passed in.
        assertEquals("", next(PaySuccessActivity.class).getStringExtra("type"));
        assertEquals("1", data("passport/info").getAsJsonObject("user").get("role").getAsString());

        click(fee, R.id.ll_weixin);
        // The second payment goes through WeChat: the request is detected by reference change, as
        // in the renewal test, before the order is marked paid and the result is delivered.
        WXAPIFactory.setInstalledForTest(true);
        BaseReq before = WXAPIFactory.getLastRequestForTest();
        click(fee, R.id.tv_pay);
        waitFor(() -> WXAPIFactory.getLastRequestForTest() != before);
        assertNotNull(server().markPaid(null));
        WXAPIFactory.deliverPayResultForTest(fee, 0);
        open(WXPayEntryActivity.class, next());
        PaySuccessActivity bind = open(PaySuccessActivity.class, next(PaySuccessActivity.class));
        click(bind, R.id.tv_bind_weixin);
        // No WeChat user is set in the share hook yet, so authorisation fails first.
        toast("微信授权失败");
        UMShareAPI.setWeixinUserForTest(Map.of("screen_name", "老王", "openid", "wx-1208", "iconurl", ""));
        click(bind, R.id.tv_bind_weixin);
        toast("绑定微信成功");
        UMShareAPI.setWeixinUserForTest(null);
        // A successful bind finishes both the success screen and the fee screen.
        assertTrue(bind.isFinishing() && fee.isFinishing());
        assertEquals("wx-1208", data("passport/info").getAsJsonObject("user").get("openid").getAsString());
        // A success screen opened afterwards hides the bind button, because the account now has an
        // openid.
        assertEquals(View.GONE, open(PaySuccessActivity.class, new Intent()).findViewById(R.id.tv_bind_weixin).getVisibility());
    }

    @Test
    public void paymentPageChecksWeChatAndTakesItsResult() {
        PaymentActivity page = open(PaymentActivity.class, new Intent());
        assertEquals("支付中心", text(page, R.id.toolbar_title));
        WXAPIFactory.setInstalledForTest(false);
        click(page, R.id.ll_wexinpay);
        toast("此设备没有安装微信！");
        // Even with WeChat missing, a cancel result delivered to the page still opens the entry
        // screen, which finishes on its own.
        WXAPIFactory.deliverPayResultForTest(page, -2);
        assertTrue(open(WXPayEntryActivity.class, next()).isFinishing());
    }

    private static String finishMosaic(MosicImgActivity m) {
        // Taps 确定 and then the dialog's own tv_sure; the result must be RESULT_OK carrying the
        // saved file under bitmapFilePath.
        click(m, R.id.tv_sure);
        dialog().findViewById(R.id.tv_sure).performClick();
        assertTrue(m.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
        return shadowOf(m).getResultIntent().getStringExtra("bitmapFilePath");
    }

    @Test
    public void mosaicAPictureFromAFileOrAnAddress() {
        String path = png("m.png");
        MosicImgActivity local = open(MosicImgActivity.class, new Intent().putExtra("imgurl", path));
        View view = ((ViewGroup) local.findViewById(R.id.ll_mosaic)).getChildAt(0);
        // One timestamp for all three events; x is 40 + 30 * action, so with DOWN=0, MOVE=2 and
        // UP=1 the stroke runs 40, 100, 70 at y 60.
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 40 + 30 * action, 60, 0));
        }
        String folder = FileUtil.projectPath;
        // The first save is pointed under a regular file, so the picture cannot be written.
        FileUtil.projectPath = png("blocked.png") + "/"; // a file: no picture can be written under it
        click(local, R.id.tv_sure);
        dialog().findViewById(R.id.tv_sure).performClick();
        // Restored before the second try so the retry can write under the normal folder.
        FileUtil.projectPath = folder;
        assertFalse(local.isFinishing()); // a failed write returns no path; the user may try again
        String saved = finishMosaic(local);
        // A smeared picture is saved as a new file, so the returned path differs from the input
        // and the file is not empty.
        assertNotEquals(path, saved);
        assertTrue(new File(saved).length() > 0);

        // Takes a picture address from the home data's first advertisement, so the remote branch
        // loads over HTTP from the test backend.
        String url = data("index/home").getAsJsonArray("advertisement").get(0).getAsJsonObject().get("images").getAsString();
        MosicImgActivity remote = open(MosicImgActivity.class, new Intent().putExtra("imgurl", url));
        // The mosaic view is added only after the download, so the test waits for it before
        // finishing.
        waitFor(() -> ((ViewGroup) remote.findViewById(R.id.ll_mosaic)).getChildCount() == 1);
        // nothing smeared: the picture is returned as it came
        assertEquals(url, finishMosaic(remote));
    }

    /** A crop whose picture cannot be written is not returned as saved. */
    @Test
    public void aCropThatCannotBeWrittenReturnsNoPath() throws IOException {
        // Clears the crop screen's Boohee output folder and puts an empty file in its place;
        // listFiles returns null when the folder is absent, which the loop guard allows for.
        File folder = new File(android.os.Environment.getExternalStorageDirectory(), "Boohee");
        File[] old = folder.listFiles();
        for (int i = 0; old != null && i < old.length; i++) old[i].delete();
        folder.delete();
        Files.write(folder.toPath(), new byte[0]); // a file where the folder should be
        try {
            CutActivity cut = open(CutActivity.class, new Intent().putExtra("path", png("c.png")));
            click(cut, R.id.tv_cancel);
            // Read immediately after the tap, with no waitFor, so the failure toast must be shown
            // during the click itself.
            assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
            assertTrue(!cut.isFinishing() && shadowOf(cut).getResultCode() != Activity.RESULT_OK);
        } finally {
            // Removes the blocking file whatever the outcome, so later crops in the run can create
            // the folder again.
            folder.delete();
        }
    }

    /** Opens a screen without touching the server setting (open() would end httpError()). */
    private static <T extends Activity> T build(Class<T> cls, Intent intent) {
        // Same as open() but without calling server() first.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void advertScreensSurviveAnHttpError() {
        login("13900001220");
        // Every screen below is built with build() so the error setting stays in force for all of
        // them.
        httpError();
        build(AdCenterActivity.class, new Intent());
        toast("网络连接失败");
        // The loading dialog must be dismissed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        AdDetailsActivity details = build(AdDetailsActivity.class, new Intent().putExtra("id", "1"));
        toast("System Error!");
        // no advert came: share and call do nothing
        click(details, R.id.ll_shar);
        // With no advert loaded, these taps must not throw; nothing is asserted after them.
        click(details, R.id.tv_dianhua);
        // A new order and a renewal both fail the same way; note this toast is "System error!"
        // with a lower-case e, unlike the details screen's message.
        for (Intent i : new Intent[]{region().putExtra("cityname", "雁塔区").putExtra("citycode", "610113"),
                new Intent().putExtra("id", "1").putExtra("content", "厂房").putExtra("type", "xufei")}) {
            AdvertisementPayActivity pay = build(AdvertisementPayActivity.class, i);
            click(pay, R.id.ll_zhifubao);
            click(pay, R.id.tv_pay);
            toast("System error!");
        }
        PaySuccessActivity bind = build(PaySuccessActivity.class, new Intent());
        UMShareAPI.setWeixinUserForTest(Map.of("screen_name", "老王", "openid", "wx-1220", "iconurl", ""));
        click(bind, R.id.tv_bind_weixin);
        UMShareAPI.setWeixinUserForTest(null);
        // The binding request fails too: the loading dialog is closed and the screen stays open.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(bind.isFinishing());
    }

    @Test
    public void advertDetailsLeftBeforeTheReply() throws IOException {
        // server() is called for its set-up; the activity below talks to the gated server instead.
        server();
        CountDownLatch gate = new CountDownLatch(1);
        AtomicInteger answered = new AtomicInteger();
        // The gated server holds this fixed reply until the latch opens and counts the replies it
        // has sent.
        HttpServer s = gated("{\"flag\":\"0\",\"msg\":\"\",\"data\":{\"advert\":{\"type\":\"1\",\"images\":[],\"title\":\"厂房广告\","
                + "\"content\":\"\",\"create_time\":\"\",\"is_my\":\"0\",\"cover\":\"\",\"user\":{\"name\":\"\",\"brief\":\"\",\"avatar\":\"\"}}}}", gate, answered);
        try {
            // The screen is taken through pause, stop and destroy before the latch is released, so
            // the reply arrives after the screen is gone.
            Robolectric.buildActivity(AdDetailsActivity.class, new Intent().putExtra("id", "1")).setup().pause().stop().destroy();
            gate.countDown();
            // the reply comes to a screen that is gone: no image load starts on it
            waitFor(() -> answered.get() == 1);
            // Gives late callbacks time to run; the test fails only if one of them throws.
            settle(500);
        } finally {
            s.stop(0);
        }
    }

    /** Whether DialogManager's loading dialog is up. */
    private static boolean loadingUp() {
        try {
            // Reads DialogManager's private static dialog field; if the field is missing or
            // unreadable, the test fails with an AssertionError rather than reading it as hidden.
            java.lang.reflect.Field f = com.obveren.myutils.manager.DialogManager.class.getDeclaredField("dialog");
            f.setAccessible(true);
            android.app.Dialog d = (android.app.Dialog) f.get(null);
            return d != null && d.isShowing();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps 确定/保存, waits for the message and checks the tap-blocking overlay is gone. */
    private static void tapAndFail(Activity a, String message) {
        click(a, R.id.tv_pay);
        toast(message);
        // The overlay with id pop blocks taps while a request is out, and it must be hidden again
        // after each failure.
        assertTrue(gone(a, R.id.pop));
    }

    private static void toLink(Activity a) {
        click(a, R.id.ll_contentleixing);
        // Selects entry 1 in the content-type picker, the link mode, so the next publish goes
        // through the link path.
        pick(popup().getContentView().findViewById(R.id.user_info_choose_sex), 1);
        popup().getContentView().findViewById(R.id.user_info_select_finish).performClick();
        ((EditText) a.findViewById(R.id.ed_link)).setText("example.com/ad");
    }

    @Test
    public void aFailedUploadOrPublishHidesTheOverlayAndSaysSo() {
        login("13900002801");
        // No advertpay order is made for this slot, so failures come from the token and network
        // settings, not from the unpaid slot.
        AddAdvertisementActivity add = open(AddAdvertisementActivity.class, region().putExtra("id", sortId("厂房")).putExtra("citycode", "610113"));
        click(add, R.id.ll_leixing);
        typeCoverAndTitle(add);
        waitFor(() -> add.findViewById(R.id.iv_image) != null);
        click(add, R.id.iv_image);
        shadowOf(add).receiveResult(next(PhotoPickerActivity.class), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(List.of(png("p1.png")))));

        // An offline failure on this screen reads 网络连接失败.
        failEachWay(add, "网络连接失败");
    }

    @Test
    public void aFailedEditLoadOrSaveLetsGoOfTheScreen() {
        login("13900002802");
        String id = publish(sortId("厂房"), "旧标题");
        Intent edit = new Intent().putExtra("id", id);
        // An unknown advert id is rejected by the backend with 广告不存在, and the loading dialog must
        // close.
        open(UpAddAdvertisementActivity.class, new Intent().putExtra("id", "0"));
        toast("广告不存在");
        assertTrue(!loadingUp());
        httpError();
        // Built without server() so httpError() stays in force for this load.
        Robolectric.buildActivity(UpAddAdvertisementActivity.class, edit).setup();
        toast("System Error!");
        assertTrue(!loadingUp());
        // the advert comes back (the server holds it until the screen is up), its category request is refused or fails
        String token = Remember.getString("token_value", "");
        // Three ways the category request fails after the advert loads: an expired token, an
        // address nothing listens on, and a path under the test server that answers with an error.
        for (String down : new String[]{"expired", "http://127.0.0.1:1/", server().baseUrl() + "down/"}) {
            synchronized (server()) {
                open(UpAddAdvertisementActivity.class, edit);
                // The setting is changed while still holding the server's lock, so it is in place
                // before the server answers the advert request.
                if (down.equals("expired")) Remember.putString("token_value", down); else System.setProperty("backend.url", down);
            }
            toast(down.equals("expired") ? "请先登录" : "System Error!");
            assertTrue(!loadingUp());
            // Only the token is put back here.
            Remember.putString("token_value", token);
        }

        // a detail image that cannot be fetched: the one that can is shown
        String image = advert(id).getAsJsonArray("images").get(0).getAsString();
        // Stores two detail images, one that exists and one the test server does not have, so
        // loading the screen hits one failed image.
        data("release/editadvert", "id", id, "title", "旧标题", "cover", image, "mode", "1", "type", "1", "content", "内容",
                "images", List.of(image, server().baseUrl() + "files/none.png"));
        UpAddAdvertisementActivity up = open(UpAddAdvertisementActivity.class, edit);
        toast("图片加载失败");
        assertTrue(!loadingUp());
        // The list ends with two children even though one of the two images failed.
        waitFor(() -> ((ViewGroup) up.findViewById(R.id.mEasyRecylerView)).getChildCount() == 2);

        failEachWay(up, "System Error!");
    }

    /** Publishes with an expired token, offline, on an HTTP error, then at the link step and offline. */
    private static void failEachWay(Activity a, String network) {
        // The saved token is restored right after the first tap, so the later failures come from
        // the network settings and not from the login check.
        String token = Remember.getString("token_value", "");
        Remember.putString("token_value", "expired");
        tapAndFail(a, "请先登录");
        Remember.putString("token_value", token);
        // Each failure is tried on the current content mode and then again after switching to link
        // mode, so both save paths must hide the overlay and show the message.
        offline();
        tapAndFail(a, network);
        httpError();
        tapAndFail(a, network);
        toLink(a);
        tapAndFail(a, network);
        offline();
        tapAndFail(a, network);
    }
}
