/*
 * Shows one points-mall item, fetched by the goods id passed in the intent. The details reply
 * fills price, exchanged count, name and the HTML description. It also puts the description images
 * into a list and the goods images into an auto-playing banner. The exchange button is enabled
 * only while stock is above zero; it opens the confirmation screen for the same id and closes this
 * one.
 */
package com.melnerio.jxsh.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.adapter.DetailsBannerViewPager;
import com.melnerio.jxsh.adapter.PointsShopPicDetailsAdapter;
import com.melnerio.jxsh.bases.BaseBindingActivity;
import com.melnerio.jxsh.bean.PointsMallDetailsBean;
import com.melnerio.jxsh.databinding.ActivityPointsDetailsBinding;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.model.PointsShopDetailsModel;
import com.melnerio.jxsh.util.ImageLoader;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.util.TvUtils;
import com.melnerio.jxsh.util.ZoomOutPageTransformer;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class PointsShopDetailsActivity extends BaseBindingActivity implements PointsShopDetailsModel.InfoHint {
    ActivityPointsDetailsBinding binding;
    private PointsShopDetailsModel pointsShopDetailsModel;
    private PointsShopPicDetailsAdapter pointsShopPicDetailsAdapter;
    /**
     * Both URL lists are reused and cleared on each details reply, so a repeated reply does not
     * duplicate images.
     */
    List<String> descPicUrls = new ArrayList<>();
    List<String> goodsPicUrls = new ArrayList<>();
    private String goodsId;
    private Intent intent;

    @Override
    protected void initContentView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_points_details);
        binding.setOnClickListener(new OnClickListener());
    }

    @Override
    protected void initView() {
        intent = getIntent();
        // The id read here is the one initData requests and the exchange button forwards.
        goodsId = intent.getStringExtra("STR_GOODS_ID");
    }

    @Override
    protected void initData() {
        if (pointsShopDetailsModel == null) pointsShopDetailsModel = new PointsShopDetailsModel(this);
        // The adapter is created and attached to the recycler only once. Later replies just
        // replace its list.
        if (pointsShopPicDetailsAdapter == null) {
            pointsShopPicDetailsAdapter = new PointsShopPicDetailsAdapter(this, R.layout.adapter_pdcommoditydetails_item);
            pointsShopPicDetailsAdapter.setManager(binding.rvDetailsIconList, true);
            binding.rvDetailsIconList.setAdapter(pointsShopPicDetailsAdapter);
        }
        pointsShopDetailsModel.request(goodsId);
    }

    @Override
    public void successPointsGoodsInfo(PointsMallDetailsBean bean, int code, String message, String data) {
        if (code == 200) {
            binding.tvScore.setText(new StringBuffer().append(bean.getData().getScore()).append("金币").toString());
            TvUtils.setTvSizeWithS(binding.tvScore, 12, "金币");
            binding.tvMcoin.setText(new StringBuffer().append("+").append(bean.getData().getMcoin()).append("M豆").toString());
            TvUtils.setTvSizeWithS(binding.tvMcoin, 12, "M豆", "+");
            binding.tvYishou.setText("已兑换" + bean.getData().getSaled());
            binding.tvGoodsjs.setText(bean.getData().getItemName());
            // The description is rendered as HTML only when it is non-null; otherwise the view
            // keeps its previous text.
            if (bean.getData().getItemDesc() != null) binding.tvShopDescribe.setText(Html.fromHtml(bean.getData().getItemDesc()));
            binding.tvRuls.setText(bean.getData().getItemName());
            descPicUrls.clear();
            goodsPicUrls.clear();
            // Each relative path is prefixed with the HttpRequests image base URL.
            for (PointsMallDetailsBean.GoodsDes des : bean.getData().getGoodsDes()) {
                descPicUrls.add(new StringBuffer().append(HttpRequests.getInstance().imgUrl).append(des.getUrl()).toString());
            }
            for (PointsMallDetailsBean.GoodsIcons icons : bean.getData().getGoodsIcons()) {
                goodsPicUrls.add(new StringBuffer().append(HttpRequests.getInstance().imgUrl).append(icons.getUrl()).toString());
            }
            pointsShopPicDetailsAdapter.setList(descPicUrls);
            initViewPager(goodsPicUrls);
            // A stock of zero or less disables the button, so the confirmation screen cannot be
            // opened for a sold-out item.
            if (bean.getData().getStock() > 0) {
                binding.btnClick.setText("立即兑换");
                binding.btnClick.setEnabled(true);
            } else {
                binding.btnClick.setText("已兑完");
                binding.btnClick.setEnabled(false);
            }
        } else {
            ToastUtils.show(message);
        }
    }

    @Override
    public void failedPointsGoodsInfo(String message) {
        ToastUtils.show(message);
    }


    private void initViewPager(List<String> list) {
        // Clears the banner's existing views before it is configured again from the new list.
        binding.bvpBanner.removeAllViews();
        //设置指示器原点可用时显示的图片
        binding.bvpBanner.setIndicatorDrawableChecked(R.drawable.enable_true);
        //设置指示器原点不可用时显示的图片
        binding.bvpBanner.setIndicatorDrawableUnchecked(R.drawable.enable_false);
        //设置是否开启自动播放
        binding.bvpBanner.setAutoPlay(true);
        //设置指示器原点之间的距离，单位为dp
        binding.bvpBanner.setDotMargin(10);  //参数应为int型，单位最好为dp
        //设置图片切换效果
        binding.bvpBanner.setPageTransformer(new ZoomOutPageTransformer());
        //设置是否显示指示器
        binding.bvpBanner.setIndicatorEnable(true);
        //设置指示器的位置居中
        binding.bvpBanner.setIndicatorGravity(Gravity.CENTER);
        //设置指示器位置的背景颜色
        binding.bvpBanner.setIndicatorBackground(Color.TRANSPARENT);
        //设置指示器位置距离底部的padding
        binding.bvpBanner.setIndicatorPadding(0, 0, 0, 24);
        //设置滚动图片的 url 地址
        binding.bvpBanner.setBannerUrl(list);
        //设置图片加载器
        binding.bvpBanner.setADLoader(new ImageLoader());
        //开始滚动
        binding.bvpBanner.startPlay(6000);
        binding.bvpBanner.addADViewPagerListener(new DetailsBannerViewPager.OnCurrentPageListener() {
            @Override
            public void onPageSelected(int first) {
            }

            @Override
            public void onClickPage(List<String> urlList, List<String> desList, int position) {
                //查看大图片
                JumpActivityUtils.openViewPagerImageActivity(PointsShopDetailsActivity.this, (ArrayList<String>) list, position);
            }
        });
    }

    public class OnClickListener {
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.img_finish:
                case R.id.tv_back_home:
                    finish();
                    break;
                case R.id.btn_click:
                    //立即兑换
                    JumpActivityUtils.openPointsShopConfirmActivity(PointsShopDetailsActivity.this, goodsId);
                    // Closes the details screen once the confirmation screen is opened.
                    finish();
                    break;
            }
        }
    }
}
