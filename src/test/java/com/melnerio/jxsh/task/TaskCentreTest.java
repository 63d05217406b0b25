package com.melnerio.jxsh.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.ReceiveEntityGiftActivity;
import com.melnerio.jxsh.testing.Screens;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.view.EntityGiftDialog;
import com.melnerio.jxsh.wallet.TestUi;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Backend;
import standin.backend.State;

/** The task centre: the sign-in through a rewarded video, the task list, an ad task's reward and a gift task's prize. */
@RunWith(RobolectricTestRunner.class)
public class TaskCentreTest {
    private Backend backend;
    private State.User user;
    private Activity centre;
    private RecyclerView tasks;

    @Before
    public void setUp() {
        backend = Screens.backend();
        user = TestUi.login(backend, "13800000001");
        Activity host = TestUi.host();
        JumpActivityUtils.openSignTaskActivity(host);
        // openSignTaskActivity only asks for the centre to start; follow starts it as the system
        // would.
        centre = Screens.follow(host);
        tasks = centre.findViewById(R.id.rv_TaskList);
        // Waiting for both the rows and the 1200 balance means the list and the score requests
        // have landed before any test clicks.
        assertTrue(Screens.until(() -> tasks.getAdapter().getItemCount() > 0
                && "1200".equals(text(R.id.tv_golden))));
    }

    @After
    public void tearDown() {
        // noAdMeansNoReward turns ad filling off; turning it back on here keeps the next test from
        // starting without ads.
        TTAdSdk.setFill(true);
    }

    @Test
    public void signInAfterTheVideoAddsTheDaysPoints() {
        RecyclerView days = centre.findViewById(R.id.rv_signList);
        assertTrue(Screens.until(() -> TestUi.rows(days).size() == 7));
        assertTrue(TestUi.rows(days).get(0).containsAll(Arrays.asList("第1天", "+10")));
        assertTrue(centre.findViewById(R.id.tv_signin).isEnabled());

        centre.findViewById(R.id.tv_signin).performClick();
        Screens.settle();
        // The three seconds let the rewarded video's timers run before the reward pop-up is read.
        Screens.idleFor(3000);
        assertTrue(Screens.until(() -> "10金币".equals(text(R.id.tv_framelayout_score))));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.ll_frameLayout).getVisibility());
        // The balance of 1200 plus the first day's 10 points, credited once to task 26.
        assertEquals(1210, user.score);
        assertEquals(1, done(26));
        assertTrue(Screens.until(() -> !centre.findViewById(R.id.tv_signin).isEnabled()
                && "1210".equals(text(R.id.tv_golden))));
    }

    @Test
    public void theListShowsTheTasksButTheSignInBoxAndInternalOnes() {
        List<String> expected = new ArrayList<>(), names = new ArrayList<>();
        for (State.Task t : backend.state().tasks) if (t.id != 26 && t.id != 33 && t.id != 34) expected.add(t.name);
        List<List<String>> rows = TestUi.rows(tasks);
        for (List<String> row : rows) names.add(row.get(0));
        assertEquals(expected, names);
        // Columns of a row in order: name, reward, today's progress, button text.
        assertEquals(Arrays.asList("观看激励视频", "最高5金币", "今日已获得0金币，已解锁0.0M豆", "领任务"), rows.get(0));
        assertEquals("去邀请", rows.get(names.indexOf("邀请好友")).get(3));
        assertEquals(Arrays.asList("300", "120"), Arrays.asList(text(R.id.tv_has_Mdou), text(R.id.tv_unhas_Mdou)));
    }

    @Test
    public void aRewardedVideoTaskRecordsItsReward() {
        clickTask(0);
        Screens.idleFor(3000);
        assertTrue(Screens.until(() -> "30金币".equals(text(R.id.tv_framelayout_score))));
        assertEquals(1, done(27));
        // The balance of 1200 plus 30 for one view of the video.
        assertEquals(1230, user.score);
        // The 300 M-coins shown at setUp plus 2, matching the "2.0M豆" in the row's progress.
        assertEquals(302, user.mcoin);
        assertTrue(Screens.until(() -> TestUi.rows(tasks).get(0).contains("今日已获得30金币，已解锁2.0M豆")));

        // The Kuaishou video's end and its page closing are one view: credited once.
        clickTask(1);
        Screens.idleFor(3000);
        assertEquals(1, done(28));
        // A second 30 on top of 1230; done(28) being 1 is what proves the single credit.
        assertEquals(1260, user.score);
    }

    @Test
    public void noAdMeansNoReward() {
        TTAdSdk.setFill(false);
        clickTask(0);
        Screens.idleFor(3000);
        assertEquals(0, done(27));
        assertEquals(1200, user.score);
        assertEquals(View.GONE, centre.findViewById(R.id.ll_frameLayout).getVisibility());
    }

    @Test
    public void theBoxGiftIsClaimedOnTheGiftScreenAndTheBoxCoolsDown() {
        int prizes = backend.state().prizes.size();
        centre.findViewById(R.id.iv_task_box).performClick();
        assertTrue(Screens.until(() -> ShadowDialog.getLatestDialog() instanceof EntityGiftDialog && ShadowDialog.getLatestDialog().isShowing()));
        View gift = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("精美保温杯", ((TextView) gift.findViewById(R.id.tv_name_EntityGiftDialog)).getText().toString());
        assertEquals(prizes + 1, backend.state().prizes.size());
        // The list comes back with the box's cool-down: it counts down from an hour, closed meanwhile.
        assertTrue(Screens.until(() -> text(R.id.tv_task_second).matches("01:00:00|00:59:\\d\\d")));
        assertFalse(centre.findViewById(R.id.iv_task_box).isEnabled());
        State.Prize prize = backend.state().prizes.get(0);

        gift.findViewById(R.id.tv_receive_EntityGiftDialog).performClick();
        Activity claim = Screens.follow(centre);
        assertTrue(claim instanceof ReceiveEntityGiftActivity);
        assertTrue(Screens.until(() -> "科技园南路88号".equals(((TextView) claim.findViewById(R.id.tv_detailsSite)).getText().toString())));
        claim.findViewById(R.id.click).performClick();
        assertTrue(Screens.until(claim::isFinishing));
        // Submitting the claim screen marks the prize as claimed and stores the addressee from the
        // address shown.
        assertEquals(1, prize.status);
        assertEquals("小明", prize.addressee);
    }

    @Test
    public void theKeywordSearchShowsOnlyTheMatchingGoods() {
        RecyclerView goods = ((PullLoadMoreRecyclerView) centre.findViewById(R.id.rv_points_mall)).getRecyclerView();
        assertTrue(Screens.until(() -> goods.getAdapter().getItemCount() == 4));
        EditText search = centre.findViewById(R.id.search);
        search.requestFocus();
        // Focus is set on the activity's shadow too, so the activity reports the search box as
        // focused when the search action fires.
        org.robolectric.Shadows.shadowOf(centre).setCurrentFocus(search);
        search.setText("耳机");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Screens.until(() -> goods.getAdapter().getItemCount() == 1));
        // The short idle lets the list lay out its new rows before the window's texts are read.
        Screens.idleFor(50);
        assertTrue(Screens.texts(centre).contains("蓝牙耳机"));
        assertFalse(Screens.texts(centre).contains("品牌保温杯"));

        // A search without a match leaves no goods of the previous one.
        search.setText("不存在的东西");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Screens.until(() -> goods.getAdapter().getItemCount() == 0));
        Screens.idleFor(50);
        assertFalse(Screens.texts(centre).contains("蓝牙耳机"));
    }

    private void clickTask(int position) {
        TestUi.clickRow(tasks, position, R.id.tv_click);
    }

    private int done(int taskId) {
        int n = 0;
        // Counts log entries of this user only, so the result is 0 when the task was never
        // credited and 2 if it was credited twice.
        for (State.TaskDone d : backend.state().taskLog) if (d.userId.equals(user.id) && d.taskId == taskId) n++;
        return n;
    }

    private String text(int id) {
        // Assumes the id names a TextView on the centre; any other view fails with a
        // ClassCastException.
        return ((TextView) centre.findViewById(id)).getText().toString();
    }
}
