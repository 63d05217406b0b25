/*
 * Shows MiBoxEntity.DataBean rows in one of three layouts: a header row carrying itemType text, a
 * large card, or a small card. getItemViewType picks the layout from the row's itemType and the
 * two mode fields set through setDouble. onCreateDefaultViewHolder inflates the matching holder,
 * and onBindDefaultViewHolder recomputes the same type to cast the holder and fill it. Every image
 * URL is HttpRequests.HTTP_IMG joined with the row's itemIcon, loaded through Glide. Image and
 * like clicks report the bound position and the clicked view's id to the base class listener.
 */
package com.melnerio.jxsh.adapter.second;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.model.mibox.MiBoxEntity;
import com.melnerio.jxsh.view.ChangeGasStationImageView;
import com.melnerio.jxsh.view.RoundAngleImageView;

import java.util.List;

public class MiBoxItemAdapter extends BaseRecyclerAdapter<MiBoxEntity.DataBean> {

    /**
     * Read by getItemViewType and by the large card. With 0, the large card shows mLlType, and the
     * small layout can be chosen when saleType is 2.
     */
    private int art_blind_box = 0;
    /**
     * Defaults to 1, so until setDouble is called every row without itemType uses the large card.
     */
    private int saleType = 1;

    public MiBoxItemAdapter(Context context) {
        super(context);
    }

    /**
     * Sets both modes at once and then rebinds everything. notifyDataSetChanged makes RecyclerView
     * ask for the view types again, so holders built for the old layout are not rebound as the new
     * one.
     */
    public void setDouble(int saleType, int art_blind_box) {
        this.saleType = saleType;
        this.art_blind_box = art_blind_box;
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // The numbers must match getItemViewType's return values: 0 is the time header, 1 is the
        // large card, and anything else is the small card.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_mi_box_time, parent, false);
            return new MiBoxTimeHolder(view);
        } else if (1 == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_mi_box_big, parent, false);
            return new MiBoxHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_mi_box_small, parent, false);
            return new MiBoxHolderSmall(view);
        }
    }

    /**
     * Precedence: a non-empty itemType always makes a header row. Otherwise, saleType 2 with
     * art_blind_box 0 gives 2, and every other combination gives 1. Example: saleType 2 with
     * art_blind_box 1 gives 1, the large card.
     */
    @Override
    public int getItemViewType(int position) {
        // getItem returns null outside the list, so this depends on RecyclerView passing only
        // positions below getItemCount.
        if (!TextUtils.isEmpty(getItem(position).itemType)) {
            return 0;
        }
        if (2 == saleType) {
            if (art_blind_box == 0) {
                return 2;
            }
        }
        return 1;
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the current state rather than read from the holder. It
        // matches the holder's layout because setDouble always triggers a full rebind with the
        // view types queried again.
        final int type = getItemViewType(position);
        final MiBoxEntity.DataBean dataBean = getItem(position);
        if (type == 0) {
            MiBoxTimeHolder miBoxHolderSmall = (MiBoxTimeHolder) holder;
            // Header rows reuse itemType as their displayed text. No other field of the row is
            // shown.
            miBoxHolderSmall.mTvTime.setText(dataBean.itemType);
        } else if (1 == type) {
            final MiBoxHolder miBoxHolder = (MiBoxHolder) holder;
            // mLlType visibility is set in both branches, so a recycled card does not keep the
            // previous state.
            if (art_blind_box == 0) {
                miBoxHolder.mLlType.setVisibility(View.VISIBLE);
            } else {
                miBoxHolder.mLlType.setVisibility(View.GONE);
            }
            //1-点赞
            if (dataBean.isLike == 1) {
                //已点赞
                miBoxHolder.mTvLike.setImageResource(R.drawable.vector_like_select);
                // The count color follows the like state together with the icon. Both branches set
                // both views, so recycled cards are fully reset.
                miBoxHolder.mTvCountLike.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff4392));
            } else {
                //暂未点赞
                miBoxHolder.mTvLike.setImageResource(R.drawable.vector_like_default);
                miBoxHolder.mTvCountLike.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            }

            List<String> rarenessNames = dataBean.rarenessNames;
            // Both branches hide the label, so the large card never shows rareness. Only the small
            // card displays it.
            if (null != rarenessNames && rarenessNames.size() > 0) {
                miBoxHolder.mTvRarenessNames.setVisibility(View.GONE);
            } else {
                miBoxHolder.mTvRarenessNames.setVisibility(View.GONE);
            }
            // The same icon URL is loaded into both the main image and the subtitle image. The
            // same error drawable and cache strategy apply to each.
            Glide.with(mContext)
                    .asBitmap()
                    .load(HttpRequests.HTTP_IMG + dataBean.itemIcon)
                    .error(R.drawable.but_bg40)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(miBoxHolder.mIvImgUrl);
            Glide.with(mContext)
                    .asBitmap()
                    .load(HttpRequests.HTTP_IMG + dataBean.itemIcon)
                    .error(R.drawable.but_bg40)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(miBoxHolder.mIvSubTitleImgUrl);
            // The view id goes in the listener's id argument. A listener can therefore tell an
            // image tap from a like tap by comparing it with R.id.iv_imgUrl or R.id.tv_like.
            miBoxHolder.mIvImgUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemClick(position, view.getId());
                    }
                }
            });
            miBoxHolder.mTvLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemClick(position, view.getId());
                    }
                }
            });
            // The sold count is appended as-is after a fixed prefix.
            miBoxHolder.mTvHasSell.setText("已售" + dataBean.sellOut);

            String price = dataBean.salePrice;
            // Unlike the small card, an empty or null salePrice is passed to setText without a "0"
            // fallback.
            miBoxHolder.mTvPrice.setText(price);

            miBoxHolder.mTvTitle.setText(dataBean.itemName);
            miBoxHolder.mTvCountLike.setText(dataBean.likes + "");
            miBoxHolder.mTvSubTitle.setText(dataBean.creatorName);
            // saled equal to 0 selects the first label; any other value selects the second.
            if (dataBean.saled == 0) {
                miBoxHolder.mTvSale.setText("已售");
            } else {
                miBoxHolder.mTvSale.setText("在售");
            }
            miBoxHolder.mTvCountLike.setText(dataBean.likes + "");
            // The stock total is shown with a fixed unit suffix. The small card uses the same
            // format.
            miBoxHolder.mTvCountTotal.setText(dataBean.stockTotal + "份");
        } else {
            // The small card has no like button or sale state. It shows only the image, the
            // rareness label, the title, the stock and the price.
            final MiBoxHolderSmall miBoxHolderSmall = (MiBoxHolderSmall) holder;
            Glide.with(mContext)
                    .asBitmap()
                    .load(HttpRequests.HTTP_IMG + dataBean.itemIcon)
                    .error(R.drawable.but_bg40)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(miBoxHolderSmall.mIvSmall);

            List<String> rarenessNames = dataBean.rarenessNames;
            // The label text is fixed and does not depend on the names in the list. It appears
            // only when the list is non-empty, and visibility is set in both branches for recycled
            // views.
            if (null != rarenessNames && rarenessNames.size() > 0) {
                miBoxHolderSmall.mTvRarenessNames.setText("稀缺");
                miBoxHolderSmall.mTvRarenessNames.setVisibility(View.VISIBLE);
            } else {
                miBoxHolderSmall.mTvRarenessNames.setVisibility(View.GONE);
            }
            miBoxHolderSmall.mTvTitleSmall.setText(dataBean.itemName);
            miBoxHolderSmall.mTvCountTotalSmall.setText(dataBean.stockTotal + "份");
            // An empty or null price is shown as "0".
            miBoxHolderSmall.mTvPriceSmall.setText(TextUtils.isEmpty(dataBean.salePrice) ? "0" : dataBean.salePrice);

            // Only the image is clickable in the small card, so the listener receives
            // R.id.iv_small as the id.
            miBoxHolderSmall.mIvSmall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemClick(position, view.getId());
                    }
                }
            });
        }
    }

    /**
     * Looks up the large card's views once when the holder is created, so binds only set values.
     * mTvLike is an ImageView despite its name.
     */
    public class MiBoxHolder extends RecyclerView.ViewHolder {

        private final ChangeGasStationImageView mIvImgUrl;
        private final TextView mTvHasSell;
        private final TextView mTvSale;
        private final TextView mTvTitle;
        private final TextView mTvCountTotal;
        private final RoundAngleImageView mIvSubTitleImgUrl;
        private final TextView mTvSubTitle;
        private final TextView mTvPrice;
        private final ImageView mTvLike;
        private final TextView mTvCountLike;
        private final View mLlType;
        private final TextView mTvRarenessNames;

        public MiBoxHolder(View view) {
            super(view);
            mIvImgUrl = view.findViewById(R.id.iv_imgUrl);
            mTvHasSell = view.findViewById(R.id.tv_has_sell);
            mTvSale = view.findViewById(R.id.tv_sale);
            mTvTitle = view.findViewById(R.id.tv_title);
            mTvCountTotal = view.findViewById(R.id.tv_countTotal);
            mIvSubTitleImgUrl = view.findViewById(R.id.iv_subTitleImgUrl);
            mTvSubTitle = view.findViewById(R.id.tv_subTitle);
            mTvPrice = view.findViewById(R.id.tv_price);
            mTvLike = view.findViewById(R.id.tv_like);
            mTvCountLike = view.findViewById(R.id.tv_countLike);
            mLlType = view.findViewById(R.id.ll_type);
            mTvRarenessNames = view.findViewById(R.id.tv_rareness_names);
        }
    }

    /**
     * Looks up the small card's views once. It reads tv_rareness_names by the same id as the large
     * card, from its own layout.
     */
    public class MiBoxHolderSmall extends RecyclerView.ViewHolder {

        private final ChangeGasStationImageView mIvSmall;
        private final TextView mTvTitleSmall;
        private final TextView mTvCountTotalSmall;
        private final TextView mTvPriceSmall;
        private final TextView mTvRarenessNames;

        public MiBoxHolderSmall(View view) {
            super(view);
            mIvSmall = view.findViewById(R.id.iv_small);
            mTvTitleSmall = view.findViewById(R.id.tv_title_small);
            mTvCountTotalSmall = view.findViewById(R.id.tv_countTotal_small);
            mTvPriceSmall = view.findViewById(R.id.tv_price_small);
            mTvRarenessNames = view.findViewById(R.id.tv_rareness_names);
        }
    }

    /**
     * Holds only the header text view that receives the row's itemType.
     */
    public class MiBoxTimeHolder extends RecyclerView.ViewHolder {

        private final TextView mTvTime;

        public MiBoxTimeHolder(View view) {
            super(view);
            mTvTime = view.findViewById(R.id.tv_time);
        }
    }
}
