/*
 * Checks the wallet's payment-details screen and its withdrawal screen on Robolectric against the
 * backend, for a user logged in during setUp. The details test works out the expected rows per tab
 * and month from the backend's money records, and changes month through the date picker's wheels.
 * The withdrawal tests fill the amount, the account and the name, then check the balance on the
 * user object, the newest record and the toasts. The screen's own checks, such as the minimum of
 * 10 and an empty amount, are expected to stop a request before it is sent.
 */
package com.melnerio.jxsh.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.testing.Screens;
import com.melnerio.jxsh.util.JumpActivityUtils;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;
import standin.backend.State;

/** The wallet: payment details by type and month, and withdrawals to Alipay. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private Backend backend;
    /**
     * The logged-in user's object, whose balance the assertions read after each withdrawal.
     */
    private State.User user;
    private Activity host;

    @Before
    public void setUp() {
        backend = Screens.backend();
        user = TestUi.login(backend, "13800000001");
        host = TestUi.host();
    }

    @Test
    public void detailsListTheMonthByTypeAndAnotherMonthWhenPicked() {
        // The first and fourth strings passed here appear on screen as the balance and the pending
        // amount.
        JumpActivityUtils.openChangeTheDetailsActivity(host, "88.50", "60.00", "50.00", "5.00");
        Activity details = Screens.follow(host);
        RecyclerView list = details.findViewById(R.id.rv_changeList_ChangeTheDetailsActivity);
        // The first seven characters of the ISO date, that is year and month, which is also how
        // the records' createTime starts.
        String month = LocalDate.now().toString().substring(0, 7);
        List<State.Record> all = records(month, 0), income = records(month, 2);
        // Waits until the income total shows, for example records of 3.00 and 2.50 give the text
        // with 5.50 after two spaces, which means the month's data has loaded.
        assertTrue(Screens.until(() -> Screens.texts(details).contains("收入  " + sum(income))));
        assertEquals(titles(all), titles(list));
        assertTrue(Screens.texts(details).containsAll(Arrays.asList("88.50", "待生效:5.00", month)));

        details.findViewById(R.id.ll_income_ChangeTheDetailsActivity).performClick();
        Screens.settle();
        assertEquals(titles(income), titles(list));

        // The month of the withdrawal through the picker: the chosen tab's records of that month, then all of them.
        State.Record withdrawal = null;
        // The loop keeps the last record with that title, and its month is the one picked below.
        for (State.Record r : backend.state().records) if (r.title.equals("提现到支付宝")) withdrawal = r;
        String other = withdrawal.createTime.substring(0, 7);
        // Year and month of that record, set as its first day so it can be parsed as a LocalDate.
        LocalDate earlier = LocalDate.parse(other + "-01");
        details.findViewById(R.id.ll_date_ChangeTheDetailsActivity).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> columns = TestUi.all(picker, NumberPicker.class);
        turn(columns.get(0), earlier.getYear());
        turn(columns.get(1), earlier.getMonthValue());
        TestUi.click(picker, "确认");
        assertTrue(Screens.until(() -> Screens.texts(details).contains(other)));
        // The income tab stays chosen after the month changes, so the list first shows type 2 for
        // that month; the all tab is checked next.
        assertTrue(Screens.until(() -> titles(list).equals(titles(records(other, 2)))));
        details.findViewById(R.id.ll_add_ChangeTheDetailsActivity).performClick();
        assertEquals(titles(records(other, 0)), titles(list));
        // The withdrawal's row carries its amount with a minus sign.
        assertTrue(TestUi.rows(list).get(titles(list).indexOf("提现到支付宝")).contains("-20.00"));
    }

    @Test
    public void withdrawalTakesTheBalanceAndAddsARecord() {
        Activity screen = openWithdraw();
        ((EditText) screen.findViewById(R.id.et_setMoney)).setText("30");
        fillAccount(screen);
        screen.findViewById(R.id.tv_submit).performClick();
        assertTrue(Screens.until(screen::isFinishing));
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        // setScale(2) makes equals work, since BigDecimal.equals also compares scale: 88.50 - 30 =
        // 58.50.
        assertEquals(new BigDecimal("58.50"), user.balance.setScale(2));
        // New records are put first, so index 0 is the withdrawal just made.
        State.Record last = backend.state().records.get(0);
        assertEquals(1, last.accountType);
        // compareTo ignores scale, so a stored 30.00 still matches 30.
        assertEquals(0, new BigDecimal("30").compareTo(last.amount));
        assertTrue(last.title.contains("alice@example.com"));
    }

    @Test
    public void moreThanTheBalanceIsWarnedAndRefused() {
        Activity screen = openWithdraw();
        ((EditText) screen.findViewById(R.id.et_setMoney)).setText("100");
        // The warning shows as soon as the amount is typed, before submit.
        assertEquals("已超过最大提现金额", ShadowToast.getTextOfLatestToast());
        fillAccount(screen);
        screen.findViewById(R.id.tv_submit).performClick();
        // The refusal after submit arrives asynchronously, so it is polled, and the balance must
        // stay 88.50.
        assertTrue(Screens.until(() -> "可提现余额不足".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(screen.isFinishing());
        assertEquals(new BigDecimal("88.50"), user.balance.setScale(2));
    }

    @Test
    public void belowTheMinimumIsStoppedOnScreen() {
        Activity screen = openWithdraw();
        // The count is taken before submit, so any record added by the request would show up in
        // the comparison.
        int records = backend.state().records.size();
        ((EditText) screen.findViewById(R.id.et_setMoney)).setText("5");
        fillAccount(screen);
        screen.findViewById(R.id.tv_submit).performClick();
        Screens.settle();
        assertEquals("提现金额最少为10", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(records, backend.state().records.size());
    }

    @Test
    public void anEmptyAmountIsNotWithdrawn() {
        Activity screen = openWithdraw();
        ((EditText) screen.findViewById(R.id.et_setMoney)).setText("");
        fillAccount(screen);
        screen.findViewById(R.id.tv_submit).performClick();
        // The screen's own check refuses it, and nothing is sent.
        Screens.settle();
        // An empty amount gets the same minimum message as 5.
        assertEquals("提现金额最少为10", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(new BigDecimal("88.50"), user.balance.setScale(2));
    }

    private Activity openWithdraw() {
        JumpActivityUtils.openWithdrawDepositActivity(host);
        Activity screen = Screens.follow(host);
        TextView toast = screen.findViewById(R.id.tv_moneyToast);
        // The balance text comes after the screen opens. Callers may set the amount only once it
        // is shown, and the field then holds 10 by default.
        assertTrue(Screens.until(() -> toast.getText().toString().equals("当前余额：￥88.50元")));
        assertEquals("10", ((EditText) screen.findViewById(R.id.et_setMoney)).getText().toString());
        return screen;
    }

    private static void fillAccount(Activity screen) {
        ((EditText) screen.findViewById(R.id.et_zhifubao_setnumber)).setText("alice@example.com");
        ((EditText) screen.findViewById(R.id.et_setName)).setText("王小明");
    }

    /** The user's money records of the month; type 0 = all, else that account type. */
    private List<State.Record> records(String month, int type) {
        List<State.Record> out = new ArrayList<>();
        for (State.Record r : backend.state().records) {
            if (r.userId.equals(user.id) && r.kind.equals("money") && r.createTime.startsWith(month)
                    && (type == 0 || r.accountType == type)) out.add(r);
        }
        return out;
    }

    /**
     * Sums the amounts and prints them with two decimals, for example 5 + 0.5 gives "5.50".
     * setScale(2) throws if any amount has more than two decimals.
     */
    private static String sum(List<State.Record> list) {
        BigDecimal t = BigDecimal.ZERO;
        for (State.Record r : list) t = t.add(r.amount);
        return t.setScale(2).toPlainString();
    }

    /** Turns a wheel to the value the way a user's scroll does (its change listener hears it). */
    private static void turn(NumberPicker wheel, int value) {
        try {
            java.lang.reflect.Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            set.setAccessible(true);
            set.invoke(wheel, value, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> titles(List<State.Record> records) {
        List<String> out = new ArrayList<>();
        for (State.Record r : records) out.add(r.title);
        return out;
    }

    /** The title shown on each row of the list. */
    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (List<String> row : TestUi.rows(list)) out.add(row.get(0));
        return out;
    }
}
