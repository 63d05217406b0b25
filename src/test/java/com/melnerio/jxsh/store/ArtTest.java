/*
 * Drives MainActivity's store pages and the detail screens under Robolectric against the Backend.
 * Where a session matters, tests log in through StoreLogin and then check both the views and the
 * backend's state: search keywords, likes and orders. Each page() call starts a fresh MainActivity
 * and stores it in main. search, firstArtOfTheBoxPage and myArtworks then follow from that
 * instance, so Screens.follow(main) always means the activity the latest page() call started.
 * Lists load asynchronously, so rows waits for a column to match before asserting.
 */
package com.melnerio.jxsh.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.MainActivity;
import com.melnerio.jxsh.activity.second.InfoArtActivity;
import com.melnerio.jxsh.activity.second.InfoBoxActivity;
import com.melnerio.jxsh.activity.second.InfoDocumentActivity;
import com.melnerio.jxsh.activity.second.InfoMusicActivity;
import com.melnerio.jxsh.activity.second.InfoVideoActivity;
import com.melnerio.jxsh.activity.second.MyArtworkActivity;
import com.melnerio.jxsh.activity.second.MyMysteryBoxActivity;
import com.melnerio.jxsh.activity.second.SearchActivity;
import com.melnerio.jxsh.fragment.MyFragment;
import com.melnerio.jxsh.fragment.second.MiBoxFragment;
import com.melnerio.jxsh.testing.Screens;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.andresoviedo.android_3d_model_engine.view.ModelSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;
import standin.backend.State;

/** Artworks: searched, liked, their detail and buying, the user's own artworks and boxes, the other detail screens. */
@RunWith(RobolectricTestRunner.class)
public class ArtTest {
    private Backend backend;
    /**
     * Replaced on every page() call; it holds no state from one test to the next.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        backend = Screens.backend();
    }

    /**
     * Starts a new MainActivity on each call rather than reusing main. It returns the first
     * attached fragment of the given type and throws AssertionError if there is none.
     */
    private <T extends Fragment> T page(Class<T> type) {
        main = Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Reads the TextView with the given id from each row that StoreLogin reports, in row order.
     * The id must name a TextView in every row.
     */
    private static List<String> column(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < StoreLogin.count(list); i++) {
            out.add(((TextView) StoreLogin.row(list, i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /**
     * The result of until is ignored on purpose. If the wait times out, assertEquals still runs
     * and fails with a diff of expected and actual rows.
     */
    private static void rows(RecyclerView list, int id, String... expected) {
        Screens.until(() -> column(list, id).equals(Arrays.asList(expected)));
        assertEquals(Arrays.asList(expected), column(list, id));
    }

    /** The search screen as the mystery-box page opens it. */
    private SearchActivity search() {
        MiBoxFragment box = page(MiBoxFragment.class);
        // The search field on the box page is a button-like view; tapping it starts
        // SearchActivity, which follow returns.
        box.getView().findViewById(R.id.tv_search).performClick();
        return (SearchActivity) Screens.follow(main);
    }

    /**
     * Enters the keyword and taps the search button, which issues one search request.
     */
    private static void find(SearchActivity s, String keyword) {
        ((EditText) s.findViewById(R.id.tv_search)).setText(keyword);
        s.findViewById(R.id.tv_search_btn).performClick();
    }

    @Test
    public void searchesByKeywordKeepsAndClearsHistory() {
        String userId = StoreLogin.login(backend, "13800000001");
        SearchActivity s = search();
        RecyclerView result = s.findViewById(R.id.rv_result);
        find(s, "墨白");
        rows(result, R.id.tv_title, "山海·青鸾");
        assertEquals(View.VISIBLE, s.findViewById(R.id.v_result).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.rv_history).getVisibility());
        // The backend stores the keyword under the user id plus "#1", and keeps one entry per
        // search.
        assertEquals(Collections.singletonList("墨白"), backend.state().searchKeywords.get(userId + "#1"));

        // Switching the tab repeats the same keyword against boxes, so the result rows change to
        // the box title.
        s.findViewById(R.id.tv_tag2_mystery_box).performClick();
        rows(result, R.id.tv_title, "数藏盲盒·山海");

        ((EditText) s.findViewById(R.id.tv_search)).setText("");
        // Emptying the field swaps the results for the history panel.
        assertEquals(View.VISIBLE, s.findViewById(R.id.rv_history).getVisibility());
        RecyclerView history = s.findViewById(R.id.rv_search_history);
        assertEquals(Collections.singletonList("墨白"), column(history, R.id.tv_text));
        s.findViewById(R.id.iv_clean_history).performClick();
        // Clearing removes the history from the list, not just from view.
        assertEquals(0, StoreLogin.count(history));
        // Emptying the field again brings no cleared keyword back.
        ((EditText) s.findViewById(R.id.tv_search)).setText("墨");
        ((EditText) s.findViewById(R.id.tv_search)).setText("");
        assertEquals(0, StoreLogin.count(history));
    }

    @Test
    public void likesAndUnlikesAnArtworkFromTheResults() {
        String userId = StoreLogin.login(backend, "13800000001");
        SearchActivity s = search();
        RecyclerView result = s.findViewById(R.id.rv_result);
        find(s, "青鸾");
        // The like count starts at 56 in the backend data; one tap raises it to 57 on the server.
        rows(result, R.id.tv_countLike, "56");
        StoreLogin.row(result, 0).findViewById(R.id.tv_like).performClick();
        assertTrue(Screens.until(() -> backend.state().artwork("1").likes == 57));
        assertTrue(backend.state().artLikes.get(userId).contains("1"));

        // The results don't change in place: searching again shows the like, and a tap takes it back.
        s.findViewById(R.id.tv_search_btn).performClick();
        // Only a new search shows 57, since the row isn't updated in place.
        rows(result, R.id.tv_countLike, "57");
        StoreLogin.row(result, 0).findViewById(R.id.tv_like).performClick();
        assertTrue(Screens.until(() -> backend.state().artwork("1").likes == 56));
        assertFalse(backend.state().artLikes.get(userId).contains("1"));
        // Pulling the results down asks again as well.
        ((SmartRefreshLayout) s.findViewById(R.id.refreshLayout)).autoRefresh();
        // A pull-to-refresh re-queries too and shows the count back at 56.
        rows(result, R.id.tv_countLike, "56");
    }

    @Test
    public void artDetailShowsThePieceAndBuyingByWeChatMakesItTheUsers() {
        String userId = StoreLogin.login(backend, "13800000001");
        SearchActivity s = search();
        RecyclerView result = s.findViewById(R.id.rv_result);
        find(s, "青鸾");
        rows(result, R.id.tv_title, "山海·青鸾");
        // The tap target is the row's image, not the row itself.
        StoreLogin.row(result, 0).findViewById(R.id.iv_imgUrl).performClick();
        Activity detail = Screens.follow(s);
        assertTrue(detail instanceof InfoArtActivity);

        assertTrue(Screens.until(() -> "山海·青鸾".equals(text(detail, R.id.tv_item_name))));
        assertEquals("墨白", text(detail, R.id.tv_subTitle));
        assertEquals("9.9", text(detail, R.id.tv_price));
        assertEquals("180份", text(detail, R.id.tv_countTotal));
        assertEquals("稀有", text(detail, R.id.rareness_names));
        assertEquals("购买", text(detail, R.id.tv_sale_status));
        // The detail's container holds the 3D model view as its first child.
        assertTrue(((ViewGroup) detail.findViewById(R.id.container)).getChildAt(0) instanceof ModelSurfaceView);

        int before = backend.state().orders.size();
        // Tapping "购买" places an order, which the backend records as kind "art" for goods 1 with
        // status 0.
        detail.findViewById(R.id.tv_sale_status).performClick();
        assertTrue(Screens.until(() -> backend.state().orders.size() == before + 1));
        State.Order order = backend.state().orders.get(0);
        assertEquals("art", order.kind);
        assertEquals(userId, order.userId);
        assertEquals(1, order.goodsId);
        assertEquals(0, order.status);

        // WeChat's notice to the server pays the order; the piece is among the user's artworks.
        Screens.wechatAnswers(0);
        // After wechatAnswers(0), the order's status is 2 and a pay time is set.
        assertEquals(2, order.status);
        assertNotNull(order.payTime);
        page(MyFragment.class).getView().findViewById(R.id.tv_more_artwork).performClick();
        // Two rows: the user already owned one copy of this piece (see
        // myArtworksListTheUsersOwnPieces), and this purchase adds a second.
        rows(Screens.follow(main).findViewById(R.id.rv_artwork), R.id.tv_item_name, "山海·青鸾", "山海·青鸾");
    }

    @Test
    public void buyingWithoutSessionAsksToLogIn() {
        Activity detail = firstArtOfTheBoxPage();
        assertTrue(Screens.until(() -> "山海·青鸾".equals(text(detail, R.id.tv_item_name))));

        // Without a login, the buy tap shows a toast and the order count is unchanged.
        int before = backend.state().orders.size();
        detail.findViewById(R.id.tv_sale_status).performClick();
        assertTrue(Screens.until(() -> "暂未登录，请先登录".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(before, backend.state().orders.size());
    }

    /** The detail of the first artwork on sale, as the mystery-box page opens it. */
    private Activity firstArtOfTheBoxPage() {
        // The box page lists two artworks on sale in this order; the first one's image opens its
        // detail.
        MiBoxFragment box = page(MiBoxFragment.class);
        RecyclerView list = box.getView().findViewById(R.id.rv_art);
        rows(list, R.id.tv_title, "山海·青鸾", "敦煌·飞天");
        StoreLogin.row(list, 0).findViewById(R.id.iv_imgUrl).performClick();
        return Screens.follow(main);
    }

    @Test
    public void artDetailShowsTheArtworksModel() {
        Activity detail = firstArtOfTheBoxPage();
        // Model views render as text here, so "3D: a1.obj" names the artwork's model file.
        assertTrue(Screens.until(() -> Screens.texts(detail).contains("3D: a1.obj")));
        assertTrue(Screens.texts(detail).contains("已售820"));
        // String.valueOf turns a missing toast into "null", so the check also passes when no toast
        // was shown.
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("There was a problem"));
    }

    /** My artworks, as the mine page's "more" opens it, once it lists the user's piece. */
    private Activity myArtworks() {
        // The helper asserts exactly one row, so it fits only a user with one piece, before any
        // purchase in the same test.
        page(MyFragment.class).getView().findViewById(R.id.tv_more_artwork).performClick();
        Activity own = Screens.follow(main);
        assertTrue(own instanceof MyArtworkActivity);
        rows(own.findViewById(R.id.rv_artwork), R.id.tv_item_name, "山海·青鸾");
        return own;
    }

    @Test
    public void myArtworksListTheUsersOwnPieces() {
        StoreLogin.login(backend, "13800000001");
        // The creator column of that single row shows the piece's author.
        assertEquals("墨白", column(myArtworks().findViewById(R.id.rv_artwork), R.id.tv_creator_name).get(0));
    }

    @Test
    public void tappingMyArtworkOpensItsDetail() {
        StoreLogin.login(backend, "13800000001");
        Activity own = myArtworks();
        // The tap target in this list is the item icon.
        StoreLogin.row(own.findViewById(R.id.rv_artwork), 0).findViewById(R.id.iv_item_icon).performClick();
        Activity detail = Screens.follow(own);
        assertTrue(detail instanceof InfoArtActivity);
        assertTrue(Screens.until(() -> "山海·青鸾".equals(text(detail, R.id.tv_item_name))));
    }

    @Test
    public void myArtworksWithoutSessionShowNothing() {
        Activity own = Screens.start(MyArtworkActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyArtworkActivity.class));
        // With no session, the screen shows its "no data" toast and the list stays empty.
        assertTrue(Screens.until(() -> "没有获取到数据".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, StoreLogin.count(own.findViewById(R.id.rv_artwork)));
    }

    @Test
    public void myMysteryBoxesShowEachBoxState() {
        StoreLogin.login(backend, "13800000001");
        // The plain Intent that MineFragment's "more boxes" sends.
        Activity own = Screens.start(MyMysteryBoxActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyMysteryBoxActivity.class));
        RecyclerView list = own.findViewById(R.id.rv_blind_box_mine);
        // Two boxes in server order, each with its own status and action label; only the first
        // row's lottery time is checked.
        rows(list, R.id.item_name, "潮玩盲盒·第一弹", "数藏盲盒·山海");
        assertEquals(Arrays.asList("待领取", "待抽奖"), column(list, R.id.tv_status));
        assertEquals(Arrays.asList("立即领取", "立即抽奖"), column(list, R.id.tv_operation));
        assertEquals("抽奖时间：2024-05-01 20:00:00", column(list, R.id.tv_lottery_time).get(0));
        // Each box row holds a nested list of its prizes.
        RecyclerView prizes = StoreLogin.row(list, 0).findViewById(R.id.rv_item_blind_box);
        assertEquals(Collections.singletonList("星星兔"), column(prizes, R.id.tv_item_name));
    }

    @Test
    public void documentDetailShowsThePurchaseTips() {
        // Started with no extras; the texts checked don't depend on any.
        FragmentActivity doc = Screens.start(InfoDocumentActivity.class, new Intent(RuntimeEnvironment.getApplication(), InfoDocumentActivity.class));
        assertEquals("购买", text(doc, R.id.tv_sale_status));
        doc.findViewById(R.id.tv_read).performClick();
        // settle runs the pending fragment transaction, so the tag lookup can find the dialog.
        Screens.settle();
        // The tips dialog is added under the tag "xe", the only handle for finding it.
        DialogFragment tip = (DialogFragment) doc.getSupportFragmentManager().findFragmentByTag("xe");
        assertNotNull(tip);
        assertEquals("购买须知", ((TextView) tip.getView().findViewById(R.id.tv_title_tip)).getText().toString());
        tip.getView().findViewById(R.id.tv_confirm_tip).performClick();
        Screens.settle();
        // Confirming dismisses the dialog; after settle, the tag resolves to nothing.
        assertEquals(null, doc.getSupportFragmentManager().findFragmentByTag("xe"));
    }

    @Test
    public void videoDetailPlaysAndPauses() {
        Activity video = Screens.start(InfoVideoActivity.class, new Intent(RuntimeEnvironment.getApplication(), InfoVideoActivity.class));
        // Playback starts as soon as the screen opens.
        assertTrue(((VideoView) video.findViewById(R.id.video)).isPlaying());
        video.findViewById(R.id.iv_play_btn).performClick();
        // The play tap hides itself and shows the pause control.
        assertEquals(View.GONE, video.findViewById(R.id.iv_play_btn).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.iv_pause).getVisibility());
        video.findViewById(R.id.iv_pause).performClick();
        assertEquals(View.VISIBLE, video.findViewById(R.id.iv_play_btn).getVisibility());
        // The pause tap brings the play control back and stops playback.
        assertFalse(((VideoView) video.findViewById(R.id.video)).isPlaying());
    }

    @Test
    public void theBoxShowsItsBundledModelAndAModelThatCantBeReadIsReported() {
        Activity box = Screens.start(InfoBoxActivity.class, new Intent(RuntimeEnvironment.getApplication(), InfoBoxActivity.class));
        // Without an ID, the box shows its bundled model, reported as "3D: g.obj".
        assertTrue(Screens.until(() -> Screens.texts(box).contains("3D: g.obj")));

        // A model the renderer can't read: the server serves the .glb it names as a picture.
        backend.state().artwork("1").contentUrl = "art/a1.glb";
        Activity art = Screens.start(InfoArtActivity.class, new Intent(RuntimeEnvironment.getApplication(), InfoArtActivity.class).putExtra("ID", "1"));
        // The load failure surfaces as a toast starting with this text.
        assertTrue(Screens.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("There was a problem building the model")));
        // The model view stays in place and shows just "3D" without a file name.
        assertTrue(Screens.texts(art).contains("3D"));
    }

    @Test
    public void boxAndMusicDetailsOfferBuyingAndGoBack() {
        Activity box = Screens.start(InfoBoxActivity.class, new Intent(RuntimeEnvironment.getApplication(), InfoBoxActivity.class));
        // The box's container starts with the 3D model view, as the art detail's does.
        assertTrue(((ViewGroup) box.findViewById(R.id.container)).getChildAt(0) instanceof ModelSurfaceView);
        assertEquals("购买", text(box, R.id.tv_sale_status));

        Activity music = Screens.start(InfoMusicActivity.class, new Intent(RuntimeEnvironment.getApplication(), InfoMusicActivity.class));
        assertEquals("购买", text(music, R.id.tv_sale_status));
        // The back control finishes the music screen.
        music.findViewById(R.id.tv_back).performClick();
        assertTrue(music.isFinishing());
    }

    /**
     * Throws if the id isn't a TextView on that screen.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
