/*
 * Tests what MainActivity does on opening, besides showing its pages: the privacy dialog and its
 * stored answer, storing install attribution data, the update dialog with download, signature
 * check and installer hand-off, the bottom tabs and FinishBean events, the lottery chest overlay,
 * and the prefetch of the default address and the refuel link. Most tests open the screen through
 * open(), which launches it from a bare activity the way the splash does and then follows the
 * started intent. Backend state is set before opening, since the screen reads it when it starts;
 * shared static and shadow state is reset in setUp and tearDown so tests do not affect each other.
 * One test starts from the launcher intent instead, to check that the splash opens the main screen
 * only once.
 */
package com.melnerio.jxsh.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fm.openinstall.OpenInstall;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.MainActivity;
import com.melnerio.jxsh.activity.StartPageActivity;
import com.melnerio.jxsh.activity.WebViewActivity;
import com.melnerio.jxsh.bean.ShippingAddressBean;
import com.melnerio.jxsh.config.Constants;
import com.melnerio.jxsh.eventbus.FinishBean;
import com.melnerio.jxsh.fragment.MyFragment;
import com.melnerio.jxsh.fragment.second.MiBoxFragment;
import com.melnerio.jxsh.fragment.second.MsgFragment;
import com.melnerio.jxsh.testing.Screens;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.util.SPUtils;
import com.melnerio.jxsh.view.BaseDialog;
import com.melnerio.jxsh.view.PrivacyAgreementDialog;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;
import standin.backend.State;

/** The main screen's own jobs: privacy agreement, attribution, update check, tabs, lottery chests, prefetches. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Fresh backend for each test; settings and lottery counts are changed on it before the screen
     * opens.
     */
    private Backend backend;
    /**
     * A bare activity that does the launching, so open() can start MainActivity with the splash's
     * own jump call.
     */
    private Activity splash;

    @Before
    public void setUp() {
        backend = Screens.backend();
        // refuelUrl is static and outlives a test, so it is cleared; otherwise the prefetch checks
        // could pass on a value left from another test.
        MainActivity.refuelUrl = null;
        splash = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The attribution data and the install permission are process-wide shadow state; resetting
        // them keeps the next test from seeing this one's values.
        OpenInstall.setInstallData("", "");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
    }

    /** Opens the main screen the way the splash does. */
    private MainActivity open() {
        JumpActivityUtils.openMainActivity(splash);
        MainActivity main = (MainActivity) Screens.follow(splash);
        // Lets the start-up calls and dialogs settle before the test looks at the screen.
        Screens.settle();
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Counts all dialogs of the type shown so far in the test, not only those still open.
     */
    private static int shown(Class<? extends Dialog> type) {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d)) n++;
        return n;
    }

    // ---- privacy agreement ----

    @Test
    public void agreeingStoresThePrivacyAgreementSoItIsNotShownAgainAndItsLinksOpenTheAgreementPages() {
        MainActivity main = open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyAgreementDialog && dialog.isShowing());
        TextView body = dialog.findViewById(R.id.tv_text);
        // The agreement text holds two clickable spans in order: user agreement first, privacy
        // policy second.
        ClickableSpan[] links = ((Spanned) body.getText()).getSpans(0, body.getText().length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(body);
        // Each link opens a WebViewActivity from the main screen, loading a page under the
        // backend's base URL.
        Activity page = Screens.follow(main);
        assertTrue(page instanceof WebViewActivity);
        assertTrue(Screens.texts(page).contains("用户协议"));
        assertEquals(backend.baseUrl() + "page/agreement", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        links[1].onClick(body);
        page = Screens.follow(main);
        assertTrue(Screens.texts(page).contains("隐私政策"));
        assertEquals(backend.baseUrl() + "page/privacy", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        dialog.findViewById(R.id.tv_submit_Dialog).performClick();
        Screens.settle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        // Agreeing stores a boolean preference, which is what stops the dialog from showing on the
        // next open.
        assertTrue(SPUtils.instance().getBooleanKey("privacyAgreementState", false));
        open();
        // Two opens but one privacy dialog in total, so the second open found the stored answer
        // and skipped it.
        assertEquals(1, shown(PrivacyAgreementDialog.class));
        // The stand-in's version is this build's: no update offered.
        assertEquals(0, shown(BaseDialog.class));
    }

    @Test
    public void decliningThePrivacyAgreementClosesTheMainScreen() {
        MainActivity main = open();
        // The decline button closes the main screen and leaves the preference unset, so the dialog
        // comes back next time.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_concal_Dialog).performClick();
        Screens.settle();
        assertTrue(main.isFinishing());
        assertFalse(SPUtils.instance().getBooleanKey("privacyAgreementState", false));
    }

    // ---- install attribution ----

    @Test
    public void theInstallsChannelAndBindDataAreStoredForOtherScreens() {
        // The channel and the bind JSON handed back by the attribution library are stored
        // unchanged in preferences under channelCode and bindData.
        OpenInstall.setInstallData("huawei", "{\"inviteCode\":\"AB1001\"}");
        open();
        // Attribution data arrives through a callback, so the stored channel is polled.
        assertTrue(Screens.until(() -> "huawei".equals(SPUtils.instance().getStringKey("channelCode", ""))));
        assertEquals("{\"inviteCode\":\"AB1001\"}", SPUtils.instance().getStringKey("bindData", ""));
    }

    // ---- update check ----

    /** What the device's package parser would read from the downloaded file: this app's package, signed by signer. */
    private static File apkSignedBy(String signer) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The installed app is given a fixed signature; an archive signed with the same string
        // counts as matching, any other string does not.
        shadowOf(pm).getInternalMutablePackageInfo(pkg).signatures = new Signature[]{new Signature("a1b2c3")};
        // The path where the update download is expected: external storage, named after
        // Constants.apkName.
        File apk = new File(Environment.getExternalStorageDirectory(), Constants.apkName + ".apk");
        PackageInfo archive = new PackageInfo();
        archive.packageName = pkg;
        archive.signatures = new Signature[]{new Signature(signer)};
        // Registers what the package manager reports when the file at that path is parsed as an
        // archive.
        shadowOf(pm).setPackageArchiveInfo(apk.getPath(), archive);
        // Install permission and mounted storage are the preconditions for the screen to offer the
        // download and installer.
        shadowOf(pm).setCanRequestPackageInstalls(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return apk;
    }

    private static Intent installerStarted(Activity main) {
        // Pulls started intents off the queue until it finds the ACTION_VIEW one the installer
        // gets; the others are used up, and null means none was started.
        for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) return i;
        }
        return null;
    }

    @Test
    public void aForcedNewerVersionDownloadsTheApkFromTheStandInAndHandsItToTheInstaller() throws Exception {
        // A version above this build's, flagged forced, so the dialog must appear without a cancel
        // button.
        backend.state().settings.version = 108;
        backend.state().settings.isForceUpdate = 1;
        File apk = apkSignedBy("a1b2c3");
        MainActivity main = open();
        assertTrue(Screens.until(() -> ShadowDialog.getLatestDialog() instanceof BaseDialog));
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals(backend.state().settings.updateContent,
                ((TextView) update.findViewById(R.id.tv_content_VersionDialog)).getText().toString());
        assertEquals(View.GONE, update.findViewById(R.id.tv_cancel_VersionDialog).getVisibility());

        // Storage write is asked first (code 1000); the answer starts the download.
        update.findViewById(R.id.tv_submit_VersionDialog).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(1000, asked.requestCode);
        // The grant is recorded on the application before the result callback runs, so a
        // permission check made in that callback passes.
        shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
        // One granted result per requested permission; this array of three matches the three
        // permissions the screen asks for.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // A one-element array lets the polling lambda store the intent it finds.
        Intent[] install = new Intent[1];
        assertTrue(Screens.until(() -> (install[0] = installerStarted(main)) != null));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The file is handed over through the app's FileProvider as a content URI, with read
        // permission granted to the receiver.
        assertEquals("content://com.melnerio.jxsh.fileprovider/external/" + apk.getName(), install[0].getDataString());
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Screens.settle();
        assertFalse(update.isShowing());
        // The downloaded file is a real zip from the backend, whose release.txt names version 108,
        // so the download went through the network and not a local copy.
        try (ZipFile zip = new ZipFile(apk)) {
            String release = new String(zip.getInputStream(zip.getEntry("assets/release.txt")).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(release.startsWith("versionCode=108"));
        }
    }

    @Test
    public void anOptionalUpdateSignedByAnotherKeyIsDeletedAndNotInstalled() {
        // Optional update: isForceUpdate stays at its default, so the dialog keeps a cancel
        // button.
        backend.state().settings.version = 108;
        File apk = apkSignedBy("ffee00");
        // Write permission is granted in advance, so the download starts at once with no
        // permission request in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = open();
        assertTrue(Screens.until(() -> ShadowDialog.getLatestDialog() instanceof BaseDialog));
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, update.findViewById(R.id.tv_cancel_VersionDialog).getVisibility());
        update.findViewById(R.id.tv_submit_VersionDialog).performClick();
        assertTrue(Screens.until(() -> "升级失败".equals(ShadowToast.getTextOfLatestToast())));
        // A file whose signature differs from the installed app's is deleted and never passed to
        // the installer.
        assertFalse(apk.exists());
        assertNull(installerStarted(main));
    }

    // ---- tabs ----

    @Test
    public void theBottomTabsAndFinishBeanEventsSwitchTheThreePages() {
        MainActivity main = open();
        ViewPager pager = main.findViewById(R.id.vp_home_MainActivity);
        assertEquals(3, pager.getAdapter().getCount());
        // The bottom tabs that are hidden; the three visible tabs map to pages 0, 1 and 2.
        assertEquals(View.GONE, main.findViewById(R.id.ll_home_view).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_jy_view).getVisibility());
        assertEquals(0, pager.getCurrentItem());
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        assertTrue(pages.getItem(0) instanceof MiBoxFragment);

        main.findViewById(R.id.ll_lq_view).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(pages.getItem(1) instanceof MsgFragment);
        main.findViewById(R.id.ll_my_view).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(pages.getItem(2) instanceof MyFragment);
        main.findViewById(R.id.ll_mi_he_view).performClick();
        assertEquals(0, pager.getCurrentItem());

        // A FinishBean event selects the page with its number.
        EventBus.getDefault().post(new FinishBean(1));
        Screens.settle();
        assertEquals(1, pager.getCurrentItem());
        // 10000 is no page index, so the event is ignored and page 1 stays selected.
        EventBus.getDefault().post(new FinishBean(10000));
        Screens.settle();
        assertEquals(1, pager.getCurrentItem());
    }

    // ---- lottery chests ----

    @Test
    public void aChestShowsThePrizeOfTheDrawAndTheStandInCreditsIt() {
        State.User user = Screens.login(backend, "13800000001");
        // Two draws on the old-user lotteries: the first runs at open, the second when the overlay
        // is closed.
        for (State.Lottery l : backend.state().lotteries) if ("old".equals(l.kind)) l.count = 2;
        int score = user.score;
        BigDecimal balance = user.balance;
        MainActivity main = open();
        View overlay = main.findViewById(R.id.ll_choujiangView);
        assertTrue(Screens.until(() -> overlay.getVisibility() == View.VISIBLE));
        assertEquals("恭喜您完成首单任务", text(main, R.id.tv_toastText));
        // The first draw's 50 points are credited by the backend when the overlay opens, before
        // any chest is tapped.
        assertEquals(score + 50, user.score);

        // Tapping a chest shows the prize under that chest only; chest 1 was not the one tapped
        // and so keeps its text hidden.
        main.findViewById(R.id.rl_baoxiang2).performClick();
        assertEquals("0积分+50积分", text(main, R.id.tv_toastText2));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_textView2).getVisibility());
        assertEquals("积分", text(main, R.id.tv_unit2));
        main.findViewById(R.id.rl_baoxiang1).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.ll_textView1).getVisibility());

        // Closing asks again: one draw is left, so the next (cash) draw opens.
        main.findViewById(R.id.img_cancel).performClick();
        // Closing with a draw left starts the next one, and the overlay shows again with the same
        // headline.
        assertTrue(Screens.until(() -> "恭喜您完成首单任务".equals(text(main, R.id.tv_toastText))));
        // The second draw pays 1 in cash: the balance rises by exactly one and the score does not
        // change.
        assertEquals(0, balance.add(BigDecimal.ONE).compareTo(user.balance));
        main.findViewById(R.id.rl_baoxiang3).performClick();
        assertEquals("1元现金+0积分", text(main, R.id.tv_toastText2));
        assertEquals("1元现金", text(main, R.id.tv_money3));

        // No draw left: closing hides the overlay.
        main.findViewById(R.id.img_cancel).performClick();
        // With no draws left, closing hides the overlay instead of drawing again.
        assertTrue(Screens.until(() -> overlay.getVisibility() == View.GONE));
    }

    @Test
    public void fromTheLauncherTheMainScreenOpensOnceAndDrawsOnce() {
        State.User user = Screens.login(backend, "13800000001");
        for (State.Lottery l : backend.state().lotteries) if ("old".equals(l.kind)) l.count = 2;
        int score = user.score;
        BigDecimal balance = user.balance;
        Application app = RuntimeEnvironment.getApplication();
        // The phone-state permission is granted beforehand, so the start page does not stop to ask
        // for it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity start = Screens.start(StartPageActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Long enough for the start page's delay to end and the main screen to be launched.
        Screens.idleFor(4000);
        MainActivity main = (MainActivity) Screens.follow(start);
        // A second follow finding nothing means the start page launched the main screen only once.
        assertNull(Screens.follow(start));
        assertTrue(start.isFinishing());
        assertTrue(Screens.until(() -> main.findViewById(R.id.ll_choujiangView).getVisibility() == View.VISIBLE));
        main.findViewById(R.id.rl_baoxiang1).performClick();
        assertEquals("0积分+50积分", text(main, R.id.tv_toastText2));
        assertEquals(score + 50, user.score);
        // One draw was made: the score rose by 50 and the cash balance did not move.
        assertEquals(0, balance.compareTo(user.balance));
    }

    @Test
    public void aNewUserOrNoSessionGetsNoOverlay() {
        MainActivity guest = open();
        Screens.settle();
        assertEquals(View.GONE, guest.findViewById(R.id.ll_choujiangView).getVisibility());
        // With no session the screen makes no lottery call, so neither the overlay nor the loading
        // view shows.
        assertEquals(View.GONE, guest.findViewById(R.id.ll_progress_loading).getVisibility());

        State.User fresh = Screens.login(backend, "13800000002");
        int score = fresh.score;
        MainActivity main = open();
        Screens.settle();
        assertEquals(View.GONE, main.findViewById(R.id.ll_choujiangView).getVisibility());
        // A new user gets the new-user banner instead; its tap starts the draw.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_xinyonghu).getVisibility());
        // The fresh user's score does not change, since no draw runs until the banner is tapped.
        assertEquals(score, fresh.score);
    }

    // ---- prefetches ----

    @Test
    public void theRefuelLinkAndTheDefaultAddressArePrefetched() {
        State.User user = Screens.login(backend, "13800000001");
        open();
        // The default address is fetched in the background and stored as an object under
        // SP_ADDRES_BEAN, so it is polled.
        assertTrue(Screens.until(() -> SPUtils.instance().getObject("SP_ADDRES_BEAN") != null));
        ShippingAddressBean.AddressBean address = (ShippingAddressBean.AddressBean) SPUtils.instance().getObject("SP_ADDRES_BEAN");
        assertEquals("9001", address.getId());
        assertEquals("科技园南路88号", address.getDetailAddress());
        assertTrue(Screens.until(() -> MainActivity.refuelUrl != null));
        // The refuel link is built by the backend and carries the logged-in user's id.
        assertTrue(MainActivity.refuelUrl.startsWith(backend.baseUrl() + "page/jump?partner=gaode&act=8&linkType=3&userId=" + user.id));
    }

    @Test
    public void withoutASessionNothingIsPrefetched() {
        // Without login both prefetches are skipped, leaving the preference empty and the static
        // link null.
        open();
        Screens.settle();
        assertNull(SPUtils.instance().getObject("SP_ADDRES_BEAN"));
        assertNull(MainActivity.refuelUrl);
    }
}
