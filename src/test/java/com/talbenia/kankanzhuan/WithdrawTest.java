/*
 * Drives the Alipay withdrawal page under Robolectric: binding an account, submitting an amount,
 * the record list, and refusing a request when coins are short. Every test first calls open, which
 * logs in, waits until the withdrawal switch preference reads 1, starts the page through the SDK,
 * and waits until the amounts have loaded. Results are checked against the backend's coin totals
 * and trade records read through kkz(), and against the latest dialog or toast. The numbers are
 * consistent with 10000 coins per yuan: kkz-demo-1 goes from 12000 coins (shown as ≈1.20元) to 2000
 * (≈0.20元) after withdrawing 1元.
 */
package com.talbenia.kankanzhuan;

import static com.talbenia.kankanzhuan.KkzHost.kkz;
import static com.talbenia.kankanzhuan.KkzHost.row;
import static com.talbenia.kankanzhuan.KkzHost.tap;
import static com.talbenia.kankanzhuan.KkzHost.texts;
import static com.talbenia.kankanzhuan.KkzHost.textsOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.testing.Screens;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.mvp.ui.withdraw.WithdrawActivity;
import com.talbenia.kankanzhuan.tools.preference.PreferenceUtil;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Withdrawing coins to Alipay: binding the account, applying, the records, too few coins. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    /**
     * Rebuilt before each test and closed after it, so no trades or bindings carry from one test
     * to the next.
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

    /** Logs uid in (which brings the withdrawal switch) and opens the withdrawal page by the SDK's call. */
    private WithdrawActivity open(String uid) {
        assertTrue(host.login(uid));
        // The preference key is read from a string resource so it matches the key the app itself
        // stores under.
        String switchKey = RuntimeEnvironment.getApplication().getString(R.string.str_tradeCashSwitch);
        // The page is opened only after login has stored the switch as 1.
        assertTrue(Screens.until(() -> PreferenceUtil.getDataInt(switchKey) == 1));
        Activity from = host.host();
        KanNewsSDK.getInstance().startWithDrawa(from);
        WithdrawActivity page = (WithdrawActivity) host.follow(from).get();
        // The 5元 amount label signals that the amount list has loaded; the wait is not asserted.
        Screens.until(() -> texts(page).contains("5元"));
        return page;
    }

    private static RecyclerView amounts(Activity page) {
        return page.findViewById(R.id.str_withdraw_alipay_recycler);
    }

    @Test
    public void aWithdrawalIsSubmittedAndShownInTheRecords() {
        WithdrawActivity page = open("kkz-demo-1");
        // The seeded account already shows a bound name and number, its balance of ≈1.20元, and the
        // amount choices.
        assertTrue(texts(page).containsAll(List.of("张三", "13800000000", "(≈ 1.20元）", "0.3元", "1元")));

        // Selects the 1元 amount, then submits the request.
        tap(row(amounts(page), "1元"));
        tap(page.findViewById(R.id.str_withdraw_new));
        // 12000 coins − 10000 for 1元 = 2000 coins left.
        assertTrue(Screens.until(() -> kkz().coins("kkz-demo-1") == 2000));
        Dialog submitted = ShadowDialog.getLatestDialog();
        assertTrue(textsOf(submitted.getWindow().getDecorView()).contains("提现金额：1元"));
        // This is the first trade recorded for the account; its serial number is checked later
        // against the records dialog.
        Map<String, Object> trade = kkz().trades("kkz-demo-1").get(0);
        assertEquals("1元", trade.get("money"));

        // Four seconds of idling pass before the page's new balance is expected.
        Screens.idleFor(4000);
        assertTrue(Screens.until(() -> texts(page).contains("(≈ 0.20元）")));
        tap(page.findViewById(R.id.str_withdraw_extract_records));
        // The records dialog is recognised as a dialog other than the submission dialog.
        assertTrue(Screens.until(() -> ShadowDialog.getLatestDialog() != submitted));
        RecyclerView records = ShadowDialog.getLatestDialog().findViewById(R.id.str_withdraw_extract_records_dialog_recyclerview);
        // The 1元 record shows as under review, with the trade's serial number and the account
        // holder's name.
        assertTrue(textsOf(row(records, "+1元")).containsAll(List.of("审核中", (String) trade.get("serialNumber"), "张三")));
    }

    @Test
    public void anAlipayAccountIsBoundWithNameAndNumber() {
        // A user with no bound account sees the bind prompt.
        WithdrawActivity page = open("u-bind");
        View bind = page.findViewById(R.id.str_withdraw_bind_alipay);
        assertEquals(View.VISIBLE, bind.getVisibility());

        tap(page.findViewById(R.id.str_withdraw_alipay_layout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with empty fields only shows a toast, and the dialog stays open.
        tap(dialog.findViewById(R.id.str_withdraw_bind_alipay_determine));
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.dialog_bind_alipay_actual_name)).setText("王五");
        ((EditText) dialog.findViewById(R.id.dialog_bind_alipay_alipay_account)).setText("13700000000");
        tap(dialog.findViewById(R.id.str_withdraw_bind_alipay_determine));
        // Valid input closes the dialog at once; the backend and the page are updated afterwards,
        // so both are polled.
        assertFalse(dialog.isShowing());
        assertTrue(Screens.until(() -> "13700000000".equals(kkz().find("u-bind").aliPayCount)));
        assertEquals("王五", kkz().find("u-bind").realName);
        assertTrue(Screens.until(() -> bind.getVisibility() == View.GONE));
        assertTrue(texts(page).containsAll(List.of("王五", "13700000000")));
    }

    @Test
    public void tooFewCoinsAreRefused() {
        WithdrawActivity page = open("kkz-demo-2");
        // Captured so the test can show that the refusal opens no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(page.findViewById(R.id.str_withdraw_new));
        assertTrue(Screens.until(() -> ShadowToast.getTextOfLatestToast() != null));
        // The shortfall of 2000 plus the 1000 coins held means the amount selected without any tap
        // costs 3000 coins.
        assertEquals("金币不足，还差2000", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals(1000, kkz().coins("kkz-demo-2"));
        // Nothing is deducted and no trade is recorded.
        assertTrue(kkz().trades("kkz-demo-2").isEmpty());
    }
}
