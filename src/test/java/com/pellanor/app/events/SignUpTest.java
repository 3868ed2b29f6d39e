package com.pellanor.app.events;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.pellanor.app.R;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.event.MatchProgressActivity;
import com.pellanor.app.view.activity.event.MatchSignupByIndividualActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** D3: signing a child up for a match as an individual, a group or a company. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    private EventDetailActivity detail;
    private Dialog chooser;

    /** From the match's detail: sign up, pick the child, then the way of joining. */
    @Before
    public void setUp() throws Exception {
        Ev.server();
        Ev.login();
        detail = Ev.openMatch("青少年科技创新大赛");
        Ev.await(() -> Ev.shows(detail, "立即报名"));
        detail.findViewById(R.id.ade_sign_btn).performClick();
        Dialog people = ShadowDialog.getLatestDialog();
        Ev.await(() -> Ev.find(people.getWindow().getDecorView(), "小明") != null);
        Ev.clickRow(people.getWindow().getDecorView(), "小明");
        Ev.await(() -> ShadowDialog.getLatestDialog() != people);
        chooser = ShadowDialog.getLatestDialog();
    }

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
        assertEquals(View.GONE, form.findViewById(R.id.id_bet).getVisibility());

        form.findViewById(R.id.commit_btn).performClick();
        assertEquals("请选择组别", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.match_group_blt).findViewById(R.id.content_et).performClick();
        pick("小学组");
        form.findViewById(R.id.commit_btn).performClick();
        assertEquals("请输入指导老师", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.ll_et_container).findViewById(R.id.content_et)).setText("李红");
        form.findViewById(R.id.commit_btn).performClick();
        Ev.await(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        Ev.next(form, MatchProgressActivity.class);

        JsonObject stored = Ev.api("api/tMdActivityIndividualCompetitionRegistration/query", "{\"activityId\":1,\"userId\":2}").getAsJsonObject();
        assertEquals("张小明", stored.get("studentName").getAsString());
        assertEquals("小学组", stored.get("studentGroupCn").getAsString());
    }
}
