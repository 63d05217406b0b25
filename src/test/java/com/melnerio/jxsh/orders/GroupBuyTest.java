/*
 * Robolectric tests for group buying, from the goods page through order confirmation and payment
 * to the invite page. Goods "1" is bought either as a new group, paid by WeChat, or alone from the
 * balance; goods "3" is confirmed alone to test the refusals. WeChat's reply is simulated through
 * Screens.wechatAnswers: 0 is tested as paid and -2 as cancelled. The helpers open the
 * confirmation from the goods page and pick the first address, and text reads a TextView from
 * either a screen or a view.
 */
package com.melnerio.jxsh.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.ConfirmANOrderActivity;
import com.melnerio.jxsh.activity.InviteAFriendActivity;
import com.melnerio.jxsh.activity.SpellingASinglePageActivity;
import com.melnerio.jxsh.adapter.ShareTheBillListAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;
import com.melnerio.jxsh.testing.Screens;
import com.melnerio.jxsh.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;
import standin.backend.State;

/** Group buy: goods page, order confirmation, WeChat payment answered through WXPayEntryActivity, the invite page. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {
    /**
     * Backend whose orders and groups are checked after each payment step.
     */
    private Backend backend;
    /**
     * Logged-in user; orders and group members are compared with its id.
     */
    private State.User user;

    @Before
    public void setUp() {
        backend = Screens.backend();
        user = Screens.login(backend, "13800000001");
    }

    @Test
    public void groupOrderPaidByWeChatOpensTheInvitePage() {
        ConfirmANOrderActivity confirm = confirmFromGoodsPage();
        // The group price of goods "1" is the total for one item.
        assertEquals("29.9", text(confirm, R.id.tv_total_number));
        confirm.findViewById(R.id.img_pay_weChat).performClick();
        confirm.findViewById(R.id.tv_immediatePayment).performClick();
        OrdersLogin.clickDialog("确认");
        // The order is created before WeChat answers, so the test waits until the first stored
        // order belongs to this user.
        assertTrue(Screens.until(() -> backend.state().orders.get(0).userId.equals(user.id)));
        State.Order order = backend.state().orders.get(0);
        // Unpaid status 0 and an empty group until the payment is answered.
        assertEquals(0, order.status);
        assertEquals(1, order.payType);
        assertEquals("小明", order.consignee);
        State.Group group = backend.state().group(order.groupId);
        assertTrue(group.members.isEmpty());

        // Answer 0 marks the order paid (status 99) and adds the user to the group.
        Screens.wechatAnswers(0);
        assertTrue(Screens.until(confirm::isFinishing));
        assertEquals(99, order.status);
        assertEquals(java.util.List.of(user.id), group.members);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Activity invite = Screens.follow(confirm);
        assertTrue(invite instanceof InviteAFriendActivity);
        assertTrue(Screens.until(() -> text(invite, R.id.tv_toast_text).equals("成功发起拼单，邀请好友来拼团")));
    }

    @Test
    public void aloneOrderPaidFromTheBalanceOpensTheDoneInvitePage() {
        SpellingASinglePageActivity goods = Screens.start(SpellingASinglePageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpellingASinglePageActivity.class).putExtra("goodsId", "1").putExtra("catId", "1"));
        // The alone-buy button shows the alone price, which is higher than the group price.
        assertEquals("单独购买(39.9元)", text(goods.findViewById(R.id.ll_canyuPindan), R.id.tv_ddgm));
        goods.findViewById(R.id.ll_canyuPindan).performClick();
        ConfirmANOrderActivity confirm = (ConfirmANOrderActivity) Screens.follow(goods);
        pickAddress(confirm);
        // WeChat is not selected here, so the order is paid from the balance and completes at
        // status 1.
        confirm.findViewById(R.id.tv_immediatePayment).performClick();
        OrdersLogin.clickDialog("确认");
        assertTrue(Screens.until(confirm::isFinishing));
        State.Order order = backend.state().orders.get(0);
        assertEquals(1, order.isAloneBuy);
        assertEquals(1, order.status);
        Activity invite = Screens.follow(confirm);
        assertTrue(Screens.until(() -> text(invite, R.id.tv_toast_text).equals("拼单成功")));
    }

    @Test
    public void cancelledWeChatPaymentLeavesTheOrderUnpaid() {
        ConfirmANOrderActivity confirm = confirmFromGoodsPage();
        confirm.findViewById(R.id.img_pay_weChat).performClick();
        confirm.findViewById(R.id.tv_immediatePayment).performClick();
        OrdersLogin.clickDialog("确认");
        assertTrue(Screens.until(() -> backend.state().orders.get(0).userId.equals(user.id)));
        // A cancelled answer leaves the screen open, shows a retry toast, and keeps status 0.
        Screens.wechatAnswers(-2);
        Screens.settle();
        assertEquals("请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isFinishing());
        assertEquals(0, backend.state().orders.get(0).status);
    }

    @Test
    public void payingWithoutAnAddressOrEnoughBalanceIsRefused() {
        // Counts orders first, so the last assertion can show that no order was created.
        int orders = backend.state().orders.size();
        ConfirmANOrderActivity confirm = Screens.start(ConfirmANOrderActivity.class,
                confirmIntent("3", 1)); // alone, 79.00 each, balance 88.50
        // Paying before an address is picked is refused with a toast.
        confirm.findViewById(R.id.tv_immediatePayment).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        pickAddress(confirm);
        // The plus button raises the quantity to 2: 2 × 79.0 = 158.0, which is more than the 88.50
        // balance.
        confirm.findViewById(R.id.img_jia).performClick();
        assertEquals("158.0", text(confirm, R.id.tv_total_number));
        assertEquals(" ￥ 79.0", text(confirm, R.id.tv_unitPrice));
        confirm.findViewById(R.id.tv_immediatePayment).performClick();
        assertEquals("余额不足,无法完成支付!", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, backend.state().orders.size());
    }

    // ---- helpers ----

    /** HomeFragment opens the goods page; "发起拼单" (ll_xiadan) opens the confirmation; the address is picked from the list. */
    private ConfirmANOrderActivity confirmFromGoodsPage() {
        // Opens goods "1" and checks its name, group price and count of open groups before moving
        // on.
        SpellingASinglePageActivity goods = Screens.start(SpellingASinglePageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpellingASinglePageActivity.class).putExtra("goodsId", "1").putExtra("catId", "1"));
        assertEquals("有机五常大米5kg", text(goods, R.id.tv_name));
        assertEquals("发起拼单(29.90元)", text(goods.findViewById(R.id.ll_xiadan), R.id.tv_fqpd));
        assertEquals("1人正在拼单", text(goods, R.id.tv_count));
        RecyclerView groups = goods.findViewById(R.id.rv_titleIconList);
        ShareTheBillListAdapter open = (ShareTheBillListAdapter) groups.getAdapter();
        // Builds and binds row 0 of the open-group list by hand instead of waiting for layout.
        BaseViewHolder row = open.createViewHolder(groups, open.getItemViewType(0));
        open.bindViewHolder(row, 0);
        open.bindViewHolder(row, 0); // the list binds a row again, e.g. when it scrolls back into view
        // If the second bind appended instead of replacing, the pile would hold 6 children rather
        // than 3.
        assertEquals(3, ((ViewGroup) row.itemView.findViewById(R.id.pile_view)).getChildCount()); // 1 member + 2 open places
        goods.findViewById(R.id.ll_xiadan).performClick();
        ConfirmANOrderActivity confirm = (ConfirmANOrderActivity) Screens.follow(goods);
        assertEquals("有机五常大米5kg", text(confirm, R.id.tv_goodsName));
        pickAddress(confirm);
        return confirm;
    }

    private static Intent confirmIntent(String goodsId, int isAloneBuy) {
        // An empty groupId starts the confirmation without joining an existing group.
        return new Intent(RuntimeEnvironment.getApplication(), ConfirmANOrderActivity.class).putExtra("goodsId", goodsId)
                .putExtra("groupId", "").putExtra("isAloneBuy", isAloneBuy).putExtra("catId", "1");
    }

    private static void pickAddress(Activity confirm) {
        confirm.findViewById(R.id.ll_address).performClick();
        Intent pick = shadowOf(confirm).peekNextStartedActivity();
        Activity addresses = Screens.follow(confirm);
        // Picks the first address and hands it back; its street must then appear on the
        // confirmation.
        OrdersLogin.row(addresses.findViewById(R.id.rv_shipping_address), 0).findViewById(R.id.ll_list_item).performClick();
        OrdersLogin.returnResult(confirm, pick, addresses);
        assertEquals("科技园南路88号", text(confirm, R.id.tv_detailsSite));
    }

    private static String text(Activity a, int id) {
        // Searches the decor view, so screen and view lookups share one path.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(android.view.View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }
}
