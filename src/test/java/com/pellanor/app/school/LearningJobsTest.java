/*
 * Covers my courses by status, the quiz channel and the daily check-in quiz. Each ends in an
 * intent that opens either a course or a quiz web page. Where a login is needed, tests log in as
 * user 1 with the MUM token. expectQuiz checks the WebActivity intent: its URL is built from that
 * token, the group id and the pool id, and the title arrives as a separate extra. Choices are made
 * with Ui.pick, which sets the last wheel of the latest dialog and confirms.
 */
package com.pellanor.app.school;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.new215.activity.AnswerPassagewayNewActivity;
import com.pellanor.app.new215.activity.StudyPunchClockNewActivity;
import com.pellanor.app.view.activity.main.MainActivity;
import com.pellanor.app.view.activity.mine.MyKeChengActivity;
import com.pellanor.app.view.activity.mine.WebActivity;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.pellanor.app.view.widgets.dialog.GoLoginDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.pellanor.app.school.Ui.MUM;
import static com.pellanor.app.school.Ui.text;
import static com.pellanor.app.school.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My courses, the quiz channel and the daily check-in quiz. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h2000dp")
public class LearningJobsTest {

    @Before
    public void setUp() throws Exception {
        Ui.start();
    }

    @Test
    public void myCoursesByStatus() throws Exception {
        Ui.login(1, MUM);
        MainActivity a = Ui.main();
        a.findViewById(R.id.rl_fragment_study_new_my).performClick();
        MyKeChengActivity my = Ui.follow(a, MyKeChengActivity.class);
        // The default status shows the empty-state text for user 1.
        text(my, "暂未学习课程");
        text(my.findViewById(R.id.label_rv), "正在学").performClick();
        Ui.tap(Ui.row(my.findViewById(R.id.list_my_integral), "Python入门"));
        // Under "正在学" the row "Python入门" opens course id 2.
        assertEquals(2, Ui.started(my, ClassDetailActivity2.class).getIntExtra("key_school_course_id", 0));
    }

    private static void expectQuiz(android.app.Activity from, String title, int group, int pool) {
        Intent web = Ui.started(from, WebActivity.class);
        assertEquals("https://www.quiz-site.example/answer?token=tok-mum&id=" + group + "&poolId=" + pool, web.getStringExtra("BUNDLE_KEY_URL"));
        assertEquals(title, web.getStringExtra("BUNDLE_KEY_TITLE"));
    }

    @Test
    public void quizChannelOpensTheChosenGroup() throws Exception {
        MainActivity a = Ui.main();
        a.findViewById(R.id.rl_fragment_study_new_passageway).performClick();
        AnswerPassagewayNewActivity q = Ui.follow(a, AnswerPassagewayNewActivity.class);
        RecyclerView pools = q.findViewById(R.id.rv_answer_passageway);
        Ui.rowAt(pools, 0).performClick();
        Ui.pick("第二关：生物");
        // Logged out, confirming a group ends at the login dialog, not the quiz.
        assertTrue(ShadowDialog.getLatestDialog() instanceof GoLoginDialog);

        Ui.login(1, MUM);
        Ui.rowAt(pools, 0).performClick();
        // After the login the picker must replace the login dialog before a group can be picked.
        assertTrue(waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof GoLoginDialog)));
        Ui.pick("第二关：生物");
        // Row 0 is pool 1, titled 科普知识闯关, and 第二关 is group 2.
        expectQuiz(q, "科普知识闯关", 2, 1);
    }

    @Test
    public void dailyCheckInAsksForTheInviteCode() throws Exception {
        Ui.login(1, MUM);
        MainActivity a = Ui.main();
        Ui.homeTab(a, "打卡");
        RecyclerView pools = a.findViewById(R.id.rv_study_punch_clock);
        Ui.rowAt(pools, 0).performClick();
        Dialog code = ShadowDialog.getLatestDialog();
        ((EditText) code.findViewById(R.id.dlg_invitation_code)).setText("1234");
        code.findViewById(R.id.dlg_positive).performClick();
        // With the code 1234 the quiz stays closed and a toast asks for the right code. The toast
        // is polled because the check is answered asynchronously.
        assertTrue(waitFor(() -> "请输入正确的验证码！".equals(Ui.toast())));

        Ui.rowAt(pools, 0).performClick();
        code = ShadowDialog.getLatestDialog();
        ((EditText) code.findViewById(R.id.dlg_invitation_code)).setText("8888");
        code.findViewById(R.id.dlg_positive).performClick();
        // With 8888 the picker follows, and 第一关 is group 1 of pool 1.
        Ui.pick("第一关：天文");
        expectQuiz(a, "科普知识闯关", 1, 1);
    }

    @Test
    public void checkInTabsRequestButtonOpensThePickedPoolsQuiz() throws Exception {
        Ui.login(1, MUM);
        MainActivity a = Ui.main();
        Ui.homeTab(a, "打卡");
        a.findViewById(R.id.bt_request).performClick();
        // The popup is polled because it may appear only after the looper has run.
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
        PopupWindow pools = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Ui.tap(Ui.row(pools.getContentView().findViewById(R.id.xrv_question_pool), "安全知识每日打卡"));
        Ui.pick("今日安全五题");
        // This path passes an empty title, unlike the check-in screen for the same pool.
        expectQuiz(a, "", 3, 2);
    }

    @Test
    public void checkInScreenOpensTheDailyQuiz() throws Exception {
        Ui.login(1, MUM);
        StudyPunchClockNewActivity s = Robolectric.buildActivity(StudyPunchClockNewActivity.class).setup().get();
        // On this screen row 1 is pool 2, 安全知识每日打卡.
        Ui.rowAt(s.findViewById(R.id.rv_answer_passageway), 1).performClick();
        Ui.pick("今日安全五题");
        expectQuiz(s, "安全知识每日打卡", 3, 2);
    }
}
