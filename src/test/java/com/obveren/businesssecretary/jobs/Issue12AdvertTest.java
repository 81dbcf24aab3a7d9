package com.obveren.businesssecretary.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.TestBackend;
import com.obveren.businesssecretary.views.activitys.home.CityIndexActivityg;
import com.obveren.businesssecretary.views.activitys.home.CityIndexThreeActivityg;
import com.obveren.businesssecretary.views.activitys.home.CityIndexTwoActivityg;
import com.obveren.businesssecretary.views.activitys.me.AdvertisementPayActivity;
import com.obveren.myutils.indexbar.cityindex.CityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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

    private static Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    static void dump(View v, int d) {
        System.out.println("  ".repeat(d) + v.getClass().getSimpleName() + " " + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), d + 1);
    }

    @Test
    public void advertRegionFromCurrentPlaceOrIndex() {
        Intent start = new Intent().putExtra("id", "2").putExtra("content", "产业租售-厂房").putExtra("list", new ArrayList<>());
        CityIndexActivityg one = open(CityIndexActivityg.class, new Intent(start));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestBackend.waitFor(() -> "雁塔区".equals(((TextView) one.findViewById(R.id.tv_DQ_city)).getText().toString())
                && one.findViewById(R.id.ll_current_city).hasOnClickListeners());
        one.findViewById(R.id.ll_current_city).performClick();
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
