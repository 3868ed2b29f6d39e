/*
 * Drives MainActivity's Games and home tabs in Robolectric against a test server that Ev.server
 * fills from events.json, and every test starts logged out. setUp starts that server before
 * building the activity, so the first list requests reach it. It then opens the Games tab and
 * waits for the known match. The tests pick type rows, switch between the matches and activities
 * pages, page the match list offline and then online, and follow the intents the rows start to
 * detail screens.
 */
package com.pellanor.app.events;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pellanor.app.R;
import com.pellanor.app.TestServer;
import com.pellanor.app.view.activity.event.ActivityDetailActivity;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.event.SaiShiWebActivity;
import com.pellanor.app.view.activity.main.MainActivity;
import com.pellanor.app.view.widgets.dialog.GoLoginDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Games tab lists matches and activities by type and opens their detail screens. */
@RunWith(RobolectricTestRunner.class)
public class BrowseEventsTest {
    private MainActivity main;
    private View matches;

    @Before
    public void setUp() throws Exception {
        // Must run before the activity is built. It also clears the stored login, which the
        // sign-up test needs in order to see the login prompt.
        Ev.server();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_bottom_navigation_item_game).performClick();
        // The list only exists once the Games fragment has inflated, so the field is assigned
        // inside the polled condition, and the search short-circuits while the list is still null.
        Ev.await(() -> (matches = main.findViewById(R.id.fml_content_list)) != null && Ev.find(matches, "少年编程挑战赛") != null);
    }

    @Test
    public void matchListFiltersByTypeAndOpensDetail() throws Exception {
        View types = main.findViewById(R.id.fml_type_list);
        // clickRow prefers a text view whose whole text equals the label, then clicks the
        // RecyclerView child that holds it rather than the text view itself.
        Ev.clickRow(types, "艺术");
        // The empty notice is searched in the list's parent, because it need not be a row of the
        // list.
        Ev.await(() -> Ev.find((View) matches.getParent(), "暂时没有该类赛事") != null);
        // This is checked only after the notice shows, so the technology match's row must be gone,
        // not just joined by the notice.
        assertNull(Ev.find(matches, "少年编程挑战赛"));
        Ev.clickRow(types, "科技");
        Ev.await(() -> Ev.find(matches, "少年编程挑战赛") != null);

        Ev.clickRow(matches, "少年编程挑战赛");
        // Ev.next skips intents for other screens and builds the detail from the intent the row
        // started, with its extras.
        EventDetailActivity detail = Ev.next(main, EventDetailActivity.class);
        // The sponsor arrives with the detail's own request, so waiting on it keeps the title
        // check from reading a screen that is not yet filled.
        Ev.await(() -> Ev.shows(detail, "星火教育"));
        assertEquals("少年编程挑战赛", ((android.widget.TextView) detail.findViewById(R.id.aed_title)).getText().toString());
    }

    @Test
    public void aTabLeftBeforeItsListCameKeepsTheListOfTheTabShownSince() throws Exception {
        // the empty art list is asked for, and the shown "all" list picked again before it comes
        Ev.clickRow(main.findViewById(R.id.fml_type_list), "艺术");
        Ev.clickRow(main.findViewById(R.id.fml_type_list), "全部");
        // Lets the late, empty art answer arrive; the check after it shows that this answer did
        // not replace the rows of the tab picked since.
        Ev.settle();
        assertTrue(Ev.find(matches, "少年编程挑战赛") != null);

        main.findViewById(R.id.fma_tab_activities_iv).performClick();
        View activities = main.findViewById(R.id.fal_content_list);
        Ev.await(() -> Ev.find(activities, "垃圾分类小卫士") != null);
        Ev.clickRow(main.findViewById(R.id.fal_type_list), "艺术");
        Ev.clickRow(main.findViewById(R.id.fal_type_list), "全部");
        Ev.settle();
        assertTrue(Ev.find(activities, "垃圾分类小卫士") != null);
    }

    @Test
    public void aMatchPageThatFailedOfflineComesOnTheNextPull() throws Exception {
        Ev.server(d -> {
            for (int i = 11; i <= 18; i++) { // 11 matches: the last one on page 2
                // Each copy is reparsed from activity 1's text, so the eight additions are
                // separate objects. Adding one object eight times would leave all of them with the
                // last id and title.
                JsonObject m = new JsonParser().parse(Ev.activity(d, 1).toString()).getAsJsonObject();
                m.addProperty("id", i);
                m.addProperty("title", "科技节" + i);
                d.getAsJsonArray("activities").add(m);
            }
        });
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_bottom_navigation_item_game).performClick();
        // Reaching 科技节17 shows that the first page has come, before the observer is added.
        Ev.await(() -> main.findViewById(R.id.fml_content_list) != null && Ev.scrollTo(main.findViewById(R.id.fml_content_list), "科技节17"));
        RecyclerView list = main.findViewById(R.id.fml_content_list);
        // the page that comes is announced to the list as new rows
        List<String> inserted = new ArrayList<>();
        // Registered only after the first page, so it records just the rows that later pulls
        // insert.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart + "+" + itemCount);
            }
        });
        View refresh = list;
        while (!(refresh instanceof SmartRefreshLayout)) refresh = (View) refresh.getParent();
        ConnectivityManager net = (ConnectivityManager) main.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        // A null active network makes the app see no connection. The old value is kept so it can
        // be restored.
        shadowOf(net).setActiveNetworkInfo(null);
        assertTrue(TestServer.loadMore((SmartRefreshLayout) refresh));
        shadowOf(net).setActiveNetworkInfo(online);
        assertTrue(TestServer.loadMore((SmartRefreshLayout) refresh));
        // There is exactly one insertion, of one row at position 10. The offline pull added
        // nothing, and the next pull brought page 2, whose single row follows the 10 rows of page
        // 1.
        assertEquals(Collections.singletonList("10+1"), inserted);
        assertTrue(Ev.scrollTo(list, "科技节18"));
    }

    @Test
    public void homeTabShowsTheMatchItsMenuNamesWithItsDescription() throws Exception {
        View home = main.findViewById(R.id.vp_new_fragment);
        Ev.await(() -> Ev.find(home, "少年编程挑战赛") != null && Ev.find(home, "张小明") != null);
        assertEquals("星火教育", ((android.widget.TextView) home.findViewById(R.id.ade_sponsor)).getText().toString());
        home.findViewById(R.id.into_event_description_iv).performClick();
        SaiShiWebActivity web = Ev.next(main, SaiShiWebActivity.class);
        assertEquals("赛事说明", ((android.widget.TextView) web.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void activityTabListsActivitiesAndOpensDetail() throws Exception {
        main.findViewById(R.id.fma_tab_activities_iv).performClick();
        View activities = main.findViewById(R.id.fal_content_list);
        Ev.await(() -> Ev.find(activities, "垃圾分类小卫士") != null);
        Ev.clickRow(activities, "垃圾分类小卫士");
        Intent i = shadowOf(main).getNextStartedActivity();
        while (!i.getComponent().getClassName().equals(ActivityDetailActivity.class.getName())) i = shadowOf(main).getNextStartedActivity();
        assertEquals(3, i.getIntExtra("key_event_activity_id", 0));
    }

    @Test
    public void signingUpLoggedOutAsksForTheLogin() throws Exception {
        Ev.clickRow(matches, "青少年科技创新大赛");
        EventDetailActivity detail = Ev.next(main, EventDetailActivity.class);
        // Waits for the sign-up button's text, so the detail has loaded before the button is
        // tapped.
        Ev.await(() -> Ev.shows(detail, "立即报名"));
        detail.findViewById(R.id.ade_sign_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GoLoginDialog);
    }
}
