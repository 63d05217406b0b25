/*
 * Shows blind-box orders from MineModel.mineBlindBox as a paged list with pull-to-refresh and
 * load-more. Each row holds its own nested list of prizes. The paging flow matches the artwork
 * screen: initData attaches to the model and auto-refreshes, refresh and loadMore request pages of
 * 30 tagged with a LoadType, and resultList replaces or appends rows. Each row's status label and
 * action button are chosen from its open and receive flags. The prize images are loaded with
 * HttpRequests.HTTP_IMG as their prefix. The mine-info callback of ImineView is left empty.
 */
package com.melnerio.jxsh.activity.second;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.adapter.second.BaseRecyclerAdapter;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.model.message.LoadType;
import com.melnerio.jxsh.model.mine.ImineView;
import com.melnerio.jxsh.model.mine.MineBlindBoxEntity;
import com.melnerio.jxsh.model.mine.MineInfoEntity;
import com.melnerio.jxsh.model.mine.MineModel;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.view.RoundAngleImageView;
import com.melnerio.jxsh.view.TitleBarView;

import java.util.List;

/**
 * 我的盲盒
 * */
public class MyMysteryBoxActivity extends BaseActivity implements ImineView {
    /**
     * Outer list of blind-box orders; every row inside it hosts a child RecyclerView.
     */
    private RecyclerView mRvMsg;
    private MyBlindBoxAdapter mAdapter;
    public SmartRefreshLayout mSmartRefreshLayout;
    protected final int PAGE_SIZE = 30;
    /**
     * One-based page index: refresh resets it to 1, and loadMore increments it before each
     * request.
     */
    protected int mPageNumber = 1;
    private MineModel mMineModel;
    /**
     * Finds the views that initData and initListener use, so it must run before them.
     */
    @Override
    protected void initView() {
        initTitleBar();
        mRvMsg = getViewById(R.id.rv_blind_box_mine);
        mSmartRefreshLayout = getViewById(R.id.refreshLayout);
    }

    /**
     * Sets up the title bar; its left button closes the screen.
     */
    private void initTitleBar() {
        TitleBarView mTitleBarView = getViewById(R.id.title_bar);
        mTitleBarView.setLeftImage(R.mipmap.finish, false);
        mTitleBarView.setTitleContent("我的盲盒");
        mTitleBarView.setTitleBackground(ContextCompat.getColor(this, R.color.color_00000000));
        mTitleBarView.setTitleTextColor(ContextCompat.getColor(this, R.color.color_000000));
        mTitleBarView.setOnButtonClickListener((TitleBarView.OnLeftButtonClickListener) view -> finish());
    }

    @Override
    protected void initData() {
        // Adapter and layout manager are both set before the auto-refresh, so the first result has
        // a list to land in.
        mAdapter = new MyBlindBoxAdapter(this);
        mRvMsg.setAdapter(mAdapter);
        mRvMsg.setLayoutManager(new LinearLayoutManager(this));

        mMineModel = new MineModel();
        mMineModel.attachView(this);

        // Loads page 1 through the refresh gesture so that it follows the same path as a manual
        // pull.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    protected void initListener() {
        // Both gestures share one listener, and each one is routed to the method that sets the
        // page and LoadType.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 加载更多
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 刷新
                refresh();
            }
        });

    }

    /**
     * Load-more stays disabled until resultList finishes the refresh, which keeps page 1 and a
     * later page from loading at once.
     */
    private void refresh() {
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableRefresh(true);
        mPageNumber = 1;
        mMineModel.mineBlindBox(mPageNumber, PAGE_SIZE, LoadType.RE_FRESH);
    }

    /**
     * Refresh stays disabled during the request. The page advances before it is sent, so after
     * page 1 the first call asks for page 2.
     */
    private void loadMore() {
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(true);
        mPageNumber += 1;
        mMineModel.mineBlindBox(mPageNumber, PAGE_SIZE, LoadType.LOAD_MORE);
    }
    /**
     * A null list and an empty list are handled alike. RE_FRESH replaces all rows (or clears
     * them), and LOAD_MORE appends. Either way, the gesture that was turned off when the request
     * started is turned back on.
     */
    @Override
    public void resultList(List<MineBlindBoxEntity.Data> list, LoadType loadType) {
        if (list != null && list.size() > 0) {
            switch (loadType) {
                case RE_FRESH:
                    mSmartRefreshLayout.finishRefresh();
                    mSmartRefreshLayout.setEnableLoadMore(true);
                    mAdapter.resetItem(list);
                    break;
                case LOAD_MORE:
                    mSmartRefreshLayout.finishLoadMore();
                    mSmartRefreshLayout.setEnableRefresh(true);
                    mAdapter.addAll(list);
                    break;
            }
        } else {
            ToastUtils.show("没有获取到数据");
            switch (loadType) {
                case RE_FRESH:
                    mSmartRefreshLayout.finishRefresh();
                    mSmartRefreshLayout.setEnableLoadMore(true);
                    // An empty refresh clears the earlier rows instead of leaving stale orders on
                    // screen.
                    mAdapter.clear();
                    break;
                case LOAD_MORE:
                    // An empty later page keeps the rows already loaded; only the footer animation
                    // is closed.
                    mSmartRefreshLayout.finishLoadMore();
                    mSmartRefreshLayout.setEnableRefresh(true);
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_mystery_box;
    }

    @Override
    protected void getViewOnClick(View view) {

    }



    /**
     * Required by ImineView; mine-info results are ignored on this screen.
     */
    @Override
    public void resultMineInfo(MineInfoEntity entity) {

    }

    /**
     * Binds one blind-box order per row and builds the nested prize list for that row.
     */
    public class MyBlindBoxAdapter extends BaseRecyclerAdapter<MineBlindBoxEntity.Data> {
        public MyBlindBoxAdapter(Context context) {
            super(context);
        }
        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_mystery_box, parent, false);
            return new MyBlindBoxHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyBlindBoxHolder blindBoxHolder= (MyBlindBoxHolder) holder;
            MineBlindBoxEntity.Data blindBoxEntity = getItem(position);
            if (blindBoxEntity != null) {
                int blindBoxIsOpen = blindBoxEntity.blindBoxIsOpen;//是否拆盒：1是 2否
                int blindBoxIsReceive = blindBoxEntity.blindBoxIsReceive;// 是否领取：1是 2否
                // The not-yet-opened check runs first, so it wins over the receive flag.
                if (2 == blindBoxIsOpen) {
                    blindBoxHolder.mTvStatus.setText("待抽奖");
                    blindBoxHolder.mTvStatus.setTextColor(ContextCompat.getColor(MyMysteryBoxActivity.this, R.color.color_000000));
                    blindBoxHolder.mTvOperation.setText("立即抽奖");
                    blindBoxHolder.mTvOperation.setBackgroundResource(R.drawable.shape_bg_mi_box_radius24);
                    blindBoxHolder.mTvOperation.setTextColor(ContextCompat.getColor(MyMysteryBoxActivity.this, R.color.color_ffffff));
                } else if ( 1 == blindBoxIsOpen && 2 == blindBoxIsReceive) {
                    blindBoxHolder.mTvStatus.setText("待领取");
                    blindBoxHolder.mTvStatus.setTextColor(ContextCompat.getColor(MyMysteryBoxActivity.this, R.color.color_FF7B00));
                    blindBoxHolder.mTvOperation.setText("立即领取");
                    blindBoxHolder.mTvOperation.setTextColor(ContextCompat.getColor(MyMysteryBoxActivity.this, R.color.color_ffffff));
                    blindBoxHolder.mTvOperation.setBackgroundResource(R.drawable.shape_bg_mi_box_radius24);
                } else if ( 1 == blindBoxIsReceive) {
                    blindBoxHolder.mTvStatus.setText("已领取");
                    blindBoxHolder.mTvOperation.setText("查看详情");
                    blindBoxHolder.mTvStatus.setTextColor(ContextCompat.getColor(MyMysteryBoxActivity.this, R.color.color_80FF7B00));
                    blindBoxHolder.mTvOperation.setTextColor(ContextCompat.getColor(MyMysteryBoxActivity.this, R.color.color_999999));
                    blindBoxHolder.mTvOperation.setBackgroundResource(R.drawable.shape_bg_mi_box_radius24_ffffff);
                }
            }

            // A new child adapter and layout manager are created on every bind, so the nested list
            // is rebuilt each time the row is shown.
            List<MineBlindBoxEntity.Data.PrizesListBean> prizesList= blindBoxEntity.prizesList;
            BoxChildAdapter childAdapter= new BoxChildAdapter(mContext);
            blindBoxHolder.mRvItemBlindBox.setLayoutManager(new LinearLayoutManager(mContext));
            blindBoxHolder.mRvItemBlindBox.setAdapter(childAdapter);
            childAdapter.resetItem(prizesList);
            blindBoxHolder.mItemName.setText(blindBoxEntity.orderName);

            // With no lottery time, both the prize list and the time label are hidden, so prizes
            // only appear once a lottery time is present.
            String lotteryTime = blindBoxEntity.lotteryTime;
            if(TextUtils.isEmpty(lotteryTime)){
                blindBoxHolder.mRvItemBlindBox.setVisibility(View.GONE);
                blindBoxHolder.tv_lottery_time.setVisibility(View.GONE);
            }else {
                blindBoxHolder.tv_lottery_time.setVisibility(View.VISIBLE);
                blindBoxHolder.mRvItemBlindBox.setVisibility(View.VISIBLE);
                // The label is the fixed prefix followed by the raw time string, shown as
                // received.
                blindBoxHolder.tv_lottery_time.setText("抽奖时间：" + lotteryTime);
            }
        }
    }

    /**
     * Declared at the activity level rather than inside the adapter; its final fields are resolved
     * once when the row is inflated.
     */
    public class MyBlindBoxHolder extends RecyclerView.ViewHolder {
        private final RecyclerView mRvItemBlindBox;
        private final TextView mItemName;
        private final TextView tv_lottery_time;
        private final TextView mTvStatus;
        private final TextView mTvOperation;
        public MyBlindBoxHolder(@NonNull View itemView) {
            super(itemView);
            mRvItemBlindBox = itemView.findViewById(R.id.rv_item_blind_box);
            mItemName = itemView.findViewById(R.id.item_name);
            tv_lottery_time = itemView.findViewById(R.id.tv_lottery_time);
            mTvStatus = itemView.findViewById(R.id.tv_status);
            mTvOperation = itemView.findViewById(R.id.tv_operation);
        }
    }


    /**
     * Binds a single prize entry inside one blind-box row.
     */
    public class BoxChildAdapter extends BaseRecyclerAdapter<MineBlindBoxEntity.Data.PrizesListBean> {
        public BoxChildAdapter(Context context) {
            super(context);
        }
        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            // Each prize row is inflated from the adapter_item_mine_art layout.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_mine_art, parent, false);
            return new BoxChildHolder(view);
        }
        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
            MineBlindBoxEntity.Data.PrizesListBean mBlindBoxMineModel = getItem(position);
            BoxChildHolder boxChildHolder= (BoxChildHolder) holder;
            if (mBlindBoxMineModel != null) {

                // The prize image URL is HttpRequests.HTTP_IMG followed by pic; but_bg40 is shown
                // when loading fails.
                Glide.with(mContext).asBitmap().load(HttpRequests.HTTP_IMG + mBlindBoxMineModel.pic).error(R.drawable.but_bg40).diskCacheStrategy(DiskCacheStrategy.ALL).into(boxChildHolder.mIvItemPath);
                // An empty prize name leaves the text view unchanged, so a recycled prize row can
                // keep an earlier name.
                if(!TextUtils.isEmpty(mBlindBoxMineModel.goodsName)){
                    boxChildHolder.mTvItemName.setText( mBlindBoxMineModel.goodsName);
                }
            }
        }

        /**
         * Caches the image and name views of a prize row.
         */
        public class BoxChildHolder extends RecyclerView.ViewHolder {
            private RoundAngleImageView mIvItemPath;
            private TextView mTvItemName;
            public BoxChildHolder(@NonNull View itemView) {
                super(itemView);
                mIvItemPath = itemView.findViewById(R.id.iv_item_path);
                mTvItemName = itemView.findViewById(R.id.tv_item_name);
            }
        }
    }
}
