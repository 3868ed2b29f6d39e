/*
 * Checks the Home tab's parts that the server controls: the top tabs and the "more" menu that
 * selects one, a theme that greys the window, and the float advert with its targets. `setUp`
 * starts the Home seed, and tests that need changes call `Home.start` with a lambda that edits the
 * seed before home opens. Results are read from views, toasts and the intents `MainActivity`
 * starts.
 */
package com.pellanor.app.home;

import android.content.Intent;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.pellanor.app.R;
import com.pellanor.app.TestServer;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.live.LiveDetailNewActivity;
import com.pellanor.app.view.activity.homepage.MenuMoreActivity;
import com.pellanor.app.view.activity.main.MainActivity;
import com.pellanor.app.view.activity.mine.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab's server-configured top tabs and "more" menu, the seasonal theme, the float advert. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Before
    public void setUp() throws Exception {
        Home.start();
    }

    @Test
    public void topTabsComeFromTheServerAndTheMoreMenuSelectsOne() throws Exception {
        MainActivity main = Home.openHome();
        TabLayout tabs = main.findViewById(R.id.tl_new_fragment);
        // The server seed holds five top tabs, including the civilization tab "文明".
        assertEquals(5, tabs.getTabCount());
        assertTrue(Home.shows(main, "文明"));

        main.findViewById(R.id.iv_fragment_home_more).performClick();
        MenuMoreActivity more = Home.follow(main, MenuMoreActivity.class);
        RecyclerView menu = more.findViewById(R.id.xrv_menu);
        shadowOf(getMainLooper()).idle();
        // The menu lists the same five tabs, each showing its icon.
        assertEquals(5, menu.getAdapter().getItemCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(View.VISIBLE, menu.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_item).getVisibility());
        }
        menu.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Choosing menu item 2 finishes the menu with a result. Robolectric does not pass that
        // result back by itself, so its code and intent are handed to `main` through
        // `receiveResult`.
        assertTrue(more.isFinishing());
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(request, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        shadowOf(getMainLooper()).idle();
        // After the result, both the pager and the tab row are at position 2.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_new_fragment)).getCurrentItem());
        assertEquals(2, tabs.getSelectedTabPosition());
    }

    @Test
    public void aFailedTopTabRequestWithNoStoredTabsLeavesHomeWithoutTabs() throws Exception {
        // The seed's `menus` entry becomes a plain string, so the top-tab request fails and no
        // stored tabs exist to fall back on.
        Home.start(r -> r.addProperty("menus", "down"));
        // an answer's handler that throws on the main thread ends up here (on a phone the app stops)
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        // A handler that throws while handling the reply ends up in this thread's uncaught
        // handler. Collecting such errors lets the test require that there are none.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            // Built directly rather than through `Home.openHome`, since the home screen here ends
            // up with no tabs.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertTrue(TestServer.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("服务器错误")));
            assertEquals(0, ((TabLayout) main.findViewById(R.id.tl_new_fragment)).getTabCount());
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            // Restores the original handler, so later tests report their uncaught errors as usual.
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void bottomStyleTwoGreysTheWindow() throws Exception {
        // Sets `bottomStyle` 2 on the first theme of the seed.
        Home.start(r -> r.getAsJsonArray("themes").get(0).getAsJsonObject().addProperty("bottomStyle", 2));
        MainActivity main = Home.openHome();
        View decor = main.getWindow().getDecorView();
        // Greying puts a hardware layer on the decor view. Its private layer paint, read by
        // reflection, must carry a colour-matrix filter.
        assertTrue(TestServer.waitFor(() -> decor.getLayerType() == View.LAYER_TYPE_HARDWARE));
        Paint paint = ReflectionHelpers.getField(decor, "mLayerPaint");
        assertTrue(paint.getColorFilter() instanceof ColorMatrixColorFilter);
    }

    @Test
    public void theFloatAdvertOpensItsTarget() throws Exception {
        MainActivity main = Home.openHome();
        View adv = main.findViewById(R.id.rl_adv_layout);
        assertTrue(TestServer.waitFor(() -> adv.getVisibility() == View.VISIBLE));
        main.findViewById(R.id.iv_float_adv).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The advert opens match detail 1. Closing it hides its layout with `GONE`, not only the
        // image.
        assertEquals(EventDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("key_event_activity_id", 0));
        main.findViewById(R.id.iv_close_float_adv).performClick();
        assertEquals(View.GONE, adv.getVisibility());
    }

    @Test
    public void aWebAdvertCarriesTheUsersToken() throws Exception {
        Home.start(r -> {
            JsonObject adv = r.getAsJsonArray("floatAdverts").get(0).getAsJsonObject();
            adv.addProperty("urlType", 1);
            // `urlType` 1 makes the advert a web page whose URL has a `t` value.
            adv.addProperty("headImg", "http://127.0.0.1/game?t=EA8F538C94B6E352418254ED6474A81F");
        });
        MainActivity main = Home.openHome();
        assertTrue(TestServer.waitFor(() -> main.findViewById(R.id.rl_adv_layout).getVisibility() == View.VISIBLE));
        main.findViewById(R.id.iv_float_adv).performClick();
        // While logged out the click starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        Home.login();
        main.findViewById(R.id.iv_float_adv).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // After login, the `t` value sent to `WebActivity` is the user's token.
        assertEquals("http://127.0.0.1/game?t=" + Home.TOKEN, next.getStringExtra("BUNDLE_KEY_URL"));
    }

    @Test
    public void aLiveAdvertAsksForItsInvitationCode() throws Exception {
        Home.start(r -> {
            JsonObject adv = r.getAsJsonArray("floatAdverts").get(0).getAsJsonObject();
            // `drillType` 1 makes the advert open a live session, and `ext1` holds the invitation
            // code it expects.
            adv.addProperty("drillType", 1);
            adv.addProperty("ext1", "8888");
        });
        MainActivity main = Home.openHome();
        assertTrue(TestServer.waitFor(() -> main.findViewById(R.id.rl_adv_layout).getVisibility() == View.VISIBLE));
        // The wrong code is entered first, then the right one, each in a newly shown dialog.
        for (String code : new String[]{"1234", "8888"}) {
            main.findViewById(R.id.iv_float_adv).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.dlg_invitation_code)).setText(code);
            dialog.findViewById(R.id.dlg_positive).performClick();
        }
        // The wrong code gives the wrong-code toast, and only the right code starts the live
        // screen for live 1. No second activity follows.
        assertEquals("请输入正确的验证码！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Home.next(main, LiveDetailNewActivity.class).getIntExtra("BUNDLE_KEY_ID", 0));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
