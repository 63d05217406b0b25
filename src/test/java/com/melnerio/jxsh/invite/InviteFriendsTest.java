/*
 * Tests the invite card and share-order screens. Each screen is opened from a TestUi host activity
 * through JumpActivityUtils and reached with Screens.follow. openInvite waits until the card's
 * code line shows the logged-in user's inviteCode, so the card has loaded before any test reads
 * it. The card's QR bitmap is decoded back with ZXing and compared with the invite-page URL.
 * Copying is checked through the system clipboard, and sharing through the chooser's image Uri
 * from the app's file provider.
 */
package com.melnerio.jxsh.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.testing.Screens;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.wallet.TestUi;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;
import standin.backend.State;

/** Invitations: the invite card (code and QR of the invite page), copying and sharing it; the share-order list. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsTest {
    private Backend backend;
    private State.User user;
    private Activity host;

    @Before
    public void setUp() {
        backend = Screens.backend();
        user = TestUi.login(backend, "13800000001");
        // The host activity is only a launch point: JumpActivityUtils starts screens from it and
        // Screens.follow picks them up.
        host = TestUi.host();
    }

    @Test
    public void theCardShowsTheCodeAndTheQrOfTheInvitePage() throws Exception {
        Activity invite = openInvite();
        // Expects the ImageView to hold a BitmapDrawable; any other drawable makes the cast throw.
        Bitmap qr = ((BitmapDrawable) ((ImageView) invite.findViewById(R.id.img_QRCode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // Fills one ARGB int per pixel row by row, with the bitmap width as the stride, which is
        // the layout RGBLuminanceSource takes.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // HybridBinarizer turns luminance into black and white for the reader; decode throws if no
        // code is found, hence the throws clause.
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The link has the same form the scan test feeds in: base URL, then
        // page/invite?inviteCode= and the code.
        assertEquals(backend.baseUrl() + "page/invite?inviteCode=" + user.inviteCode, link);

        ClipboardManager clip = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        invite.findViewById(R.id.tv_copy).performClick();
        assertEquals("复制邀请码成功", ShadowToast.getTextOfLatestToast());
        // tv_copy puts the bare code on the clipboard, while ll_copyUrl below puts the full
        // decoded link there.
        assertEquals(user.inviteCode, clip.getText().toString());
        invite.findViewById(R.id.ll_copyUrl).performClick();
        assertEquals(link, clip.getText().toString());
    }

    @Test
    public void sharingTheCardHandsItsPictureToTheChooser() {
        // Granted before the card opens, because this test expects the share tap to start a
        // chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity invite = openInvite();
        invite.findViewById(R.id.ll_wxShare).performClick();
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        Uri card = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture goes out as a content Uri of the app's file provider authority, not as a
        // file Uri.
        assertEquals("com.melnerio.jxsh.fileprovider", card.getAuthority());
    }

    @Test
    public void shareOrdersListItsRowsOnceTheConfigAnswers() {
        JumpActivityUtils.openShareOrderActivity(host);
        Activity orders = Screens.follow(host);
        RecyclerView list = ((PullLoadMoreRecyclerView) orders.findViewById(R.id.rv_list)).getRecyclerView();
        // Waits for exactly six adapter items; the count depends on the backend's data.
        assertTrue(Screens.until(() -> list.getAdapter().getItemCount() == 6));
        assertTrue(Screens.texts(orders).contains("分享订单"));
    }

    private Activity openInvite() {
        JumpActivityUtils.openInviteFriendsActivity(host);
        Activity invite = Screens.follow(host);
        TextView code = invite.findViewById(R.id.tv_YQCode);
        // The label is the fixed prefix followed by the code, so the comparison holds only once
        // the user's own code has loaded.
        assertTrue(Screens.until(() -> ("我的邀请码:" + user.inviteCode).equals(code.getText().toString())));
        return invite;
    }
}
