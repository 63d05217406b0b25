/*
 * Robolectric tests for physical prizes. The main test walks from the record list to the claim
 * screen, picks another address, claims the prize, returns to the refreshed records, and then
 * opens a new records screen for the details and logistics, checking the backend prize at each
 * step. The first records screen is held through an ActivityController so it can be paused and
 * stopped while the claim screen is on top, then restarted and resumed to show its reload. The
 * second test adds a prize for a user with no address and starts the claim screen directly with
 * its extras.
 */
package com.melnerio.jxsh.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.EntifyPrizeRecordActivity;
import com.melnerio.jxsh.activity.EntityPrizeDetailActivity;
import com.melnerio.jxsh.activity.LogisticsDetailsActivity;
import com.melnerio.jxsh.activity.ReceiveEntityGiftActivity;
import com.melnerio.jxsh.testing.Screens;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.backend.Backend;
import standin.backend.State;

/** Physical prizes: the record list, claiming one to a chosen address, its details and logistics. */
@RunWith(RobolectricTestRunner.class)
public class EntityPrizeTest {

    @Test
    public void claimAPrizeToAnAddressThenSeeItsDetailsAndLogistics() {
        Backend backend = Screens.backend();
        Screens.login(backend, "13800000001");
        // MyFragment: JumpActivityUtils.openEntifyPrizeRecordActivity(getContext())
        ActivityController<EntifyPrizeRecordActivity> shown = Robolectric.buildActivity(EntifyPrizeRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EntifyPrizeRecordActivity.class)).setup();
        // Lets the records load before the first row is read.
        Screens.settle();
        EntifyPrizeRecordActivity records = shown.get();
        assertTrue(row(records).contains("精美保温杯"));
        assertTrue(row(records).contains("待领取"));
        assertEquals(List.of(), Screens.overlaps(records));
        // The receive button on the first row opens the claim screen for that prize.
        rowView(records).findViewById(R.id.receive).performClick();
        ReceiveEntityGiftActivity receive = (ReceiveEntityGiftActivity) Screens.follow(records);
        // Moves the records screen through the lifecycle as if the claim screen covered it.
        shown.pause().stop();
        assertEquals("恭喜您获得奖品精美保温杯", text(receive, R.id.entity_name));
        assertEquals("小明", text(receive, R.id.tv_userName)); // the default address
        assertEquals(List.of(), Screens.overlaps(receive));

        // The address row opens the address list, and row 1, the second address, is chosen there;
        // returnResult hands the choice back.
        receive.findViewById(R.id.ll_address).performClick();
        Intent pick = shadowOf(receive).peekNextStartedActivity();
        Activity addresses = Screens.follow(receive);
        OrdersLogin.row(addresses.findViewById(R.id.rv_shipping_address), 1).findViewById(R.id.ll_list_item).performClick();
        OrdersLogin.returnResult(receive, pick, addresses);
        assertEquals("小明妈妈", text(receive, R.id.tv_userName));

        receive.findViewById(R.id.click).performClick();
        // The claim screen finishes only once the claim succeeds, so its finishing is polled.
        assertTrue(Screens.until(receive::isFinishing));
        assertEquals("领取成功，预计在1-7个工作日发货", ShadowToast.getTextOfLatestToast());
        // The first stored prize is the one that was claimed.
        State.Prize prize = backend.state().prizes.get(0);
        // After the claim, status 1 is stored along with the chosen addressee and street.
        assertEquals(1, prize.status);
        assertEquals("小明妈妈", prize.addressee);
        assertEquals("麓山南路12号", prize.detailAddress);
        shown.restart().resume(); // back on the records screen
        Screens.settle();
        assertTrue(row(records).contains("已领取"));
        // Still one row, so the reload replaces the list instead of appending to it.
        assertEquals(1, ((PullLoadMoreRecyclerView) records.findViewById(R.id.rv_commodityList)).getRecyclerView().getAdapter().getItemCount());

        // A fresh records screen, separate from the controller-held one, used for details and
        // logistics.
        records = openRecords();
        assertTrue(row(records).contains("已领取"));
        rowView(records).findViewById(R.id.ll_item).performClick();
        Activity details = Screens.follow(records);
        assertTrue(details instanceof EntityPrizeDetailActivity);
        // The details show the region parts joined by single spaces.
        assertEquals("湖南省 长沙市 岳麓区", text(details, R.id.tv_city));
        assertEquals("小明妈妈", text(details, R.id.tv_userName));
        assertEquals(List.of(), Screens.overlaps(details));

        rowView(records).findViewById(R.id.logistics).performClick();
        Activity logistics = Screens.follow(records);
        assertTrue(logistics instanceof LogisticsDetailsActivity);
        // The courier name arrives with a later load, so it is polled.
        assertTrue(Screens.until(() -> text(logistics, R.id.tv_express_name).equals("快递公司：中通快递")));
        // The number shown must equal the courierNumber the backend holds for the prize.
        assertEquals("快递单号：" + prize.courierNumber, text(logistics, R.id.tv_express_no));
    }

    @Test
    public void claimWithoutAnyAddressIsRefused() {
        Backend backend = Screens.backend();
        State.User user = Screens.login(backend, "13800000003"); // has no address
        // The prize is added to the backend state directly, with only an id, owner and name set.
        State.Prize prize = new State.Prize();
        prize.id = "8009";
        prize.userId = user.id;
        prize.prizeName = "蓝牙音箱";
        backend.state().prizes.add(prize);
        // EntifyPrizeRecordActivity: openReceiveEntityGiftActivity(this, prizeName, id, prizeImg)
        ReceiveEntityGiftActivity receive = Screens.start(ReceiveEntityGiftActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReceiveEntityGiftActivity.class)
                        .putExtra("STR_JUMP_NAME", "蓝牙音箱").putExtra("STR_GOODS_ID", "8009").putExtra("STR_GOODS_URL", ""));
        // With no address, the claim screen shows its no-address view.
        assertEquals(View.VISIBLE, receive.findViewById(R.id.ll_no_address).getVisibility());
        receive.findViewById(R.id.click).performClick();
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());
        // The claim is refused locally: the screen stays open and the prize status is unchanged.
        assertFalse(receive.isFinishing());
        assertEquals(0, prize.status);
    }

    /**
     * Starts a new records screen without the controller kept in the first test.
     */
    private static EntifyPrizeRecordActivity openRecords() {
        return Screens.start(EntifyPrizeRecordActivity.class, new Intent(RuntimeEnvironment.getApplication(), EntifyPrizeRecordActivity.class));
    }

    private static View rowView(Activity records) {
        // The PullLoadMoreRecyclerView wraps an inner RecyclerView, and row 0 is taken from that
        // inner list.
        return OrdersLogin.row(((PullLoadMoreRecyclerView) records.findViewById(R.id.rv_commodityList)).getRecyclerView(), 0);
    }

    private static java.util.List<String> row(Activity records) {
        return OrdersLogin.texts(rowView(records));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
