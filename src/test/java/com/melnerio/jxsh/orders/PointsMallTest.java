/*
 * Drives the points-mall screens against an in-process backend and checks both what each screen
 * shows and what the backend state holds afterwards. Each test logs in the same user in setUp, so
 * the balances asserted (1200 points, 420.00 M-beans) are that user's starting values. The main
 * test walks the whole exchange: mall list, category popup, details, confirm, address pick with a
 * result returned through OrdersLogin.returnResult, payment and the success page. The other tests
 * cover refusing an exchange for lack of points, an out-of-stock item, and filtering the list by
 * category or by search text.
 */
package com.melnerio.jxsh.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.PointsMallActivity;
import com.melnerio.jxsh.activity.PointsOrderConfirmSuccessActivity;
import com.melnerio.jxsh.activity.PointsShopConfirmActivity;
import com.melnerio.jxsh.activity.PointsShopDetailsActivity;
import com.melnerio.jxsh.activity.ShippingAddressActivity;
import com.melnerio.jxsh.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.backend.Backend;
import standin.backend.State;

/** The points mall: goods and categories, details, exchange with an address, its success page. */
@RunWith(RobolectricTestRunner.class)
public class PointsMallTest {
    /**
     * Backend built fresh for each test, so orders, stock and balances never carry over from one
     * test to the next.
     */
    private Backend backend;
    /**
     * The logged-in user's record in backend state; the screens change it in place, so the score
     * and mcoin assertions read it directly.
     */
    private State.User user;

    /**
     * Every test here needs a session, so login runs before any screen starts.
     */
    @Before
    public void setUp() {
        backend = Screens.backend();
        user = Screens.login(backend, "13800000001");
    }

    @Test
    public void exchangeFromTheMallCreatesAnOrderAndTakesPoints() {
        // MyFragment / HomeFragment: JumpActivityUtils.openMallActivity
        PointsMallActivity mall = Screens.start(PointsMallActivity.class, new Intent(RuntimeEnvironment.getApplication(), PointsMallActivity.class));
        // The header shows the user's points and M-bean balance, formatted as the backend holds
        // them before any exchange.
        assertEquals("1200", ((TextView) mall.findViewById(R.id.id_jf)).getText().toString());
        assertEquals("420.00", ((TextView) mall.findViewById(R.id.id_jd)).getText().toString());
        assertEquals(List.of("品牌保温杯", "数据线三合一", "蓝牙耳机", "洗衣凝珠30颗"), names(mall));
        mall.findViewById(R.id.sp_spfl).performClick();
        // The category spinner opens a ListPopupWindow; its adapter gives the listed categories in
        // display order.
        ListAdapter categories = ShadowListPopupWindow.getLatestListPopupWindow().getListView().getAdapter();
        assertEquals(List.of("商品详情", "生活好物", "数码配件"), List.of(categories.getItem(0), categories.getItem(1), categories.getItem(2)));

        // Opens the first item of the list above, which is the item whose details, price and stock
        // are checked below.
        row(mall, 0).findViewById(R.id.ll_all).performClick();
        // Screens.follow starts the activity the mall just launched, so the details screen comes
        // from the click and not from a hand-built intent.
        PointsShopDetailsActivity details = (PointsShopDetailsActivity) Screens.follow(mall);
        assertEquals("品牌保温杯", ((TextView) details.findViewById(R.id.tv_goodsjs)).getText().toString());
        assertEquals("500金币", ((TextView) details.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("立即兑换", ((TextView) details.findViewById(R.id.btn_click)).getText().toString());
        // An empty list means no two visible views on the details screen overlap.
        assertEquals(List.of(), Screens.overlaps(details));
        details.findViewById(R.id.btn_click).performClick();
        PointsShopConfirmActivity confirm = (PointsShopConfirmActivity) Screens.follow(details);
        // Going on to confirm closes the details screen, so Back from confirm does not return to
        // it.
        assertTrue(details.isFinishing());
        assertEquals("+20M豆", ((TextView) confirm.findViewById(R.id.tv_totol_mcoin)).getText().toString());

        // no address kept yet: pick one from the address list
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.ll_no_address).getVisibility());
        confirm.findViewById(R.id.ll_no_address).performClick();
        // Peeking leaves the intent queued, so follow still starts the address list, and the same
        // intent is later matched as the request that the result answers.
        Intent pick = shadowOf(confirm).peekNextStartedActivity();
        ShippingAddressActivity addresses = (ShippingAddressActivity) Screens.follow(confirm);
        // Row 1 is the second saved address; its name is the one expected on the confirm screen
        // and in the order.
        OrdersLogin.row(addresses.findViewById(R.id.rv_shipping_address), 1).findViewById(R.id.ll_list_item).performClick();
        // Waits for the address list to finish, then delivers its result code and data to confirm
        // as onActivityResult would.
        OrdersLogin.returnResult(confirm, pick, addresses);
        assertEquals("小明妈妈", ((TextView) confirm.findViewById(R.id.tv_userName)).getText().toString());
        assertEquals(List.of(), Screens.overlaps(confirm));

        confirm.findViewById(R.id.tv_immediatePayment).performClick();
        // Payment goes through the backend asynchronously, so the test polls until confirm closes
        // itself instead of checking right away.
        assertTrue(Screens.until(confirm::isFinishing));
        Activity success = Screens.follow(confirm);
        assertTrue(success instanceof PointsOrderConfirmSuccessActivity);
        assertTrue(Screens.texts(success).contains("兑换成功"));

        // Trace: 1200 points minus the item's 500 leaves 700; the M-bean balance drops from 420.00
        // to 280.
        assertEquals(700, user.score);
        assertEquals(280, user.mcoin);
        // The exchange is the first order in backend state, which makes this user's first order
        // index 0.
        State.Order order = backend.state().orders.get(0);
        assertEquals("exchange", order.kind);
        assertEquals(user.id, order.userId);
        assertEquals(1, order.goodsId);
        assertEquals(1, order.status);
        assertEquals("小明妈妈", order.consignee);
        // Stock of goods 1 after one unit has been taken by this exchange.
        assertEquals(49, backend.state().exchangeGoods(1).stock);
    }

    /**
     * Goods 3 costs 3000 points against the user's 1200, so the exchange must be refused before
     * any order is placed.
     */
    @Test
    public void tooFewPointsIsRefusedWithTheMessage() {
        // PointsShopDetailsActivity: JumpActivityUtils.openPointsShopConfirmActivity(this, goodsId)
        int orders = backend.state().orders.size();
        // The goods id goes in as a string extra, the form the details screen uses when it starts
        // confirm.
        PointsShopConfirmActivity confirm = Screens.start(PointsShopConfirmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PointsShopConfirmActivity.class).putExtra("STR_GOODS_ID", "3"));
        assertEquals("3000金币", ((TextView) confirm.findViewById(R.id.tv_totol_score)).getText().toString());
        confirm.findViewById(R.id.tv_immediatePayment).performClick();
        Screens.settle();
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        // After a refusal the confirm screen stays open so the user can go back.
        assertFalse(confirm.isFinishing());
        assertEquals(orders, backend.state().orders.size());
        assertEquals(1200, user.score);
    }

    /**
     * Goods 4 has no stock left, so the details button changes its label and is disabled instead
     * of leading to confirm.
     */
    @Test
    public void goodsOutOfStockCannotBeExchanged() {
        PointsShopDetailsActivity details = Screens.start(PointsShopDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PointsShopDetailsActivity.class).putExtra("STR_GOODS_ID", "4"));
        TextView button = details.findViewById(R.id.btn_click);
        assertEquals("已兑完", button.getText().toString());
        assertFalse(button.isEnabled());
    }

    /**
     * Picking a category reloads the list with only that category's goods.
     */
    @Test
    public void aCategoryShowsItsGoods() {
        PointsMallActivity mall = Screens.start(PointsMallActivity.class, new Intent(RuntimeEnvironment.getApplication(), PointsMallActivity.class));
        mall.findViewById(R.id.sp_spfl).performClick();
        // Position 2 is the third popup item; the spinner must show its label and the list must
        // change to match it.
        ShadowListPopupWindow.getLatestListPopupWindow().getListView().performItemClick(null, 2, 2);
        assertEquals("数码配件", ((TextView) mall.findViewById(R.id.sp_spfl)).getText().toString());
        // The reload is asynchronous, so the names are polled until they match.
        assertTrue(Screens.until(() -> names(mall).equals(List.of("数据线三合一", "蓝牙耳机"))));
    }

    /**
     * Searching filters the list by the typed text, here leaving the single matching item.
     */
    @Test
    public void searchShowsTheMatchingGoods() {
        PointsMallActivity mall = Screens.start(PointsMallActivity.class, new Intent(RuntimeEnvironment.getApplication(), PointsMallActivity.class));
        EditText search = mall.findViewById(R.id.search);
        search.requestFocus();
        shadowOf(mall).setCurrentFocus(search); // Robolectric keeps the focused view the activity reports apart
        search.setText("耳机");
        // The screen searches on the keyboard's search action, not on each text change, so the
        // action has to be sent by hand.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Screens.until(() -> names(mall).equals(List.of("蓝牙耳机"))));
    }

    /**
     * Row i of the mall's RecyclerView, scrolled into view first so it is laid out.
     */
    private static View row(Activity mall, int i) {
        return OrdersLogin.row(mall.findViewById(R.id.rv_points_mall), i);
    }

    /**
     * Lists the first text of each row, which on this list is the item name.
     */
    private static List<String> names(Activity mall) {
        RecyclerView rv = mall.findViewById(R.id.rv_points_mall);
        // Lets pending loading and layout finish before the item count is read, so the count is
        // not taken from an empty adapter.
        Screens.idleFor(50);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) out.add(OrdersLogin.texts(row(mall, i)).get(0));
        return out;
    }
}
