package com.melnerio.jxsh.orders;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnerio.jxsh.bean.LoginBean;
import com.melnerio.jxsh.model.GetCodeLoginModel;
import com.melnerio.jxsh.model.GetCodeModel;
import com.melnerio.jxsh.testing.Screens;
import com.melnerio.jxsh.util.SPUtils;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.backend.Backend;
import standin.backend.State;

/** What the order-area tests share: a log-in through the stand-in, results back to the caller, dialog buttons. */
final class OrdersLogin {
    private OrdersLogin() {
    }

    /**
     * Sends the code (GetCodeModel), reads it from the stand-in, logs in (GetCodeLoginModel) and keeps the session
     * under the keys BindingMobilePhoneActivity stores after that login.
     */
    static State.User as(Backend backend, String phone) {
        new GetCodeModel().request(phone, "");
        assertTrue(Screens.until(() -> backend.lastSmsCode(phone) != null));
        LoginBean[] got = new LoginBean[1];
        new GetCodeLoginModel(new GetCodeLoginModel.InfoHint() {
            @Override
            public void successInfo(LoginBean bean, int code, String msg, String data) {
                got[0] = bean;
            }

            @Override
            public void failedInfo(String msg) {
            }
        }).request(phone, backend.lastSmsCode(phone), "");
        assertTrue(Screens.until(() -> got[0] != null));
        LoginBean.DataBean d = got[0].getData();
        SPUtils.instance().setBooleanKey("isWeChatLogin", false);
        SPUtils.instance().setBooleanKey("loginState", true);
        SPUtils.instance().setStringKey("sessionId", d.getSessionId());
        SPUtils.instance().setStringKey("userId", d.getUserId());
        SPUtils.instance().setStringKey("phone", d.getPhone());
        State.User user = backend.userOfSession(d.getSessionId());
        assertNotNull(user);
        return user;
    }

    /** Hands the finished child's result back to the activity that started it for a result. */
    static void returnResult(Activity from, Intent started, Activity child) {
        assertTrue(Screens.until(child::isFinishing));
        shadowOf(from).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Screens.settle();
    }

    /** Clicks the button with this text on the dialog shown last. */
    static void clickDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        View button = find(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, button);
        button.performClick();
        Screens.settle();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Row i of a list, scrolled into view the way the user scrolls to it. */
    static View row(androidx.recyclerview.widget.RecyclerView list, int i) {
        Screens.idleFor(50);
        list.scrollToPosition(i);
        Screens.idleFor(50);
        View row = list.getLayoutManager().findViewByPosition(i);
        assertNotNull("row " + i, row);
        return row;
    }

    /** The texts of a view and its children (e.g. one list row). */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
