package com.obveren.businesssecretary.jobs;

import static com.obveren.businesssecretary.jobs.Issue10HomeTest.click;
import static com.obveren.businesssecretary.jobs.Issue10HomeTest.find;
import static com.obveren.businesssecretary.jobs.Issue10HomeTest.put;
import static com.obveren.businesssecretary.jobs.Issue10HomeTest.tap;
import static com.obveren.businesssecretary.jobs.Issue10ListTest.entries;
import static com.obveren.businesssecretary.jobs.Issue10ListTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.TestBackend;
import com.obveren.businesssecretary.domain.event.UpGEventMsg;
import com.obveren.businesssecretary.domain.result.JurisdictionReleaseResult;
import com.obveren.businesssecretary.views.activitys.home.SearchActivity;
import com.obveren.businesssecretary.views.activitys.home.ServiceDetailsActivity;
import com.obveren.businesssecretary.views.activitys.home.ServiceListSearchActivity;
import com.obveren.businesssecretary.views.activitys.user.LoginOrRegistActivity;
import com.tumblr.remember.Remember;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;

import de.greenrobot.event.EventBus;

/** Issue 10: keyword search inside a category (ServiceListSearchActivity) and the global search (SearchActivity). */
@RunWith(RobolectricTestRunner.class)
public class Issue10SearchTest {

    private String sort;

    @Before
    public void setUp() throws Exception {
        TestBackend.server();
        sort = entries();
        Remember.putString("city_name", "雁塔区");
    }

    @After
    public void idle() {
        TestBackend.settle(0);
    }

    private static void search(Activity a, String keyword) {
        EditText ed = a.findViewById(R.id.ed_search);
        ed.setText(keyword);
        ed.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void categorySearchUsesTheAreaOfTheList() throws Exception {
        JurisdictionReleaseResult fields = new Gson().fromJson(put("release/getfield", "{\"sort\":\"" + sort + "\",\"type\":\"3\"}"), JurisdictionReleaseResult.class);
        Intent it = new Intent().putExtra("id", sort).putExtra("title", "劳动纠纷").putExtra("citycode", "110105")
                .putExtra("cityname", "朝阳区").putExtra("list", (Serializable) fields.getData().getFields());
        Activity a = Robolectric.buildActivity(ServiceListSearchActivity.class, it).setup().get();
        RecyclerView list = a.findViewById(R.id.mEasyRecylerView);
        // the list screen was filtered to 朝阳区: the search shows and searches that area
        TestBackend.waitFor(() -> rows(list) == 1);
        assertEquals("朝阳区", ((TextView) a.findViewById(R.id.tv_address)).getText().toString());
        assertTrue(find(list, "北京劳动仲裁代理") != null);
    }

    @Test
    public void categoryKeywordSearchFollowAndOpen() throws Exception {
        Intent it = new Intent().putExtra("id", sort).putExtra("title", "劳动纠纷").putExtra("citycode", "610113")
                .putExtra("cityname", "雁塔区").putExtra("list", new java.util.ArrayList<>());
        Activity a = Robolectric.buildActivity(ServiceListSearchActivity.class, it).setup().get();
        RecyclerView list = a.findViewById(R.id.mEasyRecylerView);
        TestBackend.waitFor(() -> rows(list) == 10);
        search(a, "劳动纠纷代理1");
        TestBackend.waitFor(() -> rows(list) == 4);
        tap(list, "劳动纠纷代理11");
        assertEquals(ServiceDetailsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        EventBus.getDefault().post(new UpGEventMsg());
        assertEquals(0, rows(list));
        TestBackend.waitFor(() -> rows(list) == 4);

        click(a, R.id.btn_guanzhu);
        assertEquals(LoginOrRegistActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        TestBackend.login("13900000105");
        click(a, R.id.btn_guanzhu);
        TestBackend.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        click(a, R.id.btn_cancle);
        assertTrue(a.isFinishing());
    }

    private Activity global() {
        Intent it = new Intent().putExtra("cityid", "610113").putExtra("id", "0").putExtra("title", "");
        Activity a = Robolectric.buildActivity(SearchActivity.class, it).setup().get();
        RecyclerView list = a.findViewById(R.id.mEasyRecylerView);
        // an empty keyword searches everything in the area
        TestBackend.waitFor(() -> rows(list) == 10);
        return a;
    }

    @Test
    public void globalSearchWithKeywordPriceCategoryAndArea() {
        Activity a = global();
        RecyclerView list = a.findViewById(R.id.mEasyRecylerView);
        search(a, "劳动纠纷代理");
        TestBackend.waitFor(() -> rows(list) == 10);

        click(a, R.id.ll_price);
        ((EditText) a.findViewById(R.id.tv_price_low)).setText("2000");
        ((EditText) a.findViewById(R.id.tv_price_high)).setText("2000");
        a.findViewById(R.id.tv_ok).performClick();
        assertEquals("最高价格需大于最低价格", ShadowToast.getTextOfLatestToast());
        click(a, R.id.ll_price);
        ((EditText) a.findViewById(R.id.tv_price_low)).setText("1000");
        a.findViewById(R.id.tv_ok).performClick();
        TestBackend.waitFor(() -> rows(list) == 2);

        click(a, R.id.ll_fenlei);
        TestBackend.waitFor(() -> find(a.findViewById(R.id.ll_addlayout), "物流运输") != null);
        tap(a.findViewById(R.id.ll_addlayout), "物流运输");
        TestBackend.waitFor(() -> find(list, "暂无相关信息") != null);
        click(a, R.id.ll_fenlei);
        tap(a.findViewById(R.id.ll_addlayout), "企业服务");
        TestBackend.waitFor(() -> rows(list) == 2);
        assertEquals("企业服务", ((TextView) a.findViewById(R.id.tv_fenlei)).getText().toString());

        click(a, R.id.ll_address);
        TestBackend.waitFor(() -> find(a.findViewById(R.id.ll_addlayout), "北京市") != null);
        tap(a.findViewById(R.id.mEasyRecylerView1), "北京市");
        TestBackend.waitFor(() -> find(a.findViewById(R.id.mEasyRecylerView3), "朝阳区") != null);
        tap(a.findViewById(R.id.mEasyRecylerView3), "朝阳区");
        click(a, R.id.ll_price);
        a.findViewById(R.id.tv_cancle).performClick();
        TestBackend.waitFor(() -> find(list, "暂无相关信息") != null);
        search(a, "仲裁");
        TestBackend.waitFor(() -> rows(list) == 1 && find(list, "北京劳动仲裁代理") != null);
    }

    @Test
    public void advancedTabFirstShowsTheCategoryPanel() {
        Activity a = global();
        click(a, R.id.ll_gaoji);
        assertEquals(View.VISIBLE, a.findViewById(R.id.pop).getVisibility());
        TestBackend.waitFor(() -> find(a.findViewById(R.id.ll_addlayout), "全部") != null);
    }
}
