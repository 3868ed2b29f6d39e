package com.pellanor.app.events;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellanor.app.R;
import com.pellanor.app.view.activity.event.*;
import com.pellanor.app.view.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    @Test
    public void explore() throws Exception {
        Ev.server();
        Ev.login();
        MainActivity main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_bottom_navigation_item_game).performClick();
        try { Ev.await(() -> false); } catch (AssertionError e) {}
        dump(main.findViewById(R.id.fml_content_list), "");
        System.out.println(Ev.api("api/activity/getactivitylistapi", "{\"activityType\":2}"));
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
    }

    static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = ""; try { id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()); } catch (Exception e) { id = "" + view.getId(); }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent + "  ");
        }
    }
}
