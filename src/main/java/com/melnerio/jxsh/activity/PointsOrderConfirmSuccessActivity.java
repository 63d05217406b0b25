/*
 * Builds the screen through data binding and sets up the title bar, then in initData prepares a
 * two-column grid and requests the first page of points-mall goods through PointsMallListModel.
 * The model answers through the InfoHint callbacks successListInfo or failedListInfo. The page
 * field is shared between requests and results: loadGoods sends its current value and a successful
 * non-empty result advances it, so each pull-up fetches the following page. The two buttons reach
 * the inner OnClickListener through the layout's binding.
 */
package com.melnerio.jxsh.activity;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.adapter.PointsSuccessMallAdapter;
import com.melnerio.jxsh.bases.BaseBindingActivity;
import com.melnerio.jxsh.bean.PointsMallListBean;
import com.melnerio.jxsh.databinding.ActivityConfirmPointsSuccessBinding;
import com.melnerio.jxsh.model.PointsMallListModel;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.view.TitleBarView;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换成功: shown after a points-mall order is placed. One button opens the exchange orders
 * (awaiting shipment), the other goes back to exchanging; below, more points-mall goods are
 * listed page by page.
 */
public class PointsOrderConfirmSuccessActivity extends BaseBindingActivity implements PointsMallListModel.InfoHint {
    private ActivityConfirmPointsSuccessBinding binding;
    private PointsSuccessMallAdapter adapter;
    /**
     * The single list backing the adapter; it is cleared and refilled in place, so positions
     * passed to openDetailActivity index into it.
     */
    private final List<PointsMallListBean.DataBean> mList = new ArrayList<>();
    private PointsMallListModel pointsMallListModel;
    /**
     * Next page to request, 1-based; a refresh resets it to 1.
     */
    private int page = 1;
    private static final int PAGE_SIZE = 10;

    @Override
    protected void initContentView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_confirm_points_success);
        binding.setOnClickListener(new OnClickListener());
    }

    @Override
    protected void initView() {
        TitleBarView titleBar = getViewById(R.id.title_bar);
        titleBar.setTitleContent("兑换成功");
        titleBar.setLeftImage(R.mipmap.finish, false);
        titleBar.setOnButtonClickListener((TitleBarView.OnLeftButtonClickListener) view -> finish());
    }

    @Override
    protected void initData() {
        // The adapter and model are created only once, so a repeated initData reuses them, while
        // the load-more listener is set again each time.
        if (adapter == null) {
            adapter = new PointsSuccessMallAdapter(this, mList);
            binding.rvPointsMall.setGridLayout(2);
            // Pull-to-refresh is turned off, so only loading further pages is reachable from the
            // list.
            binding.rvPointsMall.setPullRefreshEnable(false);
            binding.rvPointsMall.setFooterViewText("上拉加载...");
            binding.rvPointsMall.setFooterViewBackgroundColor(R.color.cardview_shadow_end_color);
            binding.rvPointsMall.setAdapter(adapter);
        }
        binding.rvPointsMall.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadGoods();
            }

            @Override
            public void onLoadMore() {
                // page already points at the next page after each non-empty result.
                loadGoods();
            }
        });
        if (pointsMallListModel == null) {
            pointsMallListModel = new PointsMallListModel(this);
        }
        loadGoods();
    }

    private void loadGoods() {
        binding.llProgressLoading.setVisibility(View.VISIBLE);
        // Only the page number and PAGE_SIZE vary between calls; the other arguments are passed
        // the same each time.
        pointsMallListModel.request("", "", "true", "", "", page + "", PAGE_SIZE + "", "1", "");
    }

    @Override
    public void successListInfo(PointsMallListBean data, int code, String msg, String ts) {
        // The loading overlay and the list's loading state are cleared first, whatever the
        // outcome.
        binding.llProgressLoading.setVisibility(View.GONE);
        binding.rvPointsMall.setPullLoadMoreCompleted();
        if (code == 200 && data.getData() != null) {
            // Page 1 replaces the list; later pages append, and page only advances on goods.
            if (page == 1) {
                mList.clear();
            }
            // After page 1 returns 10 goods, page becomes 2; an empty page 3 leaves page at 3, so
            // the next pull asks for page 3 again.
            if (data.getData().size() > 0) {
                mList.addAll(data.getData());
                page++;
            }
            adapter.changeData(mList);
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void failedListInfo(String err) {
        binding.llProgressLoading.setVisibility(View.GONE);
        binding.rvPointsMall.setPullLoadMoreCompleted();
        ToastUtils.show(err);
    }

    /**
     * Opens the details of the recommended goods at pos.
     */
    public void openDetailActivity(int pos) {
        // pos must be within mList; mList.get throws otherwise.
        JumpActivityUtils.openPointsShopDetailsActivity(this, mList.get(pos).getGoodsId());
    }

    public class OnClickListener {
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.tv_but1:
                    // "2" opens the tab of orders awaiting shipment, where a new exchange is.
                    JumpActivityUtils.openExchangeOrderRecordActivity(PointsOrderConfirmSuccessActivity.this, "2");
                    finish();
                    break;
                case R.id.tv_but2:
                    finish();
                    break;
            }
        }
    }
}
