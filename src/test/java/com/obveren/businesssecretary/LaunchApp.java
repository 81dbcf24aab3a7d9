/*
 * Starts MainActivity in Robolectric with native graphics, on a 360 x 640 dp xhdpi screen. It
 * waits until the home screen has loaded its categories and banner from the in-process backend. It
 * then prints the visible view tree and writes a PNG of the whole window. The printout and the
 * image are the output, and nothing is asserted beyond the waits.
 */
package com.obveren.businesssecretary;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.obveren.businesssecretary.views.activitys.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Not a test: "starts the app" under Robolectric (the app's host here) for a person, against the
 * backend replacement started in-process.
 * Its name does not match Surefire's default includes, so plain `mvn test` skips it.
 * Run:  mvn -q test -Dtest=LaunchApp      (screenshot: target/launch.png)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // server() runs first, so the backend's address is set before the activity makes its first
        // requests.
        System.out.println("Backend replacement at " + TestBackend.server().baseUrl());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View root = controller.get().getWindow().getDecorView();
        // the home tab's categories and banner image, from the backend
        TestBackend.waitFor(() -> root.findViewById(R.id.tv_one_name) != null && ((ImageView) ((ViewGroup) ((ViewGroup)
                root.findViewById(R.id.mRollPagerView)).getChildAt(0)).getChildAt(0)).getDrawable() != null);
        TestBackend.located(); // the location stand-in's first fix, for the place name

        StringBuilder tree = new StringBuilder("MainActivity is running. View tree:\n");
        dump(root, 0, tree);
        // At xhdpi (2x), a 360 x 640 dp window is 720 x 1280 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The system property launch.screenshot overrides the output path.
        File out = new File(System.getProperty("launch.screenshot", "target/launch.png"));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        tree.append("Screenshot: ").append(out.getAbsolutePath()).append('\n');
        System.out.print(tree);
        // Takes the activity through the rest of its lifecycle in order before the method ends.
        controller.pause().stop().destroy();
    }

    /**
     * Prints depth first, two spaces per level. A hidden view and everything under it are skipped,
     * ids show by resource name, and TextViews add their text in quotes.
     */
    private static void dump(View v, int depth, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        sb.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // An id with no resource entry throws NotFoundException, and its name is left out.
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException ignored) {
            }
        }
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        sb.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, sb);
        }
    }
}
