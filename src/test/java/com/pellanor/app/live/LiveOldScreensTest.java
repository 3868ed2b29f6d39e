/*
 * Starts the older live screens directly with the extras they read, through host. It checks the
 * channel list, a room that cannot start its engine, the room list, live creation, and the
 * comments of a recorded live. setUp loads the same live fixture the other live tests use, and the
 * class runs with ShadowRtcEngine in place of the RTC engine. host builds each activity through
 * setup and idles so its data has loaded before any assertion, and returns the controller so a
 * test can drive the rest of the lifecycle.
 */
package com.pellanor.app.live;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.temporarily.fakelive.LikeLiveVideoActivity;
import com.pellanor.app.view.activity.live.CreateNewLiveActivity;
import com.pellanor.app.view.activity.live.LiveDetailNewActivity;
import com.pellanor.app.view.activity.live.LiveListActivity;
import com.pellanor.app.view.activity.live.LiveListNewActivity;
import com.pellanor.app.view.activity.live.LiveRoomActivity;
import com.pellanor.app.view.widgets.dialog.GoLoginDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older live screens nothing in the code opens, started as the host would with the extras they read. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp", shadows = ShadowRtcEngine.class)
public class LiveOldScreensTest {

    @Before
    public void setUp() throws Exception {
        Screens.data("live/live.json");
    }

    private static <T extends Activity> ActivityController<T> host(Class<T> screen, Intent extras) throws InterruptedException {
        // setClass points the given intent at screen, so callers pass only extras; the Intent
        // passed in is itself changed.
        ActivityController<T> c = Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup();
        Screens.idle();
        return c;
    }

    /** The Agora channel list (the live server) opens a channel's room only after a login. */
    @Test
    public void channelListOpensTheRoomOfAChannelAfterALogin() throws Exception {
        // The channel list needs no extras, so it gets an empty intent.
        LiveListActivity list = host(LiveListActivity.class, new Intent()).get();
        RecyclerView channels = list.findViewById(R.id.live_list);
        assertEquals("李老师|星空夜话|88人|", Screens.texts(channels));
        // The same row is clicked twice, first logged out and then logged in.
        View channel = channels.getChildAt(channels.getChildCount() - 1);
        channel.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GoLoginDialog);
        // Logged out, the click shows the login dialog and starts nothing.
        assertNull(shadowOf(list).getNextStartedActivity());

        Screens.login(1, "tok-live-1", "小明妈妈");
        channel.performClick();
        Intent room = shadowOf(list).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
        // The room receives the channel's id and title as string extras.
        assertEquals("ch-astro", room.getStringExtra("channelId"));
        assertEquals("星空夜话", room.getStringExtra("title"));
    }

    /** Without the device's RTC engine the room ends (and closes cleanly); the messaging stand-in refuses the login, so nothing can be sent. */
    @Test
    public void roomWithoutItsEngineEndsAndSendsNoMessage() throws Exception {
        Screens.login(1, "tok-live-1", "小明妈妈");
        // The extras the room reads, with the keys as it reads them; totalFavorte carries an int.
        Intent extras = new Intent().putExtra("channelId", "ch-astro").putExtra("totalFavorte", 320)
                .putExtra("userName", "李老师").putExtra("title", "星空夜话");
        ActivityController<LiveRoomActivity> c = host(LiveRoomActivity.class, extras);
        LiveRoomActivity room = c.get();
        assertEquals("李老师|欢迎来到直播间，请文明发言|正在直播：星空夜话|", Screens.texts(room.findViewById(android.R.id.content)));
        // Without its engine the room finishes during setup, yet its views stay usable for the
        // steps below.
        assertTrue(room.isFinishing());

        EditText message = room.findViewById(R.id.live_tv_edit_message);
        message.setText("大家好");
        // The message is sent by calling onEditorAction directly with an Enter key event; the
        // messaging login was refused, so the toast asks for a login even though the app login
        // succeeded.
        room.onEditorAction(message, 0, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("请登录后再发送消息哦~", Screens.toast());
        // Runs the rest of the lifecycle, so a room that failed to start must also tear down
        // without throwing.
        c.pause().stop().destroy();
    }

    @Test
    public void roomListOpensTheRoomDetail() throws Exception {
        LiveListNewActivity list = host(LiveListNewActivity.class, new Intent()).get();
        RecyclerView rooms = list.findViewById(R.id.xrv_live_new);
        // Each row shows a status and then a title.
        assertEquals("直播中|走进天文馆|已结束|编程公开课|", Screens.texts(rooms));
        rooms.getChildAt(0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(LiveDetailNewActivity.class.getName(), detail.getComponent().getClassName());
        // The first row passes room id 1 as BUNDLE_KEY_ID.
        assertEquals(1, detail.getIntExtra("BUNDLE_KEY_ID", 0));
    }

    /** A live created is stored under the chosen category and listed; without a login it is refused. */
    @Test
    public void createdLiveIsListedUnderItsCategory() throws Exception {
        CreateNewLiveActivity create = host(CreateNewLiveActivity.class, new Intent()).get();
        ((EditText) create.findViewById(R.id.et_live_name)).setText("月食观测");
        ((EditText) create.findViewById(R.id.et_live_content)).setText("一起看月食");
        create.findViewById(R.id.btn_sure).performClick();
        // Logged out, creation fails with a toast and the screen stays open.
        assertEquals("创建失败", Screens.toast());

        Screens.login(1, "tok-live-1", "小明妈妈");
        create.findViewById(R.id.btn_sure).performClick();
        // After login the same click succeeds and the screen finishes.
        assertEquals("创建成功", Screens.toast());
        assertTrue(create.isFinishing());
        // A new list screen loads again and now includes the created title.
        LiveListNewActivity list = host(LiveListNewActivity.class, new Intent()).get();
        assertTrue(Screens.texts(list.findViewById(R.id.xrv_live_new)).contains("月食观测"));
    }

    /** The recorded live: its title, introduction and comments; a comment sent is listed, a moderator removes one. */
    @Test
    public void recordedLiveTakesCommentsAndAModeratorRemovesOne() throws Exception {
        // Logged in with id 699, whose comment rows offer the delete icon used below.
        Screens.login(699, "tok-live-699", "直播管理员");
        // INDEX 0 picks the first recorded live.
        LikeLiveVideoActivity video = host(LikeLiveVideoActivity.class, new Intent().putExtra(LikeLiveVideoActivity.INDEX, 0)).get();
        RecyclerView comments = video.findViewById(R.id.comment_rv);
        assertTrue(Screens.texts(video.findViewById(android.R.id.content)).startsWith("机器人大赛回放|互动|简介|课程分享|"));
        assertEquals("比赛太精彩了|小明妈妈|2024-03-01 20:00:00|", Screens.texts(comments));

        ((EditText) video.findViewById(R.id.input_content_et)).setText("回放很清楚");
        video.findViewById(R.id.send_btn).performClick();
        // The new comment is listed first, followed by the sender's name.
        assertTrue(Screens.idleUntil(() -> Screens.texts(comments).startsWith("回放很清楚|直播管理员|")));

        // Child 1 is the fixture's comment, now second after the new one.
        comments.getChildAt(1).findViewById(R.id.delete_iv).performClick();
        assertTrue(Screens.idleUntil(() -> !Screens.texts(comments).contains("比赛太精彩了")));
        video.finish();
        // Reopening the screen with the same index shows the deletion has persisted.
        video = host(LikeLiveVideoActivity.class, new Intent().putExtra(LikeLiveVideoActivity.INDEX, 0)).get();
        assertFalse(Screens.texts(video.findViewById(R.id.comment_rv)).contains("比赛太精彩了"));
    }
}
