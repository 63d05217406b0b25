/*
 * Checks the screen that lists a user's points or M-bean records, opened with a type extra ("jf"
 * for points, "md" for M-beans) and a balance string. The tests assert the header totals for spent
 * and earned amounts, the record titles in list order, and how the three tabs filter the list and
 * mark the chosen tab. One test adds a fresh record, picks the current month from a date dialog,
 * and builds its expected list from the backend's own records. The helpers read each row's texts
 * from the RecyclerView inside the PullLoadMoreRecyclerView, waiting briefly so the adapter is
 * filled first.
 */
package com.melnerio.jxsh.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.PointsMallJfMdDetailActivity;
import com.melnerio.jxsh.testing.Screens;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.backend.Backend;
import standin.backend.State;

/** Points and M-bean details (opened from the points mall): totals, records by type (all / spent / earned) and by month. */
@RunWith(RobolectricTestRunner.class)
public class ScoreDetailTest {
    /**
     * Fresh backend for each test, so the record added in the month test does not show up
     * elsewhere.
     */
    private Backend backend;
    private State.User user;

    @Before
    public void setUp() {
        backend = Screens.backend();
        // Every list here belongs to this user; the balances below are seeded for this user.
        user = Screens.login(backend, "13800000001");
    }

    @Test
    public void pointsRecordsByType() {
        // PointsMallActivity, 积分明细: JumpActivityUtils.openJfAndMdActivity(this, "jf", jfNum)
        PointsMallJfMdDetailActivity details = open("jf", "1200");
        assertEquals("1200", text(details, R.id.tv_jf_num));
        assertEquals("500", text(details, R.id.tv_jfxh));
        assertEquals("40", text(details, R.id.tv_jfhd));
        assertEquals(List.of("签到奖励", "兑换 品牌保温杯", "观看激励视频"), titles(details, R.id.rv_jfmx));
        assertEquals(List.of(), Screens.overlaps(details));
        // The spent-tab label must appear exactly once; a second copy would mean a duplicate label
        // drawn somewhere on the screen.
        assertEquals(1, Collections.frequency(Screens.texts(details), "消耗"));
        assertNotNull(details.findViewById(R.id.ll_xh).findViewById(R.id.tv_xh));
        // When the screen opens, the "all" tab is the marked one.
        assertMarked(details, R.id.iv_all);

        details.findViewById(R.id.ll_xh).performClick();
        // The spent tab leaves only the exchange record, which is reloaded asynchronously and so
        // is polled.
        assertTrue(Screens.until(() -> titles(details, R.id.rv_jfmx).equals(List.of("兑换 品牌保温杯"))));
        assertMarked(details, R.id.iv_xh);
        // Spent records carry their amount with a minus sign.
        assertTrue(row(details, R.id.rv_jfmx, 0).contains("-500"));
        details.findViewById(R.id.ll_hd).performClick();
        assertTrue(Screens.until(() -> titles(details, R.id.rv_jfmx).equals(List.of("签到奖励", "观看激励视频"))));
    }

    @Test
    public void pointsRecordsOfTheChosenMonth() {
        // Adds a 10-point record dated now, so the current month has at least one record; the
        // balance becomes 1200 + 10 = 1210, passed to open below.
        backend.state().addScore(user, 10, "每日任务");
        // The first seven characters of the ISO date give year and month, the format the date
        // field shows.
        String month = LocalDate.now().toString().substring(0, 7);
        List<String> expected = new ArrayList<>();
        // The expected list is drawn from backend records in their stored order, keeping this
        // user's score records of this month.
        for (State.Record r : backend.state().records) {
            if (r.userId.equals(user.id) && r.kind.equals("score") && r.createTime.startsWith(month)) expected.add(r.title);
        }
        PointsMallJfMdDetailActivity details = open("jf", "1210");
        // Four records in all: the three seeded ones plus the one just added.
        assertEquals(4, titles(details, R.id.rv_jfmx).size());
        details.findViewById(R.id.ll_date).performClick();
        // Confirming the date dialog without changing it picks the current month.
        OrdersLogin.clickDialog("确认");
        assertEquals(month, text(details, R.id.tv_date));
        assertTrue(Screens.until(() -> titles(details, R.id.rv_jfmx).equals(expected)));
        // The video reward record is dated 35 days back, so a month filter that let it through
        // would be shown here.
        assertTrue(!expected.contains("观看激励视频")); // 35 days back: never this month
    }

    @Test
    public void mBeanRecordsByType() {
        // The "md" type switches the screen to M-bean records, shown with two decimals and in
        // their own list.
        PointsMallJfMdDetailActivity details = open("md", "420.00");
        assertEquals("420.00", text(details, R.id.tv_jf_num));
        assertEquals("20.00", text(details, R.id.tv_jfxh));
        assertEquals("50.00", text(details, R.id.tv_jfhd));
        assertEquals(List.of("任务奖励", "兑换 品牌保温杯"), titles(details, R.id.rv_mdmx));
        // The earned tab keeps only the task reward and drops the exchange.
        details.findViewById(R.id.ll_hd).performClick();
        assertTrue(Screens.until(() -> titles(details, R.id.rv_mdmx).equals(List.of("任务奖励"))));
    }

    /** Only the chosen tab's mark shows, with a size. */
    private static void assertMarked(Activity a, int chosen) {
        // A mark counts as shown only if it is visible and laid out with a size, so a visible view
        // of zero size fails too.
        for (int id : new int[]{R.id.iv_all, R.id.iv_xh, R.id.iv_hd}) {
            View mark = a.findViewById(id);
            assertEquals(id == chosen, mark.isShown() && mark.getWidth() > 0 && mark.getHeight() > 0);
        }
    }

    /**
     * Starts the screen with the same two extras the mall passes when opening it.
     */
    private static PointsMallJfMdDetailActivity open(String type, String num) {
        return Screens.start(PointsMallJfMdDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), PointsMallJfMdDetailActivity.class)
                .putExtra("STR_JUMP_TYPE", type).putExtra("STR_JUMP_NUM", num));
    }

    private static RecyclerView list(Activity a, int id) {
        // The list id names the PullLoadMoreRecyclerView wrapper, so the RecyclerView is taken out
        // of it.
        RecyclerView rv = ((PullLoadMoreRecyclerView) a.findViewById(id)).getRecyclerView();
        Screens.idleFor(50);
        return rv;
    }

    private static List<String> row(Activity a, int id, int i) {
        return OrdersLogin.texts(OrdersLogin.row(list(a, id), i));
    }

    /**
     * The first text in each row is its title.
     */
    private static List<String> titles(Activity a, int id) {
        RecyclerView rv = list(a, id);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) out.add(row(a, id, i).get(0));
        return out;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
