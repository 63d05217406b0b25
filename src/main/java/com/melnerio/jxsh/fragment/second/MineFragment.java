/*
 * Builds the profile screen: a banner of two local images, two horizontal lists for artworks and
 * blind boxes, and entries that open order lists, dialogs and other screens. initData sets up both
 * lists hidden, with their empty-state texts shown. It then attaches the fragment to a MineModel
 * and requests the first page of blind boxes, 20 items with RE_FRESH. The model answers through
 * resultList, which switches the blind box section between its list and its empty text. resultList
 * touches only the blind box views, so the artwork section keeps the state initData gave it.
 */
package com.melnerio.jxsh.fragment.second;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.ScanActivity;
import com.melnerio.jxsh.activity.second.CallCenterDialog;
import com.melnerio.jxsh.activity.second.MyArtworkActivity;
import com.melnerio.jxsh.activity.second.MyMysteryBoxActivity;
import com.melnerio.jxsh.activity.second.TeamDialog;
import com.melnerio.jxsh.adapter.NativeBannerViewPager;
import com.melnerio.jxsh.adapter.second.BaseRecyclerAdapter;
import com.melnerio.jxsh.bases.BaseFragment;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.model.message.LoadType;
import com.melnerio.jxsh.model.mine.ImineView;
import com.melnerio.jxsh.model.mine.MineArtworkEntity;
import com.melnerio.jxsh.model.mine.MineBlindBoxEntity;
import com.melnerio.jxsh.model.mine.MineInfoEntity;
import com.melnerio.jxsh.model.mine.MineModel;
import com.melnerio.jxsh.util.ImageLoader;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.util.ZoomOutPageTransformer;
import com.melnerio.jxsh.view.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的
 */
public class MineFragment extends BaseFragment implements ImineView {

    private View iv_scan;
    private ImageView mImgSetting;
    private NativeBannerViewPager mBanner;
    private RecyclerView mRvArt;
    private RecyclerView mRvMangHe;
    private TextView mMoreArtwork;
    private TextView mTvMoreMysteryBox;
    private View mTvNoMysteryBox;
    private View mTvNoArtwork;
    private View mLlTeam;
    private View mLlCallCenter;
    private LinearLayout mLlDaiFuKuan;
    private LinearLayout mLlDaiFaHuo;
    private LinearLayout mLlDaiShouHuo;
    private LinearLayout mLlShouHou;
    private LinearLayout mLlShippingAddress;
    private LinearLayout ll_poster;
    /**
     * Kept as a field, unlike the artwork adapter, because resultList fills it after the request
     * returns. It must be set in initData before that result can arrive.
     */
    private MangHeAdapter mBlindBoxAdapter;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view) {
        iv_scan = getViewById(view, R.id.iv_scan);
        mImgSetting = getViewById(view, R.id.img_setting);
        mBanner = getViewById(view, R.id.banner);
        mRvArt = getViewById(view, R.id.rv_art);
        mRvMangHe = getViewById(view, R.id.rv_mang_he);
        mMoreArtwork = getViewById(view, R.id.tv_more_artwork);
        mTvMoreMysteryBox = getViewById(view, R.id.tv_more_mystery_box);
        mTvNoMysteryBox = getViewById(view, R.id.tv_no_mystery_box);
        mTvNoArtwork = getViewById(view, R.id.tv_no_artwork);
        mLlTeam = getViewById(view, R.id.ll_team);
        mLlCallCenter = getViewById(view, R.id.ll_call_center);
        mLlDaiFuKuan = getViewById(view, R.id.ll_dai_fu_kuan);
        mLlDaiFaHuo = getViewById(view, R.id.ll_dai_fa_huo);
        mLlDaiShouHuo = getViewById(view, R.id.ll_dai_shou_huo);
        mLlShouHou = getViewById(view, R.id.ll_shou_hou);
        ll_poster = getViewById(view, R.id.ll_poster);
        mLlShippingAddress = getViewById(view, R.id.ll_shipping_address);
    }

    @Override
    protected void getViewOnClick(View view) {
    }

    @Override
    protected void initData() {
        //艺术品
        LinearLayoutManager artLayoutManager = new LinearLayoutManager(getActivity());
        // Both lists scroll sideways. Each gets its own layout manager, because a RecyclerView
        // cannot share one with another.
        artLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvArt.setLayoutManager(artLayoutManager);
        ArtAdapter artAdapter = new ArtAdapter(getActivity());
        mRvArt.setAdapter(artAdapter);
        //盲盒
        LinearLayoutManager mangHeLayoutManager = new LinearLayoutManager(getActivity());
        mangHeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvMangHe.setLayoutManager(mangHeLayoutManager);
        mBlindBoxAdapter = new MangHeAdapter(getActivity());
        mRvMangHe.setAdapter(mBlindBoxAdapter);

        initViewPager();
        // The starting state shows the empty text for each section. Only a non-empty result in
        // resultList reveals the blind box list and its more link.
        mMoreArtwork.setVisibility(View.GONE);
        mRvArt.setVisibility(View.GONE);
        mTvNoArtwork.setVisibility(View.VISIBLE);

        mTvMoreMysteryBox.setVisibility(View.GONE);
        mRvMangHe.setVisibility(View.GONE);
        mTvNoMysteryBox.setVisibility(View.VISIBLE);

        MineModel mineModel = new MineModel();
        // The view is attached before the request is sent, so the model has a target when it
        // delivers resultList. The requested page is page 1, with 20 items per page.
        mineModel.attachView(this);
        mineModel.mineBlindBox(1, 20, LoadType.RE_FRESH);
    }

    @Override
    protected void initListener() {
        iv_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //打开扫描
                Intent i = new Intent(getActivity(), ScanActivity.class);
                startActivity(i);
            }
        });
        // Settings uses getContext(), while the scan, artwork and mystery box screens are started
        // from this fragment with getActivity() as the intent context.
        mImgSetting.setOnClickListener(view -> JumpActivityUtils.openSettingActivity(getContext()));
        //待付款
        mLlDaiFuKuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each order entry opens the same record screen with a different status string.
                // The four entries pass "0", "2", "7" and "1", unchanged.
                JumpActivityUtils.openOrderRecordActivity(getContext(), "0");
            }
        });
        //待发货
        mLlDaiFaHuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpActivityUtils.openOrderRecordActivity(getContext(), "2");
            }
        });
        //待收货
        mLlDaiShouHuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpActivityUtils.openOrderRecordActivity(getContext(), "7");
            }
        });
        //售后
        mLlShouHou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpActivityUtils.openOrderRecordActivity(getContext(), "1");
            }
        });
        //更多艺术品
        mMoreArtwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), MyArtworkActivity.class);
                startActivity(i);
            }
        });
        //更多盲盒
        mTvMoreMysteryBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), MyMysteryBoxActivity.class);
                startActivity(i);
            }
        });
        //我的团队
        mLlTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown on the child fragment manager, so the dialog belongs to this fragment. The
                // call center dialog uses the same tag "xe".
                new TeamDialog().show(getChildFragmentManager(), "xe");
            }
        });
        //收货地址
        mLlShippingAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arguments false and 3 are passed through as they stand.
                JumpActivityUtils.openShippingAddressActivity(getActivity(),false,3);
            }
        });
        //海报
        ll_poster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty string is passed as the poster id.
                JumpActivityUtils.openPosterDetailsActivity(getContext(),"");
            }
        });
        //联系客服
        mLlCallCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CallCenterDialog().show(getChildFragmentManager(), "xe");
            }
        });
    }

    private void initViewPager() {
        // The list holds drawable resource ids, not web addresses, and ImageLoader receives them.
        // Adding the same image twice gives two pages to rotate through.
        List<Integer> integers = new ArrayList<>();
        integers.add(R.drawable.mine_banner);
        integers.add(R.drawable.mine_banner);
        // Clears any earlier pages so a repeated setup starts from an empty banner.
        mBanner.removeAllViews();
        mBanner.setIndicatorDrawableChecked(R.drawable.enable);
        mBanner.setIndicatorDrawableUnchecked(R.drawable.disable);
        mBanner.setAutoPlay(true);
        mBanner.setDotMargin(10);
        mBanner.setPageTransformer(new ZoomOutPageTransformer());
        mBanner.setIndicatorEnable(true);
        mBanner.setIndicatorGravity(android.view.Gravity.CENTER);
        // 0 is passed as the indicator background. The padding below puts 24 at the bottom, so the
        // dots sit 24 above the banner's lower edge, with a dot margin of 10.
        mBanner.setIndicatorBackground(0);
        mBanner.setIndicatorPadding(0, 0, 0, 24);
        mBanner.setBannerUrl(integers);
        mBanner.setADLoader(new ImageLoader());
        // Autoplay is started last, after the pages, loader and transformer have been configured.
        // 6000 is the play interval handed to the banner.
        mBanner.startPlay(6000);
    }

    //------------------------------------------
    /**
     * 盲盒
     */
    public static class MangHeAdapter extends BaseRecyclerAdapter<MineBlindBoxEntity.Data> {

        /**
         * The context goes to BaseRecyclerAdapter, which exposes it as mContext for Glide and
         * color lookups in binding.
         */
        public MangHeAdapter(Context context) {
            super(context);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching, so the row gets the parent's layout
            // params and RecyclerView adds it itself.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_mine_mang_he, parent, false);
            return new BlindBoxHolder(inflate);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
            // getItem may return null. The check below skips binding in that case.
            MineBlindBoxEntity.Data item = getItem(position);
            BlindBoxHolder blindBoxHolder = (BlindBoxHolder) holder;
            if (item != null) {
                //名字
                blindBoxHolder.mTvItemName.setText(item.orderName);
                //图片
                Glide.with(mContext).asBitmap()
                        .load(HttpRequests.HTTP_IMG + item.pic)
                        .error(R.drawable.but_bg40)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(blindBoxHolder.mIvItemIcon);
                //0-进行中 1-已完成 2-待开启
                int status = item.blindBoxIsOpen;
                // Example: status 1 with receive 1 fails the second test and shows the claimed
                // label. Status 0 with receive 2 matches nothing and clears the badge.
                int receive = item.blindBoxIsReceive;
                // Checks run in order. Status 2 wins regardless of receive, status 1 needs receive
                // 2, and receive 1 alone gives the claimed label. Any other pair clears mTvStatus,
                // so a recycled row shows no badge.
                if (2 == status) {
                    blindBoxHolder.mTvStatus.setText("待拆");
                    // Text color, text and background are all set in each badge branch, because a
                    // recycled row still carries the previous item's styling.
                    blindBoxHolder.mTvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
                    blindBoxHolder.mTvStatus.setBackgroundResource(R.drawable.but_bg_4_ff7b00);
                } else if (1 == status && 2 == receive) {
                    blindBoxHolder.mTvStatus.setText("待领取");
                    blindBoxHolder.mTvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF7B00));
                    blindBoxHolder.mTvStatus.setBackgroundResource(R.drawable.but_bg_4_ff7b00ff);
                } else if (1 == receive) {
                    blindBoxHolder.mTvStatus.setText("已领取");
                    blindBoxHolder.mTvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_80FF7B00));
                    // The claimed label is plain colored text with no badge shape behind it.
                    blindBoxHolder.mTvStatus.setBackground(null);
                } else {
                    blindBoxHolder.mTvStatus.setText("");
                    blindBoxHolder.mTvStatus.setBackground(null);
                }
            }
        }

        public class BlindBoxHolder extends RecyclerView.ViewHolder {

            private RoundAngleImageView mIvItemIcon;
            private TextView mTvItemName, mTvStatus;

            /**
             * The views are looked up once per holder, not on every bind. The casts require the
             * inflated layout's ids to be of these types.
             */
            public BlindBoxHolder(View itemView) {
                super(itemView);
                mIvItemIcon = (RoundAngleImageView) itemView.findViewById(R.id.iv_item_icon);
                mTvItemName = (TextView) itemView.findViewById(R.id.tv_item_name);
                mTvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            }
        }
    }

    //----------------------------------------------------
    public static class ArtAdapter extends BaseRecyclerAdapter<MineArtworkEntity.Data> {

        public ArtAdapter(Context context) {
            super(context);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            // Same pattern as the blind box rows, with the artwork item layout.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_mine_art, parent, false);
            return new ArtHolder(inflate);
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
            ArtHolder artHolder = (ArtHolder) holder;
            MineArtworkEntity.Data item = getItem(position);
            // A null item leaves the row unbound, as in the blind box adapter.
            if (item != null) {
                //名字
                artHolder.mTvItemName.setText(item.itemName);
                //图片
                Glide.with(mContext).asBitmap()
                        .load(HttpRequests.HTTP_IMG + item.itemIcon)
                        .error(R.drawable.but_bg40)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(artHolder.mIvItemPath);
            }
        }

        public class ArtHolder extends RecyclerView.ViewHolder {

            private RoundAngleImageView mIvItemPath;
            private TextView mTvItemName;

            /**
             * The holder caches the picture and name views that onBindDefaultViewHolder fills.
             */
            public ArtHolder(View itemView) {
                super(itemView);
                mIvItemPath = (RoundAngleImageView) itemView.findViewById(R.id.iv_item_path);
                mTvItemName = (TextView) itemView.findViewById(R.id.tv_item_name);
            }
        }
    }

    @Override
    public void resultMineInfo(MineInfoEntity data) {
    }

    @Override
    public void resultList(List<MineBlindBoxEntity.Data> blindBoxList, LoadType loadType) {
        // A null or empty list shows the empty-state text and leaves the adapter's items as they
        // were. loadType is not consulted, so each result is handled the same way. Example: 3
        // items reveal the list and its more link, then hand all 3 to resetItem.
        if (blindBoxList != null && blindBoxList.size() > 0) {
            mTvMoreMysteryBox.setVisibility(View.VISIBLE);
            mRvMangHe.setVisibility(View.VISIBLE);
            mTvNoMysteryBox.setVisibility(View.GONE);
            mBlindBoxAdapter.resetItem(blindBoxList);
        } else {
            mTvMoreMysteryBox.setVisibility(View.GONE);
            mRvMangHe.setVisibility(View.GONE);
            mTvNoMysteryBox.setVisibility(View.VISIBLE);
        }
    }
    //-------------------------------------------------
}
