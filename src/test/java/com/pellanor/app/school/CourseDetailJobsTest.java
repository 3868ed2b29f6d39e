/*
 * Tests the course detail screen, ClassDetailActivity2, which open() reaches through the home
 * study tab. What the screen shows is checked on its views, and what reached the server is checked
 * through Ui.rows record sets such as shares, courseComments, likes, userCourses and
 * classProgress. Which user is logged in before opening decides the enrolment paths: no dialog, a
 * join confirmation, or a real-name prompt. open() is package-private and static, so other tests
 * in this package can reuse it.
 */
package com.pellanor.app.school;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.view.activity.ClassCommentActivity;
import com.pellanor.app.view.activity.main.MainActivity;
import com.pellanor.app.view.activity.mine.MyInfoActivity;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.pellanor.app.school.Ui.MUM;
import static com.pellanor.app.school.Ui.text;
import static com.pellanor.app.school.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Course detail with its video, directory, related courses, comments (send, like, delete), enrolment and sharing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h2000dp")
public class CourseDetailJobsTest {

    @Before
    public void setUp() throws Exception {
        Ui.start();
    }

    /** Home's study tab, then a tap on the course. */
    static ClassDetailActivity2 open(String course) throws Exception {
        MainActivity a = Ui.main();
        Ui.homeTab(a, "学习");
        // Finds the row by course title, then clicks its ll_item_study_layout child. That child,
        // not the row's text, carries the click.
        Ui.inRow(Ui.row(a.findViewById(R.id.rv_fragment_study_listView), course), R.id.ll_item_study_layout).performClick();
        return Ui.follow(a, ClassDetailActivity2.class);
    }

    @Test
    public void detailShowsDirectoryRelatedCoursesAndComments() throws Exception {
        ClassDetailActivity2 d = open("Scratch趣味编程");
        // The title is filled in asynchronously and may carry surrounding spaces, hence the wait
        // and the trim.
        assertTrue(waitFor(() -> ((TextView) d.findViewById(R.id.tv_course_title)).getText().toString().trim().equals("Scratch趣味编程")));
        text(d, "星火教育");
        // "查看全部 1" reflects the single comment shown in the comment list below.
        text(d, "查看全部 1");
        Ui.row(d.findViewById(R.id.rv_class_comment), "这门课讲得真清楚");
        Ui.row(d.findViewById(R.id.rv_class_courses), "Python入门");
        RecyclerView dir = d.findViewById(R.id.rv_class_contents);
        // Tapping chapter 2 selects it. The share link and the share record then carry chapter 2,
        // as the next assertions expect.
        Ui.tap(Ui.row(dir, "第2节 让角色动起来"));
        d.findViewById(R.id.btn_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_copey).performClick();
        ClipboardManager cm = (ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link must contain courseid=1 and the selected chapter's id, 2.
        assertEquals("https://www.course-share.example/baijiecourse?courseid=1&chapterId=2", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // The share is also reported to the server, as a record with eventKey 1 and infoId 2. The
        // wait covers the asynchronous request.
        assertTrue(waitFor(() -> Ui.rows("shares").stream().anyMatch(r -> r.get("eventKey").getAsInt() == 1 && r.get("infoId").getAsInt() == 2)));
    }

    @Test
    public void commentWaitsForSelectionAndCanBeDeleted() throws Exception {
        Ui.login(1, MUM);
        ClassDetailActivity2 d = open("Scratch趣味编程");
        text(d, "查看全部 1");
        d.findViewById(R.id.tv_comment).performClick();
        // Robolectric's activity reports the focus only as the test sets it
        shadowOf(d).setCurrentFocus(d.getWindow().getCurrentFocus());
        ((EditText) d.findViewById(R.id.et_comment)).setText("   ");
        d.findViewById(R.id.tv_send).performClick();
        assertEquals("不能发送空内容", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.et_comment)).setText("积木拼出小游戏");
        d.findViewById(R.id.tv_send).performClick();
        // The server takes the comment but holds it for review.
        assertTrue(waitFor(() -> "评论已提交，需审核后方可显示。".equals(ShadowToast.getTextOfLatestToast())));
        // the new comment shows in "my comment", not selected yet, and not in the course's list
        assertTrue(waitFor(() -> "积木拼出小游戏".equals(((TextView) d.findViewById(R.id.tv_conent)).getText().toString())));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_my_comment).getVisibility());
        assertEquals("未精选", ((TextView) d.findViewById(R.id.tv_jx)).getText().toString());
        // An unselected comment appears only in the user's own block, never in the course's public
        // list.
        assertTrue(Ui.texts(d.findViewById(R.id.rv_class_comment), "积木拼出小游戏").isEmpty());

        d.findViewById(R.id.tv_delete).performClick();
        assertTrue(waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(waitFor(() -> d.findViewById(R.id.ll_my_comment).getVisibility() == View.GONE));
        // Deletion must remove the record itself, not just hide the block.
        assertTrue(Ui.rows("courseComments").stream().noneMatch(r -> r.get("content").getAsString().equals("积木拼出小游戏")));
    }

    @Test
    public void likeAndUnlikeAComment() throws Exception {
        Ui.login(1, MUM);
        ClassDetailActivity2 d = open("Scratch趣味编程");
        TextView c = Ui.row(d.findViewById(R.id.rv_class_comment), "这门课讲得真清楚");
        Ui.inRow(c, R.id.iv_islike).performClick();
        // get(0) assumes the liked comment is the first record. Its likeNum goes from 1 to 2 here
        // and back to 1 on the second click, which reuses the same row view.
        assertTrue(waitFor(() -> Ui.rows("courseComments").get(0).get("likeNum").getAsInt() == 2));
        Ui.inRow(c, R.id.iv_islike).performClick();
        assertTrue(waitFor(() -> Ui.rows("courseComments").get(0).get("likeNum").getAsInt() == 1));
        // After unliking, no like record may remain.
        assertTrue(Ui.rows("likes").isEmpty());
    }

    @Test
    public void startingTheVideoEnrolsInTheCourse() throws Exception {
        Ui.login(1, MUM);
        ClassDetailActivity2 d = open("Scratch趣味编程");
        text(d, "第1节 认识Scratch");
        StandardGSYVideoPlayer p = d.findViewById(R.id.video_container);
        p.getStartButton().performClick();
        // For user 1 with course 1, starting playback enrols the user without any dialog.
        assertTrue(waitFor(() -> Ui.rows("userCourses").stream().anyMatch(r -> r.get("userId").getAsInt() == 1 && r.get("courseId").getAsInt() == 1)));
    }

    @Test
    public void anEnrolledLearnerConfirmsAndTheLessonIsRecorded() throws Exception {
        Ui.login(1, MUM);
        ClassDetailActivity2 d = open("Python入门");
        text(d, "第1节 安装与第一个程序");
        StandardGSYVideoPlayer p = d.findViewById(R.id.video_container);
        p.getStartButton().performClick();
        // For course 2, starting playback first shows a dialog. Its positive button must set
        // status 2 and record exactly one lesson progress row.
        Dialog join = ShadowDialog.getLatestDialog();
        assertTrue(join.isShowing());
        join.findViewById(R.id.dlg_positive).performClick();
        assertTrue(waitFor(() -> Ui.rows("userCourses").stream().anyMatch(r -> r.get("courseId").getAsInt() == 2 && r.get("status").getAsInt() == 2)));
        assertEquals(1, Ui.rows("classProgress").size());
    }

    @Test
    public void playingAsksForTheRealNameFirst() throws Exception {
        // User 5 has no real name on file. Playback must stop at the prompt, and confirming it
        // opens MyInfoActivity without creating an enrolment.
        Ui.login(5, "tok-new");
        ClassDetailActivity2 d = open("Scratch趣味编程");
        text(d, "第1节 认识Scratch");
        ((StandardGSYVideoPlayer) d.findViewById(R.id.video_container)).getStartButton().performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        text(ask.getWindow().getDecorView(), "请完善用户信息，填写真实姓名，以免影响课程证书发放。");
        ask.findViewById(R.id.dlg_positive).performClick();
        assertTrue(Ui.started(d, MyInfoActivity.class) != null);
        assertTrue(Ui.rows("userCourses").stream().noneMatch(r -> r.get("userId").getAsInt() == 5));
    }

    @Test
    public void homeCourseTabTakesAReplyToAComment() throws Exception {
        Ui.login(1, MUM);
        MainActivity a = Ui.main();
        Ui.homeTab(a, "课程");
        View pager = a.findViewById(R.id.vp_new_fragment), page = pager.findViewById(R.id.rv_class_comment);
        while (page.getParent() != pager) page = (View) page.getParent();
        Ui.inRow(Ui.row(page.findViewById(R.id.rv_class_comment), "这门课讲得真清楚"), R.id.iv_li_hf).performClick();
        EditText et = page.findViewById(R.id.et_comment);
        // Tapping reply on a comment puts the commenter's name in the hint.
        assertEquals("回复 王同学", et.getHint().toString());
        // Focus is set on the shadow by hand, as in the comment test above, before sending.
        shadowOf(a).setCurrentFocus(et);
        et.setText("谢谢分享");
        page.findViewById(R.id.tv_send).performClick();
        // The reply is stored with parentId 1, the comment replied to, and status 0.
        assertTrue(waitFor(() -> Ui.rows("courseComments").stream().anyMatch(r -> r.get("content").getAsString().equals("谢谢分享")
                && r.get("parentId").getAsInt() == 1 && r.get("status").getAsInt() == 0)));
    }

    @Test
    public void allCommentsScreen() throws Exception {
        ClassDetailActivity2 d = open("Scratch趣味编程");
        // text() returns the matching view, which here is clicked to open the full comment list.
        text(d, "查看全部 1").performClick();
        ClassCommentActivity all = Ui.follow(d, ClassCommentActivity.class);
        text(all, "这门课讲得真清楚");
    }
}
