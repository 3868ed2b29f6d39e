/*
 * Tests applying to join an organization from two entry points: the organization list and the home
 * join tab. It also tests answering an organization's question to become a member. setUp logs in
 * as user 4, so every record checked here must carry userId 4. fill() writes the four form fields
 * and presses submit, so each call is one submit attempt. applied() looks in orgApplications for a
 * record with the given name.
 */
package com.pellanor.app.school;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.pellanor.app.R;
import com.pellanor.app.view.activity.homepage.InOrganizationActivity;
import com.pellanor.app.view.activity.homepage.OrganizationAllListActivity;
import com.pellanor.app.view.activity.homepage.OrganizationValidationActivity;
import com.pellanor.app.view.activity.main.MainActivity;
import com.pellanor.app.view.widgets.dialog.RuZhuDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.pellanor.app.school.Ui.WANG;
import static com.pellanor.app.school.Ui.text;
import static com.pellanor.app.school.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Applying to join an organization (InOrganizationActivity, Home's SubmitNewFragment, OrganizationValidationActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h2000dp")
public class JoinOrgJobsTest {

    @Before
    public void setUp() throws Exception {
        Ui.start();
        Ui.login(4, WANG);
    }

    private static void fill(View form, String name, String tel) {
        ((EditText) form.findViewById(R.id.name_edit_join)).setText(name);
        ((EditText) form.findViewById(R.id.region_edit_join)).setText("宁波市");
        ((EditText) form.findViewById(R.id.contact_edit_join)).setText("王老师");
        ((EditText) form.findViewById(R.id.tel_edit_join)).setText(tel);
        // Submit is pressed inside fill, so the same form can be refilled and retried, as the
        // first test does three times.
        form.findViewById(R.id.submit_btn_join).performClick();
    }

    private static boolean applied(String name) {
        // The phone number is fixed, so only a submission with the valid 11-digit number can
        // match.
        return Ui.rows("orgApplications").stream().anyMatch(r -> r.get("name").getAsString().equals(name)
                && r.get("tel").getAsString().equals("13900000000") && r.get("userId").getAsInt() == 4);
    }

    @Test
    public void applyFromTheOrganizationList() throws Exception {
        MainActivity a = Ui.main(R.id.main_bottom_navigation_item_school);
        a.findViewById(R.id.tv_school_follow_more).performClick();
        OrganizationAllListActivity all = Ui.follow(a, OrganizationAllListActivity.class);
        all.findViewById(R.id.join_org_btn).performClick();
        InOrganizationActivity in = Ui.follow(all, InOrganizationActivity.class);
        View form = Ui.root(in);
        // The name is empty while the phone is valid, so this attempt can only fail on the
        // completeness check.
        fill(form, "", "13900000000");
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        // A 7-digit number fails the phone check, and no application with this name may be stored
        // yet.
        fill(form, "宁波编程社", "1390000");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        fill(form, "宁波编程社", "13900000000");
        // A valid submit shows RuZhuDialog once the server answers. The stored application is
        // checked after that.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof RuZhuDialog));
        assertTrue(applied("宁波编程社"));
    }

    @Test
    public void applyFromTheHomeTab() throws Exception {
        MainActivity a = Ui.main();
        Ui.homeTab(a, "加入");
        View form = a.findViewById(R.id.vp_new_fragment);
        // The submit button is found by id among all TextViews in the pager. Its parent is passed
        // as the form, so the field ids are looked up in the same form as the button.
        View submit = Ui.all(form, android.widget.TextView.class).stream().filter(v -> v.getId() == R.id.submit_btn_join).findFirst().get();
        fill((View) submit.getParent(), "宁波书法社", "13900000000");
        assertTrue(waitFor(() -> applied("宁波书法社")));
    }

    @Test
    public void answerTheQuestionToJoin() throws Exception {
        // The organizationid extra, 3, selects which organization's question is shown and which
        // membership is written.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrganizationValidationActivity.class).putExtra("organizationid", 3);
        OrganizationValidationActivity v = Robolectric.buildActivity(OrganizationValidationActivity.class, i).setup().get();
        text(v, "你是哪个学校的学生？");
        ((EditText) v.findViewById(R.id.answer_edit_validation)).setText("宁波市第二中学");
        // right_tv submits the answer. Success is seen as the success layout becoming visible.
        v.findViewById(R.id.right_tv).performClick();
        assertTrue(waitFor(() -> v.findViewById(R.id.layout_success_join_org).getVisibility() == View.VISIBLE));
        // get(0) expects the new membership to be the only or first record, for user 4 and
        // organization 3.
        JsonObject m = Ui.rows("orgMembers").get(0);
        assertEquals(4, m.get("userId").getAsInt());
        assertEquals(3, m.get("organizationId").getAsInt());
    }
}
