/*
 * Checks the course catalogue in its three hosts: the home screen's study tab, StudyNewActivity
 * and AllCourseActivity. It also checks FeaturedCourseActivity when a lesson answer arrives after
 * another course was picked. Every test starts with Ui.start, which loads the school records and
 * logs out. browse holds the steps the study tab and StudyNewActivity share: wait for an all-types
 * course, pick the "艺术" type, wait until that course has left the list, then open "少儿书法基础" and
 * expect course id 3.
 */
package com.pellanor.app.school;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.TestServer;
import com.pellanor.app.new215.activity.StudyNewActivity;
import com.pellanor.app.view.activity.main.MainActivity;
import com.pellanor.app.view.activity.school.AllCourseActivity;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.pellanor.app.view.activity.school.FeaturedCourseActivity;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.pellanor.app.view.widgets.dialog.GoLoginDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.pellanor.app.school.Ui.waitFor;
import static com.pellanor.app.school.Ui.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The course catalogue (Home's study tab, StudyNewActivity, AllCourseActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h2000dp")
public class CourseCatalogJobsTest {

    @Before
    public void setUp() throws Exception {
        Ui.start();
    }

    /** The study page (fragment or activity): courses of all types, then of the chosen type, and a course opens. */
    private static void browse(View page, android.app.Activity host) throws Exception {
        RecyclerView list = page.findViewById(R.id.rv_fragment_study_listView);
        // Ui.row scrolls through the list until the text shows, so this also requires the
        // unfiltered list to have loaded before a type is picked.
        Ui.row(list, "Scratch趣味编程");
        // inRow climbs from the type's text to its list row and clicks the row's tab container,
        // not the text view.
        Ui.inRow(Ui.row(page.findViewById(R.id.rv_fragment_study_tab), "艺术"), R.id.ll_item_live_fragment_new_tab).performClick();
        // The list counts as filtered only once the all-types course is gone, so the new page must
        // replace the rows, not be appended to them.
        assertTrue(waitFor(() -> texts(list, "Scratch趣味编程").isEmpty()));
        Ui.inRow(Ui.row(list, "少儿书法基础"), R.id.ll_item_study_layout).performClick();
        // Ui.started skips unrelated intents. If ClassDetailActivity2 was never started it returns
        // null, and getIntExtra then fails the test.
        assertEquals(3, Ui.started(host, ClassDetailActivity2.class).getIntExtra("key_school_course_id", 0));
    }

    @Test
    public void studyTabListsCoursesByType() throws Exception {
        MainActivity a = Ui.main();
        Ui.homeTab(a, "学习");
        browse(a.findViewById(R.id.vp_new_fragment), a);
        a.findViewById(R.id.rl_fragment_study_new_my).performClick();
        // Logged out, the "my courses" entry shows the login dialog instead of opening a screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof GoLoginDialog);
    }

    @Test
    public void aTypeChosenAfterLoadingMoreShowsItsCourses() throws Exception {
        MainActivity a = Ui.main();
        Ui.homeTab(a, "学习");
        View page = a.findViewById(R.id.vp_new_fragment);
        RecyclerView list = page.findViewById(R.id.rv_fragment_study_listView);
        Ui.row(list, "Scratch趣味编程");
        SmartRefreshLayout refresh = a.findViewById(R.id.fml_refresh_tool);
        // Loading a second page before switching type checks that the earlier pages do not stay in
        // the list after the type changes.
        assertTrue(TestServer.loadMore(refresh));
        Ui.inRow(Ui.row(page.findViewById(R.id.rv_fragment_study_tab), "艺术"), R.id.ll_item_live_fragment_new_tab).performClick();
        assertTrue(waitFor(() -> texts(list, "Scratch趣味编程").isEmpty()));
        Ui.row(list, "少儿书法基础");
    }

    @Test
    public void studyActivityListsCoursesByType() throws Exception {
        StudyNewActivity s = Robolectric.buildActivity(StudyNewActivity.class).setup().get();
        // The stand-alone activity has no pager, so browse searches its whole decor view.
        browse(Ui.root(s), s);
    }

    @Test
    public void allCoursesByType() throws Exception {
        MainActivity a = Ui.main();
        a.findViewById(R.id.rl_fragment_study_more).performClick();
        // Ui.follow passes over other activities the home screen started and sets up the first
        // AllCourseActivity.
        AllCourseActivity all = Ui.follow(a, AllCourseActivity.class);
        RecyclerView list = all.findViewById(R.id.rv_content_list);
        Ui.row(list, "Python入门");
        // Ui.tap clicks the nearest ancestor with a click listener, here the type's row.
        Ui.tap(Ui.row(all.findViewById(R.id.rc_course_type), "艺术"));
        assertTrue(waitFor(() -> texts(list, "Python入门").isEmpty()));
        Ui.tap(Ui.row(list, "少儿书法基础"));
        assertEquals(3, Ui.started(all, ClassDetailActivity2.class).getIntExtra("key_school_course_id", 0));
    }

    @Test
    public void aFeaturedCoursePickedBeforeTheFirstOneAnsweredKeepsItsOwnLessons() throws Exception {
        // An array lets the lambda hand the built activity out.
        FeaturedCourseActivity[] f = new FeaturedCourseActivity[1];
        // the first course (120, one lesson) has not answered when the second (118, none) is picked
        Ui.beforeAnswers(() -> {
            f[0] = Robolectric.buildActivity(FeaturedCourseActivity.class).setup().get();
            ((RecyclerView) f[0].findViewById(R.id.cf_tab_rv)).getLayoutManager().findViewByPosition(1).findViewById(R.id.tab_image).performClick();
        });
        RecyclerView tabs = f[0].findViewById(R.id.cf_tab_rv), lessons = f[0].findViewById(R.id.cf_content_rv);
        LoadingStateView state = f[0].findViewById(R.id.loading_view);
        // Course 118 has no lessons, so the empty state shows for the tab picked last.
        assertTrue(waitFor(() -> state.getCurrentState() == LoadingStateView.STATE_EMPTY_RESULT));
        tabs.getLayoutManager().findViewByPosition(0).findViewById(R.id.tab_image).performClick();
        // Returning to tab 0 must load its single lesson.
        Ui.row(lessons, "第1节 精品剪纸");
        tabs.getLayoutManager().findViewByPosition(1).findViewById(R.id.tab_image).performClick();
        assertTrue(waitFor(() -> state.getCurrentState() == LoadingStateView.STATE_EMPTY_RESULT));
        // settle runs the looper for about a second, time for any late answer to arrive. The empty
        // tab must still not show the other course's lesson after that.
        Ui.settle();
        assertTrue(texts(lessons, "第1节 精品剪纸").isEmpty());
    }
}
