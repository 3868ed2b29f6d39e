/*
 * Checks that the home screen's fourth top tab shows a topic web page, and that JSON messages sent
 * to that page's JavaScript bridge open the right native screen or load the right URL. setUp
 * selects the tab and waits until the web view's last loaded URL is the topic page, so each test
 * starts with the bridge registered. goToNativePage then calls the bridge the way the page's
 * script would. Each test reads the result from the activity's started intents, the web view's
 * last loaded URL or the latest dialog.
 */
package com.pellanor.app.home;

import android.webkit.WebView;

import com.google.android.material.tabs.TabLayout;
import com.pellanor.app.R;
import com.pellanor.app.TestServer;
import com.pellanor.app.view.activity.live.LiveDetailNewActivity;
import com.pellanor.app.view.activity.main.MainActivity;
import com.pellanor.app.view.activity.mine.WebActivity;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;
import com.pellanor.app.view.widgets.dialog.GoLoginDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A topic tab shows its web page; the page's JS bridge opens native screens or loads links. */
@RunWith(RobolectricTestRunner.class)
public class TopicWebTest {
    private MainActivity main;
    private ShadowWebView web;

    @Before
    public void setUp() throws Exception {
        Home.start();
        main = Home.openHome();
        ((TabLayout) main.findViewById(R.id.tl_new_fragment)).getTabAt(3).select();
        // The shadow exposes the web view's last loaded URL and its registered JavaScript
        // interfaces, which is what the tests inspect.
        web = shadowOf((WebView) main.findViewById(R.id.wb_compatible));
        // The tests must not call the bridge until the tab has requested its page, so setUp polls
        // for the topic URL instead of asserting it at once.
        assertTrue(TestServer.waitFor(() -> "https://www.youth-portal.example/specialSubjectDetail?id=1".equals(web.getLastLoadedUrl())));
    }

    @Test
    public void theBridgeOpensNativeScreensAndLoadsLinks() throws Exception {
        goToNativePage("{\"type\":0,\"url\":\"https://www.site.example/newsDetail_share?newsid=2\"}");
        // With type 0 and a newsDetail_share link, the newsid 2 from the query is expected to
        // arrive as the int extra news_id.
        assertEquals(2, Home.next(main, NewsInformationDetailActivity.class).getIntExtra("news_id", 0));
        goToNativePage("{\"type\":7,\"url\":\"https://www.site.example/live?id=1\"}");
        // With type 7 and a live link, the query's id 1 is expected as BUNDLE_KEY_ID on
        // LiveDetailNewActivity.
        assertEquals(1, Home.next(main, LiveDetailNewActivity.class).getIntExtra("BUNDLE_KEY_ID", 0));
        goToNativePage("{\"type\":0,\"url\":\"/page/about\"}");
        assertEquals("https://www.site.example/page/about", web.getLastLoadedUrl());
    }

    @Test
    public void aLiveLinkWithoutAnIdOpensNothing() throws Exception {
        goToNativePage("{\"type\":7,\"url\":\"https://www.site.example/live\"}");
        // A live link with no id query parameter must start no activity at all.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aGamePageAsksForALoginThenGetsTheToken() throws Exception {
        // The same message is sent twice, once logged out and once logged in. Only the second call
        // should start WebActivity.
        String game = "{\"type\":0,\"url\":\"https://www.site.example/game?token=EA8F538C94B6E352418254ED6474A81F\"}";
        // the page's script calls the bridge on the web view's own thread
        Thread script = new Thread(() -> {
            try {
                goToNativePage(game);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        script.start();
        // The test joins the script thread before checking, so the bridge call has finished. The
        // dialog is still polled, not asserted directly.
        script.join();
        assertTrue(TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GoLoginDialog));
        Home.login();
        goToNativePage(game);
        // The token in the opened URL is Home.TOKEN from the login, not the token written in the
        // page's JSON.
        assertEquals("https://www.site.example/game?token=" + Home.TOKEN, Home.next(main, WebActivity.class).getStringExtra("BUNDLE_KEY_URL"));
    }

    /** What the page's script calls: android.goToNativePage(json). */
    private void goToNativePage(String json) throws Exception {
        // The bridge is the object the web view registered under the name "android".
        Object bridge = web.getJavascriptInterface("android");
        Method m = bridge.getClass().getMethod("goToNativePage", String.class);
        // setAccessible(true) lets invoke succeed even if the bridge's class is not public.
        m.setAccessible(true);
        m.invoke(bridge, json);
    }
}
