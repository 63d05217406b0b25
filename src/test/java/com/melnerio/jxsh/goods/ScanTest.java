/*
 * Tests ScanActivity's gallery path, using PNG files written into the app cache. The first test
 * starts at SettingActivity's inviter dialog and follows the scan request, which has request code
 * 101. It feeds ScanActivity a ZXing-made QR of an invite-page URL and passes the scan result back
 * to settings. It then checks that the dialog holds the invite code and that submitting binds the
 * inviter in the backend state. The second test feeds a blank picture and expects a refusal toast,
 * no result and a screen that stays open. qrPicture turns text into a picture Uri through write,
 * and pick turns that Uri into the screen's result intent.
 */
package com.melnerio.jxsh.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.ScanActivity;
import com.melnerio.jxsh.activity.SettingActivity;
import com.melnerio.jxsh.config.Constants;
import com.melnerio.jxsh.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import standin.backend.Backend;
import standin.backend.State;

/** Scanning: a picked QR picture is decoded and handed back; the settings screen's inviter dialog takes the code from it. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    private Backend backend;

    @Before
    public void setUp() {
        // Each test gets its own backend from Screens, so state from one test does not reach the
        // next.
        backend = Screens.backend();
    }

    @Test
    public void aScannedInvitePageFillsTheInviterDialogAndBindsTheInviter() {
        State.User me = Screens.login(backend, "13912345678");
        SettingActivity settings = Screens.start(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        settings.findViewById(R.id.ll_add_inviter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.scan).performClick();
        ShadowActivity.IntentForResult toScan = shadowOf(settings).getNextStartedActivityForResult();
        // 101 is the request code settings used; the same toScan.intent is reused when the result
        // is handed back, so it matches the request.
        assertEquals(101, toScan.requestCode);

        // The dialog is later expected to hold only AB1001, the inviteCode value of this URL, not
        // the whole address.
        String invitePage = backend.baseUrl() + "page/invite?inviteCode=AB1001";
        // The scan screen starts with the very intent settings asked for, so it sees the same
        // extras.
        ScanActivity scan = Screens.start(ScanActivity.class, toScan.intent);
        Intent result = pick(scan, qrPicture(invitePage, "invite.png"));
        // The failure message carries the latest toast, so a screen that refuses the picture shows
        // why.
        assertTrue("the scan screen stays, its last toast: " + ShadowToast.getTextOfLatestToast(), scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals(invitePage, result.getStringExtra(Constants.INTENT_EXTRA_KEY_QR_SCAN));
        // The latest toast is expected to be the scanned text itself.
        assertEquals("the scan is also announced (EventScanResultBean)", invitePage, ShadowToast.getTextOfLatestToast());

        // Hands the scan result to settings as if ScanActivity had returned it; Screens.settle
        // lets pending work run before the edit text is read.
        shadowOf(settings).receiveResult(toScan.intent, Activity.RESULT_OK, result);
        Screens.settle();
        assertEquals("AB1001", ((EditText) dialog.findViewById(R.id.et_inviter_Dialog)).getText().toString());
        dialog.findViewById(R.id.tv_submit_Dialog).performClick();
        assertTrue(Screens.until(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast())));
        // The bind is checked in the backend state: the logged-in user's parentId is expected to
        // become "10001".
        assertEquals("10001", me.parentId);
    }

    @Test
    public void aPictureWithoutACodeIsRefusedAndTheScreenStays() {
        ScanActivity scan = Screens.start(ScanActivity.class, new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class));
        // A new TYPE_INT_RGB image starts with every pixel zero, so this 200x200 picture is plain
        // black and holds no code.
        BufferedImage blank = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        // pick returns getResultIntent, which is null here because the screen set no result.
        assertNull(pick(scan, write(blank, "blank.png")));
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
    }

    /** Taps "pick a picture" and answers the gallery request with the file; returns the screen's result, if any. */
    private static Intent pick(ScanActivity scan, Uri picture) {
        scan.findViewById(R.id.tv_pick_image).performClick();
        // The gallery request must be ACTION_GET_CONTENT; it is answered with RESULT_OK and the
        // picture's Uri as data.
        ShadowActivity.IntentForResult gallery = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(scan).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture));
        Screens.settle();
        // Returns whatever result intent the screen has set, or null if it set none.
        return shadowOf(scan).getResultIntent();
    }

    private static Uri qrPicture(String text, String name) {
        try {
            // The picture is sized from the matrix rather than from 300, so it matches whatever
            // dimensions encode returns.
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++) {
                // Set modules become black (0x000000) and unset ones white (0xFFFFFF), giving a
                // dark code on a light ground.
                for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            return write(img, name);
        } catch (WriterException e) {
            // The checked WriterException is wrapped as unchecked, so callers need no throws
            // clause.
            throw new IllegalStateException(e);
        }
    }

    private static Uri write(BufferedImage img, String name) {
        // Files go in the app's cache dir under the given name; writing the same name again
        // replaces the file.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try {
            ImageIO.write(img, "png", f);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // A file Uri, the form pick places as the gallery result's data.
        return Uri.fromFile(f);
    }
}
