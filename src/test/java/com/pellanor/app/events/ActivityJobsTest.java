/*
 * Drives the activity detail screen against a local test server loaded with the events records,
 * with user 1 logged in before each test. Each test opens the detail through the Games tab with
 * Ev.openActivity and waits on the sign button's text to know the detail has been bound. It then
 * clicks and checks the screen, or reads back what the server stored through Ev.api.
 */
package com.pellanor.app.events;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pellanor.app.R;
import com.pellanor.app.view.activity.event.ActivityDetailActivity;
import com.pellanor.app.view.activity.event.EventListDetailSignUpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An activity's detail, its favourite and signing up for it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest {

    @Before
    public void setUp() throws Exception {
        // The server goes first because starting it clears any stored login, so login has to come
        // after it.
        Ev.server();
        Ev.login();
    }

    /**
     * Reads a view's text by id; a view that is not a TextView throws ClassCastException, and a
     * missing one throws NullPointerException.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void signingUpForAnActivityIsCheckedStoredAndShown() throws Exception {
        ActivityDetailActivity detail = Ev.openActivity("垃圾分类小卫士");
        // Waiting on both the button text and a body text ensures the whole detail answer is bound
        // before the address is checked.
        Ev.await(() -> text(detail, R.id.sign_btn).equals("立即报名") && Ev.shows(detail, "大家准时到"));
        assertEquals("活动地址: 浙江省杭州市西湖区文明实践站", text(detail, R.id.address));

        detail.findViewById(R.id.sign_btn).performClick();
        // The sign button starts the form for a result, so the intent is taken from that queue and
        // the form is built by hand with it.
        Intent started = shadowOf(detail).getNextStartedActivityForResult().intent;
        EventListDetailSignUpActivity form = Robolectric.buildActivity(EventListDetailSignUpActivity.class, started).setup().get();
        EditText name = form.findViewById(R.id.et_event_sign_up_name), phone = form.findViewById(R.id.et_event_sign_up_phone);
        // Three submits walk the form's checks in order: an empty name is rejected first, then a
        // seven-digit phone, then an eleven-digit phone is accepted and the form finishes.
        name.setText("");
        phone.setText("");
        form.findViewById(R.id.btn_event_sign_up_submit).performClick();
        Ev.toast("请填写姓名");
        name.setText("张丽");
        phone.setText("1380000");
        form.findViewById(R.id.btn_event_sign_up_submit).performClick();
        Ev.toast("请填写正确的联系方式");
        phone.setText("13800000001");
        form.findViewById(R.id.btn_event_sign_up_submit).performClick();
        Ev.toast("报名成功");
        assertTrue(form.isFinishing());

        // coming back, the detail asks again (onResume): a new one does the same
        ActivityDetailActivity again = Robolectric.buildActivity(ActivityDetailActivity.class, detail.getIntent()).setup().get();
        // A freshly built detail asks the server again, so the stored sign-up shows as a disabled
        // button.
        Ev.await(() -> text(again, R.id.sign_btn).equals("已报名"));
        assertFalse(again.findViewById(R.id.sign_btn).isEnabled());
    }

    @Test
    public void favouriteIsToggledAndStored() throws Exception {
        ActivityDetailActivity detail = Ev.openActivity("垃圾分类小卫士");
        Ev.await(() -> text(detail, R.id.sign_btn).equals("立即报名"));
        detail.findViewById(R.id.right_iv0).performClick();
        Ev.await(() -> detail.findViewById(R.id.right_iv0).isSelected());
        // Reads isCollect for activity 3 straight from the server, so the check covers what was
        // stored and not only the selected icon.
        assertTrue(Ev.api("api/activity/activitydetailsapi", "{\"activityId\":3}").getAsJsonObject().get("isCollect").getAsBoolean());
        detail.findViewById(R.id.right_iv0).performClick();
        Ev.await(() -> !detail.findViewById(R.id.right_iv0).isSelected());
    }

    @Test
    public void anEndedActivityCannotBeSignedUpFor() throws Exception {
        ActivityDetailActivity detail = Ev.openActivity("寒假读书分享会");
        // An ended activity's button both says so and is disabled.
        Ev.await(() -> text(detail, R.id.sign_btn).equals("活动结束"));
        assertFalse(detail.findViewById(R.id.sign_btn).isEnabled());
    }
}
