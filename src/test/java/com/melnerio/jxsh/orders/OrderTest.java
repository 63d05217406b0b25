/*
 * Robolectric tests for the order record screens, started with a tag extra that selects the
 * initial status tab, and for the order details, logistics and receipt screens. Rows are read from
 * the inner RecyclerView after a short idle, and tabs are switched by selecting a TabLayout tab
 * and settling. Receipt is confirmed through a dialog and checked against the backend order's
 * status and receiveTime. Two tests change backend orders before opening a screen: one to make an
 * exchange order awaiting receipt, one to make receipt refused.
 */
package com.melnerio.jxsh.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.ExchangeOrderRecordActivity;
import com.melnerio.jxsh.activity.LogisticsDetailsActivity;
import com.melnerio.jxsh.activity.OrderDetailsActivity;
import com.melnerio.jxsh.activity.OrderRecordActivity;
import com.melnerio.jxsh.testing.Screens;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.backend.Backend;
import standin.backend.State;

/** The order records by status, the exchange records, an order's details, its logistics and receipt. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * Backend whose orders are read and sometimes changed before the screen acts.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = Screens.backend();
        Screens.login(backend, "13800000001");
    }

    @Test
    public void recordsByStatusThenDetailsLogisticsAndReceipt() {
        // MyFragment, 待收货: JumpActivityUtils.openOrderRecordActivity(getContext(), "7")
        OrderRecordActivity records = Screens.start(OrderRecordActivity.class, records(OrderRecordActivity.class, "7"));
        assertEquals(List.of("北大荒旗舰店"), shopNames(records));
        assertEquals(List.of(), Screens.overlaps(records));
        assertTrue(row(records, 0).contains("确认收货"));
        // Switching tabs reloads the list, so the shop names are polled.
        tab(records, 3); // 待发货
        assertTrue(Screens.until(() -> shopNames(records).equals(List.of("清风官方店"))));
        tab(records, 4); // 待收货
        assertTrue(Screens.until(() -> shopNames(records).equals(List.of("北大荒旗舰店"))));

        rowView(records, 0).findViewById(R.id.ll_item).performClick();
        OrderDetailsActivity details = (OrderDetailsActivity) Screens.follow(records);
        assertTrue(Screens.texts(details).contains("待收货"));
        assertEquals("小明", text(details, R.id.tv_address_name));
        // The courier line loads after the details, so it is polled.
        assertTrue(Screens.until(() -> text(details, R.id.tv_express_name).startsWith("顺丰速运 ")));
        assertEquals("快递单号：SF1000200001", text(details, R.id.orderInfo_expressNo));
        assertEquals(List.of(), Screens.overlaps(details));
        assertTrue(Screens.texts(details).containsAll(List.of("查看物流", "确认收货")));
        assertFalse(Screens.texts(details).contains("查看团队")); // bought alone
        // No pay or invite button for an order that was bought alone.
        assertFalse(details.findViewById(R.id.payorinvite).isShown());

        details.findViewById(R.id.check_express).performClick();
        LogisticsDetailsActivity logistics = (LogisticsDetailsActivity) Screens.follow(details);
        assertEquals("快递单号：SF1000200001", text(logistics, R.id.tv_express_no));
        assertEquals("收货地址：广东省深圳市南山区科技园南路88号", text(logistics, R.id.Receiving_address));
        assertEquals(List.of(), Screens.overlaps(logistics));
        RecyclerView steps = logistics.findViewById(R.id.logistics_recylerview);
        assertTrue(steps.getAdapter().getItemCount() >= 2);
        // The last logistics step is the pickup scan for this waybill.
        assertTrue(OrdersLogin.texts(OrdersLogin.row(steps, steps.getAdapter().getItemCount() - 1))
                .contains("顺丰速运 已揽收，运单号 SF1000200001"));

        details.findViewById(R.id.receive).performClick();
        OrdersLogin.clickDialog("确认收货");
        State.Order order = backend.state().order(200001);
        // Confirming receipt sets status 2 and records a receive time.
        assertTrue(Screens.until(() -> order.status == 2));
        assertNotNull(order.receiveTime);
        assertTrue(Screens.until(() -> Screens.texts(details).contains("已完成")));
        // Once received, the details hide their button bar.
        assertEquals(View.GONE, details.findViewById(R.id.ll_button).getVisibility());
    }

    @Test
    public void exchangeRecordsShowPointsPrices() {
        // PointsOrderConfirmSuccessActivity: openExchangeOrderRecordActivity(this, "2") — 待发货 holds none yet
        ExchangeOrderRecordActivity records = Screens.start(ExchangeOrderRecordActivity.class, records(ExchangeOrderRecordActivity.class, "2"));
        assertEquals(View.VISIBLE, records.findViewById(R.id.empty_view).getVisibility());
        tab(records, 2); // 已完成
        assertTrue(Screens.until(() -> shopNames(records).equals(List.of("品牌保温杯"))));
        // Exchange rows show their points price.
        assertTrue(row(records, 0).contains("500金币"));

        rowView(records, 0).findViewById(R.id.ll_item).performClick();
        OrderDetailsActivity details = (OrderDetailsActivity) Screens.follow(records);
        assertEquals("500金币 +20M豆", text(details, R.id.tv_order_money));
        assertEquals(List.of(), Screens.overlaps(details));
        assertTrue(Screens.texts(details).contains("已完成"));
    }

    @Test
    public void receiptOfAShippedExchangeOrderShowsItsPointsPriceOnce() {
        State.Order order = backend.state().order(200002); // 品牌保温杯, exchanged for 500金币 +20M豆
        // Resets order 200002 to unshipped with no receive time, then ships it, so it appears
        // under tag "7".
        order.status = 1;
        order.receiveTime = null;
        backend.shipOrder(200002);
        ExchangeOrderRecordActivity records = Screens.start(ExchangeOrderRecordActivity.class, records(ExchangeOrderRecordActivity.class, "7"));
        rowView(records, 0).findViewById(R.id.ll_item).performClick();
        OrderDetailsActivity details = (OrderDetailsActivity) Screens.follow(records);
        assertEquals("500金币 +20M豆", text(details, R.id.tv_order_money));
        details.findViewById(R.id.receive).performClick();
        OrdersLogin.clickDialog("确认收货");
        assertTrue(Screens.until(() -> Screens.texts(details).contains("已完成")));
        // The points price reads the same after the refresh, so it is not duplicated.
        assertEquals("500金币 +20M豆", text(details, R.id.tv_order_money));
    }

    @Test
    public void anUnshippedOrderBoughtAloneShowsNoReceiptLogisticsOrTeamButton() {
        // MyFragment, 待发货: JumpActivityUtils.openOrderRecordActivity(getContext(), "2")
        OrderRecordActivity records = Screens.start(OrderRecordActivity.class, records(OrderRecordActivity.class, "2"));
        rowView(records, 0).findViewById(R.id.ll_item).performClick();
        OrderDetailsActivity details = (OrderDetailsActivity) Screens.follow(records);
        List<String> texts = Screens.texts(details);
        assertTrue(texts.contains("待发货"));
        // None of receipt, logistics or team buttons shows for an unshipped order.
        assertFalse(texts.contains("确认收货") || texts.contains("查看物流") || texts.contains("查看团队"));
        assertFalse(details.findViewById(R.id.payorinvite).isShown());
        assertEquals(List.of(), Screens.overlaps(details));
    }

    @Test
    public void receiptOfAnOrderNoLongerAwaitingIsRefused() {
        OrderRecordActivity records = Screens.start(OrderRecordActivity.class, records(OrderRecordActivity.class, "7"));
        // Changed after the list loaded, so the screen still offers receipt and the server refuses
        // it.
        backend.state().order(200001).status = 2; // received meanwhile on another device
        // The row's right button confirms receipt directly from the list.
        rowView(records, 0).findViewById(R.id.right).performClick();
        OrdersLogin.clickDialog("确认收货");
        // The refusal message comes from the server, so the toast is polled.
        assertTrue(Screens.until(() -> "订单当前状态不能确认收货".equals(ShadowToast.getTextOfLatestToast())));
    }

    // ---- helpers ----

    private static Intent records(Class<? extends Activity> type, String tag) {
        // The tag extra selects which status tab the records screen opens on.
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("tag", tag);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void tab(Activity a, int index) {
        ((TabLayout) a.findViewById(R.id.ll_tablayout)).getTabAt(index).select();
        // Lets the tab's reload finish before the rows are read.
        Screens.settle();
    }

    private static RecyclerView list(Activity a) {
        RecyclerView rv = ((PullLoadMoreRecyclerView) a.findViewById(R.id.rv_commodityList)).getRecyclerView();
        // Idles so that the adapter and the laid-out rows match the latest load.
        Screens.idleFor(50);
        return rv;
    }

    private static View rowView(Activity a, int i) {
        return OrdersLogin.row(list(a), i);
    }

    private static List<String> row(Activity a, int i) {
        return OrdersLogin.texts(rowView(a, i));
    }

    private static List<String> shopNames(Activity a) {
        RecyclerView rv = list(a);
        List<String> out = new ArrayList<>();
        // When the list is hidden behind the empty view, it returns no names rather than reading
        // stale rows.
        if (a.findViewById(R.id.rv_commodityList).getVisibility() != View.VISIBLE) return out;
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(((TextView) rowView(a, i).findViewById(R.id.tv_order_shopname)).getText().toString());
        }
        return out;
    }
}
