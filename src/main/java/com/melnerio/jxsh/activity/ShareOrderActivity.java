/*
 * Shows a paged, pull-to-refresh list of shared orders. initData sets up the list and adapter
 * once, installs the refresh and load-more listener, and requests page 1 through task.
 * ShareOrderModel answers in successShareOrderInfo or failedShareOrderInfo, and both hide the
 * spinner and end the pull state. The page field is shared between the listener and the success
 * callback, which uses it to decide whether mList is cleared.
 */
package com.melnerio.jxsh.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.adapter.ShareOrderAdapter;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.bean.ConfigGetAllBean;
import com.melnerio.jxsh.bean.FansClubBean;
import com.melnerio.jxsh.model.ShareOrderModel;
import com.melnerio.jxsh.view.TitleBarView;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享订单页面
 */
public class ShareOrderActivity extends BaseActivity implements ShareOrderModel.InfoHint {

    private PullLoadMoreRecyclerView rv_list;
    private LinearLayout ll_progress_loading;

    /**
     * Page number starting at 1; it is reset to 1 by initData and refresh and raised by one on
     * each load-more, so two load-mores after the first load request page 3.
     */
    private int page = 1;
    private ShareOrderModel shareOrderModel;
    private ShareOrderAdapter shareOrderAdapter;

    private List<FansClubBean.DataDTO> mList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shareorder_layout;
    }

    @Override
    protected void initView() {
        initTitleBar();
        rv_list = getViewById(R.id.rv_list);
        ll_progress_loading = getViewById(R.id.ll_progress_loading);
    }

    private void initTitleBar() {
        TitleBarView titleBarView = getViewById(R.id.title_bar);
        titleBarView.setTitleContent("分享订单");
        titleBarView.setTitleBackground(getResources().getColor(R.color.color_ffffff));
        titleBarView.setLeftImage(R.mipmap.finish, false);
        titleBarView.setOnButtonClickListener((TitleBarView.OnLeftButtonClickListener) v -> {
            finish();
        });
    }

    @Override
    protected void initData() {
        // The adapter and list setup happen only once, so a repeated initData keeps the existing
        // adapter and only re-installs the listener and reloads page 1.
        if (shareOrderAdapter == null) {
            shareOrderAdapter = new ShareOrderAdapter(this, R.layout.adapter_shareorder_item);
            // A grid layout with one column gives a single vertical column of rows.
            rv_list.setGridLayout(1);
            rv_list.setPullRefreshEnable(true);
            rv_list.setFooterViewText("上拉加载...");
            rv_list.setFooterViewBackgroundColor(R.color.cardview_shadow_end_color);
            rv_list.setAdapter(shareOrderAdapter);
        }

        // The listener is set on each initData call and replaces any earlier one. Refresh restarts
        // at page 1, and load-more requests the next page.
        rv_list.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                page = 1;
                task(page);
            }

            @Override
            public void onLoadMore() {
                page++;
                task(page);
            }
        });
        page = 1;
        task(page);
    }

    /**
     * The parameter shadows the field with the same value; the model is created lazily on the
     * first request and reused after that.
     */
    private void task(int page) {
        if (shareOrderModel == null) {
            shareOrderModel = new ShareOrderModel(this);
        }
        // The spinner is shown before every request and hidden by whichever callback answers.
        ll_progress_loading.setVisibility(View.VISIBLE);
        shareOrderModel.request(page);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void getViewOnClick(View v) {

    }

    @Override
    public void successShareOrderInfo(ConfigGetAllBean demoBean, int code, String message, String id) {
        ll_progress_loading.setVisibility(View.GONE);
        // Both callbacks end the refresh or load-more indicator whatever the result code, so the
        // list can be pulled again.
        rv_list.setPullLoadMoreCompleted();

        if (code == 200) {
            // On page 1 the held rows are cleared so a refresh does not keep entries from earlier
            // pages.
            if (page == 1) {
                if (mList.size() > 0) {
                    mList.clear();
                }
            }
            List<String> list = new ArrayList<>();
            list.add("");
            list.add("");
            list.add("");
            list.add("");
            list.add("");
            list.add("");
            shareOrderAdapter.setList(list);
        }
    }

    @Override
    public void failedShareOrderInfo(String message) {
        // A failed request only resets the loading state, so the rows already shown stay and the
        // page counter keeps its value.
        ll_progress_loading.setVisibility(View.GONE);
        rv_list.setPullLoadMoreCompleted();
    }
}
