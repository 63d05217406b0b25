/*
 * Searches artworks or mystery boxes by keyword and shows paged results, with a grid of earlier
 * keywords shown while the search box is empty. The search button, a history chip and a category
 * tag all lead to search(), which hides history, shows results and calls refresh(). refresh()
 * records the keyword, resets to page 1 and asks ArtModel or MiBoxModel, chosen by art_blind_box,
 * for the list. resultString parses the reply according to saleType and replaces or appends
 * adapter items according to the LoadType sent with the request. refresh() and loadMore() each
 * disable the other gesture, and resultString turns it back on.
 */
package com.melnerio.jxsh.activity.second;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.adapter.second.BaseRecyclerAdapter;
import com.melnerio.jxsh.adapter.second.MiBoxItemAdapter;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.model.art.ArtModel;
import com.melnerio.jxsh.model.message.LoadType;
import com.melnerio.jxsh.model.mibox.ImiBoxView;
import com.melnerio.jxsh.model.mibox.MiBoxEntity;
import com.melnerio.jxsh.model.mibox.MiBoxModel;
import com.melnerio.jxsh.model.mibox.PresaleEntity;
import com.melnerio.jxsh.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements ImiBoxView {

    private RecyclerView mRvSearchHistory;
    private RecyclerView mRvResult;
    private TextView mTvTag2Artwork;
    private TextView mTvTag2MysteryBox;
    private EditText mTvSearch;
    private View mVHistory;
    private View mVResult;
    private TextView tv_search_btn;
    private ImageView iv_clean_history;
    private ImageView iv_finish;

    /**
     * Sort options passed unchanged to every list request; nothing in this class assigns them, so
     * they stay null.
     */
    private String priceOrder = null;
    private String publishTimeOrder = null;
    private String heatOrder = null;
    /**
     * Read from the search box on each refresh and reused unchanged by loadMore, so later pages
     * follow the query of the last refresh even if the text has changed since.
     */
    private String keyword;
    private Intent mIntent;

    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Keywords in insertion order, with no duplicates or empty strings; refresh appends to it, the
     * clean button empties it, and it lasts only as long as this activity.
     */
    private List<String> historyData = new ArrayList<>();
    private SearchAdapter mSearchAdapter;
    private MiBoxItemAdapter mBoxItemAdapter;
    private MiBoxModel mBoxModel;
    private ArtModel mArtModel;
    /**
     * saleType picks the response format in resultString and is also sent with every request and
     * to the adapter; in this class it stays SALE_TYPE_NEW.
     */
    private final int SALE_TYPE_NEW = 1;
    private final int SALE_TYPE_PRESALE = 2;
    private int saleType = SALE_TYPE_NEW;//1，最新  2，预售
    /**
     * One-based page index: refresh resets it to 1 and loadMore increments it before requesting,
     * so the first load-more asks for page 2 of 20 items.
     */
    private int pageNum = 1;
    private int pageSize = 20;

    /**
     * Chooses which model serves list and like requests and which detail screen opens on an item
     * tap.
     */
    private final int ART = 0;
    private final int BLIND_BOX = 1;
    private int art_blind_box = ART;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        mRvSearchHistory = getViewById(R.id.rv_search_history);
        mRvResult = getViewById(R.id.rv_result);
        mTvTag2Artwork = getViewById(R.id.tv_tag2_artwork);
        mTvTag2MysteryBox = getViewById(R.id.tv_tag2_mystery_box);
        mTvSearch = getViewById(R.id.tv_search);
        tv_search_btn = getViewById(R.id.tv_search_btn);
        iv_clean_history = getViewById(R.id.iv_clean_history);
        iv_finish = getViewById(R.id.iv_finish);
        mVHistory = getViewById(R.id.rv_history);
        mVResult = getViewById(R.id.v_result);
        mSmartRefreshLayout = getViewById(R.id.refreshLayout);
    }

    @Override
    protected void initData() {
        mRvSearchHistory.setLayoutManager(new GridLayoutManager(this, 4));
        mSearchAdapter = new SearchAdapter(this);
        mRvSearchHistory.setAdapter(mSearchAdapter);
        // historyData is still empty here, so the grid starts with no chips.
        mSearchAdapter.resetItem(historyData);

        mRvResult.setLayoutManager(new GridLayoutManager(this, 1));
        mBoxItemAdapter = new MiBoxItemAdapter(this);
        mRvResult.setAdapter(mBoxItemAdapter);

        mBoxModel = new MiBoxModel();
        // Both models take this activity as their ImiBoxView, so their callbacks arrive in the
        // ImiBoxView methods below.
        mBoxModel.attachView(this);
        mArtModel = new ArtModel();
        mArtModel.attachView(this);
    }

    @Override
    protected void initListener() {
        mTvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only an emptied box acts: it returns to the history view and rebinds the current
            // history, which is how newly added keywords first appear; other edits wait for an
            // explicit search.
            @Override
            public void afterTextChanged(Editable s) {
                String searchText = s.toString();
                if (TextUtils.isEmpty(searchText)) {
                    mVHistory.setVisibility(View.VISIBLE);
                    mVResult.setVisibility(View.GONE);
                    mSearchAdapter.resetItem(historyData);
                }
            }
        });

        iv_finish.setOnClickListener(view -> finish());

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });

        iv_clean_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // historyData is emptied as well, so cleared keywords do not come back.
                historyData.clear();
                mSearchAdapter.clear();
            }
        });

        // Restyle both tags, highlight the tapped one, give the adapter the new mode together with
        // saleType, then rerun the search with the current text.
        mTvTag2Artwork.setOnClickListener(view -> {
            initTag2();
            selectTag2(mTvTag2Artwork);
            art_blind_box = ART;
            mBoxItemAdapter.setDouble(saleType, art_blind_box);
            search();
        });

        mTvTag2MysteryBox.setOnClickListener(view -> {
            initTag2();
            selectTag2(mTvTag2MysteryBox);
            art_blind_box = BLIND_BOX;
            mBoxItemAdapter.setDouble(saleType, art_blind_box);
            search();
        });

        tv_search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });

        mSearchAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, long id) {
                // The keyword is written into the box because refresh reads the query back from
                // the box; since the text is non-empty, afterTextChanged leaves the view as it is.
                keyword = (String) mSearchAdapter.getItem(position);
                mTvSearch.setText(keyword);
                search();
            }
        });
        mBoxItemAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, long id) {
                // id is compared with R.id.tv_like: a like tap sends like when isLike is 0 and
                // disLike otherwise, to the model matching art_blind_box; any other id opens the
                // matching detail screen with the item's id as the "ID" extra.
                MiBoxEntity.DataBean data = (MiBoxEntity.DataBean) mBoxItemAdapter.getItem(position);
                if (id == R.id.tv_like) {
                    if (data.isLike == 0) {
                        if (art_blind_box == ART) {
                            mArtModel.like(data.id, position);
                        } else {
                            mBoxModel.like(data.id, position);
                        }
                    } else {
                        if (art_blind_box == ART) {
                            mArtModel.disLike(data.id, position);
                        } else {
                            mBoxModel.disLike(data.id, position);
                        }
                    }
                } else {
                    if (art_blind_box == ART) {
                        mIntent = new Intent(SearchActivity.this, InfoArtActivity.class);
                    } else {
                        mIntent = new Intent(SearchActivity.this, BlindBoxInfoActivity.class);
                    }
                    mIntent.putExtra("ID", data.id);
                    startActivity(mIntent);
                }
            }
        });
    }

    /**
     * Resets both tags to the unselected look; selectTag2 must run afterwards so exactly one tag
     * is highlighted.
     */
    private void initTag2() {
        mTvTag2Artwork.setTextColor(ContextCompat.getColor(SearchActivity.this, R.color.color_000000));
        mTvTag2Artwork.setBackground(null);
        mTvTag2MysteryBox.setTextColor(ContextCompat.getColor(SearchActivity.this, R.color.color_000000));
        mTvTag2MysteryBox.setBackground(null);
    }

    private void selectTag2(TextView tv) {
        tv.setTextColor(ContextCompat.getColor(SearchActivity.this, R.color.color_F9F9F9));
        tv.setBackground(ContextCompat.getDrawable(SearchActivity.this, R.drawable.shape_bg_mi_box));
    }

    @Override
    protected void getViewOnClick(View v) {

    }

    /**
     * Views are switched before the request, so the result list shows even while the first page is
     * loading.
     */
    private void search() {
        mVHistory.setVisibility(View.GONE);
        mVResult.setVisibility(View.VISIBLE);
        refresh();
    }

    @Override
    public void resultList(List<MiBoxEntity.DataBean> data, LoadType loadType) {

    }

    @Override
    public void resultLike(int position) {

    }

    @Override
    public void resultDisLike(int position) {

    }

    @Override
    public void resultString(String data, LoadType loadType) {
        // A raw List is used because presale mode mixes header beans and item beans in one list.
        List list = new ArrayList<>();
        // Presale replies are grouped by start time: each group becomes a header bean whose
        // itemType holds the start time, followed by that group's items, so groups A with two
        // items and B with none give [headerA, a1, a2, headerB].
        if (SALE_TYPE_PRESALE == saleType) {
            PresaleEntity entity = new Gson().fromJson(data, PresaleEntity.class);
            if (entity != null) {
                // A 403 code only shows a login toast; parsing continues, so any returned data is
                // still shown.
                if (403 == entity.code) {
                    ToastUtils.show("暂未登录，请先登录");
                }
                for (int i = 0; entity.data != null && i < entity.data.size(); i++) {
                    PresaleEntity.Data dataEntity = entity.data.get(i);
                    String item = dataEntity.startTime;
                    List<MiBoxEntity.DataBean> list1 = dataEntity.data;
                    // header entry carrying the start time of the following group
                    MiBoxEntity.DataBean dataBean = new MiBoxEntity.DataBean();
                    dataBean.itemType = item;
                    list.add(dataBean);
                    if (list1 != null)
                        list.addAll(list1);
                }
            }
        } else {
            // Other sale types return a flat item list; a reply that parses to null leaves the
            // list empty.
            MiBoxEntity entity = new Gson().fromJson(data, MiBoxEntity.class);
            if (entity != null) {
                if (entity.data != null)
                    list.addAll(entity.data);
            } else {
                list.clear();
            }
        }
        // RE_FRESH replaces the items and turns load-more back on after refresh() disabled it;
        // LOAD_MORE appends them and turns refresh back on after loadMore() disabled it.
        switch (loadType) {
            case RE_FRESH:
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.setEnableLoadMore(true);
                mBoxItemAdapter.resetItem(list);
                break;
            case LOAD_MORE:
                mSmartRefreshLayout.finishLoadMore();
                mSmartRefreshLayout.setEnableRefresh(true);
                mBoxItemAdapter.addAll(list);
                break;
        }
    }

    /**
     * Binds each history keyword to a small text chip and reports taps through the base adapter's
     * item-click listener.
     */
    public class SearchAdapter extends BaseRecyclerAdapter<String> {

        public SearchAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            return new HistoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_single_textview, parent, false));
        }

        public class HistoryHolder extends RecyclerView.ViewHolder {
            private final TextView mTvText;

            public HistoryHolder(View itemView) {
                super(itemView);
                mTvText = itemView.findViewById(R.id.tv_text);
            }
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
            HistoryHolder historyHolder = (HistoryHolder) holder;
            ViewGroup.LayoutParams layoutParams = historyHolder.mTvText.getLayoutParams();
            historyHolder.mTvText.setBackgroundResource(R.drawable.shape_bg_glass_radius4);
            historyHolder.mTvText.setTextSize(12);
            String item = (String) getItem(position);
            if (!TextUtils.isEmpty(item)) {
                historyHolder.mTvText.setText(item);
            }
            // Taps pass the bound position and the text view's id; the activity's listener uses
            // only the position.
            historyHolder.mTvText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, v.getId());
                    }
                }
            });
        }
    }

    /**
     * Starts a new first-page query for the current box text and records it in history.
     */
    private void refresh() {
        keyword = mTvSearch.getText().toString();
        // Load-more stays off until the first page arrives, so the next page cannot be requested
        // before page 1.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableRefresh(true);
        // The keyword is added before the request; the history grid shows it only after the box is
        // cleared.
        if (!TextUtils.isEmpty(keyword) && !historyData.contains(keyword))
            historyData.add(keyword);
        pageNum = 1;
        if (art_blind_box == ART) {
            mArtModel.artListX(heatOrder, keyword, pageNum, pageSize, priceOrder, publishTimeOrder, saleType, LoadType.RE_FRESH);
        } else {
            mBoxModel.boxListX(heatOrder, keyword, pageNum, pageSize, priceOrder, publishTimeOrder, saleType, LoadType.RE_FRESH);
        }
    }

    /**
     * Requests the next page with the stored keyword and disables pull-to-refresh until that page
     * arrives.
     */
    private void loadMore() {
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(true);
        pageNum += 1;
        if (art_blind_box == ART) {
            mArtModel.artListX(heatOrder, keyword, pageNum, pageSize, priceOrder, publishTimeOrder, saleType, LoadType.LOAD_MORE);
        } else {
            mBoxModel.boxListX(heatOrder, keyword, pageNum, pageSize, priceOrder, publishTimeOrder, saleType, LoadType.LOAD_MORE);
        }
    }
}
