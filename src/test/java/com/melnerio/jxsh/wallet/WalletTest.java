package com.melnerio.jxsh.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.ChangeTheDetailsActivity;
import com.melnerio.jxsh.activity.LoginActivity;
import com.melnerio.jxsh.activity.WithdrawDepositActivity;
import com.melnerio.jxsh.testing.Screens;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.util.SPUtils;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;
import standin.backend.State;

/** The wallet: payment details by type and month, and withdrawals to Alipay. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private Backend backend;
    private State.User user;
    private Activity host;

    @Before
    public void setUp() {
        backend = Screens.backend();
        login("13800000001");
        user = backend.userOfSession(SPUtils.instance().getStringKey("sessionId", ""));
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        OneKeyLoginManager.setSimPhone("13800138000");
    }

    @Test
    public void detailsListTheMonthByTypeAndAnotherMonthWhenPicked() {
        JumpActivityUtils.openChangeTheDetailsActivity(host, "88.50", "60.00", "50.00", "5.00");
        Activity details = Screens.follow(host);
        RecyclerView list = details.findViewById(R.id.rv_changeList_ChangeTheDetailsActivity);
        String month = LocalDate.now().toString().substring(0, 7);
        List<State.Record> all = records(month, 0), income = records(month, 2);
        assertTrue(Screens.until(() -> texts(details).contains("收入  " + sum(income))));
        assertEquals(all.size(), list.getAdapter().getItemCount());
        assertTrue(texts(details).contains("88.50") && texts(details).contains("待生效:5.00"));

        details.findViewById(R.id.ll_income_ChangeTheDetailsActivity).performClick();
        Screens.settle();
        assertEquals(income.size(), list.getAdapter().getItemCount());

        // An earlier month through the picker: that month's income ("2") is asked for and listed.
        LocalDate earlier = LocalDate.now().minusDays(40);
        details.findViewById(R.id.ll_date_ChangeTheDetailsActivity).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> columns = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), NumberPicker.class, columns);
        columns.get(0).setValue(earlier.getYear());
        columns.get(1).setValue(earlier.getMonthValue());
        click(picker.getWindow().getDecorView(), "确认");
        String other = earlier.toString().substring(0, 7);
        assertTrue(Screens.until(() -> texts(details).contains(other)
                && list.getAdapter().getItemCount() == records(other, 2).size()));
        assertTrue(texts(details).contains("邀请奖励"));
    }

    @Test
    public void withdrawalTakesTheBalanceAndAddsARecord() {
        Activity screen = openWithdraw();
        ((EditText) screen.findViewById(R.id.et_setMoney)).setText("30");
        fillAccount(screen);
        screen.findViewById(R.id.tv_submit).performClick();
        assertTrue(Screens.until(screen::isFinishing));
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        assertEquals(new BigDecimal("58.50"), user.balance.setScale(2));
        State.Record last = backend.state().records.get(backend.state().records.size() - 1);
        assertEquals(1, last.accountType);
        assertEquals(0, new BigDecimal("30").compareTo(last.amount));
        assertTrue(last.title.contains("alice@example.com"));
    }

    @Test
    public void moreThanTheBalanceIsWarnedAndRefused() {
        Activity screen = openWithdraw();
        ((EditText) screen.findViewById(R.id.et_setMoney)).setText("100");
        assertEquals("已超过最大提现金额", ShadowToast.getTextOfLatestToast());
        fillAccount(screen);
        screen.findViewById(R.id.tv_submit).performClick();
        assertTrue(Screens.until(() -> "可提现余额不足".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(screen.isFinishing());
        assertEquals(new BigDecimal("88.50"), user.balance.setScale(2));
    }

    @Test
    public void belowTheMinimumIsStoppedOnScreen() {
        Activity screen = openWithdraw();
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
        Screens.settle();
        assertFalse(screen.isFinishing());
        assertEquals(new BigDecimal("88.50"), user.balance.setScale(2));
    }

    private Activity openWithdraw() {
        JumpActivityUtils.openWithdrawDepositActivity(host);
        Activity screen = Screens.follow(host);
        TextView toast = screen.findViewById(R.id.tv_moneyToast);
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

    private static String sum(List<State.Record> list) {
        BigDecimal t = BigDecimal.ZERO;
        for (State.Record r : list) t = t.add(r.amount);
        return t.setScale(2).toPlainString();
    }

    private static List<String> texts(Activity a) {
        return Screens.texts(a);
    }

    static void login(String phone) {
        OneKeyLoginManager.setSimPhone(phone);
        Activity login = Screens.start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        Activity page = Screens.follow(login);
        List<Button> buttons = new ArrayList<>();
        collect(page.getWindow().getDecorView(), Button.class, buttons);
        buttons.get(0).performClick();
        assertTrue(Screens.until(() -> !SPUtils.instance().getStringKey("sessionId", "").isEmpty()));
    }

    private static void click(View root, String text) {
        List<TextView> views = new ArrayList<>();
        collect(root, TextView.class, views);
        for (TextView v : views) {
            if (text.contentEquals(v.getText())) {
                v.performClick();
                Screens.settle();
                return;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, out);
        }
    }
}
