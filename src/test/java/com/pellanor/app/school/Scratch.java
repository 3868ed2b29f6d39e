package com.pellanor.app.school;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.TestServer;
import com.pellanor.app.view.activity.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class Scratch {
    @Test
    public void run() throws Exception {
        TestServer.start(Paths.get("src/test/resources/school/data.json"));
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.waitFor(() -> false);
        c.get().findViewById(R.id.main_bottom_navigation_item_school).performClick();
        TestServer.waitFor(() -> false);
        dump(c.get().getWindow().getDecorView(), "");
    }
    static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = ""; try { id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()); } catch (Exception e) { id = "" + view.getId(); }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (view instanceof RecyclerView) text += " adapter=" + ((RecyclerView) view).getAdapter();
        System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent + "  ");
        }
    }
}
