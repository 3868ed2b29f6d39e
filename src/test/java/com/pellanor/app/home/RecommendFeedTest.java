/*
 * Tests of the recommended feed on the Home tab. setUp serves the records, opens Home once and
 * waits for the marquee text, so every test starts with the feed loaded. Each test taps a part of
 * the feed with Home.tap and checks with Home.next which screen was started and with what id. The
 * page helper turns a banner widget to one of its pages so a card can be tapped. Home.next pops
 * each intent, so the checks follow the order of the taps.
 */
package com.pellanor.app.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.pellanor.app.R;
import com.pellanor.app.TestServer;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.live.LiveDetailNewActivity;
import com.pellanor.app.view.activity.main.MainActivity;
import com.pellanor.app.view.activity.mine.WebActivity;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.pellanor.app.view.activity.topic.TopicActivity;
import com.pellanor.app.view.widgets.dialog.GoLoginDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recommended feed (banners, marquee, cards, organizations, items) and where its taps lead. */
@RunWith(RobolectricTestRunner.class)
public class RecommendFeedTest {
    /**
     * main and feed are replaced in tests that restart the server and open Home again.
     */
    private MainActivity main;
    private RecyclerView feed;

    @Before
    public void setUp() throws Exception {
        Home.start();
        main = Home.openHome();
        feed = main.findViewById(R.id.rv_recommend_item_listView);
        // The marquee text shows only after the feed's rows are bound, so later row lookups find
        // them.
        assertTrue(TestServer.waitFor(() -> Home.shows(main, "少年编程挑战赛投票进行中")));
    }

    @Test
    public void theHeadRowsOpenTheirTargets() throws Exception {
        // Home.tap climbs from the banner image to the view that listens for the click.
        Home.tap(feed.findViewById(R.id.iv_item_banner_img));
        assertEquals(1, Home.next(main, EventDetailActivity.class).getIntExtra("key_event_activity_id", 0));

        // Tapping the marquee by its text opens event 2, a different record from the banner's
        // event 1.
        Home.tap(feed, "少年编程挑战赛投票进行中");
        assertEquals(2, Home.next(main, EventDetailActivity.class).getIntExtra("key_event_activity_id", 0));

        // the card of target type 1 is the organizations' background; the others are shown
        Home.tap(page(feed.findViewById(R.id.banner_recommend_gateway), 0));
        // The first card leads to event 1 and starts nothing else.
        assertEquals(1, Home.next(main, EventDetailActivity.class).getIntExtra("key_event_activity_id", 0));

        RecyclerView orgs = feed.findViewById(R.id.rv_recommend_live_listView);
        // The organizations load apart from the rest of the feed, so the test waits for both of
        // their rows.
        assertTrue(TestServer.waitFor(() -> orgs.getAdapter().getItemCount() == 2));
        Home.tap(orgs.getChildAt(0).findViewById(R.id.layout_bg));
        assertEquals(1, Home.next(main, LiveDetailNewActivity.class).getIntExtra("BUNDLE_KEY_ID", 0));
    }

    @Test
    public void aBannerWithoutADrillValueOpensNothing() throws Exception {
        // Removing drillValue from the first banner leaves it with no target. A second
        // MainActivity is built on the new records while the one from setUp stays open.
        Home.start(r -> r.getAsJsonArray("banners").get(0).getAsJsonObject().remove("drillValue"));
        main = Home.openHome();
        feed = main.findViewById(R.id.rv_recommend_item_listView);
        assertTrue(TestServer.waitFor(() -> Home.shows(main, "少年编程挑战赛投票进行中")));
        Home.tap(feed.findViewById(R.id.iv_item_banner_img));
        // The tap queued no intent, so getNextStartedActivity returns null.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theItemsOpenTheirDetails() throws Exception {
        // after the banner, marquee and menu rows: a news item, a match and a course
        assertTrue(Home.find(Home.row(feed, 3), "我市举办青少年科技节") != null);
        // Each row is tapped through its own click-target view, and Home.row is looked up again
        // for every row so the view is the one currently bound.
        Home.tap(Home.row(feed, 3).findViewById(R.id.ll_item_image_down_ll));
        assertEquals(1, Home.next(main, NewsInformationDetailActivity.class).getIntExtra("news_id", 0));
        Home.tap(Home.row(feed, 4).findViewById(R.id.cv_item_recommend_item_action));
        assertEquals(1, Home.next(main, EventDetailActivity.class).getIntExtra("key_event_activity_id", 0));
        Home.tap(Home.row(feed, 5).findViewById(R.id.view_item_recommend_curriculum_click));
        assertEquals(1, Home.next(main, ClassDetailActivity2.class).getIntExtra("key_school_course_id", 0));
        Home.tap(Home.row(feed, 6).findViewById(R.id.iv_item_recommend_item_special));
        // A topic id travels as the string "2", not as an int extra like the other ids.
        assertEquals("2", Home.next(main, TopicActivity.class).getStringExtra("key_topic_id"));
        // the activities list is the Games tab's second page
        Home.tap(Home.row(feed, 7).findViewById(R.id.iv_item_recommend_item_list));
        // No activity starts here; the tap switches MainActivity's vp_content pager to page 3.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
    }

    @Test
    public void theQuizCardAsksForALoginThenOpensTheChosenGroup() throws Exception {
        View cards = feed.findViewById(R.id.banner_recommend_gateway);
        // The quiz card is page 1 of the cards banner; logged out, tapping it shows GoLoginDialog
        // and starts nothing.
        Home.tap(page(cards, 1));
        assertTrue(ShadowDialog.getLatestDialog() instanceof GoLoginDialog);

        Home.login();
        Home.tap(page(cards, 1));
        // After login the tap asks the server for the groups, and the picker dialog with its 确定
        // button appears once they arrive.
        assertTrue(TestServer.waitFor(() -> Home.shows(ShadowDialog.getLatestDialog(), "确定")));
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker groups = Home.first(picker.getWindow().getDecorView(), NumberPicker.class);
        assertEquals("[第一关：天文, 第二关：生物]", Arrays.toString(groups.getDisplayedValues()));
        // Value 1 picks the second group, 第二关：生物, and id=2 ends up in the URL together with the
        // user's token and poolId=1.
        groups.setValue(1);
        Home.tap(picker.getWindow().getDecorView(), "确定");
        Intent web = Home.next(main, WebActivity.class);
        assertTrue(web.getStringExtra("BUNDLE_KEY_URL").endsWith("token=" + Home.TOKEN + "&id=2&poolId=1"));
        assertEquals("科普知识闯关", web.getStringExtra("BUNDLE_KEY_TITLE"));
    }

    /** The page of a banner at the adapter position, turned to. */
    private static View page(View banner, int position) {
        // The banner widget's first child is its ViewPager2, and the ViewPager2's first child is
        // the RecyclerView that holds the pages.
        ViewPager2 pager = (ViewPager2) ((ViewGroup) banner).getChildAt(0);
        // false turns the page without a smooth scroll, so one idle lays it out. A position not
        // laid out leaves a null holder, and the itemView call throws.
        pager.setCurrentItem(position, false);
        shadowOf(getMainLooper()).idle();
        return ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position).itemView;
    }
}
