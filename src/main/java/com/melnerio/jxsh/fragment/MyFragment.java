/*
 * Runs the user's profile screen: initView binds the views, initData builds the banner, fires the
 * profile requests and sets up two horizontal lists, and initListener wires the clicks. Six
 * request models each report through their own InfoHint callbacks, and each callback writes only
 * its own views; five of them are fired together by task(), while order counts are requested on
 * every onResume. Artwork and mystery-box lists come from a MineModel that answers through
 * ImineArtworkView and ImineView. A login event reruns every request. Some reply values are kept
 * in fields and read later by click handlers.
 */
package com.melnerio.jxsh.fragment;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.ScanActivity;
import com.melnerio.jxsh.activity.second.CallCenterDialog;
import com.melnerio.jxsh.activity.second.MyArtworkActivity;
import com.melnerio.jxsh.activity.second.MyMysteryBoxActivity;
import com.melnerio.jxsh.activity.second.QuKuaiLianActivity;
import com.melnerio.jxsh.activity.second.RankingActivity;
import com.melnerio.jxsh.activity.second.ShiMingActivity;
import com.melnerio.jxsh.activity.second.TeamDialog;
import com.melnerio.jxsh.adapter.NativeBannerViewPager;
import com.melnerio.jxsh.bases.BaseFragment;
import com.melnerio.jxsh.bean.BalanceBean;
import com.melnerio.jxsh.bean.BoardBean;
import com.melnerio.jxsh.bean.MyFansBean;
import com.melnerio.jxsh.bean.MyUserDataBean;
import com.melnerio.jxsh.bean.OrderCountBean;
import com.melnerio.jxsh.bean.QrCodeBean;
import com.melnerio.jxsh.eventbus.EventLoginFinishBean;
import com.melnerio.jxsh.fragment.second.MineFragment;
import com.melnerio.jxsh.model.MyBoardModel;
import com.melnerio.jxsh.model.MyChangeBalanceModel;
import com.melnerio.jxsh.model.MyFansModel;
import com.melnerio.jxsh.model.MyModel;
import com.melnerio.jxsh.model.OrderCountModel;
import com.melnerio.jxsh.model.ScanShareModel;
import com.melnerio.jxsh.model.message.LoadType;
import com.melnerio.jxsh.model.mine.ImineArtworkView;
import com.melnerio.jxsh.model.mine.ImineView;
import com.melnerio.jxsh.model.mine.MineArtworkEntity;
import com.melnerio.jxsh.model.mine.MineBlindBoxEntity;
import com.melnerio.jxsh.model.mine.MineInfoEntity;
import com.melnerio.jxsh.model.mine.MineModel;
import com.melnerio.jxsh.util.DisplayUtils;
import com.melnerio.jxsh.util.ImageLoader;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.util.LoginUtil;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.util.ZoomOutPageTransformer;
import com.melnerio.jxsh.view.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each implemented interface is the callback side of one model; the fragment passes itself to
 * every model it creates, so all replies land on the methods below.
 */
public class MyFragment extends BaseFragment implements MyModel.InfoHint, MyFansModel.InfoHint, MyBoardModel.InfoHint, MyChangeBalanceModel.InfoHint, ScanShareModel.InfoHint, OrderCountModel.InfoHint, ImineView, ImineArtworkView {

    private ImageView img_vip_MyFragment, img_setting_MyFragment,img_qiandao;
    private View iv_scan;
    /**
     * Tiles registered with this fragment as listener; their clicks reach getViewOnClick and are
     * matched there by view id.
     */
    private LinearLayout ll_signtask_MyFragment, ll_Material_MyFragment, ll_posterDetails_MyFragment, ll_yaoqingren,ll_yaoqingma, ll_userFans, ll_order,ll_shipping_address;
    private LinearLayout ll_jifenshangcheng, ll_discountCoupon, ll_entityprize_MyFragment, ll_progress_loading;
    /**
     * Order-status tiles, each opening the order record screen with its own type string.
     */
    private RelativeLayout ll_order_cancel, ll_order_team, ll_order_unsend, ll_order_unreceive, ll_order_finish;
    private RoundAngleImageView img_titleIcon_MyFragment, raimg_inviterIcon_MyFragment;

    private TextView tv_userName_MyFragment, tv_balance_MyFragment, tv_ChageThe_MyFragment, tv_codyYQM,tv_code;
    private TextView tv_inviterName_MyFragment, tv_inviterToast_MyFragment;
    /**
     * Filled by the fans and board replies; the monthly income text is read back from its view
     * when the balance link is clicked.
     */
    private TextView tv_fansNumber_MyFragment, tv_monthOrder_MyFragment, tv_currentIncome_MyFragment;
    private LinearLayout ll_data, ll_paihangbang;

    private MyModel myModel;
    private MyFansModel myFansModel;
    private MyBoardModel myBoardModel;
    private MyChangeBalanceModel myChangeBalanceModel;
    private ScanShareModel scanShareModel;
    private OrderCountModel orderCountModel;
    private MineModel mineModel;

    /**
     * Kept from earlier replies for later clicks: the ticket from the QR reply, and income and
     * effective from the balance reply. Each stays null until its first 200 reply arrives.
     */
    private String officialAccountsUrl, income, effective;

    /**
     * Suppresses the lint check that flags repeated view lookups which look copy-pasted.
     */
    @SuppressLint("CutPasteId")
    @Override
    protected void initView(View view) {
        iv_scan = getViewById(view, R.id.iv_scan);
        mLlTeam = getViewById(view, R.id.ll_team);
        mLlCallCenter = getViewById(view, R.id.ll_call_center);
        tv_count_team = getViewById(view, R.id.tv_count_team);
        tv_count_unsend = getViewById(view, R.id.tv_count_unsend);
        tv_count_unreceive = getViewById(view, R.id.tv_count_unreceive);

        ll_progress_loading = getViewById(view, R.id.ll_progress_loading);
        // Raises the loading overlay above its siblings so it is drawn on top of the content while
        // requests run.
        ll_progress_loading.bringToFront();/* 加载动画 */
        tv_ChageThe_MyFragment = getViewById(view, R.id.tv_ChageThe_MyFragment);
        ll_Material_MyFragment = getViewById(view, R.id.ll_material_MyFragment);

        // The invite tile is not kept in a field, so its listener is attached here rather than in
        // initListener.
        getViewById(view, R.id.ll_invite_MyFragment).setOnClickListener(this);

        img_vip_MyFragment = getViewById(view, R.id.img_vip_MyFragment);
        tv_userName_MyFragment = getViewById(view, R.id.tv_userName_MyFragment);
        img_titleIcon_MyFragment = getViewById(view, R.id.img_titleIcon_MyFragment);
        tv_fansNumber_MyFragment = getViewById(view, R.id.tv_fansNumber_MyFragment);
        tv_monthOrder_MyFragment = getViewById(view, R.id.tv_monthOrder_MyFragment);
        tv_currentIncome_MyFragment = getViewById(view, R.id.tv_currentIncome_MyFragment);
        tv_balance_MyFragment = getViewById(view, R.id.tv_balance_MyFragment);
        tv_inviterToast_MyFragment = getViewById(view, R.id.tv_inviterToast_MyFragment);
        ll_yaoqingren = getViewById(view, R.id.ll_yaoqingren);
        tv_inviterName_MyFragment = getViewById(view, R.id.tv_inviterName_MyFragment);
        raimg_inviterIcon_MyFragment = getViewById(view, R.id.raimg_inviterIcon_MyFragment);
        ll_posterDetails_MyFragment = getViewById(view, R.id.ll_posterDetails_MyFragment);
        img_setting_MyFragment = getViewById(view, R.id.img_setting_MyFragment);

        tv_codyYQM = getViewById(view, R.id.tv_codyYQM);
        ll_data = getViewById(view, R.id.ll_data);
        img_qiandao = getViewById(view, R.id.img_qiandao);
        ll_signtask_MyFragment = getViewById(view, R.id.ll_signtask_MyFragment);
        ll_order_cancel = getViewById(view, R.id.ll_order_cancel);
        ll_order_team = getViewById(view, R.id.ll_order_team);
        ll_order_unsend = getViewById(view, R.id.ll_order_unsend);
        ll_order_unreceive = getViewById(view, R.id.ll_order_unreceive);
        ll_order_finish = getViewById(view, R.id.ll_order_finish);
        tv_code = getViewById(view, R.id.tv_code);
        ll_userFans = getViewById(view, R.id.ll_userFans);
        ll_order = getViewById(view, R.id.ll_order);
        ll_shipping_address = getViewById(view, R.id.ll_shipping_address);
        ll_jifenshangcheng = getViewById(view, R.id.ll_jifenshangcheng);
        ll_paihangbang = getViewById(view, R.id.ll_paihangbang);
        ll_discountCoupon = getViewById(view, R.id.ll_discountCoupon);
        ll_entityprize_MyFragment = getViewById(view, R.id.ll_entityprize_MyFragment);
        ll_yaoqingma = getViewById(view, R.id.ll_yaoqingma);


        // Views of the artwork and mystery-box sections; resultArtList and resultList switch them
        // between their list state and their empty state.
        mMoreArtwork = getViewById(view, R.id.tv_more_artwork);
        mTvMoreMysteryBox = getViewById(view, R.id.tv_more_mystery_box);
        mTvNoMysteryBox = getViewById(view, R.id.tv_no_mystery_box);
        mTvNoArtwork = getViewById(view, R.id.tv_no_artwork);
        mRvArt = getViewById(view, R.id.rv_art);
        mRvMangHe = getViewById(view, R.id.rv_mang_he);
        mBanner = getViewById(view, R.id.banner);

        // These three tiles get their own listeners in initListener, so their clicks skip the
        // login check in getViewOnClick.
        mLlShiMing = getViewById(view, R.id.ll_shi_ming);
        mLlQuKuaiLian = getViewById(view, R.id.ll_qu_kuai_lian);
        mLlPaihangbang = getViewById(view, R.id.ll_pai_hang_bang);
    }

    @Override
    protected void initData() {
        // Build the banner before anything else so it is ready while the first requests are still
        // running.
        initViewPager();

        // First load shows the spinner; the first reply to arrive hides it again.
        task(true, "1");

        // Both lists scroll sideways and use the adapters defined in MineFragment; resetItem on
        // each adapter replaces its content when results arrive.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvArt.setLayoutManager(linearLayoutManager);
        mArtAdapter = new MineFragment.ArtAdapter(getActivity());
        mRvArt.setAdapter(mArtAdapter);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvMangHe.setLayoutManager(linearLayoutManager1);
        mBlindBoxAdapter = new MineFragment.MangHeAdapter(getActivity());
        mRvMangHe.setAdapter(mBlindBoxAdapter);

        // Start both sections in their empty state; the mystery-box row hides its list and "more"
        // link, while the artwork row only shows its empty label until the first result.
        mTvNoArtwork.setVisibility(View.VISIBLE);
        mTvMoreMysteryBox.setVisibility(View.GONE);
        mRvMangHe.setVisibility(View.GONE);
        mTvNoMysteryBox.setVisibility(View.VISIBLE);

        // mineModel is only ever created here, so the login event handler depends on initData
        // having run. attachView comes before the requests so their results can reach this
        // fragment; each request asks for page 1 with 20 items as a refresh.
        mineModel = new MineModel();
        mineModel.attachView(this);
        mineModel.mineArtwork(1, 20, LoadType.RE_FRESH);
        mineModel.mineBlindBox(1, 20, LoadType.RE_FRESH);
    }

    private RecyclerView mRvArt;
    private MineFragment.ArtAdapter mArtAdapter;
    private NativeBannerViewPager mBanner;
    private RecyclerView mRvMangHe;
    private MineFragment.MangHeAdapter mBlindBoxAdapter;
    private View mLlTeam;
    private View mLlCallCenter;
    private LinearLayout mLlShiMing;
    private LinearLayout mLlQuKuaiLian;
    private LinearLayout mLlPaihangbang;
    private TextView mMoreArtwork;
    private TextView mTvMoreMysteryBox;
    private View mTvNoMysteryBox;
    private View mTvNoArtwork;
    private TextView tv_count_team;
    private TextView tv_count_unsend;
    private TextView tv_count_unreceive;

    @Override
    protected void initListener() {


        // Every view registered with this is handled in getViewOnClick. img_qiandao,
        // tv_userName_MyFragment and ll_paihangbang have no case in that switch, so for them the
        // only effect is the login check.
        tv_ChageThe_MyFragment.setOnClickListener(this);
        ll_posterDetails_MyFragment.setOnClickListener(this);
        img_setting_MyFragment.setOnClickListener(this);
        tv_codyYQM.setOnClickListener(this);
        img_qiandao.setOnClickListener(this);
        ll_signtask_MyFragment.setOnClickListener(this);
        ll_Material_MyFragment.setOnClickListener(this);
        ll_order_cancel.setOnClickListener(this);
        ll_order_team.setOnClickListener(this);
        ll_order_unsend.setOnClickListener(this);
        ll_order_unreceive.setOnClickListener(this);
        ll_order_finish.setOnClickListener(this);
        ll_userFans.setOnClickListener(this);
        ll_order.setOnClickListener(this);
        ll_shipping_address.setOnClickListener(this);
        ll_jifenshangcheng.setOnClickListener(this);
        ll_paihangbang.setOnClickListener(this);
        ll_discountCoupon.setOnClickListener(this);
        ll_entityprize_MyFragment.setOnClickListener(this);
        tv_userName_MyFragment.setOnClickListener(this);
        // From here on each view has its own anonymous listener, which starts an activity or
        // dialog directly with no login check.
        iv_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                Intent intent = new Intent(getActivity(), ScanActivity.class);
                startActivity(intent);
            }
        });
        mMoreArtwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyArtworkActivity.class);
                startActivity(intent);
            }
        });
        mTvMoreMysteryBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyMysteryBoxActivity.class);
                startActivity(intent);
            }
        });
        mLlTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The team and call-center dialogs are shown through the child fragment manager,
                // both under the tag "xe".
                new TeamDialog().show(getChildFragmentManager(), "xe");
            }
        });
        mLlCallCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CallCenterDialog().show(getChildFragmentManager(), "xe");
            }
        });
        mLlShiMing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShiMingActivity.class);
                startActivity(intent);
            }
        });
        mLlQuKuaiLian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuKuaiLianActivity.class);
                startActivity(intent);
            }
        });
        mLlPaihangbang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RankingActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void getViewOnClick(View v) {
        // The login gate runs before the id switch, so no case runs while LoginUtil.loginIntent
        // returns false.
        if (!LoginUtil.loginIntent(getContext())) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_invite_MyFragment: /* 邀请有礼 */
                JumpActivityUtils.openInviteFriendsActivity(getContext());
                break;
            case R.id.img_setting_MyFragment: /* 设置 */
                JumpActivityUtils.openSettingActivity(getContext());
                break;
            case R.id.tv_codyYQM: /*复制邀请码*/
                ToastUtils.show("复制成功");
                // The text copied is the trimmed invite code from tv_code, which
                // successUserDataInfo only fills when the code is non-empty; the toast is shown
                // before the copy itself.
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(tv_code.getText().toString().trim());
                break;
            /*签到*/
            case R.id.ll_signtask_MyFragment:
                JumpActivityUtils.openSignTaskActivity(getContext());
                break;
            case R.id.ll_material_MyFragment: /* 素材库 */
                JumpActivityUtils.openMaterialsActivity(getContext());
                break;
            case R.id.tv_ChageThe_MyFragment: /* 余额点击  */
                // The balance and monthly income are read back from their TextViews, while income
                // and effective come from fields set by successBalanceInfo, so before a 200
                // balance reply they are null.
                String tv_balance = tv_balance_MyFragment.getText().toString().trim();
                String tv_currentIncome = tv_currentIncome_MyFragment.getText().toString().trim();/*当月*/
                JumpActivityUtils.openChangeTheDetailsActivity(getContext(), tv_balance, income, tv_currentIncome, effective);
                break;
            case R.id.ll_posterDetails_MyFragment: /* 点击小程序码(推广小程序) */
                // officialAccountsUrl is null until a 200 QR reply has stored the ticket.
                JumpActivityUtils.openPosterDetailsActivity(getContext(), officialAccountsUrl);
                break;
            case R.id.ll_order_cancel: /* 失效 */
                // Each order tile passes a fixed type string; the mapping from tile to string
                // lives only in this switch.
                JumpActivityUtils.openOrderRecordActivity(getContext(), "0");
                break;
            case R.id.ll_order_finish: /* 已完成 */
                JumpActivityUtils.openOrderRecordActivity(getContext(), "1");
                break;
            case R.id.ll_order_team: /* 我的团购 */
                JumpActivityUtils.openOrderRecordActivity(getContext(), "99");
                break;
            case R.id.ll_order_unsend: /* 待发货 */
                JumpActivityUtils.openOrderRecordActivity(getContext(), "2");
                break;
            case R.id.ll_order_unreceive: /* 待收货 */
                JumpActivityUtils.openOrderRecordActivity(getContext(), "7");
                break;
            case R.id.ll_userFans: /* 粉丝 */
                JumpActivityUtils.openUserFansClubActivity(getContext());
                break;
            case R.id.ll_order: /* 订单分享 */
                JumpActivityUtils.openShareOrderActivity(getContext());
                break;
            case R.id.ll_shipping_address: /* 收货地址 */
                JumpActivityUtils.openShippingAddressActivity(getActivity(),false,3);
                break;
            case R.id.ll_jifenshangcheng: /* 积分商城 */
                JumpActivityUtils.openMallActivity(getContext());
                break;
            case R.id.ll_discountCoupon: /* 优惠券 */
                JumpActivityUtils.openDiscountCouponActivity(getContext());
                break;
            case R.id.ll_entityprize_MyFragment: /* 实物奖励 */
                JumpActivityUtils.openEntifyPrizeRecordActivity(getContext());
                break;
        }
    }

    /**
     * Models are created lazily and kept, so repeated calls (first load, login event) reuse one
     * instance each. Only user data, fans, board, balance and the QR code are requested here;
     * order counts come from onResume and the login event.
     */
    private void task(boolean isShow, String type) {
        if (myModel == null) myModel = new MyModel(this);
        if (myFansModel == null) myFansModel = new MyFansModel(this);
        if (myBoardModel == null) myBoardModel = new MyBoardModel(this);
        if (myChangeBalanceModel == null) myChangeBalanceModel = new MyChangeBalanceModel(this);
        if (scanShareModel == null) scanShareModel = new ScanShareModel(this);
        if (orderCountModel == null) orderCountModel = new OrderCountModel(this);
        // The spinner is hidden by the first reply of any of the five requests, success or
        // failure, not by the last one.
        if (isShow) ll_progress_loading.setVisibility(View.VISIBLE);

        myModel.request();
        myFansModel.request();
        myBoardModel.request();
        myChangeBalanceModel.request();
        scanShareModel.request();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null guard lets this run whether or not task() has already created the model, and
        // requesting on every resume refreshes the badges after returning from another screen.
        if (orderCountModel == null) orderCountModel = new OrderCountModel(this);
        orderCountModel.request();
    }

    private void initViewPager() {
        List<Integer> bannerIds = new ArrayList<>();
        // The banner shows two bundled drawables rather than remote images.
        bannerIds.add(R.drawable.banner1);
        bannerIds.add(R.drawable.banner2);


        // Clears any earlier children before configuring, then sets the indicator dots, page
        // transformer and image loader, and finally starts auto-play with an interval of 6000.
        mBanner.removeAllViews();
        mBanner.setIndicatorDrawableChecked(R.drawable.enable);
        mBanner.setIndicatorDrawableUnchecked(R.drawable.disable);
        mBanner.setAutoPlay(true);

        mBanner.setDotMargin(10);

        mBanner.setPageTransformer(new ZoomOutPageTransformer());

        mBanner.setIndicatorEnable(true);

        mBanner.setIndicatorGravity(Gravity.CENTER);

        mBanner.setIndicatorBackground(Color.TRANSPARENT);

        mBanner.setIndicatorPadding(0, 0, 0,
                24);

        mBanner.setBannerUrl(bannerIds);

        mBanner.setADLoader(new ImageLoader());

        mBanner.startPlay(6000);
    }


    @Override
    public void successUserDataInfo(MyUserDataBean myUserDataBean, int code, String msg) {
        // Every profile callback, success or failure, hides the spinner, so whichever reply comes
        // first ends the loading state.
        ll_progress_loading.setVisibility(View.GONE);
        // A reply whose code is not 200 is treated as the logged-out state rather than as an
        // error.
        if (code == 200) {
            // The avatar falls back to the default user icon when Glide's load fails, and the
            // result is cached on disk for reuse.
            Glide.with(getContext()).asBitmap().load(myUserDataBean.getData().getAvatarUrl()).error(R.drawable.user_icon_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(img_titleIcon_MyFragment);
            // Only levels "1", "2" and "3" set a badge. Any other level hides the badge.
            if (myUserDataBean.getData().getTalentLevel().equals("1")) {
                img_vip_MyFragment.setVisibility(View.VISIBLE);
                img_vip_MyFragment.setImageResource(R.mipmap.vip);
            } else if (myUserDataBean.getData().getTalentLevel().equals("2")) {
                img_vip_MyFragment.setVisibility(View.VISIBLE);
                img_vip_MyFragment.setImageResource(R.mipmap.huangjin);
            } else if (myUserDataBean.getData().getTalentLevel().equals("3")) {
                img_vip_MyFragment.setVisibility(View.VISIBLE);
                img_vip_MyFragment.setImageResource(R.mipmap.zuanshi);
            } else {
                img_vip_MyFragment.setVisibility(View.GONE);
            }
            tv_userName_MyFragment.setText(myUserDataBean.getData().getNickName());
            // The invite-code row is shown only when the code is non-empty, which keeps the copy
            // action from copying stale or blank text.
            if (!TextUtils.isEmpty(myUserDataBean.getData().getInviteCode())) {
                tv_code.setText(myUserDataBean.getData().getInviteCode());
                ll_yaoqingma.setVisibility(View.VISIBLE);
            } else {
                ll_yaoqingma.setVisibility(View.GONE);
            }
            // The inviter row is hidden only when both the inviter's avatar and nickname are
            // empty; if either one is present, the row is shown. The data block below is then
            // moved up to 50 dp when the row is hidden or 25 dp when it is shown, and the cast
            // means ll_data must stay a child of a RelativeLayout.
            if (TextUtils.isEmpty(myUserDataBean.getData().getParentAvatarUrl()) && TextUtils.isEmpty(myUserDataBean.getData().getParentNickName())) {
                ll_yaoqingren.setVisibility(View.GONE);
                //Parent layout is a RelativeLayout
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_data.getLayoutParams();
                layoutParams.topMargin = DisplayUtils.dp2px(getContext(), 50);
                ll_data.setLayoutParams(layoutParams);
            } else {
                ll_yaoqingren.setVisibility(View.VISIBLE);
                tv_inviterName_MyFragment.setText(myUserDataBean.getData().getParentNickName());
                Glide.with(getContext()).asBitmap().load(myUserDataBean.getData().getParentAvatarUrl()).error(R.drawable.user_icon_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(raimg_inviterIcon_MyFragment);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_data.getLayoutParams();
                layoutParams.topMargin = DisplayUtils.dp2px(getContext(), 25);
                ll_data.setLayoutParams(layoutParams);
            }
        } else {/*没有登录*/

            // Logged-out state: a fixed prompt replaces the name, and both the invite-code and
            // inviter rows are hidden.
            tv_userName_MyFragment.setText("点击注册/登录");
            Glide.with(getContext()).asBitmap().load("").error(R.drawable.user_icon_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(img_titleIcon_MyFragment);

            // The badge stays visible here with the first-level image, unlike the logged-in
            // branch, where an unknown level hides it.
            img_vip_MyFragment.setVisibility(View.VISIBLE);
            img_vip_MyFragment.setImageResource(R.mipmap.vip);

            ll_yaoqingma.setVisibility(View.GONE);
            ll_yaoqingren.setVisibility(View.GONE);

        }
    }

    @Override
    public void failedUserDataInfo(String msg) {
        ll_progress_loading.setVisibility(View.GONE);
    }

    @Override
    public void successFansInfo(MyFansBean myFansBean, int code, String msg, String url) {
        ll_progress_loading.setVisibility(View.GONE);
        if (code == 200) {
            // Appending an empty string turns the numeric count into text; for example, 12 direct
            // fans shows "12". A non-200 reply shows "0".
            String num = myFansBean.getData().getDirectFans() + "";
            tv_fansNumber_MyFragment.setText(num);
        } else {
            tv_fansNumber_MyFragment.setText("0");
        }
    }

    @Override
    public void failedFansInfo(String msg) {
        ll_progress_loading.setVisibility(View.GONE);
    }

    @Override
    public void successBoardInfo(BoardBean boardBean, int code, String msg, String url) {
        ll_progress_loading.setVisibility(View.GONE);
        if (code == 200) {
            // The fan count view shows the direct fans from successFansInfo, not this month's.

            /* 当月订单数 */
            String order = boardBean.getData().getMonthOrders() + "";
            tv_monthOrder_MyFragment.setText(order);

            /* 当月收入 */
            String income = boardBean.getData().getMonthIncome() + "";
            tv_currentIncome_MyFragment.setText(income);

        } else {
            // A non-200 board reply zeroes both monthly figures.
            tv_monthOrder_MyFragment.setText("0");

            tv_currentIncome_MyFragment.setText("0");
        }
    }

    @Override
    public void failedBoardInfo(String msg) {
        ll_progress_loading.setVisibility(View.GONE);
    }

    /* 余额 */
    @Override
    public void successBalanceInfo(BalanceBean balanceBean, int code, String msg, String url) {
        ll_progress_loading.setVisibility(View.GONE);
        if (code == 200) {
            // Only a 200 reply updates the fields; on other codes only the balance text is reset
            // to "0", and income and effective keep whatever an earlier reply set.
            income = balanceBean.getData().getIncome();
            tv_balance_MyFragment.setText(balanceBean.getData().getBalance());/*余额*/
            effective = balanceBean.getData().getTobeEffectMoney();/*有效*/
        } else {
            tv_balance_MyFragment.setText("0");
        }

    }

    @Override
    public void failedBalanceInfo(String msg) {
        ll_progress_loading.setVisibility(View.GONE);
    }

    @Override
    public void successQrCodeInfo(QrCodeBean qrCodeBean, int code, String msg) {
        ll_progress_loading.setVisibility(View.GONE);
        if (code == 200) {
            // The ticket is only stored, not shown; getViewOnClick hands it to the poster screen.
            officialAccountsUrl = qrCodeBean.getData().getTicket();
        }
    }

    @Override
    public void failedQrCodeInfo(String msg) {
        ll_progress_loading.setVisibility(View.GONE);
    }

    @Override
    protected int getFragmentLayoutId() {
        // Layout inflated for this fragment, which must contain every view id looked up in
        // initView.
        return R.layout.layout_my_fragment_mine;
    }

    @Override
    public void successCountInfo(OrderCountBean orderCountBean, int code, String msg, String url) {
        // Each of the three badges follows the same rule: zero or less hides it, 1 to 99 shows the
        // number, and anything above 99 shows "99+". For example, 150 pending shipments gives
        // "99+", 42 gives "42", and 0 hides the badge.
        if (code == 200) {
            OrderCountBean.Data data = orderCountBean.getData();
            if (data.getGroupCount() > 0) {
                tv_count_team.setVisibility(View.VISIBLE);
                if (data.getGroupCount() > 99) {
                    tv_count_team.setText("99+");
                } else {
                    tv_count_team.setText("" + data.getGroupCount());
                }

            } else {
                tv_count_team.setVisibility(View.GONE);
            }
            if (data.getPendingShipmentCount() > 0) {
                tv_count_unsend.setVisibility(View.VISIBLE);
                if (data.getPendingShipmentCount() > 99) {
                    tv_count_unsend.setText("99+");
                } else {
                    tv_count_unsend.setText("" + data.getPendingShipmentCount());
                }
            } else {
                tv_count_unsend.setVisibility(View.GONE);
            }
            if (data.getAwaitingHarvestCount() > 0) {
                tv_count_unreceive.setVisibility(View.VISIBLE);
                if (data.getAwaitingHarvestCount() > 99) {
                    tv_count_unreceive.setText("99+");
                } else {
                    tv_count_unreceive.setText("" + data.getAwaitingHarvestCount());
                }
            } else {
                tv_count_unreceive.setVisibility(View.GONE);
            }
        } else {
            // A non-200 reply hides all three badges instead of leaving old counts on screen.
            tv_count_team.setVisibility(View.GONE);
            tv_count_unsend.setVisibility(View.GONE);
            tv_count_unreceive.setVisibility(View.GONE);
        }
    }

    /**
     * A failed count request leaves the badges as they were, and it does not touch the spinner
     * because order counts never show it.
     */
    @Override
    public void failedCountInfo(String msg) {
    }

    /**
     * After login or logout, rerun the four profile requests with the spinner shown. Order counts,
     * artworks and mystery boxes are requested separately because task() never requests them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventLoginFinishBean event) {
        task(true, "1");
        // orderCountModel is non-null here because the task() call just above creates it when it
        // is missing.
        orderCountModel.request();
        // mineModel comes from initData, so this handler needs initData to have run before any
        // login event arrives.
        mineModel.mineArtwork(1, 20, LoadType.RE_FRESH);
        mineModel.mineBlindBox(1, 20, LoadType.RE_FRESH);
    }

    @Override
    public void resultList(List<MineBlindBoxEntity.Data> list, LoadType loadType) {
        // A null or empty list switches the mystery-box section to its empty state; otherwise the
        // adapter's items are replaced with this page, whatever the load type.
        if (list != null && list.size() > 0) {
            mTvMoreMysteryBox.setVisibility(View.VISIBLE);
            mRvMangHe.setVisibility(View.VISIBLE);
            mTvNoMysteryBox.setVisibility(View.GONE);
            mBlindBoxAdapter.resetItem(list);
        } else {
            mTvMoreMysteryBox.setVisibility(View.GONE);
            mRvMangHe.setVisibility(View.GONE);
            mTvNoMysteryBox.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void resultArtList(List<MineArtworkEntity.Data> list, LoadType loadType) {
        // Same switch for the artwork section: a non-empty list shows the list and its "more" link
        // and replaces the adapter's items, while null or empty shows only the empty label.
        if (list != null && list.size() > 0) {
            mMoreArtwork.setVisibility(View.VISIBLE);
            mRvArt.setVisibility(View.VISIBLE);
            mTvNoArtwork.setVisibility(View.GONE);
            mArtAdapter.resetItem(list);
        } else {
            mMoreArtwork.setVisibility(View.GONE);
            mRvArt.setVisibility(View.GONE);
            mTvNoArtwork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void resultMineInfo(MineInfoEntity mineInfoEntity) {

    }
}
