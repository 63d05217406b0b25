/*
 * Drives the coupon-redemption page and the partner tile page on Robolectric against the backend
 * from Screens.backend(), after logging in a fixed number in setUp. One test checks that the
 * chosen tag sets the page colour and the link sent to WebViewActivity. Others check that each
 * share button draws a different poster and starts a send chooser, and that a tile opens a view
 * intent when an activity for its scheme is registered or shows a download dialog when none is. A
 * last test calls MeituanYxModel directly and checks the order of the shops in the raw answer.
 * Screens are started from a plain host activity and reached with Screens.follow.
 */
package com.melnerio.jxsh.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.WebViewActivity;
import com.melnerio.jxsh.bean.DemoBean;
import com.melnerio.jxsh.model.MeituanYxModel;
import com.melnerio.jxsh.testing.Screens;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.wallet.TestUi;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import standin.backend.Backend;

/** Partner coupons: the coupon page per partner (its colours and link), and the Meituan tiles opened in the partner's app. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {
    /**
     * Shared with the tests so assertions can compare what the screens show with the backend's
     * data.
     */
    private Backend backend;
    private Activity host;

    /**
     * The backend must exist before login uses it, and the host is built only after the session is
     * stored.
     */
    @Before
    public void setUp() {
        backend = Screens.backend();
        TestUi.login(backend, "13800000001");
        host = TestUi.host();
        // A device where the location asked for by the Meituan page was granted before.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Each link check goes through openLink, which taps until an intent is started, because the
     * page's link arrives after the screen is drawn.
     */
    @Test
    public void theCouponPageOpensThePartnersLinkForTheChosenTag() {
        // As the home page opens the ride-hailing coupon.
        JumpActivityUtils.openTheCouponRedemptionDetailsActivity(host, 3, "6", "36", "立即领券", "高德打车");
        // Takes the activity the host has just started, that is, the coupon page.
        Activity coupon = Screens.follow(host);
        RecyclerView tags = coupon.findViewById(R.id.rv_tagList_TheCouponRedemptionDetailsActivity);
        // firsts binds each row through the adapter and keeps its first text, so this checks the
        // tags in display order.
        assertEquals(Arrays.asList("美团", "饿了么", "出行"), firsts(tags));
        View bg = coupon.findViewById(R.id.rl_bg_TheCouponRedemptionDetailsActivity);
        // The instanceof guard keeps the cast from failing while the background is still the
        // layout's own drawable, before the page's data has set a colour.
        assertTrue(Screens.until(() -> bg.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) bg.getBackground()).getColor() == Color.parseColor("#1F7BFF")));

        Intent web = openLink(coupon);
        assertEquals("高德打车", web.getStringExtra("titleName"));
        // Only a prefix is checked, so that partner, act, linkType and userId are fixed while any
        // parameters after them may vary.
        assertTrue(web.getStringExtra("URL").startsWith(backend.baseUrl() + "page/jump?partner=gaode&act=6&linkType=3&userId=10001"));

        // Position 1 is the second tag, and clickRow settles the looper after the click.
        TestUi.clickRow(tags, 1, 0);
        assertTrue(Screens.until(() -> ((ColorDrawable) bg.getBackground()).getColor() == Color.parseColor("#0A8CFF")));
        // The first intent was taken by getNextStartedActivity, so the peek inside openLink sees
        // only the one this tap starts.
        web = openLink(coupon);
        assertEquals("饿了么外卖", web.getStringExtra("titleName"));
        assertTrue(web.getStringExtra("URL").contains("partner=eleme&act=20150318020002597"));
    }

    @Test
    public void eachPartnerSharesItsOwnPoster() {
        // Granted up front, as setUp grants location, so no permission prompt comes between the
        // tap and the poster.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JumpActivityUtils.openTheCouponRedemptionDetailsActivity(host, 3, "6", "36", "立即领券", "高德打车");
        Activity coupon = Screens.follow(host);
        View bg = coupon.findViewById(R.id.rl_bg_TheCouponRedemptionDetailsActivity);
        // Waits for the page data first, because a tap that comes before it draws no poster.
        assertTrue(Screens.until(() -> bg.getBackground() instanceof ColorDrawable));
        // With null as the earlier drawable, any drawn poster ends the taps.
        Drawable gaode = poster(coupon, R.id.tv_shareText_TheCouponRedemptionDetailsActivity, null);
        TestUi.clickRow(coupon.findViewById(R.id.rv_tagList_TheCouponRedemptionDetailsActivity), 1, 0);
        assertTrue(Screens.until(() -> ((ColorDrawable) bg.getBackground()).getColor() == Color.parseColor("#0A8CFF")));
        // Passing the first poster makes the taps go on until a different drawable object is
        // shown, since poster compares by reference and not by content.
        poster(coupon, R.id.tv_shareText_TheCouponRedemptionDetailsActivity, gaode);
        share(coupon, R.id.ll_close_TheCouponRedemptionDetailsActivity);

        JumpActivityUtils.openMeituanOptimizationActivity(host, "美团优选");
        Activity meituan = Screens.follow(host);
        // Lets the tile page load before the share taps start to poll.
        Screens.settle();
        poster(meituan, R.id.ll_share_MeituanOptimizationActivity, null);
        share(meituan, R.id.ll_close_MeituanOptimizationActivity);
    }

    /**
     * Taps the share button until a poster other than the one before is drawn from the partner's poster row; a tap before
     * the page's QR code has come draws none, and the user taps again.
     */
    private static Drawable poster(Activity a, int button, Drawable before) {
        ImageView poster = a.findViewById(R.id.img_shareIcon);
        // tapUntil taps again every 25 polls, so a tap that came too early is repeated.
        tapUntil(a.findViewById(button), () -> poster.getDrawable() != null && poster.getDrawable() != before);
        return poster.getDrawable();
    }

    private static void share(Activity a, int button) {
        a.findViewById(button).performClick();
        // getNextStartedActivity removes the chooser from the queue, and the intent it wraps is
        // read from EXTRA_INTENT.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    /**
     * An activity that accepts ACTION_VIEW on the meituan scheme is registered so the tile's
     * implicit intent resolves. CATEGORY_DEFAULT is added because startActivity matches implicit
     * intents only against filters that carry it.
     */
    @Test
    public void meituanTilesOpenInThePartnersApp() throws Exception {
        ComponentName partner = new ComponentName("com.partner.app", "com.partner.app.Open");
        ShadowPackageManager pm = shadowOf(host.getPackageManager());
        pm.addActivityIfNotPresent(partner);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("meituan");
        pm.addIntentFilterForActivity(partner, filter);

        JumpActivityUtils.openMeituanOptimizationActivity(host, "美团优选");
        Activity meituan = Screens.follow(host);
        assertTrue(Screens.texts(meituan).contains("美团优选"));
        meituan.findViewById(R.id.ll_yxhb_MeituanOptimizationActivity).performClick();
        // The tile's link is fetched before anything is started, so the test polls with peek and
        // leaves the intent in the queue.
        assertTrue(Screens.until(() -> shadowOf(meituan).peekNextStartedActivity() != null));
        Intent open = shadowOf(meituan).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("meituan", open.getData().getScheme());
        // The partner link travels inside the url query parameter of the scheme URI.
        assertTrue(open.getData().getQueryParameter("url").contains("partner=meituan&act=22&linkType=4"));

        // The link is kept: the next tap opens it at once.
        meituan.findViewById(R.id.ll_yxhb_MeituanOptimizationActivity).performClick();
        // No polling here: the second tap has to start the same URI at once from the link kept by
        // the first.
        assertEquals(open.getData(), shadowOf(meituan).getNextStartedActivity().getData());
    }

    /**
     * No activity is registered for the scheme in this test, so the tile cannot resolve and the
     * page offers the download instead.
     */
    @Test
    public void withoutThePartnersAppTheDownloadIsOffered() {
        JumpActivityUtils.openMeituanOptimizationActivity(host, "美团优选");
        Activity meituan = Screens.follow(host);
        meituan.findViewById(R.id.ll_xsms_MeituanOptimizationActivity).performClick();
        assertTrue(Screens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && TestUi.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请先下载美团优选APP")));
        // The dialog alone is not enough, so this also checks that no intent was started beside
        // it.
        assertNull(shadowOf(meituan).getNextStartedActivity());
    }

    @Test
    public void meituanShopsAreTheSeededOnesNearTheDevice() {
        // The Meituan page sends the device's coordinates through this model (its answer arrives as the raw data).
        String[] data = new String[1];
        // A one-element array lets the anonymous callback store the answer, because a lambda or
        // inner class can only capture effectively final locals.
        new MeituanYxModel(new MeituanYxModel.InfoHint() {
            @Override
            public void successListInfo(DemoBean bean, int code, String msg, String param) {
                data[0] = param;
            }

            @Override
            public void failedListInfo(String throwable) {
            }
        }).request("113.9440", "22.5400");
        // The answer comes back on another pass of the loop, so the test polls until the callback
        // has run.
        assertTrue(Screens.until(() -> data[0] != null));
        // Nearest first; the shops in Futian (12 km) and Changsha are left out.
        int s1 = data[0].indexOf("\"S1\""), s2 = data[0].indexOf("\"S2\"");
        // indexOf gives -1 for a missing key, so s1 < s2 fails when S2 is absent and s1 > 0 fails
        // when S1 is. The raw data is the failure message, so a failing run shows the answer.
        assertTrue(data[0], s1 > 0 && s1 < s2 && !data[0].contains("\"S3\"") && !data[0].contains("\"S4\""));
    }

    /** Taps the button as a user does until the entry's link has come (before it, the tap only asks to refresh). */
    private static Intent openLink(Activity coupon) {
        // The button is tapped again until the page has started an activity, and peek leaves that
        // intent for the next line to take.
        tapUntil(coupon.findViewById(R.id.tv_but_TheCouponRedemptionDetailsActivity), () -> shadowOf(coupon).peekNextStartedActivity() != null);
        Intent web = shadowOf(coupon).getNextStartedActivity();
        // The page must open its link in the app's own WebViewActivity by explicit component.
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        return web;
    }

    /** Taps the button, and again about every half second, until the condition holds. */
    private static void tapUntil(View button, java.util.function.BooleanSupplier done) {
        // The counter sits in an array so the lambda can change it. Since 0 % 25 is 0, the first
        // poll taps at once and later taps fall on polls 25, 50 and so on.
        int[] polls = {0};
        assertTrue(Screens.until(() -> {
            if (polls[0]++ % 25 == 0) button.performClick();
            return done.getAsBoolean();
        }));
    }

    /**
     * Each row must have at least one visible non-empty text, or get(0) throws.
     */
    private static java.util.List<String> firsts(RecyclerView list) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (java.util.List<String> row : TestUi.rows(list)) out.add(row.get(0));
        return out;
    }
}
