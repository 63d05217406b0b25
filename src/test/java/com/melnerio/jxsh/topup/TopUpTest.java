/*
 * Checks the phone-credit and electricity-bill screens end to end against the backend from
 * Screens.backend(). Each test logs in, opens a screen from a plain host activity, and compares
 * rows, toasts and orders with the backend's state. Payment is completed through
 * Screens.wechatAnswers: answer 0 marks the recharge paid and leads to PhoneChargeStatusActivity,
 * while -2 leaves it unpaid. The records screens are then checked for the orders of the right
 * kind. Checks on the screen, such as a short number or a missing account, are expected to stop a
 * request before any recharge is stored.
 */
package com.melnerio.jxsh.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.PhoneChargeStatusActivity;
import com.melnerio.jxsh.activity.RechargeRecordActivity;
import com.melnerio.jxsh.testing.Screens;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.wallet.TestUi;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.Backend;
import standin.backend.State;

/** Top-ups: phone credit by operator and denomination, electricity bills by city, their orders, status and records. */
@RunWith(RobolectricTestRunner.class)
public class TopUpTest {
    /**
     * The tests read backend.state() directly to see the stored recharges and to seed extra
     * orders.
     */
    private Backend backend;
    private Activity host;

    @Before
    public void setUp() {
        backend = Screens.backend();
        TestUi.login(backend, "13800000001");
        host = TestUi.host();
    }

    /**
     * The first tag is selected when the screen opens, so before any click the content list, the
     * denominations and the arrival hint belong to it.
     */
    @Test
    public void phoneProductsFollowTheChosenOperator() {
        Activity phone = openPhone();
        RecyclerView tags = phone.findViewById(R.id.rv_tagList_ChargeTelephoneFeesActivity);
        assertEquals(Arrays.asList("三网快充", "联通慢充", "电信慢充", "移动慢充"), column(tags, 0));
        assertEquals(Arrays.asList("三网快充"), column(phone.findViewById(R.id.rv_contetList_ChargeTelephoneFeesActivity), 0));
        // The expected prices come from the backend's products, not from literals, so they follow
        // any change in its seeded data.
        assertEquals(prices("10", "all"), column(phone.findViewById(R.id.rv_denomination_ChargeTelephoneFeesActivity), 0));
        assertEquals("24小时内到账", text(phone, R.id.tv_toastText));

        // Position 3 is the fourth tag, whose products have cid "1" and operator "yd". The
        // denomination list reloads after the click, so it is polled.
        TestUi.clickRow(tags, 3, 0);
        assertTrue(Screens.until(() -> column(phone.findViewById(R.id.rv_denomination_ChargeTelephoneFeesActivity), 0)
                .equals(prices("1", "yd"))));
        assertEquals(Arrays.asList("移动慢充"), column(phone.findViewById(R.id.rv_contetList_ChargeTelephoneFeesActivity), 0));
        assertEquals("72小时内到账", text(phone, R.id.tv_toastText));
    }

    @Test
    public void aPhoneRechargeIsOrderedPaidAndShown() {
        Activity phone = openPhone();
        // Row 1 is the second denomination, which the assertions below expect to be product 2,
        // priced at 98.00.
        TestUi.clickRow(phone.findViewById(R.id.rv_denomination_ChargeTelephoneFeesActivity), 1, 0);
        ((EditText) phone.findViewById(R.id.et_phone_ChargeTelephoneFeesActivity)).setText("13912345678");
        phone.findViewById(R.id.tv_submit_ChargeTelephoneFeesActivity).performClick();
        // Submitting sends a request, so the test waits until the backend holds exactly one
        // recharge.
        assertTrue(Screens.until(() -> backend.state().recharges.size() == 1));
        State.Recharge order = backend.state().recharges.get(0);
        assertEquals(2, order.productId);
        assertEquals("13912345678", order.param);

        // Answer 0 is the path that gives the success toast and opens the status screen.
        Screens.wechatAnswers(0);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Activity status = Screens.follow(phone);
        assertTrue(status instanceof PhoneChargeStatusActivity);
        assertTrue(Screens.until(() -> "13912345678".equals(text(status, R.id.tv_prepaidPhoneNumber))));
        // The platform order number shown is the backend's id of the recharge.
        assertEquals(String.valueOf(order.id), text(status, R.id.tv_platformOrderNo));
        assertEquals("98.00元", text(status, R.id.tv_actualPayment));
        assertEquals("充值中", text(status, R.id.tv_twoToast));

        phone.findViewById(R.id.tv_rechargeRecord_ChargeTelephoneFeesActivity).performClick();
        Activity records = Screens.follow(phone);
        assertTrue(records instanceof RechargeRecordActivity);
        // PullLoadMoreRecyclerView wraps the list, so the inner RecyclerView is taken to read its
        // rows.
        RecyclerView list = ((PullLoadMoreRecyclerView) records.findViewById(R.id.rv_attachedList_RechargeRecordActivity)).getRecyclerView();
        assertTrue(Screens.until(() -> list.getAdapter().getItemCount() == 1));
        assertTrue(TestUi.rows(list).get(0).containsAll(Arrays.asList("话费充值", "13912345678", "98.00元", "充值中")));
    }

    @Test
    public void aCancelledPhoneRechargeStaysUnpaidAndOutOfTheRecords() {
        Activity phone = openPhone();
        State.Recharge order = orderPhoneRecharge(phone);
        // With answer -2 the order keeps status 0 and gets no pay time.
        Screens.wechatAnswers(-2);
        assertEquals(0, order.status);
        assertNull(order.payTime);

        phone.findViewById(R.id.tv_rechargeRecord_ChargeTelephoneFeesActivity).performClick();
        Activity records = Screens.follow(phone);
        // settle is used instead of polling, since a poll for zero rows would pass before the list
        // had loaded at all.
        Screens.settle();
        assertEquals(0, ((PullLoadMoreRecyclerView) records.findViewById(R.id.rv_attachedList_RechargeRecordActivity)).getRecyclerView()
                .getAdapter().getItemCount());
    }

    @Test
    public void weChatsNoticePaysTheRechargeItNamesNotAnotherPendingOrder() {
        Activity phone = openPhone();
        State.Recharge recharge = orderPhoneRecharge(phone);
        // The seeded order has the same user and creation time and sits first in orders, so a
        // notice handler that took the user's first pending order would pay it instead of the
        // recharge.
        State.Order pending = new State.Order(); // an artwork order the user left unpaid
        pending.id = 9998;
        pending.userId = recharge.userId;
        pending.kind = "art";
        pending.payType = 1;
        pending.createTime = recharge.createTime;
        backend.state().orders.add(0, pending);

        Screens.wechatAnswers(0);
        // The named recharge moves from 0 to 6 and gets a pay time, while the seeded order stays
        // at 0.
        assertEquals(6, recharge.status);
        assertNotNull(recharge.payTime);
        assertEquals(0, pending.status);
    }

    /**
     * A seven-digit number is refused by the screen itself, so the toast shows and no recharge
     * reaches the backend.
     */
    @Test
    public void aShortPhoneNumberIsRefusedOnScreen() {
        Activity phone = openPhone();
        ((EditText) phone.findViewById(R.id.et_phone_ChargeTelephoneFeesActivity)).setText("1391234");
        phone.findViewById(R.id.tv_submit_ChargeTelephoneFeesActivity).performClick();
        Screens.settle();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.state().recharges.isEmpty());
    }

    @Test
    public void anElectricityBillIsPaidForTheChosenCityAndListedApart() {
        JumpActivityUtils.openElectricityChargesPrepaidPhoneActivity(host);
        Activity bills = Screens.follow(host);
        RecyclerView list = bills.findViewById(R.id.rv_list);
        // The two bill products load asynchronously, and the wait is for both rows.
        assertTrue(Screens.until(() -> list.getAdapter().getItemCount() == 2));
        assertEquals(Arrays.asList("100", "200"), column(list, 0));
        assertTrue(TestUi.rows(list).get(0).contains("售价 98.5元"));

        // The city picker offers the stand-in's cities (once they have come); the chosen one is shown.
        assertTrue(Screens.until(() -> ReflectionHelpers.getField(bills, "bean") != null));
        bills.findViewById(R.id.tv_citySelect).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The wheel index is the city's position in the backend's list, so the picker must list
        // the cities in that same order.
        TestUi.all(picker, android.widget.NumberPicker.class).get(0).setValue(backend.state().electricCities.indexOf("深圳市"));
        TestUi.click(picker, "确定");
        assertEquals("深圳市", text(bills, R.id.tv_citySelect));

        // Row 1 is the 200 bill, stored as product 7 with cpsType 6, for which 197.00 is paid.
        TestUi.clickRow(list, 1, 0);
        ((EditText) bills.findViewById(R.id.et_account)).setText("0755001234");
        bills.findViewById(R.id.tv_submit).performClick();
        assertTrue(Screens.until(() -> backend.state().recharges.size() == 1));
        State.Recharge order = backend.state().recharges.get(0);
        assertEquals(7, order.productId);
        assertEquals(6, order.cpsType);

        Screens.wechatAnswers(0);
        Activity status = Screens.follow(bills);
        assertTrue(status instanceof PhoneChargeStatusActivity);
        assertTrue(Screens.until(() -> "0755001234".equals(text(status, R.id.tv_prepaidPhoneNumber))));
        assertEquals("197.00元", text(status, R.id.tv_actualPayment));

        // The bill records list the electricity orders only (a phone top-up of the same user stays out).
        State.Recharge phoneOrder = new State.Recharge();
        // Same user, amounts and times as the bill, paid with status 1, so only cpsType 2 tells it
        // apart from the bill in the records.
        phoneOrder.id = 9999;
        phoneOrder.userId = order.userId;
        phoneOrder.cpsType = 2;
        phoneOrder.param = "13912345678";
        phoneOrder.status = 1;
        phoneOrder.originPrice = order.originPrice;
        phoneOrder.payMoney = order.payMoney;
        phoneOrder.createTime = phoneOrder.payTime = order.createTime;
        backend.state().recharges.add(phoneOrder);
        bills.findViewById(R.id.tv_czjl).performClick();
        Activity records = Screens.follow(bills);
        RecyclerView rows = ((PullLoadMoreRecyclerView) records.findViewById(R.id.rv_attachedList_RechargeRecordActivity)).getRecyclerView();
        // Waiting for any row and then demanding exactly one makes the test fail at once if the
        // phone order slips in, instead of timing out.
        assertTrue(Screens.until(() -> rows.getAdapter().getItemCount() > 0));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(TestUi.rows(rows).get(0).containsAll(Arrays.asList("电费充值", "0755001234")));
    }

    @Test
    public void anElectricityBillNeedsTheAccount() {
        JumpActivityUtils.openElectricityChargesPrepaidPhoneActivity(host);
        Activity bills = Screens.follow(host);
        // The account field is left empty, so submit must be refused with a toast and store no
        // recharge.
        bills.findViewById(R.id.tv_submit).performClick();
        Screens.settle();
        assertEquals("请输入电户号", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.state().recharges.isEmpty());
    }

    /** Orders the second phone denomination for 13912345678; WeChat is opened for it. */
    private State.Recharge orderPhoneRecharge(Activity phone) {
        TestUi.clickRow(phone.findViewById(R.id.rv_denomination_ChargeTelephoneFeesActivity), 1, 0);
        ((EditText) phone.findViewById(R.id.et_phone_ChargeTelephoneFeesActivity)).setText("13912345678");
        phone.findViewById(R.id.tv_submit_ChargeTelephoneFeesActivity).performClick();
        assertTrue(Screens.until(() -> backend.state().recharges.size() == 1));
        return backend.state().recharges.get(0);
    }

    private Activity openPhone() {
        JumpActivityUtils.openChargeTelephoneFeesActivity(host);
        Activity phone = Screens.follow(host);
        RecyclerView denominations = phone.findViewById(R.id.rv_denomination_ChargeTelephoneFeesActivity);
        // The denominations arrive after the screen opens, and callers rely on them being present.
        assertTrue(Screens.until(() -> denominations.getAdapter().getItemCount() > 0));
        return phone;
    }

    /** The face values of the products of the cid and operator, as the denomination rows show them. */
    private List<String> prices(String cid, String operator) {
        List<String> out = new ArrayList<>();
        for (State.Product p : backend.state().products) {
            if (p.cid.equals(cid) && operator.equals(p.operator)) out.add(p.originPrice.setScale(2) + "元");
        }
        return out;
    }

    /**
     * TestUi.rows drops invisible and blank texts, so the index counts only the texts that are
     * shown.
     */
    private static List<String> column(RecyclerView list, int index) {
        List<String> out = new ArrayList<>();
        for (List<String> row : TestUi.rows(list)) out.add(row.get(index));
        return out;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
