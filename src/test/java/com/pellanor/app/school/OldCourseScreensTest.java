/*
 * Tests ClassDetailActivity and CommentActivity by starting them directly with a course id. setUp
 * logs in as user 1, so the enrolment check can look for userId 1. The first test goes through the
 * description, directory and related tabs, then enrolls and collects. The second test opens the
 * comment screen from the detail and sends a comment.
 */
package com.pellanor.app.school;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.pellanor.app.R;
import com.pellanor.app.view.activity.CommentActivity;
import com.pellanor.app.view.activity.school.ClassDetailActivity;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.pellanor.app.school.Ui.MUM;
import static com.pellanor.app.school.Ui.text;
import static com.pellanor.app.school.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old course screens, which nothing opens: started by the host (ClassDetailActivity and its tabs, CommentActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h2000dp")
public class OldCourseScreensTest {

    @Before
    public void setUp() throws Exception {
        Ui.start();
        Ui.login(1, MUM);
    }

    private static ClassDetailActivity open(int course) {
        // The course id extra is the only input, and setup() takes the activity all the way to
        // resumed.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ClassDetailActivity.class).putExtra("key_school_course_id", course);
        return Robolectric.buildActivity(ClassDetailActivity.class, i).setup().get();
    }

    @Test
    public void courseTabsChooseAndCollect() throws Exception {
        ClassDetailActivity d = open(1);
        // Waiting for the description means the course data has loaded before any tab is clicked.
        text(d, "零基础学编程，用积木做游戏。");
        text(d.findViewById(R.id.tab_class_detail), "目录").performClick();
        text(d, "3. 第3节 做一个小游戏");
        text(d.findViewById(R.id.tab_class_detail), "相关").performClick();
        // A related course opens the newer ClassDetailActivity2, with course id 2.
        Ui.tap(text(d, "Python入门"));
        assertEquals(2, Ui.started(d, ClassDetailActivity2.class).getIntExtra("key_school_course_id", 0));

        d.findViewById(R.id.btn_choose_class).performClick();
        // The button text changes to "已选课" only after the server answers. The enrolment record for
        // user 1 and course 1 is checked after that.
        assertTrue(waitFor(() -> "已选课".equals(((Button) d.findViewById(R.id.btn_choose_class)).getText().toString())));
        assertTrue(Ui.rows("userCourses").stream().anyMatch(r -> r.get("userId").getAsInt() == 1 && r.get("courseId").getAsInt() == 1));
        d.findViewById(R.id.img_fav).performClick();
        // A single tap on the favourite must create exactly one collect record.
        assertTrue(waitFor(() -> Ui.rows("collects").size() == 1));
    }

    @Test
    public void commentScreenSendsAComment() throws Exception {
        ClassDetailActivity d = open(1);
        text(d, "零基础学编程，用积木做游戏。");
        d.findViewById(R.id.ll_comment).performClick();
        CommentActivity c = Ui.follow(d, CommentActivity.class);
        text(c, "这门课讲得真清楚");
        EditText et = c.findViewById(R.id.input_content_et);
        et.requestFocus();
        // The view is focused and Robolectric is also told the focus, before the text is set and
        // sent.
        shadowOf(c).setCurrentFocus(et);
        et.setText("老师讲得好");
        c.findViewById(R.id.send_btn).performClick();
        assertTrue(waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast())));
        // The sent comment must be stored as a courseComments record, besides the success toast.
        assertTrue(Ui.rows("courseComments").stream().anyMatch(r -> r.get("content").getAsString().equals("老师讲得好")));
    }
}
