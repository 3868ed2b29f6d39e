/*
 * Drives the match screens under Robolectric from a logged-in start. Every test reaches the
 * progress screen through the static progress helper, acts on it, and checks the result both in
 * the UI and through Ev.api queries against the registration endpoints. The helper is
 * package-visible and static, so WorksTest reaches the progress screen the same way. In the
 * queries, activity 2 is 少年编程挑战赛 and activity 5 is 团队挑战赛. userId 2 is the child's registration and
 * userId 1 is the one kept under the name 张丽.
 */
package com.pellanor.app.events;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pellanor.app.R;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.event.MatchEditGroupInfoActivity;
import com.pellanor.app.view.activity.event.MatchProgressActivity;
import com.pellanor.app.view.activity.event.MatchSignupByGroupActivity;
import com.pellanor.app.view.activity.event.MatchSignupByIndividualActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A child's progress in a match, changing its sign-up and leaving the match. */
@RunWith(RobolectricTestRunner.class)
public class ProgressTest {

    /**
     * Runs before every test. The round test below calls Ev.server and Ev.login once more so it
     * can edit the rows it gets back.
     */
    @Before
    public void setUp() throws Exception {
        Ev.server();
        Ev.login();
    }

    /** From the match's detail: view the progress, pick the signed-up child. */
    static MatchProgressActivity progress(String match) throws Exception {
        EventDetailActivity detail = Ev.openMatch(match);
        // The sign button is clicked only once it is enabled and the detail shows 查看活动进程, the
        // label for a match the child has already joined. A match not yet joined shows 立即报名
        // instead, which is what SignUpTest waits for.
        Ev.await(() -> Ev.shows(detail, "查看活动进程") && detail.findViewById(R.id.ade_sign_btn).isEnabled());
        Ev.settle(); // the children's relation, which the sign-up flow goes on from
        detail.findViewById(R.id.ade_sign_btn).performClick();
        Dialog people = ShadowDialog.getLatestDialog();
        // The people dialog lists the children, and the row labelled exactly 小明 is the one chosen.
        Ev.await(() -> Ev.exact(people.getWindow().getDecorView(), "小明") != null);
        Ev.clickRow(people.getWindow().getDecorView(), "小明");
        // The progress screen is taken only after the detail has recorded a started activity, so
        // Ev.next never reads it before the detail has started anything.
        Ev.await(() -> org.robolectric.Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        MatchProgressActivity progress = Ev.next(detail, MatchProgressActivity.class);
        // Callers rely on the returned screen being loaded, which the appearance of 退出比赛 (leave
        // the match) marks.
        Ev.await(() -> Ev.shows(progress, "退出比赛"));
        return progress;
    }

    @Test
    public void progressShowsTheChildsSignUpAndLeavingWithdrawsIt() throws Exception {
        MatchProgressActivity progress = progress("少年编程挑战赛");
        // The sign-up time from the server data must appear on the progress screen.
        assertTrue(Ev.shows(progress, "2023-10-10 10:00:00"));
        progress.findViewById(R.id.exit_match_tv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog asks whether to withdraw, and only its positive button sends the
        // withdrawal.
        assertEquals("确定要退赛吗", ((TextView) confirm.findViewById(R.id.dlg_content)).getText().toString());
        confirm.findViewById(R.id.dlg_positive).performClick();
        Ev.toast("退赛成功");
        // After the success toast the progress screen finishes itself.
        assertTrue(progress.isFinishing());
        JsonElement child = Ev.api("api/tMdActivityIndividualCompetitionRegistration/query", "{\"activityId\":2,\"userId\":2}");
        JsonElement parent = Ev.api("api/tMdActivityIndividualCompetitionRegistration/query", "{\"activityId\":2,\"userId\":1}");
        // Withdrawing removes only the child's registration in activity 2. The query for userId 2
        // yields JSON null, while the record for userId 1 still holds 张丽.
        assertTrue(child.isJsonNull());
        assertEquals("张丽", parent.getAsJsonObject().get("studentName").getAsString());
    }

    @Test
    public void anIndividualSignUpIsShownFromTheProgress() throws Exception {
        MatchProgressActivity progress = progress("少年编程挑战赛");
        progress.findViewById(R.id.sign_information_tv).performClick();
        MatchSignupByIndividualActivity form = Ev.next(progress, MatchSignupByIndividualActivity.class);
        EditText name = form.findViewById(R.id.name_blt).findViewById(R.id.content_et);
        // The individual form opens filled from the existing sign-up, so its name field comes to
        // hold the full name 张小明.
        Ev.await(() -> name.getText().toString().equals("张小明"));
    }

    @Test
    public void aGroupSignUpIsChangedFromTheProgress() throws Exception {
        MatchProgressActivity progress = progress("团队挑战赛");
        progress.findViewById(R.id.sign_information_tv).performClick();
        MatchSignupByGroupActivity form = Ev.next(progress, MatchSignupByGroupActivity.class);
        EditText name = form.findViewById(R.id.group_name_blt).findViewById(R.id.content_et);
        // The group form is prefilled with the stored team name 旧队名 before the test overwrites it.
        Ev.await(() -> name.getText().toString().equals("旧队名"));
        name.setText("新队名");
        form.findViewById(R.id.commit_btn).performClick();

        // Committing the group form does not save yet. It opens the team screen carrying the
        // edited name, and only that screen's commit stores it, which is then read back through
        // the info endpoint for activity 5.
        MatchEditGroupInfoActivity team = Ev.next(form, MatchEditGroupInfoActivity.class);
        Ev.await(() -> Ev.shows(team, "王小红"));
        assertEquals("新队名", ((TextView) team.findViewById(R.id.group_name_tv)).getText().toString());
        team.findViewById(R.id.commit_btn).performClick();
        Ev.toast("修改成功");
        assertEquals("新队名", Ev.api("api/tMdActivityOrganizationCompetitionRegistration/info", "{\"activityId\":5,\"userId\":2}")
                .getAsJsonObject().get("teamName").getAsString());
    }

    @Test
    public void aRoundThatOpensCanBeSignedAfterARefresh() throws Exception {
        // Takes the first round of activity 5 straight from the rows Ev.server returns. The test
        // relies on edits to this same object reaching the app the next time it loads.
        JsonObject round = Ev.server().rows("activities").stream().filter(a -> a.get("id").getAsInt() == 5).findFirst().get()
                .getAsJsonArray("rounds").get(0).getAsJsonObject();
        Ev.login();
        // roundState 0 makes the progress screen show 报名尚未开始 (sign-up not started yet).
        round.addProperty("roundState", 0);
        MatchProgressActivity progress = progress("团队挑战赛");
        Ev.await(() -> Ev.shows(progress, "报名尚未开始"));
        // Switching the same round to 1 and triggering the pull-to-refresh must bring up an
        // enabled 投稿 (submit work) entry without reopening the screen.
        round.addProperty("roundState", 1);
        ((SmartRefreshLayout) progress.findViewById(R.id.refresh_tool)).autoRefresh();
        Ev.await(() -> Ev.exact(progress.getWindow().getDecorView(), "投稿") != null);
        assertTrue(Ev.exact(progress.getWindow().getDecorView(), "投稿").isEnabled());
    }
}
