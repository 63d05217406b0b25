/*
 * Tests the goods details screen and the popular list that opens it. `details` opens
 * `CommodityDetailsActivity` for a `goodsSign`. Each test waits for the after-coupon price to show
 * that the detail has loaded, then reads the other fields without waiting. `text` and `own` look a
 * view up by id only outside `RecyclerView`s, because list rows reuse some of the screen's ids.
 * The list tests open `TodaySPopularActivity` with different channel and activity-tag extras and
 * compare which goods appear.
 */
package com.melnerio.jxsh.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.CommodityDetailsActivity;
import com.melnerio.jxsh.activity.LoginActivity;
import com.melnerio.jxsh.activity.TodaySPopularActivity;
import com.melnerio.jxsh.activity.ViewPagerImageActivity;
import com.melnerio.jxsh.activity.WebViewActivity;
import com.melnerio.jxsh.testing.Screens;
import com.melnerio.jxsh.util.SPUtils;
import com.melnerio.jxsh.view.PddShareDialog;
import com.melnerio.jxsh.wallet.TestUi;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.backend.Backend;
import standin.backend.State;

/** The goods details (prices, materials, related goods, the goods link, images, share) and the popular list that opens them. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {
    /**
     * The `goodsSign` of the goods that most tests open.
     */
    private static final String NUTS = "Y9X2_standin_1";
    private Backend backend;

    @Before
    public void setUp() {
        backend = Screens.backend();
    }

    @Test
    public void detailsShowPricesMaterialsAndRelatedGoodsAndOpenTheGoodsLink() {
        State.User me = Screens.login(backend, "13800000001");
        CommodityDetailsActivity a = details(NUTS);
        // The after-coupon price is the value waited on; the fields checked below are filled in
        // from the same detail.
        assertTrue(Screens.until(() -> "49.9".equals(text(a, R.id.tv_quanhoujg))));
        assertEquals("59.9", text(a, R.id.tv_money));
        assertEquals("已售10万+", text(a, R.id.tv_yishou));
        assertEquals("三只松鼠旗舰店", text(a, R.id.tv_dianpuName));
        // The goods text is compared exactly, including its tab characters.
        assertEquals("\t三只松鼠\t\t坚果礼盒每日坚果30袋", text(a, R.id.tv_goodsjs));
        assertEquals("坚果礼盒每日坚果30袋，券后更优惠", text(a, R.id.tv_goodsDetails));
        // The counter reads selected/total, here 0 of 2 pictures.
        assertEquals("素材图：0/2", text(a, R.id.tv_selectNumber));
        assertEquals("下载图片", text(a, R.id.tv_type));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_sucai).getVisibility());
        // Related goods: the others of the detail's channel.
        assertTrue(Screens.until(() -> Screens.texts(a).containsAll(Arrays.asList("洗衣液4斤装", "牙刷家庭装10支"))));

        // Picking a material picture counts it.
        RecyclerView pictures = a.findViewById(R.id.rv_materialLibrary);
        // Tapping the second of the two pictures raises the counter from 0/2 to 1/2.
        assertTrue(Screens.until(() -> pictures.getChildCount() == 2));
        pictures.getChildAt(1).findViewById(R.id.img_icon).performClick();
        assertEquals("素材图：1/2", text(a, R.id.tv_selectNumber));

        // The goods link from the stand-in: copied, and opened in the web page titled by the shop.
        String link = backend.baseUrl() + "page/pdd?goodsSign=" + NUTS + "&userId=" + me.id;
        a.findViewById(R.id.ll_copyUrl).performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clip.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ll_xiadan).performClick();
        // Tapping the order row starts `WebViewActivity`, titled with the shop name.
        Activity page = Screens.follow(a);
        assertTrue(page instanceof WebViewActivity);
        assertTrue(Screens.texts(page).contains("三只松鼠旗舰店"));
        assertEquals(link, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void aGoodsVideoIsSavedFromItsMaterials() {
        Screens.login(backend, "13800000001");
        CommodityDetailsActivity a = details("Y9X2_standin_2");
        RecyclerView materials = a.findViewById(R.id.rv_sucaiList);
        // The second material is a video, and picking it switches the save button's label to
        // "下载视频".
        assertTrue(Screens.until(() -> materials.getAdapter().getItemCount() == 2));
        TestUi.clickRow(materials, 1, 0);
        assertEquals("下载视频", text(a, R.id.tv_type));
        // `own` finds the screen's own `tv_type`, not a view with the same id inside a list row.
        own(a.getWindow().getDecorView(), R.id.tv_type).performClick();
        assertTrue(Screens.until(() -> "视频以保存".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void theBannerPagesOpenTheImageViewerAtTheTappedPicture() {
        Screens.login(backend, "13800000001");
        CommodityDetailsActivity a = details(NUTS);
        assertTrue(Screens.until(() -> "49.9".equals(text(a, R.id.tv_quanhoujg))));
        // The banner's `ViewPager` is found by its type inside `bvp_banner`.
        ViewPager banner = find(a.findViewById(R.id.bvp_banner), ViewPager.class);
        assertEquals(2, banner.getAdapter().getCount());
        // Idling for 6 seconds lets the banner turn by itself from page 0 to page 1.
        Screens.idleFor(6000);
        assertEquals("the banner turns by itself", 1, banner.getCurrentItem());
        banner.getChildAt(1).performClick();

        // The click starts the image viewer with both image URLs, and the viewer opens on the
        // tapped one, shown 1-based as "2/2".
        Intent open = shadowOf(a).peekNextStartedActivity();
        assertEquals(Arrays.asList(backend.imgUrl() + "pdd/nuts.png", backend.imgUrl() + "pdd/nuts-2.png"), open.getStringArrayListExtra("imgList"));
        ViewPagerImageActivity viewer = (ViewPagerImageActivity) Screens.follow(a);
        assertEquals("2/2", text(viewer, R.id.tv_position));
        ViewPager pager = viewer.findViewById(R.id.vp_imgList);
        // Turning to page 0 changes the position label to "1/2".
        pager.setCurrentItem(0);
        Screens.settle();
        assertEquals("1/2", text(viewer, R.id.tv_position));
        viewer.findViewById(R.id.img_finish).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void sharingShowsThePosterWithTheSharersCodeAndHandsItToTheChooser() {
        State.User me = Screens.login(backend, "13800000001");
        CommodityDetailsActivity a = details(NUTS);
        assertTrue(Screens.until(() -> "49.9".equals(text(a, R.id.tv_quanhoujg))));
        a.findViewById(R.id.ll_fenxiang).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof PddShareDialog);
        assertEquals("59.9", ((TextView) share.findViewById(R.id.tv_money_tk)).getText().toString());
        assertEquals("49.9", ((TextView) share.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("坚果礼盒每日坚果30袋", ((TextView) share.findViewById(R.id.tv_name)).getText().toString());
        // Waits until the poster stored under `shareImgBg` contains the sharer's invite code.
        assertTrue(Screens.until(() -> SPUtils.instance().getStringKey("shareImgBg", "").contains(me.inviteCode)));

        // The storage permission is granted first, so sharing to WeChat can save the poster before
        // the chooser starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        share.findViewById(R.id.ll_wechatView).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // If no chooser started, the latest toast becomes the failure message.
        assertNotNull(ShadowToast.getTextOfLatestToast(), chooser);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The share dialog closes once the chooser has been started.
        assertFalse(share.isShowing());
    }

    @Test
    public void withoutLogInTheGoodsLinkSendsToTheLogInScreen() {
        // Without a log-in, the goods link opens `LoginActivity` and the share row opens no
        // dialog.
        CommodityDetailsActivity a = details(NUTS);
        assertTrue(Screens.until(() -> "49.9".equals(text(a, R.id.tv_quanhoujg))));
        a.findViewById(R.id.ll_xiadan).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        a.findViewById(R.id.ll_fenxiang).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void thePopularListShowsTheChannelsGoodsAndOpensTheirDetails() {
        // Channel type 1 with empty category ids and activity tags lists that channel's three
        // goods.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TodaySPopularActivity.class)
                .putExtra("catIds", "").putExtra("activityTags", "").putExtra("channelType", "1").putExtra("titleName", "今日热销");
        TodaySPopularActivity a = Screens.start(TodaySPopularActivity.class, i);
        assertTrue(Screens.texts(a).contains("今日热销"));
        RecyclerView list = ((PullLoadMoreRecyclerView) a.findViewById(R.id.rv_commodityList)).getRecyclerView();
        assertTrue(Screens.until(() -> list.getAdapter().getItemCount() == 3));
        assertTrue(Screens.texts(a).containsAll(Arrays.asList("坚果礼盒每日坚果30袋", "纯牛奶24盒整箱")));
        // Tapping the second row opens that goods' details, with its own price and shop.
        list.getChildAt(1).performClick();
        Activity next = Screens.follow(a);
        assertTrue(next instanceof CommodityDetailsActivity);
        assertTrue(Screens.until(() -> "37.9".equals(text(next, R.id.tv_quanhoujg))));
        assertEquals("蒙牛官方店", text(next, R.id.tv_dianpuName));
    }

    @Test
    public void theSubsidyListShowsOnlyTheGoodsOfItsActivityTag() {
        // As the group-buy page opens 百亿补贴 (activity tag 7).
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TodaySPopularActivity.class)
                .putExtra("catIds", "").putExtra("activityTags", "7").putExtra("channelType", "").putExtra("titleName", "百亿补贴");
        TodaySPopularActivity a = Screens.start(TodaySPopularActivity.class, i);
        RecyclerView list = ((PullLoadMoreRecyclerView) a.findViewById(R.id.rv_commodityList)).getRecyclerView();
        // Activity tag 7 lists only its two goods and leaves out the milk that the channel list
        // showed.
        assertTrue(Screens.until(() -> list.getAdapter().getItemCount() == 2));
        assertTrue(Screens.texts(a).containsAll(Arrays.asList("坚果礼盒每日坚果30袋", "洗衣液4斤装")));
        assertFalse(Screens.texts(a).contains("纯牛奶24盒整箱"));
    }

    private static CommodityDetailsActivity details(String goodsSign) {
        return Screens.start(CommodityDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class).putExtra("goodsSign", goodsSign));
    }

    /** The text of the screen's own view with this id (list rows reuse some ids). */
    private static String text(Activity a, int id) {
        return ((TextView) own(a.getWindow().getDecorView(), id)).getText().toString();
    }

    /**
     * Depth-first search by id that does not descend into any `RecyclerView`, so rows that reuse
     * an id are skipped. It returns the first match or null.
     */
    private static View own(View v, int id) {
        if (v.getId() == id) return v;
        if (v instanceof android.view.ViewGroup && !(v instanceof RecyclerView)) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = own(((android.view.ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Returns the first view of the given type in depth-first order, searching inside every
     * `ViewGroup`, or null if there is none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
