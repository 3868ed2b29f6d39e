/*
 * Starts screens directly from intents after seeding the test server and storing user 1's login,
 * then checks what each screen shows. The screens are the user's works and one work's detail, an
 * older work detail, a ranking built from a fetched match bean, and an upload screen that opens a
 * text picker and reports a failed upload. The start helper sets the target class on the caller's
 * intent, so extras put on it beforehand go along.
 */
package com.pellanor.app.events;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.EventListDetailInfoBean2;
import com.pellanor.app.view.activity.event.ContributionDetailActivity;
import com.pellanor.app.view.activity.event.EventMyWorkDetailActivity;
import com.pellanor.app.view.activity.event.EventMyWorksActivity;
import com.pellanor.app.view.activity.event.EventUploadWorkActivity;
import com.pellanor.app.view.activity.event.SaiShiPaiHangBangActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The screens nothing in the app opens (my works, the older upload, the ranking), started by the host. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    @Before
    public void setUp() throws Exception {
        // Ev.server clears the stored login, so the login must be stored after it.
        Ev.server();
        Ev.login();
    }

    /**
     * Sets the class on the given intent, changing it in place, and returns the activity once
     * setup has created, started and resumed it.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent extras) {
        return Robolectric.buildActivity(cls, extras.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    @Test
    public void myWorksListTheUsersWorksAndOpenOne() throws Exception {
        EventMyWorksActivity works = start(EventMyWorksActivity.class, new Intent().putExtra("key_event_activity_id", 2));
        Ev.await(() -> Ev.shows(works, "亲子机器人"));
        assertNull(Ev.find(works.getWindow().getDecorView(), "太空探险小游戏"));
        Ev.clickRow(works.findViewById(R.id.rv_event_my_work), "亲子机器人");
        ContributionDetailActivity work = Ev.next(works, ContributionDetailActivity.class);
        Ev.await(() -> Ev.shows(work, "投稿人 张丽"));
    }

    @Test
    public void olderWorkDetailShowsTheWork() throws Exception {
        // This detail takes its work under "infoId". Work 3 is the one VoteTest shows with 12
        // votes, which is why the ticket count below is 12.
        EventMyWorkDetailActivity work = start(EventMyWorkDetailActivity.class, new Intent().putExtra("infoId", 3));
        Ev.await(() -> Ev.shows(work, "亲子机器人"));
        assertEquals("张丽", ((TextView) work.findViewById(R.id.tv_my_work_detail_name)).getText().toString());
        assertEquals("12", ((TextView) work.findViewById(R.id.tv_my_work_detail_ticket_num)).getText().toString());
    }

    @Test
    public void rankingScreenRanksTheWorksOfTheFirstGroup() throws Exception {
        // Fetches match 2's detail as user 1 through Ev.api and parses its "res" into the bean,
        // because this screen takes the whole match under "bean" rather than an id.
        EventListDetailInfoBean2 match = new Gson().fromJson(Ev.api("api/activity/activitydetailsapi", "{\"activityId\":2}"),
                EventListDetailInfoBean2.class);
        SaiShiPaiHangBangActivity ranking = start(SaiShiPaiHangBangActivity.class, new Intent().putExtra("bean", match));
        Ev.await(() -> Ev.shows(ranking, "张小明") && Ev.shows(ranking, "张丽"));
        assertNull(Ev.find(ranking.getWindow().getDecorView(), "王强"));
    }

    /** The upload itself goes to Aliyun's OSS with the policy's keys: a service the stand-in is not. */
    @Test
    public void olderUploadScreenAsksForAPolicyThenOpensThePicker() throws Exception {
        EventUploadWorkActivity upload = start(EventUploadWorkActivity.class, new Intent().putExtra("key_event_activity_id", 2));
        upload.findViewById(R.id.ll_event_upload_work_text).performClick();
        // Only peeks, because the picker opens after the policy request answers. This leaves the
        // intent queued for the next line to take.
        Ev.await(() -> shadowOf(upload).peekNextStartedActivityForResult() != null);
        Intent picker = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("text/*", picker.getType());
    }

    /** Offline, as tests are, the upload to OSS fails: the user is told and stays on the screen to pick again. */
    @Test
    public void olderUploadScreenSaysWhenTheUploadFails() throws Exception {
        EventUploadWorkActivity upload = start(EventUploadWorkActivity.class, new Intent().putExtra("key_event_activity_id", 2));
        upload.findViewById(R.id.ll_event_upload_work_text).performClick();
        // Peeking leaves the picker's intent queued, where Ev.pickFile takes it and answers with
        // RESULT_OK and the file's Uri.
        Ev.await(() -> shadowOf(upload).peekNextStartedActivityForResult() != null);
        File text = new File(upload.getCacheDir(), "essay.txt");
        Files.write(text.toPath(), "我的作文".getBytes(StandardCharsets.UTF_8));
        Ev.pickFile(upload, text);
        // Ev.toast also reads toasts that carry their own view, which is how utilcodex's
        // ToastUtils shows them.
        Ev.toast("上传失败");
        assertFalse(upload.isFinishing());
    }
}
