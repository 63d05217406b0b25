/*
 * Runs the order-confirmation and payment screen for a group-buy item. initData reads the goods,
 * group and category ids from the launching intent, restores a saved address, and calls task,
 * which fetches the balance and the goods detail in parallel. Those responses set the unit price,
 * the balance and groupConfigId that the pay button later needs. Confirming payment sends one
 * order request, whose response either completes a balance payment at once or starts a WeChat
 * payment. The WeChat result comes back as a WXPAY_STATUS broadcast, and a server check of that
 * result then decides success.
 */
package com.melnerio.jxsh.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.application.MApplication;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.bean.BalanceBean;
import com.melnerio.jxsh.bean.DefaultBean;
import com.melnerio.jxsh.bean.GroupGoodsDetailBean;
import com.melnerio.jxsh.bean.MineWalletOverviewBean;
import com.melnerio.jxsh.bean.ShippingAddressBean;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.model.GroupGoodsDetailModel;
import com.melnerio.jxsh.model.MineWalletOverviewModel;
import com.melnerio.jxsh.model.MyChangeBalanceModel;
import com.melnerio.jxsh.model.WXPayNotifyModel;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.util.SPUtils;
import com.melnerio.jxsh.util.StringUtils;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.view.RoundAngleImageView;
import com.melnerio.jxsh.view.TitleBarView;
import com.melnerio.jxsh.view.ToastDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.math.BigDecimal;

/*确认订单 页面 创建拼团成功后进行支付 */
public class ConfirmANOrderActivity extends BaseActivity implements GroupGoodsDetailModel.InfoHint, MyChangeBalanceModel.InfoHint,MineWalletOverviewModel.InfoHint, WXPayNotifyModel.InfoHint {
    /**
     * Request code for the address picker. getViewOnClick passes the literal 102, which must stay
     * equal to this value so that onActivityResult accepts the result.
     */
    private final int SELECT_ADDRESS_RESULT = 102;
    private LinearLayout ll_address, ll_userData, ll_pay_lq, ll_pay_weChat, ll_progress_loading;
    private TextView tv_city, tv_detailsSite, ll_userName, tv_phoneNumber, tv_storeName, tv_goodsName, tv_goodsContent,
            tv_unitPrice, tv_number, tv_pay_lq, tv_total_number, tv_immediatePayment;
    private ImageView img_jia, img_jian, img_icon, img_pay_lq, img_pay_weChat;
    private RoundAngleImageView raimg_icon;

    private ShippingAddressBean.AddressBean addressBean;//地址 对象
    /**
     * isAloneBuy is 1 for a single purchase and anything else for the group price (-1 when the
     * intent lacks the extra). payType starts at 3, so the balance method is preselected.
     */
    private int isAloneBuy, payType = 3;//是否单独购买 0否 1是 支付类型 支付方式 1微信 3鲸连宝

    /**
     * groupId comes from the intent and is sent with the order. groudId is filled only from the
     * order response and is passed to the invite screen after payment.
     */
    private String goodsId,//商品ID
            groupId,//团ID
            groupConfigId,//团购配置ID
            groudId,//团ID
            catId;//类ID
    //价格
    private double salePrice = 0, balance = 0;//商品正常价格 鲸溶宝余额

    private GroupGoodsDetailModel groupGoodsDetailModel;//团购商品详情
    private MyChangeBalanceModel myChangeBalanceModel;//鲸溶宝余额
    private MineWalletOverviewModel mineWalletOverviewModel;//支付商品（微信/鲸溶宝）

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_an_order_activity;
    }

    @Override
    protected void initView() {
        initTitleBar();
        this.ll_address = getViewById(R.id.ll_address);
        this.tv_city = getViewById(R.id.tv_city);
        this.tv_detailsSite = getViewById(R.id.tv_detailsSite);
        this.ll_userData = getViewById(R.id.ll_userData);
        this.ll_userName = getViewById(R.id.ll_userName);
        this.tv_phoneNumber = getViewById(R.id.tv_phoneNumber);
        this.img_icon = getViewById(R.id.img_icon);
        this.tv_storeName = getViewById(R.id.tv_storeName);
        this.raimg_icon = getViewById(R.id.raimg_icon);
        this.tv_goodsName = getViewById(R.id.tv_goodsName);
        this.tv_goodsContent = getViewById(R.id.tv_goodsContent);
        this.tv_unitPrice = getViewById(R.id.tv_unitPrice);
        this.img_jian = getViewById(R.id.img_jian);
        this.tv_number = getViewById(R.id.tv_number);
        this.img_jia = getViewById(R.id.img_jia);
        this.ll_pay_lq = getViewById(R.id.ll_pay_lq);
        this.tv_pay_lq = getViewById(R.id.tv_pay_lq);
        this.img_pay_lq = getViewById(R.id.img_pay_lq);
        this.ll_pay_weChat = getViewById(R.id.ll_pay_weChat);
        this.img_pay_weChat = getViewById(R.id.img_pay_weChat);
        this.ll_progress_loading = getViewById(R.id.ll_progress_loading);
        tv_total_number = getViewById(R.id.tv_total_number);
        tv_immediatePayment = getViewById(R.id.tv_immediatePayment);
    }

    private void initTitleBar() {
        TitleBarView titleBarView = getViewById(R.id.title_bar);
        titleBarView.setLeftImage(R.mipmap.finish, false);//左边返回图片图片
        titleBarView.setTitleBackground(getResources().getColor(R.color.color_FFFFFFFF));
        titleBarView.setTitleContent("确认订单");

        // The back arrow only finishes the screen and sends no result.
        titleBarView.setOnButtonClickListener((TitleBarView.OnLeftButtonClickListener) view -> finish());
    }

    @Override
    protected void initListener() {
        // tv_pay_lq is registered here but has no case in getViewOnClick, so tapping it does
        // nothing.
        this.ll_address.setOnClickListener(this);
        this.img_jian.setOnClickListener(this);
        this.img_jia.setOnClickListener(this);
        tv_pay_lq.setOnClickListener(this);
        img_pay_lq.setOnClickListener(this);
        img_pay_weChat.setOnClickListener(this);
        tv_immediatePayment.setOnClickListener(this);
    }

    @Override
    protected void getViewOnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_address://地址
                //跳转选择地址页面
                JumpActivityUtils.openShippingAddressActivity(this, true, 102);

                break;
            // Quantity changes read the current count back from tv_number rather than from a
            // field. A non-numeric text is swallowed by the empty catch, and the count is left
            // unchanged.
            case R.id.img_jian://数量
                try {
                    int iNumber = Integer.parseInt(tv_number.getText().toString().trim());
                    if (iNumber > 1) {
                        --iNumber;
                    } else {
                        ToastUtils.show("请至少选择一个商品");
                        return;
                    }
                    tv_number.setText("" + iNumber);
                    //重新计算价格
                    //价格
                    double sp = salePrice * iNumber;
                    // The total is rounded to two places because the double product drifts. For
                    // example, 19.9 × 3 gives 59.699999999999996, and HALF_UP turns that into
                    // 59.7. The displayed total is later parsed again as payMoney.
                    BigDecimal bigDecimal = new BigDecimal(sp);
                    sp = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    tv_unitPrice.setText(" ￥ " + salePrice);
                    tv_total_number.setText("" + sp);

                } catch (Exception e) {
                }

                break;
            case R.id.img_jia://数量
                try {
                    int iNumber = Integer.parseInt(tv_number.getText().toString().trim());
                    // The count is capped at 999 and cannot go below 1.
                    if (iNumber < 999) {
                        ++iNumber;
                    } else {
                        ToastUtils.show("请至少选择一个商品");
                        return;
                    }
                    tv_number.setText("" + iNumber);
                    //重新计算价格
                    //价格
                    double sp = salePrice * iNumber;
                    BigDecimal bigDecimal = new BigDecimal(sp);
                    sp = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    tv_unitPrice.setText(" ￥ " + salePrice);
                    tv_total_number.setText("" + sp);
                } catch (Exception e) {
                }
                break;
            // These two cases keep payType and the two check icons in step. The pay button's
            // switch relies on payType alone.
            case R.id.img_pay_lq://鲸溶宝支付
                payType = 3;
                img_pay_lq.setImageResource(R.mipmap.zf_check_true);
                img_pay_weChat.setImageResource(R.mipmap.zf_check_false);
                break;
            case R.id.img_pay_weChat://微信支付
                payType = 1;
                img_pay_lq.setImageResource(R.mipmap.zf_check_false);
                img_pay_weChat.setImageResource(R.mipmap.zf_check_true);
                break;
            case R.id.tv_immediatePayment://支付订单
                try {

                    // The missing-address test compares against the placeholder text shown in
                    // tv_detailsSite. That text is replaced only by insertAddress, so selecting an
                    // address is what lets payment proceed.
                    if (tv_detailsSite.getText().toString().contains("请选择收货地址")) {
                        ToastUtils.show("请选择收货地址");
                        return;
                    }
                    // WeChat needs no check before ordering. The balance method compares the
                    // balance with the unrounded unit price × count. Any other payType aborts
                    // here.
                    switch (payType) {
                        case 1://微信支付==========================

                            break;
                        case 3://鲸溶宝支付=========================
                            if (balance < salePrice * Integer.parseInt(tv_number.getText().toString())) {

                                ToastUtils.show("余额不足,无法完成支付!");
                                return;
                            }
                            break;
                        default://未选择=============================
                            ToastUtils.show("请选择支付方式");
                            return;
                    }


                    // The count and amount sent are whatever is currently displayed, so payMoney
                    // is the rounded total, not salePrice × count recomputed.
                    int number = Integer.parseInt(tv_number.getText().toString().trim());
                    double payMoney = Double.parseDouble(tv_total_number.getText().toString());

                    ToastDialog toastDialog = new ToastDialog(this, "是否确认支付", 0, "取消", "确认", R.style.Dialog, true, new ToastDialog.OnDialogClick() {
                        @Override
                        public void onSubmitClick() {
                            // The order request only fires on confirm. groupConfigId is still null
                            // if the goods detail has not returned yet, and it is sent as is.
                            mineWalletOverviewModel.request(
                                    goodsId,
                                    groupId,
                                    groupConfigId,
                                    number + "",
                                    payMoney + "",
                                    payType + "",
                                    addressBean.getName(),
                                    addressBean.getMobile(),
                                    addressBean.getProvince(),
                                    addressBean.getCity(),
                                    addressBean.getArea(),
                                    addressBean.getDetailAddress(),
                                    isAloneBuy + "");
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
                    toastDialog.show();
                } catch (Exception e) {
                    // Number-parsing failures, and any other exception raised while building the
                    // dialog, end up here as one generic toast.
                    ToastUtils.show("参数异常");
                }

                break;
        }
    }

    @Override
    protected void initData() {
        // The receiver is registered before any order can be placed, so the WeChat result
        // broadcast is not missed. onDestroy unregisters it.
        registerReceiver(wxPayBRReceiver, new IntentFilter("WXPAY_STATUS"));
        this.goodsId = getIntent().getStringExtra("goodsId");
        this.groupId = getIntent().getStringExtra("groupId");//团ID
        this.catId = getIntent().getStringExtra("catId");//类ID

        this.isAloneBuy = getIntent().getIntExtra("isAloneBuy", -1);//是否单独购买

        // This is the address saved in SPUtils. When it is absent, the city and contact rows are
        // hidden and the placeholder text stays in tv_detailsSite.
        addressBean = (ShippingAddressBean.AddressBean) SPUtils.instance().getObject("SP_ADDRES_BEAN");
        if (addressBean != null) {
            tv_city.setVisibility(View.VISIBLE);
            ll_userData.setVisibility(View.VISIBLE);
            insertAddress();
        } else {
            tv_city.setVisibility(View.GONE);
            ll_userData.setVisibility(View.GONE);
            tv_detailsSite.setTypeface(Typeface.DEFAULT_BOLD);//字体加粗
        }
        task(true);
    }

    /**
     * The three models are created lazily and kept for reuse. Both requests are fired together,
     * and whichever callback returns first hides the loading view.
     */
    private void task(boolean show) {
        if (groupGoodsDetailModel == null) {
            groupGoodsDetailModel = new GroupGoodsDetailModel(this);
        }
        if (myChangeBalanceModel == null) {
            myChangeBalanceModel = new MyChangeBalanceModel(this);
        }
        if (mineWalletOverviewModel == null) {
            mineWalletOverviewModel = new MineWalletOverviewModel(this);
        }
        if (show) {
            ll_progress_loading.setVisibility(View.VISIBLE);
        }
        myChangeBalanceModel.request();
        groupGoodsDetailModel.request(goodsId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 10000 with data is handled. That result with another request code hides
        // the address rows without changing addressBean.
        if (data != null && resultCode == 10000) {
            if (requestCode == SELECT_ADDRESS_RESULT) {
                addressBean = (ShippingAddressBean.AddressBean) data.getSerializableExtra("UPDATE_ADDRESS");
                tv_detailsSite.setTypeface(Typeface.DEFAULT_BOLD);//字体加粗
                tv_city.setVisibility(View.VISIBLE);
                ll_userData.setVisibility(View.VISIBLE);
                insertAddress();
            } else {
                tv_city.setVisibility(View.GONE);
                ll_userData.setVisibility(View.GONE);
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requires addressBean to be non-null, because each getter is called directly.
     */
    void insertAddress() {
        tv_city.setText(addressBean.getProvince() + " " + addressBean.getCity() + " " + addressBean.getArea());
        tv_detailsSite.setText(addressBean.getDetailAddress());
        ll_userName.setText(addressBean.getName());
        tv_phoneNumber.setText(addressBean.getMobile());
    }



    @Override
    public void successGroupGoodsDetailInfo(GroupGoodsDetailBean info, int code, String errMsg, String json) {
        // Every success path resets the count to 1 and the total to one unit price, which discards
        // any quantity chosen before the detail arrived.
        ll_progress_loading.setVisibility(View.GONE);
        if (code == 200 && info != null && info.getData() != null) {

            if (info.getData().getBusinessInfo() != null){
                if (info.getData().getBusinessInfo().getLogo() != null)
                    Glide.with(this)
                            .asBitmap()
                            .error(R.mipmap.ic_launcher)
                            .load(HttpRequests.getInstance().imgUrl +info.getData().getBusinessInfo().getLogo())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(img_icon);
                if (info.getData().getBusinessInfo().getBusinessName() != null)
                    tv_storeName.setText(info.getData().getBusinessInfo().getBusinessName());
            }

            if (info.getData().getGoodsIcons() != null && info.getData().getGoodsIcons().size() > 0 && info.getData().getGoodsIcons().get(0).getUrl() != null){
                Glide.with(this)
                        .asBitmap()
                        .error(R.mipmap.ic_launcher)
                        .load(HttpRequests.getInstance().imgUrl + info.getData().getGoodsIcons().get(0).getUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(raimg_icon);

            }

            if (info.getData().getItemName() != null){
                tv_goodsName.setText(info.getData().getItemName());
            }
            if (!StringUtils.isEmpty(info.getData().getItemDesc())) {
                tv_goodsContent.setText(Html.fromHtml(info.getData().getItemDesc()));
            }
            //判断是否单独购买显示状态
            try {
                tv_number.setText("1");
                // The single-purchase price comes from getAlonePrice, while the group price is a
                // string parsed here. If parsing fails, salePrice keeps its previous value, which
                // is 0 at first.
                if (isAloneBuy == 1) {//单独购买
                    salePrice = info.getData().getAlonePrice();
                    tv_unitPrice.setText(" ￥ " + salePrice);
                    tv_total_number.setText("" + salePrice);
                } else {//团购
                    salePrice = Double.parseDouble(info.getData().getSalePrice());
                    tv_unitPrice.setText(" ￥ " + salePrice);
                    tv_total_number.setText("" + salePrice);
                }
            } catch (Exception ignored) {

            }
            // groupConfigId is set from this response only, and it is needed by the order request.
            groupConfigId = info.getData().getGroupConfigId();
        }
    }

    @Override
    public void failedGroupGoodsDetailInfo(String error) {
        ll_progress_loading.setVisibility(View.GONE);
    }

    @Override
    public void successBalanceInfo(BalanceBean info, int code, String errMsg, String json) {
        ll_progress_loading.setVisibility(View.GONE);
        if (code == 200) {
            try {
                // The balance arrives as a string. If parsing fails, balance stays 0, so the
                // balance method is rejected as insufficient.
                balance = Double.parseDouble(info.getData().getBalance());
                tv_pay_lq.setText("(" + balance + ")");
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void failedBalanceInfo(String error) {
        ll_progress_loading.setVisibility(View.GONE);
    }


    /*支付商品*/
    @Override
    public void successMineWalletOverviewInfo(MineWalletOverviewBean info, int code, String errMsg, String json) {
        ll_progress_loading.setVisibility(View.GONE);
        if (code == 200) {
            // groudId is stored before branching because both the balance path and the later
            // WeChat check open the invite screen with it.
            groudId = info.getData().getGroupId() + "";
            switch (payType) {
                case 1://微信支付
                    // The signed prepay fields from the server are copied into the WeChat SDK
                    // request unchanged. sendReq only hands the request to WeChat, and the payment
                    // outcome comes later through the WXPAY_STATUS broadcast.
                    PayReq request = new PayReq();
                    request.appId = info.getData().getAppId();
                    request.partnerId = info.getData().getPartnerId();
                    request.prepayId = info.getData().getPrepayId();
                    request.nonceStr = info.getData().getNonceStr();
                    request.timeStamp = info.getData().getTimeStamp();
                    request.packageValue = info.getData().getPkg();
                    request.sign = info.getData().getPaySign();
                    boolean sent = MApplication.mWXapi.sendReq(request);
                    Log.i("Deey", "发送成功" + request.toString());
                    Log.i("Deey", "发送成功" + sent);
                    break;
                case 2://其他
                    break;
                case 3://我的钱包
                    // With the balance method the server has already charged the order, so success
                    // is reported straight away and the screen closes.
                    JumpActivityUtils.openInviteAFriendActivity(this, groudId, catId);
                    ToastUtils.show("支付成功");
                    finish();
                    break;
                default:
                    break;
            }
        } else {
            ToastUtils.show(errMsg);
        }

    }

    @Override
    public void failedMineWalletOverviewInfo(String error) {
        // A failed order request only shows a toast. The confirm dialog can be used again.
        ll_progress_loading.setVisibility(View.GONE);
        ToastUtils.show("支付失败");
    }

    //Handler 当发送了一个message后调用
    Handler handler = new Handler() {
        // Any message posted to this handler starts the server-side payment check. The what value
        // is ignored.
        @Override
        public void handleMessage(Message msg) {
            PayQuery();
        }
    };

    /*当支付成功后查询后台是否真实支付成功*/
    private void PayQuery() {
        // The check model is created on first use and then reused.
        if (wxPayNotifyModel == null) {
            wxPayNotifyModel = new WXPayNotifyModel(this);
        }
        wxPayNotifyModel.request();
    }

    private WXPayNotifyModel wxPayNotifyModel;//微信支付查询
    //封装微信支付回调
    private BroadcastReceiver wxPayBRReceiver = new BroadcastReceiver() {
        // The errcode extra carries WeChat's result code. An intent without it reads as 0 and
        // takes the success branch.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("WXPAY_STATUS")) {
                int rlt = intent.getIntExtra("errcode", 0);
                switch (rlt) {
                    case 0://支付成功
                        Log.i("Deey", "下单成功--查询回调");
                        // Client-reported success is not trusted as final. The handler triggers
                        // WXPayNotifyModel, and successWXNotifyInfo decides the outcome.
                        handler.sendEmptyMessage(1);
                        break;
                    case -5://不支持错误
                        ToastUtils.show("不支持");
                        break;
                    case -4://被拒绝
                        ToastUtils.show("支付拒绝");
                        break;
                    case -3://发送失败
                        ToastUtils.show("支付失败");
                        break;
                    case -1://错误
                        ToastUtils.show("系统繁忙，请稍候再试");
                        break;
                    default://重试
                        ToastUtils.show("请重试");
                        break;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the registerReceiver call in initData.
        unregisterReceiver(wxPayBRReceiver);
    }

    @Override
    public void successWXNotifyInfo(DefaultBean info, int code, String errMsg, String json) {
        Log.i("Deey", "微信回调json=====" + json);
        // The outcome uses the code inside the response body rather than the code parameter.
        // Success opens the invite screen with groudId and catId.
        if (info.getCode() == 200) {
            JumpActivityUtils.openInviteAFriendActivity(this, groudId, catId);
            ToastUtils.show("支付成功");
            finish();
        } else {
            ToastUtils.show(errMsg);
        }
    }

    @Override
    public void failedWXNotifyInfo(String error) {
        ToastUtils.show(error);
    }
}
