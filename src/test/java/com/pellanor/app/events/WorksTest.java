/*
 * Runs the contest-work screens end to end under Robolectric against a local test server, then
 * checks the toasts and what the server stored. Each test starts from the seed and session made in
 * setUp, or reseeds with `Ev.server` and logs in again. It then walks from the match progress
 * screen through a dialog of work kinds into the upload or detail activity. `upload`, `myWork` and
 * `editFromProgress` share that route. `submit` and `newWork` give the closing step and the
 * server-side check. `submit` assumes a confirmation dialog appears after the submit button is
 * clicked.
 */
package com.pellanor.app.events;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pellanor.app.R;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.view.activity.event.ContributionDetailActivity;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.event.EventUploadContributionActivity;
import com.pellanor.app.view.activity.event.MatchProgressActivity;
import com.pellanor.app.view.activity.event.SaiShiCanSaiZuoPingActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Submitting and editing works, browsing the entries, a work's detail and voting. */
@RunWith(RobolectricTestRunner.class)
public class WorksTest {

    /**
     * Resets the test server to its default seed and logs the test user in. This gives every test
     * the same child, the same text work 1 and the same match. Tests that change the seed call
     * `Ev.server` again and must then call `Ev.login` again.
     */
    @Before
    public void setUp() throws Exception {
        Ev.server();
        Ev.login();
        Ev.forgetSharedFolders();
    }

    @After
    public void tearDown() throws Exception {
        // Forgetting shared folders after the test as well as before it means nothing this test
        // stored there reaches the next test.
        Ev.forgetSharedFolders();
    }

    /** Submits the work and confirms the question. */
    private static void submit(EventUploadContributionActivity upload) {
        // The submit click comes first, because the confirmation dialog only exists once the
        // screen accepts the form. The second click goes to whichever dialog was shown last.
        upload.findViewById(R.id.btn_event_upload_files_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_positive).performClick();
    }

    /** From the progress: submit, pick the type of work. */
    private static EventUploadContributionActivity upload(String type) throws Exception {
        // Opens the progress screen of the seeded match, clicks its submit row and picks the given
        // kind in the dialog that opens. It returns the upload activity started from the progress
        // screen.
        MatchProgressActivity progress = ProgressTest.progress("少年编程挑战赛");
        // The progress rows load from the server, so `Ev.exact` returns null until they arrive.
        // The wait must come before the click.
        Ev.await(() -> Ev.exact(progress.findViewById(R.id.progress_rv), "投稿") != null);
        Ev.exact(progress.findViewById(R.id.progress_rv), "投稿").performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        // The dialog of work kinds fills its rows after it opens, so its decor view is polled for
        // the label before `Ev.clickRow` runs.
        Ev.await(() -> Ev.find(types.getWindow().getDecorView(), type) != null);
        Ev.clickRow(types.getWindow().getDecorView(), type);
        return Ev.next(progress, EventUploadContributionActivity.class);
    }

    /** The only work of the child other than its text work 1. */
    private static JsonObject newWork() throws Exception {
        // Lists user 2's works from the server and returns the first record whose id is not 1.
        // Only one work should have been added, so that record is the work this test submitted.
        for (com.google.gson.JsonElement w : Ev.api("api/activity/getContributeList", "{\"userId\":2}").getAsJsonObject().getAsJsonArray("records")) {
            if (w.getAsJsonObject().get("id").getAsInt() != 1) return w.getAsJsonObject();
        }
        // Reached when the list holds only the seeded work 1, meaning the submit did not create
        // anything.
        throw new AssertionError("no new work");
    }

    @Test
    public void aVideoWorkIsUploadedAndSubmitted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        EventUploadContributionActivity upload = upload("视频作品");
        // The dialog row reads "视频作品" but the upload screen labels its kind "视频类作品". Waiting for
        // the screen's own label shows that the chosen kind has reached the screen.
        Ev.await(() -> ((TextView) upload.findViewById(R.id.contribution_type_tv)).getText().toString().equals("视频类作品"));
        ((EditText) upload.findViewById(R.id.et_event_upload_zpname)).setText("机器人跳舞");
        // A title is set but no video is chosen yet, so the submit stops with the toast asking for
        // a video and no work is created.
        submit(upload);
        Ev.toast("请选择要上传的视频");

        upload.findViewById(R.id.riv_add_video).performClick();
        File video = new File(upload.getCacheDir(), "dance.mp4");
        // The file holds a few fixed bytes. The test checks only where the upload ends up, not
        // what it contains.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        Ev.pickFile(upload, video);
        // The upload toast must appear before submitting, since the submitted work carries the URL
        // that this upload returned.
        Ev.toast("上传成功");
        submit(upload);
        Ev.toast("投稿成功");
        JsonObject file = newWork().getAsJsonArray("contributeFile").get(0).getAsJsonObject();
        // A file type of 2 marks a video, matching the type the tests below seed for video works
        // through `work(d, 2, ...)`.
        assertEquals(2, file.get("type").getAsInt());
        // The URL starts with the `snz.api.url` system property plus "files/", so the file was
        // stored by the test server and not passed on as a local path.
        assertTrue(file.get("url").getAsString().startsWith(System.getProperty("snz.api.url") + "files/"));
    }

    @Test
    public void aVideoUploadAnsweredWithoutAUrlClosesTheLoadingAndSaysItFailed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        EventUploadContributionActivity upload = upload("视频作品");
        Ev.await(() -> ((TextView) upload.findViewById(R.id.contribution_type_tv)).getText().toString().equals("视频类作品"));
        upload.findViewById(R.id.riv_add_video).performClick();
        File video = new File(upload.getCacheDir(), "dance.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Keeps the current `OkHttpUtils` client so it can be restored. The interceptor answers
        // every request with HTTP 200 and a body holding code 500 and a message. This makes the
        // upload path handle a successful HTTP reply that has no URL.
        OkHttpClient client = OkHttpUtils.getOkHttpClient();
        // the upload service answers its error envelope, which holds no url
        OkHttpUtils.initClient(client.newBuilder().addInterceptor(chain -> new Response.Builder().request(chain.request())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), "{\"code\":500,\"msg\":\"存储失败\"}")).build()).build());
        try {
            Ev.pickFile(upload, video);
            Ev.toast("上传失败");
        } finally {
            // Restoring in `finally` keeps the stub client from breaking later tests even when the
            // toast check throws.
            OkHttpUtils.initClient(client);
        }
        // The latest dialog is the loading dialog opened for the upload, and it must be closed
        // once the failure is reported.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPictureWorkIsUploadedAndSubmittedFromTheProgress() throws Exception {
        EventUploadContributionActivity upload = upload("图片作品");
        Ev.await(() -> ((TextView) upload.findViewById(R.id.contribution_type_tv)).getText().toString().equals("图片类作品"));

        // The empty-title check comes before the picture check. The first submit asks for a title;
        // only after a title is set does the picture toast appear.
        submit(upload);
        Ev.toast("请填写作品名称");
        ((EditText) upload.findViewById(R.id.et_event_upload_zpname)).setText("我的机器人");
        submit(upload);
        Ev.toast("请选择要上传的图片");

        RecyclerView pictures = upload.findViewById(R.id.rv_tp_cont);
        // Clicking the image in the first row of the picture grid opens the picker that
        // `Ev.pickFile` then answers.
        pictures.getChildAt(0).findViewById(R.id.riv_img).performClick();
        Ev.pickFile(upload, Ev.png());
        Ev.toast("上传成功");
        ((EditText) upload.findViewById(R.id.et_tp_cont)).setText("用积木搭的机器人");
        submit(upload);
        Ev.toast("投稿成功");
        // A successful submit finishes the upload screen, so the user returns to the progress
        // screen.
        assertTrue(upload.isFinishing());

        JsonObject work = newWork();
        assertEquals("我的机器人", work.get("title").getAsString());
        JsonObject file = work.getAsJsonArray("contributeFile").get(0).getAsJsonObject();
        assertEquals("用积木搭的机器人", file.get("content").getAsString());
        assertTrue(file.get("url").getAsString().startsWith(System.getProperty("snz.api.url") + "files/"));
    }

    @Test
    public void anAudioWorkSentAgainAfterAFailureKeepsItsFileUrl() throws Exception {
        // Adds an audio kind, id 4, to the contribution kinds of activity 2 in the seed, so the
        // dialog offers "音频作品". Reseeding needs the new login below.
        Ev.server(d -> {
            JsonObject audio = new JsonObject();
            audio.addProperty("contributionTypeId", 4);
            audio.addProperty("contributionTypeName", "音频作品");
            Ev.activity(d, 2).getAsJsonArray("contributionTypes").add(audio);
        });
        Ev.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EventUploadContributionActivity upload = upload("音频作品");
        Ev.await(() -> ((TextView) upload.findViewById(R.id.contribution_type_tv)).getText().toString().equals("音频作品"));
        ((EditText) upload.findViewById(R.id.et_event_upload_zpname)).setText("春天的歌");
        // a provider's file that is gone (no path to map, nothing to copy), then a file on the device
        Uri gone = Uri.parse("content://com.pellanor.app.fileprovider/cache/gone.mp3");
        upload.findViewById(R.id.riv_add_audio).performClick();
        Intent picker = shadowOf(upload).getNextStartedActivityForResult().intent;
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(gone));
        // Neither mapping nor copying works for that URI, so the screen asks the user to choose
        // again and keeps no file.
        Ev.toast("获取文件失败，请重新选择！");
        upload.findViewById(R.id.riv_add_audio).performClick();
        File song = new File(upload.getCacheDir(), "song.mp3");
        Files.write(song.toPath(), new byte[]{'I', 'D', '3'});
        Ev.pickFile(upload, song);
        Ev.toast("上传成功");

        // the session has run out meanwhile: the work fails, and is sent again after logging in
        UserController.getCurrentUserInfo().setToken("tok-expired");
        submit(upload);
        Ev.toast("请先登录");
        Ev.login();
        submit(upload);
        Ev.toast("投稿成功");
        String url = newWork().getAsJsonArray("contributeFile").get(0).getAsJsonObject().get("url").getAsString();
        // The stored URL ends in "-xs.mp3" but not "-xs-xs.mp3", so the failed send did not apply
        // the "-xs" step twice to the URL sent again. The URL is the assertion message, so a
        // failure shows it.
        assertTrue(url, url.endsWith("-xs.mp3") && !url.endsWith("-xs-xs.mp3"));
    }

    /** Opens the child's work of the given kind from the match progress, once it shows the title. */
    private static ContributionDetailActivity myWork(String kind) throws Exception {
        // Opens the child's work of the given kind through the view-works row of the progress
        // screen and its dialog. It returns once the detail screen shows the seeded title.
        MatchProgressActivity progress = ProgressTest.progress("少年编程挑战赛");
        Ev.await(() -> Ev.exact(progress.findViewById(R.id.progress_rv), "查看作品") != null);
        Ev.exact(progress.findViewById(R.id.progress_rv), "查看作品").performClick();
        Dialog works = ShadowDialog.getLatestDialog();
        Ev.await(() -> Ev.find(works.getWindow().getDecorView(), kind) != null);
        Ev.clickRow(works.getWindow().getDecorView(), kind);
        ContributionDetailActivity detail = Ev.next(progress, ContributionDetailActivity.class);
        Ev.await(() -> Ev.shows(detail, "太空探险小游戏"));
        return detail;
    }

    /** Opens the in-review work of the given kind from the match progress, and its edit screen once it shows the title. */
    private static EventUploadContributionActivity editFromProgress(String kind) throws Exception {
        ContributionDetailActivity detail = myWork(kind);
        // The edit button only becomes visible after the detail has loaded, and only for a work
        // the screen allows to be edited.
        Ev.await(() -> detail.findViewById(R.id.edit_tv).isShown());

        detail.findViewById(R.id.edit_tv).performClick();
        EventUploadContributionActivity edit = Ev.next(detail, EventUploadContributionActivity.class);
        EditText title = edit.findViewById(R.id.et_event_upload_zpname);
        // The edit screen fills its title from the server after opening. Waiting for it keeps a
        // test's later `setText` from being overwritten by that load.
        Ev.await(() -> title.getText().toString().equals("太空探险小游戏"));
        return edit;
    }

    @Test
    public void aWorkInReviewIsEditedFromItsDetail() throws Exception {
        // Sets `rankStatus` 0 on seeded work 1, so its detail offers the edit button used by
        // `editFromProgress`.
        Ev.server(d -> d.getAsJsonArray("contributions").get(0).getAsJsonObject().addProperty("rankStatus", 0));
        Ev.login();
        EventUploadContributionActivity edit = editFromProgress("文字作品");
        EditText title = edit.findViewById(R.id.et_event_upload_zpname);
        title.setText("太空探险小游戏2.0");
        submit(edit);
        Ev.toast("提交成功，等待审核");
        // The server's copy of work 1 now carries the new title, so the edit was saved and not
        // only shown.
        assertEquals("太空探险小游戏2.0", Ev.api("api/activity/getContributeDetails", "{\"contributeId\":1}").getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void aPictureWorkWhoseEditFailedKeepsAllItsPicturesWhenSentAgain() throws Exception {
        // Turns work 1 into an editable picture work (type 3) with two picture files, so that
        // sending it again has more than one existing picture to keep.
        Ev.server(d -> {
            JsonObject work = d.getAsJsonArray("contributions").get(0).getAsJsonObject();
            work.addProperty("rankStatus", 0);
            work.addProperty("contributionType", 3);
            JsonArray files = new JsonArray();
            for (String url : new String[]{"http://127.0.0.1/img/work1.png", "http://127.0.0.1/img/work1b.png"}) {
                JsonObject f = new JsonObject();
                f.addProperty("type", 3);
                f.addProperty("url", url);
                f.addProperty("content", "游戏截图");
                files.add(f);
            }
            work.add("contributeFile", files);
        });
        Ev.login();
        EventUploadContributionActivity edit = editFromProgress("图片作品");
        // the session has run out meanwhile: the edit fails, and is sent again after logging in
        UserController.getCurrentUserInfo().setToken("tok-expired");
        submit(edit);
        Ev.toast("请先登录");
        Ev.login();
        submit(edit);
        Ev.toast("提交成功，等待审核");
        JsonArray saved = Ev.api("api/activity/getContributeDetails", "{\"contributeId\":1}").getAsJsonObject().getAsJsonArray("contributeFile");
        // Both pictures are still saved after the failed send and the resend, and the first keeps
        // its original URL in first place.
        assertEquals(2, saved.size());
        assertTrue(saved.get(0).getAsJsonObject().get("url").getAsString().endsWith("/img/work1.png"));
    }

    /** Makes the child's work 1 a work of the type, with files of that type at the URLs. */
    private static void work(JsonObject d, int type, String... urls) {
        // Replaces work 1's whole `contributeFile` array, so earlier files are dropped. With no
        // URLs the work ends with an empty file list.
        JsonObject work = d.getAsJsonArray("contributions").get(0).getAsJsonObject();
        work.addProperty("contributionType", type);
        JsonArray files = new JsonArray();
        for (String url : urls) {
            JsonObject f = new JsonObject();
            f.addProperty("type", type);
            f.addProperty("url", url);
            files.add(f);
        }
        work.add("contributeFile", files);
    }

    @Test
    public void aVideoDownloadedForWeiboAndThenForDouYinGoesToEachOnce() throws Exception {
        Ev.server(d -> work(d, 2, "http://127.0.0.1/files/space.mp4"));
        Ev.login();
        // the device's shared storage, where Download/ is
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        ContributionDetailActivity detail = myWork("视频作品");
        // Both share targets are clicked before either download ends, so two downloads are queued
        // at once. Each must later go only to its own target.
        detail.findViewById(R.id.share_iv).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.ll_weibo).performClick();
        share.findViewById(R.id.ll_douyin).performClick();

        // the system, as each download ends
        Cursor downloads = ((DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
        String[] shared = {"您还未安装微博", "您还未安装抖音"};
        for (int i = 0; i < 2; i++) {
            assertTrue(downloads.moveToNext());
            int before = ShadowToast.shownToastCount();
            // Broadcasts completion for one download id at a time and idles the main looper.
            // Exactly one new toast must follow, so one finished download leads to one share
            // attempt. That attempt reports its target app as not installed.
            detail.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloads.getLong(downloads.getColumnIndex(DownloadManager.COLUMN_ID))));
            shadowOf(getMainLooper()).idle();
            assertEquals(before + 1, ShadowToast.shownToastCount());
            assertEquals(shared[i], Ev.toast());
        }
    }

    @Test
    public void aPictureWorkWhosePictureDoesNotLoadStillGoesToWeibo() throws Exception {
        // The picture URL leads to a missing file, so the picture cannot load while sharing.
        Ev.server(d -> work(d, 3, "http://127.0.0.1/files/gone.png"));
        Ev.login();
        ContributionDetailActivity detail = myWork("图片作品");
        detail.findViewById(R.id.share_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_weibo).performClick();
        // The Weibo share still runs without the picture, reports the app as missing, and closes
        // the share dialog.
        Ev.toast("您还未安装微博");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aVideoWorkIsSharedToWechatAsAMiniProgramUnderTheMatchsTitle() throws Exception {
        Ev.server(d -> {
            JsonObject work = d.getAsJsonArray("contributions").get(0).getAsJsonObject();
            // An empty `imgUrl` leaves the work with no cover image. The thumbnail checked at the
            // end must still come out non-empty.
            work.addProperty("imgUrl", "");
            work.addProperty("contributionType", 2);
            JsonObject file = work.getAsJsonArray("contributeFile").get(0).getAsJsonObject();
            file.addProperty("type", 2);
            file.addProperty("url", "http://127.0.0.1/files/space.mp4");
        });
        Ev.login();
        // WeChat installed, with the open SDK of the app
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);

        // Reaches the detail through the match detail's "more works" link and the entries list,
        // not through the progress screen. The wait for the submitter text makes sure the detail
        // has loaded before sharing.
        EventDetailActivity match = Ev.openMatch("少年编程挑战赛");
        Ev.await(() -> Ev.shows(match, "太空探险小游戏"));
        match.findViewById(R.id.aed_more_contribution).performClick();
        SaiShiCanSaiZuoPingActivity entries = Ev.next(match, SaiShiCanSaiZuoPingActivity.class);
        Ev.await(() -> Ev.scrollTo(entries.findViewById(R.id.recycler__event_entries_list), "太空探险小游戏"));
        Ev.clickRow(entries.findViewById(R.id.recycler__event_entries_list), "太空探险小游戏");
        ContributionDetailActivity detail = Ev.next(entries, ContributionDetailActivity.class);
        Ev.await(() -> Ev.shows(detail, "投稿人 张小明"));
        detail.findViewById(R.id.share_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wx).performClick();

        // Skips every started intent until one targets the WeChat package. It ends with null when
        // none does, which the assertion then reports.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (sent != null && (sent.getComponent() == null || !sent.getComponent().getPackageName().equals("com.tencent.mm"))) {
            sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("nothing reached WeChat", sent);
        // Rebuilds the SDK request from the intent's extras, so the check reads what WeChat would
        // receive.
        SendMessageToWX.Req req = new SendMessageToWX.Req(sent.getExtras());
        assertTrue(req.message.mediaObject instanceof WXMiniProgramObject);
        // The mini-program title is built from the submitter's name, the work's title and its
        // number (No.1).
        assertEquals("快来为张小明的参赛作品《太空探险小游戏》（No.1）加油", req.message.title);
        assertTrue(req.message.thumbData.length > 0);
    }
}
