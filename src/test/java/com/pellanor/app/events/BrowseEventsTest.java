package com.pellanor.app.events;

import android.content.Intent;
import android.view.View;

import com.pellanor.app.R;
import com.pellanor.app.view.activity.event.ActivityDetailActivity;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** D1: the Games tab lists matches and activities by type and opens their detail screens. */
@RunWith(RobolectricTestRunner.class)
public class BrowseEventsTest {
    private MainActivity main;
    private View root;

    @Before
    public void setUp() throws Exception {
        Ev.server();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        root = main.getWindow().getDecorView();
        main.findViewById(R.id.main_bottom_navigation_item_game).performClick();
        Ev.await(() -> Ev.find(root, "少年编程挑战赛") != null);
    }

    @Test
    public void matchListFiltersByTypeAndOpensDetail() throws Exception {
        Ev.clickRow(root, "艺术");
        Ev.await(() -> Ev.find(root, "暂时没有该类赛事") != null);
        assertNull(Ev.find(root, "少年编程挑战赛"));
        Ev.clickRow(root, "科技");
        Ev.await(() -> Ev.find(root, "少年编程挑战赛") != null);

        Ev.clickRow(root, "少年编程挑战赛");
        EventDetailActivity detail = Ev.next(main, EventDetailActivity.class);
        Ev.await(() -> Ev.shows(detail, "星火教育"));
        assertEquals("少年编程挑战赛", ((android.widget.TextView) detail.findViewById(R.id.aed_title)).getText().toString());
    }

    @Test
    public void activityTabListsActivitiesAndOpensDetail() throws Exception {
        main.findViewById(R.id.fma_tab_activities_iv).performClick();
        Ev.await(() -> Ev.find(root, "垃圾分类小卫士") != null);
        Ev.clickRow(root, "垃圾分类小卫士");
        Intent i = shadowOf(main).getNextStartedActivity();
        while (!i.getComponent().getClassName().equals(ActivityDetailActivity.class.getName())) i = shadowOf(main).getNextStartedActivity();
        assertEquals(3, i.getIntExtra("key_event_activity_id", 0));
    }
}
