/*
 * Shows the group-buy status after an order is paid, alongside a paged two-column product grid.
 * initData reads catId and groupId from the intent and calls task(), which creates both models
 * once and fires the product-page request and the group-status request together. Either callback
 * hides the loading view. The group-status callback pads the avatar list up to the full group size
 * and picks one of three states (group complete, group still open, join failed). Product pages
 * pile up in mList, and page always holds the next page to fetch. initListener dereferences
 * ziYingModel and commodityListAdapter3, which initData creates, so initData must run first.
 */
package com.melnerio.jxsh.activity;

import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.adapter.CommodityListAdapter3;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.bean.InviteAFriendBean;
import com.melnerio.jxsh.bean.ZiYingBean;
import com.melnerio.jxsh.eventbus.FinishBean;
import com.melnerio.jxsh.model.GroupPaySuccModel;
import com.melnerio.jxsh.model.ZiYingModel;
import com.melnerio.jxsh.util.DisplayUtils;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.view.PileAvertView;
import com.melnerio.jxsh.view.TitleBarView;
import com.melnerio.jxsh.view.ZYShareDialog;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 邀请好友一起拼页面
 * 更多好友可以加入拼团的商品列表
 */
public class InviteAFriendActivity extends BaseActivity implements GroupPaySuccModel.InfoHint, ZiYingModel.InfoHint {

    /**
     * Receives the member avatars padded with "-1" placeholders for the slots still open.
     */
    private PileAvertView pav_titleIcons;
    private LinearLayout ll_progress_loading;
    private PullLoadMoreRecyclerView rv_commodityList2;
    private CommodityListAdapter3 commodityListAdapter3;
    private TextView tv_toast_text, tv_but1, tv_but2;
    private ImageView img_toastIcon;
    private GroupPaySuccModel groupPaySuccModel;
    private ZiYingModel ziYingModel;
    /**
     * 1-based, sent as a string, and only advanced after a non-empty page arrives.
     */
    private int page = 1;
    /**
     * Accumulates every loaded page and is the same list handed to the adapter, so item positions
     * index into it.
     */
    private List<ZiYingBean.DataDTO.GoodsListDTO> mList = new ArrayList<>();
    /**
     * Read from intent extras; getStringExtra yields null when an extra is absent, and that null
     * is passed on to the requests.
     */
    private String groupId, catId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inviteafried_layout;
    }

    @Override
    protected void initView() {
        initTitleBar();
        pav_titleIcons = getViewById(R.id.pav_titleIcons);
        ll_progress_loading = getViewById(R.id.ll_progress_loading);
        rv_commodityList2 = getViewById(R.id.rv_commodityList2);
        tv_toast_text = getViewById(R.id.tv_toast_text);
        tv_but1 = getViewById(R.id.tv_but1);
        tv_but2 = getViewById(R.id.tv_but2);
        img_toastIcon = getViewById(R.id.img_toastIcon);
    }

    private void initTitleBar() {
        TitleBarView titleBar = getViewById(R.id.title_bar);
        titleBar.setLeftImage(R.mipmap.finish, false);
        titleBar.setTitleContent("邀请好友一起买");
        titleBar.setOnButtonClickListener(
                (TitleBarView.OnLeftButtonClickListener) view -> finish()
        );
    }

    @Override
    protected void getViewOnClick(View v) {

    }

    @Override
    protected void initData() {
        // Both extras are read before task() because both requests send them.
        catId = getIntent().getStringExtra("catId");
        groupId = getIntent().getStringExtra("groupId");
        task(true);

        // The null guard limits the adapter and grid setup to the first call.
        if (commodityListAdapter3 == null) {
            commodityListAdapter3 = new CommodityListAdapter3(this, R.layout.adapter_commoditylist_item2);
            rv_commodityList2.setGridLayout(2);
            rv_commodityList2.setPullRefreshEnable(true);
            rv_commodityList2.setFooterViewText("上拉加载...");
            rv_commodityList2.setFooterViewBackgroundColor(R.color.cardview_shadow_end_color);
            rv_commodityList2.setAdapter(commodityListAdapter3);
        }
    }

    @Override
    protected void initListener() {
        rv_commodityList2.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes successZiYingInfo clear mList before adding, so a refresh
                // replaces the grid instead of appending to it.
                page = 1;
                ziYingModel.request(catId, page + "", "");
            }

            @Override
            public void onLoadMore() {
                // page already points past the last loaded page. Example: after pages 1 and 2 have
                // loaded, page is 3.
                ziYingModel.request(catId, page + "", "");
            }
        });

        // Opens the tapped product's detail page with its goodsId and catId, then closes this
        // page.
        commodityListAdapter3.setOnItemClickListner((v, position) -> {
            //跳转单人拼团商品详情
            JumpActivityUtils.openSpellingASinglePageActivity(this,
                    ((ZiYingBean.DataDTO.GoodsListDTO) commodityListAdapter3.getList().get(position)).getGoodsId()+""
            ,catId);
            finish();
        });

    }

    /**
     * flag only controls the loading view; both requests are always sent, and the models are
     * reused across calls.
     */
    private void task(boolean flag) {
        if (groupPaySuccModel == null)
            groupPaySuccModel = new GroupPaySuccModel(this);

        if (ziYingModel == null) {
            ziYingModel = new ZiYingModel(this);
        }

        if (flag)
            ll_progress_loading.setVisibility(View.VISIBLE);

        ziYingModel.request(catId, page + "", "");
        // The two requests are independent, so the loading view hides when the first of them
        // answers.
        groupPaySuccModel.request(groupId);
    }

    @Override
    public void successGroupPaySuccInfo(InviteAFriendBean bean, int code, String data, String msg) {
        ll_progress_loading.setVisibility(View.GONE);
        // A non-200 code leaves the status views as the layout set them.
        if (code == 200) {
            // Example: two members joined with three places left gives number 2, and the list
            // grows to 5 below.
            int number = bean.getData().getAvatars().size();//拼团人数, counted before the padding below
            // Appends remainNum "-1" entries to the bean's own list in place, so the avatar view
            // shows one slot per place in the group.
            if (bean.getData().getRemainNum() > 0) {
                for (int i = 0; i < bean.getData().getRemainNum(); i++) {
                    bean.getData().getAvatars().add("-1");
                }
            }
            // Avatars are laid out within a width of 208dp converted to pixels.
            pav_titleIcons.setAvertImages(bean.getData().getAvatars(),
                    DisplayUtils.dp2px(this, 208.0F));
            int remainNUm = bean.getData().getRemainNum();//剩余人数
            // The server's success flag or zero remaining places both count as a completed group.
            if (bean.getData().isIsSucc() || remainNUm <= 0) {
                img_toastIcon.setImageResource(R.mipmap.duigou);
                tv_toast_text.setText("拼单成功");
                tv_toast_text.setTextColor(getResources().getColor(R.color.color_FF724F));
                tv_but1.setText("返回首页");
                tv_but1.setTextColor(getResources().getColor(R.color.color_333333));
                tv_but1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posts FinishBean(0) on the default EventBus before closing.
                        EventBus.getDefault().post(new FinishBean(0));
                        finish();
                    }
                });
                tv_but2.setText("查看订单");
                tv_but2.setTextColor(getResources().getColor(R.color.color_FF724F));
                tv_but2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpActivityUtils.openOrderRecordActivity(InviteAFriendActivity.this, "99");
                        finish();
                    }
                });
            } else {

                // More than one real member and places still open means the user joined someone
                // else's group. Example: number 2, remainNUm 1 shows "还差1人完拼".
                if (number > 1 && remainNUm > 0) {
                    img_toastIcon.setImageResource(R.mipmap.duigou);
                    tv_toast_text.setText("成功加入拼单，还差" + remainNUm + "人完拼");
                    tv_toast_text.setTextColor(getResources().getColor(R.color.color_333333));
                    tv_but1.setText("邀请微信好友");
                    tv_but1.setTextColor(getResources().getColor(R.color.color_50B674));
                    tv_but1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the share dialog for this group's goods, with goodsId turned
                            // into a string.
                            new ZYShareDialog(InviteAFriendActivity.this, R.style.Dialog,
                                    bean.getData().getGoodsId()+"","",1, new
                                    ZYShareDialog.OnDialogClick() {
                                @Override
                                public void onWechatClick(Bitmap bitmap) {

                                }

                                @Override
                                public void onQQClick(Bitmap bitmap) {

                                }
                            }).show();
                        }
                    });
                    tv_but2.setText("转发微信朋友圈");
                    tv_but2.setTextColor(getResources().getColor(R.color.color_FF724F));
                    tv_but2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ZYShareDialog(InviteAFriendActivity.this, R.style.Dialog,
                                    bean.getData().getGoodsId()+"","",1, new
                                    ZYShareDialog.OnDialogClick() {
                                @Override
                                public void onWechatClick(Bitmap bitmap) {

                                }

                                @Override
                                public void onQQClick(Bitmap bitmap) {

                                }
                            }).show();
                        }
                    });
                } else if (number == 1 && remainNUm > 0) {
                    img_toastIcon.setImageResource(R.mipmap.duigou);
                    tv_toast_text.setText("成功发起拼单，邀请好友来拼团");
                    tv_toast_text.setTextColor(getResources().getColor(R.color.color_333333));
                    tv_but1.setText("邀请微信好友");
                    tv_but1.setTextColor(getResources().getColor(R.color.color_50B674));
                    tv_but1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ZYShareDialog(InviteAFriendActivity.this, R.style.Dialog,
                                    bean.getData().getGoodsId()+"","",1, new
                                    ZYShareDialog.OnDialogClick() {
                                @Override
                                public void onWechatClick(Bitmap bitmap) {

                                }

                                @Override
                                public void onQQClick(Bitmap bitmap) {

                                }
                            }).show();
                        }
                    });
                    tv_but2.setText("转发微信朋友圈");
                    tv_but2.setTextColor(getResources().getColor(R.color.color_FF724F));
                    tv_but2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ZYShareDialog(InviteAFriendActivity.this, R.style.Dialog,
                                    bean.getData().getGoodsId()+"","",1, new
                                    ZYShareDialog.OnDialogClick() {
                                @Override
                                public void onWechatClick(Bitmap bitmap) {

                                }

                                @Override
                                public void onQQClick(Bitmap bitmap) {

                                }
                            }).show();
                        }
                    });
                } else {
                    // Reached when there are open places but number is 0 or less, which is shown
                    // as a failed join.
                    img_toastIcon.setImageResource(R.mipmap.cancel_icon);
                    // Html.fromHtml lets the second sentence carry its own font color inside the
                    // one TextView.
                    String str = "加入拼单失败,<font color=\"" + getResources().getColor(R.color.color_333333) + "\">" + "继续支付可加入拼单" + "</font>";
                    tv_toast_text.setText(Html.fromHtml(str));
                    tv_toast_text.setTextColor(getResources().getColor(R.color.color_FF724F));
                    tv_but1.setText("放弃支付");
                    tv_but1.setTextColor(getResources().getColor(R.color.color_C4C4C4));
                    tv_but1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both buttons in this state only close the page.
                            finish();
                        }
                    });
                    tv_but2.setText("继续支付");
                    tv_but2.setTextColor(getResources().getColor(R.color.color_FF724F));
                    tv_but2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });

                }
            }
        }
    }

    @Override
    public void failedGroupPaySuccInfo(String msg) {
        // On failure the status area keeps its layout defaults.
        ll_progress_loading.setVisibility(View.GONE);
    }

    @Override
    public void successZiYingInfo(ZiYingBean ziYingBean, int code, String data, String msg) {
        ll_progress_loading.setVisibility(View.GONE);
        // Ends the refresh or load-more indicator whatever the result.
        rv_commodityList2.setPullLoadMoreCompleted();
        if (code == 200 && ziYingBean.getData() != null) {
            // Clearing and pushing the empty list at once means an empty first page still empties
            // the grid.
            if (page == 1 && mList.size() > 0) {
                mList.clear();
                commodityListAdapter3.setList(mList);
            }

            // An empty page leaves page unchanged, so the next load-more asks for the same page
            // again.
            if (ziYingBean.getData().getGoodsList().size() > 0) {
                mList.addAll(ziYingBean.getData().getGoodsList());
                commodityListAdapter3.setList(mList);
                page++;
            }
        }
    }

    @Override
    public void failedZiYingInfo(String msg) {
        // page is untouched, so pulling again retries the same page.
        ll_progress_loading.setVisibility(View.GONE);
        rv_commodityList2.setPullLoadMoreCompleted();
    }
}
