/*
 * Launch tests start MainActivity on a fresh data file and follow what it shows first. On a first
 * run MainActivity starts InitAdvActivity, whose consent dialog decides whether PrivacyHelper
 * records the grant and whether the advert appears. The update test loads update.json, waits for
 * VersionUpdateDialog, then acts as the system would: it finds the queued DownloadManager request,
 * creates the file at its destination, marks the request successful and broadcasts completion.
 * After that the app must start an install intent.
 */
package com.pellanor.app.account;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.pellanor.app.PrivacyHelper;
import com.pellanor.app.R;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.view.activity.login.InitAdvActivity;
import com.pellanor.app.view.widgets.dialog.VersionUpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.pellanor.app.account.Drive.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The first run's privacy consent, the launch advert, and the update check with its download. */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobsTest {

    @Before
    public void setUp() throws Exception {
        // Every test begins from data.json with no user cached; a test needing other data calls
        // data again.
        data("data.json");
    }

    /** First run: the advert screen asks for consent; agreeing stores it and the advert shows, then closes. */
    @Test
    public void privacyConsentThenTheLaunchAdvert() throws Exception {
        // The advert screen is the first screen MainActivity starts, and the consent dialog is the
        // latest one shown while it is set up.
        InitAdvActivity adv = next(start(), InitAdvActivity.class);
        Dialog consent = dialog();
        assertTrue(consent.isShowing());
        // Nothing is stored before the agree button is clicked.
        assertFalse(PrivacyHelper.isPrivacyGrand());
        click(consent, R.id.tv_agree);
        assertTrue(PrivacyHelper.isPrivacyGrand());
        TextView skip = adv.findViewById(R.id.tv_skip);
        // The skip control shows only once the advert is up, which happens after consent and
        // asynchronously, so it is awaited.
        await(() -> visible(skip));
        assertFalse(adv.isFinishing());
        // Advancing the main looper clock by four seconds runs the advert's timed close; right
        // before this the screen is still open.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(adv.isFinishing());
    }

    /** Refusing the consent stores nothing and leaves the app. */
    @Test
    public void refusingThePrivacyTermsLeaves() throws Exception {
        InitAdvActivity adv = next(start(), InitAdvActivity.class);
        // Cancel is clicked on the consent dialog, which must have a listener.
        click(dialog(), R.id.tv_cancel);
        assertFalse(PrivacyHelper.isPrivacyGrand());
        assertTrue(adv.isFinishing());
    }

    /** A newer version on the server: the dialog (which also logs out) downloads it; the finished download is installed. */
    @Test
    public void updateCheckDownloadsAndInstalls() throws Exception {
        // update.json replaces the data setUp loaded, and the login is stored before MainActivity
        // starts so the check runs for user 1.
        data("update.json");
        loggedIn(1, 1, "tok-1");
        start();
        await(() -> dialog() instanceof VersionUpdateDialog);
        Dialog update = dialog();
        assertTrue(((TextView) update.findViewById(R.id.dlg_title)).getText().toString().contains("3.2.0"));
        // The login is already gone once the update dialog is showing, before any button is
        // clicked.
        assertFalse(UserController.isLogin());
        click(update, R.id.dlg_positive);
        android.app.Application app = RuntimeEnvironment.getApplication();
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDm = shadowOf(dm);
        // Exactly one download is queued, which also guarantees that the id scan below ends.
        assertEquals(1, shadowDm.getRequestCount());
        // No first id is assumed, so the ids are scanned upward from 0 until the one request is
        // found.
        long id = 0;
        while (shadowDm.getRequest(id) == null) id++;
        DownloadManager.Request request = shadowDm.getRequest(id);
        assertTrue(shadowOf(request).getUri().toString().endsWith("app-3.2.0.apk"));
        File apk = new File(shadowOf(request).getDestination().getPath());
        // The folders are created so that createNewFile can succeed.
        apk.getParentFile().mkdirs();
        // on a device the public Download folder lies in the external storage
        ShadowEnvironment.setExternalStorageDirectory(apk.getParentFile().getParentFile().toPath());
        // createNewFile returns false if the file already exists, so the assert also fails when a
        // file is left over from another run.
        assertTrue(apk.createNewFile());
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The broadcast carries the id of the queued request, so the completion is matched to it.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(getMainLooper()).idle();
        // The install screen is started from the application, so it is read from the application's
        // shadow rather than from an activity's.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
