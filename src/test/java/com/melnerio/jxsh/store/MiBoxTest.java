/*
 * Robolectric tests for the mystery-box page that MainActivity shows on start, and for the box
 * detail it opens. open() starts MainActivity and keeps the MiBoxFragment from its fragments
 * without any tab tap. The list shows artworks first; the tabs switch it to boxes or the presale
 * calendar, and the heat control sorts it. Likes are checked on screen and in the backend's state,
 * and the notice switcher is read through switcherText.
 */
package com.melnerio.jxsh.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.MainActivity;
import com.melnerio.jxsh.activity.second.BlindBoxInfoActivity;
import com.melnerio.jxsh.fragment.second.MiBoxFragment;
import com.melnerio.jxsh.testing.Screens;
import com.tencent.smtt.sdk.WebView;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;

/** The mystery-box page (MiBoxFragment as MainActivity hosts it) and the box detail it opens. */
@RunWith(RobolectricTestRunner.class)
public class MiBoxTest {
    private Backend backend;
    private MainActivity main;
    private MiBoxFragment page;

    @Before
    public void setUp() {
        backend = Screens.backend();
    }

    /**
     * No tab is tapped: the box page is among the fragments right after start, and the assertion
     * makes a missing page fail here rather than in view().
     */
    private void open() {
        main = Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MiBoxFragment) page = (MiBoxFragment) f;
        }
        assertNotNull(page);
    }

    private View view(int id) {
        return page.getView().findViewById(id);
    }

    private RecyclerView list() {
        return (RecyclerView) view(R.id.rv_art);
    }

    /** The texts of the given view in each row, in order. */
    private List<String> column(int id) {
        return StoreLogin.column(list(), id);
    }

    private void titles(String... expected) {
        Screens.until(() -> column(R.id.tv_title).equals(Arrays.asList(expected)));
        assertEquals(Arrays.asList(expected), column(R.id.tv_title));
    }

    /** The notice the switcher shows once the list has come (the switcher starts 3 s after it). */
    private String switcherText() {
        // One-slot array so the lambda can store the view it read; a local variable would have to
        // be effectively final.
        TextView[] shown = new TextView[1];
        Screens.until(() -> {
            // Each poll moves the clock by 500 ms, so the switcher's 3 s delay passes within a few
            // polls.
            Screens.idleFor(500);
            shown[0] = (TextView) ((android.widget.TextSwitcher) view(R.id.tvDownUpTextSwitcher)).getCurrentView();
            return shown[0].getText().length() > 0;
        });
        return shown[0].getText().toString();
    }

    @Test
    public void listsArtworksThenBoxesAndSortsByHeat() {
        StoreLogin.login(backend, "13800000001");
        open();
        titles("山海·青鸾", "敦煌·飞天");

        view(R.id.tv_tag2_mystery_box).performClick();
        titles("潮玩盲盒·第一弹", "数藏盲盒·山海");

        // First tap on heat: most liked first.
        view(R.id.ll_hot).performClick();
        titles("数藏盲盒·山海", "潮玩盲盒·第一弹");
        assertEquals(Arrays.asList("75", "40"), column(R.id.tv_countLike));

        // The presale calendar: a day header, then the box that starts that day.
        view(R.id.tv_tag1_presale_calendar).performClick();
        // Also waits for a day header in row 0, since box rows have no tv_time view.
        assertTrue(Screens.until(() -> StoreLogin.count(list()) == 2 && StoreLogin.row(list(), 0).findViewById(R.id.tv_time) != null));
        // The header shows the first ten characters of that box's start time.
        String day = backend.state().box("13").startTime.substring(0, 10);
        assertEquals(day, ((TextView) StoreLogin.row(list(), 0).findViewById(R.id.tv_time)).getText().toString());
        assertEquals("节气盲盒·立夏", column(R.id.tv_title).get(1));
    }

    @Test
    public void likesAndUnlikesABox() {
        String userId = StoreLogin.login(backend, "13800000001");
        open();
        view(R.id.tv_tag2_mystery_box).performClick();
        titles("潮玩盲盒·第一弹", "数藏盲盒·山海");

        // Each tap on the same row's like toggles it: 40 to 41 and box "11" added, then back to 40
        // and removed.
        StoreLogin.row(list(), 0).findViewById(R.id.tv_like).performClick();
        assertTrue(Screens.until(() -> "41".equals(column(R.id.tv_countLike).get(0))));
        Set<String> liked = backend.state().boxLikes.get(userId);
        assertTrue(liked.contains("11"));
        assertEquals(41, backend.state().box("11").likes);

        StoreLogin.row(list(), 0).findViewById(R.id.tv_like).performClick();
        assertTrue(Screens.until(() -> "40".equals(column(R.id.tv_countLike).get(0))));
        assertFalse(backend.state().boxLikes.get(userId).contains("11"));
        assertEquals(40, backend.state().box("11").likes);
    }

    @Test
    public void likeWithoutSessionIsRefused() {
        open();
        titles("山海·青鸾", "敦煌·飞天");
        StoreLogin.row(list(), 0).findViewById(R.id.tv_like).performClick();
        // A guest's like is refused with a toast, and the count stays 56 both on screen and in the
        // backend.
        assertTrue(Screens.until(() -> "暂未登录，请先登录".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("56", column(R.id.tv_countLike).get(0));
        assertEquals(56, backend.state().artwork("1").likes);
    }

    @Test
    public void switcherShowsOfficialNoticesAndMoreOpensMessages() {
        StoreLogin.login(backend, "13800000001");
        open();
        String shown = switcherText();
        // The notice shown depends on when the switcher is read, so either official notice is
        // accepted.
        assertTrue(shown, Arrays.asList("数字藏品板块全新上线", "星河·航线 即将开售").contains(shown));

        // The more link switches MainActivity's pager to page 1.
        view(R.id.tv_msg_more).performClick();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_home_MainActivity)).getCurrentItem());
    }

    @Test
    public void switcherWithoutSessionShowsPlaceholder() {
        open();
        // With no session the switcher shows a placeholder notice.
        assertEquals("暂无公告", switcherText());
    }

    @Test
    public void boxRowOpensItsDetailPage() {
        String userId = StoreLogin.login(backend, "13800000001");
        open();
        view(R.id.tv_tag2_mystery_box).performClick();
        titles("潮玩盲盒·第一弹", "数藏盲盒·山海");
        StoreLogin.row(list(), 1).findViewById(R.id.iv_imgUrl).performClick();

        Activity detail = Screens.follow(main);
        assertTrue(detail instanceof BlindBoxInfoActivity);
        assertEquals("12", detail.getIntent().getStringExtra("ID"));
        // The session id the login stored is read back so the expected detail URL can be built the
        // same way.
        String session = com.melnerio.jxsh.util.SPUtils.instance().getStringKey("sessionId", "");
        // The box detail is a web page addressed by box id, session and user id after the hash
        // route.
        assertEquals(backend.webUrl() + "#/pages/index/home/boxInfo?blindBoxId=12&sessionId=" + session + "&userId=" + userId,
                ((WebView) detail.findViewById(R.id.webview)).getUrl());
        String page = StoreLogin.page(((WebView) detail.findViewById(R.id.webview)).getUrl());
        assertTrue(page.contains("数藏盲盒·山海") && page.contains("随机一件山海系列"));
    }
}
