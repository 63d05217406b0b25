/*
 * Shows one product, identified by the goodsSign intent extra, with a banner gallery, prices and
 * rebate text, shop info, a material section of images or a video that can be selected and saved,
 * and a two-column list of related goods loaded page by page. initData sets up the adapters and
 * starts two request paths: goodsSearchTask fetches related goods through TodaySPopularModel, and
 * task fetches the detail and the promotion link through GoodsDetailModel and GoodsUrlModel. The
 * results come back through the InfoHint callbacks, each of which hides the shared loading
 * overlay. The fields goodsSign, page, type and allLength are shared state: tapping a related item
 * replaces goodsSign, resets page to 1 and sends every request again, so the later callbacks
 * repaint the same views. The link stored by successGoodsUrlInfo feeds the order and copy-link
 * actions, and the prices stored by successGoodsDetailInfo feed the share dialog.
 */
package com.melnerio.jxsh.activity;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.adapter.CommodityListAdapter2;
import com.melnerio.jxsh.adapter.DetailsBannerViewPager;
import com.melnerio.jxsh.adapter.FodderListAdapter;
import com.melnerio.jxsh.adapter.MaterialLibraryAdapter;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.bean.CommodityDetailsBean;
import com.melnerio.jxsh.bean.GoodsUrlBean;
import com.melnerio.jxsh.bean.MaterialLibraryBean;
import com.melnerio.jxsh.bean.TodaySPopularBean;
import com.melnerio.jxsh.model.GoodsDetailModel;
import com.melnerio.jxsh.model.GoodsUrlModel;
import com.melnerio.jxsh.model.TodaySPopularModel;
import com.melnerio.jxsh.util.BitmapUtil;
import com.melnerio.jxsh.util.DisplayUtils;
import com.melnerio.jxsh.util.ImageLoader;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.util.LoginUtil;
import com.melnerio.jxsh.util.SaveVideoHelper;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.util.ZoomOutPageTransformer;
import com.melnerio.jxsh.util.callback.MyPermResultCallback;
import com.melnerio.jxsh.util.helper.PermConfigHelper;
import com.melnerio.jxsh.util.helper.PermConstant;
import com.melnerio.jxsh.util.helper.PermHelper;
import com.melnerio.jxsh.view.PddShareDialog;
import com.melnerio.jxsh.view.RadiusBgSpan;
import com.melnerio.jxsh.view.RoundAngleImageView;
import com.melnerio.jxsh.view.ZQMediaManager;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页
 * 显示商品详情、素材库、推广链接和相关商品列表
 */

public class CommodityDetailsActivity extends BaseActivity implements GoodsDetailModel.InfoHint, TodaySPopularModel.InfoHint, GoodsUrlModel.InfoHint {
    private RecyclerView rv_materialLibrary, rv_sucaiList;
    private LinearLayout ll_xiadan, ll_tuiguang, ll_fenxiang, ll_progress_loading, ll_selct_copy,ll_detailsLL,ll_copyUrl,ll_sucai;
    private RoundAngleImageView img_titleIcon_MyFragment;
    private ImageView img_bgIcon, img_finish;
    private TextView tv_quanhoujg, tv_money, tv_selectNumber,tv_type, tv_yishou, tv_toastContent, tv_pinpai, tv_goodsjs, tv_dianpuName, tv_clickToView, tv_goodsDetails, tv_yuanjia, tv_quanhoujia, tv_fanMoney, tv_zhuanMoney;
    private PullLoadMoreRecyclerView rv_commodityList2;
    private MaterialLibraryAdapter materialLibraryAdapter;
    private FodderListAdapter fodderListAdapter;
    private NestedScrollView sv_list;
    private CommodityListAdapter2 commodityListAdapter2;
    private DetailsBannerViewPager bvp_banner;
    /**
     * Related goods gathered across pages; successTodaySPopularInfo clears it when page is 1 and
     * hands the whole list to commodityListAdapter2 after each non-empty page.
     */
    private List<TodaySPopularBean.DataDTO.GoodsBasicDetailResponseDTO.ListDTO> mList;
    /**
     * goodsSign keys every request. yjPrice, quanhoujiaPrice, name and imgBg stay null until
     * successGoodsDetailInfo sets them. intentName and intentUrl stay null until
     * successGoodsUrlInfo sets them.
     */
    private String goodsSign, imgBg, yjPrice, quanhoujiaPrice, name, intentName, intentUrl;
    /**
     * page is the next page of related goods to request, and it only advances after a non-empty
     * page. type picks the save path in the download action: 1 saves the selected images, anything
     * else saves videos. allLength is the material count used as the denominator of the selection
     * counter.
     */
    private int page = 1, type,allLength=0;
    private TodaySPopularModel todaySPopularModel;
    private GoodsDetailModel goodsDetailModel;
    private GoodsUrlModel goodsUrlModel;

    /**
     * Looks up every view field by id. The other methods use these fields without null checks, so
     * every id must exist in the layout.
     */
    @Override
    protected void initView() {
        rv_materialLibrary = getViewById(R.id.rv_materialLibrary);
        rv_commodityList2 = getViewById(R.id.rv_commodityList);
        ll_xiadan = getViewById(R.id.ll_xiadan);
        ll_tuiguang = getViewById(R.id.ll_tuiguang);
        ll_progress_loading = getViewById(R.id.ll_progress_loading);
        img_bgIcon = getViewById(R.id.img_bgIcon);
        tv_quanhoujg = getViewById(R.id.tv_quanhoujg);
        tv_money = getViewById(R.id.tv_money);
        tv_yishou = getViewById(R.id.tv_yishou);
        ll_fenxiang = getViewById(R.id.ll_fenxiang);
        tv_toastContent = getViewById(R.id.tv_toastContent);
        tv_pinpai = getViewById(R.id.tv_pinpai);
        tv_goodsjs = getViewById(R.id.tv_goodsjs);
        img_titleIcon_MyFragment = getViewById(R.id.img_titleIcon_MyFragment);
        tv_dianpuName = getViewById(R.id.tv_dianpuName);
        tv_clickToView = getViewById(R.id.tv_clickToView);
        rv_sucaiList = getViewById(R.id.rv_sucaiList);
        img_finish = getViewById(R.id.img_finish);
        bvp_banner = getViewById(R.id.bvp_banner);
        tv_goodsDetails = getViewById(R.id.tv_goodsDetails);
        tv_yuanjia = getViewById(R.id.tv_yuanjia);
        tv_quanhoujia = getViewById(R.id.tv_quanhoujia);
        tv_selectNumber = getViewById(R.id.tv_selectNumber);
        tv_type = getViewById(R.id.tv_type);
        ll_detailsLL = getViewById(R.id.ll_detailsLL);
        sv_list = getViewById(R.id.sv_list);
        ll_selct_copy = getViewById(R.id.ll_selct_copy);
        tv_fanMoney = getViewById(R.id.tv_fanMoney);
        tv_zhuanMoney = getViewById(R.id.tv_zhuanMoney);
        ll_copyUrl = getViewById(R.id.ll_copyUrl);
        ll_sucai = getViewById(R.id.ll_sucai);
    }


    @Override
    protected void initData() {
        // The detail, link and related-goods requests all send this value, so it must be set
        // before task and goodsSearchTask run below.
        goodsSign = getIntent().getStringExtra("goodsSign");
        if (null == mList) {
            mList = new ArrayList<>();
        }
        // Each adapter is created and attached only while its field is null, so running initData
        // again keeps the existing adapters and their listeners.
        if (null == fodderListAdapter) {
            fodderListAdapter = new FodderListAdapter(this, R.layout.adapter_fodderlist_item);
            fodderListAdapter.setManager(rv_sucaiList, false);
            rv_sucaiList.setAdapter(fodderListAdapter);
        }

        if (null == materialLibraryAdapter) {
            materialLibraryAdapter = new MaterialLibraryAdapter(this, R.layout.adapter_commodity_detailsimg2_item);
            materialLibraryAdapter.setManager(rv_materialLibrary, 3);
            rv_materialLibrary.setAdapter(materialLibraryAdapter);
        }

        if (null == commodityListAdapter2) {
            commodityListAdapter2 = new CommodityListAdapter2(this, R.layout.adapter_commoditylist_item);
            // Two columns; the height calculation in successTodaySPopularInfo assumes this with
            // its rows = ceil(count / 2).
            rv_commodityList2.setGridLayout(2);
            rv_commodityList2.setPullRefreshEnable(false);
            rv_commodityList2.setFooterViewText("上拉加载...");
            rv_commodityList2.setFooterViewBackgroundColor(R.color.cardview_shadow_end_color);
            rv_commodityList2.setAdapter(commodityListAdapter2);
        }

        //加载更多，下拉刷新
        rv_commodityList2.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                ToastUtils.show("下拉刷新");
            }

            @Override
            public void onLoadMore() {
                // page has already been advanced by the previous successful load, so this asks for
                // the next unseen page.
                goodsSearchTask(page, "", true);
            }
        });
        // Both this call and task below show the same overlay, and whichever callback arrives
        // first hides it.
        goodsSearchTask(page, "", true);

        task(true);
    }

    @Override
    protected void initListener() {
        ll_xiadan.setOnClickListener(this);
        ll_tuiguang.setOnClickListener(this);
        ll_fenxiang.setOnClickListener(this);
        tv_clickToView.setOnClickListener(this);
        img_finish.setOnClickListener(this);
        tv_selectNumber.setOnClickListener(this);
        tv_type.setOnClickListener(this);
        ll_selct_copy.setOnClickListener(this);
        ll_copyUrl.setOnClickListener(this);


        // On a material tap, the loop visits every material. For each one it shows the tapped
        // material's text and marks only the tapped index as clicked. For the tapped index it
        // rebuilds the material grid: a type 1 material gets three columns of images, and a type 2
        // material gets one column with its video. A type other than 1 or 2 leaves the grid, the
        // counter and type unchanged.
        fodderListAdapter.setOnItemClickListner((view, position) -> {
            for (int i = 0; i < fodderListAdapter.getList().size(); i++) {
                if (fodderListAdapter.getList().get(position).getText_list() != null && fodderListAdapter.getList().get(position).getText_list().size() > 0) {
                    for (int j = 0; j < fodderListAdapter.getList().get(position).getText_list().size(); j++) {
                        // Each pass overwrites the text, so only the last entry of text_list stays
                        // shown; with three texts, the third is displayed.
                        tv_goodsDetails.setText(fodderListAdapter.getList().get(position).getText_list().get(j));
                        ll_detailsLL.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_detailsLL .setVisibility(View.GONE);
                }
                List<MaterialLibraryBean> materialLibraryBeanList = new ArrayList<>();
                // Only the tapped index gets IcClick true and all others get false, so at most one
                // material is highlighted.
                if (i == position) {
                    fodderListAdapter.getList().get(i).setIcClick(true);
                    if (fodderListAdapter.getList().get(i).getType() == 1) {
                        materialLibraryAdapter.setManager(rv_materialLibrary, 3);
                        for (int k = 0; k < fodderListAdapter.getList().get(i).getImage_list().size(); k++) {
                            materialLibraryBeanList.add(new MaterialLibraryBean(fodderListAdapter.getList().get(i).getImage_list().get(k), false));
                        }
                        // The counter starts at zero selected; with 4 images it reads 0/4, and
                        // allLength becomes 4 for later updates.
                        tv_selectNumber.setText("素材图：0/"+materialLibraryBeanList.size());
                        tv_type.setText("下载图片");
                        allLength = materialLibraryBeanList.size();
                        materialLibraryAdapter.setList(materialLibraryBeanList, 1);
                        type = 1;
                    } else if (fodderListAdapter.getList().get(i).getType() == 2) {
                        materialLibraryAdapter.setManager(rv_materialLibrary, 1);
                        materialLibraryBeanList.add(new MaterialLibraryBean(fodderListAdapter.getList().get(i).getVideo_url(), false));
                        tv_selectNumber.setText("素材图：0/"+materialLibraryBeanList.size());
                        tv_type.setText("下载视频");
                        allLength = materialLibraryBeanList.size();
                        materialLibraryAdapter.setList(materialLibraryBeanList, 2);
                        type = 2;
                    }
                } else {
                    fodderListAdapter.getList().get(i).setIcClick(false);
                }
                fodderListAdapter.notifyDataSetChanged();
            }
        });

        // Recounts selected entries on every tap instead of tracking a running total. With 2 of 4
        // images marked isClick, the counter shows 2/4.
        materialLibraryAdapter.setOnItemClickListner((view, position) -> {
            int j=0;
            for (int i = 0; i < materialLibraryAdapter.getList().size(); i++) {
                if (materialLibraryAdapter.getList().get(i).isClick()){
                    j++;
                }
            }
            tv_selectNumber.setText("素材图："+j+"/"+allLength);
        });

        // The third argument picks the action: 2 opens the share dialog for that related item, and
        // any other value loads that item as the new product on this same screen.
        commodityListAdapter2.setOnItemClickListner2((view, position, i) -> {
            //分享
            if (i == 2) {
                // Both prices go through DisplayUtils.fenToYuan. The second is min_group_price
                // minus coupon_discount; for example, 1990 and 500 pass "1490".
                new PddShareDialog(this, R.style.Dialog, DisplayUtils.fenToYuan("" + commodityListAdapter2.getList().get(position).getMin_group_price()), DisplayUtils.fenToYuan("" + (commodityListAdapter2.getList().get(position).getMin_group_price() - commodityListAdapter2.getList().get(position).getCoupon_discount())), commodityListAdapter2.getList().get(position).getGoods_name(), commodityListAdapter2.getList().get(position).getGoods_image_url(), new PddShareDialog.OnDialogClick() {
                    @Override
                    public void onWechatClick(Bitmap bitmap) {

                    }

                    @Override
                    public void onQQClick(Bitmap bitmap) {

                    }

                }).show();

            } else {//item
                // Resetting page to 1 makes successTodaySPopularInfo clear the old related list
                // before adding the new product's goods.
                page = 1;
                goodsSign = commodityListAdapter2.getList().get(position).getGoods_sign();
                goodsSearchTask(page, "", true);
                task(true);
                // Scrolls back to the top so the newly loaded product is what the user sees.
                sv_list.fullScroll(View.FOCUS_UP);
            }
        });


    }

    /**
     * Called for each detail response, so it clears the old pages with removeAllViews before
     * reconfiguring and restarting the banner with the new gallery URLs.
     */
    private void initViewPager(List<String> urls) {
        bvp_banner.removeAllViews();
        bvp_banner.setIndicatorDrawableChecked(R.drawable.enable_true);
        bvp_banner.setIndicatorDrawableUnchecked(R.drawable.enable_false);

        bvp_banner.setAutoPlay(true);
        bvp_banner.setDotMargin(10);
        bvp_banner.setPageTransformer(new ZoomOutPageTransformer());
        bvp_banner.setIndicatorEnable(true);
        bvp_banner.setIndicatorGravity(Gravity.CENTER);
        bvp_banner.setIndicatorBackground(0);
        bvp_banner.setIndicatorPadding(0, 0, 0, 24);
        bvp_banner.setBannerUrl(urls);
        bvp_banner.setADLoader(new ImageLoader());

        bvp_banner.startPlay(6000);
        bvp_banner.addADViewPagerListener(new DetailsBannerViewPager.OnCurrentPageListener() {
            @Override
            public void onClickPage(List<String> result, List<String> objects, int currentPage) {
                // The cast needs urls to be an ArrayList at runtime; any other List type throws
                // ClassCastException on click.
                JumpActivityUtils.openViewPagerImageActivity(CommodityDetailsActivity.this, (ArrayList<String>) urls, currentPage);
            }

            @Override
            public void onPageSelected(int currentPage) {

            }
        });
    }

    @Override
    protected void getViewOnClick(View v) {


        // The close and download actions need no login. Every other action returns early when
        // LoginUtil.loginIntent returns false.
        switch (v.getId()) {
            case R.id.img_finish:
                finish();
                break;
            // Falls through, so tapping the text and tapping the order button both open the
            // promotion URL.
            case R.id.tv_clickToView: //点击查看
            case R.id.ll_xiadan: //进入淘宝或拼多多
                if (!LoginUtil.loginIntent(this)) {
                    return;
                }
                // intentUrl and intentName come from successGoodsUrlInfo; before that callback
                // arrives they are still null here.
                JumpActivityUtils.openWebViewActivity(this, intentUrl,intentName, true);
                break;
            case R.id.ll_tuiguang:
            case R.id.ll_fenxiang:
                if (!LoginUtil.loginIntent(this)) {
                    return;
                }
                // Uses the prices, name and image stored by successGoodsDetailInfo; before the
                // detail arrives these are null.
                new PddShareDialog(this, R.style.Dialog, yjPrice, quanhoujiaPrice, name, imgBg, new PddShareDialog.OnDialogClick() {
                    @Override
                    public void onWechatClick(Bitmap bitmap) {

                    }

                    @Override
                    public void onQQClick(Bitmap bitmap) {

                    }

                }).show();

                break;

            // Copies the trimmed material text currently shown in tv_goodsDetails; the toast is
            // shown before the copy.
            case R.id.ll_selct_copy: //选中复制
                if (!LoginUtil.loginIntent(this)) {
                    return;
                }
                ToastUtils.show("复制成功");
                //得到剪贴板管理器
                ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(tv_goodsDetails.getText().toString().trim());
                break;

            case R.id.ll_copyUrl: //复制链接
                if (!LoginUtil.loginIntent(this)) {
                    return;
                }
                ClipboardManager cmb1 = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the same promotion URL the order action opens, which is null until the
                // link callback has run.
                cmb1.setText(intentUrl);
                ToastUtils.show("复制成功");
                break;

            case R.id.tv_type: //类型
                // With an empty material list it only shows the toast and returns.
                if (materialLibraryAdapter.getList().size()<=0){
                    ToastUtils.show("未选择需保存素材");
                    return;
                }
                // For images, only entries marked isClick are saved, and each starts its own load
                // and save. For any other type, every entry is saved whether or not it is
                // selected.
                if (type==1){
                    for (int i = 0; i < materialLibraryAdapter.getList().size(); i++) {
                        if (materialLibraryAdapter.getList().get(i).isClick()) {
                            setSavePicHelper(materialLibraryAdapter.getList().get(i).getUrl());
                        }
                    }
                }else {
                    for (int i = 0; i < materialLibraryAdapter.getList().size(); i++) {
                            setSaveVideoHelper(materialLibraryAdapter.getList().get(i).getUrl());
                    }
                }

                break;
        }

    }

    /**
     * Creates each model once, then requests the promotion link and the product detail for the
     * current goodsSign. Their results arrive separately in successGoodsUrlInfo and
     * successGoodsDetailInfo, or in the matching failed callbacks.
     */
    private void task(boolean isDialog) {
        if (null == goodsDetailModel) {
            goodsDetailModel = new GoodsDetailModel(this);
        }

        if (null == goodsUrlModel) {
            goodsUrlModel = new GoodsUrlModel(this);
        }

        if (isDialog) {
            ll_progress_loading.setVisibility(View.VISIBLE);
        }
        goodsUrlModel.request(goodsSign);
        goodsDetailModel.request(goodsSign);
    }

    /**
     * Requests one page of goods related to goodsSign. The answer comes back in
     * successTodaySPopularInfo or failedTodaySPopularInfo, which both end the pull-load state.
     */
    private void goodsSearchTask(int page, String type, boolean isDialog) {
        if (null == todaySPopularModel) {
            todaySPopularModel = new TodaySPopularModel(this);
        }
        if (isDialog) {
            ll_progress_loading.setVisibility(View.VISIBLE);
        }
        todaySPopularModel.request(page, "", "3", goodsSign);
    }


    //获取商品详情
    @Override
    public void successGoodsDetailInfo(CommodityDetailsBean bean, int code, String msg, String op_id) {
        // The overlay is hidden before the code check, so a non-200 answer leaves the screen as it
        // was with no loading shown.
        ll_progress_loading.setVisibility(View.GONE);
        if (code == 200) {
            List<CommodityDetailsBean.DataDTO.GoodsDetailResponseDTO.GoodsDetailsDTO> goodsDetailsBeanList = bean.getData().getGoods_detail_response().getGoods_details();
            // Every entry repaints the same views, so when goods_details has several entries the
            // last one decides what stays visible.
            for (int i = 0; i < goodsDetailsBeanList.size(); i++) {
                initViewPager(goodsDetailsBeanList.get(i).getGoods_gallery_urls());
                // Price after coupon is min_group_price minus coupon_discount before formatting;
                // for example, 2990 and 1000 give "2000" to fenToYuan.
                String content = DisplayUtils.fenToYuan("" + (goodsDetailsBeanList.get(i).getMin_group_price() - goodsDetailsBeanList.get(i).getCoupon_discount()));

                tv_quanhoujg.setText("" + content);
                tv_money.setText(DisplayUtils.fenToYuan("" + goodsDetailsBeanList.get(i).getMin_group_price()));
                tv_yishou.setText("已售" + goodsDetailsBeanList.get(i).getSales_tip());
                tv_toastContent.setText("自购赚最高" + goodsDetailsBeanList.get(i).getPurchase_rebate() + "M豆，分享赚最高" + goodsDetailsBeanList.get(i).getInvitation_rebate() + "M豆");
                tv_fanMoney.setText("最高返" + goodsDetailsBeanList.get(i).getPurchase_rebate() + "M豆");
                tv_zhuanMoney.setText("赚￥" + goodsDetailsBeanList.get(i).getInvitation_rebate());//佣金

                if (!TextUtils.isEmpty(goodsDetailsBeanList.get(i).getGoods_name())) {
                    try {
                        // Builds tab, brand, two tabs, then the name; a missing brand leaves just
                        // the tabs in front of the name.
                        SpannableStringBuilder builder = new SpannableStringBuilder("\t" + (TextUtils.isEmpty(goodsDetailsBeanList.get(i).getBrand_name()) ? "" : goodsDetailsBeanList.get(i).getBrand_name()) + "\t\t" + goodsDetailsBeanList.get(i).getGoods_name());
                        if (!TextUtils.isEmpty(goodsDetailsBeanList.get(i).getBrand_name()) && goodsDetailsBeanList.get(i).getBrand_name().length() > 0) {
                            //品牌名圆角背景
                            RadiusBgSpan span1 = new RadiusBgSpan(getResources().getColor(R.color.color_000000), getResources().getColor(R.color.color_ffffff), 10);
                            // The span runs from 0 to brand length + 2 (end exclusive), so it
                            // covers the leading tab, the brand and the first tab after it. For
                            // brand "ABC", it covers "\tABC\t" at indices 0 to 4.
                            builder.setSpan(span1, 0, goodsDetailsBeanList.get(i).getBrand_name().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        tv_goodsjs.setText(builder);
                    } catch (Exception e) {
                        tv_goodsjs.setText("");
                    }
                } else {
                    tv_goodsjs.setText("");
                }

                Glide.with(this).asBitmap().load(goodsDetailsBeanList.get(i).getMall_img_url()).diskCacheStrategy(DiskCacheStrategy.ALL).into(img_titleIcon_MyFragment);
                tv_dianpuName.setText(goodsDetailsBeanList.get(i).getMall_name());
                // Only index 0 is touched, so the first material starts highlighted, matching what
                // the tap handler does for a tapped item.
                for (int j = 0; j < goodsDetailsBeanList.get(i).getMaterial_list().size(); j++) {
                    if (j == 0) {
                        goodsDetailsBeanList.get(i).getMaterial_list().get(j).setIcClick(true);
                    }
                }

                fodderListAdapter.setList(goodsDetailsBeanList.get(i).getMaterial_list());

                if (goodsDetailsBeanList.get(i).getMaterial_list().size() > 0) {
                    // type follows the first material so the download action matches the material
                    // shown by default; with no materials, type keeps its previous value.
                    type = goodsDetailsBeanList.get(i).getMaterial_list().get(0).getType();

                }

                // These fields are kept for the share dialog opened from the promote and share
                // buttons.
                yjPrice = DisplayUtils.fenToYuan("" + goodsDetailsBeanList.get(i).getMin_group_price());
                quanhoujiaPrice = DisplayUtils.fenToYuan("" + (goodsDetailsBeanList.get(i).getMin_group_price() - goodsDetailsBeanList.get(i).getCoupon_discount()));
                name = goodsDetailsBeanList.get(i).getGoods_name();
                imgBg = goodsDetailsBeanList.get(i).getGoods_image_url();

                tv_yuanjia.setText("原价：￥" + yjPrice);
                tv_quanhoujia.setText("券后价:￥" + quanhoujiaPrice);


                // Repeats the material tap logic for material 0 so the first material's text and
                // media show without a tap.
                if (goodsDetailsBeanList.get(i).getMaterial_list().size()>0){

                    if (goodsDetailsBeanList.get(i).getMaterial_list().get(0).getText_list()!=null&&goodsDetailsBeanList.get(i).getMaterial_list().get(0).getText_list().size()>0){
                        for (int j = 0; j < goodsDetailsBeanList.get(i).getMaterial_list().get(0).getText_list().size(); j++) {
                            tv_goodsDetails.setText((goodsDetailsBeanList.get(i).getMaterial_list().get(0).getText_list().get(j)));
                            ll_detailsLL .setVisibility(View.VISIBLE);
                        }
                    }else {
                        ll_detailsLL .setVisibility(View.GONE);
                    }

                    List<MaterialLibraryBean> materialLibraryBeanList = new ArrayList<>();
                    if(goodsDetailsBeanList.get(i).getMaterial_list().get(0).getType() == 1){
                        materialLibraryAdapter.setManager(rv_materialLibrary, 3);
                        for (int k = 0; k < goodsDetailsBeanList.get(i).getMaterial_list().get(0).getImage_list().size(); k++) {
                            materialLibraryBeanList.add(new MaterialLibraryBean(goodsDetailsBeanList.get(i).getMaterial_list().get(0).getImage_list().get(k), false));
                        }
                        tv_selectNumber.setText("素材图：0/"+materialLibraryBeanList.size());
                        tv_type.setText("下载图片");
                        allLength = materialLibraryBeanList.size();
                        materialLibraryAdapter.setList(materialLibraryBeanList, 1);
                    }else if (goodsDetailsBeanList.get(i).getMaterial_list().get(0).getType() == 2){
                        materialLibraryAdapter.setManager(rv_materialLibrary, 1);
                        materialLibraryBeanList.add(new MaterialLibraryBean(goodsDetailsBeanList.get(i).getMaterial_list().get(0).getVideo_url(), false));
                        tv_selectNumber.setText("素材图：0/"+materialLibraryBeanList.size());
                        tv_type.setText("下载视频");
                        allLength = materialLibraryBeanList.size();
                        materialLibraryAdapter.setList(materialLibraryBeanList, 2);
                    }


                    // The material section is hidden when the first material yields no entries.
                    // That includes a type other than 1 or 2, where materialLibraryBeanList stays
                    // empty.
                    if (materialLibraryBeanList.size()<=0){
                        ll_sucai.setVisibility(View.GONE);
                    }else {
                        ll_sucai.setVisibility(View.VISIBLE);
                    }
                }else {
                    ll_sucai.setVisibility(View.GONE);
                }
            }


        }


    }

    @Override
    public void failedGoodsDetailInfo(String msg) {
        // Only hides the overlay; views keep whatever the previous product put in them.
        ll_progress_loading.setVisibility(View.GONE);
    }

    /**
     * 获取页面权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 101 is the one setSavePicHelper requests with. Since onPermGranted does nothing and
        // the save already returned, a granted permission takes effect on the next tap of the
        // download action.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request codes 10001 and 101 are forwarded to PermHelper. On denial it opens the permission
        // configuration dialog.
        if (requestCode == PermConstant.PERM_CODE || requestCode == 101) {
            //未开启权限提示开启
            PermHelper.getInstance(this).setOnPermResultListener(new MyPermResultCallback() {
                        @Override
                        public void onPermGranted() {
                        }

                        @Override
                        public void onPermDenied() {
                            PermConfigHelper.showPermConfigDialog(CommodityDetailsActivity.this);
                        }

                    })
                    .onRequestPermResult(grantResults);
        }

    }


    //下载图片
    private void setSavePicHelper(final String url) {
        // WRITE_EXTERNAL_STORAGE is checked only on API 23 and later, and only below API 33
        // (TIRAMISU). On other versions the save goes straight to loading.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断是否拥有权限
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            for (int i = 0; i < mPermissionList.length; i++) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && checkSelfPermission(mPermissionList[i]) != PackageManager.PERMISSION_GRANTED) {
                    // Returns without loading anything; onRequestPermissionsResult receives the
                    // outcome under code 101.
                    requestPermissions(mPermissionList, 101);
                    return;
                }
            }
        }
        Glide.get(this).clearMemory();
        Glide.with(this).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Runs when Glide has decoded the bitmap. It saves the bitmap through BitmapUtil,
                // hides the overlay and shows a toast with the saved URL.
                BitmapUtil.saveImageToGallery(CommodityDetailsActivity.this, resource);
                ll_progress_loading .setVisibility(View.GONE);
                ToastUtils.show("以保存素材："+url);

            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });


    }

    /**
     * Each call builds its own SaveVideoHelper, so every video URL downloads separately and shows
     * its own toast when its callback runs.
     */
    private void setSaveVideoHelper(String url) {
        //下载视频
            SaveVideoHelper videoHelper = new SaveVideoHelper(this);
            videoHelper.loadUrl(url).setOnVideoCallBack(result -> {
                ToastUtils.show("视频以保存");
            }).execute();


    }


    @Override
    public void successTodaySPopularInfo(TodaySPopularBean bean, int code, String msg, String op_id, String requestId) {
        ll_progress_loading.setVisibility(View.GONE);
        // Ends the pull-load footer state on every answer, so the next scroll to the bottom can
        // trigger onLoadMore again.
        rv_commodityList2.setPullLoadMoreCompleted();
        int all_Height = 0;
        if (code == 200) {
            if (bean.getData().getGoods_basic_detail_response() != null) {
                // Page 1 means a fresh product, so goods from the previous product are dropped
                // before the new ones are appended.
                if (page == 1 && mList.size() > 0) {
                    mList.clear();
                }

                if (bean.getData().getGoods_basic_detail_response().getList().size() > 0) {
                    mList.addAll(bean.getData().getGoods_basic_detail_response().getList());
                    commodityListAdapter2.setList(mList);
                    // page only advances on a non-empty page; an empty page shows the server
                    // message and the next load asks for the same page again.
                    page++;
                } else {
                    ToastUtils.show(msg);
                }

                // Row count is count / 2 rounded up for the two-column grid. For 5 goods, 2 + 1 =
                // 3 rows, so the height becomes 3 × dp2px(336) + dp2px(11.5).
                all_Height = (mList.size() / 2) + (mList.size() % 2);
                rv_commodityList2.getLayoutParams().height = DisplayUtils.dp2px(this, 336) * (all_Height) + DisplayUtils.dp2px(this, 11.5f);

            }
        }
    }

    @Override
    public void failedTodaySPopularInfo(String msg) {
        ll_progress_loading.setVisibility(View.GONE);
        rv_commodityList2.setPullLoadMoreCompleted();
    }

    @Override
    public void successGoodsUrlInfo(GoodsUrlBean bean, int code, String msg, String op_id) {
        ll_progress_loading.setVisibility(View.GONE);
        if (code == 200) {
            if (bean.getData().getGoods_promotion_url_generate_response().getGoods_promotion_url_list() != null) {
                // Each entry overwrites intentName and intentUrl, so the last promotion URL in the
                // list is the one used by order and copy-link.
                for (int i = 0; i < bean.getData().getGoods_promotion_url_generate_response().getGoods_promotion_url_list().size(); i++) {
                    intentName = bean.getData().getGoods_promotion_url_generate_response().getGoods_promotion_url_list().get(i).getWe_app_info().getSource_display_name();
                    intentUrl = bean.getData().getGoods_promotion_url_generate_response().getGoods_promotion_url_list().get(i).getUrl();

                }
            }
        }
    }

    @Override
    public void failedGoodsUrlInfo(String msg) {
        // Only hides the overlay; intentUrl keeps its earlier value, or stays null if no link has
        // loaded yet.
        ll_progress_loading.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses the shared media player and the adapter's static video view. Any exception, such
        // as a NullPointerException when no video view was created, is swallowed so teardown
        // continues.
        try {
            ZQMediaManager.pause();
            MaterialLibraryAdapter.vv_check2.onStatePause();
        } catch (Exception e) {
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commoditydetails_layout;
    }
}
