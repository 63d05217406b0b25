/*
 * Shows the artwork entries returned by MineModel.mineArtwork as a paged vertical list that
 * supports pull-to-refresh and load-more. initData builds the adapter, attaches the activity to a
 * MineModel, and starts an automatic refresh. The refresh path requests page 1 and the load-more
 * path requests the next page, each 30 items at a time. Results arrive in resultArtList with the
 * LoadType that was sent, which decides whether rows are replaced or appended and which gesture is
 * turned back on. Tapping an item's icon opens InfoArtActivity for that item.
 */
package com.melnerio.jxsh.activity.second;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.melnerio.jxsh.model.message.LoadType;
import com.melnerio.jxsh.model.mine.ImineArtworkView;
import com.melnerio.jxsh.model.mine.MineArtworkEntity;
import com.melnerio.jxsh.model.mine.MineModel;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.view.ChangeGasStationImageView;
import com.melnerio.jxsh.view.RoundAngleImageView;
import com.melnerio.jxsh.view.TitleBarView;

import java.util.List;

/**
 * 我的藏品
 */
public class MyArtworkActivity extends BaseActivity implements ImineArtworkView{
    /**
     * Gets its layout manager and adapter in initData, so nothing may read it before then.
     */
    private RecyclerView mRvArtWork;
    private ArtworkAdapter mAdapter;
    public SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Prefix for every image path the adapter loads (itemIcon and creatorAvatar), so changing it
     * changes every image URL built in onBindDefaultViewHolder.
     */
    public static String BASE_URL="http://203.0.113.1/";
    /**
     * Sent with every request, for both refresh and load-more.
     */
    protected final int PAGE_SIZE = 30;
    /**
     * One-based page index: refresh sets it back to 1, and loadMore increments it before
     * requesting, so the first load-more after a refresh asks for page 2.
     */
    protected int mPageNumber = 1;
    /**
     * Created and attached in initData; refresh and loadMore call it without a null check, so they
     * must not run before initData.
     */
    private MineModel mMineModel;

    /**
     * Looks up the views that initData and initListener later dereference, so it has to run before
     * both.
     */
    @Override
    protected void initView() {
        initTitleBar();
        mRvArtWork = getViewById(R.id.rv_artwork);
        mSmartRefreshLayout = getViewById(R.id.refreshLayout);
    }

    /**
     * The left button is the only title-bar action, and it simply closes the screen.
     */
    private void initTitleBar() {
        TitleBarView mTitleBarView = getViewById(R.id.title_bar);
        mTitleBarView.setLeftImage(R.mipmap.finish, false);
        mTitleBarView.setTitleContent("我的艺术品");
        mTitleBarView.setTitleBackground(ContextCompat.getColor(this, R.color.color_00000000));
        mTitleBarView.setTitleTextColor(ContextCompat.getColor(this, R.color.color_000000));
        mTitleBarView.setOnButtonClickListener((TitleBarView.OnLeftButtonClickListener) view -> finish());
    }

    /**
     * The adapter is created here and used by initListener, so initListener must run after this
     * method.
     */
    @Override
    protected void initData() {
        mRvArtWork.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ArtworkAdapter(this);
        mRvArtWork.setAdapter(mAdapter);

        mMineModel = new MineModel();
        // Registers this activity as the ImineArtworkView that receives the results through
        // resultArtList.
        mMineModel.attachView(this);

        // The first load goes through the same refresh gesture as a manual pull, so page 1 is
        // fetched by refresh() via the listener rather than directly here.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    protected void initListener() {
        // A single listener handles both gestures, and each gesture routes to the method that sets
        // the page number and LoadType.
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

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, long id) {
                // The position comes from the bound row, so it indexes the adapter's current list;
                // after a refresh that index refers to the new data.
                MineArtworkEntity.Data mArtworkModel=mAdapter.getItem(position);
                Intent intent = new Intent(MyArtworkActivity.this, InfoArtActivity.class);
                // The item's id goes under the key "ID", which is the only data the next screen
                // receives.
                intent.putExtra("ID", mArtworkModel.id);
                startActivity(intent);
            }
        });
    }

    /**
     * Disables load-more while page 1 loads so the two requests cannot overlap; resultArtList
     * turns it back on whatever the outcome.
     */
    private void refresh() {
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableRefresh(true);
        mPageNumber = 1;
        mMineModel.mineArtwork(mPageNumber, PAGE_SIZE, LoadType.RE_FRESH);
    }

    /**
     * Mirror of refresh: refresh is disabled during the request, and the page number advances
     * first. For example, after pages 1 and 2, mPageNumber is 2, and the next call asks for page
     * 3.
     */
    private void loadMore() {
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(true);
        mPageNumber += 1;
        mMineModel.mineArtwork(mPageNumber, PAGE_SIZE, LoadType.LOAD_MORE);
    }

    /**
     * Null and empty lists are handled the same way. For RE_FRESH the rows are replaced (or
     * cleared when nothing came back), and load-more is re-enabled. For LOAD_MORE, any rows that
     * arrive are appended, and refresh is re-enabled.
     */
    @Override
    public void resultArtList(List<MineArtworkEntity.Data> list, LoadType loadType) {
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
            // The same toast appears for an empty refresh and for an empty load-more page.
            ToastUtils.show("没有获取到数据");
            switch (loadType) {
                case RE_FRESH:
                    mSmartRefreshLayout.finishRefresh();
                    mSmartRefreshLayout.setEnableLoadMore(true);
                    // Clearing drops the rows from the previous refresh, so an empty first page
                    // shows an empty list instead of stale data.
                    mAdapter.clear();
                    break;
                case LOAD_MORE:
                    // An empty later page keeps the rows already shown; only the footer animation
                    // ends.
                    mSmartRefreshLayout.finishLoadMore();
                    mSmartRefreshLayout.setEnableRefresh(true);
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_artwork;
    }
    /**
     * Clicks are handled by the adapter's item listener, not by this base-class hook.
     */
    @Override
    protected void getViewOnClick(View view) {

    }

    /**
     * A non-static inner class, so it can read BASE_URL and the activity; mContext, getItem and
     * onItemClickListener come from BaseRecyclerAdapter.
     */
    public class ArtworkAdapter extends BaseRecyclerAdapter<MineArtworkEntity.Data> {
        public ArtworkAdapter(Context context) {
            super(context);
        }
        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_my_art, parent, false);
            return new ArtworkHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
            ArtworkHolder artworkHolder = (ArtworkHolder) holder;
            MineArtworkEntity.Data mArtworkModel = getItem(position);
            if (mArtworkModel != null) {
                // The URL is BASE_URL followed by the relative icon path. If loading fails,
                // but_bg40 is shown, and the loaded bitmap is kept in Glide's disk cache.
                Glide.with(mContext).asBitmap().load(BASE_URL + mArtworkModel.itemIcon).error(R.drawable.but_bg40).diskCacheStrategy(DiskCacheStrategy.ALL).into(artworkHolder.mIvItemIcon);
                artworkHolder.mTvItemName.setText( mArtworkModel.itemName);
                artworkHolder.mTvCreatorName.setText( mArtworkModel.creatorName);
                Glide.with(mContext).asBitmap().load(BASE_URL + mArtworkModel.creatorAvatar).error(R.drawable.but_bg40).diskCacheStrategy(DiskCacheStrategy.ALL).into(artworkHolder.mIvCreatorAvatar);
                artworkHolder.mTvLikes.setText( mArtworkModel.likes);
                // An isLike of 0 shows the default heart and grey count; any other value shows the
                // selected heart and pink count.
                if (mArtworkModel.isLike == 0) {
                    artworkHolder.mIvIsLike.setImageResource(R.drawable.vector_like_default);
                    artworkHolder.mTvLikes.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                } else {
                    artworkHolder.mIvIsLike.setImageResource(R.drawable.vector_like_select);
                    artworkHolder.mTvLikes.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff4392));
                }

                // Only the icon image is clickable, not the whole row. It forwards the position
                // and the clicked view's id, so onItemClickListener must have been set in
                // initListener before a tap.
                artworkHolder.mIvItemIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(position, v.getId());
                    }
                });

            }
        }

        /**
         * Resolves each child view once per inflated row, so binding does not repeat the lookups.
         */
        public class ArtworkHolder extends RecyclerView.ViewHolder {
            private ChangeGasStationImageView mIvItemIcon;
            private TextView mTvItemName;
            private RoundAngleImageView mIvCreatorAvatar;
            private TextView mTvCreatorName;
            private TextView mTvLikes;//赞
            private ImageView mIvIsLike;
            public ArtworkHolder(@NonNull View itemView) {
                super(itemView);
                mIvItemIcon = itemView.findViewById(R.id.iv_item_icon);
                mTvItemName = itemView.findViewById(R.id.tv_item_name);
                mIvCreatorAvatar = itemView.findViewById(R.id.iv_creator_avatar);
                mTvCreatorName = itemView.findViewById(R.id.tv_creator_name);
                mTvLikes = itemView.findViewById(R.id.tv_likes);
                mIvIsLike = itemView.findViewById(R.id.iv_is_like);
            }
        }
    }


}
