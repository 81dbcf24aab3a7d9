package com.obveren.businesssecretary.jobs;

import static com.obveren.businesssecretary.jobs.Issue10CategoryTest.sortId;
import static com.obveren.businesssecretary.jobs.Issue10HomeTest.click;
import static com.obveren.businesssecretary.jobs.Issue10HomeTest.find;
import static com.obveren.businesssecretary.jobs.Issue10HomeTest.first;
import static com.obveren.businesssecretary.jobs.Issue10HomeTest.put;
import static com.obveren.businesssecretary.jobs.Issue10HomeTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.TestBackend;
import com.obveren.businesssecretary.domain.event.UpGEventMsg;
import com.obveren.businesssecretary.views.activitys.home.CityIndexActivityg;
import com.obveren.businesssecretary.views.activitys.home.DemandActivity;
import com.obveren.businesssecretary.views.activitys.home.JurisdictionReleaseActivity;
import com.obveren.businesssecretary.views.activitys.home.ProvideReleaseActivity;
import com.obveren.businesssecretary.views.activitys.home.ServiceDetailsActivity;
import com.obveren.businesssecretary.views.activitys.home.ServiceListActivity;
import com.obveren.businesssecretary.views.activitys.home.ServiceListSearchActivity;
import com.obveren.businesssecretary.views.activitys.me.AdDetailsActivity;
import com.obveren.businesssecretary.views.activitys.user.LoginOrRegistActivity;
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

import de.greenrobot.event.EventBus;

/** Issue 10: the entry list of a category (ServiceListActivity) with its filters, follow and publish overlay. */
@RunWith(RobolectricTestRunner.class)
public class Issue10ListTest {

    static String sort;  // the 劳动纠纷 category

    /** Logs phone in through the API and gives it the free trial (role "1"); returns the token. */
    static String token(String phone) throws Exception {
        put("phone/code", "{\"tel\":\"" + phone + "\"}");
        String t = put("passport/login", "{\"tel\":\"" + phone + "\",\"accesstoken\":\"" + TestBackend.server().lastCode(phone) + "\"}")
                .getAsJsonObject("data").get("token").getAsString();
        put("passport/free", "{\"_t\":\"" + t + "\"}");
        return t;
    }

    /** Twelve 劳动纠纷 entries in 雁塔区 priced 1000..12000 (even ones 企业), one in 朝阳区, and an advert. */
    static String entries() throws Exception {
        sort = sortId("法律服务");
        sort = put("index/sort", "{\"id\":\"" + sort + "\"}").getAsJsonObject("data").getAsJsonArray("sort").get(0).getAsJsonObject().get("id").getAsString();
        sort = put("index/sort", "{\"id\":\"" + sort + "\"}").getAsJsonObject("data").getAsJsonArray("sort").get(0).getAsJsonObject().get("id").getAsString();
        sort = put("index/sort", "{\"id\":\"" + sort + "\"}").getAsJsonObject("data").getAsJsonArray("sort").get(1).getAsJsonObject().get("id").getAsString();
        if (put("release/searchlist", "{\"sortid\":\"" + sort + "\"}").getAsJsonObject("data").getAsJsonArray("list").size() > 0) return sort;
        String t = token("13900000103");
        for (int i = 1; i <= 13; i++) {
            put("release/addprovide", "{\"_t\":\"" + t + "\",\"sortid\":\"" + sort + "\",\"title\":\"" + (i == 13 ? "北京劳动仲裁代理" : "劳动纠纷代理" + i)
                    + "\",\"area\":\"" + (i == 13 ? "110105" : "610113") + "\",\"price\":\"" + i * 1000 + "\",\"unit\":\"元/件\",\"content\":\"专业律师\","
                    + "\"images\":[\"" + TestBackend.server().baseUrl() + "files/sample1.png\",\"" + TestBackend.server().baseUrl() + "files/sample2.png\"],\"info\":[\"案件类型:" + (i % 2 == 0 ? "企业" : "个人") + "\"]}");
        }
        String order = put("release/advertpay", "{\"_t\":\"" + t + "\",\"sortid\":\"" + sort + "\",\"area\":\"610100\",\"money\":\"298\",\"pay\":\"1\"}")
                .getAsJsonObject("data").get("order_no").getAsString();
        TestBackend.server().markPaid(order);
        put("release/addadvert", "{\"_t\":\"" + t + "\",\"sortid\":\"" + sort + "\",\"title\":\"劳动法律师\",\"cover\":\""
                + TestBackend.server().baseUrl() + "files/banner1.png\",\"mode\":\"1\",\"type\":\"1\",\"images\":[]}");
        return sort;
    }

    static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount() - 3;
    }

    @After
    public void idle() {
        TestBackend.settle(0);
    }

    private Activity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestBackend.server();
        Remember.putString("city_name", "雁塔区");
        Intent it = new Intent().putExtra("id", entries()).putExtra("citycode", "610113").putExtra("title", "劳动纠纷")
                .putExtra("content", "企业服务-法律服务-诉讼仲裁-民事诉讼-劳动纠纷");
        activity = Robolectric.buildActivity(ServiceListActivity.class, it).setup().get();
        list = activity.findViewById(R.id.mEasyRecylerView);
        TestBackend.waitFor(() -> rows(list) == 10);
    }

    @Test
    public void browseLoadMoreAndOpen() {
        assertEquals("关注", ((TextView) activity.findViewById(R.id.btn_guanzhu)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_tiaojian)).getText().toString().contains("雁塔区"));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestBackend.settle(100);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestBackend.waitFor(() -> rows(list) == 12);

        list.scrollToPosition(0);
        TestBackend.settle(100);
        tap(list, "劳动纠纷代理12");
        Intent it = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceDetailsActivity.class.getName(), it.getComponent().getClassName());
        assertNotNull(it.getStringExtra("id"));

        first(activity.findViewById(R.id.mRollPagerView), ImageView.class).performClick();
        it = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdDetailsActivity.class.getName(), it.getComponent().getClassName());

        click(activity, R.id.btn_guanzhu);
        assertEquals(LoginOrRegistActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, R.id.ll_search);
        it = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceListSearchActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("劳动纠纷", it.getStringExtra("title"));
        assertEquals("610113", it.getStringExtra("citycode"));
        assertEquals(1, ((java.util.List<?>) it.getSerializableExtra("list")).size());
    }

    @Test
    public void filterByPriceFieldsAndArea() {
        click(activity, R.id.ll_price);
        EditText low = activity.findViewById(R.id.tv_price_low), high = activity.findViewById(R.id.tv_price_high);
        click(activity, R.id.tv_ok);
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
        low.setText("5000");
        high.setText("100");
        click(activity, R.id.tv_ok);
        assertEquals("最高价格需大于最低价格", ShadowToast.getTextOfLatestToast());
        low.setText("1000");
        high.setText("4000");
        click(activity, R.id.tv_ok);
        TestBackend.waitFor(() -> rows(list) == 4);
        assertEquals("1000~4000", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());

        click(activity, R.id.ll_fenlei);
        tap(activity.findViewById(R.id.shaixuanEasyRecylerView), "企业");
        click(activity, R.id.tvpop_ok);
        TestBackend.waitFor(() -> rows(list) == 2 && find(list, "劳动纠纷代理4") != null);

        click(activity, R.id.ll_price);
        click(activity, R.id.tv_cancle);
        click(activity, R.id.ll_address);
        TestBackend.waitFor(() -> find(activity.findViewById(R.id.ll_addlayout), "北京市") != null);
        tap(activity.findViewById(R.id.mEasyRecylerView1), "北京市");
        TestBackend.waitFor(() -> find(activity.findViewById(R.id.mEasyRecylerView3), "朝阳区") != null);
        tap(activity.findViewById(R.id.mEasyRecylerView3), "朝阳区");
        TestBackend.waitFor(() -> find(list, "暂无相关信息") != null);
        assertEquals("朝阳区", ((TextView) activity.findViewById(R.id.tv_address)).getText().toString());
        click(activity, R.id.ll_fenlei);
        click(activity, R.id.tvpop_cancle);
        click(activity, R.id.tvpop_ok);
        TestBackend.waitFor(() -> rows(list) == 1 && find(list, "北京劳动仲裁代理") != null);
    }

    @Test
    public void withoutCitycodeTheStoredDistrictIsGeocoded() throws Exception {
        Remember.putString("city_name", "朝阳区");
        Activity a = Robolectric.buildActivity(ServiceListActivity.class, new Intent().putExtra("id", sort).putExtra("title", "劳动纠纷")).setup().get();
        RecyclerView l = a.findViewById(R.id.mEasyRecylerView);
        TestBackend.waitFor(() -> rows(l) == 1 && find(l, "北京劳动仲裁代理") != null);
        assertEquals("朝阳区", ((TextView) a.findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void followUnfollowReloadAndPublish() throws Exception {
        TestBackend.login("13900000104");
        TextView follow = activity.findViewById(R.id.btn_guanzhu);
        follow.performClick();
        TestBackend.waitFor(() -> "已关注".equals(follow.getText().toString()) && rows(list) == 10);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        follow.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitFor(() -> "关注".equals(follow.getText().toString()));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());

        EventBus.getDefault().post(new UpGEventMsg());
        assertEquals(0, rows(list));
        TestBackend.waitFor(() -> rows(list) == 10);

        click(activity, R.id.iv_fabu);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_Fabu).getVisibility());
        click(activity, R.id.tv_xufang_fabu);
        Intent it = shadowOf(activity).getNextStartedActivity();
        assertEquals(DemandActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(sort, it.getStringExtra("id"));
        assertEquals("610113", it.getStringExtra("citycode"));
        click(activity, R.id.tv_guanggao_fabu);
        assertEquals(CityIndexActivityg.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, R.id.tv_gongfang_fabu);
        TestBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(JurisdictionReleaseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        put("passport/free", "{\"_t\":\"" + Remember.getString("token_value", "") + "\"}");
        click(activity, R.id.tv_gongfang_fabu);
        TestBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ProvideReleaseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
