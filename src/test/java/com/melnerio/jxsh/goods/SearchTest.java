/*
 * Tests SearchListActivity against the backend's keyword store. The store is keyed by the user id
 * followed by "#2" and keeps the newest keyword first. setUp logs in one user. Tests that expect
 * goods set pddBound to 1 first. The last test leaves it as login gave it and shows that a search
 * is then sent to a WebViewActivity filing page and stores no keyword. search types into et_search
 * and taps tv_search, and history() reads the stored list so the assertions can compare the screen
 * with what was kept.
 */
package com.melnerio.jxsh.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.CommodityDetailsActivity;
import com.melnerio.jxsh.activity.SearchListActivity;
import com.melnerio.jxsh.activity.WebViewActivity;
import com.melnerio.jxsh.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.backend.Backend;
import standin.backend.State;

/** The goods search: results by keyword, the per-user history and its deletion, and the filing (authorisation) refusal. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private Backend backend;
    private State.User me;

    @Before
    public void setUp() {
        backend = Screens.backend();
        me = Screens.login(backend, "13800000001");
    }

    @Test
    public void keywordSearchShowsTheGoodsAndKeepsTheKeywordInTheHistory() {
        // Set before the screen opens; without it a search takes the filing route shown in the
        // last test.
        me.pddBound = 1;
        SearchListActivity a = open();
        search(a, "坚果");
        assertTrue(Screens.until(() -> Screens.texts(a).contains("坚果礼盒每日坚果30袋")));
        assertFalse(Screens.texts(a).contains("纯牛奶24盒整箱"));
        // The message lists every visible text, so a failure shows what the row held instead of
        // the price, original price, sold count and coupon.
        assertTrue(Screens.texts(a).toString(), Screens.texts(a).containsAll(Arrays.asList("49.9", "￥59.9", "已售10万+", "券10元")));
        // After results arrive, both the hint block and the loading indicator are expected to be
        // hidden.
        assertEquals(View.GONE, a.findViewById(R.id.ll_searchToast).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_progress_loading).getVisibility());
        assertEquals(Arrays.asList("坚果"), history());

        // Opened again, the screen shows the kept keyword; picking it searches again, and a result opens its details.
        SearchListActivity b = open();
        RecyclerView rows = b.findViewById(R.id.rv_searchContent);
        // rv_searchContent holds the history rows; one kept keyword gives exactly one row.
        assertTrue(Screens.until(() -> rows.getChildCount() == 1 && Screens.texts(b).contains("坚果")));
        rows.getChildAt(0).performClick();
        assertEquals("坚果", ((EditText) b.findViewById(R.id.et_search)).getText().toString());
        // The goods list is the RecyclerView inside the PullLoadMoreRecyclerView; its class is
        // written out in full because it is not imported.
        RecyclerView goods = ((com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView) b.findViewById(R.id.rv_commodityList)).getRecyclerView();
        assertTrue(Screens.until(() -> goods.getChildCount() == 1));
        goods.getChildAt(0).performClick();
        Intent next = shadowOf(b).getNextStartedActivity();
        assertEquals(CommodityDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The details screen receives the goods' sign through the goodsSign extra.
        assertEquals("Y9X2_standin_1", next.getStringExtra("goodsSign"));
    }

    @Test
    public void aSearchWithoutMatchesClearsTheEarlierResults() {
        me.pddBound = 1;
        SearchListActivity a = open();
        search(a, "坚果");
        assertTrue(Screens.until(() -> Screens.texts(a).contains("坚果礼盒每日坚果30袋")));
        search(a, "电视机");
        RecyclerView goods = ((com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView) a.findViewById(R.id.rv_commodityList)).getRecyclerView();
        // Counts adapter items rather than laid-out children, so an emptied adapter is detected
        // even before layout runs.
        assertTrue(Screens.until(() -> goods.getAdapter().getItemCount() == 0));
        assertFalse(Screens.texts(a).contains("坚果礼盒每日坚果30袋"));
        // Both keywords are kept, newest first: searching "坚果" and then "电视机" gives ["电视机", "坚果"].
        assertEquals(Arrays.asList("电视机", "坚果"), history());
    }

    @Test
    public void deletingTheHistoryEmptiesItOnScreenAndInTheStandIn() {
        // Seeds the store directly under the key history() reads; the list is copied into an
        // ArrayList, so it is resizable, unlike the list Arrays.asList returns.
        backend.state().searchKeywords.put(me.id + "#2", new ArrayList<>(Arrays.asList("牛奶", "坚果")));
        SearchListActivity a = open();
        RecyclerView rows = a.findViewById(R.id.rv_searchContent);
        assertTrue(Screens.until(() -> rows.getChildCount() == 2 && Screens.texts(a).contains("牛奶")));

        a.findViewById(R.id.img_delete).performClick();
        Screens.settle();
        // The confirmation text must be on screen before the button is tapped.
        assertNotNull(GoodsLogin.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否删除所有最近搜索内容"));
        // tap climbs from the matching text to the nearest parent that has a click listener and
        // clicks that.
        GoodsLogin.tap(ShadowDialog.getLatestDialog(), "确认");
        assertTrue(Screens.until(() -> history().isEmpty()));
        assertTrue(Screens.until(() -> rows.getAdapter().getItemCount() == 0));
        assertFalse(Screens.texts(a).contains("牛奶"));
    }

    @Test
    public void anUnfiledUserIsSentToTheFilingPageAndCanSearchOnceItIsDone() {
        SearchListActivity a = open();
        search(a, "牛奶");
        // If no activity starts while Screens.until waits, page stays null and the instanceof
        // assertion below fails.
        Activity page = Screens.until(() -> shadowOf(a).peekNextStartedActivity() != null) ? Screens.follow(a) : null;
        assertTrue(page instanceof WebViewActivity);
        assertTrue(Screens.texts(page).contains("备案"));
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The filing page is the backend base URL plus page/filing?userId= and the user's id.
        assertEquals(backend.baseUrl() + "page/filing?userId=" + me.id, url);
        assertTrue(history().isEmpty());
        assertFalse(Screens.texts(a).contains("纯牛奶24盒整箱"));

        // The page completes the authorisation; the same search now answers.
        assertTrue(GoodsLogin.fetch(url).contains("已完成备案授权"));
        // The plain GET made through GoodsLogin.fetch, which also asserts status 200, is what
        // completes filing in the backend state, as pddBound becoming 1 shows.
        assertEquals(1, me.pddBound);
        // The keyword is still in et_search, so tapping tv_search again repeats the same search.
        a.findViewById(R.id.tv_search).performClick();
        assertTrue(Screens.until(() -> Screens.texts(a).contains("纯牛奶24盒整箱")));
        assertEquals(Arrays.asList("牛奶"), history());
        // No further activity was started, so the repeated search did not go to filing again.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    private static SearchListActivity open() {
        return Screens.start(SearchListActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchListActivity.class));
    }

    private static void search(SearchListActivity a, String keyword) {
        ((EditText) a.findViewById(R.id.et_search)).setText(keyword);
        a.findViewById(R.id.tv_search).performClick();
    }

    private List<String> history() {
        List<String> kept = backend.state().searchKeywords.get(me.id + "#2");
        // A user with no kept keywords gets a new empty list; otherwise the stored list itself is
        // returned.
        return kept == null ? new ArrayList<>() : kept;
    }
}
