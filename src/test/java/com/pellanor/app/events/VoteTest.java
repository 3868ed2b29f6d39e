/*
 * Logs in user 1, opens a match's detail through the Games tab and goes on to its entries. It then
 * votes from the list rows and from a work's detail. Vote counts are checked both on screen and on
 * the server through Ev.api, where getContributeDetails reads a work's stored count. Each test
 * starts the server itself, since the captcha test needs edited records before anything is built.
 */
package com.pellanor.app.events;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pellanor.app.R;
import com.pellanor.app.view.activity.event.ContributionDetailActivity;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.event.SaiShiCanSaiZuoPingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The entries of a match, a work's detail and voting, also behind Tencent's captcha. */
@RunWith(RobolectricTestRunner.class)
public class VoteTest {

    /** The match's entries, from its detail's "more works". */
    private static SaiShiCanSaiZuoPingActivity entries() throws Exception {
        // Stores the login after the test's Ev.server call, which clears it, so the votes are made
        // as user 1.
        Ev.login();
        EventDetailActivity detail = Ev.openMatch("少年编程挑战赛");
        // Waits for the detail's works to show before tapping "more works".
        Ev.await(() -> Ev.shows(detail, "No.2"));
        detail.findViewById(R.id.aed_more_contribution).performClick();
        SaiShiCanSaiZuoPingActivity entries = Ev.next(detail, SaiShiCanSaiZuoPingActivity.class);
        Ev.await(() -> Ev.find(entries.getWindow().getDecorView(), "智能垃圾桶") != null);
        return entries;
    }

    /** Taps the vote button of the work's row, once the last tap's debouncing is over. */
    private static void vote(SaiShiCanSaiZuoPingActivity entries, String work) throws Exception {
        androidx.recyclerview.widget.RecyclerView list = entries.findViewById(R.id.recycler__event_entries_list);
        Ev.scrollTo(list, work);
        View row = Ev.find(list, work);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        View poll = row.findViewById(R.id.poll);
        Ev.await(() -> poll.isEnabled());
        // Running the main looper for 300 ms lets the post that turns click debouncing back on run
        // after the previous tap; without it, this tap can be dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        poll.performClick();
    }

    private static int votes(int work) throws Exception {
        return Ev.api("api/activity/getContributeDetails", "{\"contributeId\":" + work + "}").getAsJsonObject().get("votes").getAsInt();
    }

    @Test
    public void votesAreCountedUpToTheDailyLimit() throws Exception {
        Ev.server();
        SaiShiCanSaiZuoPingActivity entries = entries();
        vote(entries, "智能垃圾桶");
        // Work 2 starts at 9 votes, so its first vote shows 10, and the dialog reports 2 left of
        // the 3 allowed a day.
        Ev.await(() -> ShadowDialog.getLatestDialog() != null && Ev.shows(entries, "10票"));
        assertEquals("您当日最多可投3票\n 您还剩2票", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_content)).getText().toString());
        vote(entries, "智能垃圾桶");
        Ev.await(() -> Ev.shows(entries, "11票"));
        vote(entries, "太空探险小游戏");
        // The third vote goes to work 1, taking it from 15 to 16.
        Ev.await(() -> Ev.shows(entries, "16票"));
        vote(entries, "智能垃圾桶");
        // The refused fourth vote changes nothing on screen to wait for, so the test pauses before
        // reading the count.
        Thread.sleep(500);
        Ev.await(() -> true);
        // 9 plus the two counted votes; the fourth vote, past the daily 3, is not counted.
        assertEquals(11, votes(2));
    }

    /** The ids of the works the entries list holds, in its order. */
    private static String ids(View list) {
        StringBuilder b = new StringBuilder();
        // Reads the adapter's own list, so rows that are not laid out yet still count.
        for (com.pellanor.app.model.bean.api.getinfo.EventListEntriesBean2.IPageBean.RecordsBean w
                : ((com.pellanor.app.view.adapter.event.EventContributionAdapter) ((androidx.recyclerview.widget.RecyclerView) list).getAdapter()).getList()) {
            b.append(w.getId()).append(' ');
        }
        return b.toString().trim();
    }

    @Test
    public void entriesListTheNewestFirstOrTheMostVotedWhenSortedSo() throws Exception {
        Ev.server();
        SaiShiCanSaiZuoPingActivity entries = entries();
        View list = entries.findViewById(R.id.recycler__event_entries_list);
        // the newest first (work 3), also when "最新投稿" (sort 1) is picked; work 1 has the most votes
        assertEquals("3 2 1", ids(list));

        sortBy(entries, "得票最多");
        // Sorted by votes: work 1 has 15, work 3 has 12 and work 2 has 9.
        Ev.await(() -> ids(list).equals("1 3 2"));
        sortBy(entries, "最新投稿");
        Ev.await(() -> ids(list).equals("3 2 1"));
    }

    private static void sortBy(SaiShiCanSaiZuoPingActivity entries, String order) throws Exception {
        entries.findViewById(R.id.tv_sort_sort).performClick();
        // The sort options appear in the latest popup window, and clickRow climbs to their rows.
        android.widget.PopupWindow pw = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Ev.await(() -> Ev.find(pw.getContentView(), order) != null);
        Ev.clickRow(pw.getContentView(), order);
    }

    @Test
    public void aWorksDetailShowsItAndTakesAVote() throws Exception {
        Ev.server();
        SaiShiCanSaiZuoPingActivity entries = entries();
        Ev.scrollTo(entries.findViewById(R.id.recycler__event_entries_list), "太空探险小游戏");
        Ev.clickRow(entries.findViewById(R.id.recycler__event_entries_list), "太空探险小游戏");
        ContributionDetailActivity work = Ev.next(entries, ContributionDetailActivity.class);
        Ev.await(() -> Ev.shows(work, "投稿人 张小明") && ((TextView) work.findViewById(R.id.vote_num_tv)).getText().toString().equals("投票 15"));
        // The title is the last visible text of the content list.
        assertEquals("太空探险小游戏", Ev.texts(work.findViewById(R.id.content_rv)).get(Ev.texts(work.findViewById(R.id.content_rv)).size() - 1));
        work.findViewById(R.id.vote_ll).performClick();
        Ev.await(() -> ((TextView) work.findViewById(R.id.vote_num_tv)).getText().toString().equals("投票 16"));
        // The vote was the first of the day's 3, which leaves 2.
        assertEquals("还可投2票", ((TextView) work.findViewById(R.id.surplus_ticket_tv)).getText().toString());
        assertEquals(16, votes(1));
    }

    @Test
    public void returningToAWorkPagedToKeepsThatWork() throws Exception {
        Ev.server();
        SaiShiCanSaiZuoPingActivity entries = entries();
        Ev.scrollTo(entries.findViewById(R.id.recycler__event_entries_list), "太空探险小游戏");
        Ev.clickRow(entries.findViewById(R.id.recycler__event_entries_list), "太空探险小游戏");
        Intent[] started = new Intent[1];
        Ev.await(() -> (started[0] = shadowOf(entries).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(ContributionDetailActivity.class.getName()));
        // Built by hand rather than through Ev.next, so the controller can later pause, stop and
        // restart the screen.
        ActivityController<ContributionDetailActivity> controller = Robolectric.buildActivity(ContributionDetailActivity.class, started[0]).setup();
        ContributionDetailActivity work = controller.get();
        TextView votes = work.findViewById(R.id.vote_num_tv);
        // The next button is also waited on, since it is tapped right after.
        Ev.await(() -> votes.getText().toString().equals("投票 15") && work.findViewById(R.id.next_ctb_iv).isEnabled());
        // the next work (亲子机器人, 12 votes), then another screen and back, after someone voted for it
        work.findViewById(R.id.next_ctb_iv).performClick();
        Ev.await(() -> votes.getText().toString().equals("投票 12"));
        controller.pause().stop();
        // Votes for work 3 on the server as user 1 while the screen is stopped.
        Ev.api("api/activity/toVote", "{\"contributeId\":3}");
        controller.restart().start().resume();
        Ev.await(() -> !votes.getText().toString().equals("投票 12"));
        // On return, the screen reloads the work it paged to, now at 13, not the one it opened
        // with.
        assertEquals("投票 13", votes.getText().toString());
    }

    @Test
    public void aVoteThatNeedsTheCaptchaOpensTencentsPageAndCountsNothing() throws Exception {
        // Turns on voteCaptcha for match 2 before the records are served.
        Ev.server(d -> Ev.activity(d, 2).addProperty("voteCaptcha", true));
        SaiShiCanSaiZuoPingActivity entries = entries();
        vote(entries, "智能垃圾桶");
        Ev.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.webview) != null);
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.webview);
        // The dialog loads the bundled tcaptcha.html page from the app's assets.
        assertEquals("file:///android_asset/tcaptcha.html", shadowOf(page).getLastLoadedUrl());
        // Work 2 keeps its 9 votes while the captcha is unanswered.
        assertEquals(9, votes(2));
    }
}
