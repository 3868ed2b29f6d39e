/*
 * Drives the web-page screens under Robolectric. Each test opens a screen and reaches the platform
 * WebView inside it. It then checks the URL or HTML that was loaded, the "android" JavaScript
 * interface, sharing, or link handling. Interface methods are invoked by reflection through
 * call(), which matches a method by its arguments' runtime classes. setUp gives every test the
 * same web data file and the token "tok-1".
 */
package com.pellanor.app.web;

import com.pellanor.app.TestServer;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.pellanor.app.R;
import com.pellanor.app.circle.Screens;
import com.pellanor.app.common.BrowserLayout;
import com.pellanor.app.view.activity.event.SaiShiWebActivity;
import com.pellanor.app.view.activity.homepage.PoliticalStudyActivity;
import com.pellanor.app.view.activity.main.MainActivity;
import com.pellanor.app.view.activity.mine.SettingActivity;
import com.pellanor.app.view.activity.mine.WebActivity;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web pages: WebActivity (its page, JS interface and sharing), the match description page and the ideology page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class WebJobsTest {

    @Before
    public void setUp() throws Exception {
        Screens.start("web/data.json", 1, "tok-1");
    }

    @Test
    public void agreementPageFromSettingsAndItsJsInterface() throws Exception {
        MainActivity main = Screens.open(MainActivity.class, null);
        main.findViewById(R.id.main_bottom_navigation_item_my).performClick();
        // The 我 tab's content appears after the click, so the settings icon is polled until it
        // exists and is shown.
        assertTrue(TestServer.waitFor(() -> main.findViewById(R.id.iv_set) != null && main.findViewById(R.id.iv_set).isShown()));
        main.findViewById(R.id.iv_set).performClick();
        SettingActivity settings = Screens.follow(main, SettingActivity.class);
        settings.findViewById(R.id.rl_yhxy).performClick();
        WebActivity a = Screens.follow(settings, WebActivity.class);
        Screens.await(a, "用户协议");
        android.webkit.WebView page = (android.webkit.WebView) ((BrowserLayout) a.findViewById(R.id.web_view)).getWebView().getView();
        assertEquals("https://www.app-site.example/UserAgreement.html", shadowOf(page).getLastLoadedUrl());

        // the page's "android" interface: copy a picture's link, then close the page
        Object js = shadowOf(page).getJavascriptInterface("android");
        // The JSON's url is what must land on the clipboard; index is passed along but not checked
        // here.
        call(js, "shareImage", "{\"url\":\"https://www.app-site.example/poster.png\",\"index\":3}");
        Screens.toast("复制成功");
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://www.app-site.example/poster.png", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // htmlAnswer takes no arguments. The activity may finish only after the call, so the test
        // waits for isFinishing.
        call(js, "htmlAnswer");
        assertTrue(TestServer.waitFor(a::isFinishing));
    }

    @Test
    public void sharedPageOffersWechatQqAndTheLink() throws Exception {
        // With BUNDLE_KEY_SHARE set, the title bar's right icon opens the share dialog. The link
        // copied is BUNDLE_KEY_SHARE_URL, not the loaded page.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra(WebActivity.BUNDLE_KEY_URL, "https://www.app-site.example/game").putExtra(WebActivity.BUNDLE_KEY_TITLE, "科普游戏")
                .putExtra(WebActivity.BUNDLE_KEY_SHARE, true).putExtra(WebActivity.BUNDLE_KEY_SHARE_URL, "https://www.app-site.example/game/share");
        WebActivity a = Screens.open(WebActivity.class, start);
        Screens.await(a, "科普游戏");
        a.findViewById(R.id.right_iv1).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.ll_wx).performClick();
        Screens.toast("您还未安装微信客户端");
        // The icon is clicked again before each option, yet the first Dialog reference is still
        // used, so the screen must show that same dialog object again.
        a.findViewById(R.id.right_iv1).performClick();
        share.findViewById(R.id.ll_qq).performClick();
        assertTrue(Screens.toastText().startsWith("分享失败"));
        a.findViewById(R.id.right_iv1).performClick();
        share.findViewById(R.id.ll_copey).performClick();
        Screens.toast("复制成功");
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://www.app-site.example/game/share", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying the link must also close the dialog.
        assertFalse(share.isShowing());
    }

    @Test
    public void matchDescriptionFromTheHomeMatchTab() throws Exception {
        MainActivity main = Screens.open(MainActivity.class, null);
        // Waits for both the description icon and the match title on the home screen before
        // clicking.
        assertTrue(TestServer.waitFor(() -> main.findViewById(R.id.into_event_description_iv) != null && Screens.shows(main, "青少年科技创新大赛")));
        main.findViewById(R.id.into_event_description_iv).performClick();
        SaiShiWebActivity a = Screens.follow(main, SaiShiWebActivity.class);
        Screens.await(a, "赛事说明");
        android.webkit.WebView page = a.findViewById(R.id.wv_saishi_detail_xiangqing);
        // The description is loaded as HTML data rather than as a URL, so the last
        // loadDataWithBaseURL call is what gets checked.
        assertEquals("<p>比赛分小学组和初中组……</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
        // links inside the description stay put
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.app-site.example/elsewhere"));
    }

    @Test
    public void ideologyPageAndItsBridgeToNativePages() throws Exception {
        PoliticalStudyActivity a = Screens.open(PoliticalStudyActivity.class, null);
        android.webkit.WebView page = (android.webkit.WebView) ((BrowserLayout) a.findViewById(R.id.web_container)).getWebView().getView();
        assertEquals("https://www.youth-portal.example/ideology", shadowOf(page).getLastLoadedUrl());
        // Here the news id sits in a params object rather than in the link's query; it must still
        // arrive as the int extra news_id.
        call(shadowOf(page).getJavascriptInterface("android"), "goToNativePage",
                "{\"url\":\"https://www.app-site.example/newsDetail_share\",\"params\":{\"newsid\":3}}");
        Intent news = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsInformationDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(3, news.getIntExtra("news_id", 0));
    }

    /** The page's script reaches the bridge on the web view's own thread, not the main one. */
    @Test
    public void anIdeologyPageLinkFromTheBridgeLoadsInThePage() throws Exception {
        PoliticalStudyActivity a = Screens.open(PoliticalStudyActivity.class, null);
        android.webkit.WebView page = (android.webkit.WebView) ((BrowserLayout) a.findViewById(R.id.web_container)).getWebView().getView();
        Object js = shadowOf(page).getJavascriptInterface("android");
        // A one-slot array carries any failure back from the script thread; the cause of an
        // InvocationTargetException is unwrapped so the bridge's own exception is reported.
        Throwable[] failed = new Throwable[1];
        Thread script = new Thread(() -> {
            try {
                call(js, "goToNativePage", "{\"url\":\"https://www.youth-portal.example/ideology/lesson?id=2\"}");
            } catch (Exception e) {
                failed[0] = e instanceof InvocationTargetException ? e.getCause() : e;
            }
        });
        script.start();
        script.join();
        assertNull(failed[0]);
        // a web view is driven from the main thread only: the link loads once that thread runs
        assertEquals("https://www.youth-portal.example/ideology", shadowOf(page).getLastLoadedUrl());
        // Polls so the main thread's queue runs until the lesson link is the last URL loaded.
        assertTrue(TestServer.waitFor(() -> "https://www.youth-portal.example/ideology/lesson?id=2".equals(shadowOf(page).getLastLoadedUrl())));
    }

    /**
     * Finds the method by the exact runtime classes of the arguments. A String matches only a
     * String parameter, and a boxed Integer does not match an int parameter, so every argument
     * must be non-null and typed as the method declares it.
     */
    static void call(Object js, String name, Object... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) types[i] = args[i].getClass();
        Method m = js.getClass().getDeclaredMethod(name, types);
        // setAccessible lets the test call the method whatever its access modifier.
        m.setAccessible(true);
        m.invoke(js, args);
    }
}
