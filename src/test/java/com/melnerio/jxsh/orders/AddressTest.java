/*
 * Robolectric tests for the shipping address list and its edit screen, checked against the
 * backend's stored addresses for the logged-in user. setUp starts the list directly with tag
 * false. The open helper clicks a button, records the intent it started in started, and follows
 * into the edit screen. The save helper clicks save and hands that screen's result back to the
 * list, so open must run before each save. Rows are read as text lists after idling, and are found
 * by receiver name because their positions shift as addresses are added, made default or deleted.
 */
package com.melnerio.jxsh.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.ShippingAddressActivity;
import com.melnerio.jxsh.activity.ShippingUpdateAddressActivity;
import com.melnerio.jxsh.testing.Screens;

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

/** The shipping addresses of the mine page: list, add (with the region picker), edit, make default, delete. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    /**
     * Shared backend whose state the tests read directly after each action.
     */
    private Backend backend;
    /**
     * The logged-in user; find matches addresses on this user's id.
     */
    private State.User user;
    /**
     * The list screen that every edit screen returns its result to.
     */
    private ShippingAddressActivity list;

    @Before
    public void setUp() {
        backend = Screens.backend();
        user = Screens.login(backend, "13800000001");
        // MyFragment: JumpActivityUtils.openShippingAddressActivity(getActivity(), false, 3)
        list = Screens.start(ShippingAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShippingAddressActivity.class).putExtra("tag", false));
    }

    @Test
    public void addEditMakeDefaultAndDelete() {
        // The user starts with two addresses, and the default one is listed first.
        assertEquals(2, rows().size());
        assertTrue(rows().get(0).contains("当前默认地址"));
        assertEquals(List.of(), Screens.overlaps(list));

        // add: name, phone, region from the picker, street; the list reloads with it
        ShippingUpdateAddressActivity edit = open(R.id.tv_add_address, -1);
        ((EditText) edit.findViewById(R.id.et_name)).setText("老王");
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13700000007");
        // Opens the region picker and accepts its preselected choice; the test only requires that
        // some region text appears.
        edit.findViewById(R.id.rl_address).performClick();
        OrdersLogin.clickDialog("确定");
        String region = ((TextView) edit.findViewById(R.id.edit_address)).getText().toString();
        assertFalse(region.isEmpty());
        assertEquals(List.of(), Screens.overlaps(edit));
        ((EditText) edit.findViewById(R.id.et_addresses)).setText("幸福路1号");
        save(edit);
        assertEquals("新增收货地址成功", ShadowToast.getTextOfLatestToast());
        State.Address added = stored("老王");
        assertEquals("13700000007", added.mobile);
        // The edit screen shows the region as province, city and area joined by single spaces.
        assertEquals(region, added.province + " " + added.city + " " + added.area);
        // A newly added address is stored as not default ("0").
        assertEquals("0", added.isDefault);
        assertEquals(3, rows().size());
        // The new row's index is looked up by name, since its position in the list is not fixed.
        int at = rowOf("老王");
        // In the list row, the region parts and the street run together without spaces.
        assertTrue(rows().get(at).contains(added.province + added.city + added.area + "幸福路1号"));

        // edit the new row's street
        edit = open(R.id.update_address, at);
        assertEquals("老王", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_addresses)).setText("幸福路2号");
        save(edit);
        assertEquals("幸福路2号", stored("老王").detailAddress);
        // Still three addresses, so saving an edit updates the stored address instead of adding
        // one.
        assertEquals(3, backend.state().addresses.stream().filter(a -> a.userId.equals(user.id)).count());

        // make it the default: it moves to the top, the old default is no longer one
        rowView(rowOf("老王")).findViewById(R.id.setting_default_address).performClick();
        OrdersLogin.clickDialog("确定");
        assertEquals("设置默认地址成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", stored("老王").isDefault);
        // Address "9001" was the default before; only one default remains.
        assertEquals("0", backend.state().address("9001").isDefault);
        assertTrue(rows().get(0).contains("老王"));
        assertTrue(rows().get(0).contains("当前默认地址"));

        // delete it
        rowView(rowOf("老王")).findViewById(R.id.tv_delete).performClick();
        OrdersLogin.clickDialog("确定");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The address is removed from the backend, not just hidden from the list.
        assertEquals(null, find("老王"));
        assertEquals(2, rows().size());
        assertEquals(-1, rowOf("老王"));
    }

    @Test
    public void emptyStreetIsRefusedAndNothingSent() {
        ShippingUpdateAddressActivity edit = open(R.id.tv_add_address, -1);
        ((EditText) edit.findViewById(R.id.et_name)).setText("老王");
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13700000007");
        edit.findViewById(R.id.rl_address).performClick();
        OrdersLogin.clickDialog("确定");
        // Clicks save directly instead of using save, because no result comes back when the input
        // is refused.
        edit.findViewById(R.id.tv_save_address).performClick();
        Screens.settle();
        assertEquals("收货人详细地址不可为空", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // Nothing reached the backend.
        assertEquals(null, find("老王"));
    }

    @Test
    public void phoneTheServerRefusesShowsItsMessage() {
        // Row 0 is the default address "9001", whose stored mobile is 13800000001.
        ShippingUpdateAddressActivity edit = open(R.id.update_address, 0);
        ((EditText) edit.findViewById(R.id.et_phone)).setText("23800000001");
        edit.findViewById(R.id.tv_save_address).performClick();
        // The refusal comes from the server response, so the toast is polled.
        assertTrue(Screens.until(() -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(edit.isFinishing());
        // The stored number is unchanged after the refused save.
        assertEquals("13800000001", backend.state().address("9001").mobile);
    }

    // ---- helpers ----

    private Intent started;

    /** Clicks the list's add button (row -1) or a row's edit button, and starts the edit screen it asks for. */
    private ShippingUpdateAddressActivity open(int id, int row) {
        (row < 0 ? list.findViewById(id) : rowView(row).findViewById(id)).performClick();
        // Peeks rather than consumes, so Screens.follow can still start the same intent; save
        // later needs it for returnResult.
        started = shadowOf(list).peekNextStartedActivity();
        return (ShippingUpdateAddressActivity) Screens.follow(list);
    }

    private void save(Activity edit) {
        edit.findViewById(R.id.tv_save_address).performClick();
        // Delivers the edit screen's result to the list along with the intent that started it,
        // which triggers the list's reload.
        OrdersLogin.returnResult(list, started, edit);
        // Gives the reload time to finish before the rows are read.
        Screens.idleFor(100);
    }

    private State.Address find(String name) {
        // Returns the first match on both user id and name, or null when none exists.
        for (State.Address a : backend.state().addresses) if (a.userId.equals(user.id) && a.name.equals(name)) return a;
        return null;
    }

    private State.Address stored(String name) {
        State.Address a = find(name);
        // Uses the name as the failure message, so a missing address names itself.
        assertTrue(name, a != null);
        return a;
    }

    private android.view.View rowView(int i) {
        return OrdersLogin.row(list.findViewById(R.id.rv_shipping_address), i);
    }

    private List<List<String>> rows() {
        RecyclerView rv = list.findViewById(R.id.rv_shipping_address);
        // Idles so that the adapter count and the bound rows reflect the latest load.
        Screens.idleFor(50);
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) out.add(OrdersLogin.texts(rowView(i)));
        return out;
    }

    private int rowOf(String name) {
        List<List<String>> rows = rows();
        // Returns -1 when no row contains the name; the delete step asserts on this.
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).contains(name)) return i;
        return -1;
    }
}
