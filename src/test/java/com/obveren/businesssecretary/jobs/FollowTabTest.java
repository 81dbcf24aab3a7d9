/*
 * Robolectric tests of the match tab and the follow and supply screens it opens, run against the
 * test backend. Users are made either through the login screen or over HTTP, and each takes the
 * free trial. Follows and entries are added with backend calls through put(), which fails the test
 * unless the reply's flag is "0". Screens are then built directly, and rows are found by their
 * visible texts, which texts() joins between '|' marks, so a check such as contains("|条供应信息|1|")
 * matches whole texts that sit next to each other. The failure tests switch the backend offline or
 * to HTTP errors and expect the 网络连接失败 toast while each screen stays up.
 */
package com.obveren.businesssecretary.jobs;

import static com.obveren.businesssecretary.TestBackend.confirm;
import static com.obveren.businesssecretary.TestBackend.next;
import static com.obveren.businesssecretary.TestBackend.sortId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.TestBackend;
import com.obveren.businesssecretary.domain.event.NetWorkMsg;
import com.obveren.businesssecretary.views.activitys.MainActivity;
import com.obveren.businesssecretary.views.activitys.WebActivity;
import com.obveren.businesssecretary.views.activitys.follow.DemandDetailsActivity;
import com.obveren.businesssecretary.views.activitys.follow.DemandLevelTwoActivity;
import com.obveren.businesssecretary.views.activitys.follow.MatchingUserActivity;
import com.obveren.businesssecretary.views.activitys.follow.SupplierLevelTwoActivity;
import com.obveren.businesssecretary.views.activitys.home.ServiceDetailsActivity;
import com.obveren.businesssecretary.views.activitys.home.UpProvideReleaseActivity;
import com.obveren.businesssecretary.views.fragments.FollowFragment;
import com.tumblr.remember.Remember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/** The match tab — follows, supply lists and matching users. */
@RunWith(RobolectricTestRunner.class)
public class FollowTabTest {

    /** The need tab lists my follows per category with the banner; the supply tab my entries; each opens its list. */
    @Test
    public void followFragmentListsNeedsAndSuppliesAndOpensEach() {
        // me is a token; logging in through the login screen means the app holds it too.
        String me = user("13900131301", true);
        // A single follow in 厂房出租, which the tab counts under 产业租售.
        put("release/attention", "_t", me, "sortid", sortId("厂房出租"), "area", "610113");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(2).performClick();
        // Runs the fragment transaction the tap queued, so FollowFragment exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View follow = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FollowFragment).findFirst().get().getView();
        RecyclerView list = follow.findViewById(R.id.mEasyRecylerView);
        // The first load of the need list is done once the 产业租售 row is laid out.
        TestBackend.waitFor(() -> row(list, "产业租售") != null);
        // The count 1 must directly follow the 条供应信息 text in the row.
        assertTrue(texts(row(list, "产业租售")).contains("|条供应信息|1|"));
        // A category with no follow shows this placeholder instead of a count.
        assertTrue(texts(row(list, "企业服务")).contains("|暂无关注条件|"));

        // The banner pages are the children of the pager inside mRollPagerView; page 0 opens
        // WebActivity.
        ViewGroup pager = (ViewGroup) ((ViewGroup) follow.findViewById(R.id.mRollPagerView)).getChildAt(0);
        pager.getChildAt(0).performClick();
        Intent web = next(WebActivity.class);
        assertEquals("http://www.company.example/commerce/h5/introduce", web.getStringExtra("path"));

        row(list, "企业服务").performClick();
        Intent two = next(DemandLevelTwoActivity.class);
        assertEquals("企业服务", two.getStringExtra("title"));
        assertEquals(sortId("企业服务"), two.getStringExtra("id"));

        // a follow added elsewhere shows after a NetWorkMsg
        put("release/attention", "_t", me, "sortid", sortId("仓库出租"), "area", "610113");
        // The fragment reloads when a NetWorkMsg is posted to the default EventBus, so the second
        // follow raises the count to 2.
        EventBus.getDefault().post(new NetWorkMsg());
        TestBackend.waitFor(() -> texts(row(list, "产业租售")).contains("|条供应信息|2|"));

        // offline, a failed load shows the no-network blank; tapping it reloads
        ShadowConnectivityManager net = shadowOf(main.getSystemService(ConnectivityManager.class));
        // Kept so the network can be restored after the offline part.
        NetworkInfo online = main.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        net.setActiveNetworkInfo(null);
        System.setProperty("backend.url", "http://127.0.0.1:1/");
        // With no active network and the backend URL changed, the load that resuming triggers
        // fails.
        controller.pause().resume();
        // The no-network blank is the third child of ll_layout, separate from the empty-list
        // blank_rl checked below.
        View blank = ((ViewGroup) follow.findViewById(R.id.ll_layout)).getChildAt(2);
        TestBackend.waitFor(() -> blank.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, follow.findViewById(R.id.blank_rl).getVisibility());
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        net.setActiveNetworkInfo(online);
        // With the network and the backend back, tapping the blank must load again and hide the
        // blank.
        TestBackend.server();
        blank.performClick();
        TestBackend.waitFor(() -> blank.getVisibility() == View.GONE);

        // Switches the tab's list to the supply side; the same RecyclerView then holds the supply
        // rows.
        row(list, "供方").findViewById(R.id.ll_gongfang).performClick();
        // the row read before as 匹配到2条供应信息 keeps no piece of it
        TestBackend.waitFor(() -> texts(row(list, "产业租售")).equals("|产业租售|暂无发布信息|"));
        // an entry published elsewhere shows when the screen comes back
        provide(me, "厂房出租", "Follow tab entry");
        // Resuming reloads the supply side, which now counts one entry.
        controller.pause().resume();
        TestBackend.waitFor(() -> texts(row(list, "产业租售")).contains("位用户|1|"));
        // On the supply side, a category row opens SupplierLevelTwoActivity with that category's
        // sort id.
        row(list, "产业租售").performClick();
        Intent supply = next(SupplierLevelTwoActivity.class);
        assertEquals(sortId("产业租售"), supply.getStringExtra("id"));
    }

    /** A follow opens from its category; its matches open; sharing switches off and on; unfollow reloads the list. */
    @Test
    public void demandDetailsShowsMatchesSwitchesSharingAndUnfollows() {
        // other owns the two entries that me's follow should match.
        String other = user("13900131312", false);
        String first = provide(other, "厂房出租", "Match one");
        provide(other, "厂房出租", "Match two");
        String me = user("13900131302", true);
        // The follow's category and area equal those of the entries, so both entries become
        // matches.
        put("release/attention", "_t", me, "sortid", sortId("厂房出租"), "area", "610113");
        Activity two = Robolectric.buildActivity(DemandLevelTwoActivity.class, new Intent()
                .putExtra("title", "产业租售").putExtra("id", sortId("产业租售"))).setup().get();
        RecyclerView follows = two.findViewById(R.id.mEasyRecylerView);
        TestBackend.waitFor(() -> row(follows, "厂房出租") != null);
        assertTrue(texts(row(follows, "厂房出租")).contains("|条件：西安市雁塔区|"));
        row(follows, "厂房出租").performClick();
        // The follow opens for a result, so this list can reload when the details report a change.
        ShadowActivity.IntentForResult open = shadowOf(two).getNextStartedActivityForResult();
        assertEquals(272, open.requestCode);

        // The details screen is built from the very intent the list started.
        Activity details = Robolectric.buildActivity(DemandDetailsActivity.class, open.intent).setup().get();
        RecyclerView matches = details.findViewById(R.id.mEasyRecylerView);
        TestBackend.waitFor(() -> row(matches, first) != null);
        assertTrue(texts(row(matches, "厂房出租")).contains("|条件:西安市雁塔区|"));
        row(matches, first).performClick();
        // The opened entry's id is checked against other's own providelist reply, which proves the
        // match row carries the right entry.
        assertEquals(idOf(put("passport/providelist", "_t", other, "id", "0"), first), next().getStringExtra("id"));

        View sharing = details.findViewById(R.id.Switch_kaiguan);
        // Each tap toggles sharing. The effect is read from release/mate as whether me's phone
        // appears in the owner's reply.
        sharing.performClick();
        TestBackend.waitFor(() -> "关闭信息分享".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(mates(other, first).contains("13900131302"));
        sharing.performClick();
        TestBackend.waitFor(() -> "打开信息分享".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(mates(other, first).contains("13900131302"));

        // The right toolbar item unfollows after confirmation, and the screen then finishes with
        // RESULT_OK.
        details.findViewById(R.id.toolbar_menu_right).performClick();
        confirm();
        TestBackend.waitFor(details::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        // The two activities were built separately, so the result is handed to the list by hand.
        // The list then reloads and, with its only follow gone, shows the empty blank.
        shadowOf(two).receiveResult(open.intent, Activity.RESULT_OK, new Intent());
        TestBackend.waitFor(() -> two.findViewById(R.id.blank_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, follows.getVisibility());
        // Opening details again for the deleted follow must report that it no longer exists.
        Robolectric.buildActivity(DemandDetailsActivity.class, open.intent).setup();
        TestBackend.waitFor(() -> "关注不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** My entries in a category: open, matching users, edit, delete after confirming; a failed delete keeps the row. */
    @Test
    public void supplierListOpensMatchesEditsAndDeletes() {
        String me = user("13900131303", true);
        String first = provide(me, "厂房出租", "Supply one");
        String second = provide(me, "厂房出租", "Supply two");
        // Taken before any delete, so the second entry's id can still be looked up after the entry
        // is gone.
        JsonObject mine = put("passport/providelist", "_t", me, "id", "0");
        Activity two = Robolectric.buildActivity(SupplierLevelTwoActivity.class, new Intent()
                .putExtra("title", "产业租售").putExtra("id", sortId("产业租售"))).setup().get();
        RecyclerView list = two.findViewById(R.id.mEasyRecylerView);
        TestBackend.waitFor(() -> row(list, first) != null);

        row(list, first).performClick();
        Intent open = next(ServiceDetailsActivity.class);
        assertEquals(idOf(mine, first), open.getStringExtra("id"));
        // Own entries show a match-users link on their row.
        assertEquals(View.VISIBLE, row(list, first).findViewById(R.id.tv_match_user).getVisibility());
        row(list, first).findViewById(R.id.tv_match_user).performClick();
        Intent match = next(MatchingUserActivity.class);
        assertEquals(idOf(mine, first), match.getStringExtra("id"));
        row(list, first).findViewById(R.id.iv_edit).performClick();
        Intent edit = next(UpProvideReleaseActivity.class);
        assertEquals(sortId("厂房出租"), edit.getStringExtra("sortid"));
        assertEquals(idOf(mine, first), edit.getStringExtra("id"));

        // A long press asks to delete. After confirming, the row leaves both the list and the
        // backend.
        row(list, first).performLongClick();
        confirm();
        TestBackend.waitFor(() -> row(list, first) == null);
        assertFalse(put("passport/providelist", "_t", me, "id", "0").toString().contains(first));

        // The second entry is deleted behind the screen's back, so deleting it from the list fails
        // with 信息不存在 and the row must stay.
        put("release/delprovide", "_t", me, "id", idOf(mine, second));
        row(list, second).performLongClick();
        confirm();
        TestBackend.waitFor(() -> "信息不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(row(list, second));
    }

    /** The users whose follows match my entry, and calling one through the dialer. */
    @Test
    public void matchingUsersListsFollowersAndDialsOne() {
        // other follows 厂房出租 in the same area before me publishes, so me's entry matches at least
        // this user.
        String other = user("13900131314", false);
        put("release/attention", "_t", other, "sortid", sortId("厂房出租"), "area", "610113");
        String me = user("13900131304", true);
        String title = provide(me, "厂房出租", "Mate entry");
        String entry = idOf(put("passport/providelist", "_t", me, "id", "0"), title);
        Activity users = Robolectric.buildActivity(MatchingUserActivity.class, new Intent().putExtra("id", entry)).setup().get();
        RecyclerView list = users.findViewById(R.id.pullToRefreshRecyclerView);
        TestBackend.waitFor(() -> row(list, "用户1314") != null);
        // The expected count is taken from the backend reply rather than fixed, so other matching
        // follows on the backend do not change the outcome.
        int count = put("release/mate", "_t", me, "id", entry).getAsJsonObject("data").getAsJsonArray("list").size();
        assertTrue(texts(list).contains("|匹配用户数" + count + "人|"));

        // The phone icon first shows a dialog holding the number; confirming starts ACTION_DIAL,
        // not a direct call.
        row(list, "用户1314").findViewById(R.id.iv_playphone).performClick();
        assertEquals("13900131314", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900131314", dial.getDataString());
    }

    // ---- helpers ----

    /** Logs the phone in through the login screen (app) or over HTTP, claims the trial, returns the token. */
    private static String user(String phone, boolean app) {
        // When app is true, the login goes through the login screen and the token is read back
        // from where that screen stores it.
        String token;
        if (app) {
            TestBackend.login(phone);
            token = Remember.getString("token_value", "");
        } else {
            token = TestBackend.token(phone);
        }
        // Every user takes the free trial; put() fails the test if it is refused.
        put("passport/free", "_t", token);
        return token;
    }

    /** The id of the entry titled title in a list reply. */
    private static String idOf(JsonObject reply, String title) {
        // Returns null when no row has the title.
        for (JsonElement e : reply.getAsJsonObject("data").getAsJsonArray("list")) {
            if (e.getAsJsonObject().get("title").getAsString().equals(title)) {
                return e.getAsJsonObject().get("id").getAsString();
            }
        }
        return null;
    }

    /** The release/mate reply (with the phones) for the owner's entry titled title. */
    private static String mates(String owner, String title) {
        // The id is not kept, so the entry is looked up again on each call.
        String id = idOf(put("passport/providelist", "_t", owner, "id", "0"), title);
        return put("release/mate", "_t", owner, "id", id).toString();
    }

    private static String provide(String token, String sort, String title) {
        // Every entry goes into area 610113 at 1000 元/月 with no info or images, and callers refer
        // to it only by its title.
        put("release/addprovide", "_t", token, "sortid", sortId(sort), "title", title, "area", "610113",
                "price", "1000", "unit", "元/月", "info", List.of(), "images", List.of());
        return title;
    }

    /** A backend call that must succeed. */
    private static JsonObject put(String path, Object... kv) {
        JsonObject reply = TestBackend.put(path, kv);
        // The assertion message carries the path and the whole reply, so a failed call shows what
        // the backend answered.
        assertEquals(path + " " + reply, "0", reply.get("flag").getAsString());
        return reply;
    }

    /** The laid-out row of list holding a text equal to text, or null. */
    private static View row(RecyclerView list, String text) {
        // Only laid-out children are searched, so a row scrolled out of view counts as absent.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Wrapping the text in '|' makes the match exact, so a text that only contains the
            // wanted one does not count.
            if (texts(list.getChildAt(i)).contains("|" + text + "|")) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The visible texts under v, each between '|'. */
    private static String texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        // Texts 产业租售 and 暂无发布信息 give |产业租售|暂无发布信息|, and no texts at all give ||.
        return "|" + String.join("|", out) + "|";
    }

    private static void collect(View v, List<String> out) {
        // A hidden or gone view is skipped together with all of its children, so the texts of a
        // hidden section never match.
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are left out, so they add no empty slot between the bars.
        if (v instanceof TextView && ((TextView) v).length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** HTTP errors on both lists of the match tab leave it up, its overlay hidden and the failure told. */
    @Test
    public void followTabOutlivesHttpErrors() {
        user("13900002321", true);
        // Every request now fails at the HTTP level, the tab's first load included.
        TestBackend.httpError();
        FollowFragment f = followTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The loading overlay must hide even though the load failed.
        TestBackend.waitFor(() -> f.getView().findViewById(R.id.load_pop).getVisibility() == View.GONE);
        // The supply side's load fails too, and that failure must also be told by toast.
        f.getView().findViewById(R.id.ll_gongfang).performClick();
        TestBackend.waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static FollowFragment followTab(MainActivity main) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(2).performClick();
        // Runs the queued fragment transaction before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return (FollowFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FollowFragment).findFirst().get();
    }

    /** With no answer or one with no body, each screen stays up and says so; the sharing switch goes back; the row stays. */
    @Test
    public void followScreensSayWhenARequestFails() {
        String me = user("13900132401", true);
        String title = provide(me, "厂房出租", "Failing entry");
        // The follow is in 仓库出租 and the entry in 厂房出租, so they do not match. It is me's only
        // follow, so the first row of needlist is this follow.
        put("release/attention", "_t", me, "sortid", sortId("仓库出租"), "area", "610113");
        Intent follow = new Intent().putExtra("id", put("passport/needlist", "_t", me, "id", "0")
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString());
        Activity details = Robolectric.buildActivity(DemandDetailsActivity.class, follow).setup().get();
        android.widget.ImageView sharing = details.findViewById(R.id.Switch_kaiguan);
        // The switch shows once the details have loaded; only then are the failures applied.
        TestBackend.waitFor(() -> sharing.getVisibility() == View.VISIBLE);
        // offline() gives no answer at all, and httpError() gives an answer with no body.
        TestBackend.offline();
        failsSaying(sharing::performClick);
        // Each failed tap leaves the switch showing switch_y3x.
        assertEquals(R.mipmap.switch_y3x, shadowOf(sharing.getDrawable()).getCreatedFromResId());
        TestBackend.httpError();
        failsSaying(sharing::performClick);
        assertEquals(R.mipmap.switch_y3x, shadowOf(sharing.getDrawable()).getCreatedFromResId());
        failsSaying(() -> {
            details.findViewById(R.id.toolbar_menu_right).performClick();
            confirm();
        });
        // A failed unfollow does not finish the screen.
        assertFalse(details.isFinishing());
        // With the server back, the same switch works, so the screen is still usable.
        TestBackend.server();
        sharing.performClick();
        TestBackend.waitFor(() -> "关闭信息分享".equals(ShadowToast.getTextOfLatestToast()));

        Intent supplies = new Intent().putExtra("title", "产业租售").putExtra("id", sortId("产业租售"));
        Activity two = Robolectric.buildActivity(SupplierLevelTwoActivity.class, supplies).setup().get();
        RecyclerView list = two.findViewById(R.id.mEasyRecylerView);
        TestBackend.waitFor(() -> row(list, title) != null);
        TestBackend.httpError();
        failsSaying(() -> {
            row(list, title).performLongClick();
            confirm();
        });
        // A failed delete keeps the row.
        assertNotNull(row(list, title));

        // Each screen built while the errors last must report that its first load failed.
        failsSaying(() -> Robolectric.buildActivity(SupplierLevelTwoActivity.class, supplies).setup());
        failsSaying(() -> Robolectric.buildActivity(DemandLevelTwoActivity.class, supplies).setup());
        failsSaying(() -> Robolectric.buildActivity(DemandDetailsActivity.class, follow).setup());
    }

    /** A load-more that fails is asked for again by the next one, and the match count covers every page. */
    @Test
    public void aFailedLoadMoreIsAskedForAgain() {
        // Eleven other users, for i from 10 to 20, each follow 仓库出租 in 610116 and publish an entry
        // there. That is one more than the first page of 10 in both lists.
        for (int i = 10; i <= 20; i++) {
            String other = user("139001324" + i, false);
            put("release/attention", "_t", other, "sortid", sortId("仓库出租"), "area", "610116");
            put("release/addprovide", "_t", other, "sortid", sortId("仓库出租"), "title", "Page entry " + i,
                    "area", "610116", "price", "", "unit", "", "info", List.of(), "images", List.of());
        }
        String me = user("13900132402", true);
        // me follows and publishes in the same category and area as the others.
        put("release/attention", "_t", me, "sortid", sortId("仓库出租"), "area", "610116");
        put("release/addprovide", "_t", me, "sortid", sortId("仓库出租"), "title", "My entry",
                "area", "610116", "price", "", "unit", "", "info", List.of(), "images", List.of());
        // me has one follow, so it is the first row of needlist.
        String follow = put("passport/needlist", "_t", me, "id", "0")
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        RecyclerView matches = Robolectric.buildActivity(DemandDetailsActivity.class, new Intent().putExtra("id", follow))
                .setup().get().findViewById(R.id.mEasyRecylerView);
        String entry = idOf(put("passport/providelist", "_t", me, "id", "0"), "My entry");
        Activity users = Robolectric.buildActivity(MatchingUserActivity.class, new Intent().putExtra("id", entry)).setup().get();
        RecyclerView mates = users.findViewById(R.id.pullToRefreshRecyclerView);

        // The header reads 10 after the first page. The same TextView is kept so it can be read
        // again after paging.
        TestBackend.waitFor(() -> TestBackend.find(mates, "匹配用户数10人") != null);
        TextView count = TestBackend.find(mates, "匹配用户数10人");
        // Both lists go through the same steps: the first page, a next page that fails while
        // offline, and then a retried next page.
        for (RecyclerView list : List.of(matches, mates)) {
            // the list's rows come after its refresh header and one header view, before the footer
            TestBackend.waitFor(() -> list.getAdapter().getItemCount() - 3 == 10);
            TestBackend.offline();
            // Offline, the next page fails with the toast and adds no rows.
            failsSaying(() -> scrollToEnd(list));
            TestBackend.server();
            // Scrolling to the end again asks for the same page, which now brings the 11th row.
            scrollToEnd(list);
            TestBackend.waitFor(() -> list.getAdapter().getItemCount() - 3 == 11);
        }
        // The header count follows the pages loaded: 10 after the first page, 11 once the second
        // arrives.
        assertEquals("匹配用户数11人", count.getText().toString());
    }

    /** A row bound again to an entry with no picture, no avatar or no red word shows nothing of the row before. */
    @Test
    public void reboundRowsKeepNothingOfTheRowBefore() {
        // Each adapter is driven directly, without a screen, and its rows come from hand-written
        // JSON read the way replies are.
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        String png = TestBackend.png("rebound.png");
        // Row 0 has one picture and row 1 has none, so moving a holder from row 0 to row 1 must
        // clear the picture.
        String rows = "[{title:'a',info:'',price:'',unit:'',images:['" + png + "']},{title:'b',info:'',price:'',unit:'',images:[]}]";

        var supplies = new com.obveren.businesssecretary.views.activitys.follow.SupplierLevelTwoAdapter(app);
        supplies.addData(beans(rows, com.obveren.businesssecretary.domain.result.ProvidelistResult.DataBean.ListBean[].class));
        // A null drawable proves nothing of row 0's picture stayed on the view.
        org.junit.Assert.assertNull(rebound(supplies, R.id.iv_content, 1).getDrawable());

        var matches = new com.obveren.businesssecretary.views.activitys.follow.DemandDetailsAdapter(app);
        matches.addData(beans(rows, com.obveren.businesssecretary.domain.result.AttentioninfoResult.DataBean.ListBean[].class));
        org.junit.Assert.assertNull(rebound(matches, R.id.iv_content, 1).getDrawable());

        var users = new com.obveren.businesssecretary.views.activitys.follow.MatchingUserAdapter(app);
        users.addData(beans("[{name:'a',avatar:'" + png + "'},{name:'b',avatar:''},{name:'c'}]",
                com.obveren.businesssecretary.domain.result.MatchingUserResult.DataBean.ListBean[].class));
        // Rows 1 and 2 have an empty avatar and a missing one; both must fall back to the
        // smallhead image.
        for (int i = 1; i <= 2; i++) {
            assertEquals(R.mipmap.smallhead, shadowOf(rebound(users, R.id.iv_avatar, i).getDrawable()).getCreatedFromResId());
        }

        var follows = new com.obveren.businesssecretary.views.activitys.follow.FollowAdapter(app);
        // Row a has red_word 暂无 and row b an empty one.
        follows.addData(beans("[{name:'a',new_describe:'暂无',red_word:'暂无',count:'0'},"
                + "{name:'b',new_describe:'暂无关注条件',red_word:'',count:'0'}]", com.obveren.businesssecretary.domain.result.SortlistResult.DataBean.SortBean[].class));
        RecyclerView.ViewHolder sort = follows.onCreateViewHolder(new android.widget.FrameLayout(app), 1);
        TextView describe = sort.itemView.findViewById(R.id.tv_content);
        // One holder is bound at position 1 and then 2, so a colour set by the first bind must not
        // carry over to the second.
        follows.onBindViewHolder(sort, 1);
        assertEquals(android.graphics.Color.parseColor("#ff855b"), describe.getCurrentTextColor());
        follows.onBindViewHolder(sort, 2);
        assertEquals(android.graphics.Color.parseColor("#a2a9b8"), describe.getCurrentTextColor());
        assertEquals("暂无关注条件", describe.getText().toString());
    }

    /** A new row of adapter bound to row 0, given a picture in its view id as row 0's, then bound to
     * row to; returns that view. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static android.widget.ImageView rebound(RecyclerView.Adapter adapter, int id, int to) {
        // Uses view type 0 and a throwaway parent; the holder made here is bound twice.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new android.widget.FrameLayout(org.robolectric.RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        // Waits after each bind so that work the bind started, such as an image load, has run
        // before the picture is changed or checked.
        TestBackend.settle(500);
        android.widget.ImageView picture = row.itemView.findViewById(id);
        picture.setImageDrawable(new android.graphics.drawable.ColorDrawable(0xff2878c8)); // the picture row 0 showed
        // Rebinds the same holder to row to, so anything that row does not set or clear is still
        // on the view.
        adapter.onBindViewHolder(row, to);
        TestBackend.settle(500);
        return picture;
    }

    /** The rows of a JSON array, as the app reads them from a reply. */
    private static <T> List<T> beans(String json, Class<T[]> type) {
        // Gson parses leniently, so the single-quoted, unquoted-key JSON these tests write reads
        // into the app's bean array.
        return List.of(new com.google.gson.Gson().fromJson(json, type));
    }

    /** Runs action and waits for the toast that says the request failed. */
    private static void failsSaying(Runnable action) {
        // Counting toasts, rather than comparing text, catches a failure toast even when the same
        // message was already the latest one.
        int shown = ShadowToast.shownToastCount();
        action.run();
        TestBackend.waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
    }

    /** Scrolls list to its end and lets it come to rest there, where it asks for the next page. */
    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // Runs a full second of looper time, longer than the 100 ms the list waits before asking
        // for the next page.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }
}
