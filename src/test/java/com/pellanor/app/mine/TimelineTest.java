/*
 * Robolectric checks of the growth time line reached from the My tab as user 1. Every test calls
 * openTimeline, which opens the tab, clicks the second menu row and returns once the first entry
 * shows. Tests then find rows by their text with Mine.item. They check how rows are dated, which
 * rows open a match's progress screen, how that screen leads on to works and sign-up, and how
 * loading more behaves, including when the device is offline.
 */
package com.pellanor.app.mine;

import com.pellanor.app.TestServer;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.MatchServerConfig;
import com.pellanor.app.R;
import com.pellanor.app.view.activity.event.MatchProgressActivity;
import com.pellanor.app.view.activity.event.MatchSignupByIndividualActivity;
import com.pellanor.app.view.activity.event.SaiShiCanSaiZuoPingActivity;
import com.pellanor.app.view.activity.main.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The growth time line of the My tab. */
@RunWith(RobolectricTestRunner.class)
public class TimelineTest {

    @Before
    public void setUp() throws Exception {
        Mine.start();
        // Every test here needs a logged-in user, so the login happens once per test in setUp.
        Mine.login(1, "tok-1");
    }

    /** My tab -> 时间轴, once its first row shows. */
    private static MainActivity openTimeline() throws Exception {
        MainActivity main = Mine.openMyTab();
        RecyclerView menu = main.findViewById(R.id.xrv_menu);
        // The menu fills in later; waiting for exactly two children ensures the row at index 1
        // exists before it is clicked.
        assertTrue(TestServer.waitFor(() -> menu.getChildCount() == 2));
        menu.getChildAt(1).performClick(); // 时间轴
        // The method returns only after this entry shows, so callers can look rows up by text
        // without waiting again.
        assertTrue(TestServer.waitFor(() -> Mine.shows(main, "报名了少年编程挑战赛")));
        return main;
    }

    @Test
    public void timelineOpensTheMatchProgress() throws Exception {
        MainActivity main = openTimeline();
        View row = Mine.item(main, "报名了少年编程挑战赛");
        assertEquals("2023", ((TextView) row.findViewById(R.id.tv_yyyy)).getText().toString());
        // Year and date sit in separate views; the month and day share one view, split over two
        // lines.
        assertEquals("十一月\n05", ((TextView) row.findViewById(R.id.tv_mm_dd)).getText().toString());
        // On this second entry the year is hidden. Because it is INVISIBLE and not GONE, it still
        // takes its space in the row's layout.
        assertEquals(View.INVISIBLE, Mine.item(main, "报名了青少年科技创新大赛").findViewById(R.id.tv_yyyy).getVisibility());

        Mine.item(main, "获得了优秀奖证书").performClick(); // type 3 opens nothing
        // A null next intent is the proof that clicking the certificate row started no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        row.performClick();
        Intent progress = shadowOf(main).getNextStartedActivity();
        assertEquals(MatchProgressActivity.class.getName(), progress.getComponent().getClassName());
        // The clicked entry must carry event activity id 2; the 0 is only the fallback when the
        // extra is absent.
        assertEquals(2, progress.getIntExtra("key_event_activity_id", 0));
        // The captured intent is replayed into a new MatchProgressActivity, because Robolectric
        // records the start but does not launch it; setup brings it to resumed.
        MatchProgressActivity screen = Robolectric.buildActivity(MatchProgressActivity.class, progress).setup().get();
        assertTrue(TestServer.waitFor(() -> Mine.shows(screen, "少年编程挑战赛")));
    }

    @Test
    public void theProgressFromTheTimelineOpensItsMatchsWorksAndSignUp() throws Exception {
        // MatchServerConfig's singleton holds a value in its private field mBean. Clearing it by
        // reflection before the time line opens makes the progress screen and the screens after it
        // run without that value set.
        Field match = MatchServerConfig.class.getDeclaredField("mBean");
        match.setAccessible(true);
        match.set(MatchServerConfig.getInstance(), null); // as in a fresh process
        MainActivity main = openTimeline();
        Mine.item(main, "报名了少年编程挑战赛").performClick();
        MatchProgressActivity progress = Mine.follow(main, MatchProgressActivity.class);
        assertTrue(TestServer.waitFor(() -> Mine.shows(progress, "查看作品")));

        // The button is found by its text anywhere in the window's view tree, not by id.
        Mine.find(progress.getWindow().getDecorView(), "查看作品").performClick();
        SaiShiCanSaiZuoPingActivity works = Mine.follow(progress, SaiShiCanSaiZuoPingActivity.class);
        assertTrue(TestServer.waitFor(() -> Mine.shows(works, "星空摄影集")));
        // Sign-up is started from the progress screen, which is still the current activity here;
        // the works screen was only followed, never finished.
        progress.findViewById(R.id.sign_information_tv).performClick();
        MatchSignupByIndividualActivity signUp = Mine.follow(progress, MatchSignupByIndividualActivity.class);
        EditText name = signUp.findViewById(R.id.name_blt).findViewById(R.id.content_et);
        // The name field is a content_et nested inside name_blt, and it must fill in with "张小明" on
        // its own, so it is polled.
        assertTrue(TestServer.waitFor(() -> name.getText().toString().equals("张小明")));
    }

    @Test
    public void loadingMoreAddsNoRowTwice() throws Exception {
        MainActivity main = openTimeline();
        // The row's parent is the time line's RecyclerView and that view's parent is the
        // SmartRefreshLayout, so both are reached without ids.
        RecyclerView list = (RecyclerView) Mine.item(main, "报名了少年编程挑战赛").getParent();
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        assertTrue(TestServer.loadMore(refresh));
        // After the next page, the adapter must hold exactly 3 items, so any entry the new page
        // repeats is not appended again.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void aLoadMoreThatFailsOfflineLeavesTheTimelineShown() throws Exception {
        MainActivity main = openTimeline();
        RecyclerView list = (RecyclerView) Mine.item(main, "报名了少年编程挑战赛").getParent();
        // Clearing the active network info makes ConnectivityManager report no connection for the
        // load that follows.
        shadowOf((ConnectivityManager) main.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null); // offline
        assertTrue(TestServer.loadMore((SmartRefreshLayout) list.getParent()));
        // This is checked once, without waiting, so the failed load must not have cleared rows
        // that were already shown.
        assertTrue(Mine.shows(main, "报名了少年编程挑战赛"));
    }
}
