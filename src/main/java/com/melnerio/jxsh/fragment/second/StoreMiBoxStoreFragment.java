/*
 * Shows the newest mystery boxes on sale as a vertical list fed by MiBoxModel, which reports back
 * through resultList or resultString with the LoadType the request carried. Refresh asks for page
 * 1 and replaces the adapter's items, while load more raises pageNum and appends. Both routes end
 * in show, which closes the pull indicator and turns back on the gesture that was switched off
 * when the request began, so a refresh and a load more never run together. Like and unlike are
 * sent by box id and applied to the tapped row once the model confirms them.
 */
package com.melnerio.jxsh.fragment.second;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.second.BlindBoxInfoActivity;
import com.melnerio.jxsh.adapter.second.MiBoxItemAdapter;
import com.melnerio.jxsh.bases.NormalFragment;
import com.melnerio.jxsh.model.message.LoadType;
import com.melnerio.jxsh.model.mibox.ImiBoxView;
import com.melnerio.jxsh.model.mibox.MiBoxEntity;
import com.melnerio.jxsh.model.mibox.MiBoxModel;
import com.melnerio.jxsh.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 密盒商城: the mystery boxes on sale, newest first, page by page with pull to refresh and load
 * more. A tap on a box opens its details; the heart likes or unlikes it.
 */
public class StoreMiBoxStoreFragment extends NormalFragment implements ImiBoxView {
    /**
     * Sent as the sale-type argument of each list request and handed, with BLIND_BOX, to the
     * adapter's setDouble.
     */
    private static final int SALE_TYPE_NEW = 1;//新品上架
    private static final int BLIND_BOX = 1;//盲盒
    private RecyclerView mRvBox;
    private SmartRefreshLayout mSmartRefreshLayout;
    private MiBoxItemAdapter mBoxItemAdapter;
    private MiBoxModel mBoxModel;
    /**
     * Page of the latest request, counted from 1: onRefresh sets it to 1, onLoadMore raises it
     * before asking, and show lowers it again when that page comes back empty.
     */
    private int pageNum = 1;
    private final int pageSize = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store_mi_box_store;
    }

    @Override
    protected void initArguments() {
    }

    @Override
    protected void initView() {
        mRvBox = (RecyclerView) findView(R.id.rv_box);
        mSmartRefreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
    }

    @Override
    protected void initData() {
        mRvBox.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBoxItemAdapter = new MiBoxItemAdapter(getActivity());
        mBoxItemAdapter.setDouble(SALE_TYPE_NEW, BLIND_BOX);
        mRvBox.setAdapter(mBoxItemAdapter);
        // The model is attached before autoRefresh so that the list request the refresh starts has
        // a view to report to.
        mBoxModel = new MiBoxModel();
        mBoxModel.attachView(this);
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    protected void initListener() {
        // itemId tells which view of the row was tapped: the heart (tv_like) sends like or unlike
        // depending on the item's current isLike, and any other view opens BlindBoxInfoActivity
        // with the box id as the "ID" extra.
        mBoxItemAdapter.setOnItemClickListener((position, itemId) -> {
            MiBoxEntity.DataBean item = mBoxItemAdapter.getItem(position);
            if (itemId == R.id.tv_like) {
                if (item.isLike == 0) {
                    mBoxModel.like(item.id, position);
                } else {
                    mBoxModel.disLike(item.id, position);
                }
            } else {
                Intent intent = new Intent(getActivity(), BlindBoxInfoActivity.class);
                intent.putExtra("ID", item.id);
                startActivity(intent);
            }
        });
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Refresh stays off until show handles this page, so a pull cannot reset pageNum
                // while the next page is still loading.
                mSmartRefreshLayout.setEnableRefresh(false);
                pageNum++;
                mBoxModel.boxListX(null, null, pageNum, pageSize, null, null, SALE_TYPE_NEW, LoadType.LOAD_MORE);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load more stays off until the refresh result arrives, so no later page can be
                // appended to a list that is about to be replaced.
                mSmartRefreshLayout.setEnableLoadMore(false);
                pageNum = 1;
                mBoxModel.boxListX(null, null, pageNum, pageSize, null, null, SALE_TYPE_NEW, LoadType.RE_FRESH);
            }
        });
    }

    @Override
    public void resultList(List<MiBoxEntity.DataBean> dataList, LoadType loadType) {
        show(dataList == null ? new ArrayList<>() : dataList, loadType);
    }

    /**
     * json is null after a network failure; the list then stays as it was (a refresh empties it).
     */
    @Override
    public void resultString(String json, LoadType loadType) {
        List<MiBoxEntity.DataBean> boxes = new ArrayList<>();
        MiBoxEntity entity = json == null ? null : new Gson().fromJson(json, MiBoxEntity.class);
        if (entity != null && entity.data != null) {
            boxes.addAll(entity.data);
        }
        show(boxes, loadType);
    }

    private void show(List<MiBoxEntity.DataBean> boxes, LoadType loadType) {
        if (loadType == LoadType.LOAD_MORE) {
            mSmartRefreshLayout.finishLoadMore();
            mSmartRefreshLayout.setEnableRefresh(true);
            // With pageNum at 3 and an empty reply, pageNum falls back to 2, so the next
            // onLoadMore asks for page 3 again.
            if (boxes.isEmpty()) {
                // Nothing on this page: ask for the same page next time.
                pageNum--;
            }
            mBoxItemAdapter.addAll(boxes);
        } else {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.setEnableLoadMore(true);
            // Any LoadType other than LOAD_MORE, refresh included, replaces the whole list.
            mBoxItemAdapter.resetItem(boxes);
        }
    }

    @Override
    public void resultLike(int position) {
        // The cached item is changed in place rather than reloaded: isLike becomes 1 and the like
        // count rises by one, then only that row is redrawn, with the item as payload.
        MiBoxEntity.DataBean item = mBoxItemAdapter.getItem(position);
        item.isLike = 1;
        item.likes++;
        mBoxItemAdapter.notifyItemChanged(position, item);
        ToastUtils.show("已喜欢");
    }

    @Override
    public void resultDisLike(int position) {
        // Mirrors resultLike: isLike becomes 0 and the count drops by one for the row at this
        // position.
        MiBoxEntity.DataBean item = mBoxItemAdapter.getItem(position);
        item.isLike = 0;
        item.likes--;
        mBoxItemAdapter.notifyItemChanged(position, item);
        ToastUtils.show("已取消喜欢");
    }
}
