/*
 * Robolectric tests for the messages page as MainActivity hosts it: the unread count shown for
 * each message type, the list for the chosen type, marking a type read, and opening a message's
 * linked page. open() starts MainActivity, taps the messages tab and keeps the MsgFragment it
 * finds, and the view, text and titles helpers read from that page. Read state is checked both on
 * screen and through the backend's unread counts.
 */
package com.melnerio.jxsh.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.MainActivity;
import com.melnerio.jxsh.activity.second.MsgInfoActivity;
import com.melnerio.jxsh.fragment.second.MsgFragment;
import com.melnerio.jxsh.testing.Screens;
import com.tencent.smtt.sdk.WebView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;

/** The messages page (MsgFragment as MainActivity hosts it): unread counts per type, lists, read marks, the message page. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    private Backend backend;
    private MainActivity main;
    private MsgFragment page;

    @Before
    public void setUp() {
        backend = Screens.backend();
    }

    /**
     * If several MsgFragments are found the last one wins; with none, page stays unset and view()
     * fails on it.
     */
    private void open() {
        main = Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.ll_lq_view).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MsgFragment) page = (MsgFragment) f;
        }
    }

    private View view(int id) {
        return page.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private List<String> titles() {
        return StoreLogin.column((RecyclerView) view(R.id.rv_msg), R.id.tv_msg_title);
    }

    /**
     * Same shape as the other files' rows helper: polls, then asserts so a miss prints both lists.
     */
    private void titles(String... expected) {
        Screens.until(() -> titles().equals(Arrays.asList(expected)));
        assertEquals(Arrays.asList(expected), titles());
    }

    @Test
    public void countsUnreadPerTypeAndReadingATypeClearsIt() {
        StoreLogin.login(backend, "13800000001");
        open();
        // Polls on the notice mark before reading all four counts, so their values are read once
        // that mark shows.
        assertTrue(Screens.until(() -> view(R.id.tv_notice_mark).getVisibility() == View.VISIBLE));
        assertEquals(Arrays.asList("1", "2", "1", "2"), Arrays.asList(text(R.id.tv_interactive_mark),
                text(R.id.tv_official_mark), text(R.id.tv_system_mark), text(R.id.tv_notice_mark)));
        // The official messages come first, newest first.
        titles("新品预告", "平台公告");

        // Choosing the interactive type shows its list and sets its mark INVISIBLE, which keeps
        // its space in the layout.
        view(R.id.fl_interactive_msg).performClick();
        titles("有人喜欢了你的藏品");
        assertEquals(View.INVISIBLE, view(R.id.tv_interactive_mark).getVisibility());
        // The backend's unread counts are keyed by type as strings; the read type falls to 0 while
        // the other two checked types keep 2.
        assertTrue(Screens.until(() -> StoreLogin.storeGet(backend, "message/all").getAsJsonObject("data").get("0").getAsInt() == 0));
        JsonObject unread = StoreLogin.storeGet(backend, "message/all").getAsJsonObject("data");
        assertEquals(2, unread.get("1").getAsInt());
        assertEquals(2, unread.get("3").getAsInt());
    }

    @Test
    public void aMessageWithALinkOpensItsPage() {
        StoreLogin.login(backend, "13800000001");
        open();
        titles("新品预告", "平台公告");
        RecyclerView list = (RecyclerView) view(R.id.rv_msg);
        // Row 0 has no link, so its info view is gone; row 1's info view is the one that opens a
        // page.
        assertEquals(View.GONE, StoreLogin.row(list, 0).findViewById(R.id.tv_info).getVisibility());
        StoreLogin.row(list, 1).findViewById(R.id.tv_info).performClick();

        Activity info = Screens.follow(main);
        assertTrue(info instanceof MsgInfoActivity);
        assertEquals(backend.baseUrl() + "page/notice?id=2", ((WebView) info.findViewById(R.id.msg_web)).getUrl());
        // StoreLogin.page fetches the URL, so this checks the page the backend serves for that
        // notice.
        assertTrue(StoreLogin.page(((WebView) info.findViewById(R.id.msg_web)).getUrl()).contains("<h1>平台公告</h1><p>数字藏品板块全新上线</p>"));
    }

    @Test
    public void withoutSessionAsksToLogInAndListsNothing() {
        open();
        // Either toast can be the latest, depending on which reply came last; showedToast below
        // checks the login toast was shown at some point.
        assertTrue(Screens.until(() -> "暂未登录，请先登录".equals(ShadowToast.getTextOfLatestToast())
                || "没有获取到数据".equals(ShadowToast.getTextOfLatestToast())));
        Screens.settle();
        assertTrue(ShadowToast.showedToast("暂未登录，请先登录"));
        // Without a session no counts or titles appear.
        assertEquals(View.GONE, view(R.id.tv_official_mark).getVisibility());
        assertEquals(0, titles().size());
    }
}
