/*
 * Shows a two-column, pull-to-refresh grid of goods fetched page by page through
 * TodaySPopularModel, filtered by the "activityTags" and "channelType" extras. The page field is
 * shared by the pull listener, which sets or advances it before each request, and by
 * successTodaySPopularInfo, which reads it to choose between replacing and appending items. Both
 * result callbacks hide the loading view and end the pull state. Tapping an item either opens a
 * share dialog with its prices or opens its detail page.
 */
package com.melnerio.jxsh.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.adapter.CommodityListAdapter2;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.bean.GoodsSearchBean;
import com.melnerio.jxsh.bean.TodaySPopularBean;
import com.melnerio.jxsh.model.TodaySPopularModel;
import com.melnerio.jxsh.util.DisplayUtils;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.view.PddShareDialog;
import com.melnerio.jxsh.view.TitleBarView;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TodaySPopularActivity extends BaseActivity implements TodaySPopularModel.InfoHint {

    private TodaySPopularModel todaySPopularModel;
    private CommodityListAdapter2 commodityListAdapter;
    private PullLoadMoreRecyclerView rv_commodityList;
    private LinearLayout ll_progress_loading;

    private List<GoodsSearchBean.DataDTO.GoodsSearchResponseDTO.GoodsListDTO> mList;
    private String cat_ids;

    @Override
    protected void initView() {
        initTitleBar();
        rv_commodityList = getViewById(R.id.rv_commodityList);
        ll_progress_loading = getViewById(R.id.ll_progress_loading);
    }

    private void initTitleBar() {
        String titleName = getIntent().getStringExtra("titleName");
        TitleBarView title_bar = getViewById(R.id.title_bar);
        title_bar.setLeftImage(R.mipmap.finish, false);
        title_bar.setTitleContent(titleName);
        title_bar.setOnButtonClickListener(new TitleBarView.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View button) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        cat_ids = getIntent().getStringExtra("catIds");
        if (mList == null) {
            mList = new ArrayList<>();
        }
        // The null checks set up the adapter and its grid, footer and pull options only once, even
        // if initData runs again.
        if (commodityListAdapter == null) {
            commodityListAdapter = new CommodityListAdapter2(TodaySPopularActivity.this, R.layout.adapter_commoditylist_item);
            rv_commodityList.setGridLayout(2);
            rv_commodityList.setPullRefreshEnable(true);
            rv_commodityList.setFooterViewText("上拉加载...");
            rv_commodityList.setFooterViewBackgroundColor(R.color.cardview_shadow_end_color);
            rv_commodityList.setAdapter(commodityListAdapter);
        }
        // Each run of initData restarts from page 1.
        page = 1;
        task(page, true);
        rv_commodityList.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                page = 1;
                task(page, true);
            }

            @Override
            public void onLoadMore() {
                // page advances before the request, so the callback sees the page the result
                // belongs to; e.g. after page 1, a pull up sets page to 2 and that response is
                // appended.
                page++;
                task(page, true);
            }

        });
    }

    /**
     * Reads the filter extras from the intent on every call and creates the model once; showDialog
     * only controls the loading view, which both callbacks hide again.
     */
    private void task(int page, boolean showDialog) {
        String activityTags = getIntent().getStringExtra("activityTags");
        String channelType = getIntent().getStringExtra("channelType");
        if (todaySPopularModel == null) {
            todaySPopularModel = new TodaySPopularModel(TodaySPopularActivity.this);
        }
        if (showDialog) {
            ll_progress_loading.setVisibility(View.VISIBLE);
        }
        todaySPopularModel.request(page, activityTags, channelType);
    }

    @Override
    protected void initListener() {
        // Relies on commodityListAdapter, which initData creates. Type 2 opens the share dialog
        // and any other type opens the detail page by goods_sign; items are cast to ListDTO, so
        // the adapter list must hold only those.
        commodityListAdapter.setOnItemClickListner2((view, position, type) -> {
            if (type == 2) {
                // The two prices are the minimum group price and that price less the coupon
                // discount, each turned into a string for fenToYuan; e.g. 1990 and 300 give "1990"
                // and "1690".
                new PddShareDialog(TodaySPopularActivity.this, R.style.Dialog,
                        DisplayUtils.fenToYuan("" + ((TodaySPopularBean.DataDTO.GoodsBasicDetailResponseDTO.ListDTO) commodityListAdapter.getList()
                                .get(position)).getMin_group_price()),
                        DisplayUtils.fenToYuan("" + (((TodaySPopularBean.DataDTO.GoodsBasicDetailResponseDTO.ListDTO) commodityListAdapter.getList()
                                .get(position)).getMin_group_price()
                                - ((TodaySPopularBean.DataDTO.GoodsBasicDetailResponseDTO.ListDTO) commodityListAdapter.getList().get(position)).getCoupon_discount())),
                        ((TodaySPopularBean.DataDTO.GoodsBasicDetailResponseDTO.ListDTO) commodityListAdapter.getList().get(position)).getGoods_name(),
                        ((TodaySPopularBean.DataDTO.GoodsBasicDetailResponseDTO.ListDTO) commodityListAdapter.getList().get(position)).getGoods_image_url(), new PddShareDialog.OnDialogClick() {
                    @Override
                    public void onQQClick(Bitmap bitmap) {

                    }

                    @Override
                    public void onWechatClick(Bitmap bitmap) {

                    }
                }).show();
            } else {
                JumpActivityUtils.openCommodityDetailsActivity(TodaySPopularActivity.this, ((TodaySPopularBean.DataDTO.GoodsBasicDetailResponseDTO.ListDTO) commodityListAdapter.getList().get(position)).getGoods_sign());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_todayspopular_layout;
    }

    /**
     * Current page, starting at 1.
     */
    private int page = 1;

    @Override
    protected void getViewOnClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void successTodaySPopularInfo(TodaySPopularBean bean, int code, String message, String message2, String accessToken) {
        ll_progress_loading.setVisibility(View.GONE);
        // Runs before the code check, so the pull or load-more indicator stops on every response.
        rv_commodityList.setPullLoadMoreCompleted();
        if (code == 200) {
            if (bean.getData().getGoods_basic_detail_response() != null) {
                // Page 1 replaces the adapter's list and later pages append to it; a non-200 code
                // or a missing response keeps the old items.
                if (page > 1) {
                    // Copies the current items into a new list, casting each to ListDTO, then adds
                    // the new page; e.g. 10 shown items plus a 10-item page give 20.
                    List<TodaySPopularBean.DataDTO.GoodsBasicDetailResponseDTO.ListDTO> merged = new ArrayList<>();
                    for (Object item : commodityListAdapter.getList()) {
                        merged.add((TodaySPopularBean.DataDTO.GoodsBasicDetailResponseDTO.ListDTO) item);
                    }
                    merged.addAll(bean.getData().getGoods_basic_detail_response().getList());
                    commodityListAdapter.setList(merged);
                } else {
                    commodityListAdapter.setList(bean.getData().getGoods_basic_detail_response().getList());
                }
            }
        }
    }

    @Override
    public void failedTodaySPopularInfo(String msg) {
        // A failed request only stops the indicators; the shown items and the page number are left
        // as they are.
        ll_progress_loading.setVisibility(View.GONE);
        rv_commodityList.setPullLoadMoreCompleted();
    }
}
