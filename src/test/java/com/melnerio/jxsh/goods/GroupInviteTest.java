/*
 * Drives InviteAFriendActivity against the backend state of group 300001, after setUp logs a user
 * in and adds that user to the group's members. In one test the group stays open: the test checks
 * the toast, the invite button, the share dialog's goods name and two prices, and that tapping
 * WeChat starts a chooser wrapping an ACTION_SEND intent. In the other test one more member is
 * added before opening, so the screen shows the finished state and jumps to OrderRecordActivity.
 * open() reads the group field that setUp fills, so it must run after setUp.
 */
package com.melnerio.jxsh.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.InviteAFriendActivity;
import com.melnerio.jxsh.activity.OrderRecordActivity;
import com.melnerio.jxsh.testing.Screens;
import com.melnerio.jxsh.view.ZYShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Backend;
import standin.backend.State;

/** The page a group buy leads to: inviting friends to an open group with the goods' share poster, and a full group. */
@RunWith(RobolectricTestRunner.class)
public class GroupInviteTest {
    private Backend backend;
    private State.User me;
    private State.Group group;

    @Before
    public void setUp() {
        backend = Screens.backend();
        me = Screens.login(backend, "13800000001");
        group = backend.state().group(300001);
        // The membership is added before the screen opens, so the group the screen loads already
        // includes the logged-in user.
        group.members.add(me.id);
    }

    @Test
    public void anOpenGroupOffersTheGoodsPosterToShareWithFriends() {
        InviteAFriendActivity a = open();
        // Screens.until's boolean result is asserted, so a toast text that never appears fails the
        // test here.
        assertTrue(Screens.until(() -> "成功加入拼单，还差1人完拼".equals(text(a, R.id.tv_toast_text))));
        assertEquals("邀请微信好友", text(a, R.id.tv_but1));
        a.findViewById(R.id.tv_but1).performClick();
        // The latest dialog is expected to be the one the tap on tv_but1 just opened.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ZYShareDialog);
        // The name field is waited for; the two price fields are then read directly, once the name
        // has arrived.
        assertTrue(Screens.until(() -> "有机五常大米5kg".equals(((TextView) share.findViewById(R.id.tv_name)).getText().toString())));
        assertEquals("39.90", ((TextView) share.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("59.90", ((TextView) share.findViewById(R.id.tv_money_tk)).getText().toString());

        // Granted before tapping WeChat, since the test then expects an activity to have been
        // started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        share.findViewById(R.id.ll_wechatView).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertNotNull(chooser);
        // Only the wrapped EXTRA_INTENT is checked for ACTION_SEND; the outer intent's own action
        // is not asserted.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void aFullGroupIsDoneAndLeadsToTheGroupOrders() {
        // One more member id on top of the logged-in user; with it the screen is expected to
        // report the group as done.
        group.members.add("10003");
        InviteAFriendActivity a = open();
        assertTrue(Screens.until(() -> "拼单成功".equals(text(a, R.id.tv_toast_text))));
        assertEquals("查看订单", text(a, R.id.tv_but2));
        a.findViewById(R.id.tv_but2).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderRecordActivity.class.getName(), next.getComponent().getClassName());
        // The orders screen gets the string extra tag "99", and the invite screen finishes itself
        // after starting it.
        assertEquals("99", next.getStringExtra("tag"));
        assertTrue(a.isFinishing());
    }

    /** As the order confirmation opens it after paying into a group. */
    private InviteAFriendActivity open() {
        // Both extras are strings: groupId is String.valueOf(group.id), so 300001 becomes
        // "300001", and catId is "1".
        return Screens.start(InviteAFriendActivity.class, new Intent(RuntimeEnvironment.getApplication(), InviteAFriendActivity.class)
                .putExtra("groupId", String.valueOf(group.id)).putExtra("catId", "1"));
    }

    /**
     * The cast means an id that is missing or not a TextView throws, instead of failing an
     * assertion.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
