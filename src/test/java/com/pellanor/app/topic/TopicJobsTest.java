/*
 * Drives the topic screens under Robolectric. Each test opens an activity through Screens.open,
 * then works its views or calls the page's JavaScript bridge. It checks the intents started, the
 * toasts, the clipboard and the URLs the web view loaded. The bridge is reached through page(),
 * which fetches the object registered as "android" on the platform web view and wraps its
 * goToNativePage(String) method as a Page. setUp runs before every test, so each one starts from
 * the same data file and the token "tok-1" that the quiz and game links are expected to carry.
 */
package com.pellanor.app.topic;

import com.pellanor.app.TestServer;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.circle.Screens;
import com.pellanor.app.common.BrowserLayout;
import com.pellanor.app.view.activity.homepage.SearchActivity;
import com.pellanor.app.view.activity.homepage.SearchSuccessActivity;
import com.pellanor.app.view.activity.main.MainActivity;
import com.pellanor.app.view.activity.mine.WebActivity;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;
import com.pellanor.app.view.activity.topic.TopicActivity;
import com.pellanor.app.view.activity.topic.TopicListActivity;
import com.pellanor.app.view.widgets.dialog.InvitationDialog;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Topics: the topic list, a topic page (its web page, JS bridge and sharing) and the topic search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class TopicJobsTest {

    /**
     * The URL the topic with id 1 is expected to load. The share test also expects this same
     * string on the clipboard after the copy-link option, so both checks compare against it.
     */
    static final String TOPIC_PAGE = "https://www.app-site.example/specialSubjectDetail?id=1";

    @Before
    public void setUp() throws Exception {
        // Runs before each test. The quiz and game assertions below expect the third argument,
        // "tok-1", in the URLs they build.
        Screens.start("topic/data.json", 1, "tok-1");
    }

    @Test
    public void topicListFromTheStartOpensATopic() throws Exception {
        MainActivity main = Screens.open(MainActivity.class, null);
        // The feed fills asynchronously, so the test polls until the recommend list exists and
        // holds more than one item. The null check keeps the early polls from failing before the
        // list is found.
        assertTrue(TestServer.waitFor(() -> main.findViewById(R.id.rv_recommend_item_listView) != null
                && ((RecyclerView) main.findViewById(R.id.rv_recommend_item_listView)).getAdapter().getItemCount() > 1));
        RecyclerView feed = main.findViewById(R.id.rv_recommend_item_listView);
        // Scrolls to the last item so its view gets bound; the image it holds is then looked up by
        // polling too, before the click.
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        assertTrue(TestServer.waitFor(() -> main.findViewById(R.id.iv_item_recommend_item_list) != null));
        main.findViewById(R.id.iv_item_recommend_item_list).performClick();
        TopicListActivity list = Screens.follow(main, TopicListActivity.class);
        Screens.await(list, "我眼中的科学家", "文明礼仪从我做起", "科学实验周");
        Screens.row(list, "科学实验周").performClick();
        TopicActivity topic = Screens.follow(list, TopicActivity.class);
        // 科学实验周 is expected to be the topic with id 3 in the data, so the opened TopicActivity
        // must carry "3" as key_topic_id.
        assertEquals("3", topic.getIntent().getStringExtra("key_topic_id"));
    }

    @Test
    public void topicPageLoadsItsPageSharesAndFollowsTheBridge() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class).putExtra("key_topic_id", "1");
        TopicActivity a = Screens.open(TopicActivity.class, start);
        WebView web = ((BrowserLayout) a.findViewById(R.id.web_view)).getWebView();
        android.webkit.WebView page = (android.webkit.WebView) web.getView();
        // The BrowserLayout wraps a com.tencent.smtt WebView. The test relies on its getView()
        // being the platform android.webkit.WebView, because that is where Robolectric's shadow
        // records loads and registered interfaces.
        assertEquals(TOPIC_PAGE, shadowOf(page).getLastLoadedUrl());

        // sharing: WeChat and QQ are not installed here; the link is copied
        a.findViewById(R.id.right_iv1).performClick();
        // Keeps a reference to the share dialog so that a later wait can tell a newly shown dialog
        // from it.
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.s_wechat).performClick();
        Screens.toast("您还未安装微信客户端");
        share.findViewById(R.id.s_qq).performClick();
        // Only the prefix is checked; the rest of the failure text is left open by this test.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享失败"));
        // the poster carries the topic's title from its detail
        share.findViewById(R.id.s_create_image).performClick();
        // The poster view lives inside the share dialog; its title must match the detail of topic
        // 1.
        assertEquals("我眼中的科学家", ((TextView) share.findViewById(R.id.topic_poster).findViewById(R.id.tv_title)).getText().toString());
        share.findViewById(R.id.s_copy_link).performClick();
        Screens.toast("复制成功");
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(TOPIC_PAGE, clip.getPrimaryClip().getItemAt(0).getText().toString());

        // the page's bridge opens a news page natively, and a quiz after its group is chosen
        Page script = page(a);
        script.goTo("{\"url\":\"https://www.app-site.example/newsDetail_share?newsid=2\"}");
        Intent news = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsInformationDetailActivity.class.getName(), news.getComponent().getClassName());
        // The newsid value 2 from the link must arrive as an int extra; 0 is only the default when
        // the extra is absent, so a missing extra fails here.
        assertEquals(2, news.getIntExtra("news_id", 0));

        // A question link with type 8 first raises a choice dialog. The wait ends once the latest
        // dialog is no longer the share dialog, and the test then confirms it with 确定.
        script.goTo("{\"url\":\"https://www.app-site.example/question?id=5\",\"type\":8}");
        assertTrue(TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != share));
        Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        Intent quiz = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), quiz.getComponent().getClassName());
        // Only poolId=5 comes from the page's link; the token and id=7 must be filled in on the
        // app side before WebActivity is started.
        assertEquals("https://www.quiz-site.example/answer?token=tok-1&id=7&poolId=5", quiz.getStringExtra("BUNDLE_KEY_URL"));
    }

    /** The page's script side of the topic screen's bridge. */
    private interface Page {
        /**
         * Declares the reflective failures of Method.invoke, so an exception thrown inside the
         * bridge reaches the caller as an InvocationTargetException.
         */
        void goTo(String json) throws ReflectiveOperationException;
    }

    /**
     * Looks up the bridge and its method once; the returned lambda can then be called repeatedly
     * and from any thread.
     */
    private static Page page(TopicActivity a) throws NoSuchMethodException {
        android.webkit.WebView web = (android.webkit.WebView) ((BrowserLayout) a.findViewById(R.id.web_view)).getWebView().getView();
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        // getDeclaredMethod searches only the bridge's own class, not its superclasses;
        // setAccessible lets the test call the method whatever its access modifier.
        Method goTo = bridge.getClass().getDeclaredMethod("goToNativePage", String.class);
        goTo.setAccessible(true);
        return json -> goTo.invoke(bridge, json);
    }

    /** A page link with the token marker gets the user's token only on the topic site's own host. */
    @Test
    public void onlyALinkOnTheTopicSiteGetsTheToken() throws Exception {
        TopicActivity a = Screens.open(TopicActivity.class, new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class).putExtra("key_topic_id", "1"));
        Page page = page(a);
        // The same t value on another host must start no activity at all.
        page.goTo("{\"url\":\"https://www.other-site.example/game?t=EA8F538C94B6E352418254ED6474A81F\"}");
        assertNull(shadowOf(a).getNextStartedActivity());
        page.goTo("{\"url\":\"https://www.app-site.example/game?t=EA8F538C94B6E352418254ED6474A81F\"}");
        // On the topic site's own host, the t value is replaced by the token and the link opens in
        // a new activity under BUNDLE_KEY_URL.
        assertEquals("https://www.app-site.example/game?t=tok-1", shadowOf(a).getNextStartedActivity().getStringExtra("BUNDLE_KEY_URL"));
    }

    /** The page's script reaches the bridge on the web view's own thread, not the main one. */
    @Test
    public void anInviteOnlyQuestionGroupFromThePageAsksForItsCode() throws Exception {
        TopicActivity a = Screens.open(TopicActivity.class, new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class).putExtra("key_topic_id", "1"));
        Page page = page(a);
        // A one-slot array lets the lambda hand its failure back to the test thread. The cause of
        // an InvocationTargetException is kept, so the bridge's own exception is what gets
        // reported.
        Throwable[] failed = new Throwable[1];
        Thread script = new Thread(() -> {
            try {
                page.goTo("{\"url\":\"https://www.app-site.example/question?id=5&inviteCode=1234\",\"type\":8}");
            } catch (ReflectiveOperationException e) {
                failed[0] = e instanceof InvocationTargetException ? e.getCause() : e;
            }
        });
        script.start();
        // join() waits for the call to return and makes the slot's write visible to this thread
        // before it is read.
        script.join();
        assertNull(failed[0]);
        // The dialog can appear after the call has returned, so the test polls for an
        // InvitationDialog that is actually showing.
        assertTrue(TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof InvitationDialog
                && ShadowDialog.getLatestDialog().isShowing()));
    }

    /** A topic page opened by its link shares and copies that link. */
    @Test
    public void aTopicPageOpenedByItsLinkSharesThatLink() throws Exception {
        String link = "https://www.app-site.example/topic/science-week";
        // Started with key_url instead of key_topic_id, the screen must load that link unchanged
        // and share it as is.
        TopicActivity a = Screens.open(TopicActivity.class, new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class)
                .putExtra("key_url", link).putExtra("key_title", "专题详情"));
        assertEquals(link, shadowOf((android.webkit.WebView) ((BrowserLayout) a.findViewById(R.id.web_view)).getWebView().getView()).getLastLoadedUrl());
        a.findViewById(R.id.right_iv1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.s_copy_link).performClick();
        Screens.toast("复制成功");
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void weixinLinksOpenOutsideThePage() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class).putExtra("key_topic_id", "1");
        TopicActivity a = Screens.open(TopicActivity.class, start);
        WebView web = ((BrowserLayout) a.findViewById(R.id.web_view)).getWebView();
        // True means the client handled the weixin: link itself; it must be passed on as an
        // ACTION_VIEW intent with the link as its data.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/business/?t=abc"));
        Intent out = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("weixin://dl/business/?t=abc", out.getDataString());
        // any other link stays in the page
        web.getWebViewClient().shouldOverrideUrlLoading(web, "https://www.app-site.example/other");
        // The return value of the call above is not checked; what matters is that the page's own
        // web view ends up loading the link.
        assertEquals("https://www.app-site.example/other", shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
    }

    @Test
    public void topicSearchFromTheListFindsTopicsByTitle() throws Exception {
        TopicListActivity list = Screens.open(TopicListActivity.class, null);
        Screens.await(list, "科学实验周");
        list.findViewById(R.id.right_iv1).performClick();
        SearchActivity search = Screens.follow(list, SearchActivity.class);
        EditText box = search.findViewById(R.id.et_event_search);
        // Searching with an empty box must only raise a toast and open no result screen.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.toast("请输入关键词");
        box.setText("科学");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchSuccessActivity found = Screens.follow(search, SearchSuccessActivity.class);
        Screens.awaitIn(found, R.id.xrv_topic, "我眼中的科学家", "科学实验周");
        // The search for 科学 matches two of the three titles, so 文明礼仪从我做起 must be absent from the
        // results.
        assertFalse(Screens.texts(found.findViewById(R.id.xrv_topic)).contains("文明礼仪从我做起"));
        Screens.row(found.findViewById(R.id.xrv_topic), "科学实验周").performClick();
        Intent topic = shadowOf(found).getNextStartedActivity();
        // A row's click carries the topic's id and title as extras to the topic screen.
        assertEquals("3", topic.getStringExtra("key_topic_id"));
        assertEquals("科学实验周", topic.getStringExtra("key_topic_title"));

        // a word no topic holds shows the empty view
        SearchSuccessActivity none = Screens.open(SearchSuccessActivity.class, new Intent(found.getIntent()).putExtra("searchCont", "恐龙"));
        // A copy of the result screen's intent, with searchCont replaced, reruns the search for a
        // word no topic contains. The empty view's text is compared against the app's own string
        // resource.
        assertTrue(TestServer.waitFor(() -> Screens.shows(none, none.getString(R.string.empty_search_result_topic))));
    }
}
