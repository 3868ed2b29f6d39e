/*
 * Checks the Home tab's second-level pages: the special topics page, the civilization channel and
 * the unit screens it opens. `setUp` starts the Home seed on the test server and opens
 * `MainActivity`. `openTab` selects a top tab, idles the main looper and returns the view of the
 * fragment the pager holds at that position. Tests wait with `TestServer.waitFor` for loaded text,
 * tap through the `Home` helpers, and check the extras of the activity started next. Tests that
 * need another seed restart the server and reopen home, replacing `main`.
 */
package com.pellanor.app.home;

import android.content.ClipboardManager;
import android.content.Context;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import com.pellanor.app.R;
import com.pellanor.app.TestServer;
import com.pellanor.app.new215.activity.CiviDetailActivity;
import com.pellanor.app.new215.activity.CiviMoreActivity;
import com.pellanor.app.new215.adapter.HomeViewPagerAdapter;
import com.pellanor.app.view.activity.event.OrgDetailCourseActivity;
import com.pellanor.app.view.activity.event.OrgDetailMatchActivity;
import com.pellanor.app.view.activity.event.OrgDetailNewsActivity;
import com.pellanor.app.view.activity.main.MainActivity;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;
import com.pellanor.app.view.activity.topic.TopicActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The special topics tab, the civilization channel and its screens. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTabsTest {
    /**
     * The home activity of the current seed. Tests that restart the server assign a new one before
     * calling `openTab`.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Home.start();
        main = Home.openHome();
    }

    @Test
    public void theSpecialTabListsTopicsAndOpensOne() throws Exception {
        View special = openTab(1);
        assertTrue(TestServer.waitFor(() -> Home.find(special, "文明礼仪从我做起") != null));
        Home.tap(special, "文明礼仪从我做起");
        // Tab 1 is the special topics page, and tapping a topic passes its id as the string "2",
        // not as an int.
        assertEquals("2", Home.next(main, TopicActivity.class).getStringExtra("key_topic_id"));
    }

    @Test
    public void loadingMoreAtTheEndOfTheTopicsKeepsThem() throws Exception {
        View special = openTab(1);
        assertTrue(TestServer.waitFor(() -> Home.find(special, "文明礼仪从我做起") != null));
        RecyclerView list = special.findViewById(R.id.rv_fragment_special_item);
        // Records how many topics are shown, runs a load-more on the main refresh layout (asserted
        // to return true), and expects the same count. A page with nothing more must not clear or
        // repeat the topics.
        int shown = list.getAdapter().getItemCount();
        SmartRefreshLayout refresh = main.findViewById(R.id.fml_refresh_tool);
        assertTrue(TestServer.loadMore(refresh));
        assertEquals(shown, list.getAdapter().getItemCount());
    }

    @Test
    public void theCivilizationChannelShowsItsPartsAndOpensThem() throws Exception {
        View civi = openTab(2);
        assertTrue(TestServer.waitFor(() -> Home.find(civi, "文明实践中心") != null));
        RecyclerView types = civi.findViewById(R.id.rv_civi_type);
        // Tab 2 is the civilization channel. Its type row has two entries, whose second is tapped
        // below.
        assertEquals(2, types.getAdapter().getItemCount());
        Home.tap(civi.findViewById(R.id.iv_item_banner_img));
        // The banner opens news 3 and the unit card opens unit 4, each passed as an int extra.
        assertEquals(3, Home.next(main, NewsInformationDetailActivity.class).getIntExtra("news_id", 0));
        Home.tap(civi.findViewById(R.id.layout_root));
        assertEquals(4, Home.next(main, CiviDetailActivity.class).getIntExtra("OrganizationId", 0));

        // Picking the second type reloads the unit card. The first unit's name must be gone, not
        // shown next to the new one.
        Home.tap(Home.row(types, 1).findViewById(R.id.ll_item_live_fragment_new_tab));
        assertTrue(TestServer.waitFor(() -> Home.find(civi, "志愿者协会") != null));
        assertTrue(Home.find(civi, "文明实践中心") == null);

        RecyclerView feed = civi.findViewById(R.id.rv_recommend_item_listView);
        // In the feed, row 3 starts as news. Tapping the topic tab in row 2 swaps row 3 to a
        // topic, which then opens topic "2".
        assertTrue(Home.find(Home.row(feed, 3), "文明城市志愿服务进社区") != null);
        Home.tap(Home.row(feed, 2).findViewById(R.id.ll_tab_topic));
        assertTrue(TestServer.waitFor(() -> Home.find(Home.row(feed, 3), "文明礼仪从我做起") != null));
        Home.tap(Home.row(feed, 3).findViewById(R.id.ll_item_topic));
        assertEquals("2", Home.next(main, TopicActivity.class).getStringExtra("key_topic_id"));
    }

    @Test
    public void aCivilizationItemOfAnotherContentTypeShowsItsPicture() throws Exception {
        // Adds a feed item with content type 8 and an `imgUrl1` picture, to check that this type
        // still shows its own picture.
        Home.start(r -> r.getAsJsonArray("recommendItems").add(new JsonParser().parse(
                "{\"id\": 7, \"contentType\": 8, \"civi\": 1, \"imgUrl1\": \"http://127.0.0.1/img/list-activities.png\"}")));
        main = Home.openHome();
        RecyclerView feed = openTab(2).findViewById(R.id.rv_recommend_item_listView);
        // after the banner, menu and active rows and the news item: the loaded picture, not the layout's placeholder
        assertTrue(TestServer.waitFor(() -> {
            // The item lands in feed row 4, after four earlier rows. A drawable whose
            // `getCreatedFromResId` is -1 was not created from a resource, so it is the loaded
            // picture and not the layout's placeholder.
            if (feed.getAdapter().getItemCount() < 5) return false;
            Drawable picture = ((ImageView) Home.row(feed, 4).findViewById(R.id.iv_item_recommend_item_list)).getDrawable();
            return picture != null && shadowOf(picture).getCreatedFromResId() == -1;
        }));
    }

    @Test
    public void moreTopicsWhenThereAreNoMoreKeepsTheTopicsShown() throws Exception {
        View civi = openTab(2);
        assertTrue(TestServer.waitFor(() -> Home.find(civi, "文明实践中心") != null));
        RecyclerView feed = civi.findViewById(R.id.rv_recommend_item_listView);
        Home.tap(Home.row(feed, 2).findViewById(R.id.ll_tab_topic));
        assertTrue(TestServer.waitFor(() -> Home.find(Home.row(feed, 3), "文明礼仪从我做起") != null));
        Home.tap(Home.row(feed, 2).findViewById(R.id.ll_change_batch));
        // After the topics are shown, "change batch" with nothing more to give shows the no-more
        // toast. Idling the looper then shows that the topics in row 3 stay.
        assertTrue(TestServer.waitFor(() -> "没有更多内容了".equals(ShadowToast.getTextOfLatestToast())));
        shadowOf(getMainLooper()).idle();
        assertTrue(Home.find(Home.row(feed, 3), "文明礼仪从我做起") != null);
    }

    @Test
    public void allCiviUnitsLeadToAUnitsPageAndItsLists() throws Exception {
        View civi = openTab(2);
        Home.tap(civi.findViewById(R.id.layout_more));
        // The "more" link opens the unit list. Switching to type 1 and back to type 0 must each
        // reload the list, before the first unit of type 0 opens its page.
        CiviMoreActivity more = Home.follow(main, CiviMoreActivity.class);
        assertTrue(TestServer.waitFor(() -> Home.shows(more, "文明实践中心")));
        RecyclerView types = more.findViewById(R.id.rv_new_live_sort);
        Home.tap(Home.row(types, 1).findViewById(R.id.ll_item_live_sort_new));
        assertTrue(TestServer.waitFor(() -> Home.shows(more, "志愿者协会")));
        Home.tap(Home.row(types, 0).findViewById(R.id.ll_item_live_sort_new));
        assertTrue(TestServer.waitFor(() -> Home.shows(more, "文明实践中心")));
        Home.tap(Home.row(more.findViewById(R.id.rv_new_live_sort_child), 0));

        CiviDetailActivity unit = Home.follow(more, CiviDetailActivity.class);
        assertTrue(TestServer.waitFor(() -> Home.shows(unit, "新时代文明实践中心。")));
        assertTrue(TestServer.waitFor(() -> Home.shows(unit, "志愿者风采展示")));
        Home.tap(unit.findViewById(R.id.right_iv1));
        Dialog share = ShadowDialog.getLatestDialog();
        Home.tap(share.findViewById(R.id.s_wechat));
        // The share dialog reports WeChat as not installed. The share icon is then tapped again,
        // and the copy-link item of the dialog found first is used.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        Home.tap(unit.findViewById(R.id.right_iv1));
        Home.tap(share.findViewById(R.id.s_copy_link));
        ClipboardManager clip = (ClipboardManager) unit.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied share link carries the unit's organization id, 4.
        assertEquals("https://share.example/famous_civi_share?organizationid=4", clip.getPrimaryClip().getItemAt(0).getText().toString());
        Home.tap(unit.findViewById(R.id.iv_zx));
        OrgDetailNewsActivity news = Home.follow(unit, OrgDetailNewsActivity.class);
        assertTrue(TestServer.waitFor(() -> Home.shows(news, "文明城市志愿服务进社区")));
        Home.tap(unit.findViewById(R.id.iv_kc));
        // The course and match buttons pass the unit id 4 and activity type 1 as int extras.
        assertEquals(4, Home.next(unit, OrgDetailCourseActivity.class).getIntExtra("orgid", 0));
        Home.tap(unit.findViewById(R.id.iv_hd));
        assertEquals(1, Home.next(unit, OrgDetailMatchActivity.class).getIntExtra("activityType", 0));
    }

    @Test
    public void theStartDataUnitCardOpensItsUnitsPage() throws Exception {
        // Switches to the server's default seed. The civilization page then sits at tab 4, and the
        // wait for "直播" makes sure the top tabs have loaded before one is selected.
        TestServer.startDefault();
        main = Home.openHome();
        assertTrue(TestServer.waitFor(() -> Home.shows(main, "直播")));
        View civi = openTab(4);
        assertTrue(TestServer.waitFor(() -> Home.find(civi, "文明实践中心") != null));
        Home.tap(civi.findViewById(R.id.layout_root));
        assertEquals(4, Home.next(main, CiviDetailActivity.class).getIntExtra("OrganizationId", 0));
    }

    /** Selects a top tab of the Home tab and answers its page. */
    private View openTab(int position) {
        ((TabLayout) main.findViewById(R.id.tl_new_fragment)).getTabAt(position).select();
        // Selecting a tab only posts the page change, so the main looper is idled before the
        // pager's fragment is read. A page whose view is not created yet makes this return null.
        shadowOf(getMainLooper()).idle();
        ViewPager pages = main.findViewById(R.id.vp_new_fragment);
        return ((HomeViewPagerAdapter) pages.getAdapter()).getItem(position).getView();
    }
}
