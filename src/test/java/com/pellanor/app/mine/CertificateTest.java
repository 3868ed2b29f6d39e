/*
 * Tests of the certificate flows: each test loads mine.json and logs in user 1 with tok-1. It then
 * opens the My tab or builds an older screen directly, taps through rows and dialogs, and checks
 * both the screen and, through Mine.api, what the server recorded.
 */
package com.pellanor.app.mine;

import com.pellanor.app.TestServer;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.view.activity.event.CertificateDetailActivity;
import com.pellanor.app.view.activity.homepage.MyHDZhengShuListActivity;
import com.pellanor.app.view.activity.main.MainActivity;
import com.pellanor.app.view.activity.mine.AddCertificateActivity;
import com.pellanor.app.view.activity.mine.MyCertificateActivity;
import com.pellanor.app.view.widgets.dialog.ZhengShuDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The certificates of the My tab (list, share, save the image) and the older certificate screens. */
@RunWith(RobolectricTestRunner.class)
public class CertificateTest {

    @Before
    public void setUp() throws Exception {
        // Order matters: start() reloads the records and clears cached users before the login is
        // stored.
        Mine.start();
        Mine.login(1, "tok-1");
    }

    private static RecyclerView certificates(MainActivity main) throws Exception {
        // Waiting for the award date text makes sure the list rows exist, because getChildAt(0) on
        // an empty list returns null.
        assertTrue(TestServer.waitFor(() -> Mine.shows(main, "2023-12-20获得")));
        return main.findViewById(R.id.content_rv);
    }

    @Test
    public void shareACertificateToWechat() throws Exception {
        MainActivity main = Mine.openMyTab();
        // The value is read before the share, so the check below measures the increase rather than
        // an absolute value.
        int before = experience();
        certificates(main).getChildAt(0).performClick();
        Dialog cert = ShadowDialog.getLatestDialog();
        assertTrue(cert instanceof ZhengShuDialog);
        cert.findViewById(R.id.dlg_share).performClick();
        // Tapping share in the certificate dialog opens a second dialog, which becomes the latest
        // one.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.ll_wx).performClick();
        assertFalse(sheet.isShowing());
        Intent wechat = Mine.waitForStart(main);
        // The share is checked by the package of the component the activity tried to start.
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
        // the share counts for experience (rule expType 2: +10)
        assertTrue(TestServer.waitFor(() -> experience() >= before + 10));
    }

    private static int experience() {
        // Checked exceptions from the request become AssertionError because this is called inside
        // a waitFor lambda, which cannot throw them.
        try {
            return Mine.api("api/user/userLevelInfoApi", "tok-1", "{}").getAsJsonObject().get("experience").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void saveACertificateImage() throws Exception {
        MainActivity main = Mine.openMyTab();
        certificates(main).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_download).performClick();
        // Saving the image is only observed through the toast text it shows.
        assertTrue(TestServer.waitFor(() -> "已下载到相册".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void olderCertificateScreens() throws Exception {
        MyCertificateActivity list = Robolectric.buildActivity(MyCertificateActivity.class).setup().get();
        assertTrue(TestServer.waitFor(() -> Mine.shows(list, "共获取赛事证书 1张") && Mine.shows(list, "少年编程挑战赛")));
        RecyclerView labels = list.findViewById(R.id.label_rv);
        labels.getChildAt(1).performClick(); // 活动: none
        assertTrue(TestServer.waitFor(() -> Mine.shows(list, "暂未获得证书")));

        // The same Intent is reused for the detail screen, which reads the same match id extra.
        Intent byMatch = new Intent().putExtra("key_event_activity_id", 2);
        MyHDZhengShuListActivity match = Robolectric.buildActivity(MyHDZhengShuListActivity.class, byMatch).setup().get();
        assertTrue(TestServer.waitFor(() -> Mine.shows(match, "优秀奖")));
        assertEquals(View.GONE, match.findViewById(R.id.iv_kong).getVisibility());

        CertificateDetailActivity detail = Robolectric.buildActivity(CertificateDetailActivity.class, byMatch).setup().get();
        assertTrue(Mine.shows(detail, "我的证书"));

        AddCertificateActivity add = Robolectric.buildActivity(AddCertificateActivity.class).setup().get();
        // performClick returns true only when the view has a click listener, so this checks that
        // the type chooser is wired, not what it opens.
        assertTrue(add.findViewById(R.id.chose_type_rl).performClick());
    }
}
