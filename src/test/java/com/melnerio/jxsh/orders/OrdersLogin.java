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

import com.melnerio.jxsh.testing.Screens;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What the order-area tests share: results back to the caller, dialog buttons. */
final class OrdersLogin {
    private OrdersLogin() {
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
