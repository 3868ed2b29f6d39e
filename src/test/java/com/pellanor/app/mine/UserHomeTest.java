/*
 * Robolectric checks of MyDetailActivity2, built directly by home from the isDQUser and UserId
 * extras. One test covers the logged-in user's own page and moves through its fans and follows
 * lists to the recommendation list. Another views user 3 as user 4 and follows them, and the last
 * checks that following while logged out asks for a login. Names and counts arrive later and are
 * polled through TestServer.waitFor, and screens opened from a page are obtained with Mine.follow.
 */
package com.pellanor.app.mine;

import com.pellanor.app.TestServer;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellanor.app.R;
import com.pellanor.app.view.activity.mine.MyDetailActivity2;
import com.pellanor.app.view.activity.mine.MyFanSiActivity;
import com.pellanor.app.view.activity.mine.MyGradeActivity;
import com.pellanor.app.view.activity.mine.MyGuanZhuActivity;
import com.pellanor.app.view.activity.mine.MyInfoActivity;
import com.pellanor.app.view.activity.mine.TuiJianListActivity;
import com.pellanor.app.view.widgets.dialog.GoLoginDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user's home page, own or another's, as the comment lists, fans and follows open it
 * (MyDetailActivity2 with isDQUser / UserId), with its fans, follows and recommendations.
 */
@RunWith(RobolectricTestRunner.class)
public class UserHomeTest {

    @Before
    public void setUp() throws Exception {
        Mine.start();
    }

    private static MyDetailActivity2 home(boolean own, int userId) {
        // own selects the own-page variant and userId chooses whose page loads; for example,
        // home(false, 3) shows user 3 to whoever is logged in. setup then brings the activity to
        // resumed.
        Intent intent = new Intent().putExtra("isDQUser", own).putExtra("UserId", userId);
        return Robolectric.buildActivity(MyDetailActivity2.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        // The cast means id must name a TextView in a's layout; any other view type throws
        // ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void ownHomePageWithFansFollowsAndRecommendations() throws Exception {
        Mine.login(1, "tok-1");
        MyDetailActivity2 home = home(true, 1);
        // Both the name and a recommendation title must show first, so the counts below are read
        // only after the page's data is in.
        assertTrue(TestServer.waitFor(() -> Mine.shows(home, "小明妈妈") && Mine.shows(home, "Python入门")));
        assertEquals("陪孩子一起成长", text(home, R.id.tv_qm));
        // User 1's own page is expected to show one fan and one follow.
        assertEquals("1", text(home, R.id.tv_fans));
        assertEquals("1", text(home, R.id.tv_gz));
        home.findViewById(R.id.tv_edit_info).performClick();
        assertEquals(MyInfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.iv_level).performClick();
        assertEquals(MyGradeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.ll_fans).performClick();
        MyFanSiActivity fans = Mine.follow(home, MyFanSiActivity.class);
        assertTrue(TestServer.waitFor(() -> Mine.shows(fans, "王同学")));
        // The row is looked up again on each poll rather than kept, so the follow-back state is
        // read from whatever view the list shows now.
        Mine.item(fans, "王同学").findViewById(R.id.tv_gz).performClick(); // follow back
        assertTrue(TestServer.waitFor(() -> Mine.item(fans, "王同学").findViewById(R.id.tv_ygz).isShown()));

        home.findViewById(R.id.ll_gz).performClick();
        MyGuanZhuActivity follows = Mine.follow(home, MyGuanZhuActivity.class);
        assertTrue(TestServer.waitFor(() -> Mine.shows(follows, "李老师") && Mine.shows(follows, "王同学")));
        follows.findViewById(R.id.tv_look_more1).performClick();
        TuiJianListActivity recommended = Mine.follow(follows, TuiJianListActivity.class);
        // everyone but me and those I follow
        assertTrue(TestServer.waitFor(() -> Mine.shows(recommended, "小明")));
        // 李老师 is among the follows just listed, so this one-off read, made after 小明 appears, must
        // not find that name.
        assertFalse(Mine.shows(recommended, "李老师"));
    }

    @Test
    public void anotherUsersHomePageFollowsAndUnfollows() throws Exception {
        Mine.login(4, "tok-4");
        MyDetailActivity2 home = home(false, 3);
        assertTrue(TestServer.waitFor(() -> Mine.shows(home, "李老师") && Mine.shows(home, "热爱科技教育")));
        // Seen by user 4, user 3 starts with one fan, the baseline for the count after following.
        assertEquals("1", text(home, R.id.tv_fans));
        home.findViewById(R.id.ll_tg).performClick();
        // Clicking ll_tg must bring this match name onto the same page.
        assertTrue(TestServer.waitFor(() -> Mine.shows(home, "少年编程挑战赛")));

        ImageView follow = home.findViewById(R.id.iv_gz);
        assertTrue(follow.isShown());
        follow.performClick();
        // The ImageView has no text, so the follow state is read from the resource its drawable
        // was created from; class_detail_ygz marks the followed state.
        assertTrue(TestServer.waitFor(() -> shadowOf(follow.getDrawable()).getCreatedFromResId() == R.drawable.class_detail_ygz));
        MyDetailActivity2 again = home(false, 3);
        // A freshly built page for user 3 must show 2 fans, so the follow was kept beyond the
        // first page's view.
        assertTrue(TestServer.waitFor(() -> "2".equals(text(again, R.id.tv_fans))));
    }

    @Test
    public void followingWhileLoggedOutAsksForALogin() throws Exception {
        // Nothing logs in before this test, so the page is viewed logged out.
        MyDetailActivity2 home = home(false, 3);
        assertTrue(TestServer.waitFor(() -> Mine.shows(home, "李老师")));
        home.findViewById(R.id.iv_gz).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GoLoginDialog);
    }
}
