/*
 * Shows a horizontal strip of category labels above a two-column staggered grid of goods cards.
 * initData copies the category array into a list, hands it to TypeAdapter and attaches a
 * GoodsAdapter to the grid; initListener then hooks TypeAdapter's item clicks. Tapping a category
 * records its index in TypeAdapter.currentPosition, and the listener's full refresh rebinds every
 * label so only that index is styled as selected. The grid always shows 18 cards, and the chosen
 * category does not change them.
 */
package com.melnerio.jxsh.fragment.second;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.adapter.second.BaseRecyclerAdapter;
import com.melnerio.jxsh.bases.NormalFragment;
import com.melnerio.jxsh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class StoreJiFenFragment extends NormalFragment {
    private RecyclerView mRvType, mRvGoods;
    private List<String> typeList = new ArrayList<>();
    private String[] types = {"热门兑换", "百货", "美妆", "居家", "个人护理", "电子数码", "视频", "生鲜"};
    private TypeAdapter mAdapter;

    @Override
    public void onResume() {
        super.onResume();
        // Writes a log line each time the fragment resumes.
        LogUtil.e("-------", "=====================");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store_ji_fen;
    }

    @Override
    protected void initArguments() {
    }

    @Override
    protected void initView() {
        mRvType = (RecyclerView) findView(R.id.rv_type);
        mRvGoods = (RecyclerView) findView(R.id.rv_goods);
    }

    @Override
    protected void initData() {
        // typeList keeps the order of types, so a list index and an array index name the same
        // category.
        for (String type : types){
            typeList.add(type);
        }
        mRvType.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new TypeAdapter(getActivity());
        mAdapter.resetItem(typeList);
        mRvType.setAdapter(mAdapter);
        mRvGoods.setLayoutManager(new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL));
        GoodsAdapter goodsAdapter = new GoodsAdapter(getActivity());
        // GoodsAdapter is given no items; its fixed count alone decides how many cards appear.
        mRvGoods.setAdapter(goodsAdapter);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, long id) {
                // The click has already stored the new currentPosition; rebinding all rows moves
                // the bold, 16sp, black styling to it and returns the old label to 14sp and the
                // lighter color.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    public class TypeAdapter extends BaseRecyclerAdapter {
        /**
         * Index of the selected category; starting at 0 highlights the first label on the first
         * bind.
         */
        private int currentPosition = 0;

        public TypeAdapter(Context context) {
            super(context);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_single_textview, parent, false);
            return new TypeHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
            TypeHolder typeHolder = (TypeHolder) holder;
            // Text comes from the types array, not the adapter's list, and matches it only because
            // typeList copies types in order.
            typeHolder.mText.setText(types[position]);
            typeHolder.mText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stored before the callback so the refresh the listener triggers already sees
                    // the new selection.
                    currentPosition = position;
                    if (onItemClickListener != null) {
                        // The id passed is the clicked TextView's view id, not a row id.
                        onItemClickListener.onItemClick(position, view.getId());
                    }
                }
            });
            // Both branches set every style property because a recycled holder still carries the
            // look of the row it showed before.
            if (position == currentPosition) {
                typeHolder.mText.getPaint().setFakeBoldText(true);
                typeHolder.mText.setTextSize(16);
                typeHolder.mText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_000000));
            } else {
                typeHolder.mText.getPaint().setFakeBoldText(false);
                typeHolder.mText.setTextSize(14);
                typeHolder.mText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_333333));
            }
        }

        public class TypeHolder extends RecyclerView.ViewHolder {
            private final TextView mText;

            public TypeHolder(View itemView) {
                super(itemView);
                mText = (TextView) itemView.findViewById(R.id.tv_text);
            }
        }
    }

    public class GoodsAdapter extends BaseRecyclerAdapter {

        public GoodsAdapter(Context context) {
            super(context);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_jifen_goods, parent, false);
            return new TypeHolder(view);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
            TypeHolder typeHolder = (TypeHolder) holder;
            // Integer division makes this true only for positions 2 and 3 (2/2 and 3/2 both give
            // 1), so just those two cards hide the add-price label; position 4 gives 2 and shows
            // it. The else branch restores visibility on recycled holders.
            if (position / 2 == 1) {
                typeHolder.mAddPrice.setVisibility(View.GONE);
            } else {
                typeHolder.mAddPrice.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // Constant count; no data list is read, so the grid always has 18 cards.
            return 18;
        }

        public class TypeHolder extends RecyclerView.ViewHolder {
            private final TextView mAddPrice;

            public TypeHolder(View itemView) {
                super(itemView);
                mAddPrice = (TextView) itemView.findViewById(R.id.tv_add_price);
            }
        }
    }
}
