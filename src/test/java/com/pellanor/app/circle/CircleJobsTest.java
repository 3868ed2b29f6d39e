/*
 * Drives the circle screens end to end under Robolectric. Each test opens activities through
 * Screens, taps views and checks what they show. Many tests open a screen a second time to show
 * that a change was stored, not just drawn. setUp gives every test the same fixture and user 1,
 * and Screens.login switches to another user or to nobody partway through a test. Screens.follow
 * picks up screens started by others, and results and picked files are handed back by hand through
 * ShadowActivity. Slow loads are polled with TestServer.waitFor; its result is asserted, so a
 * condition that never comes true fails the test.
 */
package com.pellanor.app.circle;

import com.pellanor.app.TestServer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.apiserver.ApiServer;
import com.pellanor.app.R;
import com.pellanor.app.view.activity.homepage.MessageDetailActivity;
import com.pellanor.app.view.activity.message.IntegralMessageActivity;
import com.pellanor.app.view.activity.homepage.SearchQuanZiActivity;
import com.pellanor.app.view.activity.homepage.SearchQuanZiSuccessActivity;
import com.pellanor.app.view.activity.login.XieYiActivity;
import com.pellanor.app.view.activity.mine.CreateQuanZiActivity;
import com.pellanor.app.view.activity.mine.FaBuQuanZiActivity;
import com.pellanor.app.view.activity.mine.FaBuTouPiaoActivity;
import com.pellanor.app.view.activity.mine.JoinQuanZiSHActivity;
import com.pellanor.app.view.activity.mine.JoinQuanZiSQActivity;
import com.pellanor.app.view.activity.mine.MineQuanZiActivity;
import com.pellanor.app.view.activity.mine.MyGradeActivity;
import com.pellanor.app.view.activity.mine.QuanZiChengYuanListActivity;
import com.pellanor.app.view.activity.mine.QuanZiDetailActivity;
import com.pellanor.app.view.activity.mine.QuanZiDongTaiDetailActivity;
import com.pellanor.app.view.activity.mine.QuanZiHomePageActivity;
import com.pellanor.app.view.activity.mine.QuanZiTouPiaoDetailActivity;
import com.pellanor.app.view.adapter.mine.MyDongTaiListActivity;
import com.pellanor.app.view.widgets.dialog.GoLoginDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static com.pellanor.app.circle.Screens.click;
import static com.pellanor.app.circle.Screens.row;
import static com.pellanor.app.circle.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Circles (QuanZi): the feed, a circle's detail and tabs, join and leave, my circles, create, posts and votes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // lists in scroll views lay out the rows that fit the screen
public class CircleJobsTest {

    /**
     * The post texts below are matched exactly against what the lists show, so they must match the
     * fixture's content word for word.
     */
    static final String CHECK_IN = "第3天打卡：完成了一个循环练习。";
    static final String VOTE = "你最喜欢哪种编程语言？";
    static final String OTHER_VOTE = "周末想去哪里参观？";
    static final String POST = "今天带孩子们做了一个小游戏，大家都很开心！";

    /**
     * Runs before every test, so each test starts from circle/data.json as user 1 with token
     * tok-1, not from what an earlier test changed.
     */
    @Before
    public void setUp() throws Exception {
        Screens.start("circle/data.json", 1, "tok-1");
    }

    @Test
    public void feedShowsJoinedCirclesAndTheirPosts() throws Exception {
        // With null extras the feed shows the circles user 1 has joined in the fixture, together
        // with their posts.
        QuanZiHomePageActivity a = Screens.open(QuanZiHomePageActivity.class, null);
        Screens.await(a, "亲子阅读", "编程小达人", POST);
        // a like is stored: the feed opened again counts it
        click(a, POST, R.id.ll_dz);
        // The first screen's count is read straight after the tap, so the like updates the row
        // right away and the count goes from 0 to 1.
        assertEquals("1", text(row(a, POST), R.id.tv_dz_num));
        QuanZiHomePageActivity again = Screens.open(QuanZiHomePageActivity.class, null);
        Screens.await(again, POST);
        // The second screen loads on its own schedule, so its count is polled instead of read
        // once.
        assertTrue(TestServer.waitFor(() -> "1".equals(text(row(again, POST), R.id.tv_dz_num))));
    }

    @Test
    public void detailShowsTheCircleAndItsFiveTabs() throws Exception {
        QuanZiDetailActivity a = Screens.open(QuanZiDetailActivity.class, circle(1));
        // The member count and the joined label both come from circle 1's record: two members, one
        // of them user 1.
        Screens.await(a, "编程小达人", "分享编程作品与心得。", "2人加入", "已加入");
        // 综合 holds every post; 投票 only the vote, 打卡 only the check-in
        assertTrue(TestServer.waitFor(() -> listTexts(a, R.id.xrv_fragment_quanzi_detail_zh).contains(POST)
                && listTexts(a, R.id.xrv_fragment_quanzi_detail_tp).contains(VOTE)
                && listTexts(a, R.id.xrv_fragment_quanzi_detail_dk).contains(CHECK_IN)));
        // The vote tab must leave out plain posts, so POST may appear only in the mixed tab.
        assertFalse(listTexts(a, R.id.xrv_fragment_quanzi_detail_tp).contains(POST));
        // Comparing with a one-item list shows that the check-in tab holds exactly the check-in
        // and nothing else.
        assertEquals(Arrays.asList(CHECK_IN), posts(a, R.id.xrv_fragment_quanzi_detail_dk));
        // 实时: the newest first
        assertEquals(CHECK_IN, posts(a, R.id.xrv_fragment_quanzi_detail_ss).get(0));
    }

    /** A tab's comment box sends nothing while no post is chosen for it. */
    @Test
    public void aTabsCommentBoxSendsNothingWithoutAPost() throws Exception {
        QuanZiDetailActivity a = Screens.open(QuanZiDetailActivity.class, circle(1));
        Screens.await(a, POST);
        // All five tab boxes are tried in turn, since each tab has its own comment box.
        for (int id : new int[]{R.id.et_cont_zh, R.id.et_cont_ss, R.id.et_cont_rm, R.id.et_cont_tp, R.id.et_cont_dk}) {
            EditText box = a.findViewById(id);
            box.setText("加油");
            box.onEditorAction(EditorInfo.IME_ACTION_SEND);
            // The text still being in the box is taken as the sign that the send action was
            // refused.
            assertEquals("加油", box.getText().toString());
        }
    }

    /** A tab whose posts fail to load (offline) stops refreshing and says why. */
    @Test
    public void aTabWhosePostsFailToLoadStopsRefreshing() throws Exception {
        QuanZiDetailActivity a = Screens.open(QuanZiDetailActivity.class, circle(1));
        Screens.await(a, POST);
        // With no active network the connectivity service reports offline, so the refresh below
        // fails.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        XRecyclerView zh = a.findViewById(R.id.xrv_fragment_quanzi_detail_zh);
        zh.refresh();
        // XRecyclerView's refreshing flag is private, so it is read by reflection; the test passes
        // once the failed load has cleared it.
        assertTrue(TestServer.waitFor(() -> !ReflectionHelpers.<Boolean>getField(zh, "mRefreshing")));
        // Only the presence of a toast is checked, not its wording.
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    /** A post's copied link leads to the post page and a vote's to the vote page, from the tabs and the post's screen. */
    @Test
    public void aCopiedLinkLeadsToThePageOfItsKind() throws Exception {
        QuanZiDetailActivity a = Screens.open(QuanZiDetailActivity.class, circle(1));
        // awaitIn waits inside one list at a time, so the vote tab and the mixed tab are each
        // loaded before their rows are looked up.
        Screens.awaitIn(a, R.id.xrv_fragment_quanzi_detail_tp, VOTE);
        Screens.awaitIn(a, R.id.xrv_fragment_quanzi_detail_zh, POST);
        // The trailing & pins the id exactly: growUpId=1 must not match growUpId=12. So the post's
        // link names post 1 and the vote's link names post 2.
        assertTrue(copiedLink(a, row(a.findViewById(R.id.xrv_fragment_quanzi_detail_zh), POST).findViewById(R.id.ll_fx))
                .contains("/circle_detail?growUpId=1&"));
        assertTrue(copiedLink(a, row(a.findViewById(R.id.xrv_fragment_quanzi_detail_tp), VOTE).findViewById(R.id.ll_fx))
                .contains("/circle_vote?growUpId=2&"));
        // post(1, 3) opens post 1, written by user 3, so its share button must give the same link
        // as its row in the tab.
        QuanZiDongTaiDetailActivity post = Screens.open(QuanZiDongTaiDetailActivity.class, post(1, 3));
        Screens.await(post, POST);
        assertTrue(copiedLink(post, post.findViewById(R.id.ll_zf)).contains("/circle_detail?growUpId=1&"));
    }

    /** A blank comment on a post or a vote is not sent, and no success is shown. */
    @Test
    public void aBlankCommentIsNotSent() throws Exception {
        // The same steps run on the post screen and on the vote screen, since each has its own
        // comment box.
        for (Activity a : new Activity[]{Screens.open(QuanZiDongTaiDetailActivity.class, post(1, 3)),
                Screens.open(QuanZiTouPiaoDetailActivity.class, post(2, 3))}) {
            // The label ends in two spaces because a count follows them; waiting for it means the
            // comment area has been drawn.
            Screens.await(a, "评论  ");
            a.findViewById(R.id.ll_pl).performClick();
            EditText box = a.findViewById(R.id.et_comment);
            shadowOf(a).setCurrentFocus(box);
            // Three spaces count as blank, so the send must be refused exactly as for an empty
            // box.
            box.setText("   ");
            box.onEditorAction(EditorInfo.IME_ACTION_SEND);
            // The check is the absence of the success toast, so the test passes whether the screen
            // shows another toast or none.
            assertFalse("评论成功".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void joinAndLeaveAnOpenCircle() throws Exception {
        // Circle 3 is open and starts with one member, who is not user 1.
        QuanZiDetailActivity a = Screens.open(QuanZiDetailActivity.class, circle(3));
        Screens.await(a, "科学小实验", "1人加入", "+ 加入");
        a.findViewById(R.id.tv_join).performClick();
        Screens.await(a, "已加入");
        // A fresh screen reloads the circle, so the count going from 1 to 2 shows the join was
        // stored.
        QuanZiDetailActivity joined = Screens.open(QuanZiDetailActivity.class, circle(3));
        Screens.await(joined, "2人加入", "已加入");

        joined.findViewById(R.id.tv_join).performClick();
        // Leaving asks for confirmation first; only the dialog's positive button goes ahead with
        // it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.await(joined, "+ 加入");
        // A third fresh screen shows the count back at 1, so the leave was stored too.
        Screens.await(Screens.open(QuanZiDetailActivity.class, circle(3)), "1人加入", "+ 加入");
    }

    @Test
    public void askToJoinAClosedCircleAndTheOwnerTakesTheRequest() throws Exception {
        QuanZiDetailActivity a = Screens.open(QuanZiDetailActivity.class, circle(4));
        Screens.await(a, "机器人战队", "+ 加入");
        a.findViewById(R.id.tv_join).performClick();
        // In a closed circle, join starts the request screen for a result. Robolectric only
        // records that start, so the test opens the request screen itself with the same intent.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        JoinQuanZiSQActivity ask = Screens.open(JoinQuanZiSQActivity.class, asked.intent);
        Screens.await(ask, "小明妈妈");
        ((EditText) ask.findViewById(R.id.tv_cont)).setText("孩子喜欢机器人");
        ask.findViewById(R.id.tv_ty).performClick();
        // The screen finishes only after the request is sent, so finishing is polled before the
        // toast is read.
        assertTrue(TestServer.waitFor(ask::isFinishing));
        assertEquals("申请成功，等待圈子创建人审核", ShadowToast.getTextOfLatestToast());
        // The request screen's result is passed back to the circle screen, as the system would do,
        // and that result switches the label to 审核中.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(ask).getResultIntent());
        Screens.await(a, "审核中");

        // the owner finds the request among the join messages and takes it
        Screens.login(3, "tok-3");
        IntegralMessageActivity notices = Screens.open(IntegralMessageActivity.class, null);
        Screens.await(notices, "小明妈妈申请加入机器人战队");
        // The request's row must carry a date, not an empty date field.
        assertFalse(Screens.text(Screens.row(notices, "小明妈妈申请加入机器人战队"), R.id.integral_date_tv).isEmpty());
        // chooseType 5 opens the message list that holds join requests, where the request is then
        // looked for.
        Intent box = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class).putExtra("chooseType", 5);
        MessageDetailActivity messages = Screens.open(MessageDetailActivity.class, box);
        Screens.await(messages, "小明妈妈申请加入机器人战队");
        Screens.row(messages, "小明妈妈申请加入机器人战队").performClick();
        JoinQuanZiSHActivity review = Screens.follow(messages, JoinQuanZiSHActivity.class);
        Screens.await(review, "小明妈妈", "孩子喜欢机器人");
        review.findViewById(R.id.tv_ty).performClick();
        assertEquals("已通过对方的加入申请", ShadowToast.getTextOfLatestToast());
        // Accepting the request raises circle 4's member count to 2.
        Screens.await(Screens.open(QuanZiDetailActivity.class, circle(4)), "2人加入");

        // Back as user 1, the circle now shows the request as accepted.
        Screens.login(1, "tok-1");
        Screens.await(Screens.open(QuanZiDetailActivity.class, circle(4)), "已加入");
    }

    @Test
    public void myCirclesDiscoverAndManageMembers() throws Exception {
        QuanZiHomePageActivity feed = Screens.open(QuanZiHomePageActivity.class, null);
        feed.findViewById(R.id.tv_look_more).performClick();
        MineQuanZiActivity mine = Screens.follow(feed, MineQuanZiActivity.class);
        // One waitFor covers all three lists so none of them is read before it has loaded. Joined
        // circles, a circle not yet joined, and the one circle user 1 owns each go to a different
        // list.
        assertTrue(TestServer.waitFor(() -> listTexts(mine, R.id.xrv_wjrd).containsAll(Arrays.asList("编程小达人", "亲子阅读"))
                && listTexts(mine, R.id.xrv_fxqz).contains("科学小实验") && listTexts(mine, R.id.xrv_wgld).contains("亲子阅读")));
        // A circle not yet joined must not be among the joined ones, and a joined circle user 1
        // does not own must not be among the owned ones.
        assertFalse(listTexts(mine, R.id.xrv_wjrd).contains("科学小实验"));
        assertFalse(listTexts(mine, R.id.xrv_wgld).contains("编程小达人"));

        // discover: join an open circle from its row
        View row = Screens.row(mine.findViewById(R.id.xrv_fxqz), "科学小实验");
        row.findViewById(R.id.tv_bt).performClick();
        // A new screen is opened on every poll, so the check reads freshly loaded lists, not the
        // one already on screen.
        assertTrue(TestServer.waitFor(() -> Screens.texts(Screens.open(MineQuanZiActivity.class, null).findViewById(R.id.xrv_wjrd)).contains("科学小实验")));

        // manage: the members of my circle; the owner can't remove himself, but removes another member
        Screens.row(mine.findViewById(R.id.xrv_wgld), "亲子阅读").findViewById(R.id.ll_guanli).performClick();
        QuanZiChengYuanListActivity members = Screens.follow(mine, QuanZiChengYuanListActivity.class);
        Screens.await(members, "小明妈妈", "王同学");
        // tv_right is tapped before the delete icons are used.
        members.findViewById(R.id.tv_right).performClick();
        Screens.click(members, "小明妈妈", R.id.iv_delete);
        // 小明妈妈 is user 1 and owns 亲子阅读, so removing that member is refused with the creator toast.
        assertEquals("您是圈子的创建者，不能删除自己", ShadowToast.getTextOfLatestToast());
        Screens.click(members, "王同学", R.id.iv_delete);
        assertFalse(Screens.shows(members, "王同学"));
        // Reopening with the same intent reloads the members, which shows the removal was stored.
        QuanZiChengYuanListActivity again = Screens.open(QuanZiChengYuanListActivity.class, members.getIntent());
        Screens.await(again, "小明妈妈");
        assertFalse(Screens.shows(again, "王同学"));
    }

    @Test
    public void createACircleWithItsCoverAfterTheAgreement() throws Exception {
        QuanZiHomePageActivity feed = Screens.open(QuanZiHomePageActivity.class, null);
        Screens.await(feed, "创建圈子");
        Screens.row(feed, "创建圈子").performClick();
        CreateQuanZiActivity a = Screens.follow(feed, CreateQuanZiActivity.class);

        a.findViewById(R.id.tv_yonghu).performClick();
        XieYiActivity agreement = Screens.follow(a, XieYiActivity.class);
        // The agreement page is a WebView, so the test checks only which page was loaded last.
        assertTrue(shadowOf((WebView) agreement.findViewById(R.id.wv_xie_yi)).getLastLoadedUrl().endsWith("UserAgreement.html"));

        // The checks run in a fixed order: name first, then cover, then agreement. Each tap below
        // gets past one more check and then stops at the next.
        a.findViewById(R.id.bt_create).performClick();
        assertEquals("请输入圈子名称", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_name)).setText("航模爱好者");
        ((EditText) a.findViewById(R.id.et_cont)).setText("一起做航模。");
        a.findViewById(R.id.bt_create).performClick();
        assertEquals("请上传圈子封面图", ShadowToast.getTextOfLatestToast());

        // the cover: picked from the system, shrunk and uploaded to the stand-in
        a.findViewById(R.id.iv_event_upload_icon).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The cover comes from the system picker, so the request must be ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A PNG file made by Screens.png is returned as the picked file.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(Screens.png(a))));
        // The upload finishes in the background, so the success toast is polled.
        assertTrue(TestServer.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));
        // The cover box becomes visible only after the upload has finished.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_fmt_box).getVisibility());

        a.findViewById(R.id.bt_create).performClick();
        assertEquals("请勾选页面下方的“我已阅读并同意《用户协议》”", ShadowToast.getTextOfLatestToast());
        // Ticking the agreement is the last thing needed; the next tap opens the confirmation
        // dialog instead of a toast.
        a.findViewById(R.id.iv_ty_tk).performClick();
        a.findViewById(R.id.bt_create).performClick();
        Dialog sent = ShadowDialog.getLatestDialog();
        assertTrue(sent.isShowing());
        sent.findViewById(R.id.dlg_positive).performClick();
        // Tapping the dialog's positive button closes the create screen.
        assertTrue(a.isFinishing());

        MineQuanZiActivity mine = Screens.open(MineQuanZiActivity.class, null);
        assertTrue(TestServer.waitFor(() -> listTexts(mine, R.id.xrv_wgld).contains("航模爱好者")));
        Screens.row(mine.findViewById(R.id.xrv_wgld), "航模爱好者").performClick();
        // A new circle opens in its under-review state.
        Screens.await(Screens.follow(mine, QuanZiDetailActivity.class), "航模爱好者", "一起做航模。", "圈子正在审核中");
    }

    @Test
    public void postDetailTakesLikesAndComments() throws Exception {
        QuanZiHomePageActivity feed = Screens.open(QuanZiHomePageActivity.class, null);
        Screens.await(feed, POST);
        Screens.row(feed, POST).performClick();
        QuanZiDongTaiDetailActivity a = Screens.follow(feed, QuanZiDongTaiDetailActivity.class);
        // Opening the post from the feed shows its author, its one comment, no likes, and that
        // comment's text.
        Screens.await(a, POST, "李老师", "评论  1", "赞  0", "太棒了！");
        // Read through the decor view, so the lookup covers the whole window.
        assertEquals("编程小达人", Screens.text(a.getWindow().getDecorView(), R.id.tv_quanzi_name)); // the post's circle

        a.findViewById(R.id.ll_zan).performClick();
        // The like shows straight away, changing the label from 赞  0 to 赞  1 without a reload.
        assertEquals("赞  1", Screens.text(a.getWindow().getDecorView(), R.id.tv_zan_num));
        // a comment is sent from the keyboard's send action and shows in the reloaded list
        a.findViewById(R.id.ll_pl).performClick();
        EditText box = a.findViewById(R.id.et_comment);
        shadowOf(a).setCurrentFocus(box); // Robolectric keeps the focused view apart from the view tree
        box.setText("我们也试试");
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The new comment appears once the comment list has reloaded.
        Screens.await(a, "我们也试试");
        // a comment's like
        Screens.click(a, "太棒了！", R.id.iv_event_detail_list_like);

        QuanZiDongTaiDetailActivity again = Screens.open(QuanZiDongTaiDetailActivity.class, a.getIntent());
        // The reopened screen counts the new comment and the like, so both were stored: comments
        // go from 1 to 2 and likes from 0 to 1.
        Screens.await(again, "评论  2", "赞  1", "我们也试试");
        assertEquals("1", Screens.text(Screens.row(again, "太棒了！"), R.id.tv_event_detail_list_like_num));
        // the comment counts as the day's comment task
        MyGradeActivity grade = Screens.open(MyGradeActivity.class, null);
        Screens.await(grade, "发表评论");
        // The comment also marks the comment task on the grade screen as done.
        assertEquals("已完成", Screens.text(Screens.row(grade, "发表评论"), R.id.tv_bt));
    }

    @Test
    public void voteOnAPostOnce() throws Exception {
        QuanZiHomePageActivity feed = Screens.open(QuanZiHomePageActivity.class, null);
        Screens.await(feed, VOTE);
        Screens.row(feed, VOTE).performClick();
        QuanZiTouPiaoDetailActivity a = Screens.follow(feed, QuanZiTouPiaoDetailActivity.class);
        // Options are shown with a letter before them, and nobody has voted yet.
        Screens.await(a, VOTE, "选项A:Scratch", "选项B:Python", "0人参与");
        a.findViewById(R.id.tv_toupiao).performClick();
        // Submitting with nothing picked is refused.
        assertEquals("最少选择一个选项", ShadowToast.getTextOfLatestToast());

        // Tapping an option's progress bar picks that option.
        Screens.click(a, "选项B:Python", R.id.pb_qz_jdt);
        a.findViewById(R.id.tv_toupiao).performClick();
        // After a vote the voting area is hidden, so the same user cannot vote twice.
        assertEquals(View.GONE, a.findViewById(R.id.ll_tp).getVisibility());

        QuanZiTouPiaoDetailActivity again = Screens.open(QuanZiTouPiaoDetailActivity.class, a.getIntent());
        Screens.await(again, "1人参与");
        // The reopened screen keeps the voting area hidden, so the vote was stored for this user.
        assertEquals(View.GONE, again.findViewById(R.id.ll_tp).getVisibility());
        // Option B counts the one vote and option A stays at zero.
        assertEquals("1", Screens.text(Screens.row(again, "选项B:Python"), R.id.tv_psnum));
        assertEquals("0", Screens.text(Screens.row(again, "选项A:Scratch"), R.id.tv_psnum));
    }

    /** A pick in one vote of the feed is that vote's: another vote's submit sends nothing. */
    @Test
    public void aPickInOneVoteOfTheFeedStaysWithIt() throws Exception {
        QuanZiHomePageActivity feed = Screens.open(QuanZiHomePageActivity.class, null);
        Screens.await(feed, VOTE, OTHER_VOTE);
        // The pick is made in VOTE's row, since the option text belongs to VOTE.
        Screens.click(feed, "选项B:Python", R.id.pb_qz_jdt);
        Screens.click(feed, OTHER_VOTE, R.id.tv_toupiao);
        // OTHER_VOTE has no pick of its own, so its submit is refused even though VOTE's row has
        // one.
        Screens.toast("最少选择一个选项");
        Screens.click(feed, VOTE, R.id.tv_toupiao);

        QuanZiHomePageActivity again = Screens.open(QuanZiHomePageActivity.class, null);
        Screens.await(again, VOTE, OTHER_VOTE);
        // Only VOTE was sent, so on the reloaded feed only its voting area is hidden.
        assertTrue(TestServer.waitFor(() -> Screens.row(again, VOTE).findViewById(R.id.ll_tp).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, Screens.row(again, OTHER_VOTE).findViewById(R.id.ll_tp).getVisibility());
    }

    @Test
    public void aVoteIsLikedAndUnliked() throws Exception {
        QuanZiHomePageActivity feed = Screens.open(QuanZiHomePageActivity.class, null);
        Screens.await(feed, VOTE);
        Screens.row(feed, VOTE).performClick();
        QuanZiTouPiaoDetailActivity a = Screens.follow(feed, QuanZiTouPiaoDetailActivity.class);
        // The vote starts with no likes in the fixture.
        Screens.await(a, VOTE, "赞  0");
        a.findViewById(R.id.ll_zan).performClick();
        assertEquals("赞  1", Screens.text(a.getWindow().getDecorView(), R.id.tv_zan_num));
        // Each like change is checked again on a fresh screen to show it was stored.
        Screens.await(Screens.open(QuanZiTouPiaoDetailActivity.class, a.getIntent()), "赞  1");
        // a second tap takes the like back
        a.findViewById(R.id.ll_zan).performClick();
        assertEquals("赞  0", Screens.text(a.getWindow().getDecorView(), R.id.tv_zan_num));
        Screens.await(Screens.open(QuanZiTouPiaoDetailActivity.class, a.getIntent()), "赞  0");
    }

    @Test
    public void myPostsAreSearchedAndDeleted() throws Exception {
        QuanZiHomePageActivity feed = Screens.open(QuanZiHomePageActivity.class, null);
        // tv_look_morewo opens the list of user 1's own posts.
        feed.findViewById(R.id.tv_look_morewo).performClick();
        MyDongTaiListActivity a = Screens.follow(feed, MyDongTaiListActivity.class);
        Screens.await(a, "今天读完了《小王子》。", "推荐一本科普书：《万物简史》。");
        // POST was written by user 3 (see post(1, 3)), so it is not in user 1's list.
        assertFalse(Screens.shows(a, POST));

        EditText search = a.findViewById(R.id.et_event_search);
        search.setText("科普");
        // The search is started from the keyboard action, so no separate search button is needed.
        search.onEditorAction(EditorInfo.IME_ACTION_UNSPECIFIED);
        // The list is filtered after a reload, so the left-out post is polled until it is gone.
        assertTrue(TestServer.waitFor(() -> !Screens.shows(a, "今天读完了《小王子》。")));
        Screens.await(a, "推荐一本科普书：《万物简史》。");

        Screens.click(a, "推荐一本科普书：《万物简史》。", R.id.iv_delete);
        // Deleting asks for no confirmation; the success toast follows the tap directly.
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        MyDongTaiListActivity again = Screens.open(MyDongTaiListActivity.class, null);
        Screens.await(again, "今天读完了《小王子》。");
        assertFalse(Screens.shows(again, "推荐一本科普书：《万物简史》。"));
    }

    @Test
    public void publishAPostWithAPictureInACircle() throws Exception {
        QuanZiDetailActivity circle = Screens.open(QuanZiDetailActivity.class, circle(1));
        // Waiting for 已加入 first is needed because only members may post, as the guard test shows.
        Screens.await(circle, "已加入");
        circle.findViewById(R.id.iv_fabu).performClick();
        FaBuQuanZiActivity a = Screens.follow(circle, FaBuQuanZiActivity.class);
        Screens.await(a, "编程小达人");
        // An empty post is refused before any picture is looked at.
        a.findViewById(R.id.btn_fabu_publish).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.tv_fabu_add_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(Screens.png(a))));
        RecyclerView images = a.findViewById(R.id.rv_fabu_images);
        // The picked image shows up in the images list once it has loaded, so the list size is
        // polled.
        assertTrue(TestServer.waitFor(() -> images.getAdapter().getItemCount() == 1));
        ((EditText) a.findViewById(R.id.et_fabu_content)).setText("周末的机器人作品");
        a.findViewById(R.id.btn_fabu_publish).performClick();
        assertTrue(TestServer.waitFor(a::isFinishing));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        QuanZiDetailActivity again = Screens.open(QuanZiDetailActivity.class, circle(1));
        assertTrue(TestServer.waitFor(() -> listTexts(again, R.id.xrv_fragment_quanzi_detail_zh).contains("周末的机器人作品")));
        View post = Screens.row(again.findViewById(R.id.xrv_fragment_quanzi_detail_zh), "周末的机器人作品");
        // The new post's row shows its picture in the first image slot.
        assertEquals(View.VISIBLE, post.findViewById(R.id.iv_1).getVisibility());
    }

    @Test
    public void publishAVoteWithItsOptions() throws Exception {
        // The publish screen reads the circle id from groupUpId and its name from Title.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FaBuTouPiaoActivity.class).putExtra("groupUpId", 1).putExtra("Title", "编程小达人");
        FaBuTouPiaoActivity a = Screens.open(FaBuTouPiaoActivity.class, start);
        ((EditText) a.findViewById(R.id.et_title)).setText("下次活动去哪里");
        ((EditText) a.findViewById(R.id.et_cont)).setText("大家投票决定。");
        RecyclerView options = a.findViewById(R.id.rv_item_edit);
        ((EditText) options.getChildAt(0).findViewById(R.id.et_item)).setText("科技馆");
        a.findViewById(R.id.btn_event_sign_up_submit).performClick();
        // One option is too few; at least two are needed.
        assertEquals("选择项目最少两项", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.tv_add).performClick();
        // Running the main looper until idle lays out the added row, so getChildAt(1) finds it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) options.getChildAt(1).findViewById(R.id.et_item)).setText("天文台");
        a.findViewById(R.id.btn_event_sign_up_submit).performClick();
        assertTrue(TestServer.waitFor(a::isFinishing));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        QuanZiDetailActivity circle = Screens.open(QuanZiDetailActivity.class, circle(1));
        assertTrue(TestServer.waitFor(() -> listTexts(circle, R.id.xrv_fragment_quanzi_detail_tp).contains("大家投票决定。")));
        Screens.row(circle.findViewById(R.id.xrv_fragment_quanzi_detail_tp), "大家投票决定。").performClick();
        // Options keep the order they were typed in, lettered A and B.
        Screens.await(Screens.follow(circle, QuanZiTouPiaoDetailActivity.class), "选项A:科技馆", "选项B:天文台", "0人参与");
    }

    /** Multiple choice with no maximum typed, open until this hour a year from now. */
    @Test
    public void publishAMultipleChoiceVoteUntilACustomDeadline() throws Exception {
        // The handle on the server built from the fixture lets the test read the stored
        // circlePosts rows after publishing.
        ApiServer server = TestServer.start(Paths.get("src/test/resources/circle/data.json"));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FaBuTouPiaoActivity.class).putExtra("groupUpId", 1).putExtra("Title", "编程小达人");
        FaBuTouPiaoActivity a = Screens.open(FaBuTouPiaoActivity.class, start);
        ((EditText) a.findViewById(R.id.et_title)).setText("暑假学什么");
        ((EditText) a.findViewById(R.id.et_cont)).setText("可以多选。");
        RecyclerView options = a.findViewById(R.id.rv_item_edit);
        ((EditText) options.getChildAt(0).findViewById(R.id.et_item)).setText("编程");
        a.findViewById(R.id.tv_add).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) options.getChildAt(1).findViewById(R.id.et_item)).setText("书法");
        // tv_duo switches to multiple choice; no maximum is typed.
        a.findViewById(R.id.tv_duo).performClick();
        // tv_zdy opens the date picker dialog for a custom deadline.
        a.findViewById(R.id.tv_zdy).performClick();
        View picker = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The year picker is reached by position in the dialog's view tree: the content view, its
        // first child, that child's second child, then its first child.
        NumberPicker year = (NumberPicker) ((ViewGroup) ((ViewGroup) ((ViewGroup) picker).getChildAt(0)).getChildAt(1)).getChildAt(0);
        // Moving the year forward by one sets the deadline a year later; the other fields keep
        // their values.
        year.setValue(year.getValue() + 1);
        // withText finds the dialog's confirm button by its label.
        Screens.withText(picker, "确定").performClick();
        a.findViewById(R.id.btn_event_sign_up_submit).performClick();
        assertTrue(TestServer.waitFor(a::isFinishing));

        JsonObject vote = server.rows("circlePosts").stream().filter(p -> "可以多选。".equals(p.get("content").getAsString())).findFirst().get();
        // A deadline one year ahead must be stored with an endTime beginning with next year: if
        // this year is Y, the value must start with Y+1.
        assertTrue(vote.get("endTime").getAsString().startsWith(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1)));
    }

    @Test
    public void searchPostsAndCirclesKeepsTheHistory() throws Exception {
        QuanZiDetailActivity circle = Screens.open(QuanZiDetailActivity.class, circle(1));
        circle.findViewById(R.id.iv_search).performClick();
        SearchQuanZiActivity search = Screens.follow(circle, SearchQuanZiActivity.class);
        EditText box = search.findViewById(R.id.et_event_search);
        // The search term must match the check-in post's text, which is why only CHECK_IN appears
        // in the results.
        box.setText("打卡");
        box.onEditorAction(EditorInfo.IME_ACTION_UNSPECIFIED);
        SearchQuanZiSuccessActivity found = Screens.follow(search, SearchQuanZiSuccessActivity.class);
        Screens.await(found, CHECK_IN);
        assertFalse(Screens.shows(found, POST));

        // the history: a tap searches again
        SearchQuanZiActivity again = Screens.open(SearchQuanZiActivity.class, search.getIntent());
        Screens.await(again, "打卡");
        // Tapping a history entry runs that search again and gives the same result.
        Screens.row(again, "打卡").performClick();
        Screens.await(Screens.follow(again, SearchQuanZiSuccessActivity.class), CHECK_IN);

        // circles by name, from my circles
        MineQuanZiActivity mine = Screens.open(MineQuanZiActivity.class, null);
        // Opened from my circles, the same search screen looks for circles by name, not for posts.
        mine.findViewById(R.id.linear_event_search_container).performClick();
        SearchQuanZiActivity byName = Screens.follow(mine, SearchQuanZiActivity.class);
        EditText name = byName.findViewById(R.id.et_event_search);
        name.setText("科学");
        name.onEditorAction(EditorInfo.IME_ACTION_UNSPECIFIED);
        SearchQuanZiSuccessActivity circles = Screens.follow(byName, SearchQuanZiSuccessActivity.class);
        Screens.await(circles, "科学小实验");
        // Only circles whose name contains the term are listed.
        assertFalse(Screens.shows(circles, "编程小达人"));
    }

    @Test
    public void theKeyboardSearchInACircleKeepsToThatCircle() throws Exception {
        QuanZiDetailActivity circle = Screens.open(QuanZiDetailActivity.class, circle(1));
        circle.findViewById(R.id.iv_search).performClick();
        SearchQuanZiActivity search = Screens.follow(circle, SearchQuanZiActivity.class);
        EditText box = search.findViewById(R.id.et_event_search);
        // Both POST and the reading post contain this word; only POST belongs to circle 1.
        box.setText("今天");
        box.onEditorAction(EditorInfo.IME_ACTION_UNSPECIFIED);
        SearchQuanZiSuccessActivity found = Screens.follow(search, SearchQuanZiSuccessActivity.class);
        Screens.await(found, POST);
        // The reading post is left out because the keyboard search keeps to the circle it was
        // opened from.
        assertFalse(Screens.shows(found, "今天读完了《小王子》。"));
    }

    @Test
    public void guardsOfJoiningLeavingAndPosting() throws Exception {
        // the owner can't leave his circle
        QuanZiDetailActivity own = Screens.open(QuanZiDetailActivity.class, circle(2));
        Screens.await(own, "亲子阅读", "已加入");
        own.findViewById(R.id.tv_join).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.toast("你是当前圈子的创建者，无法退出");
        // The reopened circle still shows user 1 as a member.
        Screens.await(Screens.open(QuanZiDetailActivity.class, circle(2)), "已加入");

        // only members post
        QuanZiDetailActivity other = Screens.open(QuanZiDetailActivity.class, circle(3));
        Screens.await(other, "+ 加入");
        other.findViewById(R.id.iv_fabu).performClick();
        // Publishing in a circle user 1 has not joined is refused with a toast.
        assertEquals("请先加入圈子", ShadowToast.getTextOfLatestToast());
        // No screen is started, so the refusal happens before the publish screen opens.
        assertEquals(null, shadowOf(other).getNextStartedActivity());

        // someone logged out is asked to log in first
        Screens.login(0, null);
        QuanZiDetailActivity guest = Screens.open(QuanZiDetailActivity.class, circle(3));
        Screens.await(guest, "科学小实验", "+ 加入");
        guest.findViewById(R.id.tv_join).performClick();
        // Without a login, join opens the login prompt and nothing is sent.
        assertTrue(ShadowDialog.getLatestDialog() instanceof GoLoginDialog);
        Screens.login(1, "tok-1");
        // Back as user 1, circle 3 still has one member, so the guest's tap changed nothing.
        Screens.await(Screens.open(QuanZiDetailActivity.class, circle(3)), "1人加入", "+ 加入");
    }

    @Test
    public void aCircleThatDoesNotLoadIgnoresPublishAndJoin() throws Exception {
        // circle 9 is gone: its detail never loads, and the buttons wait for it
        QuanZiDetailActivity gone = Screens.open(QuanZiDetailActivity.class, circle(9));
        // The tab titles show even though the circle's detail never loads.
        Screens.await(gone, "综合", "投票");
        gone.findViewById(R.id.iv_fabu).performClick();
        gone.findViewById(R.id.tv_join).performClick();
        // Neither tap starts a screen while the detail has not loaded.
        assertEquals(null, shadowOf(gone).getNextStartedActivity());
    }

    /**
     * Builds the intent that opens a circle's detail by its id.
     */
    static Intent circle(int id) {
        return new Intent(RuntimeEnvironment.getApplication(), QuanZiDetailActivity.class).putExtra("groupId", id);
    }

    /**
     * Builds the intent for a post's detail: gId is the post and focusUserId is the post's author.
     */
    static Intent post(int id, int author) {
        return new Intent(RuntimeEnvironment.getApplication(), QuanZiDongTaiDetailActivity.class)
                .putExtra("gId", id).putExtra("focusUserId", author);
    }

    /** Opens the share dialog with that view and copies the link; returns the clipboard's text. */
    static String copiedLink(Activity a, View share) {
        share.performClick();
        // The share dialog's copy row puts the link on the clipboard.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_copey).performClick();
        // The link is the text of the clip's first item.
        return ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Collects the texts a list shows, using Screens.texts.
     */
    static List<String> listTexts(Activity a, int listId) {
        return Screens.texts(a.findViewById(listId));
    }

    /** The contents of the posts a list shows, in order. */
    static List<String> posts(Activity a, int listId) {
        List<String> l = new ArrayList<>();
        RecyclerView list = a.findViewById(listId);
        // Only the rows that have been laid out are children, which is why the tall screen config
        // is used. Rows without tv_content, such as a header, are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.tv_content);
            if (content != null) l.add(content.getText().toString());
        }
        return l;
    }
}
