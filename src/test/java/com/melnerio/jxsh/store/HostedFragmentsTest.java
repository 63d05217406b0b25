/*
 * Robolectric tests for the pages no app screen hosts, each page committed into a fresh plain
 * activity and checked at its main job: tabs, lists, taps that start other screens, and what the
 * backend records. The host helper builds that activity and keeps it in a field, so next() reads
 * the intents started from the latest hosted page. Most tests log in through StoreLogin before
 * hosting so the page's requests carry a session; the rest check the guest path. Lists fill
 * asynchronously, so checks poll with Screens.until before asserting, and the rows and column
 * helpers read row views and their texts.
 */
package com.melnerio.jxsh.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.ChargeTelephoneFeesActivity;
import com.melnerio.jxsh.activity.CommodityDetailsActivity;
import com.melnerio.jxsh.activity.LoginActivity;
import com.melnerio.jxsh.activity.MainActivity;
import com.melnerio.jxsh.activity.MeituanOptimizationActivity;
import com.melnerio.jxsh.activity.OrderRecordActivity;
import com.melnerio.jxsh.activity.SpellingASinglePageActivity;
import com.melnerio.jxsh.activity.TheCouponRedemptionDetailsActivity;
import com.melnerio.jxsh.activity.second.BlindBoxInfoActivity;
import com.melnerio.jxsh.activity.second.MyMysteryBoxActivity;
import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.fragment.GetACouponFragment;
import com.melnerio.jxsh.fragment.HomeFragment;
import com.melnerio.jxsh.fragment.PinduoduoFragmet;
import com.melnerio.jxsh.fragment.PumpItFragment;
import com.melnerio.jxsh.fragment.second.MineFragment;
import com.melnerio.jxsh.fragment.second.StoreFragment;
import com.melnerio.jxsh.fragment.second.StoreJiFenFragment;
import com.melnerio.jxsh.fragment.second.StoreMiBoxStoreFragment;
import com.melnerio.jxsh.testing.Screens;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Backend;

/**
 * The pages that no screen of the app hosts, each committed into the container of a plain activity the way MainActivity
 * hosts its pages, and tested at its main job.
 */
@RunWith(RobolectricTestRunner.class)
public class HostedFragmentsTest {
    /**
     * Fresh per test from Screens.backend(); tests read its base URL and its recorded state.
     */
    private Backend backend;
    /**
     * Replaced by every host call; next() reads started intents from whichever activity was built
     * last.
     */
    private AppCompatActivity host;

    @Before
    public void setUp() {
        backend = Screens.backend();
    }

    /**
     * Builds a new AppCompatActivity, gives it a FrameLayout with a generated id and adds the
     * fragment there. The transaction needs a container id, and generateViewId keeps it from
     * clashing with ids in the app's layouts. commitNow runs the transaction at once, so the
     * fragment's view exists when this returns, and Screens.settle then lets the work the page
     * queued run. Returns the same fragment so a test can declare and host it in one line.
     */
    private <T extends Fragment> T host(T fragment) {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        container.setId(View.generateViewId());
        host.setContentView(container);
        host.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        Screens.settle();
        return fragment;
    }

    /**
     * Only works after host: getView() is null until the fragment has created its view.
     */
    private static View view(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    /**
     * The id must name a TextView; the tab tests compare these pixel sizes to tell which tab is
     * chosen.
     */
    private static float size(Fragment f, int id) {
        return ((TextView) view(f, id)).getTextSize();
    }

    /**
     * The result of the wait is ignored on purpose: the assertEquals that follows repeats the
     * comparison, so a list that never matches fails with the expected and actual lists side by
     * side rather than a bare false.
     */
    private static void rows(RecyclerView list, int id, String... expected) {
        Screens.until(() -> StoreLogin.column(list, id).equals(Arrays.asList(expected)));
        assertEquals(Arrays.asList(expected), StoreLogin.column(list, id));
    }

    /**
     * Some lists sit inside a PullLoadMoreRecyclerView; this unwraps it to the RecyclerView that
     * holds the rows.
     */
    private static RecyclerView inner(Fragment f, int id) {
        return ((PullLoadMoreRecyclerView) view(f, id)).getRecyclerView();
    }

    /**
     * Depth-first search of the view tree; returns the first WebView found, checking a group's
     * children in index order, or null when there is none.
     */
    private static android.webkit.WebView webView(View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = webView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call gives the following
     * started screen, and null once none is left.
     */
    private Intent next() {
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void storeSwitchesBetweenThePointsHomeAndTheSubsidyPage() {
        // The pager starts on page 0, the points home, whose tab is the larger one.
        StoreFragment store = host(new StoreFragment());
        ViewPager2 pager = (ViewPager2) view(store, R.id.vp_store);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, view(store, R.id.tv_mi_box_store).getVisibility());
        // The chosen tab is set larger (16sp against 14sp).
        assertTrue(size(store, R.id.tv_ji_fen) > size(store, R.id.tv_million_bu_tie));

        // Tapping the subsidy tab moves the pager to page 1 and swaps which tab text is larger.
        view(store, R.id.tv_million_bu_tie).performClick();
        Screens.settle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(size(store, R.id.tv_million_bu_tie) > size(store, R.id.tv_ji_fen));
        // The pager's pages are child fragments of the store page; the list's text becomes the
        // failure message so a miss shows which pages were there.
        List<Class<?>> pages = new ArrayList<>();
        for (Fragment f : store.getChildFragmentManager().getFragments()) pages.add(f.getClass());
        assertTrue(pages.toString(), pages.contains(HomeFragment.class) && pages.contains(PinduoduoFragmet.class));
    }

    @Test
    public void homeListsSelfRunGoodsByCategoryAndGroupBuyGoods() {
        // Logged in first so the goods requests are made with a session.
        StoreLogin.login(backend, "13800000001");
        HomeFragment home = host(new HomeFragment());
        RecyclerView selfRun = inner(home, R.id.rv_commodityList2);
        // Waits until the self-run list holds exactly these two names in this order.
        rows(selfRun, R.id.tv_name, "有机五常大米5kg", "压榨花生油5L");
        StoreLogin.row(selfRun, 0).performClick();
        // Tapping the first row starts the group-buy page and passes the goods id "1" as a string
        // extra.
        Intent detail = next();
        assertEquals(SpellingASinglePageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("goodsId"));

        // The channel switch shows the second list and hides the self-run one, then the shown list
        // fills from its own request.
        view(home, R.id.tv_pdd).performClick();
        assertEquals(View.VISIBLE, view(home, R.id.rv_commodityList).getVisibility());
        assertEquals(View.GONE, view(home, R.id.rv_commodityList2).getVisibility());
        assertTrue(Screens.until(() -> StoreLogin.count(inner(home, R.id.rv_commodityList)) > 0));
    }

    @Test
    public void homeIconsFillTwoPagesAndOpenTheirJobs() {
        StoreLogin.login(backend, "13800000001");
        HomeFragment home = host(new HomeFragment());
        ViewPager pages = (ViewPager) view(home, R.id.vp_list1_HomeFragment);
        // Waits for both counts: the adapter knows there are two pages before the ViewPager has
        // created their views, and the icon lists are read from those views.
        assertTrue(Screens.until(() -> pages.getAdapter().getCount() == 2 && pages.getChildCount() == 2));
        RecyclerView first = pages.getChildAt(0).findViewById(R.id.lrv_list1_HomeFragment);
        // The first page holds ten icons; row 1 and row 7 are tapped below because each opens a
        // different screen.
        assertEquals(10, StoreLogin.count(first));
        StoreLogin.row(first, 1).performClick();
        Intent coupon = next();
        assertEquals(TheCouponRedemptionDetailsActivity.class.getName(), coupon.getComponent().getClassName());
        assertEquals("19", coupon.getStringExtra("position"));
        StoreLogin.row(first, 7).performClick();
        assertEquals(ChargeTelephoneFeesActivity.class.getName(), next().getComponent().getClassName());

        // The second page holds a single icon, checked by name.
        RecyclerView second = pages.getChildAt(1).findViewById(R.id.lrv_list1_HomeFragment);
        rows(second, R.id.tv_name_HomeList1Adapter, "特价电影票");
        StoreLogin.row(second, 0).performClick();
        // This icon's screen starts later than the tap, so the test polls with
        // peekNextStartedActivity, which leaves the intent in place, and next() then takes it.
        assertTrue(Screens.until(() -> shadowOf(host).peekNextStartedActivity() != null));
        // startsWith because the URL may carry more after the user id.
        assertTrue(next().getStringExtra("URL").startsWith(backend.baseUrl() + "page/movie?userId=10001"));
    }

    @Test
    public void pinduoduoChannelTilesOpenTheirPages() {
        StoreLogin.login(backend, "13800000001");
        PinduoduoFragmet pdd = host(new PinduoduoFragmet());
        ViewPager pages = (ViewPager) view(pdd, R.id.vp_list1_HomeFragment);
        // The channel pager here has one page, so only one child view is awaited.
        assertTrue(Screens.until(() -> pages.getChildCount() == 1));
        RecyclerView tiles = pages.getChildAt(0).findViewById(R.id.lrv_list1_HomeFragment);
        assertEquals(10, StoreLogin.count(tiles));
        StoreLogin.row(tiles, 1).performClick();
        // Tile 1 starts its screen straight away, with the title passed as an extra.
        assertEquals("精选爆品", next().getStringExtra("titleName"));
        // Tile 2 opens a web page only after a reply, hence the poll before reading the intent.
        StoreLogin.row(tiles, 2).performClick();
        assertTrue(Screens.until(() -> shadowOf(host).peekNextStartedActivity() != null));
        Intent web = next();
        assertEquals("领券中心", web.getStringExtra("titleName"));
        assertTrue(web.getStringExtra("URL").startsWith(backend.baseUrl() + "page/pdd?resource=40000"));
    }

    @Test
    public void pinduoduoListsHotGoodsAndOpensTheirDetails() {
        StoreLogin.login(backend, "13800000001");
        PinduoduoFragmet pdd = host(new PinduoduoFragmet());
        RecyclerView hot = (RecyclerView) view(pdd, R.id.rv_PingDuoDuoList);
        Screens.until(() -> StoreLogin.count(hot) > 0);
        // The hot list's order is not checked: the row to tap is found by its name's index.
        List<String> names = StoreLogin.column(hot, R.id.tv_name);
        assertTrue(names.toString(), names.contains("坚果礼盒每日坚果30袋"));
        StoreLogin.row(hot, names.indexOf("坚果礼盒每日坚果30袋")).performClick();
        Intent detail = next();
        assertEquals(CommodityDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the goods sign from the list's data, not a numeric id.
        assertEquals("Y9X2_standin_1", detail.getStringExtra("goodsSign"));
    }

    @Test
    public void pinduoduoCategoryListsOnlyItsGoods() {
        StoreLogin.login(backend, "13800000001");
        PinduoduoFragmet pdd = host(new PinduoduoFragmet());
        RecyclerView categories = (RecyclerView) view(pdd, R.id.rv_TagList);
        RecyclerView goods = inner(pdd, R.id.rv_commodityList);
        // Waits for the three categories before any tap, then for the first goods to load, so the
        // list change awaited next comes from the tap and not from the first load.
        rows(categories, R.id.tv_typeName, "推荐", "食品", "日用");
        assertTrue(Screens.until(() -> StoreLogin.count(goods) > 0));
        StoreLogin.row(categories, 2).performClick();
        // Row names are compared with tabs removed, since rows indent names; the expected text is
        // the list's toString.
        assertTrue(Screens.until(() -> StoreLogin.column(goods, R.id.tv_name).toString().replace("\t", "").equals("[洗衣液4斤装, 牙刷家庭装10支]")));
        // The second tag row is hidden on this category.
        assertEquals(View.GONE, view(pdd, R.id.rv_Tag2List).getVisibility());
    }

    @Test
    public void pinduoduoTagsListTheGoodsTaggedWithThem() {
        StoreLogin.login(backend, "13800000001");
        PinduoduoFragmet pdd = host(new PinduoduoFragmet());
        RecyclerView goods = inner(pdd, R.id.rv_commodityList);
        // Once the categories are in, a tag searches the first category: 高佣金 lists its own goods (rows indent names).
        rows((RecyclerView) view(pdd, R.id.rv_TagList), R.id.tv_typeName, "推荐", "食品", "日用");
        // The goods must be in first, so the tag search uses the categories that have arrived.
        assertTrue(Screens.until(() -> StoreLogin.count(goods) > 0));
        // Row 3 of the tag list is the tag whose goods are expected below, indented with two tabs.
        StoreLogin.row((RecyclerView) view(pdd, R.id.rv_Tag2List), 3).performClick();
        rows(goods, R.id.tv_name, "\t\t坚果礼盒每日坚果30袋");
    }

    @Test
    public void couponPageShowsTheThreeTabsAndOpensACoupon() {
        StoreLogin.login(backend, "13800000001");
        GetACouponFragment coupon = host(new GetACouponFragment());
        RecyclerView tabs = (RecyclerView) view(coupon, R.id.rv_tagList_GetCouponFragment);
        RecyclerView content = (RecyclerView) view(coupon, R.id.lrv_contentList_GetCouponFragment);
        // Three tabs are awaited by name, then the first tab's three entries.
        rows(tabs, R.id.tv_tag_GetACouponTagListAdapter, "美团", "饿了么", "出行");
        assertTrue(Screens.until(() -> StoreLogin.count(content) == 3));

        // The third tab's two entries are checked right after the tap with no wait.
        StoreLogin.row(tabs, 2).performClick();
        assertEquals(2, StoreLogin.count(content));
        StoreLogin.row(content, 0).performClick();
        Intent open = next();
        assertEquals(TheCouponRedemptionDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The extras carry the tab's type as an int and the entry's name and activity id as
        // strings.
        assertEquals(3, open.getIntExtra("type", 0));
        assertEquals("高德打车", open.getStringExtra("name"));
        assertEquals("6", open.getStringExtra("tbActId"));
    }

    @Test
    public void couponMeituanYouxuanOpensItsOwnPage() {
        StoreLogin.login(backend, "13800000001");
        GetACouponFragment coupon = host(new GetACouponFragment());
        RecyclerView content = (RecyclerView) view(coupon, R.id.lrv_contentList_GetCouponFragment);
        // The third entry of the first tab opens its own screen rather than the coupon details.
        assertTrue(Screens.until(() -> StoreLogin.count(content) == 3));
        StoreLogin.row(content, 2).performClick();
        Intent open = next();
        assertEquals(MeituanOptimizationActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("美团优选", open.getStringExtra("titleName"));
    }

    @Test
    public void couponWithoutSessionOpensTheLogin() {
        // No login here: the entries still list, but tapping one starts the login screen.
        GetACouponFragment coupon = host(new GetACouponFragment());
        RecyclerView content = (RecyclerView) view(coupon, R.id.lrv_contentList_GetCouponFragment);
        assertTrue(Screens.until(() -> StoreLogin.count(content) == 3));
        StoreLogin.row(content, 0).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void pumpItLoadsTheRefuelPageAndAsksBeforeADownload() {
        StoreLogin.login(backend, "13800000001");
        // MainActivity fetches the refuel page's address when it starts.
        Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // MainActivity.refuelUrl is static, so it stays set after MainActivity started, and the
        // hosted page loads that same address; waiting for it before hosting keeps the page from
        // reading null.
        assertTrue(Screens.until(() -> MainActivity.refuelUrl != null && MainActivity.refuelUrl.startsWith(backend.baseUrl())));
        PumpItFragment pump = host(new PumpItFragment());
        android.webkit.WebView web = webView(view(pump, R.id.cl_web));
        assertNotNull(web);
        assertEquals(MainActivity.refuelUrl, shadowOf(web).getLastLoadedUrl());

        // A download link is taken over by the client (returns true) and answered with a dialog,
        // which must be showing.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, backend.baseUrl() + "page/download?app=mt"));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // An ordinary page link returns false, so the WebView loads it itself.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, backend.baseUrl() + "page/refuel"));
    }

    @Test
    public void minePageListsTheUsersBoxesAndOpensItsEntries() {
        StoreLogin.login(backend, "13800000001");
        MineFragment mine = host(new MineFragment());
        RecyclerView boxes = (RecyclerView) view(mine, R.id.rv_mang_he);
        // Box names and their statuses come from the same rows, in the same order.
        rows(boxes, R.id.tv_item_name, "潮玩盲盒·第一弹", "数藏盲盒·山海");
        assertEquals(Arrays.asList("待领取", "待拆"), StoreLogin.column(boxes, R.id.tv_status));
        // The "no boxes" placeholder is hidden once the user has boxes.
        assertEquals(View.GONE, view(mine, R.id.tv_no_mystery_box).getVisibility());

        view(mine, R.id.tv_more_mystery_box).performClick();
        assertEquals(MyMysteryBoxActivity.class.getName(), next().getComponent().getClassName());
        // The pending-payment entry opens the order records with tag "0" as a string.
        view(mine, R.id.ll_dai_fu_kuan).performClick();
        Intent orders = next();
        assertEquals(OrderRecordActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("0", orders.getStringExtra("tag"));
    }

    @Test
    public void minePageWithoutSessionShowsNoBoxes() {
        // host already settles once; the second settle lets the guest path finish before the
        // placeholder checks.
        MineFragment mine = host(new MineFragment());
        Screens.settle();
        assertEquals(View.VISIBLE, view(mine, R.id.tv_no_mystery_box).getVisibility());
        assertEquals(View.GONE, view(mine, R.id.tv_more_mystery_box).getVisibility());
    }

    @Test
    public void pointsStoreSwitchesTheSelectedType() {
        // No login: the type and goods lists are full when host returns, so their counts are
        // checked without a wait.
        StoreJiFenFragment points = host(new StoreJiFenFragment());
        RecyclerView types = (RecyclerView) view(points, R.id.rv_type);
        assertEquals(8, StoreLogin.count(types));
        assertEquals(18, StoreLogin.count((RecyclerView) view(points, R.id.rv_goods)));
        // The tap goes to the row's text view, not the row; the row is then looked up again to
        // read the chosen text.
        StoreLogin.row(types, 2).findViewById(R.id.tv_text).performClick();
        TextView chosen = StoreLogin.row(types, 2).findViewById(R.id.tv_text);
        assertEquals("美妆", chosen.getText().toString());
        // The chosen type is drawn larger than row 0, which was chosen before the tap.
        assertTrue(chosen.getTextSize() > ((TextView) StoreLogin.row(types, 0).findViewById(R.id.tv_text)).getTextSize());
    }

    @Test
    public void boxStoreListsBoxesLikesAndOpensOne() {
        // login returns the user id, used below to read the backend's record of this user's likes.
        String userId = StoreLogin.login(backend, "13800000001");
        StoreMiBoxStoreFragment store = host(new StoreMiBoxStoreFragment());
        RecyclerView list = (RecyclerView) view(store, R.id.rv_box);
        rows(list, R.id.tv_title, "潮玩盲盒·第一弹", "数藏盲盒·山海");
        // Liking the second box raises its count by one and the backend stores box "12" in this
        // user's like set.
        StoreLogin.row(list, 1).findViewById(R.id.tv_like).performClick();
        rows(list, R.id.tv_countLike, "40", "76");
        assertTrue(backend.state().boxLikes.get(userId).contains("12"));

        // Tapping the first row's image opens the box detail with that box's id "11".
        StoreLogin.row(list, 0).findViewById(R.id.iv_imgUrl).performClick();
        Intent open = next();
        assertEquals(BlindBoxInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("11", open.getStringExtra("ID"));
    }
}
