/*
 * Shows the details of a single order. It reads an order id and a price-display tag from the
 * launching intent, requests the order details, and then shows or hides sections of the layout
 * according to the order status it gets back. The model callbacks drive the rest of the flow: a
 * details reply for an order awaiting receipt starts a logistics request, a successful receive
 * confirmation reloads the details, and a share reply opens a share dialog. The click handlers
 * read goodsId, groupID, avatarsList and isCanInvite, so they act on values from the most recent
 * successful details reply.
 */
package com.melnerio.jxsh.activity;

import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseBindingActivity;
import com.melnerio.jxsh.bean.DefaultBean;
import com.melnerio.jxsh.bean.GoodsSharesBean;
import com.melnerio.jxsh.bean.LogisticsDataBean;
import com.melnerio.jxsh.bean.OrderDetailsBean;
import com.melnerio.jxsh.databinding.ActivityOrderDetailsBinding;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.model.GoodsSharesModel;
import com.melnerio.jxsh.model.LogisticsDetailsModel;
import com.melnerio.jxsh.model.OrderDetailsModel;
import com.melnerio.jxsh.model.ReceiveOrderModel;
import com.melnerio.jxsh.util.DialogUtil;
import com.melnerio.jxsh.util.DisplayUtils;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.util.StringUtils;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.util.ToolUtils;
import com.melnerio.jxsh.util.TvUtils;
import com.melnerio.jxsh.view.InviteFriendOrderDialog;
import com.melnerio.jxsh.view.InviteOrderShareDialog;
import com.melnerio.jxsh.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

/**
 * Description：订单详细信息
 */
public class OrderDetailsActivity extends BaseBindingActivity implements LogisticsDetailsModel.InfoHint, ReceiveOrderModel.InfoHint, OrderDetailsModel.InfoHint, GoodsSharesModel.InfoHint {
    /**
     * Every callback and click handler writes through this binding, so initContentView must set it
     * before any request is sent.
     */
    private ActivityOrderDetailsBinding binding;
    private TitleBarView titleBar;
    /**
     * Read once from the "orderid" extra and reused by the details, logistics and receive requests
     * and by the logistics screen. It is null if the extra is absent.
     */
    private String orderid;
    private PromptDialog promptDialog;  //提示框
    private OrderDetailsModel orderDetailsModel;       //订单详细信息
    private LogisticsDetailsModel logisticsDetailsModel;       //物流信息
    private ReceiveOrderModel receiveOrderModel;       //收货
    private GoodsSharesModel goodsSharesModel;   //分享公用模块
    private String goodsId;//商品ID
    private String groupID;//团队id
    /**
     * Read from the "tag" extra, defaulting to 0. Only 0 and 4 fill the price views. Any other
     * value leaves them as the layout left them.
     */
    private int tag = 0;  //0一般交易  4金呗交易
    /**
     * Replaced by each successful details reply and may become null if the reply has no avatars.
     * The team click handler checks for both null and empty.
     */
    private List<OrderDetailsBean.Avatars> avatarsList = new ArrayList<>();
    /**
     * Cleared on every successful details reply and set again only for status 99, so a reload
     * after the status changes drops invite permission. The team dialog reads this value.
     */
    private boolean isCanInvite = false;//是否能邀请好友

    @Override
    protected void initContentView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_details);
        // Clicks from the layout reach OnClickListener.onViewClicked, which dispatches on the view
        // id.
        binding.setOnClickListener(new OnClickListener());
    }

    @Override
    protected void initView() {
        orderid = getIntent().getStringExtra("orderid");
        tag = getIntent().getIntExtra("tag", 0);
        initTitleBar();
    }

    private void initTitleBar() {
        titleBar = getViewById(R.id.title_bar);
        titleBar.setTitleContent("我的订单");
        titleBar.setLeftImage(R.mipmap.finish, false);
        // The cast picks the left-button listener interface for the lambda, so tapping the back
        // arrow closes the screen.
        titleBar.setOnButtonClickListener((TitleBarView.OnLeftButtonClickListener) view -> finish());
    }

    @Override
    protected void initData() {
        // Created before any click can happen, because the receive confirmation shows its prompt
        // through this dialog.
        promptDialog = new PromptDialog(this);
        binding.llProgressLoading.setVisibility(View.VISIBLE);
        // The null checks keep existing models if initData runs again. The share model is instead
        // created lazily in createGoodsShare.
        if (orderDetailsModel == null) {
            orderDetailsModel = new OrderDetailsModel(this);
        }
        if (logisticsDetailsModel == null) {
            logisticsDetailsModel = new LogisticsDetailsModel(this);
        }
        if (receiveOrderModel == null) {
            receiveOrderModel = new ReceiveOrderModel(this);
        }
        // Only the details are requested at start. Logistics are fetched later, and only for
        // orders in status 7.
        loadDataTask(true);  //加载数据
    }

    /**
     * 加载数据
     */
    private void loadDataTask(boolean isProgressLoading) {
        // The flag controls only whether the loader is shown. The details callbacks hide it
        // whether the request succeeds or fails.
        if (isProgressLoading) {
            binding.llProgressLoading.setVisibility(View.VISIBLE);
        }
        orderDetailsModel.request(orderid);
    }


    //------------------------------------订单详细信息------------------------------------------//
    @Override
    public void successDetailsInfo(OrderDetailsBean bean, int resultCode, String msg, String code) {
        binding.llProgressLoading.setVisibility(View.GONE);
        // Only the bean is null-checked. The code uses bean.getData() and getItemInfo() directly.
        if (resultCode == 200 && bean != null) {
            isCanInvite = false;
            OrderDetailsBean.Data data = bean.getData();
            groupID = data.getGroupId();
            goodsId = data.getGoodsId();
            avatarsList = data.getAvatars();
            titleBar.setTitleContent(data.getOrderStatusName());
            // The image URL is the shared base imgUrl followed by the relative logo path from the
            // reply. Glide caches it on disk.
            Glide.with(this).asBitmap().load(HttpRequests.getInstance().imgUrl + data.getBusinessLogo()).diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.ivOrderShoppic);

            // Section visibility by status: 0 hides everything. 1 shows the address. 7 shows
            // express, address and buttons (check and receive) and requests logistics. 2 shows the
            // no-express panel and address. 99 shows the invite button. Any other status leaves
            // visibility as it was. Only status 0 hides llteam directly; the other branches leave
            // that to avatarsUrls.
            if (data.getOrderStatus() == 0) {//未支付
                binding.llNoExpress.setVisibility(View.GONE);
                binding.llExpress.setVisibility(View.GONE);
                binding.llteam.setVisibility(View.GONE);
                binding.llAddress.setVisibility(View.GONE);
                binding.llButton.setVisibility(View.GONE);
            } else if (data.getOrderStatus() == 1) {//待发货
                binding.llNoExpress.setVisibility(View.GONE);
                binding.llExpress.setVisibility(View.GONE);
                binding.llAddress.setVisibility(View.VISIBLE);
                binding.llButton.setVisibility(View.GONE);
                addressInfo(data.getAddressInfo());
                avatarsUrls(data.getAvatars());
            } else if (data.getOrderStatus() == 7) {//待收货
                binding.llNoExpress.setVisibility(View.GONE);
                binding.llExpress.setVisibility(View.VISIBLE);
                binding.llAddress.setVisibility(View.VISIBLE);
                binding.llButton.setVisibility(View.VISIBLE);
                binding.payorinvite.setVisibility(View.GONE);
                binding.checkExpress.setVisibility(View.VISIBLE);
                binding.receive.setVisibility(View.VISIBLE);
                addressInfo(data.getAddressInfo());
                avatarsUrls(data.getAvatars());
                // The logistics reply arrives in successLogisticsInfo, which fills tvExpressName.
                logisticsDetailsModel.request(orderid);
            } else if (data.getOrderStatus() == 2) {//交易完成
                binding.llNoExpress.setVisibility(View.VISIBLE);
                binding.llExpress.setVisibility(View.GONE);
                binding.llAddress.setVisibility(View.VISIBLE);
                binding.llButton.setVisibility(View.GONE);
                // Only this branch null-checks the address, because addressInfo dereferences its
                // argument.
                if (data.getAddressInfo() != null) {
                    addressInfo(data.getAddressInfo());
                }
                avatarsUrls(data.getAvatars());
            } else if (data.getOrderStatus() == 99) {//拼团中
                isCanInvite = true;
                binding.llNoExpress.setVisibility(View.VISIBLE);
                binding.llExpress.setVisibility(View.GONE);
                binding.llAddress.setVisibility(View.VISIBLE);
                binding.llButton.setVisibility(View.VISIBLE);
                binding.payorinvite.setVisibility(View.VISIBLE);
                binding.checkExpress.setVisibility(View.GONE);
                binding.receive.setVisibility(View.GONE);
                binding.payorinvite.setText("+邀请好友");
                addressInfo(data.getAddressInfo());
                avatarsUrls(data.getAvatars());
            }

            OrderDetailsBean.ItemInfo itemInfo = data.getItemInfo();
            binding.tvOrderShopname.setText(data.getBusinessName());
            binding.tvOrderGoodsname.setText(itemInfo.getItemName());
            binding.tvOrderGoodscon.setText(Html.fromHtml(data.getItemDescribe()));

            // Tag 0 shows a cash amount. Tag 4 shows coins plus M豆 and colours the two parts
            // differently.
            if (tag == 0) {
                binding.tvOrderGoodscount.setText("x" + itemInfo.getGoodsNum() + "  ￥" + data.getPayMoney());
                binding.tvOrderMoney.setText("￥" + data.getPayMoney());
                TvUtils.setTvSizeWithS(binding.tvOrderMoney, 12, "￥");
            } else if (tag == 4) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(data.getPayScore());
                stringBuffer.append("金币");
                stringBuffer.append(" ");
                stringBuffer.append("+");
                stringBuffer.append(data.getPayMcoin());
                stringBuffer.append("M豆");

                SpannableString spannableString = new SpannableString(stringBuffer.toString());
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF7B00"));
                // The end index is the score's digit count plus 2 for "金币". For example, score 150
                // and mcoin 20 give "150金币 +20M豆": orange covers [0,5) = "150金币", and grey covers
                // [5,11) = " +20M豆".
                spannableString.setSpan(foregroundColorSpan, 0, String.valueOf(data.getPayScore()).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#333333"));
                spannableString.setSpan(foregroundColorSpan1, String.valueOf(data.getPayScore()).length() + 2, stringBuffer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.tvOrderMoney.setText(spannableString);
                // String concatenation keeps only the text of spannableString, so the count line
                // carries no colour spans. Its styling comes only from the TvUtils call below.
                binding.tvOrderGoodscount.setText("x" + itemInfo.getGoodsNum() + "    " + spannableString);

                TvUtils.setTvSizeWithS(binding.tvOrderMoney, 12, "金币", "+", "M豆");
                TvUtils.setTvSizeWithS(binding.tvOrderGoodscount, 12, "金币", "+", "M豆");
            }


            // Each label prefix here is five characters, including the full-width colon. The copy
            // handlers depend on that when they strip the text with substring(5).
            binding.orderInfoOrderNo.setText("订单编号：" + data.getOrderNo());
            binding.orderInfoPaytype.setText("支付方式：" + payType(data.getPayType()));
            binding.orderInfoExpressName.setText("快递公司：" + data.getExpressCompanyName());
            binding.orderInfoExpressNo.setText("快递单号：" + data.getCourierNumber());
            binding.orderInfoOrderTime.setText("下单时间：" + data.getCreateTime());
            // Only the label is set. No payment time from the reply is appended.
            binding.orderInfoPayTime.setText("支付时间：");
            binding.orderInfoSendtime.setText("发货时间：" + data.getDeliveryTime());
            binding.orderInfoReceivetime.setText("收货时间：" + data.getReceiveTime());
            // Built the same way as the logo URL, from the item icon path.
            Glide.with(this).asBitmap().load(HttpRequests.getInstance().imgUrl + data.getItemInfo().getItemIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.ivOrderPic);
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void failedDetailsInfo(String msg) {
        binding.llProgressLoading.setVisibility(View.GONE);
        ToastUtils.show(msg);
    }


    //------------------------------------收货接口------------------------------------------//
    @Override
    public void successReceiveInfo(DefaultBean bean, int resultCode, String msg, String code) {
        binding.llProgressLoading.setVisibility(View.GONE);
        // A successful receipt reloads the details, so the new status redraws the sections and
        // buttons.
        if (resultCode == 200) {
            loadDataTask(true);
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void failedReceiveInfo(String msg) {
        ToastUtils.show(msg);
    }


    //------------------------------------物流信息------------------------------------------//
    @Override
    public void successLogisticsInfo(LogisticsDataBean bean, int resultCode, String msg, String code) {
        binding.llProgressLoading.setVisibility(View.GONE);
        if (resultCode == 200) {
            // Without a non-empty company name, tvExpressName keeps its previous text. The name
            // also chooses the icon through ToolUtils.getExpressPIC.
            if (bean.getData() != null && !StringUtils.isEmpty(bean.getData().getExpressCompanyName())) {
                StringBuffer stringBuffer = new StringBuffer();
                binding.ivExpressPic.setImageResource(ToolUtils.getExpressPIC(bean.getData().getExpressCompanyName()));//根据名称获取图片
                stringBuffer.append(bean.getData().getExpressCompanyName());
                stringBuffer.append(" ");
                // Only the first logistics entry (index 0) is shown. With no entries the text is
                // just the name followed by a space.
                if (bean.getData().getLogistics() != null && bean.getData().getLogistics().getData() != null && bean.getData().getLogistics().getData().size() > 0) {
                    stringBuffer.append(bean.getData().getLogistics().getData().get(0).getContext());
                }

                SpannableString spannableString = new SpannableString(stringBuffer.toString());
                // With a name of length n, [0,n) is dark and bold, and [n+1,end) is grey and
                // normal, which skips the separator space at n. For example, "顺丰 已签收" gives bold
                // 0–2 and grey 3–6. With no entry, "顺丰 " gives an empty grey span 3–3.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, bean.getData().getExpressCompanyName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, bean.getData().getExpressCompanyName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), bean.getData().getExpressCompanyName().length() + 1, stringBuffer.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.NORMAL), bean.getData().getExpressCompanyName().length() + 1, stringBuffer.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.tvExpressName.setText(spannableString);
            }
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void failedLogisticsInfo(String msg) {
        ToastUtils.show(msg);
    }

    //------------------------------------商品分享------------------------------------------//
    @Override
    public void successGoodsSharesInfo(GoodsSharesBean bean, int resultCode, String msg, String code) {
        binding.llProgressLoading.setVisibility(View.GONE);
        if (resultCode == 200) {
            // The dialog is built from the share data in the reply. Its WeChat and QQ callbacks
            // take the generated bitmap.
            InviteOrderShareDialog inviteFriendDialog = new InviteOrderShareDialog(this, R.style.Dialog, bean.getData(), new InviteOrderShareDialog.OnDialogClick() {
                @Override
                public void onWechatClick(Bitmap bitmap) {
                }

                @Override
                public void onQQClick(Bitmap bitmap) {
                }
            });
            inviteFriendDialog.show();
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void failedGoodsSharesInfo(String msg) {
        binding.llProgressLoading.setVisibility(View.GONE);
        ToastUtils.show(msg);
    }

    /**
     * 请求商品分享信息
     */
    private void createGoodsShare() {
        // Both the invite button and the team dialog's top action reach this method, which shows
        // the loader until a share callback hides it.
        binding.llProgressLoading.setVisibility(View.VISIBLE);
        if (goodsSharesModel == null) {
            goodsSharesModel = new GoodsSharesModel(this);
        }
        // goodsId and groupID come from the last successful details reply. The middle argument is
        // always an empty string.
        goodsSharesModel.request(goodsId, "", groupID);
    }

    void copy(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Puts the text on the system clipboard as plain text and then confirms with a toast.
        cmb.setText(content);
        ToastUtils.show("复制成功");

    }


    /**
     * 显示收货地址
     */
    public void addressInfo(OrderDetailsBean.AddressInfo addressInfo) {
        // Each non-null part gets a trailing space and null parts are skipped. For example,
        // province "广东", city "深圳" and a null area give "广东 深圳 ".
        String prov = "";
        String city = "";
        String area = "";
        if (addressInfo.getProvince() != null) {
            prov = addressInfo.getProvince() + " ";
        }
        if (addressInfo.getCity() != null) {
            city = addressInfo.getCity() + " ";
        }
        if (addressInfo.getArea() != null) {
            area = addressInfo.getArea() + " ";
        }
        binding.tvAddressCity.setText(prov + city + area);
        binding.tvAddressStreet.setText(addressInfo.getDetailAddress());
        binding.tvAddressName.setText(addressInfo.getConsignee());
    }

    /**
     * 团队成员
     */
    private void avatarsUrls(List<OrderDetailsBean.Avatars> memberLists) {
        // A null or empty list hides the team row. Otherwise the avatar URLs are collected in list
        // order and shown in pvTeam, sized with 176dp converted to pixels.
        if (memberLists != null && memberLists.size() > 0) {
            binding.llteam.setVisibility(View.VISIBLE);
            List<String> inviteImage = new ArrayList<>();
            for (int i = 0; i < memberLists.size(); i++) {
                inviteImage.add(memberLists.get(i).getAvatarUrl());
            }
            binding.pvTeam.setAvertImages(inviteImage, DisplayUtils.dp2px(this, 176.0F));
        } else {
            binding.llteam.setVisibility(View.GONE);
        }
    }


    /**
     * Maps 1 to WeChat, 2 to Alipay and 3 to balance. Any other code gives an empty string, so the
     * label shows only its prefix.
     */
    public String payType(int type) {
        if (type == 1) {
            return "微信";
        } else if (type == 2) {
            return "支付宝";
        } else if (type == 3) {
            return "零钱";
        }
        return "";
    }


    public void updateAddress(int addressID) {

    }


    /**
     * Inner class so the handlers can reach the activity's fields and its methods for requests and
     * copying.
     */
    public class OnClickListener {
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.payorinvite:  //分享
                    createGoodsShare();
                    break;
                case R.id.check_express:  //查看物流
                    JumpActivityUtils.openLogisticsDetailsActivity(OrderDetailsActivity.this, orderid);
                    break;
                case R.id.receive:  //确认收货
                    // The receive request is sent only from the prompt button callback. Its reply
                    // arrives in successReceiveInfo, which reloads the order on success.
                    DialogUtil.showPromptDialog(promptDialog, "是否确认收货？", "取消", "确认收货", new PromptButtonListener() {
                        @Override
                        public void onClick(PromptButton promptButton) {
                            receiveOrderModel.request(orderid);
                        }
                    });
                    break;
                case R.id.copy_orderNo:  //复制订单编号，去掉"订单编号："前缀
                    // substring(5) removes the five-character prefix "订单编号：" set in
                    // successDetailsInfo, leaving just the order number.
                    copy(binding.orderInfoOrderNo.getText().toString().substring(5));
                    break;
                case R.id.copy_expressNo: //复制快递单号，去掉"快递单号："前缀
                    // Strips "快递单号：" the same way. If the courier number was null, the copied text
                    // is the string "null".
                    copy(binding.orderInfoExpressNo.getText().toString().substring(5));
                    break;
                case R.id.tv_check_team:  //查看团队
                    // The dialog opens only when there are avatars. isCanInvite, true only for
                    // status 99, is passed to the dialog, and its top action starts a share
                    // request.
                    if (avatarsList != null && avatarsList.size() > 0) {
                        InviteFriendOrderDialog inviteFriendDialog = new InviteFriendOrderDialog(OrderDetailsActivity.this, R.style.Dialog, isCanInvite, avatarsList, new InviteFriendOrderDialog.OnDialogClick() {
                            @Override
                            public void onTopClick() {
                                createGoodsShare();
                            }
                        });
                        inviteFriendDialog.show();
                    }
                    break;
            }
        }
    }
}
