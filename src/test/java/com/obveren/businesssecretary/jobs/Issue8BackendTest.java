package com.obveren.businesssecretary.jobs;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.TestBackend;
import com.obveren.businesssecretary.views.activitys.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Issue 8: the home tab lists the categories the backend replacement serves. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class Issue8BackendTest {

    @Test
    public void homeTabListsTheServersCategories() {
        TestBackend.server();
        List<String> served = new ArrayList<>();
        for (JsonElement sort : TestBackend.data("index/home", "type", "0").getAsJsonArray("sort")) {
            served.add(sort.getAsJsonObject().get("name").getAsString());
            for (JsonElement next : sort.getAsJsonObject().getAsJsonArray("next")) {
                served.add(next.getAsJsonObject().get("name").getAsString());
            }
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> shown = new ArrayList<>();
        TestBackend.waitFor(() -> {
            shown.clear();
            names(main.findViewById(R.id.content_main), shown);
            return shown.size() >= served.size();
        });
        assertEquals(served, shown);
    }

    /** First- and second-level category names in screen order. */
    private static void names(View v, List<String> out) {
        if (v.getId() == R.id.tv_one_name || v.getId() == R.id.tv_twoname) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) names(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
