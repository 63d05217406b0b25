/*
 * Drives the home screen's daily tasks, ladder rewards and beginner guide under Robolectric and
 * checks the results through the backend records that kkz() reads. Each test taps a task row by
 * its visible text, follows the activity that tap starts, then moves that page along by calling
 * its web-view client, sending touches and passing time. Much of this work finishes
 * asynchronously, so the tests poll with Screens.until before asserting. Going by what the tests
 * wait for before and after a payment, task status 2 marks a started task and 1 a finished one. A
 * new KkzHost is built before each test and closed after it, so no user's coins or task states
 * carry from one test to the next.
 */
package com.talbenia.kankanzhuan;

import static com.talbenia.kankanzhuan.KkzHost.kkz;
import static com.talbenia.kankanzhuan.KkzHost.passTime;
import static com.talbenia.kankanzhuan.KkzHost.row;
import static com.talbenia.kankanzhuan.KkzHost.tap;
import static com.talbenia.kankanzhuan.KkzHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.testing.Screens;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.mvp.ui.main.KanNewsActivity;
import com.talbenia.kankanzhuan.mvp.ui.mobius.RewardVideoAdBastActivity;
import com.talbenia.kankanzhuan.mvp.ui.webes.BeginnerGuide;
import com.talbenia.kankanzhuan.mvp.ui.webes.NewsWebViewActivity;
import com.talbenia.kankanzhuan.mvp.ui.webes.NewsWebViewOtherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The home's daily tasks (articles, pages, an outside link, a video), its ladder rewards and the beginner guide. */
@RunWith(RobolectricTestRunner.class)
public class TaskFlowTest {
    /**
     * Replaced for every test by setUp and closed in tearDown; the helpers below reach the home
     * screen, the backend URL and started activities through it.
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

    private static RecyclerView dailyTasks(Activity home) {
        // Looked up again on every call, so a home screen that was reopened or returned to is
        // searched in its current view tree.
        return home.findViewById(R.id.news_task_rv);
    }

    /** Opens the home of uid and taps its daily task named name. */
    private ActivityController<KanNewsActivity> tapTask(String uid, String name) {
        // The controller is returned rather than dropped so the caller can follow the activity the
        // tap started or drive the home screen's lifecycle.
        ActivityController<KanNewsActivity> home = host.home(uid);
        tap(row(dailyTasks(home.get()), name));
        return home;
    }

    private String article(int n) {
        // Every URL names task t101 and differs only in n, so each loop step loads a distinct
        // article; n = 0 is the page the reading starts on.
        return host.backend.baseUrl() + "sdk/h5/article?task=t101&n=" + n;
    }

    /** A finger swipes across the page, as the article page counts a read. */
    private static void swipe(View page) {
        // Both events share down time t; the up comes 200 ms later and 300 px to the right at the
        // same height, which makes a horizontal swipe.
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 400, 600, 0));
        // Lets the handlers run that the touch events posted before the test moves on.
        Screens.settle();
    }

    @Test
    public void readingThreeArticlesEarnsTheTasksCoins() {
        ActivityController<KanNewsActivity> home = tapTask("u-read", "阅读资讯");
        NewsWebViewActivity page = (NewsWebViewActivity) host.follow(home.get()).get();
        // Before anything is read, the page shows zero of three articles.
        assertTrue(texts(page).contains("已看0/3篇内容，即可获得奖励"));

        // Calling the client directly marks article 0 as loaded without any network load in the
        // web view.
        page.webViewClient.onPageFinished(page.mWebView, article(0));
        for (int n = 1; n <= 3; n++) {
            // Each new URL arrives as a navigation from the current page, moving the reader to
            // article n.
            page.webViewClient.shouldOverrideUrlLoading(page.mWebView, article(n));
            // Copied into a local because the lambda below cannot capture the changing loop
            // variable n.
            int read = n;
            // Waits for the task to be started before the swipe; the result is not asserted here.
            Screens.until(() -> kkz().taskStatus("u-read", "t101") == 2);
            swipe(page.mWebView.getView());
            // Ten seconds on every article; the skimming test shows that five seconds does not
            // count as a read.
            passTime(10);
            // After the first and second articles, progress equals the number read and no coins
            // are paid yet; the third read is checked below.
            if (n < 3) {
                assertTrue(Screens.until(() -> kkz().find("u-read").tasks.get("t101").progress == read));
                assertEquals(0, kkz().coins("u-read"));
            }
        }
        // The reward is paid only once the third article has been read.
        assertTrue(Screens.until(() -> kkz().coins("u-read") == 300));
        assertEquals(1, kkz().taskStatus("u-read", "t101"));
        // The result of this wait is ignored; the next line repeats the check and passes the
        // page's texts as the failure message.
        Screens.until(() -> texts(page).contains("获得300金币奖励"));
        assertTrue(texts(page).toString(), texts(page).contains("获得300金币奖励"));
    }

    @Test
    public void skimmingArticlesFirstStillEarnsTheCoinsOnceTheyAreRead() {
        ActivityController<KanNewsActivity> home = tapTask("u-skim", "阅读资讯");
        NewsWebViewActivity page = (NewsWebViewActivity) host.follow(home.get()).get();
        page.webViewClient.onPageFinished(page.mWebView, article(0));
        // Four articles skimmed, 5 s each, then three read for their time.
        for (int n = 1; n <= 7; n++) {
            page.webViewClient.shouldOverrideUrlLoading(page.mWebView, article(n));
            Screens.until(() -> kkz().taskStatus("u-skim", "t101") == 2);
            swipe(page.mWebView.getView());
            passTime(n <= 4 ? 5 : 10);
        }
        assertTrue(Screens.until(() -> kkz().coins("u-skim") == 300));
        assertEquals(1, kkz().taskStatus("u-skim", "t101"));
    }

    /** Opens the shopping page task (read 20 s) and stays on it until it is paid. */
    private NewsWebViewOtherActivity finishShoppingPage(String uid) {
        ActivityController<KanNewsActivity> home = tapTask(uid, "逛逛好物");
        NewsWebViewOtherActivity page = (NewsWebViewOtherActivity) host.follow(home.get()).get();
        // Time is passed only after task t103 has started, so the 20 s counts against the running
        // task.
        Screens.until(() -> kkz().taskStatus(uid, "t103") == 2);
        passTime(20);
        Screens.until(() -> kkz().coins(uid) == 250);
        return page;
    }

    @Test
    public void stayingOnAPageForItsReadTimeEarnsTheCoins() {
        // The page is returned so the test can check it is still open after payment.
        NewsWebViewOtherActivity page = finishShoppingPage("u-page");
        assertEquals(250, kkz().coins("u-page"));
        assertEquals(1, kkz().taskStatus("u-page", "t103"));
        assertTrue(texts(page).contains("逛逛好物"));
        // Payment does not close the page; it stays open and keeps its title.
        assertFalse(page.isFinishing());
    }

    @Test
    public void aFinishedTaskIsNotPaidAgain() {
        finishShoppingPage("u-twice");
        ActivityController<KanNewsActivity> home = host.home("u-twice");
        // The home screen is reopened for the same user, and the row now shows the finished label.
        View done = row(dailyTasks(home.get()), "逛逛好物");
        assertTrue(KkzHost.textsOf(done).contains("已完成"));

        // Tapping a finished task still opens its page, but starting the task is refused: a toast
        // appears and the balance stays at 250.
        tap(done);
        // The returned activity is not needed; this call only lets the started page come up so its
        // start request runs.
        host.follow(home.get());
        Screens.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该任务执行开始失败，请重新打开该页面", ShadowToast.getTextOfLatestToast());
        assertEquals(250, kkz().coins("u-twice"));
    }

    @Test
    public void anOutsideLinkTaskPaysOnlyAfterItsTimeWhenTheUserComesBack() {
        ActivityController<KanNewsActivity> home = tapTask("u-link", "浏览活动页");
        // This task leaves the app: it sends an ACTION_VIEW intent to the browser instead of
        // opening an in-app page. Peeking waits for it, and the get call below removes it from the
        // queue.
        Screens.until(() -> shadowOf(home.get()).peekNextStartedActivity() != null);
        Intent view = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(host.backend.baseUrl() + "sdk/h5/article?task=t102", view.getDataString());
        // The toast gives the required time of 15 s.
        assertEquals("体验15秒", ShadowToast.getTextOfLatestToast());

        // Returning before the 15 s have passed leaves the task started and unpaid.
        KkzHost.leaveAndReturn(home);
        assertEquals(2, kkz().taskStatus("u-link", "t102"));
        assertEquals(0, kkz().coins("u-link"));

        // After the full 15 s, the next return pays 200 coins, marks the task finished and updates
        // its row.
        passTime(15);
        KkzHost.leaveAndReturn(home);
        assertTrue(Screens.until(() -> kkz().coins("u-link") == 200));
        assertEquals(1, kkz().taskStatus("u-link", "t102"));
        assertTrue(Screens.until(() -> KkzHost.textsOf(row(dailyTasks(home.get()), "浏览活动页")).contains("已完成")));
    }

    @Test
    public void theVideoTaskOpensTheRewardVideoAndStartsTheTask() {
        ActivityController<KanNewsActivity> home = tapTask("u-video", "看视频领金币");
        RewardVideoAdBastActivity video = (RewardVideoAdBastActivity) host.follow(home.get()).get();
        // The reward video page receives task t104, keeps its content layout hidden, and starts
        // the task without paying.
        assertEquals("t104", video.NTask.getTaskId());
        assertEquals(View.INVISIBLE, video.mContentLayout.getVisibility());
        assertTrue(Screens.until(() -> kkz().taskStatus("u-video", "t104") == 2));
        assertEquals(0, kkz().coins("u-video"));
    }

    @Test
    public void aReachedLadderRewardIsClaimedOnce() {
        // Judging by the 12100 reached after a 100-coin claim, kkz-demo-1 starts with 12000 coins.
        ActivityController<KanNewsActivity> home = host.home("kkz-demo-1");
        RecyclerView ladder = home.get().findViewById(R.id.day_task_rv);
        tap(row(ladder, "领取100金币"));
        assertTrue(Screens.until(() -> kkz().coins("kkz-demo-1") == 12100));
        View claimed = row(ladder, "已领取100金币");

        // Tapping a reward that was already claimed, or a step labelled 返300金币, pays nothing:
        // coins stay at 12100 and only one claim is recorded.
        tap(claimed);
        tap(row(ladder, "返300金币"));
        Screens.settle();
        assertEquals(12100, kkz().coins("kkz-demo-1"));
        assertEquals(1, kkz().find("kkz-demo-1").claimedRewards.size());
    }

    /** Taps the guide laid over the screen (a tap anywhere ends its page). */
    private static void tapGuide(Activity a) {
        // The guide layer is found by the end of its class name, as the topmost child of the
        // window's decor view.
        assertTrue(Screens.until(() -> lastChild(a).getClass().getName().endsWith("NewbieGuide$GuideLayer")));
        lastChild(a).performClick();
        Screens.settle();
    }

    private static View lastChild(Activity a) {
        // Views added to the decor view later sit above earlier ones, so the last child is the
        // layer on top.
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        return decor.getChildAt(decor.getChildCount() - 1);
    }

    @Test
    public void aNewUserStepsThroughTheBeginnerGuide() {
        ActivityController<KanNewsActivity> home = host.home("u-new");
        // The local new-user flag is false until the guide is finished.
        assertFalse(KanNewsSDK.IsNewUserFlag());
        tapGuide(home.get());
        // The first tap on the home screen's guide records newUserFlag = 1 on the backend and
        // opens the BeginnerGuide page.
        assertTrue(Screens.until(() -> kkz().find("u-new").newUserFlag == 1));

        BeginnerGuide guide = (BeginnerGuide) host.follow(home.get()).get();
        assertEquals(View.VISIBLE, guide.ll_first.getVisibility());
        // Each tap moves one panel forward: first visible, then second visible, and the second tap
        // finishes the activity and sets the local flag.
        tapGuide(guide);
        assertEquals(View.GONE, guide.ll_first.getVisibility());
        assertEquals(View.VISIBLE, guide.ll_second.getVisibility());
        tapGuide(guide);
        assertTrue(guide.isFinishing());
        assertTrue(KanNewsSDK.IsNewUserFlag());
    }
}
