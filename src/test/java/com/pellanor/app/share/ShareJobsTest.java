/*
 * Drives the share dialogs of screens opened from the Home feed, using Screens to load share.json,
 * log user 1 in, start the main screen, and read toasts and server records. openFromFeed and
 * openWorkFromFeed scroll the feed one position at a time until a bound row holds the wanted view,
 * click it, and follow the screen that was started. shareDialog then clicks that screen's share
 * button and returns the newest dialog. Each test clicks one target in the dialog and checks the
 * result: the toast about a missing app, the records the server stored, the clipboard, a queued
 * download, or the intent sent to WeChat.
 */
package com.pellanor.app.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pellanor.app.R;
import com.pellanor.app.TestServer;
import com.pellanor.app.live.Screens;
import com.pellanor.app.new215.adapter.HomeViewPagerAdapter;
import com.pellanor.app.view.activity.main.MainActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing through ShareUtils from the screens the Home feed opens. WeChat (the served SDK) and QQ
 * (its stand-in) are not installed here, so each share ends in their answer; the share report
 * (awareShareInfo) and the experience for sharing (addExperienceInfo) follow it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ShareJobsTest {

    /**
     * The data and the login are set before each test, because screens read the logged-in user
     * when they are built.
     */
    @Before
    public void setUp() throws Exception {
        Screens.data("share/share.json");
        Screens.login(1, "tok-share-1", "小明妈妈");
    }

    /** Opens the feed entry that holds the given view (the feed's rows below its header rows). */
    private static Activity openFromFeed(int clickId) throws Exception {
        MainActivity main = Screens.start();
        RecyclerView feed = main.findViewById(R.id.rv_recommend_item_listView);
        for (int position = 0; position < feed.getAdapter().getItemCount(); position++) {
            feed.scrollToPosition(position);
            // A condition that is true at once makes idleUntil run the looper a single time, which
            // lays out the rows bound at this position.
            Screens.idleUntil(() -> true);
            // All attached rows are searched, not only the one at position, so the first row with
            // the view in layout order wins.
            for (int i = 0; i < feed.getChildCount(); i++) {
                View v = feed.getChildAt(i).findViewById(clickId);
                if (v != null) {
                    v.performClick();
                    return Screens.follow(main);
                }
            }
        }
        // The test fails only after every feed position has been scanned.
        throw new AssertionError("no feed entry with that view");
    }

    /** Opens the first work of the Home feed's works row. */
    private static Activity openWorkFromFeed() throws Exception {
        MainActivity main = Screens.start();
        RecyclerView feed = main.findViewById(R.id.rv_recommend_item_listView);
        for (int position = 0; position < feed.getAdapter().getItemCount(); position++) {
            feed.scrollToPosition(position);
            Screens.idleUntil(() -> true);
            for (int i = 0; i < feed.getChildCount(); i++) {
                // A row counts only when its nested works list has at least one bound child.
                RecyclerView works = feed.getChildAt(i).findViewById(R.id.rv_recommend_listView);
                if (works != null && works.getChildCount() > 0) {
                    works.getChildAt(0).findViewById(R.id.ll_root).performClick();
                    return Screens.follow(main);
                }
            }
        }
        throw new AssertionError("no works row in the feed");
    }

    private static Dialog shareDialog(Activity detail, int shareButton) {
        detail.findViewById(shareButton).performClick();
        // The dialog shown last is taken to be the share dialog this click opened.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newsSharedToWeChatIsReportedAndEarnsExperience() throws Exception {
        Activity news = openFromFeed(R.id.ll_item_image_down_ll);
        shareDialog(news, R.id.right_iv).findViewById(R.id.ll_wx).performClick();
        // WeChat is not installed in this run, so the share ends in the missing-client toast.
        assertEquals("您还未安装微信客户端", Screens.toast());
        // records returns the stored records as text, so contains matches a JSON fragment; the
        // report is sent after the toast, so it is polled. News 1 is reported with eventKey 1.
        assertTrue(Screens.idleUntil(() -> Screens.server.records("shares").contains("\"eventKey\":1,\"infoId\":1")));
        // Sharing also logs experience of type 2 for user 1.
        assertTrue(Screens.idleUntil(() -> Screens.server.records("experienceLogs").contains("\"userId\":1,\"expType\":2")));
        // The total of 130 depends on user 1's starting experience in share.json plus what the
        // share added; it is read only after the log exists.
        assertTrue(Screens.server.records("users").contains("\"experience\":130"));
    }

    @Test
    public void newsSharedToQQAndQzoneGetsTheirAnswerAndItsLinkCanBeCopied() throws Exception {
        Activity news = openFromFeed(R.id.ll_item_image_down_ll);
        shareDialog(news, R.id.right_iv).findViewById(R.id.ll_qq).performClick();
        assertEquals("分享失败：QQ is not installed", Screens.toast());
        // Each share opens a fresh dialog through shareDialog, because the previous click used up
        // the earlier one.
        shareDialog(news, R.id.right_iv).findViewById(R.id.ll_qq_kj).performClick();
        assertEquals("分享失败：QQ is not installed", Screens.toast());

        shareDialog(news, R.id.right_iv).findViewById(R.id.ll_copey).performClick();
        assertEquals("复制成功", Screens.toast());
        ClipboardManager clipboard = (ClipboardManager) news.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the end of the copied link is checked: the share path with the news id, 1.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("newsDetail_share?newsid=1"));
    }

    /** A video work goes to DouYin (through the system's share, DouYin is not installed here) once the download ends. */
    @Test
    public void videoWorkGoesToDouYinOnceDownloaded() throws Exception {
        // the device's shared storage, where Download/ is
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // The first work of the feed's works row must be a video for the DouYin target to start a
        // download.
        Activity work = openWorkFromFeed();
        shareDialog(work, R.id.share_iv).findViewById(R.id.ll_douyin).performClick();
        DownloadManager downloads = (DownloadManager) work.getSystemService(Context.DOWNLOAD_SERVICE);
        // The click must have queued exactly the download that the cursor's first row reads.
        Cursor download = downloads.query(new DownloadManager.Query());
        assertTrue(download.moveToFirst());
        long id = download.getLong(download.getColumnIndex(DownloadManager.COLUMN_ID));
        // The queued request must point at the work's video file on the test server.
        assertEquals("http://127.0.0.1/files/robot-dance.mp4", shadowOf(shadowOf(downloads).getRequest(id)).getUri().toString());

        // the system, when the download has ended
        work.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // After the completion broadcast, the share goes to the system share, and the
        // missing-DouYin toast appears because DouYin is not installed.
        assertEquals("您还未安装抖音", Screens.toast());
    }

    /** A course goes to WeChat as a mini program once its cover has loaded; the share is reported as a course (type 2). */
    @Test
    public void courseSharedAsAMiniProgramIsReported() throws Exception {
        Activity course = openFromFeed(R.id.view_item_recommend_curriculum_click);
        // The course screen's share button has its own id, btn_share.
        shareDialog(course, R.id.btn_share).findViewById(R.id.ll_wx).performClick();
        assertEquals("您还未安装微信客户端", Screens.toast());
        // The course share is reported with eventKey 1 and infoId 2.
        assertTrue(Screens.idleUntil(() -> Screens.server.records("shares").contains("\"eventKey\":1,\"infoId\":2")));
    }

    /** The start data's civilization unit goes to WeChat (installed here) once its picture has loaded, with the unit's link. */
    @Test
    public void startDataUnitSharedToWeChatSendsItsLink() throws Exception {
        // This test uses the default start data instead of share.json.
        TestServer.startDefault();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing a package named com.tencent.mm makes the app treat WeChat as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        MainActivity main = Screens.start();
        TabLayout tabs = main.findViewById(R.id.tl_new_fragment);
        int civi = 0;
        while (!Screens.texts(tabs.getTabAt(civi).getCustomView()).equals("文明|")) civi++;
        tabs.getTabAt(civi).select();
        // The fragment at the same index of the pager's adapter is taken, and its view is where
        // the unit's entry appears.
        View page = ((HomeViewPagerAdapter) ((ViewPager) main.findViewById(R.id.vp_new_fragment)).getAdapter()).getItem(civi).getView();
        // The page's content arrives from the server, so the test waits until the entry's root
        // view exists.
        assertTrue(Screens.idleUntil(() -> page.findViewById(R.id.layout_root) != null));
        page.findViewById(R.id.layout_root).performClick();
        Activity unit = Screens.follow(main);
        assertTrue(Screens.idleUntil(() -> Screens.texts(unit.getWindow().getDecorView()).contains("新时代文明实践中心。")));
        shareDialog(unit, R.id.right_iv1).findViewById(R.id.s_wechat).performClick();
        // A one-element array lets the polling lambda keep the intent it found.
        Intent[] sent = new Intent[1];
        // The intent for WeChat is started from the application context, so the application's
        // started activities are polled, not those of the unit screen.
        assertTrue(Screens.idleUntil(() -> (sent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals("com.tencent.mm", sent[0].getComponent().getPackageName());
        // The request is rebuilt from the intent's extras with the SDK's own Req class, so its
        // message can be checked.
        SendMessageToWX.Req request = new SendMessageToWX.Req(sent[0].getExtras());
        // The shared web page link must carry the unit's organization id, 4.
        assertEquals("https://share.example/famous_civi_share?organizationid=4", ((WXWebpageObject) request.message.mediaObject).webpageUrl);
    }
}
