/*
 * Checks the three ways the home screen jumps to a WeChat mini program: the growth-coin bottom
 * item, a mini-program top tab, and a floating advert. Under Robolectric each jump ends in the
 * toast saying the WeChat client is not installed. Each test starts the server through Home.start,
 * sometimes rewriting its JSON response first, then waits for the config or view it needs before
 * clicking. The static ShareUtils.XCX_APP_ID is cleared before every test, so a value left by an
 * earlier test cannot satisfy a wait on the configured id.
 */
package com.pellanor.app.home;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pellanor.apiserver.ApiServer;
import com.pellanor.app.R;
import com.pellanor.app.ShareUtils;
import com.pellanor.app.TestServer;
import com.pellanor.app.view.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The jumps to a WeChat mini program (the config, then the SDK, which reports WeChat missing) and their report. */
@RunWith(RobolectricTestRunner.class)
public class WechatJumpTest {

    @Before
    public void setUp() {
        // A static field outlives a single test in the same JVM, so clearing it makes the wait
        // below depend on this run's config load.
        ShareUtils.XCX_APP_ID = null;
    }

    @Test
    public void theGrowthCoinTabOpensTheConfiguredMiniProgram() throws Exception {
        Home.start();
        MainActivity main = Home.openHome();
        // Clicking before the app id has arrived would exercise a different path, so the wait
        // comes first.
        assertTrue(TestServer.waitFor(() -> "gh_0000000000".equals(ShareUtils.XCX_APP_ID)));
        main.findViewById(R.id.main_bottom_navigation_item_czb).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // After the failed jump the pager stays on page 0 and does not switch to the growth-coin
        // page.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
    }

    @Test
    public void theMiniProgramTopTabJumpsAndGoesBackATab() throws Exception {
        Home.start();
        MainActivity main = Home.openHome();
        TabLayout tabs = main.findViewById(R.id.tl_new_fragment);
        // Index 4 is the mini-program tab in the default menu list, and selecting it triggers the
        // jump.
        tabs.getTabAt(4).select();
        assertTrue(TestServer.waitFor(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast())));
        // back to the tab the user came from, not the jump tab's neighbour
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_new_fragment)).getCurrentItem());
    }

    @Test
    public void aMiniProgramFirstTabGoesBackToTheTabTheUserCameFrom() throws Exception {
        // Moves menu 4 to the front: remove(4) takes it out and returns it, it is added first, and
        // the remaining menus follow, so the mini-program tab becomes index 0 and the former tabs
        // 0 to 3 shift to 1 to 4.
        Home.start(r -> {
            JsonArray menus = new JsonArray();
            menus.add(r.getAsJsonArray("menus").remove(4));
            menus.addAll(r.getAsJsonArray("menus"));
            r.add("menus", menus);
        });
        MainActivity main = Home.openHome();
        TabLayout tabs = main.findViewById(R.id.tl_new_fragment);
        // Selecting tab 1 first records where the user came from; selecting tab 0 then jumps, and
        // the pager must come back to 1, not to 0.
        tabs.getTabAt(1).select();
        tabs.getTabAt(0).select();
        assertTrue(TestServer.waitFor(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_new_fragment)).getCurrentItem());
    }

    @Test
    public void aMiniProgramAdvertIsReportedWithThePublicIp() throws Exception {
        // Turns the first float advert into a mini-program advert: urlType 4, with appId and
        // headImg carrying the id and page path.
        ApiServer server = Home.start(r -> {
            JsonObject adv = r.getAsJsonArray("floatAdverts").get(0).getAsJsonObject();
            adv.addProperty("urlType", 4);
            adv.addProperty("appId", "gh_float");
            adv.addProperty("headImg", "pages/float/index");
        });
        MainActivity main = Home.openHome();
        // The advert layout only becomes visible once the advert data has loaded, so the click
        // waits for it.
        assertTrue(TestServer.waitFor(() -> main.findViewById(R.id.rl_adv_layout).getVisibility() == View.VISIBLE));
        main.findViewById(R.id.iv_float_adv).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // The report is sent asynchronously, so the test polls the server's userOperations rows
        // until one exists.
        assertTrue(TestServer.waitFor(() -> !server.rows("userOperations").isEmpty()));
        JsonObject report = server.rows("userOperations").get(0);
        assertEquals("gh_float", report.get("routeId").getAsString());
        assertEquals(9, report.get("capType").getAsInt());
        assertEquals("127.0.0.1", report.get("ip").getAsString());
    }
}
