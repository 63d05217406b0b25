/*
 * Shows the user's orders as a paged list filtered by a status string, and handles the actions on
 * each row. The status comes from the launching intent's "tag" extra and preselects the matching
 * tab. When the user switches tabs, the status is replaced by that tab's tag and the list model is
 * asked again for the current page and status. Replies arrive in successListInfo, which replaces
 * the list on page 1, appends on later pages, and advances page only when rows came back. Row
 * actions from the adapter pass through handleClick, which opens details or logistics, confirms
 * receipt (then reloads from page 1), or requests share data for a dialog.
 */
package com.melnerio.jxsh.activity;

import android.graphics.Bitmap;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.tabs.TabLayout;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.adapter.OrderRecordAdapter;
import com.melnerio.jxsh.bases.BaseBindingActivity;
import com.melnerio.jxsh.bean.DefaultBean;
import com.melnerio.jxsh.bean.GoodsSharesBean;
import com.melnerio.jxsh.bean.OrderRecordBean;
import com.melnerio.jxsh.databinding.ActivityOrderRecordBinding;
import com.melnerio.jxsh.model.GoodsSharesModel;
import com.melnerio.jxsh.model.OrderRecordModel;
import com.melnerio.jxsh.model.ReceiveOrderModel;
import com.melnerio.jxsh.util.DialogUtil;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.view.InviteOrderShareDialog;
import com.melnerio.jxsh.view.TitleBarView;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

/**
 * @description 我的订单
 */
public class OrderRecordActivity extends BaseBindingActivity implements
        OrderRecordModel.InfoHint, ReceiveOrderModel.InfoHint, GoodsSharesModel.InfoHint {
    /**
     * Created in initContentView; every other method reaches its views through it, so they rely on
     * it having been set first.
     */
    private ActivityOrderRecordBinding binding;
    /**
     * Next page to request, starting at 1. It is reset to 1 on tab change, pull refresh and
     * confirmed receipt, and incremented only in successListInfo when a non-empty page arrives.
     */
    private int page = 1;
    /**
     * Backing list shared with the adapter, passed in its constructor and again through
     * changeData; it holds every row loaded so far for the current status.
     */
    private List<OrderRecordBean.DataDTO.OrdersDTO> dataBeanList;
    private OrderRecordAdapter orderRecordAdapter;
    private OrderRecordModel orderRecordModel;
    /**
     * Status filter sent with every request; the empty string is the tag of the "全部" tab. It is
     * never null, because initView and onTabSelected both replace null with "".
     */
    private String status = "";
    private ReceiveOrderModel receiveOrderModel;     // 确认收货model
    private GoodsSharesModel goodsSharesModel;     // 生成分享海报

    @Override
    protected void initContentView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_record);
        binding.setOnClickListener(new OnClickListener());
    }

    public class OnClickListener {
        public void onViewClicked(View view) {
            switch (view.getId()) {

            }
        }
    }

    @Override
    protected void initView() {
        // A missing extra becomes "", so the equals chain in initTab cannot hit null.
        status = getIntent().getStringExtra("tag");
        if (status == null) {
            status = "";
        }

        initTitleBar();
        initTab();
    }

    /**
     * The tags set here are the status values sent to the model, and the tab order must match the
     * indices used in the selection chain below.
     */
    private void initTab() {
        //1.创建TabLayout中的TabItem，命名为XXXTab
        binding.llTablayout.addTab(binding.llTablayout.newTab().setText("全部").setTag(""));
        binding.llTablayout.addTab(binding.llTablayout.newTab().setText("已取消").setTag("0"));
        binding.llTablayout.addTab(binding.llTablayout.newTab().setText("拼单中").setTag("99"));
        binding.llTablayout.addTab(binding.llTablayout.newTab().setText("待发货").setTag("2"));
        binding.llTablayout.addTab(binding.llTablayout.newTab().setText("待收货").setTag("7"));
        binding.llTablayout.addTab(binding.llTablayout.newTab().setText("已完成").setTag("1"));
        // 2.设置tab模式
        binding.llTablayout.setTabMode(TabLayout.MODE_FIXED);
        //3.设置tab文字颜色选中和没选中状态的
        binding.llTablayout.setTabTextColors(ContextCompat.getColor(this,
                        R.color.color_333333),
                ContextCompat.getColor(this,
                        R.color.color_FC4343));
        //4.设置底部滑动的指示器颜色
        binding.llTablayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this,
                R.color.color_FC4343));
        //5.设置阴影，一般是导航栏
        ViewCompat.setElevation(binding.llTablayout, 10);

        // Picks the tab whose tag equals the incoming status; for example, "7" selects index 4
        // ("待收货") and any unknown value falls back to index 0. This runs before the listener is
        // added, so preselecting loads nothing; initData does the first load with the same status.
        if (status.equals("0")) {
            binding.llTablayout.selectTab(binding.llTablayout.getTabAt(1));
        } else if (status.equals("99")) {
            binding.llTablayout.selectTab(binding.llTablayout.getTabAt(2));
        } else if (status.equals("2")) {
            binding.llTablayout.selectTab(binding.llTablayout.getTabAt(3));
        } else if (status.equals("7")) {
            binding.llTablayout.selectTab(binding.llTablayout.getTabAt(4));
        } else if (status.equals("1")) {
            binding.llTablayout.selectTab(binding.llTablayout.getTabAt(5));
        } else {
            binding.llTablayout.selectTab(binding.llTablayout.getTabAt(0));
        }

        binding.llTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab with no tag falls back to "", the unfiltered list. Restarting at page 1
                // makes successListInfo drop the previous status's rows.
                if (tab.getTag() != null) {
                    status = tab.getTag().toString();
                } else {
                    status = "";
                }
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
                // With page reset to 1, the reply replaces the list instead of appending to it.
                page = 1;
                loadDataTask(true);
            }

            @Override
            public void onLoadMore() {
                // Page is left as is, because successListInfo already moved it one past the last
                // loaded page; for example, after pages 1 and 2 it is 3.
                loadDataTask(true);
            }
        });
    }

    private void initTitleBar() {
        TitleBarView titleBar = getViewById(R.id.title_bar);
        titleBar.setTitleContent("我的订单");
        titleBar.setLeftImage(R.mipmap.finish, false);
        titleBar.setOnButtonClickListener((TitleBarView.OnLeftButtonClickListener) view -> finish());
    }

    @Override
    protected void initData() {
        // The adapter and layout are set up only once; the list itself is recreated here and
        // handed to the adapter.
        dataBeanList = new ArrayList<>();
        if (orderRecordAdapter == null) {
            // A one-column grid, so rows stack vertically.
            binding.rvCommodityList.setGridLayout(1);
            binding.rvCommodityList.setPullRefreshEnable(true);
            binding.rvCommodityList.setFooterViewText("上拉加载...");
            binding.rvCommodityList.setFooterViewBackgroundColor(R.color.cardview_shadow_end_color);
            orderRecordAdapter = new OrderRecordAdapter(this, dataBeanList);
            binding.rvCommodityList.setAdapter(orderRecordAdapter);
        }
        if (orderRecordModel == null) {
            orderRecordModel = new OrderRecordModel(this);
        }
        loadDataTask(true);
    }

    /**
     * The flag only controls the progress overlay, and every caller here passes true; the reply
     * comes back through successListInfo or failedListInfo.
     */
    private void loadDataTask(boolean isLoading) {
        if (isLoading) {
            binding.llProgressLoading.setVisibility(View.VISIBLE);
        }
        orderRecordModel.request(page, status, "");
    }

    @Override
    public void successListInfo(OrderRecordBean orderListBean, int code, String errorMessage, String returnMsg) {
        // The overlay and pull state are ended before the code check, so they stop for error
        // replies too.
        binding.llProgressLoading.setVisibility(View.GONE);
        binding.rvCommodityList.setPullLoadMoreCompleted();
        if (code == 200) {
            // Page 1 means a fresh query (first load, tab switch, refresh or confirmed receipt),
            // so old rows are dropped before adding.
            if (page == 1) {
                if (dataBeanList.size() > 0) {
                    dataBeanList.clear();
                }
            }

            // Page advances only when rows arrive. If page 3 comes back empty, page stays 3 and
            // the next load more asks for page 3 again.
            if (orderListBean.getData().getOrders().size() > 0) {
                dataBeanList.addAll(orderListBean.getData().getOrders());
                orderRecordAdapter.changeData(dataBeanList);
                page++;
            } else {
                if (page == 1 && orderListBean.getData().getOrders().size() <= 0) {
                    // 没有数据（第一页且数据为空）
                    dataBeanList.clear();
                    // The list was already emptied above; this call makes the adapter show the
                    // empty list.
                    orderRecordAdapter.changeData(dataBeanList);
                }
            }
            // 显示数量为0 的背景图
            if (dataBeanList.size() > 0) {
                // Visibility follows the total loaded rows, not this page's count, so an empty
                // later page keeps the list on screen.
                binding.emptyView.setVisibility(View.GONE);
                binding.rvCommodityList.setVisibility(View.VISIBLE);
            } else {
                binding.emptyView.setVisibility(View.VISIBLE);
                binding.rvCommodityList.setVisibility(View.GONE);
            }
        } else {
            // On a non-200 code the list and page are left untouched.
            ToastUtils.show(errorMessage);
        }
    }

    @Override
    public void failedListInfo(String failedMsg) {
        binding.llProgressLoading.setVisibility(View.GONE);
        ToastUtils.show(failedMsg);
    }

    /**
     * @description 设置列表点击事件
     */
    public void handleClick(int position, String tag) {
        // The position indexes dataBeanList, the same list the adapter shows, and orderid is the
        // string form used by every action below. A tag matching no case does nothing.
        OrderRecordBean.DataDTO.OrdersDTO bean = dataBeanList.get(position);
        String orderid = String.valueOf(bean.getOrderId());
        switch (tag) {
            case "item":
                // 点击列表跳转详情
                JumpActivityUtils.openOrderDetailsActivity(this, 0, orderid);
                break;
            case "receive":     // 确认收货
                // Nothing is sent until the prompt's button listener runs; the overlay is then
                // hidden in successReceiveInfo or failedReceiveInfo.
                DialogUtil.showPromptDialog(new PromptDialog(this), "是否确认收货？", "取消", "确认收货", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        // The model is created on the first confirmation and reused afterwards.
                        if (receiveOrderModel == null) {
                            receiveOrderModel = new ReceiveOrderModel(OrderRecordActivity.this);
                        }
                        receiveOrderModel.request(orderid);
                        binding.llProgressLoading.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case "invite":      // 获取海报图片
                createGoodsShare(bean);
                break;
            case "logistics":
                JumpActivityUtils.openLogisticsDetailsActivity(this, orderid);
                break;
        }
    }

    /**
     * @description 确认收货
     */
    @Override
    public void successReceiveInfo(DefaultBean orderDetailsBean, int code, String errorMessage, String returnMsg) {
        binding.llProgressLoading.setVisibility(View.GONE);
        if (code == 200) {
            ToastUtils.show("已收货");
            // 更新订单列表
            page = 1;
            loadDataTask(true);
        } else {
            ToastUtils.show(errorMessage);
        }
    }

    @Override
    public void failedReceiveInfo(String failedMsg) {
        binding.llProgressLoading.setVisibility(View.GONE);
        ToastUtils.show(failedMsg);
    }

    /**
     * @description 生成分享链接
     */
    private void createGoodsShare(OrderRecordBean.DataDTO.OrdersDTO item) {
        // The overlay stays visible until successGoodsSharesInfo or failedGoodsSharesInfo. The
        // goods and group ids are sent as strings, and the middle argument is always "".
        binding.llProgressLoading.setVisibility(View.VISIBLE);
        if (goodsSharesModel == null) {
            goodsSharesModel = new GoodsSharesModel(this);
        }
        goodsSharesModel.request("" + item.getGoodsId(),
                "", "" + item.getGroupId());
    }

    /**
     * @description 生成分享链接回调
     */
    @Override
    public void successGoodsSharesInfo(GoodsSharesBean orderDetailsBean, int code, String errorMessage, String returnMsg) {
        binding.llProgressLoading.setVisibility(View.GONE);
        // Only a 200 reply opens the dialog, built from the reply's data; any other code just
        // shows errorMessage.
        if (code == 200) {
            InviteOrderShareDialog inviteOrderShareDialog =
                    new InviteOrderShareDialog(this, R.style.Dialog, orderDetailsBean.getData(), new InviteOrderShareDialog.OnDialogClick() {
                        @Override
                        public void onWechatClick(Bitmap qrImageBitmap) {
                        }

                        @Override
                        public void onQQClick(Bitmap qrImageBitmap) {
                        }
                    });
            inviteOrderShareDialog.show();
        } else {
            ToastUtils.show(errorMessage);
        }
    }

    @Override
    public void failedGoodsSharesInfo(String failedMsg) {
        binding.llProgressLoading.setVisibility(View.GONE);
        ToastUtils.show(failedMsg);
    }
}
