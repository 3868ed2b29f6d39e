/*
 * Tests of the QR scan flow started from the Home tab. setUp serves the records, keeping the
 * server to read what it stored, and opens Home. The first test runs the whole path with a
 * logged-in user: the camera permission is granted and SaoMaActivity is started. A picture picked
 * from the album is decoded and its result passed back to MainActivity, which sends the code to
 * the server and shows an ImageDialog. The other tests cover the permission prompt and a code
 * scanned while logged out.
 */
package com.pellanor.app.home;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.pellanor.apiserver.ApiServer;
import com.pellanor.app.R;
import com.pellanor.app.TestServer;
import com.pellanor.app.view.activity.SaoMaActivity;
import com.pellanor.app.view.activity.main.MainActivity;
import com.pellanor.app.view.widgets.dialog.GoLoginDialog;
import com.pellanor.app.view.widgets.dialog.ImageDialog;
import com.king.zxing.util.CodeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scanning a QR code from the Home tab: the camera permission, a picture decoded, judgeCode, ImageDialog. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /**
     * The text put into the generated QR picture, and the value the server must record as scanned.
     */
    private static final String CODE = "/qr/activity-1-checkin";
    private ApiServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = Home.start();
        main = Home.openHome();
    }

    @Test
    public void aScannedPictureIsCheckedAndItsImageShown() throws Exception {
        Home.login();
        // Granting both permissions up front keeps the permission prompt that the second test
        // checks from appearing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Home.tap(main.findViewById(R.id.iv_fragment_new_qr));
        Intent scan = Home.next(main, SaoMaActivity.class);
        SaoMaActivity saoMa = Robolectric.buildActivity(SaoMaActivity.class, scan).setup().get();

        Home.tap(saoMa.findViewById(R.id.tv_album));
        Intent pick = shadowOf(saoMa).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // -1 is Activity.RESULT_OK, and the data Uri points at a PNG made by qrPicture.
        shadowOf(saoMa).receiveResult(pick, -1, new Intent().setData(Uri.fromFile(qrPicture(CODE))));
        // Decoding the picture finishes SaoMaActivity with its RESULT_CODE.
        assertTrue(saoMa.isFinishing());
        assertEquals(SaoMaActivity.RESULT_CODE, shadowOf(saoMa).getResultCode());

        // Robolectric does not pass the result on by itself, so the scan request intent is used to
        // hand it to MainActivity.
        shadowOf(main).receiveResult(scan, shadowOf(saoMa).getResultCode(), shadowOf(saoMa).getResultIntent());
        assertTrue(TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ImageDialog));
        // The first row of the server's scans list must hold the decoded code, which shows it was
        // sent unchanged.
        assertEquals(CODE, server.rows("scans").get(0).get("code").getAsString());
    }

    @Test
    public void withoutTheCameraPermissionItIsAskedFirst() throws Exception {
        // With no permission granted, the tap shows an AlertDialog whose message mentions 相机
        // instead of starting the scanner.
        Home.tap(main.findViewById(R.id.ll_fragment_new_qr));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(ask).getMessage().toString().contains("相机"));
        // The permission is granted before the positive button is clicked, so the check after the
        // click passes and SaoMaActivity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Home.next fails the test unless SaoMaActivity was the activity started.
        Home.next(main, SaoMaActivity.class);
    }

    @Test
    public void aCodeScannedLoggedOutAsksForALogin() throws Exception {
        // Built with no intent, and onResultCallback is called directly. With no login since
        // Home.start, the code asks for a login and the activity stays open.
        SaoMaActivity saoMa = Robolectric.buildActivity(SaoMaActivity.class).setup().get();
        saoMa.onResultCallback(CODE);
        assertTrue(ShadowDialog.getLatestDialog() instanceof GoLoginDialog);
        assertFalse(saoMa.isFinishing());
    }

    /** A PNG of the QR code of text, as the album would hand it over. */
    private static File qrPicture(String text) throws Exception {
        // 300 is the size asked for the generated bitmap.
        Bitmap code = CodeUtils.createQRCode(text, 300);
        // Every call overwrites the same qr.png in the app's cache directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect on the file.
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
