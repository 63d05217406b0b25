/*
 * Tests the three ways to log in: an SMS code, the carrier's one-click page, and WeChat followed
 * by binding a phone. `OneKeyLoginManager`'s SIM phone decides which page `LoginActivity` opens.
 * With no SIM phone it falls through to the SMS screen, and with a SIM phone the carrier page
 * opens. Each test checks the keys stored in `SPUtils` (`sessionId`, `userId`, `loginState`,
 * `phone`, `isWeChatLogin`) against the backend's sessions, users and SMS codes. `tearDown`
 * restores the SIM phone, so a test that clears or changes it does not change which page the next
 * test reaches.
 */
package com.melnerio.jxsh.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.BindingMobilePhoneActivity;
import com.melnerio.jxsh.activity.LoginActivity;
import com.melnerio.jxsh.activity.UpdatePhoneActivity;
import com.melnerio.jxsh.testing.Screens;
import com.melnerio.jxsh.util.SPUtils;
import com.melnerio.jxsh.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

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

/** Log-in: SMS code (with its refusals and field checks), the carrier's one-click log-in, and WeChat with a phone bound after. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The phone used by the SMS and WeChat tests.
     */
    private static final String PHONE = "13912345678";
    private Backend backend;

    @Before
    public void setUp() {
        backend = Screens.backend();
    }

    @After
    public void tearDown() {
        // Puts back the SIM phone that the one-click page expects after a test has cleared or
        // changed it.
        OneKeyLoginManager.setSimPhone("13800138000");
    }

    /** The screen the SMS log-in starts on: the login screen falls back to it when the carrier page can't open. */
    private BindingMobilePhoneActivity smsScreen(LoginActivity[] login) {
        // The `LoginActivity` is handed back through a one-element array, so a caller can also
        // check that the login screen finishes.
        OneKeyLoginManager.setSimPhone(null);
        login[0] = Screens.start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // `Screens.follow` returns the activity that the login screen started, which must be the
        // SMS screen when there is no SIM phone.
        Activity next = Screens.follow(login[0]);
        assertTrue(next instanceof BindingMobilePhoneActivity);
        return (BindingMobilePhoneActivity) next;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Settling after each click lets the work the click posted run before the next assertion reads
     * a toast or a view.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Screens.settle();
    }

    /**
     * Types the phone, asks for a code, waits until the backend has recorded one for that phone,
     * and returns it.
     */
    private String sendCode(BindingMobilePhoneActivity a, String phone) {
        type(a, R.id.et_phone_BindingMobilePhoneActivity, phone);
        click(a, R.id.tv_getCodeBut_BindingMobilePhoneActivity);
        assertTrue(Screens.until(() -> backend.lastSmsCode(phone) != null));
        return backend.lastSmsCode(phone);
    }

    @Test
    public void smsCodeLogsInAndClosesBothScreens() {
        LoginActivity[] login = new LoginActivity[1];
        BindingMobilePhoneActivity a = smsScreen(login);
        click(a, R.id.ll_check_BindingMobilePhoneActivity);
        String code = sendCode(a, PHONE);
        type(a, R.id.et_code_BindingMobilePhoneActivity, code);
        click(a, R.id.tv_submit_BidingMobilePhoneActivity);

        assertTrue(Screens.until(a::isFinishing));
        String session = SPUtils.instance().getStringKey("sessionId", "");
        State.User user = backend.userOfSession(session);
        assertNotNull(user);
        assertEquals(PHONE, user.phone);
        assertEquals(user.id, SPUtils.instance().getStringKey("userId", ""));
        assertTrue(SPUtils.instance().getBooleanKey("loginState", false));
        // The backend drops a code once it has been used, so the same code cannot log in twice.
        assertNull("the code is used up", backend.lastSmsCode(PHONE));
        assertTrue("FinishBean(10000) closes the login screen too", login[0].isFinishing());
    }

    /** A phone the WeChat bind screen finds bound to another account still gets its log-in code on the SMS screen. */
    @Test
    public void aPhoneRefusedForBindingStillGetsItsLogInCode() {
        Activity bind = Screens.start(UpdatePhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UpdatePhoneActivity.class).putExtra("type", 1));
        // The bind screen opened with `type` 1 refuses this phone, which already belongs to
        // another account, and no code is recorded for it.
        type(bind, R.id.et_phone, "13800000001");
        click(bind, R.id.get_code);
        assertNull(backend.lastSmsCode("13800000001"));

        BindingMobilePhoneActivity a = smsScreen(new LoginActivity[1]);
        click(a, R.id.ll_check_BindingMobilePhoneActivity);
        // The SMS log-in screen still gets a code for that same phone, so a refusal to bind does
        // not block logging in.
        assertNotNull(sendCode(a, "13800000001"));
    }

    @Test
    public void wrongCodeIsRefused() {
        BindingMobilePhoneActivity a = smsScreen(new LoginActivity[1]);
        click(a, R.id.ll_check_BindingMobilePhoneActivity);
        String code = sendCode(a, PHONE);
        // Chooses a code that surely differs from the real one: if the real code were 000000 it
        // types 111111, otherwise it types 000000.
        type(a, R.id.et_code_BindingMobilePhoneActivity, code.equals("000000") ? "111111" : "000000");
        click(a, R.id.tv_submit_BidingMobilePhoneActivity);

        assertTrue(Screens.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(a.isFinishing());
        // A refused code leaves no stored session and no session on the backend, and the loading
        // indicator is hidden again.
        assertEquals("", SPUtils.instance().getStringKey("sessionId", ""));
        assertTrue(backend.state().sessions.isEmpty());
        assertEquals(View.GONE, a.findViewById(R.id.ll_progress_loading).getVisibility());
    }

    @Test
    public void screenChecksAgreementPhoneAndCodeBeforeSending() {
        BindingMobilePhoneActivity a = smsScreen(new LoginActivity[1]);
        // The checks come in this order: the agreement box, then an empty phone when asking for a
        // code, then an empty code, then a code that is not six digits. Each click settles, so the
        // latest toast belongs to that click.
        click(a, R.id.tv_submit_BidingMobilePhoneActivity);
        assertEquals("请勾选用户协议，隐私协议!", ShadowToast.getTextOfLatestToast());
        click(a, R.id.ll_check_BindingMobilePhoneActivity);
        click(a, R.id.tv_getCodeBut_BindingMobilePhoneActivity);
        assertEquals("手机号不可为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_phone_BindingMobilePhoneActivity, PHONE);
        click(a, R.id.tv_submit_BidingMobilePhoneActivity);
        assertEquals("验证码不可为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_code_BindingMobilePhoneActivity, "123");
        click(a, R.id.tv_submit_BidingMobilePhoneActivity);
        assertEquals("请输入六位有效验证码", ShadowToast.getTextOfLatestToast());

        // None of the refused attempts reached the backend, since no code and no session were
        // created.
        assertTrue(backend.state().smsCodes.isEmpty());
        assertTrue(backend.state().sessions.isEmpty());
        assertFalse(a.isFinishing());
    }

    @Test
    public void oneClickLoginUsesTheCarrierToken() {
        // With a SIM phone set, the login screen opens the carrier page, which shows the number
        // masked as 137****1111.
        OneKeyLoginManager.setSimPhone("13700001111");
        LoginActivity login = Screens.start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        Activity page = Screens.follow(login);
        assertTrue(page instanceof ShanYanOneKeyActivity);
        assertTrue(Screens.texts(page).contains("137****1111"));
        // The button is found by its label through `find`, searching the page's whole view tree.
        find(page.getWindow().getDecorView(), "本机号码一键登录").performClick();

        assertTrue(Screens.until(login::isFinishing));
        State.User user = backend.userOfSession(SPUtils.instance().getStringKey("sessionId", ""));
        assertNotNull(user);
        assertEquals("13700001111", user.phone);
        assertEquals("13700001111", SPUtils.instance().getStringKey("phone", ""));
        assertTrue(SPUtils.instance().getBooleanKey("loginState", false));
        assertTrue("the carrier page is closed", page.isFinishing());
    }

    @Test
    public void weChatLoginWithoutPhoneBindsOneThenCloses() {
        LoginActivity login = Screens.start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // Following the carrier page here uses up that start, so the later `follow(login)` returns
        // the bind screen.
        Screens.follow(login); // the carrier page, left open while WeChat answers
        // WeChat's answer reaches the app's WXEntryActivity, which hands the auth code on.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The backend builds the account's `openId` from the code, giving "wx-" plus "wxcode42",
        // as the check below shows.
        resp.code = "wxcode42";
        entry.onResp(resp);
        Screens.settle();

        // The session is stored as soon as WeChat's answer is handled, even though the account has
        // no phone yet.
        assertTrue(Screens.until(() -> !SPUtils.instance().getStringKey("sessionId", "").isEmpty()));
        String session = SPUtils.instance().getStringKey("sessionId", "");
        State.User user = backend.userOfSession(session);
        assertEquals("wx-wxcode42", user.openId);
        assertTrue(SPUtils.instance().getBooleanKey("isWeChatLogin", false));
        assertFalse("no phone yet: not logged in", SPUtils.instance().getBooleanKey("loginState", false));
        Screens.settle();
        // Settling again lets the login screen start the bind screen, which shows the
        // phone-binding title.
        Activity bind = Screens.follow(login);
        assertTrue(bind instanceof UpdatePhoneActivity);
        assertTrue(Screens.texts(bind).contains("确认绑定手机号"));

        type(bind, R.id.et_phone, PHONE);
        click(bind, R.id.get_code);
        assertTrue(Screens.until(() -> backend.lastSmsCode(PHONE) != null));
        type(bind, R.id.et_code, backend.lastSmsCode(PHONE));
        click(bind, R.id.tv_submit);
        // The account has no inviter yet, so the inviter dialog asks for one first.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_inviter_Dialog)).setText("AB1001");
        dialog.findViewById(R.id.tv_submit_Dialog).performClick();

        assertTrue(Screens.until(bind::isFinishing));
        assertEquals(PHONE, user.phone);
        // Code AB1001 makes the user's `parentId` 10001, just as AB1002 gives 10002 in the invite
        // tests.
        assertEquals("10001", user.parentId);
        assertEquals(PHONE, SPUtils.instance().getStringKey("phone", ""));
        // Binding the phone also finishes the login screen and sets `loginState`.
        assertTrue(Screens.until(login::isFinishing));
        assertTrue(SPUtils.instance().getBooleanKey("loginState", false));
    }

    /**
     * Searches depth-first and returns the first `TextView` whose whole text equals the label, or
     * null if no view matches.
     */
    private static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
