/*
 * Tests of search from the Home search bar. setUp serves the records, opens Home, taps the search
 * bar and builds the SearchActivity it starts. The tests cover the hot keys and the count the
 * server keeps for them, and the search history, which survives into a freshly built
 * SearchActivity and lists the newest search first. They also cover the suggestions shown while
 * typing, and the six result tabs of SearchSuccessActivity with their paging when a next page
 * fails. Result pages are reached through FragmentViewPagerAdapter.getItem, and their views are
 * searched with Home.find.
 */
package com.pellanor.app.home;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.apiserver.ApiServer;
import com.pellanor.app.R;
import com.pellanor.app.TestServer;
import com.pellanor.app.view.activity.homepage.SearchActivity;
import com.pellanor.app.view.activity.homepage.SearchSuccessActivity;
import com.pellanor.app.view.activity.main.MainActivity;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.pellanor.app.view.adapter.homepage.FragmentViewPagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.Consumer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search from the Home search bar: hot keys, suggestions, history and the six result tabs. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Kept to read the rows the server changes, such as the hot-key counts.
     */
    private ApiServer server;
    private MainActivity main;
    private SearchActivity search;

    @Before
    public void setUp() throws Exception {
        server = Home.start();
        main = Home.openHome();
        Home.tap(main.findViewById(R.id.ll_fragment_search));
        search = Home.follow(main, SearchActivity.class);
    }

    @Test
    public void aHotKeySearchesAndIsKeptInTheHistory() throws Exception {
        RecyclerView hot = search.findViewById(R.id.rv_rs);
        // Three hot keys are served; before any search the history container is hidden.
        assertTrue(TestServer.waitFor(() -> hot.getAdapter().getItemCount() == 3));
        assertEquals(View.GONE, search.findViewById(R.id.lsss_container_ll).getVisibility());
        assertTrue(Home.find(Home.row(hot, 0), "编程") != null);
        Home.tap(Home.row(hot, 0).findViewById(R.id.tv_content));
        assertEquals("编程", Home.next(search, SearchSuccessActivity.class).getStringExtra("searchCont"));
        // A search by hot key is reported to the server, and the server's row for 编程 must reach a
        // count of 13.
        assertTrue(TestServer.waitFor(() -> hotKey("编程").get("count").getAsInt() == 13));

        // A second SearchActivity reads the stored history, so its history container now shows.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.lsss_container_ll).getVisibility());
        // Tapping the history row itself repeats the search for 编程.
        Home.tap(Home.row(again.findViewById(R.id.rv_lsss), 0));
        assertEquals("编程", Home.next(again, SearchSuccessActivity.class).getStringExtra("searchCont"));
        // Removing the only entry empties the history, and its container hides again.
        Home.tap(Home.row(again.findViewById(R.id.rv_lsss), 0).findViewById(R.id.remove));
        assertEquals(View.GONE, again.findViewById(R.id.lsss_container_ll).getVisibility());
    }

    @Test
    public void aLowerHistoryEntrySearchesItsOwnKeyword() throws Exception {
        EditText box = search.findViewById(R.id.et_event_search);
        box.setText("编程");
        // onEditorAction with IME_ACTION_SEARCH runs the search as the keyboard's search key
        // would; 科技 is searched last.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        box.setText("科技");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Row 1 holds the older search, 编程, so the history lists newest first and each row
        // searches its own keyword.
        Home.tap(Home.row(again.findViewById(R.id.rv_lsss), 1));
        assertEquals("编程", Home.next(again, SearchSuccessActivity.class).getStringExtra("searchCont"));
    }

    @Test
    public void typingSuggestsAndASuggestionOpensItsDetail() throws Exception {
        ((EditText) search.findViewById(R.id.et_event_search)).setText("编程");
        // Setting the text alone triggers suggestions and hides the list container; no search key
        // is needed.
        assertEquals(View.GONE, search.findViewById(R.id.list_container_fl).getVisibility());
        RecyclerView suggestions = search.findViewById(R.id.search_elicit_rv);
        // Two suggestions come back for 编程, and the second is a course.
        assertTrue(TestServer.waitFor(() -> suggestions.getAdapter().getItemCount() == 2));
        View course = Home.row(suggestions, 1);
        assertTrue(Home.find(course, "Scratch趣味编程") != null);
        // Home.tap climbs from the row to its listener, which opens the course's detail with id 1.
        Home.tap(course);
        assertEquals(1, Home.next(search, ClassDetailActivity2.class).getIntExtra("key_school_course_id", 0));
    }

    @Test
    public void theKeyboardSearchFillsTheSixTabs() throws Exception {
        EditText box = search.findViewById(R.id.et_event_search);
        // An empty box starts nothing.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(search).getNextStartedActivity());

        box.setText("科技");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchSuccessActivity results = Home.follow(search, SearchSuccessActivity.class);
        ViewPager pages = results.findViewById(R.id.view_pager);
        // The expected text for each tab, in page order. 少儿科技制作 shows on page 0 as well as on the
        // courses page 5.
        String[] shown = {"少儿科技制作", "科技创新专题", "科技馆里的机器人", "我市举办青少年科技节", "青少年科技创新大赛", "少儿科技制作"};
        for (int i = 0; i < shown.length; i++) {
            // getItem hands out the adapter's fragment for each page, and its view is searched
            // once that page's request has answered.
            View page = ((FragmentViewPagerAdapter) pages.getAdapter()).getItem(i).getView();
            String text = shown[i];
            assertTrue(text, TestServer.waitFor(() -> Home.find(page, text) != null));
        }
        View all = ((FragmentViewPagerAdapter) pages.getAdapter()).getItem(0).getView();
        // The first page heads each section with its count: one topic and two news items match 科技.
        assertTrue(Home.find(all, "相关专题(1)") != null && Home.find(all, "热点资讯(2)") != null);
        // a video opens as the news it is
        Home.tap(((FragmentViewPagerAdapter) pages.getAdapter()).getItem(2).getView(), "科技馆里的机器人");
        // The tap on the video page starts NewsInformationDetailActivity with news_id 6.
        assertEquals(6, Home.next(results, NewsInformationDetailActivity.class).getIntExtra("news_id", 0));

        // a search on the results screen replaces every tab's results
        EditText again = results.findViewById(R.id.et_event_hd_search);
        again.setText("书法");
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The courses page must show 少儿书法基础 and no longer 少儿科技制作, so a new search replaces rows
        // rather than adding to them.
        View courses = ((FragmentViewPagerAdapter) pages.getAdapter()).getItem(5).getView();
        assertTrue(TestServer.waitFor(() -> Home.find(courses, "少儿书法基础") != null));
        assertNull(Home.find(courses, "少儿科技制作"));
    }

    @Test
    public void aTabWhoseNextPageFailsKeepsItsRowsAndLoadsThatPageLater() throws Exception {
        // eleven records on 航模 in each list: ten on a tab's first page, the eleventh on its second
        String[] lists = {"topics", "news", "activities", "courses"};
        Consumer<JsonObject> eleven = r -> {
            for (String name : lists) {
                JsonArray rows = r.getAsJsonArray(name);
                for (int id = 100; id <= 110; id++) {
                    // Each copy is parsed again from the first row's JSON, so changing its id and
                    // title leaves the first row untouched. Ids 100 to 110 give eleven rows,
                    // titled 航模100 to 航模110.
                    JsonObject copy = new JsonParser().parse(rows.get(0).toString()).getAsJsonObject();
                    copy.addProperty("id", id);
                    copy.addProperty("title", "航模" + id);
                    rows.add(copy);
                }
            }
        };
        Home.start(eleven);
        // SearchSuccessActivity is built straight from an intent carrying searchCont, skipping
        // SearchActivity.
        SearchSuccessActivity results = Robolectric.buildActivity(SearchSuccessActivity.class,
                new Intent().putExtra("searchCont", "航模")).setup().get();
        FragmentViewPagerAdapter pages = (FragmentViewPagerAdapter) ((ViewPager) results.findViewById(R.id.view_pager)).getAdapter();
        // Pages 1, 3, 4 and 5 hold the lists edited above; page 2 is not checked.
        XRecyclerView[] tabs = {pages.getItem(1).getView().findViewById(R.id.xrv_topic), pages.getItem(3).getView().findViewById(R.id.xrv_zx),
                pages.getItem(4).getView().findViewById(R.id.xrv_hd), pages.getItem(5).getView().findViewById(R.id.xrv_kc)};
        // 航模100 on each first page shows that the first request was answered from the eleven-row
        // records.
        for (XRecyclerView tab : tabs) assertTrue(TestServer.waitFor(() -> Home.find(tab, "航模100") != null));

        // With "down" in place of each list, every next-page request fails.
        Home.start(r -> {
            for (String name : lists) r.addProperty(name, "down");
        });
        for (XRecyclerView tab : tabs) {
            loadMore(tab);
            // mLoadingData is XRecyclerView's private loading flag. Once it clears, the failed
            // load has ended, and the list must still be shown.
            assertTrue(TestServer.waitFor(() -> !ReflectionHelpers.<Boolean>getField(tab, "mLoadingData")));
            assertEquals(View.VISIBLE, tab.getVisibility());
        }
        // Serving the eleven rows again, the retry must bring 航模110 to the last row of each list.
        // Had the failure moved the page number on, the retry would ask past the second page and
        // never get that row.
        Home.start(eleven);
        for (XRecyclerView tab : tabs) {
            loadMore(tab);
            assertTrue(TestServer.waitFor(() -> Home.find(Home.row(tab, tab.getAdapter().getItemCount() - 1), "航模110") != null));
        }
    }

    /** Scrolls the list to its end and lets it settle, as a finger does, so that it asks for its next page. */
    private static void loadMore(XRecyclerView list) {
        // A jump with scrollToPosition goes through no drag, so the idle scroll state that starts
        // loading is sent by hand after the layout settles.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    private JsonObject hotKey(String key) {
        // Scans the server's hotKeys rows for a matching hotKey field and returns null when no row
        // has the key.
        for (JsonObject k : server.rows("hotKeys")) if (key.equals(k.get("hotKey").getAsString())) return k;
        return null;
    }
}
