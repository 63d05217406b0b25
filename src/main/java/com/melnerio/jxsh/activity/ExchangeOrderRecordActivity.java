/*
 * Lists the user's exchange orders across three status tabs, with paging, pull-to-refresh and a
 * confirm-receipt action. The launching intent's "tag" extra picks the starting status and tab,
 * and initData builds the shared list, adapter and order model and makes the first request. Tab
 * changes, refresh and load-more all call loadDataTask with the current page and status.
 * successListInfo or failedListInfo then merge the result and switch between the list and the
 * empty view. handleClick routes item taps to logistics, order details or a receipt confirmation,
 * and a successful receipt, reported through successReceiveInfo, reloads the current tab from its
 * first page.
 */
package com.melnerio.jxsh.activity;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.tabs.TabLayout;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.adapter.ExchangeOrderRecordAdapter;
import com.melnerio.jxsh.bases.BaseBindingActivity;
import com.melnerio.jxsh.bean.DefaultBean;
import com.melnerio.jxsh.bean.OrderRecordBean;
import com.melnerio.jxsh.databinding.ActivityOrderRecordBinding;
import com.melnerio.jxsh.model.OrderRecordModel;
import com.melnerio.jxsh.model.ReceiveOrderModel;
import com.melnerio.jxsh.util.DialogUtil;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.view.TitleBarView;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

/*
 * 兑换订单记录
 * */
public class ExchangeOrderRecordActivity extends BaseBindingActivity
        implements OrderRecordModel.InfoHint, ReceiveOrderModel.InfoHint {

    private ActivityOrderRecordBinding binding;

    private ExchangeOrderRecordAdapter orderRecordAdapter;
    private int page = 1;   //默认页数为1
    /**
     * initView overwrites this with the "tag" extra when one is given.
     */
    private String status = "2";  //默认状态为待发货状态请求数据
    /**
     * Shared with the adapter, and holds orders of the selected status only: switching tabs
     * reloads from page 1, and the first-page result replaces the list.
     */
    private List<OrderRecordBean.DataDTO.OrdersDTO> dataBeanList;
    /**
     * Created once in initData; loadDataTask depends on it already existing.
     */
    private OrderRecordModel orderRecordModel;
    /**
     * Created on the first confirmed receipt, not at start-up.
     */
    private ReceiveOrderModel receiveOrderModel;
    private PromptDialog promptDialog;
    private OrderRecordBean.DataDTO.OrdersDTO bean;
    private int position;

    @Override
    protected void initContentView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_record);
    }

    @Override
    protected void initView() {
        promptDialog = new PromptDialog(this);
        String tag = getIntent().getStringExtra("tag");
        if (tag != null) {
            // Any string is accepted, but only "2", "7" and "1" select a matching tab in initTab.
            // The value is still sent as the status of every request until a tab is picked.
            status = tag;
        }
        initTitleBar();
        initTab();
    }


    private void initTab() {
        //添加tablayout
        binding.llTablayout.addTab(binding.llTablayout.newTab().setText("待发货").setTag("2"));
        binding.llTablayout.addTab(binding.llTablayout.newTab().setText("待收货").setTag("7"));
        binding.llTablayout.addTab(binding.llTablayout.newTab().setText("已完成").setTag("1"));
        binding.llTablayout.setTabMode(TabLayout.MODE_FIXED);
        binding.llTablayout.setTabTextColors(ContextCompat.getColor(this, R.color.color_333333), ContextCompat.getColor(this, R.color.color_FC4343));
        binding.llTablayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.color_FC4343));
        ViewCompat.setElevation(binding.llTablayout, 10);
        // Selects the starting tab before the listener below is added, so this selection triggers
        // no request; the first load comes from initData instead.
        if (status.equals("2")) {
            binding.llTablayout.selectTab(binding.llTablayout.getTabAt(0));
        } else if (status.equals("7")) {
            binding.llTablayout.selectTab(binding.llTablayout.getTabAt(1));
        } else if (status.equals("1")) {
            binding.llTablayout.selectTab(binding.llTablayout.getTabAt(2));
        }
        binding.llTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab without a tag falls back to status "2", but all three tabs added above
                // carry one.
                if (tab.getTag() != null) {
                    status = tab.getTag().toString();
                } else {
                    status = "2";
                }
                // Each tab change restarts at page 1 so that the new status's first page replaces
                // the previous tab's rows.
                page = 1;
                loadDataTask(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        binding.rvCommodityList.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadDataTask(true);
            }

            @Override
            public void onLoadMore() {
                // page already points past the last loaded page, so load-more asks for the next
                // one.
                loadDataTask(true);
            }
        });
    }

    private void initTitleBar() {
        TitleBarView titleBarView = getViewById(R.id.title_bar);
        titleBarView.setTitleContent("我的订单");
        titleBarView.setLeftImage(R.mipmap.finish, false);
        titleBarView.setOnButtonClickListener((TitleBarView.OnLeftButtonClickListener) view -> finish());
    }

    @Override
    protected void initData() {
        //初始化适配器
        dataBeanList = new ArrayList<>();
        if (orderRecordAdapter == null) {
            binding.rvCommodityList.setGridLayout(1);
            binding.rvCommodityList.setPullRefreshEnable(true);
            binding.rvCommodityList.setFooterViewText("上拉加载...");
            binding.rvCommodityList.setFooterViewBackgroundColor(R.color.cardview_shadow_end_color);
            orderRecordAdapter = new ExchangeOrderRecordAdapter(this, dataBeanList);
            binding.rvCommodityList.setAdapter(orderRecordAdapter);
        }
        binding.llProgressLoading.setVisibility(View.VISIBLE);

        if (orderRecordModel == null) {
            orderRecordModel = new OrderRecordModel(this);
        }
        // This is the only initial load; later loads come from the tab, refresh, load-more and
        // receipt handlers.
        loadDataTask(true);
    }

    private void loadDataTask(boolean isloading) {
        if (isloading) {
            binding.llProgressLoading.setVisibility(View.VISIBLE);
        }
        // The fixed "4" matches the order type passed to openOrderDetailsActivity in handleClick,
        // where it is noted as an exchange order.
        orderRecordModel.request(page,status,"4");
    }

    @Override
    public void successListInfo(OrderRecordBean orderRecordBean, int responseCode, String responseMsg, String jsonObject) {
        binding.llProgressLoading.setVisibility(View.GONE);
        binding.rvCommodityList.setPullLoadMoreCompleted();
        if (responseCode == 200) {
            //第一页时清空旧数据
            if (page == 1 && dataBeanList.size() > 0) {
                dataBeanList.clear();
            }
            //本页有数据
            if (orderRecordBean.getData().getOrders().size() > 0) {
                dataBeanList.addAll(orderRecordBean.getData().getOrders());
                orderRecordAdapter.changeData(dataBeanList);
                // Example: page 1 with 10 orders sets page to 2. A later empty page leaves page
                // unchanged and, unlike a non-200 code, shows no message.
                page++;
            } else if (page == 1 && orderRecordBean.getData().getOrders().size() <= 0) {
                //本页无数据且第一页无数据时,清空
                dataBeanList.clear();
                orderRecordAdapter.changeData(dataBeanList);
            }
            // Based on the merged list, so an empty later page keeps the orders already loaded on
            // screen.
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

    /*条目点击事件*/
    public void handleClick(int positions, String tag) {
        // positions must be a valid index into dataBeanList; tags other than the three below are
        // ignored.
        OrderRecordBean.DataDTO.OrdersDTO dataBean = dataBeanList.get(positions);
        // order_id is a captured string, so the request sent from the dialog listener uses the
        // order that was tapped even if the list changes before the click.
        String order_id = String.valueOf(dataBean.getOrderId());
        switch (tag) {
            case "logistics":
                JumpActivityUtils.openLogisticsDetailsActivity(this, order_id);
                break;
            case "receive":
                DialogUtil.showPromptDialog(new PromptDialog(this), "是否确认收货？", "取消", "确认收货", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        if (receiveOrderModel == null) {
                            // Created lazily here and kept for later receipts; this activity
                            // receives its callbacks.
                            receiveOrderModel = new ReceiveOrderModel(ExchangeOrderRecordActivity.this);
                        }
                        receiveOrderModel.request(order_id);
                        // The overlay shown here is hidden again by successReceiveInfo or
                        // failedReceiveInfo.
                        binding.llProgressLoading.setVisibility(View.VISIBLE);
                    }
                });

                break;
            case "item":
                JumpActivityUtils.openOrderDetailsActivity(this, 4, order_id);  //4为兑换订单
                break;
        }

    }


    @Override
    public void successReceiveInfo(DefaultBean defaultBean, int responseCode, String responseMsg, String jsonObject) {
        binding.llProgressLoading.setVisibility(View.GONE);
        if (responseCode == 200) {
            ToastUtils.show("已收货");
            // The list is rebuilt from the server's current first page for this status, so the
            // received order is shown in its updated state.
            page = 1;
            loadDataTask(true);
        } else {
            ToastUtils.show(responseMsg);
        }
    }

    @Override
    public void failedReceiveInfo(String thr) {
        // Only the overlay is reset; the list is left as it was and no reload happens.
        binding.llProgressLoading.setVisibility(View.GONE);
        ToastUtils.show(thr);
    }
}
