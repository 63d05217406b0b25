/*
 * Drives StartPageActivity under Robolectric against the Backend. Each test launches it from the
 * manifest's launcher intent, waits for the ad order to land in SPUtils under "configGetAll", then
 * checks which SDK fills, whether the countdown shows, where the READ_PHONE_STATE prompt's answer
 * leads, and that MainActivity is started exactly once. Fill is switched per SDK through the
 * static setFill calls, and tearDown turns it back on. The started-intent helpers drain
 * Robolectric's queue, so intents one helper has read are gone for the next.
 */
package com.melnerio.jxsh.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dorvanor.sdk.push.PushAdManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.kwad.sdk.api.KsAdSDK;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.MainActivity;
import com.melnerio.jxsh.activity.StartPageActivity;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.testing.Screens;
import com.melnerio.jxsh.util.SPUtils;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.backend.AdRoutes;
import standin.backend.Backend;

/** The splash: the ad order from ad/config/getAll, the waterfall, the phone-state permission, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartPageTest {
    /**
     * Taken from Screens for each test; tests edit its state, such as the adPlatforms list, before
     * launching.
     */
    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        backend = Screens.backend();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * setFill is static per SDK, so without this reset a no-fill test would leave that SDK empty
     * for every later test in the JVM.
     */
    @After
    public void tearDown() {
        GDTAdSdk.setFill(true);
        TTAdSdk.setFill(true);
        KsAdSDK.setFill(true);
    }

    /** Launches the splash from the manifest's MAIN/LAUNCHER intent and waits for the ad order. */
    private StartPageActivity launch() {
        // Fails at once if the manifest's MAIN/LAUNCHER entry names any activity other than the
        // splash.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartPageActivity.class.getName(), launcher.getComponent().getClassName());
        StartPageActivity splash = Screens.start(StartPageActivity.class, launcher);
        // The order counts as arrived once the cached string is non-empty; if it never arrives,
        // until returns false and the assertion fails.
        assertTrue(Screens.until(() -> !SPUtils.instance().getStringKey("configGetAll", "").isEmpty()));
        return splash;
    }

    /**
     * Reads the cached JSON array and keeps each object's "platformCode" in array order. It
     * expects a non-empty array string, so call it only after launch has waited for one.
     */
    private static List<String> cachedOrder() {
        List<String> out = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(SPUtils.instance().getStringKey("configGetAll", "")).getAsJsonArray()) {
            out.add(e.getAsJsonObject().get("platformCode").getAsString());
        }
        return out;
    }

    /**
     * True only when the ad container holds exactly one child, a TextView reading "AD (splash)",
     * which is what a filled SDK renders here. No child or a different view reads as "no ad yet".
     */
    private static boolean showsAd(Activity splash) {
        ViewGroup container = splash.findViewById(R.id.view_group);
        return container.getChildCount() == 1 && container.getChildAt(0) instanceof TextView
                && "AD (splash)".equals(((TextView) container.getChildAt(0)).getText().toString());
    }

    /** Takes the intents the activity started so far (the permission prompt among them). */
    private static List<Intent> started(Activity from) {
        // getNextStartedActivity pops from the shadow's queue, so this loop empties it. A second
        // call right after returns an empty list.
        List<Intent> out = new ArrayList<>();
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            out.add(i);
        }
        return out;
    }

    /**
     * Intents without a component, such as the settings action, are skipped rather than
     * dereferenced.
     */
    private static int mainsStarted(Activity from) {
        int n = 0;
        for (Intent i : started(from)) {
            if (i.getComponent() != null && MainActivity.class.getName().equals(i.getComponent().getClassName())) n++;
        }
        return n;
    }

    /**
     * Returns the first settings intent, but it drains the whole queue, so a MainActivity intent
     * started before it is consumed too.
     */
    private static Intent settingsStarted(Activity from) {
        for (Intent i : started(from)) {
            if (Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(i.getAction())) return i;
        }
        return null;
    }

    /** The user grants the phone-state permission in the prompt. */
    private static void grant(StartPageActivity splash) {
        // The grant goes to the shadow Application first, so a later permission check by the
        // splash sees it held. Then the callback is fed a one-element GRANTED array, matching the
        // single permission requested.
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        shadowOf(splash.getApplication()).grantPermissions(asked.requestedPermissions);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void noFillFallsThroughGdtAndPangleToKuaishouWhoseEndOpensTheMainScreen() {
        // With GDTAdSdk and TTAdSdk empty, the default order adnetqq, csjplatform, kuaishou falls
        // through to kuaishou.
        GDTAdSdk.setFill(false);
        TTAdSdk.setFill(false);
        StartPageActivity splash = launch();
        assertEquals(backend.state().adPlatforms, cachedOrder());
        // The cached order must equal both the backend's list and its default value.
        assertEquals(Arrays.asList("adnetqq", "csjplatform", "kuaishou"), cachedOrder());
        assertTrue(Screens.until(() -> showsAd(splash)));
        // GONE means the splash's own countdown isn't used; the kuaishou ad's end drives the move
        // on.
        assertEquals(View.GONE, splash.findViewById(R.id.time_number).getVisibility());
        // The permission is still being asked, so only the ad's end moves on.
        assertEquals(0, mainsStarted(splash));
        // The ad's 3000 ms run ends and MainActivity is started once.
        Screens.idleFor(3000);
        assertEquals(1, mainsStarted(splash));
    }

    @Test
    public void theStandInsOrderComesFirstAndPangleRunsTheSplashsOwnCountdown() {
        // Reordering the backend's list before launch proves that the cached order comes from the
        // server and isn't fixed in the app.
        backend.state().adPlatforms.clear();
        backend.state().adPlatforms.addAll(Arrays.asList("csjplatform", "adnetqq", "kuaishou"));
        StartPageActivity splash = launch();
        assertEquals(Arrays.asList("csjplatform", "adnetqq", "kuaishou"), cachedOrder());
        assertTrue(Screens.until(() -> showsAd(splash)));
        TextView countdown = splash.findViewById(R.id.time_number);
        // For csjplatform the splash shows its own countdown.
        assertEquals(View.VISIBLE, countdown.getVisibility());
        Screens.idleFor(1000);
        // After 1 s the label is "4s" or "3s", allowing one tick of timing slack.
        assertTrue(countdown.getText().toString().matches("[34]s"));
        Screens.idleFor(3000);
        // At 4 s past the ad, no main screen yet; by 5 s it has opened once.
        assertEquals(0, mainsStarted(splash));
        Screens.idleFor(1000);
        assertEquals(1, mainsStarted(splash));
    }

    @Test
    public void aKuaishouWithoutFillFallsThroughToTheNextPlatform() {
        // Kuaishou is first and empty, so the next entry, adnetqq, whose SDK fills after
        // tearDown's reset, shows the ad without a countdown.
        KsAdSDK.setFill(false);
        backend.state().adPlatforms.clear();
        backend.state().adPlatforms.addAll(Arrays.asList("kuaishou", "adnetqq", "csjplatform"));
        StartPageActivity splash = launch();
        assertTrue(Screens.until(() -> showsAd(splash)));
        assertEquals(View.GONE, splash.findViewById(R.id.time_number).getVisibility());
    }

    @Test
    public void withoutAnAdOrderTheMainScreenOpensAtOnce() {
        // Pointing the static base URL at an unserved path makes the ad-order request fail.
        HttpRequests.httpUrl = backend.baseUrl() + "offline/";
        StartPageActivity splash = Screens.start(StartPageActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        int[] mains = new int[1];
        // mainsStarted drains the queue on each poll, so the count is summed into the array to
        // keep intents seen on earlier polls. The total must be exactly 1.
        assertTrue(Screens.until(() -> (mains[0] += mainsStarted(splash)) > 0));
        assertEquals(1, mains[0]);
        // A failed request leaves nothing cached.
        assertEquals("", SPUtils.instance().getStringKey("configGetAll", ""));
    }

    @Test
    public void withThePermissionHeldTheMainScreenFollowsAfterTwoSecondsWhateverTheAds() {
        GDTAdSdk.setFill(false);
        TTAdSdk.setFill(false);
        KsAdSDK.setFill(false);
        // Granted before launch, so the splash never asks, and the ads don't decide the timing.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        StartPageActivity splash = launch();
        assertNull(shadowOf(splash).getLastRequestedPermission());
        // At 1900 ms nothing has opened; 100 ms later it has, so the main screen opens at 2000 ms.
        Screens.idleFor(1900);
        assertEquals(0, mainsStarted(splash));
        Screens.idleFor(100);
        assertEquals(1, mainsStarted(splash));
    }

    @Test
    public void aGrantedPhoneStateRequestStaysOnTheSplashAndARefusalOpensTheAppSettings() {
        StartPageActivity splash = launch();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertNotNull(asked);
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE), Arrays.asList(asked.requestedPermissions));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Screens.settle();
        assertFalse(splash.isFinishing());
        // This drains the queue, so the mainsStarted below counts only intents started after this
        // point.
        assertNull(settingsStarted(splash));
        // The ads run on: the first platform's splash ends and the main screen opens.
        Screens.idleFor(3000);
        // adnetqq fills by default, and its splash end opens the main screen within 3 s.
        assertEquals(1, mainsStarted(splash));

        // Second round: with the permission refused, a fresh splash is launched to ask again.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        StartPageActivity refused = launch();
        asked = shadowOf(refused).getLastRequestedPermission();
        refused.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        Intent settings = settingsStarted(refused);
        assertNotNull(settings);
        // The settings screen opens on this app's own details page, using the "package:" scheme
        // URI.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(refused.isFinishing());
    }

    @Test
    public void aGrantDuringAnAdKeepsThatAdAndTheMainScreenOpensOnce() {
        // With GDTAdSdk empty, csjplatform's ad is the one showing when the grant comes.
        GDTAdSdk.setFill(false);
        StartPageActivity splash = launch();
        assertTrue(Screens.until(() -> showsAd(splash)));
        ViewGroup container = splash.findViewById(R.id.view_group);
        View pangle = container.getChildAt(0);
        grant(splash);
        Screens.idleFor(1000);
        // The same view object must still be there after the grant; the ad isn't rebuilt or
        // replaced.
        assertSame(pangle, container.getChildAt(0));
        // About 6 s in all covers that ad's countdown; the main screen opens once and the splash
        // finishes.
        Screens.idleFor(5000);
        assertEquals(1, mainsStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withNoFillAnywhereAGrantInThePromptStillReachesTheMainScreen() {
        GDTAdSdk.setFill(false);
        TTAdSdk.setFill(false);
        KsAdSDK.setFill(false);
        StartPageActivity splash = launch();
        // With no ad shown at all, the grant alone leads to the main screen 2000 ms later.
        grant(splash);
        Screens.idleFor(2000);
        assertEquals(1, mainsStarted(splash));
    }

    @Test
    public void fromTheLauncherTheAdSdksConfigAndATimedPushComeFromTheStandIn() {
        launch();
        // Launching also loads the push config from the backend; its icon URL is built on the
        // backend's base URL.
        assertTrue(Screens.until(() -> PushAdManager.getInstance().getPushConfig() != null));
        assertEquals(backend.baseUrl() + "adimg/push-icon.png", PushAdManager.getInstance().getPushConfig().getIcon());
        Screens.idleFor(30_000); // the config's screenDelay
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // After the delay, exactly one notification is posted, and the backend logged an ad
        // request with posId "push-1" and type "1".
        assertTrue(Screens.until(() -> shadowOf(nm).getAllNotifications().size() == 1));
        assertTrue(AdRoutes.get().adRequests().stream().anyMatch(r -> "push-1".equals(r.get("posId")) && "1".equals(r.get("type"))));
    }
}
