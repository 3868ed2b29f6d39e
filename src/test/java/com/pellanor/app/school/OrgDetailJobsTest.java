/*
 * Drives the organization detail screens in Robolectric against the server that Ui.start loads,
 * and checks both what the screens show and what the server has stored afterwards. The new detail
 * (OrgDetailActivity2) is reached by tapping a School tab row through openFromSchoolTab. The old
 * detail (OrgDetailActivity) is reached through a Home banner. setUp must run first so that each
 * test begins logged out, with the follow and log records as data.json gives them. Ui.login must
 * come before Ui.main, because a login is not passed on to screens that are already built.
 */
package com.pellanor.app.school;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.event.OrgDetailActivity;
import com.pellanor.app.view.activity.event.OrgDetailActivity2;
import com.pellanor.app.view.activity.event.OrgDetailCourseActivity;
import com.pellanor.app.view.activity.event.OrgDetailMatchActivity;
import com.pellanor.app.view.activity.event.OrgDetailNewsActivity;
import com.pellanor.app.view.activity.main.MainActivity;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;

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

/** Organization detail, new and old version, with their tabs and sharing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h2000dp")
public class OrgDetailJobsTest {

    /**
     * Runs before every test, so no follow, share log or login carries over from one test to the
     * next.
     */
    @Before
    public void setUp() throws Exception {
        Ui.start();
    }

    /**
     * Opens the School tab, taps the list row that shows the name, and builds the detail activity
     * that the tap started; Ui.follow fails the test if no OrgDetailActivity2 was started.
     */
    private static OrgDetailActivity2 openFromSchoolTab(String name) throws Exception {
        MainActivity a = Ui.main(R.id.main_bottom_navigation_item_school);
        Ui.tap(Ui.row(a.findViewById(R.id.rv_school_school), name));
        return Ui.follow(a, OrgDetailActivity2.class);
    }

    @Test
    public void newDetailShowsTheOrganizationAndUnfollows() throws Exception {
        Ui.login(1, MUM);
        // The login must be in place before the main screen is built here, or the detail would
        // load as logged out.
        OrgDetailActivity2 d = openFromSchoolTab("杭州市实验小学");
        text(d, "杭州市实验小学");
        // the detail lists the organization's news of type 1 (要闻)
        Ui.row(d.findViewById(R.id.rv_org_dt), "我市举办青少年科技节");
        // The count must match what the loaded records give for organization 1, so editing its
        // records in data.json changes this expected figure.
        assertEquals("2", ((TextView) d.findViewById(R.id.tv_dt_num)).getText().toString());
        // User 1 already follows organization 1 in the loaded records, so this click removes the
        // follow.
        d.findViewById(R.id.iv_gz).performClick();
        // The check is polled because the unfollow request is answered later on the looper; it
        // passes only once no follow record of user 1 remains at all.
        assertTrue(waitFor(() -> Ui.rows("orgFollows").stream().noneMatch(r -> r.get("userId").getAsInt() == 1)));
    }

    @Test
    public void newDetailSharesItsLink() throws Exception {
        Ui.login(1, MUM);
        OrgDetailActivity2 d = openFromSchoolTab("杭州市实验小学");
        text(d, "杭州市实验小学");
        // The click shows the share dialog at once, so getLatestDialog can be read right after it
        // without waiting.
        d.findViewById(R.id.right_iv1).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.s_copy_link).performClick();
        ClipboardManager cm = (ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link ends with the id of the organization that was opened, here 1.
        assertEquals("https://www.org-share.example/famous_school_share?organizationid=1", cm.getPrimaryClip().getItemAt(0).getText().toString());
        share.findViewById(R.id.s_qq).performClick();
        // QQ is not installed in this run, so the share ends in a failure toast; String.valueOf
        // turns a missing toast into "null", so the check does not throw before any toast exists.
        assertTrue(waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("分享失败")));
        // The failed share still adds an experience log of type 4 for the user.
        assertTrue(waitFor(() -> Ui.rows("experienceLogs").stream().anyMatch(r -> r.get("expType").getAsInt() == 4)));
    }

    @Test
    public void newDetailTabsListNewsCoursesAndMatches() throws Exception {
        // No login is set: the tab screens load their lists without a user.
        OrgDetailActivity2 d = openFromSchoolTab("星火教育");
        text(d, "星火教育");
        d.findViewById(R.id.iv_kc).performClick();
        OrgDetailCourseActivity courses = Ui.follow(d, OrgDetailCourseActivity.class);
        Ui.tap(Ui.row(courses.findViewById(R.id.rv_list), "Python入门"));
        // The id of the tapped course row is passed on as key_school_course_id; a missing extra
        // would read as 0 and fail the test.
        assertEquals(2, Ui.started(courses, ClassDetailActivity2.class).getIntExtra("key_school_course_id", 0));

        d.findViewById(R.id.iv_ss).performClick();
        OrgDetailMatchActivity matches = Ui.follow(d, OrgDetailMatchActivity.class);
        Ui.tap(Ui.row(matches.findViewById(R.id.rv_list), "少年编程挑战赛"));
        assertEquals(2, Ui.started(matches, EventDetailActivity.class).getIntExtra("key_event_activity_id", 0));

        d.findViewById(R.id.iv_zx).performClick();
        OrgDetailNewsActivity news = Ui.follow(d, OrgDetailNewsActivity.class);
        // Organization 2 has no news records, so the news tab shows its empty-state text instead
        // of rows.
        text(news, "还没有发布任何资讯哦");
    }

    @Test
    public void oldDetailFromABannerShowsItsFourTabs() throws Exception {
        Ui.login(1, MUM);
        MainActivity a = Ui.main();
        // The banner images are created only after the server's answer, so the test waits until at
        // least one view with the banner id exists under the decor view.
        assertTrue(waitFor(() -> !Ui.all(Ui.root(a), android.widget.ImageView.class).stream()
                .filter(v -> v.getId() == R.id.iv_item_banner_img).collect(java.util.stream.Collectors.toList()).isEmpty()));
        // findViewById returns the first banner image in the tree, and the test expects that image
        // to lead to organization 1.
        Ui.tap(Ui.root(a).findViewById(R.id.iv_item_banner_img));
        OrgDetailActivity d = Ui.follow(a, OrgDetailActivity.class);
        text(d, "杭州市实验小学");
        // Because user 1 was logged in before the screen was built, the detail shows the
        // organization as followed.
        assertEquals("已关注", ((TextView) d.findViewById(R.id.btn_follow)).getText().toString());
        RecyclerView labels = d.findViewById(R.id.label_rv);
        text(labels, "课程");
        // The course label is selected at first, so the pager shows the course page before any
        // label is clicked.
        text(d.findViewById(R.id.viewpager), "实验小学开展读书月活动");
        // text returns the label's TextView, and clicking it switches the pager to that label's
        // page.
        text(labels, "活动").performClick();
        text(d.findViewById(R.id.viewpager), "寒假读书分享会");
        text(labels, "赛事").performClick();
        text(d.findViewById(R.id.viewpager), "青少年科技创新大赛");
        text(labels, "课程").performClick();
        Ui.tap(text(d.findViewById(R.id.viewpager), "少儿书法基础"));
        // The course row passes its id, 3, as key_school_course_id.
        assertEquals(3, Ui.started(d, ClassDetailActivity2.class).getIntExtra("key_school_course_id", 0));
        // Because the organization is followed, this click unfollows it and the button switches
        // back to the follow text.
        d.findViewById(R.id.btn_follow).performClick();
        text(d, "+ 关注");
        // This is not polled: text above already waited for the button to change, and the count
        // relies on the server having stored the removal by then.
        assertEquals(0, Ui.rows("orgFollows").stream().filter(r -> r.get("userId").getAsInt() == 1).count());
    }
}
