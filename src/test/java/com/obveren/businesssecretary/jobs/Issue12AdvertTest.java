package com.obveren.businesssecretary.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.TestBackend;
import com.obveren.businesssecretary.views.activitys.home.CityIndexActivityg;
import com.obveren.businesssecretary.views.activitys.home.CityIndexThreeActivityg;
import com.obveren.businesssecretary.views.activitys.home.CityIndexTwoActivityg;
import com.obveren.businesssecretary.views.activitys.home.ClassOneActivity;
import com.obveren.businesssecretary.views.activitys.home.PhotosGalleryActivity;
import com.obveren.businesssecretary.views.activitys.PaymentActivity;
import com.obveren.businesssecretary.views.activitys.me.AdCenterActivity;
import com.obveren.businesssecretary.views.activitys.me.AdDetailsActivity;
import com.obveren.businesssecretary.views.activitys.me.AdvertisementPayActivity;
import com.obveren.businesssecretary.views.activitys.me.MaintainPayActivity;
import com.obveren.businesssecretary.views.activitys.me.PaySuccessActivity;
import com.obveren.businesssecretary.views.activitys.me.SuggestActivity;
import com.obveren.businesssecretary.views.activitys.me.UserinfoActivity;
import com.obveren.businesssecretary.domain.event.XuFeiMsg;
import com.obveren.businesssecretary.views.activitys.home.AddAdvertisementActivity;
import com.obveren.businesssecretary.views.activitys.home.CutActivity;
import com.obveren.businesssecretary.views.activitys.home.LaunchClassificationActivity;
import com.obveren.businesssecretary.views.activitys.home.ServiceListActivity;
import com.obveren.businesssecretary.views.activitys.home.UpAddAdvertisementActivity;
import me.iwf.photopicker.PhotoPickerActivity;
import com.obveren.businesssecretary.wxapi.WXPayEntryActivity;
import com.obveren.myutils.indexbar.cityindex.CityBean;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.obveren.myutils.tool.mosaic.MosicImgActivity;
import com.tumblr.remember.Remember;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Issue 12: paid adverts (region, payment, compose, edit), the ad centre and the maintenance fee. */
@RunWith(RobolectricTestRunner.class)
public class Issue12AdvertTest {

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        TestBackend.server();
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Clicks the visible view showing text, or its clickable parent. */
    private static boolean click(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Clicks a view of a; idles first, as ButterKnife's click listeners ignore a click until the last one is done. */
    private static void tap(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    private static JsonObject put(String path, Object... kv) {
        JsonObject body = new JsonObject();
        body.addProperty("_t", Remember.getString("token_value", ""));
        for (int i = 0; i < kv.length; i += 2) body.add((String) kv[i], new Gson().toJsonTree(kv[i + 1]));
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(TestBackend.server().baseUrl() + path).openConnection();
            c.setRequestMethod("PUT");
            c.setDoOutput(true);
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            return new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The id of the category 厂房 (产业租售-厂房). */
    private static String sort() {
        return put("index/home").getAsJsonObject("data").getAsJsonArray("sort").get(0).getAsJsonObject()
                .getAsJsonArray("next").get(0).getAsJsonObject().get("id").getAsString();
    }

    private static void toast(String text) {
        TestBackend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    private static Intent started(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    private static Intent next(Activity a, Class<?> expected) {
        Intent i = started(a);
        assertNotNull("nothing started, expected " + expected.getSimpleName(), i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    static void dump(View v, int d) {
        System.out.println("  ".repeat(d) + v.getClass().getSimpleName() + " " + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), d + 1);
    }

    @Test
    public void payForAnAdvertByAlipayAndRenewByWeChat() {
        TestBackend.login("13900001201");
        String sort = sort();
        Intent intent = new Intent().putExtra("id", sort).putExtra("content", "产业租售-厂房").putExtra("list", new ArrayList<>());
        AdvertisementPayActivity noArea = open(AdvertisementPayActivity.class, new Intent(intent));
        tap(noArea, R.id.ll_zhifubao);
        tap(noArea, R.id.tv_pay);
        toast("请选择广告区域");

        AdvertisementPayActivity pay = open(AdvertisementPayActivity.class,
                intent.putExtra("cityname", "雁塔区").putExtra("citycode", "610113"));
        tap(pay, R.id.ll_yuefei);
        tap(pay, R.id.ll_zhifubao);
        tap(pay, R.id.tv_pay);
        toast("支付失败");
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertNull(TestBackend.server().markPaid("0"));
        PayTask.setNextResultForTest("resultStatus={9000};result={};memo={}");
        tap(pay, R.id.tv_pay);
        TestBackend.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertNotNull(TestBackend.server().markPaid(null));
        Intent add = next(pay, AddAdvertisementActivity.class);
        assertEquals(sort, add.getStringExtra("id"));
        assertEquals("610113", add.getStringExtra("citycode"));
        assertEquals("产业租售-厂房", add.getStringExtra("content"));
        assertNotNull(add.getSerializableExtra("list"));
        JsonObject order = put("passport/myorder").getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("298", order.get("money").getAsString());
        assertEquals("1", put("release/advertlist").getAsJsonObject("data").get("is_have").getAsString());

        String id = publish(sort, "旧广告");
        EventBus.getDefault().register(this);
        AdvertisementPayActivity renew = open(AdvertisementPayActivity.class,
                new Intent().putExtra("id", id).putExtra("content", "厂房").putExtra("type", "xufei"));
        WXAPIFactory.setInstalledForTest(false);
        tap(renew, R.id.tv_pay);
        toast("此设备没有安装微信！");
        WXAPIFactory.setInstalledForTest(true);
        String end = put("release/advertlist").getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("end_time").getAsString();
        for (int code : new int[]{-2, 0}) {
            BaseReq before = WXAPIFactory.getLastRequestForTest();
            tap(renew, R.id.tv_pay);
            TestBackend.waitFor(() -> WXAPIFactory.getLastRequestForTest() != before);
            assertEquals("Sign=WXPay", ((PayReq) WXAPIFactory.getLastRequestForTest()).packageValue);
            if (code == 0) assertNotNull(TestBackend.server().markPaid(null));
            WXAPIFactory.deliverPayResultForTest(renew, code);
            open(WXPayEntryActivity.class, started(renew));
            toast(code == 0 ? "续费成功" : "取消支付");
        }
        assertTrue(renew.isFinishing());
        assertEquals(1, renewed);
        JsonObject ad = put("release/advertlist").getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertTrue(ad.get("end_time").getAsString().compareTo(end) > 0);
        EventBus.getDefault().unregister(this);
    }

    private int renewed;

    @Subscribe
    public void onRenewed(XuFeiMsg msg) {
        renewed++;
    }

    /** Buys a slot (paid by the test) and fills it through the backend with a picture; returns the advert's id. */
    private static String publish(String sort, String title) {
        put("release/advertpay", "sortid", sort, "area", "610113", "money", "298", "pay", "3");
        TestBackend.server().markPaid(null);
        String image = put("upload/Images", "image", read(png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "up.png"))))
                .getAsJsonObject("data").get("image").getAsString();
        put("release/addadvert", "sortid", sort, "title", title, "cover", image, "mode", "1", "type", "1", "content", "内容",
                "images", List.of(image));
        return put("release/advertlist").getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
    }

    private static byte[] read(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static JsonObject advert(String id) {
        return put("release/advertinfo", "id", id).getAsJsonObject("data").getAsJsonObject("advert");
    }

    /** The views with this id under root, in layout order. */
    private static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(all(((ViewGroup) root).getChildAt(i), id));
        return found;
    }

    @Test
    public void adCentreListsOpensAndFinishesAnUnfilledSlot() {
        TestBackend.login("13900001205");
        String sort = sort();
        String first = publish(sort, "第一条");
        publish(sort, "第二条");
        put("release/advertpay", "sortid", sort, "area", "610113", "money", "2998", "pay", "1");
        TestBackend.server().markPaid(null);
        AdCenterActivity centre = open(AdCenterActivity.class, new Intent());
        View list = centre.findViewById(R.id.pullToRefreshRecyclerView);
        TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && all(list, R.id.ll_item).size() == 2);
        AlertDialog slot = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还有未填写的广告位，现在是否填写并发布", shadowOf(slot).getMessage().toString());
        slot.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent add = next(centre, AddAdvertisementActivity.class);
        assertEquals("add", add.getStringExtra("type"));
        assertEquals(sort, add.getStringExtra("id"));
        assertEquals("厂房", add.getStringExtra("content"));

        assertEquals("厂房", ((TextView) all(list, R.id.tv_title).get(1)).getText().toString());
        assertEquals("广告发布区域：西安市雁塔区", ((TextView) all(list, R.id.tv_area).get(1)).getText().toString());
        assertEquals(View.GONE, all(list, R.id.tv_xufei).get(1).getVisibility());
        all(list, R.id.iv_image).get(1).performClick();
        Intent gallery = next(centre, PhotosGalleryActivity.class);
        assertEquals(0, gallery.getIntExtra("image_index", -1));
        assertEquals(1, gallery.getStringArrayListExtra("image_urls").size());
        all(list, R.id.ll_item).get(1).performClick();
        assertEquals(first, next(centre, AdDetailsActivity.class).getStringExtra("id"));
        tap(centre, R.id.tv_Determine);
        assertEquals("intent_guanggao", next(centre, ClassOneActivity.class).getStringExtra("intent_release"));

        // a renewal elsewhere reloads the list
        publish(sort, "第三条");
        EventBus.getDefault().post(new XuFeiMsg());
        TestBackend.waitFor(() -> all(list, R.id.ll_item).size() == 3);
    }

    @Test
    public void advertDetailsForTheOwnerAndForOthers() {
        TestBackend.login("13900001206");
        String id = publish(sort(), "厂房广告");
        AdDetailsActivity mine = open(AdDetailsActivity.class, new Intent().putExtra("id", id));
        TestBackend.waitFor(() -> "厂房广告".equals(((TextView) mine.findViewById(R.id.tv_title)).getText().toString()));
        assertEquals(View.GONE, mine.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.webview).getVisibility());
        tap(mine, R.id.tv_edit);
        assertEquals(id, next(mine, UpAddAdvertisementActivity.class).getStringExtra("id"));
        assertEquals("续费", ((TextView) mine.findViewById(R.id.tv_dianhua)).getText().toString());
        tap(mine, R.id.tv_dianhua);
        Intent renew = next(mine, AdvertisementPayActivity.class);
        assertEquals("xufei", renew.getStringExtra("type"));
        assertEquals(id, renew.getStringExtra("id"));

        put("release/editadvert", "id", id, "title", "链接广告", "cover", advert(id).get("cover").getAsString(), "mode", "1",
                "type", "2", "link", "http://example.com/ad");
        Remember.putBoolean("login_status", false);
        TestBackend.login("13900001207");
        AdDetailsActivity other = open(AdDetailsActivity.class, new Intent().putExtra("id", id));
        TestBackend.waitFor(() -> "链接广告".equals(((TextView) other.findViewById(R.id.tv_title)).getText().toString()));
        assertEquals("http://example.com/ad", shadowOf((WebView) other.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(View.GONE, other.findViewById(R.id.tv_edit).getVisibility());
        tap(other, R.id.tv_cancel);
        Intent feedback = next(other, SuggestActivity.class);
        assertEquals(id, feedback.getStringExtra("id"));
        assertEquals("", feedback.getStringExtra("type"));
        tap(other, R.id.tv_dianhua);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent dial = started(other);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900001206", dial.getDataString());
        tap(other, R.id.ll_shar);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        tap(other, R.id.iv_avatar);
        assertEquals(advert(id).get("userid").getAsString(), next(other, UserinfoActivity.class).getStringExtra("id"));
    }

    @Test
    public void payTheMaintenanceFeeThenBindWeChat() {
        TestBackend.login("13900001208");
        MaintainPayActivity fee = open(MaintainPayActivity.class, new Intent().putExtra("type", "").putExtra("role", "1"));
        TestBackend.waitFor(() -> "3980元/年".equals(((TextView) fee.findViewById(R.id.tv_nianfei)).getText().toString()));
        assertEquals("1980元/年", ((TextView) fee.findViewById(R.id.tv_huodongjia)).getText().toString());
        assertEquals(View.GONE, fee.findViewById(R.id.ll_time).getVisibility());
        tap(fee, R.id.ll_zhifubao);
        tap(fee, R.id.tv_pay);
        toast("支付失败");
        assertNull(started(fee));
        assertEquals("0", put("passport/info").getAsJsonObject("data").getAsJsonObject("user").get("role").getAsString());
        PayTask.setNextResultForTest("resultStatus={9000};result={};memo={}");
        tap(fee, R.id.tv_pay);
        TestBackend.waitFor(() -> shadowOf(fee).peekNextStartedActivity() != null);
        assertNotNull(TestBackend.server().markPaid(null));
        assertEquals("", next(fee, PaySuccessActivity.class).getStringExtra("type"));
        assertEquals("1", put("passport/info").getAsJsonObject("data").getAsJsonObject("user").get("role").getAsString());

        tap(fee, R.id.ll_weixin);
        WXAPIFactory.setInstalledForTest(true);
        BaseReq before = WXAPIFactory.getLastRequestForTest();
        tap(fee, R.id.tv_pay);
        TestBackend.waitFor(() -> WXAPIFactory.getLastRequestForTest() != before);
        assertNotNull(TestBackend.server().markPaid(null));
        WXAPIFactory.deliverPayResultForTest(fee, 0);
        open(WXPayEntryActivity.class, started(fee));
        Intent success = next(fee, PaySuccessActivity.class);

        PaySuccessActivity bind = open(PaySuccessActivity.class, success);
        tap(bind, R.id.tv_bind_weixin);
        toast("微信授权失败");
        UMShareAPI.setWeixinUserForTest(Map.of("screen_name", "老王", "openid", "wx-1208", "iconurl", ""));
        tap(bind, R.id.tv_bind_weixin);
        toast("绑定微信成功");
        UMShareAPI.setWeixinUserForTest(null);
        assertEquals("wx-1208", Remember.getString("openid", ""));
        assertTrue(bind.isFinishing());
        assertTrue(fee.isFinishing());
        assertEquals("wx-1208", put("passport/info").getAsJsonObject("data").getAsJsonObject("user").get("openid").getAsString());
        assertEquals(View.GONE, open(PaySuccessActivity.class, new Intent()).findViewById(R.id.tv_bind_weixin).getVisibility());
    }

    @Test
    public void paymentPageChecksWeChatAndTakesItsResult() {
        PaymentActivity page = open(PaymentActivity.class, new Intent());
        assertEquals("支付中心", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        WXAPIFactory.setInstalledForTest(false);
        tap(page, R.id.ll_wexinpay);
        toast("此设备没有安装微信！");
        WXAPIFactory.deliverPayResultForTest(page, -2);
        assertTrue(open(WXPayEntryActivity.class, started(page)).isFinishing());
        assertFalse(page.isFinishing());
    }

    private static void smear(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 40, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120, 90, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 120, 90, 0));
    }

    private static String finishMosaic(MosicImgActivity m) {
        tap(m, R.id.tv_sure);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_sure).performClick();
        assertTrue(m.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
        return shadowOf(m).getResultIntent().getStringExtra("bitmapFilePath");
    }

    @Test
    public void mosaicAPictureFromAFileOrAnAddress() {
        String path = png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "m.png"));
        MosicImgActivity local = open(MosicImgActivity.class, new Intent().putExtra("imgurl", path));
        ViewGroup box = local.findViewById(R.id.ll_mosaic);
        assertEquals(1, box.getChildCount());
        smear(box.getChildAt(0));
        String saved = finishMosaic(local);
        assertNotEquals(path, saved);
        assertTrue(new File(saved).length() > 0);

        String url = put("index/home").getAsJsonObject("data").getAsJsonArray("advertisement").get(0).getAsJsonObject().get("images").getAsString();
        MosicImgActivity remote = open(MosicImgActivity.class, new Intent().putExtra("imgurl", url));
        ViewGroup box2 = remote.findViewById(R.id.ll_mosaic);
        TestBackend.waitFor(() -> box2.getChildCount() == 1);
        // nothing smeared: the picture is returned as it came
        assertEquals(url, finishMosaic(remote));
    }

    @Test
    public void editAnAdvertWithAGalleryCover() {
        TestBackend.login("13900001204");
        String id = publish(sort(), "旧标题");
        JsonObject old = advert(id);
        UpAddAdvertisementActivity up = open(UpAddAdvertisementActivity.class, new Intent().putExtra("id", id));
        EditText title = up.findViewById(R.id.ed_title);
        TestBackend.waitFor(() -> "旧标题".equals(title.getText().toString()) && up.findViewById(R.id.mEasyRecylerView) != null
                && ((ViewGroup) up.findViewById(R.id.mEasyRecylerView)).getChildCount() == 2);
        assertEquals("类型一", ((TextView) up.findViewById(R.id.tv_leixing)).getText().toString());
        assertEquals("内容", ((TextView) up.findViewById(R.id.ed_content)).getText().toString());

        tap(up, R.id.ll_leixing);
        Intent toKind = next(up, LaunchClassificationActivity.class);
        LaunchClassificationActivity kind = open(LaunchClassificationActivity.class, toKind);
        tap(kind, R.id.ll_type2);
        shadowOf(up).receiveResult(toKind, shadowOf(kind).getResultCode(), shadowOf(kind).getResultIntent());
        tap(up, R.id.tv_pay);
        toast("请添加广告封面");
        tap(up, R.id.iv_gunggaobg);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_album).performClick();
        Intent album = started(up);
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(up).receiveResult(album, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(png(new File(up.getCacheDir(), "g.png"))))));
        crop(up);
        title.setText("");
        TestBackend.waitFor(() -> {
            tap(up, R.id.tv_pay);
            return "请填写广告标题".equals(ShadowToast.getTextOfLatestToast());
        });
        title.setText("新标题");
        tap(up, R.id.tv_pay);
        toast("修改成功");
        assertTrue(up.isFinishing());
        JsonObject ad = advert(id);
        assertEquals("新标题", ad.get("title").getAsString());
        assertEquals("2", ad.get("mode").getAsString());
        assertEquals("内容", ad.get("content").getAsString());
        assertNotEquals(old.get("cover"), ad.get("cover"));
        assertEquals(1, ad.getAsJsonArray("images").size());
    }

    /** A small PNG at f, as a camera or the gallery would leave it. */
    private static String png(File f) {
        Bitmap b = Bitmap.createBitmap(240, 160, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(40, 120, 200));
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return f.getAbsolutePath();
    }

    /** Crops the picture in CutActivity, as started by the screen a, and hands the result back. */
    private static void crop(Activity a) {
        Intent toCut = next(a, CutActivity.class);
        CutActivity cut = open(CutActivity.class, toCut);
        tap(cut, R.id.tv_cancel);
        assertTrue(new File(shadowOf(cut).getResultIntent().getStringExtra("image")).length() > 0);
        shadowOf(a).receiveResult(toCut, shadowOf(cut).getResultCode(), shadowOf(cut).getResultIntent());
    }

    private static void chooseContentType(Activity a) {
        tap(a, R.id.ll_contentleixing);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.user_info_select_finish).performClick();
    }

    @Test
    public void composeAnAdvertWithCameraCoverAndPictures() {
        TestBackend.login("13900001203");
        String sort = sort();
        put("release/advertpay", "sortid", sort, "area", "610113", "money", "298", "pay", "3");
        Bundle list = new Bundle();
        list.putSerializable("list", new ArrayList<>());
        AddAdvertisementActivity add = open(AddAdvertisementActivity.class, new Intent().putExtra("id", sort)
                .putExtra("content", "产业租售-厂房").putExtra("citycode", "610113").putExtras(list));
        tap(add, R.id.tv_pay);
        toast("请选择广告类型");
        tap(add, R.id.iv_gunggaobg);
        toast("请选择广告发布类型");
        tap(add, R.id.ll_leixing);
        Intent toKind = next(add, LaunchClassificationActivity.class);
        LaunchClassificationActivity kind = open(LaunchClassificationActivity.class, toKind);
        tap(kind, R.id.ll_type1);
        shadowOf(add).receiveResult(toKind, shadowOf(kind).getResultCode(), shadowOf(kind).getResultIntent());
        assertEquals("类型一", ((TextView) add.findViewById(R.id.tv_leixing)).getText().toString());

        tap(add, R.id.iv_gunggaobg2);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_camera).performClick();
        Intent camera = started(add);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        png(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        crop(add);
        // the cover is uploaded once 确定 asks for the title
        TestBackend.waitFor(() -> {
            tap(add, R.id.tv_pay);
            return "请填写广告标题".equals(ShadowToast.getTextOfLatestToast());
        });
        ((EditText) add.findViewById(R.id.ed_title)).setText("厂房招租");
        chooseContentType(add);
        assertEquals("图文编辑", ((TextView) add.findViewById(R.id.tv_contentleixing)).getText().toString());
        tap(add, R.id.tv_pay);
        toast("请填写广告内容或添加广告详情图片");
        ((EditText) add.findViewById(R.id.ed_content)).setText("两千平米，交通便利");
        TestBackend.waitFor(() -> add.findViewById(R.id.iv_image) != null);
        tap(add, R.id.iv_image);
        Intent picker = next(add, PhotoPickerActivity.class);
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS",
                new ArrayList<>(List.of(png(new File(add.getCacheDir(), "p1.png"))))));

        // the slot is not paid yet: the backend refuses, and the screen stays
        tap(add, R.id.tv_pay);
        toast("请先购买广告位");
        assertEquals(View.GONE, add.findViewById(R.id.pop).getVisibility());
        assertNotNull(TestBackend.server().markPaid(null));
        tap(add, R.id.tv_pay);
        toast("发布成功");
        assertTrue(add.isFinishing());
        Intent listing = next(add, ServiceListActivity.class);
        assertEquals(sort, listing.getStringExtra("id"));
        assertEquals("610113", listing.getStringExtra("citycode"));
        String id = put("release/advertlist").getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        JsonObject ad = put("release/advertinfo", "id", id).getAsJsonObject("data").getAsJsonObject("advert");
        assertEquals("厂房招租", ad.get("title").getAsString());
        assertEquals("1", ad.get("mode").getAsString());
        assertEquals("两千平米，交通便利", ad.get("content").getAsString());
        assertEquals(1, ad.getAsJsonArray("images").size());
        assertTrue(ad.get("cover").getAsString().startsWith(TestBackend.server().baseUrl()));
    }

    @Test
    public void advertRegionFromCurrentPlaceOrIndex() {
        Intent start = new Intent().putExtra("id", "2").putExtra("content", "产业租售-厂房").putExtra("list", new ArrayList<>());
        CityIndexActivityg one = open(CityIndexActivityg.class, new Intent(start));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestBackend.waitFor(() -> "雁塔区".equals(((TextView) one.findViewById(R.id.tv_DQ_city)).getText().toString())
                && one.findViewById(R.id.ll_current_city).hasOnClickListeners());
        tap(one, R.id.ll_current_city);
        Intent pay = next(one, AdvertisementPayActivity.class);
        assertEquals("610113", pay.getStringExtra("citycode"));
        assertEquals("雁塔区", pay.getStringExtra("cityname"));
        assertEquals("2", pay.getStringExtra("id"));
        assertEquals("产业租售-厂房", pay.getStringExtra("content"));

        TestBackend.waitFor(() -> click(one.getWindow().getDecorView(), "陕西省"));
        CityIndexTwoActivityg two = open(CityIndexTwoActivityg.class, next(one, CityIndexTwoActivityg.class));
        // the first rows (the other rows of these screens are being mended in issue 11's branch)
        ((ViewGroup) two.findViewById(R.id.rv)).getChildAt(0).performClick();
        Intent toThree = next(two, CityIndexThreeActivityg.class);
        CityIndexThreeActivityg three = open(CityIndexThreeActivityg.class, toThree);
        ((ViewGroup) three.findViewById(R.id.rv)).getChildAt(0).performClick();
        Intent pay2 = next(three, AdvertisementPayActivity.class);
        List<CityBean.ProvinceBeans> districts = (List<CityBean.ProvinceBeans>) toThree.getSerializableExtra("citylist");
        assertTrue(districts.stream().anyMatch(d -> d.getAdcode().equals(pay2.getStringExtra("citycode"))
                && d.getName().equals(pay2.getStringExtra("cityname"))));
        assertEquals("2", pay2.getStringExtra("id"));
        assertEquals("产业租售-厂房", pay2.getStringExtra("content"));
    }
}
