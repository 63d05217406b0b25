/*
 * Tests the settings screen: the user data it shows, gender and education updates, changing the
 * phone, logging out, and having no session. Each test except the last logs in a backend user and
 * then checks the screen, the backend's `State.User` fields and the keys in `SPUtils`. `pick` and
 * `find` tap options in the selection dialogs by their labels. The last test stores `loginState`
 * without a session and checks that the resulting 403 clears it.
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

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.SettingActivity;
import com.melnerio.jxsh.activity.UpdatePhoneActivity;
import com.melnerio.jxsh.bean.MyUserDataBean;
import com.melnerio.jxsh.model.MyModel;
import com.melnerio.jxsh.testing.Screens;
import com.melnerio.jxsh.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;
import standin.backend.State;

/** The settings screen: the user data shown, gender/education updates, changing the phone, log-out, and no session. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Fetched again before each test by `setUp`.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = Screens.backend();
    }

    @Test
    public void showsUserDataAndUpdatesGenderAndEducation() {
        // This account has gender, education and address already set, so the screen shows them and
        // the add-inviter row as soon as its data arrives.
        State.User me = Screens.login(backend, "13800000001");
        SettingActivity a = settings();
        assertTrue(Screens.until(() -> "男".equals(text(a, R.id.tv_gender))));
        assertEquals("本科", text(a, R.id.tv_education));
        assertEquals("广东省 深圳市 南山区", text(a, R.id.tv_address));
        // The phone is shown masked, keeping the first three and last four digits.
        assertEquals("138****0001", text(a, R.id.tv_phone));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_add_inviter).getVisibility());

        a.findViewById(R.id.tv_gender).performClick();
        pick("女");
        assertTrue(Screens.until(() -> "女".equals(text(a, R.id.tv_gender))));
        // The gender picked in the dialog is stored on the backend user as 2.
        assertEquals(2, me.gender);
        a.findViewById(R.id.tv_education).performClick();
        pick("硕士");
        assertTrue(Screens.until(() -> "硕士".equals(text(a, R.id.tv_education))));
        assertEquals("硕士", me.education);
        // Updating the education leaves the user's other fields as they were, such as the
        // province.
        assertEquals("广东省", me.province);
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updatePhoneWithANewCode() {
        State.User me = Screens.login(backend, "13800000001");
        SettingActivity settings = settings();
        settings.findViewById(R.id.ll_updatePhone_SettingActivity).performClick();
        Activity a = Screens.follow(settings);
        assertTrue(a instanceof UpdatePhoneActivity);
        assertTrue(Screens.texts(a).contains("确认更换手机号"));
        assertEquals("138****0001", text(a, R.id.current_phone));

        ((EditText) a.findViewById(R.id.et_phone)).setText("13911112222");
        a.findViewById(R.id.get_code).performClick();
        assertTrue(Screens.until(() -> backend.lastSmsCode("13911112222") != null));
        ((EditText) a.findViewById(R.id.et_code)).setText(backend.lastSmsCode("13911112222"));
        a.findViewById(R.id.tv_submit).performClick();

        assertTrue(Screens.until(a::isFinishing));
        assertEquals("更换手机号成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13911112222", me.phone);
        assertEquals("13911112222", SPUtils.instance().getStringKey("phone", ""));
    }

    @Test
    public void logOutEndsTheSession() {
        Screens.login(backend, "13800000001");
        String session = SPUtils.instance().getStringKey("sessionId", "");
        SettingActivity a = settings();
        a.findViewById(R.id.tv_outLogin).performClick();
        // The log-out only happens once the exit dialog's confirm button is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit_ExitLoginDialog).performClick();
        Screens.settle();

        assertTrue(a.isFinishing());
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        // The defaults "x" and true differ from the expected values, so these checks pass only if
        // the keys were actually cleared, not just missing.
        assertEquals("", SPUtils.instance().getStringKey("sessionId", "x"));
        assertFalse(SPUtils.instance().getBooleanKey("loginState", true));
        // The backend removes the session, so it no longer maps to a user.
        assertTrue(Screens.until(() -> backend.userOfSession(session) == null));

        // A later call with the old session is refused, with the code and message the app reads.
        SPUtils.instance().setStringKey("sessionId", session);
        // The one-element arrays let the anonymous callback hand the code and message back to the
        // test.
        int[] code = {0};
        String[] msg = {null};
        new MyModel(new MyModel.InfoHint() {
            @Override
            public void successUserDataInfo(MyUserDataBean bean, int c, String m) {
                code[0] = c;
                msg[0] = m;
            }

            @Override
            public void failedUserDataInfo(String errMsg) {
                msg[0] = errMsg;
            }
        }).request();
        assertTrue(Screens.until(() -> msg[0] != null));
        // The refusal arrives through `successUserDataInfo` with code 403 and the not-logged-in
        // message, not through `failedUserDataInfo`.
        assertEquals(403, code[0]);
        assertEquals("暂未登录，请先登录", msg[0]);
    }

    @Test
    public void withoutSessionTheScreenIsRefusedAndLoginDropped() {
        // Marks the app as logged in while no session is stored, so the screen's request is
        // refused.
        SPUtils.instance().setBooleanKey("loginState", true);
        SettingActivity a = settings();
        assertTrue(Screens.until(() -> "暂未登录，请先登录".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse("a 403 drops the stored log-in", SPUtils.instance().getBooleanKey("loginState", true));
        a.findViewById(R.id.tv_gender).performClick();
        // Without user data, tapping gender shows the fetch-failed toast and opens no selection
        // dialog.
        assertEquals("用户信息获取失败,请返回重试", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static SettingActivity settings() {
        return Screens.start(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the option with this label in the open selection dialog. */
    private static void pick(String label) {
        Screens.settle();
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        assertNotNull(label, v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        Screens.settle();
    }

    /**
     * Depth-first search that returns the first `TextView` whose whole text equals the label, or
     * null if none matches; `pick` uses it on the dialog.
     */
    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
