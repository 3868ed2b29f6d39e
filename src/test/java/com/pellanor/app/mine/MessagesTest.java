/*
 * Tests of the message centre and its lists. setUp only loads mine.json; each test stores its own
 * login (user 1, user 4 or an unknown token) so the same screens can be checked when full, empty
 * and failing. Screens are reached either by tapping rows and building the recorded Intent or by
 * building them directly. System state such as the notification setting is set through Robolectric
 * shadows.
 */
package com.pellanor.app.mine;

import com.pellanor.app.TestServer;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pellanor.app.R;
import com.pellanor.app.model.utils.SharePreferenceUtil;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.homepage.MessageDetailActivity;
import com.pellanor.app.view.activity.homepage.MyMessageActivity;
import com.pellanor.app.view.activity.main.MainActivity;
import com.pellanor.app.view.activity.message.CommentMessageActivity;
import com.pellanor.app.view.activity.message.FeedbackMessageActivity;
import com.pellanor.app.view.activity.message.FollowMessageActivity;
import com.pellanor.app.view.activity.message.IntegralMessageActivity;
import com.pellanor.app.view.activity.message.MessageCenterActivity;
import com.pellanor.app.view.activity.message.OfficialMessageActivity;
import com.pellanor.app.view.activity.message.PraiseMessageActivity;
import com.pellanor.app.view.activity.mine.MessageSettingActivity;
import com.pellanor.app.view.widgets.customview.LoadingStateView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre from the My tab, its six lists, the notification banner. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Before
    public void setUp() throws Exception {
        // No login is stored here, because the tests differ in which user or token they use.
        Mine.start();
    }

    private static MessageCenterActivity centre() throws Exception {
        // Every call starts again from a fresh main screen and the My tab.
        MainActivity main = Mine.openMyTab();
        main.findViewById(R.id.iv_msg).performClick();
        return Mine.follow(main, MessageCenterActivity.class);
    }

    @Test
    public void messageCentreAndItsLists() throws Exception {
        Mine.login(1, "tok-1");
        MessageCenterActivity centre = centre();
        // The centre previews several lists at once, so one text from each is waited for.
        assertTrue(TestServer.waitFor(() -> Mine.shows(centre, "青少年科创大赛报名开启") && Mine.shows(centre, "您完成每日登录")
                && Mine.shows(centre, "希望增加更多编程课程")));

        centre.findViewById(R.id.official_cl).performClick();
        OfficialMessageActivity official = Mine.follow(centre, OfficialMessageActivity.class);
        assertTrue(TestServer.waitFor(() -> Mine.shows(official, "平台升级通知")));
        Mine.item(official, "青少年科创大赛报名开启").performClick();
        // The started Intent is inspected rather than built, which is enough to check where the
        // row leads and which id it carries.
        Intent match = shadowOf(official).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), match.getComponent().getClassName());
        assertEquals(1, match.getIntExtra("key_event_activity_id", 0));
        Mine.item(official, "平台升级通知").performClick(); // links nowhere
        // null means the tap started nothing at all.
        assertEquals(null, shadowOf(official).getNextStartedActivity());

        // Each entry holds the row id, the screen class that row must open, and a text that screen
        // must show.
        Object[][] lists = {{R.id.integral_cl, IntegralMessageActivity.class, "积分到账"},
                {R.id.comment_cl, CommentMessageActivity.class, "说得很好，继续加油！"},
                {R.id.praise_cl, PraiseMessageActivity.class, "王同学"},
                {R.id.feedback_cl, FeedbackMessageActivity.class, "希望增加更多编程课程"}};
        for (Object[] list : lists) {
            centre.findViewById((Integer) list[0]).performClick();
            // The cast is unchecked, but follow() still checks the started class by name.
            Activity screen = Mine.follow(centre, (Class<? extends Activity>) list[1]);
            // The expected text is also the failure message, so a failing entry names itself.
            assertTrue(list[2].toString(), TestServer.waitFor(() -> Mine.shows(screen, list[2].toString())));
        }
        centre.findViewById(R.id.follow_cl).performClick();
        // The follow row is only checked to open the right screen; its content has its own test
        // below.
        Mine.follow(centre, FollowMessageActivity.class);
    }

    @Test
    public void theFollowRowListsTheUsersOwnFollowMessages() throws Exception {
        Mine.login(1, "tok-1");
        MessageCenterActivity centre = centre();
        centre.findViewById(R.id.follow_cl).performClick();
        FollowMessageActivity follow = Mine.follow(centre, FollowMessageActivity.class);
        assertTrue(TestServer.waitFor(() -> Mine.shows(follow, "王同学关注了你")));
        assertTrue(Mine.shows(follow, "新的关注") && Mine.shows(follow, "2024-03-04 09:00:00"));
        // A follow message that is not this user's own must not appear.
        assertFalse(Mine.shows(follow, "小明妈妈关注了你"));
    }

    @Test
    public void withoutMessagesTheListsShowTheirEmptyText() throws Exception {
        // User 4 has no messages in the data, so every list is empty.
        Mine.login(4, "tok-4");
        MessageCenterActivity centre = centre();
        // The integral preview's empty box is visible once its request has answered.
        assertTrue(TestServer.waitFor(() -> centre.findViewById(R.id.integral_empty_parent_ll).getVisibility() == View.VISIBLE));
        centre.findViewById(R.id.praise_cl).performClick();
        PraiseMessageActivity praise = Mine.follow(centre, PraiseMessageActivity.class);
        assertTrue(TestServer.waitFor(() -> Mine.shows(praise, "暂无点赞消息")));
    }

    @Test
    public void aCommentListTheServerRefusesShowsItsFailure() throws Exception {
        // A token that no user holds makes the server refuse the list request.
        Mine.login(1, "no-such-token");
        CommentMessageActivity comments = Robolectric.buildActivity(CommentMessageActivity.class).setup().get();
        assertTrue(TestServer.waitFor(() -> comments.getLoadingView().getCurrentState() == LoadingStateView.STATE_FAILED));
    }

    @Test
    public void theBannerLeadsToTheSettingThatIsOff() throws Exception {
        Mine.login(1, "tok-1");
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Turning notifications off at the system level makes the banner show.
        shadowOf(notifications).setNotificationsEnabled(false);
        MessageCenterActivity off = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        assertEquals(View.VISIBLE, off.findViewById(R.id.enable_message_rl).getVisibility());
        off.findViewById(R.id.enable_tv).performClick();
        // With notifications off, the banner's button sends the user to the app's system
        // notification settings.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(off).getNextStartedActivity().getAction());

        shadowOf(notifications).setNotificationsEnabled(true);
        // With notifications on but the app's message setting stored as false, a fresh screen
        // built afterwards sends the banner's button to the in-app setting instead.
        SharePreferenceUtil.saveData(off, "message_settings", "setting_config_message", false);
        MessageCenterActivity pushOff = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        pushOff.findViewById(R.id.enable_tv).performClick();
        assertEquals(MessageSettingActivity.class.getName(), shadowOf(pushOff).getNextStartedActivity().getComponent().getClassName());
        pushOff.findViewById(R.id.close_enable_iv).performClick();
        // The close icon hides the banner.
        assertEquals(View.GONE, pushOff.findViewById(R.id.enable_message_rl).getVisibility());
    }

    @Test
    public void olderMessageScreens() throws Exception {
        Mine.login(1, "tok-1");
        MyMessageActivity mine = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        assertTrue(TestServer.waitFor(() -> Mine.shows(mine, "赛事报名成功") && Mine.shows(mine, "积分到账")));
        // The count shows one unread activity notice.
        assertEquals("1", ((TextView) mine.findViewById(R.id.tv_hd_num)).getText().toString());

        mine.findViewById(R.id.ll_hd_box).performClick();
        MessageDetailActivity detail = Mine.follow(mine, MessageDetailActivity.class);
        assertTrue(TestServer.waitFor(() -> Mine.shows(detail, "您已成功报名青少年科技创新大赛")));
        assertTrue(Mine.shows(detail, detail.getString(R.string.my_hdmessage)));
        Mine.item(detail, "您已成功报名青少年科技创新大赛").performClick();
        Intent match = shadowOf(detail).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), match.getComponent().getClassName());
        assertEquals(1, match.getIntExtra("key_event_activity_id", 0));

        // read now: no new activity notice, the system one is still unread
        MyMessageActivity again = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        // A fresh screen is built so the counts come from the server again after the detail was
        // opened.
        assertTrue(TestServer.waitFor(() -> Mine.shows(again, "暂无最新消息")));
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_xt_num).getVisibility());
    }
}
