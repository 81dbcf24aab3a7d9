/*
 * Tests for shared screen behaviour from the myutils library. One checks that the pay-success
 * screen closes only the pay screen on back. The other checks that the city index lists areas in
 * order and that its side bar reports the letter under a finger. rows reads the bound rows after
 * the header, and touch presses the bar at a fraction of its height and reads the hint shown while
 * the finger is down.
 */
package com.obveren.businesssecretary.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.TestBackend;
import com.obveren.businesssecretary.views.activitys.home.CityIndexActivity;
import com.obveren.businesssecretary.views.activitys.me.MaintainPayActivity;
import com.obveren.businesssecretary.views.activitys.me.PaySuccessActivity;
import com.obveren.businesssecretary.views.activitys.me.SuggestActivity;
import com.obveren.myutils.indexbar.IndexBar.widget.IndexBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The myutils base screen's activity stack and the A–Z city index. */
@RunWith(RobolectricTestRunner.class)
public class MyutilsTest {

    @Test
    public void finishActivityClosesJustThatScreen() {
        // Three screens live at once, so the test can see which of them the success screen's back
        // closes.
        MaintainPayActivity pay = Robolectric.buildActivity(MaintainPayActivity.class).setup().get();
        SuggestActivity other = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        ActivityController<PaySuccessActivity> success = Robolectric.buildActivity(PaySuccessActivity.class,
                new android.content.Intent().putExtra("type", "1")).setup();
        success.get().findViewById(R.id.iv_back).performClick();
        // Runs the success screen to destroy. The pay screen must then be finishing while the
        // unrelated SuggestActivity stays.
        success.pause().stop().destroy();
        assertTrue(pay.isFinishing());
        assertFalse(other.isFinishing());
    }

    /**
     * Reads each row's view holder, so every row must already be laid out. The caller waits for
     * the last holder before calling, and an unbound row would come back null.
     */
    private static List<String> rows(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (int i = 1; i < rv.getAdapter().getItemCount(); i++) { // 0 is the current-place header
            names.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView).getText().toString());
        }
        return names;
    }

    /**
     * The y position is the bar's height times fraction: on a 1000 px bar, 0.5 touches at 500. The
     * hint is read between DOWN and UP because it shows only while the finger is down.
     */
    private static String touch(CityIndexActivity screen, IndexBar bar, float fraction) {
        float y = bar.getHeight() * fraction;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        String letter = ((TextView) screen.findViewById(R.id.tvSideBarHint)).getText().toString();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, y, 0));
        return letter;
    }

    @Test
    public void cityIndexListsAreasSortedAndIndexedAToZ() {
        TestBackend.server();
        // no location fix (an adcode not in the data): only the list is looked at here
        System.setProperty("amap.location.adcode", "999999");
        CityIndexActivity screen;
        // The property is cleared in finally, so a failing setup cannot leave it set for other
        // tests.
        try {
            screen = Robolectric.buildActivity(CityIndexActivity.class).setup().get();
        } finally {
            System.clearProperty("amap.location.adcode");
        }
        RecyclerView rv = screen.findViewById(R.id.rv);
        // Waits until there is more than the header and the last row has a view holder, which
        // rows() needs.
        TestBackend.waitFor(() -> rv.getAdapter().getItemCount() > 1
                && rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1) != null);
        assertEquals(Arrays.asList("北京市", "广东省", "陕西省", "四川省"), rows(rv));

        IndexBar bar = screen.findViewById(R.id.indexBar);
        // Only B, G and S appear here. If the bar splits its height evenly among them, 0.1, 0.5
        // and 0.9 land in the first, middle and last third.
        assertEquals("B", touch(screen, bar, 0.1f));
        assertEquals("G", touch(screen, bar, 0.5f));
        assertEquals("S", touch(screen, bar, 0.9f));
    }
}
