/*
 * Robolectric tests for the mine page as MainActivity hosts it, the web screens its entries open,
 * and the account screens reached from settings. open() starts MainActivity, taps the mine tab and
 * keeps the MyFragment it finds, and tap() clicks an entry and returns the screen it started.
 * Tests either log in through StoreLogin or stay guests, and some change the backend's users first
 * so the page shows that state. One test logs in and out through the app's own screens and checks
 * the lists follow the session.
 */
package com.melnerio.jxsh.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.LoginActivity;
import com.melnerio.jxsh.activity.MainActivity;
import com.melnerio.jxsh.activity.PosterDetailsActivity;
import com.melnerio.jxsh.activity.SettingActivity;
import com.melnerio.jxsh.activity.second.AuthenticationActivity;
import com.melnerio.jxsh.activity.second.BlockChainActivity;
import com.melnerio.jxsh.activity.second.QuKuaiLianActivity;
import com.melnerio.jxsh.activity.second.RankingActivity;
import com.melnerio.jxsh.activity.second.ShiMingActivity;
import com.melnerio.jxsh.fragment.MyFragment;
import com.melnerio.jxsh.https.OkHttpUtil;
import com.melnerio.jxsh.testing.Screens;
import com.melnerio.jxsh.util.SPUtils;
import com.melnerio.jxsh.view.TitleBarView;
import com.melnerio.jxsh.wallet.TestUi;
import com.tencent.smtt.sdk.WebView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;

/** The mine page (MyFragment as MainActivity hosts it), the web screens it opens, and the settings' account screens. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private Backend backend;
    private MainActivity main;
    private MyFragment page;

    @Before
    public void setUp() {
        backend = Screens.backend();
    }

    private void open() {
        main = Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.ll_my_view).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) page = (MyFragment) f;
        }
    }

    private View view(int id) {
        return page.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Screens.follow(main) gives the screen the click started; several tests chain it.
     */
    private Activity tap(int id) {
        view(id).performClick();
        return Screens.follow(main);
    }

    /**
     * The web screens here all hold their page in a view with id webview.
     */
    private static String url(Activity web) {
        return ((WebView) web.findViewById(R.id.webview)).getUrl();
    }

    @Test
    public void showsTheUsersDataAndInviter() {
        StoreLogin.login(backend, "13800000002");
        open();
        assertTrue(Screens.until(() -> "小红".equals(text(R.id.tv_userName_MyFragment))));
        assertEquals("AB1002", text(R.id.tv_code));
        assertEquals(View.VISIBLE, view(R.id.ll_yaoqingma).getVisibility());
        // 小红 was invited by 小明: the inviter row shows and the figures move down below it.
        assertEquals(View.VISIBLE, view(R.id.ll_yaoqingren).getVisibility());
        assertEquals("小明", text(R.id.tv_inviterName_MyFragment));
        // The inviter row pushes the figures down: a 25 dp top margin in pixels, e.g. 50 at
        // density 2, with 1 px tolerance.
        assertEquals(25 * page.getResources().getDisplayMetrics().density,
                ((RelativeLayout.LayoutParams) view(R.id.ll_data).getLayoutParams()).topMargin, 1);
        // The balance must be digits and dots, then is compared with compareTo so scale is
        // ignored: "10.0" equals 10.00.
        assertTrue(Screens.until(() -> text(R.id.tv_balance_MyFragment).matches("[0-9.]+")
                && new java.math.BigDecimal(text(R.id.tv_balance_MyFragment)).compareTo(backend.state().user("10002").balance) == 0));
    }

    @Test
    public void theFanCountIsTheDirectFansNotThisMonthsOnes() {
        // 小明's two fans joined in an earlier month: he has 2 fans, none of them this month's.
        backend.state().user("10002").createTime = "2020-01-05 10:00:00";
        backend.state().user("10003").createTime = "2020-02-05 10:00:00";
        StoreLogin.login(backend, "13800000001");
        // The replies come in the order the page asks: the month's board after the fans.
        okhttp3.Dispatcher dispatcher = OkHttpUtil.getClient().dispatcher();
        int maxRequests = dispatcher.getMaxRequests();
        // One request at a time makes the replies arrive in the order the page asks, the month's
        // board after the fans.
        dispatcher.setMaxRequests(1);
        try {
            open();
            Screens.settle();
        } finally {
            // Restored in finally because the client is shared and a leftover limit of 1 would
            // slow or reorder other tests.
            dispatcher.setMaxRequests(maxRequests);
        }
        assertEquals("2", text(R.id.tv_fansNumber_MyFragment));
    }

    @Test
    public void showsTheUsersOwnArtworksAndMysteryBoxes() {
        StoreLogin.login(backend, "13800000001");
        open();
        RecyclerView art = (RecyclerView) view(R.id.rv_art), boxes = (RecyclerView) view(R.id.rv_mang_he);
        // Both lists are polled together, since they load separately.
        assertTrue(Screens.until(() -> StoreLogin.column(art, R.id.tv_item_name).equals(Arrays.asList("山海·青鸾"))
                && StoreLogin.column(boxes, R.id.tv_item_name).equals(Arrays.asList("潮玩盲盒·第一弹", "数藏盲盒·山海"))));
        assertEquals(View.GONE, view(R.id.tv_no_artwork).getVisibility());
        assertEquals(View.GONE, view(R.id.tv_no_mystery_box).getVisibility());
    }

    @Test
    public void theArtworksAndBoxesFollowTheUserWhoLogsInAndOut() {
        open();
        RecyclerView art = (RecyclerView) view(R.id.rv_art), boxes = (RecyclerView) view(R.id.rv_mang_he);
        assertTrue(Screens.until(() -> "点击注册/登录".equals(text(R.id.tv_userName_MyFragment))));
        // A guest logs in from the tab (settings lead to the log-in screen, then the one-key page) as 小明.
        OneKeyLoginManager.setSimPhone("13800000001");
        // As a guest, settings lead to the log-in screen, and following it again gives the one-key
        // page.
        Activity oneKey = Screens.follow(tap(R.id.img_setting_MyFragment));
        TestUi.click(oneKey.getWindow().getDecorView(), "本机号码一键登录");
        // Set to another number once the button has been clicked.
        OneKeyLoginManager.setSimPhone("13800138000");
        assertTrue(Screens.until(() -> "小明".equals(text(R.id.tv_userName_MyFragment))
                && view(R.id.tv_no_artwork).getVisibility() == View.GONE && view(R.id.tv_no_mystery_box).getVisibility() == View.GONE));
        assertEquals(Arrays.asList("山海·青鸾"), StoreLogin.column(art, R.id.tv_item_name));
        assertEquals(Arrays.asList("潮玩盲盒·第一弹", "数藏盲盒·山海"), StoreLogin.column(boxes, R.id.tv_item_name));

        // He logs out in the settings: the tab shows the placeholders, not his rows.
        Activity settings = tap(R.id.img_setting_MyFragment);
        settings.findViewById(R.id.tv_outLogin).performClick();
        // Logging out needs the confirm button of the exit dialog the settings screen shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit_ExitLoginDialog).performClick();
        assertTrue(Screens.until(() -> "点击注册/登录".equals(text(R.id.tv_userName_MyFragment))
                && view(R.id.tv_no_artwork).getVisibility() == View.VISIBLE && view(R.id.tv_no_mystery_box).getVisibility() == View.VISIBLE));
        // After logout the lists are hidden as well as the placeholders shown, so the earlier rows
        // are not left on screen.
        assertEquals(View.GONE, art.getVisibility());
        assertEquals(View.GONE, boxes.getVisibility());
    }

    @Test
    public void withoutSessionShowsTheLoginPromptAndGatesSettings() {
        open();
        assertTrue(Screens.until(() -> "点击注册/登录".equals(text(R.id.tv_userName_MyFragment))));
        // The invite code row is hidden for a guest.
        assertEquals(View.GONE, view(R.id.ll_yaoqingma).getVisibility());
        assertTrue(tap(R.id.img_setting_MyFragment) instanceof LoginActivity);
    }

    @Test
    public void entriesOpenRealNameChainAccountAndRankingPages() {
        String userId = StoreLogin.login(backend, "13800000001");
        // The real name is set in the backend before the page opens, so the real-name page served
        // for it shows it.
        backend.state().user(userId).realName = "王小明";
        open();
        // The query every web entry appends: the stored session id and the user id.
        String query = "sessionId=" + SPUtils.instance().getStringKey("sessionId", "") + "&userId=" + userId;

        Activity shiMing = tap(R.id.ll_shi_ming);
        assertTrue(shiMing instanceof ShiMingActivity);
        // The expected URLs keep the "?&" the app builds.
        assertEquals(backend.webUrl() + "#/pages/index/my/authentication?&" + query, url(shiMing));
        // Each page shows the stand-in's state: the real name, the chain address with its collections, the rank.
        assertTrue(StoreLogin.page(url(shiMing)).contains("已实名认证：王小明"));

        Activity chain = tap(R.id.ll_qu_kuai_lian);
        assertTrue(chain instanceof QuKuaiLianActivity);
        assertEquals(backend.webUrl() + "#/pages/index/my/account?&" + query, url(chain));
        String account = StoreLogin.page(url(chain));
        // The chain account page lists the user's chain address and the artwork the user owns.
        assertTrue(account.contains(backend.state().user(userId).chainAddress) && account.contains("山海·青鸾"));

        Activity ranking = tap(R.id.ll_pai_hang_bang);
        assertTrue(ranking instanceof RankingActivity);
        assertEquals(backend.webUrl() + "#/pages/index/my/Ranking?&" + query, url(ranking));
        assertTrue(StoreLogin.page(url(ranking)).contains("<li>小明 藏品 1</li><li>小红 藏品 0</li>"));
        // The web screen's back view finishes it.
        ranking.findViewById(R.id.back).performClick();
        assertTrue(ranking.isFinishing());

        assertTrue(tap(R.id.img_setting_MyFragment) instanceof SettingActivity);
    }

    @Test
    public void thePosterEntryHandsOnTheOfficialAccountsTicket() {
        StoreLogin.login(backend, "13800000001");
        open();
        // Waits for the user's data, then settles so the page's other replies are in before the
        // poster entry is tapped.
        assertTrue(Screens.until(() -> "小明".equals(text(R.id.tv_userName_MyFragment))));
        Screens.settle();
        Activity posters = tap(R.id.ll_posterDetails_MyFragment);
        assertTrue(posters instanceof PosterDetailsActivity);
        // The poster screen is handed the backend's official-account ticket as its URL extra.
        assertEquals(backend.state().settings.officialTicket, posters.getIntent().getStringExtra("officialAccountsUrl"));
        ViewPager pager = posters.findViewById(R.id.vp_list1_PosterDetailsActivity);
        // Polls until the first poster page's image has loaded as a bitmap.
        assertTrue(Screens.until(() -> pager.getChildCount() > 0
                && ((ImageView) pager.getChildAt(0).findViewById(R.id.img_bg_ViewPager)).getDrawable() instanceof BitmapDrawable));
    }

    @Test
    public void settingsOpenTheRealNameFormAndTheChainAccount() {
        StoreLogin.login(backend, "13800000001");
        // SettingActivity is started directly here, not through the mine page.
        Activity settings = Screens.start(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));

        settings.findViewById(R.id.tv_authentication).performClick();
        Activity auth = Screens.follow(settings);
        assertTrue(auth instanceof AuthenticationActivity);
        // The real-name form shows its title and the name field, and the title bar's left area
        // closes it.
        assertEquals("实名认证", ((TitleBarView) auth.findViewById(R.id.title_bar)).getTitleContent());
        assertEquals(View.VISIBLE, auth.findViewById(R.id.et_name).getVisibility());
        auth.findViewById(R.id.title_left_layout).performClick();
        assertTrue(auth.isFinishing());

        settings.findViewById(R.id.tv_create_block_chain_account).performClick();
        Activity chain = Screens.follow(settings);
        assertTrue(chain instanceof BlockChainActivity);
        // The address is read from the screen first, so the clipboard check compares with what the
        // user saw.
        String address = ((TextView) chain.findViewById(R.id.tv_block_chain_address)).getText().toString();
        chain.findViewById(R.id.iv_block_copy).performClick();
        // Copying shows a toast and puts exactly that address on the clipboard.
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) chain.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(address, clip.getText().toString());
        // The title bar's arrow itself closes the screen as well.
        chain.findViewById(R.id.title_left_Icon).performClick();
        assertTrue(chain.isFinishing());
    }
}
