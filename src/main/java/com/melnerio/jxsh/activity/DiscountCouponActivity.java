/*
 * Shows the coupon list: a one-column pull-to-refresh list backed by a DiscountCouponAdapter. The
 * adapter is given an empty list, and both the refresh and load-more callbacks only end the
 * loading indicator without fetching data.
 */
package com.melnerio.jxsh.activity;

import android.view.View;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.adapter.DiscountCouponAdapter;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.bean.DiscountCouponBean;
import com.melnerio.jxsh.view.TitleBarView;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;

/*优惠券 页面*/
public class DiscountCouponActivity extends BaseActivity {
    private PullLoadMoreRecyclerView rv_list;
    private DiscountCouponAdapter discountCouponAdapter;

    private int page =1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_discountcoupon_layout;
    }

    @Override
    protected void initView() {
        initTitleBar();
        this.rv_list = getViewById(R.id.rv_list);
    }

    private void initTitleBar() {
        TitleBarView titleBarView = getViewById(R.id.title_bar);
        titleBarView.setTitleContent("优惠券");
        titleBarView.setTitleBackground(getResources().getColor(R.color.color_00ffffff));//设置背景
        titleBarView.setLeftImage(R.mipmap.finish, false);//左边返回图片图片

        titleBarView.setOnButtonClickListener((TitleBarView.OnLeftButtonClickListener) view -> finish());
    }

    @Override
    protected void initData() {
        // The null check means the list setup and the adapter binding run once per activity
        // instance, even if initData is called again.
        if (discountCouponAdapter == null) {
            discountCouponAdapter = new DiscountCouponAdapter(this, R.layout.adapter_discountcoupon_item);
            // A grid layout with one column gives a plain vertical list.
            rv_list.setGridLayout(1);
            rv_list.setPullRefreshEnable(true);
            rv_list.setFooterViewText("上拉加载...");
            rv_list.setFooterViewBackgroundColor(R.color.cardview_shadow_end_color);
            rv_list.setAdapter(discountCouponAdapter);
        }

        // The adapter always receives a new empty list here, so the screen shows no coupons.
        ArrayList<DiscountCouponBean> dccLIst = new ArrayList<>();
        discountCouponAdapter.setList(dccLIst);
        //加载更多监听
        rv_list.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                //刷新
                rv_list.setPullLoadMoreCompleted();
            }

            @Override
            public void onLoadMore() {
                //加载更多
                rv_list.setPullLoadMoreCompleted();
            }
        });



    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void getViewOnClick(View view) {

    }
}
