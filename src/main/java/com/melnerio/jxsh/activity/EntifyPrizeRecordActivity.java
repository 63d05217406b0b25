/*
 * Shows the user's physical prize records as a paged, pull-to-refresh list. initData builds the
 * shared list, its adapter and the request model. onResume, pull-to-refresh and load-more all go
 * through loadDataTask, which asks the model for the current page. Results come back through
 * successListInfo or failedListInfo; these hide the loading view, end the pull state, then merge
 * or reset the list and switch between the list and the empty view. Taps on list items arrive in
 * handleClick, which opens the claim, logistics or detail screen for the tapped prize.
 */
package com.melnerio.jxsh.activity;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.adapter.EntityRecordAdapter;
import com.melnerio.jxsh.bases.BaseBindingActivity;
import com.melnerio.jxsh.bean.EntityListean;
import com.melnerio.jxsh.databinding.ActivityEntityRecordBinding;
import com.melnerio.jxsh.model.EntifyRecordModel;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.view.TitleBarView;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/*
  * @class describe 实体奖品记录
 */
public class EntifyPrizeRecordActivity extends BaseBindingActivity implements EntifyRecordModel.InfoHint {
    private ActivityEntityRecordBinding binding;
    private EntityRecordAdapter entityRecordAdapter;
    /**
     * Next page to request. It is reset to 1 on resume and on refresh, and raised only after a
     * page that returned at least one record.
     */
    private int page = 1;
    /**
     * The same list instance is passed to the adapter, so records added or cleared here are what
     * the adapter shows and what handleClick indexes.
     */
    private List<EntityListean.PrizeInfo> dataBeanList;
    private EntifyRecordModel entifyRecordModel;

    @Override
    protected void initContentView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_entity_record);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page every time the screen becomes visible, so returning from the
        // claim screen shows fresh records. This relies on initData having already created
        // entifyRecordModel.
        page = 1;
        loadDataTask(true);
    }

    @Override
    protected void initView() {
        initTitleBar();
        initTab();
    }

    private void initTab() {
        binding.rvCommodityList.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadDataTask(true);
            }

            @Override
            public void onLoadMore() {
                // Leaves page as it is, because after a successful non-empty load it already
                // points at the next page.
                loadDataTask(true);
            }
        });
    }

    private void initTitleBar() {
        TitleBarView titleBarView = getViewById(R.id.title_bar);
        titleBarView.setTitleContent("我的奖品");
        titleBarView.setLeftImage(R.mipmap.finish, false);
        titleBarView.setOnButtonClickListener((TitleBarView.OnLeftButtonClickListener) view -> finish());
    }

    @Override
    protected void initData() {
        //初始化适配器
        dataBeanList = new ArrayList<>();
        if (entityRecordAdapter == null) {
            binding.rvCommodityList.setGridLayout(1);
            binding.rvCommodityList.setPullRefreshEnable(true);
            binding.rvCommodityList.setFooterViewText("上拉加载...");
            binding.rvCommodityList.setFooterViewBackgroundColor(R.color.cardview_shadow_end_color);
            entityRecordAdapter = new EntityRecordAdapter(this, dataBeanList);
            binding.rvCommodityList.setAdapter(entityRecordAdapter);
        }
        binding.llProgressLoading.setVisibility(View.VISIBLE);
        // Created once and kept. Loading itself starts from onResume, not from here.
        if (entifyRecordModel == null) {
            entifyRecordModel = new EntifyRecordModel(this);
        }
    }

    /**
     * The flag only controls whether the loading overlay is shown; every caller passes true.
     */
    private void loadDataTask(boolean isloading) {
        if (isloading) {
            binding.llProgressLoading.setVisibility(View.VISIBLE);
        }
        entifyRecordModel.request(page);
    }

    @Override
    public void successListInfo(EntityListean entityListean, int responseCode, String responseMsg, String orignalData) {
        binding.llProgressLoading.setVisibility(View.GONE);
        binding.rvCommodityList.setPullLoadMoreCompleted();
        if (responseCode == 200) {
            // A first-page result replaces the old list, so after a refresh the previous records
            // are dropped before the new ones are added.
            if (page == 1 && dataBeanList.size() > 0) {
                dataBeanList.clear();
            }
            if (entityListean.getData().getList().size() > 0) {
                dataBeanList.addAll(entityListean.getData().getList());
                entityRecordAdapter.changeData(dataBeanList);
                // Example: page 1 returns 10 records, so page becomes 2 and the next load-more
                // asks for page 2. If page 2 comes back empty, page stays at 2 and responseMsg is
                // shown instead.
                page++;
            } else {
                if (page == 1 && entityListean.getData().getList().size() <= 0) {
                    dataBeanList.clear();
                    entityRecordAdapter.changeData(dataBeanList);
                }
                ToastUtils.show(responseMsg);
            }
            // Visibility follows the merged list, not just this response, so an empty later page
            // keeps earlier records on screen.
            if (dataBeanList.size() > 0) {
                binding.emptyView.setVisibility(View.GONE);
                binding.rvCommodityList.setVisibility(View.VISIBLE);
            } else {
                binding.emptyView.setVisibility(View.VISIBLE);
                binding.rvCommodityList.setVisibility(View.GONE);
            }
        } else {
            ToastUtils.show(responseMsg);
        }
    }

    @Override
    public void failedListInfo(String msg) {
        binding.llProgressLoading.setVisibility(View.GONE);
        binding.rvCommodityList.setPullLoadMoreCompleted();
        ToastUtils.show(msg);
    }

    /*
     * 条目点击事件：领取、物流、条目
     * */
    public void handleClick(int position, String tag) {
        // position must be a valid index into dataBeanList. The tag selects the target screen, and
        // an unknown tag does nothing.
        EntityListean.PrizeInfo dataBean = dataBeanList.get(position);
        String prizeIds = String.valueOf(dataBean.getId());
        switch (tag) {
            case "receive":
                JumpActivityUtils.openReceiveEntityGiftActivity(this, dataBean.getPrizeName(), dataBean.getId(), dataBean.getPrizeImg());
                break;
            case "logistics":
                JumpActivityUtils.openLogisticsDetailsActivity(this, prizeIds, true);
                break;
            case "item":
                JumpActivityUtils.openEntityPrizeDetailActivity(this, dataBean);
                break;
        }


    }

}
