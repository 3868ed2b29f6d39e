/*
 * Exercises the organization lists reached from the school tab: the all-organizations screen by
 * label and city, its followed tab, the one-label list, the follows screen and the search with its
 * kept history. When logged in, tests act as user 4 with the WANG token. Follows are checked on
 * the server side through followed, which scans the orgFollows records for one that pairs the user
 * and organization ids. openAll starts MainActivity on the school tab and follows the "more" link
 * to OrganizationAllListActivity. Most tests then wait for the default list's first school before
 * acting.
 */
package com.pellanor.app.school;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pellanor.app.R;
import com.pellanor.app.new215.activity.OrganizationAllListNewActivity;
import com.pellanor.app.view.activity.OrgSearchHistoryActivity;
import com.pellanor.app.view.activity.OrganizationSearchAllActivity;
import com.pellanor.app.view.activity.event.OrgDetailActivity2;
import com.pellanor.app.view.activity.event.TeacherDetailActivity;
import com.pellanor.app.view.activity.homepage.MyFocusOrgActivity;
import com.pellanor.app.view.activity.homepage.OrganizationAllListActivity;
import com.pellanor.app.view.activity.main.MainActivity;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.pellanor.app.view.widgets.dialog.GoLoginDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.pellanor.app.school.Ui.WANG;
import static com.pellanor.app.school.Ui.text;
import static com.pellanor.app.school.Ui.waitFor;
import static com.pellanor.app.school.Ui.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The lists of all organizations (by label, followed, by one label) and the search with its history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h2000dp")
public class OrgListJobsTest {

    @Before
    public void setUp() throws Exception {
        Ui.start();
    }

    private static OrganizationAllListActivity openAll() throws Exception {
        // Ui.main clicks the bottom tab and lets the looper settle before the "more" link is
        // clicked.
        MainActivity a = Ui.main(R.id.main_bottom_navigation_item_school);
        a.findViewById(R.id.tv_school_follow_more).performClick();
        return Ui.follow(a, OrganizationAllListActivity.class);
    }

    private static boolean followed(int user, int org) {
        // The records are read as the server stores them now, so a follow counts only once the
        // request has reached the server.
        return Ui.rows("orgFollows").stream().anyMatch(r -> r.get("userId").getAsInt() == user && r.get("organizationId").getAsInt() == org);
    }

    @Test
    public void allOrganizationsByLabelFollowAndOpen() throws Exception {
        Ui.login(4, WANG);
        OrganizationAllListActivity all = openAll();
        RecyclerView list = all.findViewById(R.id.rv_event_list1);
        Ui.row(list, "杭州市实验小学");
        // Picking the 青少年宫 label must show 宁波市青少年宫 and drop the Hangzhou school.
        text(all.findViewById(R.id.rv_label1), "青少年宫").performClick();
        TextView name = Ui.row(list, "宁波市青少年宫");
        assertTrue(texts(list, "杭州市实验小学").isEmpty());
        // The follow button is found inside the row's org_profile_card, reached by climbing up
        // from the name.
        Ui.up(name, R.id.org_profile_card).findViewById(R.id.btn_follow).performClick();
        // Following is polled because the request completes asynchronously; organization 3 is
        // 宁波市青少年宫.
        assertTrue(waitFor(() -> followed(4, 3)));
        Ui.tap(name);
        assertEquals(3, Ui.started(all, OrgDetailActivity2.class).getIntExtra("OrganizationId", 0));
    }

    @Test
    public void allRegionsClearsTheCityChoice() throws Exception {
        OrganizationAllListActivity all = openAll();
        RecyclerView list = all.findViewById(R.id.rv_event_list1);
        Ui.row(list, "杭州市实验小学");
        // settle gives the server's city list time to load before the city picker is opened.
        Ui.settle();
        TextView city = all.findViewById(R.id.sort_tv);
        city.performClick();
        Ui.pick("宁波市");
        // Choosing 宁波市 must remove the Hangzhou school from the list.
        assertTrue(waitFor(() -> texts(list, "杭州市实验小学").isEmpty()));
        // the "all regions" choice is still offered once the server's cities have loaded
        city.performClick();
        Ui.pick("全部地区");
        // Choosing "全部地区" resets the city label and brings the Hangzhou school back.
        assertEquals("全部地区", city.getText().toString());
        Ui.row(list, "杭州市实验小学");
    }

    @Test
    public void anAuthorOpensItsOwnPage() throws Exception {
        OrganizationAllListActivity all = openAll();
        RecyclerView list = all.findViewById(R.id.rv_event_list1);
        Ui.row(list, "杭州市实验小学");
        text(all.findViewById(R.id.rv_label1), "培训机构").performClick();
        // A row under the 培训机构 label opens TeacherDetailActivity instead of the organization
        // detail.
        Ui.tap(Ui.row(list, "星火教育"));
        TeacherDetailActivity t = Ui.follow(all, TeacherDetailActivity.class);
        text(t, "星火教育");
    }

    @Test
    public void followedTabListsFollowedOrganizationsOnlyWhenLoggedIn() throws Exception {
        OrganizationAllListActivity all = openAll();
        all.findViewById(R.id.tv_tab_follow).performClick();
        // Logged out, the followed tab shows the login dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof GoLoginDialog);

        Ui.login(4, WANG);
        // Ui.login does not notify screens already open, so a fresh screen is built after logging
        // in.
        all = openAll();
        all.findViewById(R.id.tv_tab_follow).performClick();
        RecyclerView list = all.findViewById(R.id.rv_event_list);
        // the first label's page (no followed school) has come before another label is picked
        LoadingStateView state = ((View) list.getParent()).findViewById(R.id.loading_view);
        assertTrue(waitFor(() -> state.getCurrentState() == LoadingStateView.STATE_EMPTY_RESULT));
        text(all.findViewById(R.id.rv_label2), "培训机构").performClick();
        Ui.row(list, "星火教育");
        // Under 培训机构 the followed list shows 星火教育 but not the school.
        assertTrue(texts(list, "杭州市实验小学").isEmpty());
        // a label shows the followed organizations of that label only
        text(all.findViewById(R.id.rv_label2), "学校").performClick();
        // Switching back to 学校 must drop 星火教育.
        assertTrue(waitFor(() -> texts(list, "星火教育").isEmpty()));
    }

    @Test
    public void followPageAskedForAtTheStartOnlyWhenLoggedIn() throws Exception {
        Intent follow = new Intent(RuntimeEnvironment.getApplication(), OrganizationAllListActivity.class)
                .putExtra(OrganizationAllListActivity.KEY_PAGE_LABEL, 1);
        OrganizationAllListActivity all = Robolectric.buildActivity(OrganizationAllListActivity.class, follow).setup().get();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GoLoginDialog);
        Ui.row(all.findViewById(R.id.rv_event_list1), "杭州市实验小学");
        // Logged out, the screen shows the login dialog and stays on page 0, the full list.
        assertEquals(0, ((ViewPager) all.findViewById(R.id.future_viewpager)).getCurrentItem());

        Ui.login(4, WANG);
        OrganizationAllListActivity mine = Robolectric.buildActivity(OrganizationAllListActivity.class, follow).setup().get();
        LoadingStateView state = ((View) mine.findViewById(R.id.rv_event_list).getParent()).findViewById(R.id.loading_view);
        assertTrue(waitFor(() -> state.getCurrentState() == LoadingStateView.STATE_EMPTY_RESULT));
        // Logged in, the pager opens on page 1, the follow page.
        assertEquals(1, ((ViewPager) mine.findViewById(R.id.future_viewpager)).getCurrentItem());
        // the follow tab is the highlighted (larger) one
        assertTrue(((TextView) mine.findViewById(R.id.tv_tab_follow)).getTextSize() > ((TextView) mine.findViewById(R.id.tv_tab_research)).getTextSize());
    }

    @Test
    public void myFollowsOrganizationTabPickedBeforeTheListCameShowsIt() throws Exception {
        Ui.login(4, WANG);
        // An array lets the lambda hand the built activity out.
        MyFocusOrgActivity[] focus = new MyFocusOrgActivity[1];
        // The organization tab is clicked while the server holds its answers back. The list must
        // still show 星火教育 once the answers arrive.
        Ui.beforeAnswers(() -> {
            focus[0] = Robolectric.buildActivity(MyFocusOrgActivity.class).setup().get();
            focus[0].findViewById(R.id.organization_layout_my_focus).performClick();
        });
        Ui.row(focus[0].findViewById(R.id.recycler_my_focus), "星火教育");
    }

    @Test
    public void searchKeepsItsHistory() throws Exception {
        OrganizationAllListActivity all = openAll();
        all.findViewById(R.id.iv_search).performClick();
        OrgSearchHistoryActivity history = Ui.follow(all, OrgSearchHistoryActivity.class);
        EditText et = history.findViewById(R.id.osa_search_et);
        et.setText("青少年");
        // The search action on the keyboard starts the result screen with the typed keyword.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        OrganizationSearchAllActivity result = Ui.follow(history, OrganizationSearchAllActivity.class);
        text(result, "搜索结果:");
        Ui.tap(Ui.row(result.findViewById(R.id.osa_search_result_rv), "宁波市青少年宫"));
        // A result row opens organization 3's detail.
        assertEquals(3, Ui.started(result, OrgDetailActivity2.class).getIntExtra("OrganizationId", 0));

        EditText again = result.findViewById(R.id.osa_search_et);
        again.setText("没有这个学校");
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword that matches nothing shows the no-content text in the same result screen.
        text(result, "没有相关内容");

        // the history is kept: a new history screen lists the keyword, and a tap searches it again
        all.findViewById(R.id.iv_search).performClick();
        history = Ui.follow(all, OrgSearchHistoryActivity.class);
        Ui.tap(Ui.row(history.findViewById(R.id.rv_lsss), "青少年"));
        // The keyword is passed to the result screen as the searchCont extra.
        assertEquals("青少年", Ui.started(history, OrganizationSearchAllActivity.class).getStringExtra("searchCont"));
        history.findViewById(R.id.tv_clear).performClick();
        // Clearing the history hides the history tips by making them INVISIBLE.
        assertEquals(View.INVISIBLE, history.findViewById(R.id.ll_search_tips).getVisibility());
    }

    @Test
    public void oneLabelListFromTheSchoolTab() throws Exception {
        Ui.login(4, WANG);
        MainActivity a = Ui.main(R.id.main_bottom_navigation_item_school);
        // The school tab lists one row per label. The "all" link is a sibling of that row's title.
        TextView label = Ui.row(a.findViewById(R.id.rv_school_school), "学校");
        ((View) label.getParent()).findViewById(R.id.tv_item_school_org_all).performClick();
        OrganizationAllListNewActivity l = Ui.follow(a, OrganizationAllListNewActivity.class);
        text(l, "学校");
        TextView name = Ui.row(l.findViewById(R.id.rv_organization_new_list), "杭州市实验小学");
        Ui.up(name, R.id.org_profile_card).findViewById(R.id.btn_follow).performClick();
        // Following from this list is also checked on the server side: user 4 and organization 1.
        assertTrue(waitFor(() -> followed(4, 1)));
        Ui.tap(name);
        // Tapping the name opens organization 1's detail.
        assertEquals(1, Ui.started(l, OrgDetailActivity2.class).getIntExtra("OrganizationId", 0));
    }
}
