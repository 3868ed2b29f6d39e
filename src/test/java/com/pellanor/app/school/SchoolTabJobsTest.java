/*
 * Covers the School tab of the main screen: following from a label card, opening a followed
 * organization, the login prompt for logged-out users, the city filter, and the feed of followed
 * content. Every test builds MainActivity on the school tab with Ui.main, which lets the looper
 * run for a second. It then waits for a row with Ui.row before acting, because the lists fill only
 * after the server answers. Effects on the server are read back from orgFollows and userOperations
 * with Ui.rows.
 */
package com.pellanor.app.school;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.view.activity.event.OrgDetailActivity2;
import com.pellanor.app.view.activity.main.MainActivity;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;
import com.pellanor.app.view.widgets.dialog.GoLoginDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.pellanor.app.school.Ui.MUM;
import static com.pellanor.app.school.Ui.WANG;
import static com.pellanor.app.school.Ui.waitFor;
import static com.pellanor.app.school.Ui.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The School tab (SchoolNewFragment): organizations by label and city, follow, action records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h2000dp")
public class SchoolTabJobsTest {

    @Before
    public void setUp() throws Exception {
        Ui.start();
    }

    @Test
    public void followAnOrganizationFromItsLabelCard() throws Exception {
        Ui.login(1, MUM);
        MainActivity a = Ui.main(R.id.main_bottom_navigation_item_school);
        // The name and the follow status sit in the same parent, which is how the status view of
        // this card is found.
        TextView name = Ui.row(a.findViewById(R.id.rv_school_school), "星火教育");
        TextView status = ((View) name.getParent()).findViewById(R.id.tv_item_school_status);
        // User 1 does not follow organization 2 at the start, so the card shows the follow text.
        assertEquals("+ 关注", status.getText().toString());
        status.performClick();
        // The success toast and the new status come after the server's answer, so both are polled.
        assertTrue(waitFor(() -> "关注成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertTrue(waitFor(() -> "已关注".equals(status.getText().toString())));
        // This needs no poll: the status text above changes only after the follow was answered, so
        // the record is already stored.
        assertTrue(Ui.rows("orgFollows").stream().anyMatch(r -> r.get("userId").getAsInt() == 1 && r.get("organizationId").getAsInt() == 2));
    }

    @Test
    public void tapOnAFollowedOrganizationIsRecordedAndOpensIt() throws Exception {
        Ui.login(1, MUM);
        MainActivity a = Ui.main(R.id.main_bottom_navigation_item_school);
        Ui.tap(Ui.row(a.findViewById(R.id.rv_fragment_school_follow), "杭州市实验小学"));
        // A row of the followed list passes the organization's id as OrganizationId.
        assertEquals(1, Ui.started(a, OrgDetailActivity2.class).getIntExtra("OrganizationId", 0));
        // The tap is also recorded as a user operation with the organization's id as contentId;
        // the record is written after the tap, so it is polled.
        assertTrue(waitFor(() -> Ui.rows("userOperations").stream().anyMatch(r -> r.get("contentId").getAsInt() == 1 && r.get("userId").getAsInt() == 1)));
    }

    @Test
    public void followAsksForLoginWhenLoggedOut() throws Exception {
        MainActivity a = Ui.main(R.id.main_bottom_navigation_item_school);
        TextView name = Ui.row(a.findViewById(R.id.rv_school_school), "杭州市实验小学");
        ((View) name.getParent()).findViewById(R.id.tv_item_school_status).performClick();
        // While logged out, the status click shows the login dialog and does not send a follow.
        assertTrue(ShadowDialog.getLatestDialog() instanceof GoLoginDialog);
        // The loaded records hold two follow rows, so an unchanged count shows that nothing was
        // written.
        assertEquals(2, Ui.rows("orgFollows").size());
    }

    @Test
    public void cityChoiceFiltersTheOrganizations() throws Exception {
        MainActivity a = Ui.main(R.id.main_bottom_navigation_item_school);
        // The test waits for the first list before it opens the picker, so the city reload cannot
        // be overtaken by the first load.
        Ui.row(a.findViewById(R.id.rv_school_school), "杭州市实验小学");
        TextView city = a.findViewById(R.id.tv_address_select);
        city.performClick();
        // Ui.pick chooses the city on the picker's last wheel and confirms it.
        Ui.pick("宁波市");
        assertEquals("宁波市", city.getText().toString());
        Ui.row(a.findViewById(R.id.rv_school_school), "宁波市青少年宫");
        // The other city's school has gone once a row of the chosen city is shown.
        assertTrue(texts(a.findViewById(R.id.rv_school_school), "杭州市实验小学").isEmpty());
    }

    @Test
    public void allRegionsClearsTheCityChoice() throws Exception {
        MainActivity a = Ui.main(R.id.main_bottom_navigation_item_school);
        Ui.row(a.findViewById(R.id.rv_school_school), "杭州市实验小学");
        TextView city = a.findViewById(R.id.tv_address_select);
        city.performClick();
        Ui.pick("宁波市");
        // The test waits for the filtered list before it picks again, so the two reloads do not
        // overlap.
        Ui.row(a.findViewById(R.id.rv_school_school), "宁波市青少年宫");
        city.performClick();
        Ui.pick("全部地区");
        assertEquals("全部地区", city.getText().toString());
        // After all regions is chosen, the list is loaded without a city filter and shows the
        // other city's school again.
        Ui.row(a.findViewById(R.id.rv_school_school), "杭州市实验小学");
    }

    @Test
    public void followTabListsTheContentsOfFollowedOrganizations() throws Exception {
        Ui.login(4, WANG);
        MainActivity a = Ui.main(R.id.main_bottom_navigation_item_school);
        // The recommended feed must have loaded before the follow tab is clicked; its news row is
        // then used as the row that the follow feed must not show.
        Ui.row(a.findViewById(R.id.rv_school_recommend_listView), "我市举办青少年科技节");
        a.findViewById(R.id.tv_school_follow).performClick();
        RecyclerView follow = a.findViewById(R.id.rv_school_follow_listView);
        // The follow list is shown only after its data arrives, so its visibility is polled.
        assertTrue(waitFor(() -> follow.getVisibility() == View.VISIBLE));
        Ui.row(follow, "Scratch趣味编程");
        // The follow feed shows only the content of organizations that user 4 follows.
        assertTrue(texts(follow, "我市举办青少年科技节").isEmpty());
    }

    @Test
    public void aRowOfTheFollowTabOpensItsNews() throws Exception {
        Ui.login(1, MUM);
        MainActivity a = Ui.main(R.id.main_bottom_navigation_item_school);
        a.findViewById(R.id.tv_school_follow).performClick();
        // For user 1 the follow feed holds this news row, because user 1 follows its organization.
        Ui.tap(Ui.row(a.findViewById(R.id.rv_school_follow_listView), "我市举办青少年科技节"));
        // The news row passes its id, 1, as news_id.
        assertEquals(1, Ui.started(a, NewsInformationDetailActivity.class).getIntExtra("news_id", 0));
    }
}
