/*
 * Shows a won prize's name and image, lets the user pick a shipping address, and submits the
 * claim. The prize name, id and image path arrive as intent extras. initData asks
 * ShippingAddressListModel for the user's addresses and pre-fills the first one marked as default.
 * Tapping either address panel opens the address list, and a returned result with code 10000
 * replaces the chosen address. Confirm sends the address id and prize id through
 * ReceiveEntityModel, and a 200 reply closes the screen.
 */
package com.melnerio.jxsh.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseBindingActivity;
import com.melnerio.jxsh.bean.DefaultBean;
import com.melnerio.jxsh.bean.ShippingAddressBean;
import com.melnerio.jxsh.databinding.ActivityReceiveEntityGiftBinding;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.model.ReceiveEntityModel;
import com.melnerio.jxsh.model.ShippingAddressListModel;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.view.TitleBarView;

import java.util.HashMap;
import java.util.Map;

//领取实体礼品
public class ReceiveEntityGiftActivity extends BaseBindingActivity implements ShippingAddressListModel.InfoHint,
        ReceiveEntityModel.InfoHint {
    private ActivityReceiveEntityGiftBinding binding;
    private ShippingAddressListModel shippingAddressListModel;
    private ReceiveEntityModel receiveEntityModel;
    /**
     * Address the claim is sent to. It stays null until a default address is found or one is
     * picked, and confirm refuses to submit while it is null.
     */
    private ShippingAddressBean.AddressBean addressBean;
    private String p_name, p_url, p_id;
    private final int ADD_ADDRESS_RESULT = 101;
    /**
     * Request code passed when opening the address list; onActivityResult does not compare against
     * it.
     */
    private final int SELECT_ADDRESS_RESULT = 102;

    @Override
    protected void initContentView() {
        // Read before the layout is bound so that initView can use them for the prize text and
        // image.
        p_name = getIntent().getStringExtra("STR_JUMP_NAME");
        p_id = getIntent().getStringExtra("STR_GOODS_ID");
        p_url = getIntent().getStringExtra("STR_GOODS_URL");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_receive_entity_gift);
        binding.setOnClickListener(new OnClickListener());
    }

    @Override
    protected void initView() {

        TitleBarView title_bar = getViewById(R.id.title_bar);
        title_bar.setLeftImage(R.mipmap.finish, false);
        title_bar.setTitleContent("领取奖品");
        title_bar.setOnButtonClickListener((TitleBarView.OnLeftButtonClickListener) v -> finish());

        binding.entityName.setText("恭喜您获得奖品" + p_name);

        //展示商品图片
        Glide.with(this)
                .asBitmap()
                .load(HttpRequests.getInstance().imgUrl + p_url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.iv);
    }

    @Override
    protected void initData() {
        if (shippingAddressListModel == null) {
            shippingAddressListModel = new ShippingAddressListModel(ReceiveEntityGiftActivity.this);
        }
        if (receiveEntityModel == null) {
            receiveEntityModel = new ReceiveEntityModel(ReceiveEntityGiftActivity.this);
        }

        // The no-address panel is shown up front, and insertAddress swaps it for the address panel
        // once an address is known.
        binding.llNoAddress.setVisibility(View.VISIBLE);
        binding.llProgressLoading.setVisibility(View.VISIBLE);
        //收货地址列表
        shippingAddressListModel.request();
    }

    @Override
    public void successListInfo(ShippingAddressBean bean, int resultCode, String resultMessage, String resultStr) {
        binding.llProgressLoading.setVisibility(View.GONE);
        Log.i("Deey", "收货地址成功：" + resultStr);
        if (resultCode == 200) {
            // Only the first address whose isDefault is "1" is used. With none marked, or an empty
            // list, no address is set and the no-address panel stays visible.
            if (bean.getData().size() > 0) {
                for (ShippingAddressBean.AddressBean addressBean : bean.getData()) {
                    if (addressBean.getIsDefault().equals("1")) {
                        this.addressBean = addressBean;
                        insertAddress();
                        break;
                    }
                }
            }
        } else {
            ToastUtils.show(resultMessage);
        }
    }

    @Override
    public void failedListInfo(String resultStr) {
        binding.llProgressLoading.setVisibility(View.GONE);
        ToastUtils.show(resultStr);
    }

    @Override
    public void successReceiveInfo(DefaultBean bean, int resultCode, String resultMessage, String resultStr) {
        binding.llProgressLoading.setVisibility(View.GONE);
        // On 200 the screen closes right after the toast. Other codes show the server message and
        // keep the screen open so the user can try again.
        if (resultCode == 200) {
            ToastUtils.show("领取成功，预计在1-7个工作日发货");
            finish();
        } else {
            ToastUtils.show(resultMessage);
        }
    }

    @Override
    public void failedReceiveInfo(String resultStr) {
        binding.llProgressLoading.setVisibility(View.GONE);
        ToastUtils.show(resultStr);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (data != null) {
            // Only result code 10000 with data updates the address, whatever the request code was.
            // A pick that returns any other code keeps the previous address.
            if (resultCode == 10000) {
                addressBean = (ShippingAddressBean.AddressBean) data.getSerializableExtra("UPDATE_ADDRESS");
                insertAddress();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Needs addressBean to be non-null. It fills the address panel from it and hides the
     * no-address panel.
     */
    void insertAddress() {
        binding.llAddress.setVisibility(View.VISIBLE);
        binding.llNoAddress.setVisibility(View.GONE);
        // Province, city and area are joined with single spaces.
        binding.tvCity.setText(addressBean.getProvince() + " " + addressBean.getCity() + " " + addressBean.getArea());
        binding.tvDetailsSite.setText(addressBean.getDetailAddress());
        binding.tvUserName.setText(addressBean.getName());
        binding.tvPhoneNumber.setText(addressBean.getMobile());
    }

    /**
     * Click handler bound through the data-binding layout, which calls onViewClicked with the
     * clicked view.
     */
    public class OnClickListener {
        public void onViewClicked(View view) {
            switch (view.getId()) {
                //确定
                case R.id.click:

                    if (addressBean == null) {
                        ToastUtils.show("请添加收货地址");
                        return;
                    }
                    // The overlay stays up until successReceiveInfo or failedReceiveInfo hides it.
                    binding.llProgressLoading.setVisibility(View.VISIBLE);
                    Map<String, String> map = new HashMap<>();
                    map.put("addressId", addressBean.getId());
                    map.put("prizeId", p_id);
                    receiveEntityModel.request(map);

                    break;
                //选择收货地址
                case R.id.ll_address:
                case R.id.ll_no_address:
                    // Both panels open the same list, so the user can change an existing address
                    // or pick one when none is set yet.
                    JumpActivityUtils.openShippingAddressActivity(ReceiveEntityGiftActivity.this, true, SELECT_ADDRESS_RESULT);
                    break;
            }
        }
    }
}
