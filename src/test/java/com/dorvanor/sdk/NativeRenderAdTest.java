/*
 * Tests the ad that sits in the task centre's row for task 35, driving the real screen. A user is
 * logged in on the backend first. JumpActivityUtils.openSignTaskActivity starts an intent, and the
 * test builds SignTaskActivity from that intent, then finds task 35's row through the adapter's
 * list. The first test follows the row's ad through permissions, exposure on screen, click to the
 * landing page and release when the screen is destroyed. The second test checks that destroying an
 * earlier visit late does not break the ad of a later visit.
 */
package com.dorvanor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvanor.sdk.apk.ApkUtils;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.SignTaskActivity;
import com.melnerio.jxsh.bean.SignInTaskListBean;
import com.melnerio.jxsh.testing.Screens;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.wgs.sdk.activity.WebActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.backend.AdRoutes;
import standin.backend.Backend;

/** The app's native-render ad (util.AdvertisingJiLiUtil) on the task centre's interactive-ad task (id 35). */
@RunWith(RobolectricTestRunner.class)
public class NativeRenderAdTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Screens.backend();
        // Each test starts with a logged-in user, before the task centre is opened.
        Screens.login(backend, "13800000001");
    }

    @After
    public void tearDown() {
        // Resets the install-request permission granted by the second test.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
    }

    @Test
    public void taskListAdIsExposedAndClicked() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpActivityUtils.openSignTaskActivity(host);
        // openSignTaskActivity only starts an intent; Robolectric does not launch it, so the test
        // builds the activity from the intent itself.
        Intent started = shadowOf(host).getNextStartedActivity();
        ActivityController<SignTaskActivity> screen = Robolectric.buildActivity(SignTaskActivity.class, started).setup();
        SignTaskActivity tasks = screen.get();
        Screens.settle();
        // initOnCreate asked for the SDK's permissions.
        String[] asked = shadowOf(tasks).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.READ_PHONE_STATE));

        RecyclerView list = tasks.findViewById(R.id.rv_TaskList);
        // The task list fills in asynchronously, so the test waits for a non-empty adapter.
        assertTrue(Screens.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        List<SignInTaskListBean.DataDTO> rows = ((com.melnerio.jxsh.adapter.SignTaskListAdapter) list.getAdapter()).getList();
        int adRow = -1;
        // Keeps the index of the last row whose id is 35, or -1 if there is none; the next line
        // fails the test on -1.
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).getId() == 35) adRow = i;
        assertTrue("task 35 listed", adRow >= 0);
        // Scrolls the page to the task's card.
        View card = list.getLayoutManager().findViewByPosition(adRow);
        assertNotNull(card);
        card.requestRectangleOnScreen(new Rect(0, 0, card.getWidth(), card.getHeight()), true);
        // Half a second of looper time lets the scroll and the card's visibility check run.
        Screens.idleFor(500);

        // The row's card is watched: once on screen its exposure reaches the ad server.
        assertTrue(Screens.until(() -> !AdRoutes.get().exposures().isEmpty()));
        // The first exposure is ad a1, and the ad request for position 808360001006 carried style
        // type "23".
        assertEquals("a1", AdRoutes.get().exposures().get(0).get("adId"));
        assertEquals("23", AdSdkSupport.requestsFor("808360001006").get(0).get("styleType"));
        assertTrue(Screens.until(() -> AdSdkSupport.hasStat("808360001006", 5, 3, 1103)));

        // Its button is the ad's click view: the landing page opens and the click is tracked.
        TextView button = card.findViewById(R.id.tv_click);
        assertEquals("去互动", button.getText().toString());
        button.performClick();
        // The landing page is started from the task activity, not from the host.
        Intent next = shadowOf(tasks).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(backend.baseUrl() + "adpage/a1", next.getStringExtra(WebActivity.EXTRA_URL));
        assertTrue(Screens.until(() -> AdSdkSupport.tracked("click", "a1") && AdSdkSupport.hasStat("808360001006", 6, 3, 1104)));

        // Leaving the screen releases the ad: the card is no longer watched, the button no longer the ad's.
        ViewGroup adCard = card.findViewById(R.id.item_layout);
        // The card's item layout holds two children while the ad is attached and one after the
        // screen is destroyed.
        assertEquals(2, adCard.getChildCount());
        // Pause, stop and destroy are run in lifecycle order, as the system would.
        screen.pause().stop().destroy();
        assertEquals(1, adCard.getChildCount());
        assertFalse(button.hasOnClickListeners());
    }


    @Test
    public void aLateDestroyOfTheFirstVisitLeavesTheSecondVisitsAdWorking() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpActivityUtils.openSignTaskActivity(host);
        ActivityController<SignTaskActivity> first = Robolectric.buildActivity(SignTaskActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // Waits until the first visit's ad request has reached the server before leaving it.
        assertTrue(Screens.until(() -> AdRoutes.get().adRequests().size() == 1));
        first.get().finish();
        // The first visit is finished and stopped but not destroyed. Its destroy is put off until
        // after the second visit has loaded its own ad, which gives the late-destroy order under
        // test.
        first.pause().stop();
        // The second visit gets the download ad (a2); the system destroys the first visit only now.
        JumpActivityUtils.openSignTaskActivity(host);
        SignTaskActivity second = Robolectric.buildActivity(SignTaskActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = second.findViewById(R.id.rv_TaskList);
        // The second visit has made the second ad request and laid out its rows.
        assertTrue(Screens.until(() -> AdRoutes.get().adRequests().size() == 2 && list.getChildCount() > 0));
        Screens.settle();
        first.destroy();
        List<SignInTaskListBean.DataDTO> rows = ((com.melnerio.jxsh.adapter.SignTaskListAdapter) list.getAdapter()).getList();
        int adRow = -1;
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).getId() == 35) adRow = i;
        // Clicking the second visit's button must still work. The ad there downloads an app, so
        // the click ends in install tracking and an APK intent started from the application.
        list.getLayoutManager().findViewByPosition(adRow).findViewById(R.id.tv_click).performClick();
        assertTrue(Screens.until(() -> AdSdkSupport.tracked("install", "a2")));
        assertEquals(ApkUtils.MIME_APK, shadowOf(app).getNextStartedActivity().getType());
    }

}
