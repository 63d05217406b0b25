/*
 * Robolectric tests for the poster screen, opened with the official ticket from the backend's
 * settings. setUp logs in, grants storage writing, predicts the page count from the banners,
 * follows the started screen, waits for the pager and its dots, then waits for the first page's
 * image and long-clicks it. The save and share tests start from the operation panel that long
 * click shows, and each checks that the panel is hidden afterwards. The last test opens a second
 * screen with the ticket text "null" and checks that Glide logs the failed load and that no bitmap
 * reaches the page.
 */
package com.melnerio.jxsh.materials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.testing.Screens;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.wallet.TestUi;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;
import standin.backend.State;

/** The posters: one page per poster banner, composed with the official-account code, saved and shared. */
@RunWith(RobolectricTestRunner.class)
public class PosterTest {
    /**
     * The followed poster screen that setUp builds; the save and share tests find their buttons
     * here.
     */
    private Activity posters;

    @Before
    public void setUp() {
        Backend backend = Screens.backend();
        TestUi.login(backend, "13800000001");
        // Granted before the screen opens, since saving and sharing in these tests write into
        // external storage and the media store.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int expected = 0;
        // Expects one page per banner whose position is "12". For example, two such banners give
        // two pages and two dots. The literal is the receiver of equals, so a banner with a null
        // position counts as no match instead of throwing.
        for (State.Banner b : backend.state().banners) if ("12".equals(b.position)) expected++;
        Activity host = TestUi.host();
        JumpActivityUtils.openPosterDetailsActivity(host, backend.state().settings.officialTicket);
        posters = Screens.follow(host);
        ViewPager pager = posters.findViewById(R.id.vp_list1_PosterDetailsActivity);
        // expected is reassigned in the loop, so the lambda needs this effectively final copy.
        int pages = expected;
        // The adapter fills only after the banners load, so the count is polled rather than read
        // once.
        assertTrue(Screens.until(() -> pager.getAdapter().getCount() == pages));
        assertEquals(pages, ((LinearLayout) posters.findViewById(R.id.ll_dots_PosterDetailsActivity)).getChildCount());
        // The first page shows its composed poster once both images have come from the stand-in.
        View first = pager.getChildAt(0);
        // Only a BitmapDrawable passes, so a placeholder drawable set before the images arrive
        // does not end the wait.
        assertTrue(Screens.until(() -> ((ImageView) first.findViewById(R.id.img_bg_ViewPager)).getDrawable() instanceof BitmapDrawable));
        // The long click opens the operation panel that holds the save and share buttons; the
        // tests depend on it being visible.
        first.performLongClick();
        assertEquals(View.VISIBLE, posters.findViewById(R.id.rl_operation_PosterDetailsActivity).getVisibility());
    }

    @Test
    public void savingPutsThePosterInThePictures() {
        posters.findViewById(R.id.tv_save_PosterDetailsActivity).performClick();
        // Lets the save work finish before the toast and the content resolver are read.
        Screens.settle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Takes the first insert seen by the resolver, expected to be the poster's row in external
        // images.
        ShadowContentResolver.InsertStatement saved = shadowOf(posters.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getUri());
        assertEquals("image/jpeg", saved.getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertEquals(View.GONE, posters.findViewById(R.id.rl_operation_PosterDetailsActivity).getVisibility());
    }

    @Test
    public void sharingHandsTheComposedPosterToTheChooser() {
        posters.findViewById(R.id.tv_transpond_PosterDetailsActivity).performClick();
        // Consumes the started chooser intent; the intent to send is wrapped inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(posters).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        Uri poster = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.melnerio.jxsh.fileprovider", poster.getAuthority());
        // The provider's "external" root is the external storage: the shared file is the poster as a JPEG there.
        assertTrue(poster.getPath().startsWith("/external/"));
        // Maps the provider path back to a file by stripping the "/external/" prefix. For example,
        // "/external/a.jpg" becomes "a.jpg" under the external storage directory.
        File file = new File(Environment.getExternalStorageDirectory(), poster.getPath().substring("/external/".length()));
        // A length above zero shows the composed image was written before the chooser was started.
        assertTrue(file.length() > 0);
        assertEquals(View.GONE, posters.findViewById(R.id.rl_operation_PosterDetailsActivity).getVisibility());
    }

    @Test
    public void aTicketTheServerNeverGaveGetsNoCodeAndNoPoster() {
        Activity host = TestUi.host();
        // Passes the four-letter text "null", not a null reference; the server never issued this
        // ticket. setUp has already opened its own screen on the same host.
        JumpActivityUtils.openPosterDetailsActivity(host, "null");
        Activity wrong = Screens.follow(host);
        // The stand-in refuses the code's image; Glide reports the failed load.
        assertTrue(Screens.until(() -> ShadowLog.getLogsForTag("Glide").stream().anyMatch(l -> l.msg.contains("showqrcode?ticket=null"))));
        View first = ((ViewPager) wrong.findViewById(R.id.vp_list1_PosterDetailsActivity)).getChildAt(0);
        // The background never becomes a bitmap because the code image failed, so no poster is
        // composed.
        assertFalse(((ImageView) first.findViewById(R.id.img_bg_ViewPager)).getDrawable() instanceof BitmapDrawable);
    }
}
