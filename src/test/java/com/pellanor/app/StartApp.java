/*
 * The test asserts nothing: its output is the indented tree that dump prints, one line per visible
 * view with class name, resource entry name and TextView text, read after the first screen has had
 * time to load.
 */
package com.pellanor.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellanor.app.view.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (see README): the API stand-in on loopback, MainActivity under Robolectric, the main looper
 * run until the first screen has loaded its data, then a dump of the visible views.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestServer.startDefault();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // 100 passes of idle plus a 50 ms real sleep give the background threads about 5 s to
        // answer before the dump.
        for (int i = 0; i < 100; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        dump(controller.get().getWindow().getDecorView(), "");
    }

    private static void dump(View view, String indent) {
        // Returning here also skips the whole subtree of a hidden or gone view.
        if (view.getVisibility() != View.VISIBLE) return;
        // Resource ids carry a nonzero package byte in the top 8 bits (0x7f0a0012 >>> 24 gives
        // 0x7f); generated ids leave it zero and have no entry name to look up.
        String id = view.getId() == View.NO_ID || (view.getId() >>> 24) == 0 ? "" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Each level of children gets two more spaces of indent.
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent + "  ");
        }
    }
}
