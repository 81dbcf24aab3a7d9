/*
 * Shared support for the entry tests. A JUnit before-method brings up the test backend for every
 * test, and helpers log users in through the API. entries() seeds one category's entries once and
 * returns the category id. The list helpers count rows in the app's pull-to-refresh lists, trigger
 * their next page, and search view trees by type.
 */
package com.obveren.businesssecretary.jobs;

import static com.obveren.businesssecretary.TestBackend.data;
import static com.obveren.businesssecretary.TestBackend.put;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obveren.businesssecretary.TestBackend;
import com.tumblr.remember.Remember;

import org.junit.Before;

import java.time.Duration;
import java.util.List;

/** Support for the home, list and details tests: the shared entries, and lists that page. */
public abstract class EntryTestBase {

    /**
     * JUnit runs this before each test in the subclasses, so every test starts with the backend
     * up.
     */
    @Before
    public void server() {
        TestBackend.server();
    }

    /** Logs phone in through the API and takes the free trial (role "1"); returns the token. */
    static String token(String phone) {
        String t = TestBackend.token(phone);
        put("passport/free", "_t", t);
        return t;
    }

    /** Saves a login as the login screen does; returns the user id. */
    static String loginAs(String phone) {
        // Stores the same keys the login screen uses, so screens built afterwards treat the user
        // as logged in.
        String t = token(phone);
        Remember.putString("token_value", t);
        Remember.putBoolean("login_status", true);
        Remember.putString("userid", data("passport/info").getAsJsonObject("user").get("id").getAsString());
        return Remember.getString("userid", "");
    }

    /** 劳动纠纷, with (once) 13900000103's entries 1..12 in 雁塔区 at i*1000 (even: 企业), one in 朝阳区, an advert. */
    static String entries() {
        String sort = TestBackend.sortId("劳动纠纷");
        // The seeding runs only once: if the category already lists anything, it is returned
        // without adding more.
        if (data("release/searchlist", "sortid", sort).getAsJsonArray("list").size() > 0) return sort;
        String t = token("13900000103"), img = TestBackend.server().baseUrl() + "files/sample";
        // Prices run from 1000 to 13000. Only i=13 is in area 110105 and has its own title. Even
        // values of i get the info 企业, odd ones 个人.
        for (int i = 1; i <= 13; i++) {
            put("release/addprovide", "_t", t, "sortid", sort, "title", i == 13 ? "北京劳动仲裁代理" : "劳动纠纷代理" + i,
                    "area", i == 13 ? "110105" : "610113", "price", String.valueOf(i * 1000), "unit", "元/件", "content", "专业律师",
                    "images", List.of(img + "1.png", img + "2.png"), "info", List.of("案件类型:" + (i % 2 == 0 ? "企业" : "个人")));
        }
        // The advert is paid for before it is added, and markPaid settles the order on the test
        // server.
        String order = data("release/advertpay", "_t", t, "sortid", sort, "area", "610100", "money", "298", "pay", "1")
                .get("order_no").getAsString();
        TestBackend.server().markPaid(order);
        put("release/addadvert", "_t", t, "sortid", sort, "title", "劳动法律师", "cover", img + "1.png", "mode", "1", "type", "1");
        return sort;
    }

    /** Rows of a PullToRefreshRecyclerView with one header. */
    static int rows(RecyclerView list) {
        // Subtracts the three items that are not rows. For example, 13 adapter items are 10 rows.
        return list.getAdapter().getItemCount() - 3;
    }

    /** Scrolls to the end, which asks for the next page after 100 ms, and back. */
    static void loadMore(RecyclerView list, int rows) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The idle scroll state is sent by hand, because scrollToPosition alone reports no scroll
        // state.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // Advances the looper clock by the 100 ms the list waits before asking for the next page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestBackend.waitFor(() -> rows(list) == rows);
        // Scrolls back so later row lookups see the top of the list.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first view of the given type, root included, or null if
     * there is none.
     */
    static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T v = first(((ViewGroup) root).getChildAt(i), type);
            if (v != null) return v;
        }
        return null;
    }
}
