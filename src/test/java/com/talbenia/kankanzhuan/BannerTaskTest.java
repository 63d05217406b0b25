/*
 * Runs the home's banner tasks end to end. Each test opens KanNewsActivity for its own uid through
 * KkzHost, taps a banner row and follows the activity it starts. It then checks the coins and task
 * status that kkz() reads back from the backend. Screens' timers are moved on with passTime and
 * Screens.idleFor, and dialogs are read through ShadowDialog. The tests expect status 3 once a
 * task is opened, 1 once it is paid, and 0 for a task never started.
 */
package com.talbenia.kankanzhuan;

import static com.talbenia.kankanzhuan.KkzHost.kkz;
import static com.talbenia.kankanzhuan.KkzHost.passTime;
import static com.talbenia.kankanzhuan.KkzHost.row;
import static com.talbenia.kankanzhuan.KkzHost.tap;
import static com.talbenia.kankanzhuan.KkzHost.texts;
import static com.talbenia.kankanzhuan.KkzHost.textsOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aggregate.search.searchlibrary.AggregateSearchActivity;
import com.melnerio.jxsh.testing.Screens;
import com.talbenia.kankanzhuan.mvp.ui.main.KanNewsActivity;
import com.talbenia.kankanzhuan.mvp.ui.mobius.RewardVideoAdBastActivity;
import com.talbenia.kankanzhuan.mvp.ui.taskes.BrowseEarnListActivity;
import com.talbenia.kankanzhuan.mvp.ui.taskes.FastAppTaskListActivity;
import com.talbenia.kankanzhuan.mvp.ui.webes.FastAppWebViewOntherActivity;
import com.talbenia.kankanzhuan.mvp.ui.webes.ShowWebViewActivity;
import com.talbenia.kankanzhuan.widget.dialog.BannerCoinDialog;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The home's banner tasks: search, video, browse-to-earn apps, fast apps and the show page. */
@RunWith(RobolectricTestRunner.class)
public class BannerTaskTest {
    /**
     * Built anew before each test and closed after it, so no screen of one test is still alive in
     * the next.
     */
    private KkzHost host;

    @Before
    public void setUp() {
        host = new KkzHost();
    }

    @After
    public void tearDown() {
        host.close();
    }

    /** Opens the home of uid and taps its banner titled title. */
    private ActivityController<KanNewsActivity> tapBanner(String uid, String title) {
        // home() waits until the page shows its reading task, so the banner rows are bound before
        // row() looks for the title.
        ActivityController<KanNewsActivity> home = host.home(uid);
        RecyclerView banners = home.get().findViewById(R.id.banner_task_rv);
        tap(row(banners, title));
        return home;
    }

    /**
     * Reads the text of view id from the newest dialog. It gives null when no dialog was shown or
     * the newest one is no longer showing, so a dismissed later dialog hides an older one.
     */
    private static String dialogText(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null : ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The remaining-time notice, its seconds a little under the task's full time (a moment has passed). */
    private static void assertSecondsLeft(int full, String notice) {
        // The whole notice must match the pattern; group 1 holds the seconds left.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("任务尚未完成，还剩下(\\d+)秒,请继续体验后再返回领取奖励").matcher(notice);
        assertTrue(notice, m.matches());
        int left = Integer.parseInt(m.group(1));
        // Example: with full 30, any value from 26 to 30 passes and 25 fails, so under five
        // seconds may have gone by.
        assertTrue(notice, left <= full && left > full - 5);
    }

    @Test
    public void theSearchBannerPaysItsCoinsOnce() {
        ActivityController<KanNewsActivity> home = tapBanner("u-search", "搜索赚");
        Activity search = host.follow(home.get()).get();
        assertTrue(search instanceof AggregateSearchActivity);
        // The search page gets its pid as a query parameter of the intent's data URI.
        assertEquals("bk-search", search.getIntent().getData().getQueryParameter("pid"));

        // Returning to the home is the step after which the reward dialog is expected; it arrives
        // later, so the check polls with until.
        KkzHost.leaveAndReturn(home);
        assertTrue(Screens.until(() -> "恭喜获得150金币".equals(dialogText(R.id.dialog_title_tv))));
        assertEquals(150, kkz().coins("u-search"));
        Dialog paid = ShadowDialog.getLatestDialog();
        paid.dismiss();

        Screens.idleFor(600);
        tap(row(home.get().findViewById(R.id.banner_task_rv), "搜索赚"));
        host.follow(home.get());
        KkzHost.leaveAndReturn(home);
        Screens.settle();
        // The latest dialog being the same object proves that the second search opened no new
        // reward dialog, and the total stays at 150.
        assertSame(paid, ShadowDialog.getLatestDialog());
        assertEquals(150, kkz().coins("u-search"));
    }

    @Test
    public void theVideoBannerPaysNothingWhileItsVideoIsNotEnded() {
        ActivityController<KanNewsActivity> home = tapBanner("u-vbanner", "看视频");
        assertTrue(host.follow(home.get()).get() instanceof RewardVideoAdBastActivity);
        // Waits for status 3 so the video task is counted as started before the home is left and
        // returned to.
        assertTrue(Screens.until(() -> kkz().taskStatus("u-vbanner", "s1071") == 3));

        KkzHost.leaveAndReturn(home);
        Screens.settle();
        // No showing dialog and no coins: returning without the video ending pays nothing.
        assertEquals(null, dialogText(R.id.dialog_title_tv));
        assertEquals(0, kkz().coins("u-vbanner"));
    }

    @Test
    public void anAppToTryPaysAfterItsTimeAndTellsTheTimeLeftBefore() {
        ActivityController<KanNewsActivity> home = tapBanner("u-browse", "浏览赚");
        @SuppressWarnings("unchecked")
        ActivityController<BrowseEarnListActivity> list = (ActivityController<BrowseEarnListActivity>) host.follow(home.get());
        RecyclerView tasks = list.get().findViewById(R.id.task_rv);
        assertTrue(textsOf(row(tasks, "体验记账本")).containsAll(java.util.List.of("+500", "去白拿")));
        assertTrue(textsOf(row(tasks, "试玩消消乐")).contains("去白拿"));

        tap(row(tasks, "体验记账本"));
        // The first tap on the task sends a market details URI out with ACTION_VIEW rather than
        // opening a screen of the app.
        Intent market = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.notes", market.getDataString());
        assertTrue(Screens.until(() -> kkz().taskStatus("u-browse", "s1011") == 3));

        // Coming back before the 30 seconds are up shows the remaining-time notice instead of
        // paying.
        KkzHost.leaveAndReturn(list);
        assertTrue(Screens.until(() -> dialogText(R.id.dialog_fast_app_remaining_description) != null));
        assertSecondsLeft(30, dialogText(R.id.dialog_fast_app_remaining_description));
        // The carry-on button closes the notice, and the coins stay at zero.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_fast_app_remaining_crryon));
        assertEquals(0, kkz().coins("u-browse"));

        // The list stays stopped while 30 seconds pass, as if the app were being tried, and the
        // reward is checked once it resumes.
        list.pause().stop();
        passTime(30);
        list.restart().start().resume();
        assertTrue(Screens.until(() -> kkz().coins("u-browse") == 500));
        // After the pay-out the task's status is 1, and its row changes to the claimed label.
        assertEquals(1, kkz().taskStatus("u-browse", "s1011"));
        assertTrue(Screens.until(() -> textsOf(row(tasks, "体验记账本")).contains("已领取")));
    }

    @Test
    public void aFastAppAsksBeforeSwitchingAndPaysAfterItsTime() {
        ActivityController<KanNewsActivity> home = tapBanner("u-fast", "快应用");
        FastAppTaskListActivity list = (FastAppTaskListActivity) host.follow(home.get()).get();
        RecyclerView tasks = list.findViewById(R.id.fast_app_task_recyclerview);
        assertTrue(textsOf(row(tasks, "试玩消消乐")).containsAll(java.util.List.of("去完成", "试玩1分钟")));

        tap(row(tasks, "试玩消消乐"));
        // While a fast app runs, RInProgress is shown on the list with that task's name and
        // duration.
        assertEquals(View.VISIBLE, list.RInProgress.getVisibility());
        assertTrue(textsOf(list.RInProgress).containsAll(java.util.List.of("试玩消消乐", "试玩1分钟")));
        FastAppWebViewOntherActivity game = (FastAppWebViewOntherActivity) host.follow(list).get();
        // The game page starts from the task's full 60 seconds, which matches the one-minute label
        // on the row.
        assertEquals(60, game.mTaskRemainingTime);
        assertTrue(Screens.until(() -> kkz().taskStatus("u-fast", "s221") == 3));
        assertTrue(Screens.until(() -> dialogText(R.id.dialog_fast_app_remaining_description) != null));
        assertSecondsLeft(60, dialogText(R.id.dialog_fast_app_remaining_description));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_fast_app_remaining_crryon));

        tap(row(tasks, "试玩跑酷"));
        // A second fast app tapped while the first runs only brings up this notice naming the
        // running task.
        assertEquals("你正在试完“试玩消消乐”,完成后可获得奖励，请完成后再试玩其他任务", dialogText(R.id.task_description));
        // The notice's carry-on button closes it without starting s222 or paying anything.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.task_crryon));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, kkz().taskStatus("u-fast", "s222"));
        assertEquals(0, kkz().coins("u-fast"));

        android.os.SystemClock.sleep(1500); // a device's ticks come a little late: the last one falls under a second
        passTime(60);
        // The first task's 60 seconds run out and it pays 600 coins, with its status at 1.
        assertTrue(Screens.until(() -> kkz().coins("u-fast") == 600));
        assertEquals(1, kkz().taskStatus("u-fast", "s221"));
        // Settling again and re-reading the total shows the reward was paid once, not on each
        // later tick.
        Screens.settle();
        assertEquals(600, kkz().coins("u-fast"));

        // The next fast app gets its own full time, not what the first one left.
        tap(row(tasks, "试玩跑酷"));
        // 40 is the second task's own time, not a share of the first task's remaining time.
        assertEquals(40, ((FastAppWebViewOntherActivity) host.follow(list).get()).mTaskRemainingTime);
    }

    @Test
    public void aFinishedFastAppShowsDoneAndItsTimerStops() {
        FastAppTaskListActivity list = (FastAppTaskListActivity) host.follow(tapBanner("u-fast", "快应用").get()).get();
        RecyclerView tasks = list.findViewById(R.id.fast_app_task_recyclerview);
        tap(row(tasks, "试玩消消乐"));
        FastAppWebViewOntherActivity game = (FastAppWebViewOntherActivity) host.follow(list).get();
        // Waits until the game page has made its timer, so the idle time that follows counts
        // against it.
        assertTrue(Screens.until(() -> game.mTimer != null));
        android.os.SystemClock.sleep(1500); // a device's ticks come a little late: the last one falls under a second
        Screens.idleFor(57_000);
        assertTrue(Screens.until(() -> kkz().coins("u-fast") == 600));
        Screens.settle();
        Screens.idleFor(2000);
        assertTrue(Screens.until(() -> textsOf(row(tasks, "试玩消消乐")).contains("已完成")));
        // Reads the elapsed-time label, idles three more seconds and compares: unchanged text
        // shows that the list's timer stopped with the task.
        String shown = list.TaskElapsedTime.getText().toString();
        Screens.idleFor(3000);
        assertEquals(shown, list.TaskElapsedTime.getText().toString());
    }

    /** A fast app's page left for a moment and returned to counts on from the time it had left and pays at its end. */
    @Test
    public void aFastAppPageLeftAndReturnedToKeepsCountingAndPays() {
        FastAppTaskListActivity list = (FastAppTaskListActivity) host.follow(tapBanner("u-fast", "快应用").get()).get();
        RecyclerView tasks = list.findViewById(R.id.fast_app_task_recyclerview);
        tap(row(tasks, "试玩消消乐"));
        ActivityController<? extends Activity> game = host.follow(list);
        assertTrue(Screens.until(() -> ((FastAppWebViewOntherActivity) game.get()).mTimer != null));
        // 20 of the 60 seconds pass before the page is left and returned to, and nothing is paid
        // yet.
        passTime(20);
        KkzHost.leaveAndReturn(game);
        assertEquals(0, kkz().coins("u-fast"));

        // The other 40 seconds complete the 60, so the pay-out shows that the count carried on
        // rather than restarting from full.
        passTime(40);
        assertTrue(Screens.until(() -> kkz().coins("u-fast") == 600));
        assertEquals(1, kkz().taskStatus("u-fast", "s221"));
    }

    @Test
    public void oneVideoOfTheVideoBannerPaysItsLabelOnce() {
        ActivityController<KanNewsActivity> home = tapBanner("u-vonce", "看视频");
        // The banner's label promises 350 coins per video, the amount checked at the end.
        assertTrue(textsOf(row(home.get().findViewById(R.id.banner_task_rv), "看视频")).contains("返350金币/次"));
        RewardVideoAdBastActivity video = (RewardVideoAdBastActivity) host.follow(home.get()).get();
        assertTrue(Screens.until(() -> kkz().taskStatus("u-vonce", "s1071") == 3));

        // The home stays stopped while the video plays and resumes only after the video has ended.
        home.pause().stop();
        passTime(15);
        video.BVABModer.endTask(); // the ad's reward: the video watched to its end
        Screens.settle();
        home.restart().start().resume();
        Screens.settle();
        assertEquals(350, kkz().coins("u-vonce"));
        // Counting BannerCoinDialog instances among every shown dialog catches a reward dialog
        // shown twice, which the coin total alone would not reveal.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof BannerCoinDialog).count());
        assertEquals("恭喜获得350金币", dialogText(R.id.dialog_title_tv));
    }

    @Test
    public void theShowBannerOpensTheServersPageWithItsReward() throws Exception {
        ActivityController<KanNewsActivity> home = tapBanner("u-show", "逛一逛");
        ShowWebViewActivity page = (ShowWebViewActivity) host.follow(home.get()).get();
        assertTrue(texts(page).contains("可获得50金币奖励"));

        // mWebView.getView() is cast to the platform WebView so its shadow can report the last
        // loaded URL.
        String url = shadowOf((android.webkit.WebView) page.mWebView.getView()).getLastLoadedUrl();
        // The loaded URL carries the uid, the app key and the 50-coin reward as query parameters.
        assertEquals(host.backend.baseUrl() + "sdk/h5/show?uid=u-show&appKey=YOUR_KANNEWS_APP_KEY&coin=50", url);
        // Fetches that page from the backend over HTTP and checks it names the same 50-coin
        // reward.
        String html = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(html, html.contains("浏览本页可获得50金币"));
    }
}
