/*
 * Robolectric checks of the main screen's My tab. Each test runs after Mine.start, logs in or
 * stays logged out, opens the tab through Mine.openMyTab and clicks views by id. A screen the tab
 * launches is checked through the shadow's next started intent, and each read takes that intent
 * off Robolectric's queue. Content that arrives later, such as the user name or the float advert,
 * is polled with TestServer.waitFor instead of being read at once.
 */
package com.pellanor.app.mine;

import com.pellanor.app.TestServer;

import android.content.Intent;
import android.view.View;

import com.pellanor.app.R;
import com.pellanor.app.view.activity.event.ChangeChildrenActivity;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.main.MainActivity;
import com.pellanor.app.view.activity.message.MessageCenterActivity;
import com.pellanor.app.view.activity.mine.MyGradeActivity;
import com.pellanor.app.view.activity.mine.SettingActivity;
import com.pellanor.app.view.widgets.dialog.GoLoginDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The My tab, its user info, float advert and header buttons. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    @Before
    public void setUp() throws Exception {
        // setUp does not log in, so loggedOutTheTabAsksForALogin sees the state Mine.start leaves,
        // and the other two tests log in as user 1 themselves.
        Mine.start();
    }

    @Test
    public void myTabShowsTheUserAndTheFloatAdvert() throws Exception {
        Mine.login(1, "tok-1");
        MainActivity main = Mine.openMyTab();
        assertTrue(TestServer.waitFor(() -> Mine.shows(main, "小明妈妈")));
        // adv is kept in a local so the same view can be checked again after its close button is
        // clicked below.
        View adv = main.findViewById(R.id.rl_adv_layout);
        assertTrue(TestServer.waitFor(() -> adv.getVisibility() == View.VISIBLE));

        main.findViewById(R.id.iv_float_adv).performClick();
        // The intent comes from the advert click just made, and it must point at event activity 1.
        // The 0 passed to getIntExtra is only the fallback if the extra is absent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("key_event_activity_id", 0));
        main.findViewById(R.id.iv_close_float_adv).performClick();
        // This is checked at once, without waitFor, so hiding the layout has to happen inside the
        // click itself.
        assertEquals(View.GONE, adv.getVisibility());
    }

    @Test
    public void headerButtonsOpenTheirScreens() throws Exception {
        Mine.login(1, "tok-1");
        MainActivity main = Mine.openMyTab();
        // ids and screens are parallel arrays, so index i pairs a header button with the screen it
        // must open; for example, i = 1 pairs iv_msg with MessageCenterActivity.
        int[] ids = {R.id.iv_set, R.id.iv_msg, R.id.iv_grade};
        Class<?>[] screens = {SettingActivity.class, MessageCenterActivity.class, MyGradeActivity.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            // Each pass takes its own intent off the queue, so every assertion sees only the
            // screen started by that pass's click.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.iv_change).performClick();
        // iv_change is followed into a live ChangeChildrenActivity, not only checked by class
        // name, so its content can be awaited.
        ChangeChildrenActivity children = Mine.follow(main, ChangeChildrenActivity.class);
        assertTrue(TestServer.waitFor(() -> Mine.shows(children, "小明")));
    }

    @Test
    public void loggedOutTheTabAsksForALogin() throws Exception {
        MainActivity main = Mine.openMyTab();
        // With no login, opening the tab must bring up a GoLoginDialog straight away, checked
        // without waiting.
        assertTrue(ShadowDialog.getLatestDialog() instanceof GoLoginDialog);
        ShadowDialog.getLatestDialog().dismiss();
        main.findViewById(R.id.main_bottom_navigation_item_my).performClick();
        assertTrue(TestServer.waitFor(() -> Mine.shows(main, "登录/注册")));
        main.findViewById(R.id.iv_grade).performClick();
        // A null next intent shows that the grade button started nothing. The earlier dialog was
        // dismissed, so a dialog showing now must have been raised by this click.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
