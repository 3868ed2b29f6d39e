/*
 * Tests of the level screen opened from the My tab. openGrade taps the level icon, builds the
 * MyGradeActivity that was started, and waits for the user name and a task row. The tests then
 * read and tap task buttons and check which page the main pager lands on.
 */
package com.pellanor.app.mine;

import com.pellanor.app.TestServer;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.pellanor.app.R;
import com.pellanor.app.view.activity.main.MainActivity;
import com.pellanor.app.view.activity.mine.MyGradeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Level and daily tasks, and where each open task leads. */
@RunWith(RobolectricTestRunner.class)
public class GradeTest {

    @Before
    public void setUp() throws Exception {
        Mine.start();
        Mine.login(1, "tok-1");
    }

    private static MyGradeActivity openGrade(MainActivity main) throws Exception {
        main.findViewById(R.id.iv_grade).performClick();
        MyGradeActivity grade = Mine.follow(main, MyGradeActivity.class);
        // Waiting for a task row as well as the name makes sure the task rows exist before item()
        // looks them up.
        assertTrue(TestServer.waitFor(() -> Mine.shows(grade, "小明妈妈") && Mine.shows(grade, "活动报名")));
        return grade;
    }

    private static String taskButton(MyGradeActivity grade, String task) {
        // item() climbs from the task title to its list row, so the button read is the one in that
        // same row.
        return ((TextView) Mine.item(grade, task).findViewById(R.id.tv_bt)).getText().toString();
    }

    @Test
    public void levelAndTasksShowAndAnOpenTaskLeadsToItsTab() throws Exception {
        MainActivity main = Mine.openMyTab();
        MyGradeActivity grade = openGrade(main);
        // 120 + 5 for today's login: level 2 (100-300)
        assertEquals("125", ((TextView) grade.findViewById(R.id.tv_grade_count_1)).getText().toString());
        // Page index 1 of the level pager is the second level.
        assertEquals(1, ((ViewPager2) grade.findViewById(R.id.vp2_level)).getCurrentItem());
        assertEquals("已完成", taskButton(grade, "每日登录"));
        assertEquals("去完成", taskButton(grade, "活动报名"));

        // An open task finishes the level screen and moves the main pager: for 活动报名 it goes to
        // page 3, and for the share task below it goes to page 0.
        Mine.item(grade, "活动报名").findViewById(R.id.tv_bt).performClick();
        assertTrue(grade.isFinishing());
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
    }

    @Test
    public void aShareMarksTheShareTaskDone() throws Exception {
        MainActivity main = Mine.openMyTab();
        MyGradeActivity grade = openGrade(main);
        assertEquals("去完成", taskButton(grade, "分享少年志"));
        Mine.item(grade, "分享少年志").findViewById(R.id.tv_bt).performClick();
        assertTrue(grade.isFinishing());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());

        // The share is recorded straight through the API with expType 2, so the screen must be
        // opened again and reload its tasks to show the task as done.
        Mine.api("api/activity/addExperienceInfo", "tok-1", "{\"expType\":2,\"equipment\":1}");
        MyGradeActivity again = openGrade(main);
        assertEquals("已完成", taskButton(again, "分享少年志"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.rv_rw).getVisibility());
    }
}
