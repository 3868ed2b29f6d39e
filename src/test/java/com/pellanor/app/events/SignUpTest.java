/*
 * Each test starts at the way-of-joining chooser for the child 小明 in 青少年科技创新大赛 (activity 1) and
 * fills one of the three sign-up forms. It checks the form's validation toasts in their order,
 * then reads the stored registration back for userId 2 through Ev.api. Dropdown choices open popup
 * windows, which pick handles, and labelled fields are filled through their inner content_et by
 * type. Screens started for a result are built by hand and answered with returnResult. setUp
 * leaves detail and chooser set for every test.
 */
package com.pellanor.app.events;

import android.app.Dialog;
import android.view.View;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.pellanor.app.R;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.event.MatchEditGroupInfoActivity;
import com.pellanor.app.view.activity.event.MatchProgressActivity;
import com.pellanor.app.view.activity.event.MatchSignupByCompanyActivity;
import com.pellanor.app.view.activity.event.MatchSignupByGroupActivity;
import com.pellanor.app.view.activity.event.MatchSignupGroupEditPlayerActivity;
import com.pellanor.app.view.activity.event.MatchSignupByIndividualActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing a child up for a match as an individual, a group or a company. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    /**
     * The match detail that starts the flow; each form is taken as its next started activity.
     */
    private EventDetailActivity detail;
    /**
     * The dialog holding the individual, team and company options, captured once its individual
     * option exists.
     */
    private Dialog chooser;

    /** From the match's detail: sign up, pick the child, then the way of joining. */
    @Before
    public void setUp() throws Exception {
        Ev.server();
        Ev.login();
        detail = Ev.openMatch("青少年科技创新大赛");
        // 立即报名 (sign up now) is shown for a match the child has not joined yet.
        Ev.await(() -> Ev.shows(detail, "立即报名"));
        Ev.settle(); // the children's relation, which the sign-up flow goes on from
        detail.findViewById(R.id.ade_sign_btn).performClick();
        Dialog people = ShadowDialog.getLatestDialog();
        Ev.await(() -> Ev.find(people.getWindow().getDecorView(), "小明") != null);
        Ev.clickRow(people.getWindow().getDecorView(), "小明");
        // The chooser follows the people dialog, so the latest dialog is polled until it is the
        // one holding dlg_signup_individual.
        Ev.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dlg_signup_individual) != null);
        chooser = ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the application's most recent popup window, so it must run after the click that opens
     * the popup and before any other popup appears. It waits for the item's text before clicking
     * its row.
     */
    private static void pick(String item) throws Exception {
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Ev.await(() -> Ev.find(pw.getContentView(), item) != null);
        Ev.clickRow(pw.getContentView(), item);
    }

    @Test
    public void individualSignUpNeedsAGroupAndIsStored() throws Exception {
        chooser.findViewById(R.id.dlg_signup_individual).performClick();
        MatchSignupByIndividualActivity form = Ev.next(detail, MatchSignupByIndividualActivity.class);
        Ev.await(() -> form.findViewById(R.id.match_group_blt).getVisibility() == View.VISIBLE);
        // Once the group field has loaded, the id_bet field stays hidden on this form.
        assertEquals(View.GONE, form.findViewById(R.id.id_bet).getVisibility());

        // The group is checked before the teacher. With nothing filled, the toast asks for a group
        // (请选择组别); only after 小学组 is picked does it ask for the instructor (请输入指导老师).
        form.findViewById(R.id.commit_btn).performClick();
        assertEquals("请选择组别", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.match_group_blt).findViewById(R.id.content_et).performClick();
        pick("小学组");
        form.findViewById(R.id.commit_btn).performClick();
        assertEquals("请输入指导老师", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.ll_et_container).findViewById(R.id.content_et)).setText("李红");
        form.findViewById(R.id.commit_btn).performClick();
        // A valid form shows 报名成功 and moves on to the progress screen.
        Ev.await(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        Ev.next(form, MatchProgressActivity.class);

        // Activity 1 and userId 2 address the child's registration, and the chosen group is stored
        // under its display name in studentGroupCn.
        JsonObject stored = Ev.api("api/tMdActivityIndividualCompetitionRegistration/query", "{\"activityId\":1,\"userId\":2}").getAsJsonObject();
        assertEquals("张小明", stored.get("studentName").getAsString());
        assertEquals("小学组", stored.get("studentGroupCn").getAsString());
    }

    /**
     * blt is the id of a labelled field, and the text goes into that field's content_et child.
     */
    private static void type(android.app.Activity a, int blt, String text) {
        ((EditText) a.findViewById(blt).findViewById(R.id.content_et)).setText(text);
    }

    /** Hands the result the finished screen set to the screen that started it. */
    private static void returnResult(android.app.Activity from, android.app.Activity to) {
        // Robolectric records a start instead of running it. So the intent is taken from the
        // starting screen and delivered back with the result code and intent the finished screen
        // set. This must be called only after the finished screen has set its result.
        Intent started = shadowOf(to).getNextStartedActivityForResult().intent;
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void groupSignUpWithPhotoAndPlayersIsStored() throws Exception {
        chooser.findViewById(R.id.dlg_signup_team).performClick();
        MatchSignupByGroupActivity form = Ev.next(detail, MatchSignupByGroupActivity.class);
        Ev.await(() -> form.findViewById(R.id.group_name_blt).getVisibility() == View.VISIBLE
                && form.findViewById(R.id.match_group_blt).getVisibility() == View.VISIBLE);

        // The team photo comes from the album option, and its upload must report 上传成功 before the
        // form is committed.
        form.findViewById(R.id.choose_photo_iv).performClick();
        pick("从相册选择");
        Ev.pickFile(form, Ev.png());
        Ev.toast("上传成功");

        form.findViewById(R.id.match_group_blt).findViewById(R.id.content_et).performClick();
        pick("小学组");
        // With the group picked but no team name, the form asks for one (请输入小队名称).
        form.findViewById(R.id.commit_btn).performClick();
        Ev.toast("请输入小队名称");
        type(form, R.id.group_name_blt, "星火小队");
        form.findViewById(R.id.commit_btn).performClick();

        MatchEditGroupInfoActivity team = Ev.next(form, MatchEditGroupInfoActivity.class);
        assertEquals("星火小队", ((TextView) team.findViewById(R.id.group_name_tv)).getText().toString());
        // The team screen starts with one player already counted, so adding 王小红 takes the count
        // from 已添加1人 to 已添加2人.
        assertEquals("已添加1人", ((TextView) team.findViewById(R.id.warning_number_of_players_tv)).getText().toString());

        team.findViewById(R.id.add_player_ll).performClick();
        // The player screen is built by hand from the intent the team screen started for a result,
        // because Robolectric does not launch it.
        MatchSignupGroupEditPlayerActivity player = Robolectric.buildActivity(MatchSignupGroupEditPlayerActivity.class,
                shadowOf(team).peekNextStartedActivityForResult().intent).setup().get();
        type(player, R.id.name_bet, "王小红");
        player.findViewById(R.id.sex_bet).findViewById(R.id.content_et).performClick();
        pick("女");
        type(player, R.id.contact_bet, "13900000009");
        player.findViewById(R.id.save_info_tv).performClick();
        // Handing the saved player back is what updates the team screen's count.
        returnResult(player, team);
        assertEquals("已添加2人", ((TextView) team.findViewById(R.id.warning_number_of_players_tv)).getText().toString());

        team.findViewById(R.id.commit_btn).performClick();
        Ev.toast("报名成功");
        Ev.next(team, MatchProgressActivity.class);
        JsonObject stored = Ev.api("api/tMdActivityOrganizationCompetitionRegistration/info", "{\"activityId\":1,\"userId\":2}").getAsJsonObject();
        assertEquals("星火小队", stored.get("teamName").getAsString());
        // The added player comes first in individualList. The picture is stored as a URL under the
        // files path of the API base held in the snz.api.url system property.
        assertEquals("王小红", stored.getAsJsonArray("individualList").get(0).getAsJsonObject().get("studentName").getAsString());
        assertTrue(stored.get("pictureUrl").getAsString().startsWith(System.getProperty("snz.api.url") + "files/"));
    }

    @Test
    public void companySignUpRefusesSpecialCharactersAndIsStored() throws Exception {
        chooser.findViewById(R.id.dlg_signup_company).performClick();
        MatchSignupByCompanyActivity form = Ev.next(detail, MatchSignupByCompanyActivity.class);
        Ev.await(() -> form.findViewById(R.id.match_group_blt).getVisibility() == View.VISIBLE);
        form.findViewById(R.id.match_group_blt).findViewById(R.id.content_et).performClick();
        pick("初中组");
        // The # in the unit name is rejected with 禁止输入特殊字符 (special characters are forbidden).
        // Removing it lets the same form succeed.
        type(form, R.id.unit_name_blt, "星火#教育");
        type(form, R.id.unit_phone_name_blt, "0571-88886666");
        form.findViewById(R.id.commit_btn).performClick();
        Ev.toast("禁止输入特殊字符");

        type(form, R.id.unit_name_blt, "星火教育");
        form.findViewById(R.id.commit_btn).performClick();
        Ev.toast("报名成功");
        Ev.next(form, MatchProgressActivity.class);
        // The company sign-up is read back through the individual registration query and told
        // apart by joinType 3.
        JsonObject stored = Ev.api("api/tMdActivityIndividualCompetitionRegistration/query", "{\"activityId\":1,\"userId\":2}").getAsJsonObject();
        assertEquals("星火教育", stored.get("companyName").getAsString());
        assertEquals(3, stored.get("joinType").getAsInt());
        assertEquals("初中组", stored.get("studentGroupCn").getAsString());

        // editing a sign-up withdrawn meanwhile: the server's refusal is shown
        MatchSignupByCompanyActivity edit = Robolectric.buildActivity(MatchSignupByCompanyActivity.class, form.getIntent()).setup().get();
        // The edit form counts as loaded once its unit name holds the stored 星火教育. Only then is
        // the registration deleted, so the commit acts on a sign-up the server no longer has.
        Ev.await(() -> "星火教育".equals(((EditText) edit.findViewById(R.id.unit_name_blt).findViewById(R.id.content_et)).getText().toString()));
        Ev.api("api/tMdActivityIndividualCompetitionRegistration/del", "{\"activityId\":1,\"userId\":2}");
        edit.findViewById(R.id.commit_btn).performClick();
        Ev.toast("报名信息不存在");
    }
}
