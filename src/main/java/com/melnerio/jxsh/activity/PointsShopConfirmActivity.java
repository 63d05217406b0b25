/*
 * Runs the order-confirmation screen for one points-mall item. It restores the saved shipping
 * address, then starts the balance request and the item-details request. The details reply sets
 * the unit prices and the stock cap. The plus and minus buttons recompute spendScore and
 * spendMcoin from the quantity and unit prices, and operateScoreandMcoin redraws the totals. The
 * pay button checks both totals against the fetched balances and checks that the address fields
 * are filled. It then sends the order map through PointsConfirmModel; a 200 reply opens the
 * success screen and closes this one.
 */
package com.melnerio.jxsh.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseBindingActivity;
import com.melnerio.jxsh.bean.BalanceBean;
import com.melnerio.jxsh.bean.DefaultBean;
import com.melnerio.jxsh.bean.PointsMallDetailsBean;
import com.melnerio.jxsh.bean.ShippingAddressBean;
import com.melnerio.jxsh.config.Constants;
import com.melnerio.jxsh.databinding.ActivityConfirmPointsOrderBinding;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.model.MyChangeBalanceModel;
import com.melnerio.jxsh.model.PointsConfirmModel;
import com.melnerio.jxsh.model.PointsShopDetailsModel;
import com.melnerio.jxsh.util.BigDecimalUtils;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.util.LogUtil;
import com.melnerio.jxsh.util.SPUtils;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.util.TvUtils;
import com.melnerio.jxsh.view.TitleBarView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements both model callback interfaces, so the details reply and the order reply arrive as
 * methods on this activity.
 */
@SuppressWarnings("all")
public class PointsShopConfirmActivity extends BaseBindingActivity implements PointsShopDetailsModel.InfoHint, PointsConfirmModel.InfoHint {
    private ActivityConfirmPointsOrderBinding binding;
    /**
     * SELECT_ADDRESS_RESULT is passed to the address screen as the request code, and
     * onActivityResult matches it again to accept the chosen address.
     */
    private final int ADD_ADDRESS_RESULT = 101, SELECT_ADDRESS_RESULT = 102;
    /**
     * Read by insertAddress and by the order map; it is null until an address is restored or
     * picked.
     */
    private ShippingAddressBean.AddressBean addressBean;
    private String goodsId;
    private PointsShopDetailsModel pointsShopDetailsModel;
    private PointsConfirmModel pointsConfirmModel;
    /**
     * Prices are kept as decimal strings. The unit fields come from the details reply. The spend
     * fields hold the current total and stay null until that reply arrives, which makes the pay
     * button do nothing.
     */
    private String unitpriceScore, unitpriceMcoin, spendScore, spendMcoin, catId;
    /**
     * number starts at 1. maxNumber stays 1 until the stock arrives, so the plus button cannot
     * raise the quantity before the details load.
     */
    int number = 1, maxNumber = 1;
    private MyChangeBalanceModel balanceModel;
    /**
     * Both balances stay null until a 200 balance reply. The pay click returns early while either
     * is null.
     */
    private String balanceScore, balanceMcoin;

    @Override
    protected void initContentView() {
        // The same goods id drives the details request and the goodsId entry of the order map.
        goodsId = getIntent().getStringExtra("STR_GOODS_ID");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_confirm_points_order);
        // The layout's click bindings call onViewClicked on this inner listener.
        binding.setOnClickListener(new OnClickListener());
    }

    @Override
    protected void initView() {
        TitleBarView titleBar = getViewById(R.id.title_bar);
        titleBar.setLeftImage(R.mipmap.finish, false);
        titleBar.setTitleContent("提交订单");
        titleBar.setOnButtonClickListener((TitleBarView.OnLeftButtonClickListener) view -> finish());
    }

    @Override
    protected void initData() {
        // The address is restored from the object that SPUtils stored under this key. Without one,
        // the no-address block is shown, and tapping it opens the address screen.
        addressBean = (ShippingAddressBean.AddressBean) SPUtils.instance().getObject("SP_ADDRES_BEAN");
        if (addressBean != null) {
            binding.llAddress.setVisibility(View.VISIBLE);
            binding.llNoAddress.setVisibility(View.GONE);
            insertAddress();
        } else {
            binding.llAddress.setVisibility(View.GONE);
            binding.llNoAddress.setVisibility(View.VISIBLE);
        }
        // The null checks create each model once, even if initData runs again.
        if (pointsConfirmModel == null) pointsConfirmModel = new PointsConfirmModel(this);
        if (pointsShopDetailsModel == null) pointsShopDetailsModel = new PointsShopDetailsModel(this);
        if (balanceModel == null) balanceModel = new MyChangeBalanceModel(new MyChangeBalanceModel.InfoHint() {
            @Override
            public void successBalanceInfo(BalanceBean bean, int code, String message, String data) {
                // A 200 reply stores both balances for the pay check and shows them. Any other
                // code only shows the server message, so the balances stay null.
                if (code == 200) {
                    balanceScore = bean.getData().getBalanceScore();
                    balanceMcoin = bean.getData().getBalanceMcoin();
                    binding.tvCurrentScore.setText(new StringBuffer().append(balanceScore).append("金币").toString());
                    TvUtils.setTvSizeWithS(binding.tvCurrentScore, 12, "金币");
                    binding.tvCurrentMcoin.setText(new StringBuffer().append("+").append(balanceMcoin).append("M豆").toString());
                    TvUtils.setTvSizeWithS(binding.tvCurrentMcoin, 12, "M豆");
                } else {
                    ToastUtils.show(message);
                }
            }

            @Override
            public void failedBalanceInfo(String message) {
                ToastUtils.show(message);
            }
        });
        // The spinner is hidden only by the details and order callbacks, not by the balance
        // callback.
        binding.loadingProgress.setVisibility(View.VISIBLE);
        balanceModel.request();
        pointsShopDetailsModel.request(goodsId);
    }

    @Override
    public void successPointsConfirmInfo(DefaultBean bean, int code, String message, String data) {
        binding.loadingProgress.setVisibility(View.GONE);
        // On success, finishing this screen after opening the success screen keeps back navigation
        // from returning to an order that is already submitted.
        if (code == 200) {
            JumpActivityUtils.openPointsOrderConfirmSuccess(this);
            finish();
        } else {
            ToastUtils.show(message);
        }
    }

    @Override
    public void failedPointsConfirmInfo(String message) {
        binding.loadingProgress.setVisibility(View.GONE);
        ToastUtils.show(message);
    }

    @Override
    public void successPointsGoodsInfo(PointsMallDetailsBean bean, int code, String message, String data) {
        binding.loadingProgress.setVisibility(View.GONE);
        if (code == 200) {
            // The stock caps the quantity. With a stock of 3, the plus button stops once number
            // reaches 3. With a stock of 0, number stays at 1.
            maxNumber = bean.getData().getStock();
            // Both listeners return false, so Glide still puts the bitmap into the view and
            // handles failures its default way. The listener only logs on success.
            Glide.with(this)
                    .asBitmap()
                    .load(HttpRequests.getInstance().imgUrl + bean.getData().getBusinessInfo().getLogo())
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            LogUtil.e("========");
                            return false;
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.ivStoreLogo);
            // Only the first goods icon is shown, and only when the list is non-null and
            // non-empty.
            if (bean.getData().getGoodsIcons() != null && bean.getData().getGoodsIcons().size() > 0) {
                Glide.with(this)
                        .asBitmap()
                        .load(HttpRequests.getInstance().imgUrl + bean.getData().getGoodsIcons().get(0).getUrl())
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                LogUtil.e("========");
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(binding.raimgIcon);
            }
            binding.tvStoreName.setText(bean.getData().getBusinessInfo().getBusinessName());
            binding.tvGoodsName.setText(bean.getData().getItemName());
            // The spend totals start equal to the unit prices, which matches the initial quantity
            // of 1.
            spendScore = unitpriceScore = String.valueOf(bean.getData().getScore());
            spendMcoin = unitpriceMcoin = String.valueOf(bean.getData().getMcoin());
            StringBuffer score = new StringBuffer();
            StringBuffer mcoin = new StringBuffer();
            score.append(unitpriceScore).append("金币");
            mcoin.append("+").append(unitpriceMcoin).append("M豆");
            binding.tvUnitScore.setText(score.toString());
            TvUtils.setTvSizeWithS(binding.tvUnitScore, 12, "金币");
            binding.tvUnitMcoin.setText(mcoin.toString());
            TvUtils.setTvSizeWithS(binding.tvUnitMcoin, 12, "M豆", "+");
            // Draws the subtotal and total rows from the spend values just set.
            operateScoreandMcoin();
        } else {
            ToastUtils.show(message);
        }
    }

    @Override
    public void failedPointsGoodsInfo(String message) {
        binding.loadingProgress.setVisibility(View.GONE);
        ToastUtils.show(message);
    }

    /**
     * Formats both spend strings through BigDecimalUtils.handleStringPoint and writes the same
     * text into the item-total row and the order-total row, so the two rows always agree.
     */
    void operateScoreandMcoin() {
        StringBuffer score = new StringBuffer();
        StringBuffer mcoin = new StringBuffer();
        score.append(BigDecimalUtils.handleStringPoint(spendScore));
        score.append("金币");
        mcoin.append("+");
        mcoin.append(BigDecimalUtils.handleStringPoint(spendMcoin));
        mcoin.append("M豆");
        binding.tvScore.setText(score.toString());
        TvUtils.setTvSizeWithS(binding.tvScore, 12, "金币");
        binding.tvMcoin.setText(mcoin.toString());
        TvUtils.setTvSizeWithS(binding.tvMcoin, 12, "M豆", "+");
        binding.tvTotolScore.setText(score.toString());
        TvUtils.setTvSizeWithS(binding.tvTotolScore, 12, "金币");
        binding.tvTotolMcoin.setText(mcoin.toString());
        TvUtils.setTvSizeWithS(binding.tvTotolMcoin, 12, "M豆", "+");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is null when the address screen closes without returning a result; the current
        // address is then kept.
        if (data != null) {
            // Both the result code and the request code must match. Any other returning screen
            // leaves the address unchanged.
            if (resultCode == Constants.INT_UPDATE_ADDRESS && requestCode == SELECT_ADDRESS_RESULT) {

                binding.llAddress.setVisibility(View.VISIBLE);
                binding.llNoAddress.setVisibility(View.GONE);
                addressBean = (ShippingAddressBean.AddressBean) data.getSerializableExtra("UPDATE_ADDRESS");
                insertAddress();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requires a non-null addressBean. The four text views it fills are what the pay check later
     * reads to decide whether an address exists.
     */
    void insertAddress() {
        binding.tvCity.setText(addressBean.getProvince() + " " + addressBean.getCity() + " " + addressBean.getArea());
        binding.tvDetailsSite.setText(addressBean.getDetailAddress());
        binding.tvUserName.setText(addressBean.getName());
        binding.tvPhoneNumber.setText(addressBean.getMobile());
    }

    /**
     * Handles every clickable view bound in the layout; the view id selects the action.
     */
    public class OnClickListener {
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.ll_address:
                case R.id.ll_no_address:
                    //收货地址
                    JumpActivityUtils.openShippingAddressActivity(PointsShopConfirmActivity.this, true, SELECT_ADDRESS_RESULT);
                    break;
                case R.id.img_jia:
                    // The quantity stays within 1 to maxNumber. Each step recomputes both totals
                    // through BigDecimalUtils.mul from the new quantity and the unit price, then
                    // redraws them.
                    if (number < maxNumber) {
                        number++;
                        binding.tvNumber.setText(String.valueOf(number));
                        spendScore = String.valueOf(BigDecimalUtils.mul(String.valueOf(number), unitpriceScore));
                        spendMcoin = String.valueOf(BigDecimalUtils.mul(String.valueOf(number), unitpriceMcoin));
                        operateScoreandMcoin();
                    }
                    break;
                case R.id.img_jian:
                    if (number > 1) {
                        number--;
                        binding.tvNumber.setText(String.valueOf(number));
                        spendScore = String.valueOf(BigDecimalUtils.mul(String.valueOf(number), unitpriceScore));
                        spendMcoin = String.valueOf(BigDecimalUtils.mul(String.valueOf(number), unitpriceMcoin));
                        operateScoreandMcoin();
                    }
                    break;
                case R.id.tv_immediatePayment:
                    //立即支付
                    if (spendMcoin == null || spendScore == null || balanceMcoin == null || balanceScore == null) break;
                    // A total of zero never counts as a shortage. For example, spendMcoin "0" with
                    // balance "0" passes, while spendMcoin "5" with balance "3" stops with a
                    // toast. The score check that follows works the same way.
                    if (new BigDecimal(spendMcoin).compareTo(new BigDecimal(0)) > 0 && new BigDecimal(spendMcoin).compareTo(new BigDecimal(balanceMcoin)) > 0) {
                        ToastUtils.show("M豆不足");
                        return;
                    }
                    if (new BigDecimal(spendScore).compareTo(new BigDecimal(0)) > 0 && new BigDecimal(spendScore).compareTo(new BigDecimal(balanceScore)) > 0) {
                        ToastUtils.show("积分不足");
                        return;
                    }
                    // The address is judged by the displayed text, not by addressBean. All four
                    // fields must be non-empty.
                    if (!TextUtils.isEmpty(binding.tvCity.getText().toString()) &&
                            !TextUtils.isEmpty(binding.tvDetailsSite.getText().toString()) &&
                            !TextUtils.isEmpty(binding.tvUserName.getText().toString()) &&
                            !TextUtils.isEmpty(binding.tvPhoneNumber.getText().toString())) {
                        binding.loadingProgress.setVisibility(View.VISIBLE);
                        Map<String, String> map = new HashMap<>();
                        // num is read back from the quantity view. score goes through
                        // handleStringPoint, while mcoin is sent as the raw spend string.
                        map.put("addressId", addressBean.getId());
                        map.put("goodsId", goodsId);
                        map.put("mcoin", spendMcoin);
                        map.put("num", binding.tvNumber.getText().toString());
                        map.put("postCode", "");
                        map.put("remark", binding.etRemarks.getText().toString());
                        map.put("score", BigDecimalUtils.handleStringPoint(spendScore));
                        pointsConfirmModel.request(map);
                    } else {
                        // Shown when any of the four address fields is empty; no request is sent.
                        ToastUtils.show("请选择收货地址");
                    }

                    break;
            }
        }
    }
}
