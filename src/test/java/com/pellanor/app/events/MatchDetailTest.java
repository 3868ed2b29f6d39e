/*
 * Tests the detail screen of one match with user 1 logged in: its notice, ranking by group,
 * organizer follow, notice list, comments and share sheet. setUp starts the server, stores the
 * login, opens the match through the Games tab and waits until the ranking shows No.2, which means
 * the ranking answer has been bound, so every test starts from a loaded screen. Stored effects are
 * read back from the server through Ev.api for match id 2.
 */
package com.pellanor.app.events;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pellanor.app.R;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.event.SaiShiCommentActivity;
import com.pellanor.app.view.activity.event.SaiShiGongGaoActivity;
import com.pellanor.app.view.widgets.PhotoViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A match's detail with its notices, ranking, my rank, follow, comments and sharing. */
@RunWith(RobolectricTestRunner.class)
public class MatchDetailTest {
    private EventDetailActivity detail;

    @Before
    public void setUp() throws Exception {
        Ev.server();
        Ev.login();
        detail = Ev.openMatch("少年编程挑战赛");
        // No.2 appears only once the ranking is bound, so the first checks below need no further
        // wait.
        Ev.await(() -> Ev.shows(detail, "No.2"));
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsNoticeRankingByGroupAndMyRank() throws Exception {
        assertEquals("请按时完成投票，投票截止后公布结果。", text(R.id.ade_announcement));
        assertEquals("12票", text(R.id.aed_my_vote_num));
        View rank = detail.findViewById(R.id.aed_rank_rv);
        // The first two places of the default group fill the podium slots; a name from another
        // group must not be in the list yet.
        assertEquals("张小明", text(R.id.no1_name));
        assertEquals("张丽", text(R.id.no2_name));
        assertNull(Ev.find(rank, "王强"));

        // Choosing the second group reloads the ranking, so the wait is for that group's name,
        // after which the default group's leader is gone.
        Ev.clickRow(detail.findViewById(R.id.aed_rank_label_rv), "初中组");
        Ev.await(() -> Ev.find(rank, "王强") != null);
        assertNull(Ev.find(rank, "张小明"));
    }

    @Test
    public void followingTheOrganizerIsStored() throws Exception {
        detail.findViewById(R.id.btn_follow).performClick();
        Ev.await(() -> text(R.id.btn_follow).equals("已关注"));
        // Reads isFocus for match 2 from the server to show the follow was stored, not only
        // displayed.
        assertTrue(Ev.api("api/activity/activitydetailsapi", "{\"activityId\":2}").getAsJsonObject().get("isFocus").getAsBoolean());
    }

    @Test
    public void noticesListNewestFirstAndOpenTheirPicture() throws Exception {
        detail.findViewById(R.id.ade_announcement_container).performClick();
        SaiShiGongGaoActivity notices = Ev.next(detail, SaiShiGongGaoActivity.class);
        // The wait is for the other notice; the title check and 网络投票已开始 then run on a loaded list.
        Ev.await(() -> Ev.shows(notices, "请按时完成投票"));
        assertEquals("赛事公告", ((TextView) notices.findViewById(R.id.title)).getText().toString());
        assertTrue(Ev.shows(notices, "网络投票已开始"));

        notices.findViewById(R.id.iv_event_list_notice).performClick();
        // The notice picture starts the photo viewer directly, not for a result; its first image
        // URL is the server base plus the picture's path from the records.
        Intent photo = shadowOf(notices).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(System.getProperty("snz.api.url") + "img/notice2.png", photo.getStringArrayListExtra("imgList").get(0));
    }

    @Test
    public void commentsAreListedPostedAndLiked() throws Exception {
        detail.findViewById(R.id.aed_comment_container).performClick();
        SaiShiCommentActivity comments = Ev.next(detail, SaiShiCommentActivity.class);
        Ev.await(() -> Ev.shows(comments, "作品都很有创意！"));

        comments.findViewById(R.id.tv_hd_fabu).performClick();
        // An empty send is rejected at once, so the toast is checked without waiting.
        assertEquals("不能发送空内容", ShadowToast.getTextOfLatestToast());

        EditText input = comments.findViewById(R.id.et_cont);
        input.requestFocus();
        shadowOf(comments).setCurrentFocus(input); // Robolectric's activity answers its focus from this
        input.setText("孩子们加油");
        comments.findViewById(R.id.tv_hd_fabu).performClick();
        // The new comment appears in the list straight away, while the toast says it still awaits
        // review.
        Ev.await(() -> Ev.find(comments.findViewById(R.id.xrv_com), "孩子们加油") != null);
        assertEquals("评论已提交，需审核后方可显示。", ShadowToast.getTextOfLatestToast());

        // Climbs from the comment text to its row so that the like control of this comment, not
        // another, is pressed.
        View mine = Ev.find(comments.findViewById(R.id.xrv_com), "孩子们加油");
        while (!(mine.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) mine = (View) mine.getParent();
        TextView likes = mine.findViewById(R.id.tv_event_detail_list_like_num);
        mine.findViewById(R.id.ll_event_detail_list_like_parent).performClick();
        // The wait ends when the count shows 1 after the like is answered.
        Ev.await(() -> likes.getText().toString().equals("1"));
    }

    /** A comment written after a reply is posted on the match, not as a second reply. */
    @Test
    public void aCommentAfterAReplyIsOnTheMatch() throws Exception {
        detail.findViewById(R.id.aed_comment_container).performClick();
        SaiShiCommentActivity comments = Ev.next(detail, SaiShiCommentActivity.class);
        Ev.await(() -> Ev.shows(comments, "作品都很有创意！"));
        EditText input = comments.findViewById(R.id.et_cont);
        input.requestFocus();
        shadowOf(comments).setCurrentFocus(input);

        View first = Ev.find(comments.findViewById(R.id.xrv_com), "作品都很有创意！");
        while (!(first.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) first = (View) first.getParent();
        // The reply icon of the first comment makes the next send a reply to it.
        first.findViewById(R.id.iv_event_detail_list_pl).performClick();
        input.setText("谢谢鼓励");
        comments.findViewById(R.id.tv_hd_fabu).performClick();
        // An emptied input marks the send as done; the wait must end before the second text is
        // typed.
        Ev.await(() -> input.getText().length() == 0);

        input.setText("期待下一轮");
        comments.findViewById(R.id.tv_hd_fabu).performClick();
        Ev.await(() -> input.getText().length() == 0);
        boolean onTheMatch = false;
        // Reads one page of 50 comments of match 2 from the server, large enough to hold every
        // comment here, and looks for the second text among them.
        for (com.google.gson.JsonElement c : Ev.api("api/activity/activitycommentlistapi", "{\"activityId\":2,\"pageNum\":1,\"pageSize\":50}").getAsJsonArray()) {
            onTheMatch |= "期待下一轮".equals(c.getAsJsonObject().get("content").getAsString());
        }
        assertTrue(onTheMatch);
    }

    @Test
    public void sharingCopiesTheLinkAndReportsTheShare() throws Exception {
        // The share sheet is the latest dialog, and choosing a share target closes it.
        detail.findViewById(R.id.right_iv1).performClick();
        android.app.Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.ll_qq).performClick();
        assertFalse(share.isShowing());

        detail.findViewById(R.id.right_iv1).performClick();
        // The copy row is clicked on the dialog kept from the first press, so the second press
        // must show that same dialog again.
        share.findViewById(R.id.ll_copey).performClick();
        ClipboardManager cm = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link must contain the match id 2.
        assertTrue(cm.getPrimaryClip().getItemAt(0).getText().toString().contains("2"));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // The share report arrives later, so the daily tasks are polled until they mention
        // shareFalg; api's checked exception is rethrown unchecked because BooleanSupplier cannot
        // throw one.
        Ev.await(() -> {
            try {
                return Ev.api("api/user/getDailyTasks", "{}").toString().contains("shareFalg");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }
}
