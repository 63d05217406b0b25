/*
 * Tests binding an inviter code and the inviter's fans club, checking both the screens and the
 * backend's `State.User` records. Two tests log a user in, submit a code through the settings
 * screen's inviter dialog, and compare a known code with an unknown one. The third test signs a
 * new user up by SMS with an invite code, then logs in as the inviter and reads the fans club.
 */
package com.melnerio.jxsh.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.BindingMobilePhoneActivity;
import com.melnerio.jxsh.activity.SettingActivity;
import com.melnerio.jxsh.activity.UserFansClubActivity;
import com.melnerio.jxsh.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;
import standin.backend.State;

/** Invitations: binding an inviter code in the settings (a bad code refused) and the inviter's fans club. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {
    /**
     * Fetched again before each test by `setUp`.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = Screens.backend();
    }

    /**
     * Opens settings, taps the add-inviter row, types the code into the most recent dialog and
     * submits it. It returns without waiting, so callers wait for the toast themselves.
     */
    private SettingActivity bindInviter(String code) {
        SettingActivity a = Screens.start(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        a.findViewById(R.id.ll_add_inviter).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_inviter_Dialog)).setText(code);
        dialog.findViewById(R.id.tv_submit_Dialog).performClick();
        return a;
    }

    @Test
    public void bindingAnInviterCodeMakesTheUserItsFan() {
        State.User me = Screens.login(backend, "13912345678");
        SettingActivity a = bindInviter("AB1002");

        assertTrue(Screens.until(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast())));
        // The backend updates the same `State.User` object it handed to the test, so `parentId`
        // can be read directly once the toast has appeared.
        assertEquals("10002", me.parentId);
        // After a successful bind, the inviter row becomes visible and the add-inviter row is
        // hidden.
        assertTrue(Screens.until(() -> a.findViewById(R.id.ll_inviter).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, a.findViewById(R.id.ll_add_inviter).getVisibility());
        assertEquals("小红", ((TextView) a.findViewById(R.id.tv_titleIcon_setting)).getText().toString());
    }

    @Test
    public void anUnknownInviterCodeIsRefused() {
        State.User me = Screens.login(backend, "13912345678");
        SettingActivity a = bindInviter("ZZ9999");

        assertTrue(Screens.until(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast())));
        // A refused code leaves `parentId` null and keeps the add-inviter row on screen.
        assertNull(me.parentId);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_add_inviter).getVisibility());
    }

    @Test
    public void fansClubListsTheFanAnInviteCodeBrought() {
        // A new user logs in by SMS with 小红's invite code in the log-in screen's inviter field.
        BindingMobilePhoneActivity login = Screens.start(BindingMobilePhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BindingMobilePhoneActivity.class));
        // The agreement box is ticked first, because the SMS screen refuses to submit without it.
        login.findViewById(R.id.ll_check_BindingMobilePhoneActivity).performClick();
        ((EditText) login.findViewById(R.id.et_phone_BindingMobilePhoneActivity)).setText("13912345678");
        login.findViewById(R.id.tv_getCodeBut_BindingMobilePhoneActivity).performClick();
        // The backend records each code it sends, so the test reads the code back instead of
        // receiving an SMS.
        assertTrue(Screens.until(() -> backend.lastSmsCode("13912345678") != null));
        ((EditText) login.findViewById(R.id.et_code_BindingMobilePhoneActivity)).setText(backend.lastSmsCode("13912345678"));
        ((EditText) login.findViewById(R.id.et_inviter_BindingMobilePhoneActivity)).setText("AB1002");
        login.findViewById(R.id.tv_submit_BidingMobilePhoneActivity).performClick();
        // The sign-up counts as done once the SMS screen is finishing.
        assertTrue(Screens.until(login::isFinishing));

        // Switches the session to the inviter's account, whose fans club is opened next.
        Screens.login(backend, "13800000002");
        UserFansClubActivity a = Screens.start(UserFansClubActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserFansClubActivity.class));
        // The new fan is counted under all fans (1) but not yet under valid fans (0).
        assertTrue(Screens.until(() -> "全部粉丝(1)".equals(((TextView) a.findViewById(R.id.tv_allFansNumber)).getText().toString())));
        assertEquals("有效粉丝(0)", ((TextView) a.findViewById(R.id.tv_yxFansNumber)).getText().toString());
        assertTrue(Screens.until(() -> Screens.texts(a).contains("用户5678")));
        // The fan's phone is shown masked, keeping the first three and last four digits.
        assertTrue(Screens.texts(a).contains("139****5678"));
        assertEquals(View.GONE, a.findViewById(R.id.ll_progress_loading).getVisibility());
        // 有效粉丝 has none yet, so the fan leaves the list.
        a.findViewById(R.id.tv_yxFansNumber).performClick();
        // Waits until the row has gone after switching to the valid-fans view.
        assertTrue(Screens.until(() -> !Screens.texts(a).contains("用户5678")));
    }
}
