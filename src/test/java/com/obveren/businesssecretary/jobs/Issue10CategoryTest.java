package com.obveren.businesssecretary.jobs;

import static com.obveren.businesssecretary.jobs.Issue10HomeTest.find;
import static com.obveren.businesssecretary.jobs.Issue10HomeTest.first;
import static com.obveren.businesssecretary.jobs.Issue10HomeTest.put;
import static com.obveren.businesssecretary.jobs.Issue10HomeTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.TestBackend;
import com.obveren.businesssecretary.views.activitys.WebActivity;
import com.obveren.businesssecretary.views.activitys.home.CityIndexActivityg;
import com.obveren.businesssecretary.views.activitys.home.ClassOneActivity;
import com.obveren.businesssecretary.views.activitys.home.ClassificationActivity;
import com.obveren.businesssecretary.views.activitys.home.DemandActivity;
import com.obveren.businesssecretary.views.activitys.home.JurisdictionReleaseActivity;
import com.obveren.businesssecretary.views.activitys.me.MaintainPayActivity;
import com.obveren.businesssecretary.views.activitys.home.ProvideReleaseActivity;
import com.obveren.businesssecretary.views.activitys.home.ServiceListActivity;
import com.tumblr.remember.Remember;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Issue 10: choosing a category (ClassOneActivity) and drilling the three columns (ClassificationActivity). */
@RunWith(RobolectricTestRunner.class)
public class Issue10CategoryTest {

    @Before
    public void setUp() {
        TestBackend.server();
    }

    /** The id of a second-level category of index/home. */
    static String sortId(String name) throws Exception {
        for (JsonElement r : put("index/home", "{\"type\":\"0\"}").getAsJsonObject("data").getAsJsonArray("sort")) {
            for (JsonElement n : r.getAsJsonObject().getAsJsonArray("next")) {
                JsonObject o = n.getAsJsonObject();
                if (o.get("name").getAsString().equals(name)) return o.get("id").getAsString();
            }
        }
        throw new AssertionError(name);
    }

    private Activity classification(String name, String mode) throws Exception {
        Intent it = new Intent().putExtra("id", sortId(name)).putExtra("citycode", "610113")
                .putExtra("intent_release", mode).putExtra("biaoti", "产业租售-" + name);
        Activity a = Robolectric.buildActivity(ClassificationActivity.class, it).setup().get();
        TestBackend.waitFor(() -> find(a.getWindow().getDecorView(), name + "出租") != null);
        return a;
    }

    @Test
    public void classOnePicksCategoryToPublishUnder() {
        Intent it = new Intent().putExtra("intent_release", "intent_gongfang").putExtra("citycode", "610113");
        Activity a = Robolectric.buildActivity(ClassOneActivity.class, it).setup().get();
        TestBackend.waitFor(() -> find(a.getWindow().getDecorView(), "厂房") != null);
        assertEquals("请选择分类发布", ShadowToast.getTextOfLatestToast());
        first(a.findViewById(R.id.mRollPagerView), ImageView.class).performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        find(a.getWindow().getDecorView(), "厂房").performClick();
        Intent next = shadowOf(a.getApplication()).getNextStartedActivity();
        assertEquals(ClassificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("intent_gongfang", next.getStringExtra("intent_release"));
        assertEquals("610113", next.getStringExtra("citycode"));
        assertEquals("产业租售-厂房", next.getStringExtra("biaoti"));
    }

    @Test
    public void threeColumnsAndLeavesOpenTheList() throws Exception {
        Intent it = new Intent().putExtra("id", sortId("法律服务")).putExtra("citycode", "610113")
                .putExtra("intent_release", "intent_LIST").putExtra("biaoti", "企业服务-法律服务");
        Activity a = Robolectric.buildActivity(ClassificationActivity.class, it).setup().get();
        android.view.View root = a.getWindow().getDecorView();
        TestBackend.waitFor(() -> find(root, "合同纠纷") != null);
        assertTrue(find(a.findViewById(R.id.mEasyRecylerView1), "诉讼仲裁") != null);
        assertTrue(find(a.findViewById(R.id.mEasyRecylerView2), "民事诉讼") != null);

        tap(a.findViewById(R.id.mEasyRecylerView3), "合同纠纷");
        Intent list = shadowOf(a).getNextStartedActivity();
        assertEquals(ServiceListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("合同纠纷", list.getStringExtra("title"));
        assertEquals("610113", list.getStringExtra("citycode"));
        assertEquals("企业服务-法律服务-诉讼仲裁-民事诉讼-合同纠纷", list.getStringExtra("content"));

        // a leaf in the second column, then one in the first
        tap(a.findViewById(R.id.mEasyRecylerView2), "仲裁");
        TestBackend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("企业服务-法律服务-诉讼仲裁-仲裁", shadowOf(a).getNextStartedActivity().getStringExtra("content"));
        tap(a.findViewById(R.id.mEasyRecylerView1), "法律顾问");
        TestBackend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("企业服务-法律服务-法律顾问", shadowOf(a).getNextStartedActivity().getStringExtra("content"));
    }

    private Intent publishLeaf(String mode) throws Exception {
        Activity a = classification("厂房", mode);
        tap(a.findViewById(R.id.mEasyRecylerView1), "厂房出租");
        TestBackend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void publishModesCheckFieldsAndRole() throws Exception {
        TestBackend.login("13900000102");
        assertEquals(MaintainPayActivity.class.getName(), publishLeaf("intent_gongfang").getComponent().getClassName());
        assertEquals(JurisdictionReleaseActivity.class.getName(), publishLeaf("intent_xufang").getComponent().getClassName());
        assertEquals(CityIndexActivityg.class.getName(), publishLeaf("intent_guanggao").getComponent().getClassName());

        put("passport/free", "{\"_t\":\"" + Remember.getString("token_value", "") + "\"}");
        Intent supply = publishLeaf("intent_gongfang");
        assertEquals(ProvideReleaseActivity.class.getName(), supply.getComponent().getClassName());
        assertEquals(3, ((List<?>) supply.getSerializableExtra("list")).size());
        Intent need = publishLeaf("intent_xufang");
        assertEquals(DemandActivity.class.getName(), need.getComponent().getClassName());
        assertEquals("产业租售-厂房-厂房出租", need.getStringExtra("content"));
        assertEquals("610113", need.getStringExtra("citycode"));
    }
}
