/*
 * Form screen for adding (UPDATE_TYPE 1) or editing (any other UPDATE_TYPE) one shipping address,
 * bound to a ShippingAddressBean.AddressBean through data binding. The region is chosen with a
 * province/city/district picker that writes into the bean and into the displayed region text.
 * Saving runs checkResult, then sends the bean and type through ShippingUpdateAddressModel. On a
 * 200 reply the bean is returned under UPDATE_ADDRESS with result code INT_UPDATE_ADDRESS and the
 * screen closes, which ShippingAddressActivity answers by reloading its list.
 */
package com.melnerio.jxsh.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseBindingActivity;
import com.melnerio.jxsh.bean.DefaultBean;
import com.melnerio.jxsh.bean.ShippingAddressBean;
import com.melnerio.jxsh.config.Constants;
import com.melnerio.jxsh.databinding.ActivityUpdateAddressBinding;
import com.melnerio.jxsh.model.ShippingUpdateAddressModel;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.view.TitleBarView;

public class ShippingUpdateAddressActivity extends BaseBindingActivity implements ShippingUpdateAddressModel.InfoHint {

    private ActivityUpdateAddressBinding binding;
    /**
     * Read from the UPDATE_TYPE extra, 0 when absent; only 1 means a new address, and every other
     * value takes the edit path.
     */
    private Integer type;
    private Intent intent;
    private ShippingAddressBean.AddressBean bean;
    private ShippingUpdateAddressModel model;

    @Override
    protected void initContentView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_update_address);
        binding.setOnClickListener(new OnClickListener());
    }

    @Override
    protected void initView() {
        intent = getIntent();
        type = intent.getIntExtra("UPDATE_TYPE", 0);
        // Editing takes the address from the UPDATE_ADDRESS extra and shows its region string from
        // defaultAddressFun; a new address starts empty and not default.
        if (type != 1) {
            bean = (ShippingAddressBean.AddressBean) intent.getSerializableExtra("UPDATE_ADDRESS");
            binding.setPca(bean.defaultAddressFun());
        } else {
            bean = new ShippingAddressBean.AddressBean();
            bean.setIsDefault("0");
        }
        binding.setBean(bean);
        binding.setType(type);
        initTitleBar();
        initData();
    }

    private void initTitleBar() {
        TitleBarView titleBar = getViewById(R.id.title_bar);
        if (type == 1) {
            titleBar.setTitleContent("新增收货地址");
        } else {
            titleBar.setTitleContent("修改收货地址");
        }
        titleBar.setLeftImage(R.mipmap.finish, false);
        titleBar.setOnButtonClickListener((TitleBarView.OnLeftButtonClickListener) view -> {
            finish();
        });
    }

    @Override
    protected void initData() {

    }

    public class OnClickListener {
        public void onViewClicked(View v) {
            int id = v.getId();
            if (id == R.id.rl_address) {//所在地区
                // A new picker is built on each tap, showing province, city and district levels.
                JDCityPicker cityPicker = new JDCityPicker();
                JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
                jdCityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);
                cityPicker.init(ShippingUpdateAddressActivity.this);
                cityPicker.setConfig(jdCityConfig);
                cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                    @Override
                    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                        bean.setProvince(province.getName());
                        bean.setCity(city.getName());
                        bean.setArea(district.getName());
                        binding.setPca(province.getName() + " " + city.getName() + " " + district.getName());
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                cityPicker.showCityPicker();
            } else if (id == R.id.tv_save_address) {
                // Nothing is sent unless every field check passes, so the overlay appears only for
                // a request actually made.
                if (checkResult()) {
                    binding.llProgressLoading.setVisibility(View.VISIBLE);
                    if (model == null) model = new ShippingUpdateAddressModel(ShippingUpdateAddressActivity.this);
                    model.request(bean, type);
                }
            }
        }
    }

    @Override
    public void successInfo(DefaultBean bean, int code, String msg, String url) {
        binding.llProgressLoading.setVisibility(View.GONE);
        if (code == 200) {
            if (type == 1) {
                ToastUtils.show("新增收货地址成功");
            } else {
                ToastUtils.show("修改收货地址成功");
            }
            Intent intent = new Intent();
            // Returns this.bean, the edited address, not the bean parameter of this callback,
            // which shadows it here.
            intent.putExtra("UPDATE_ADDRESS", this.bean);
            setResult(Constants.INT_UPDATE_ADDRESS, intent);
            finish();
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void failedInfo(String msg) {
        binding.llProgressLoading.setVisibility(View.GONE);
        ToastUtils.show(msg);
    }

    /**
     * Checks fields in order and stops at the first failure with its own toast: name, phone
     * present, phone exactly 11 characters after trimming (length only, not digits), region text,
     * then street detail. E.g. a 10-character phone passes the second check and fails the third.
     */
    private boolean checkResult() {
        if (TextUtils.isEmpty(binding.etName.getText().toString().trim())) {//收货人姓名不可为空
            ToastUtils.show("收货人姓名不可为空");
            return false;
        }
        if (TextUtils.isEmpty(binding.etPhone.getText().toString().trim())) {//手机号码不可为空
            ToastUtils.show("收货人手机号码不可为空");
            return false;
        }
        if (binding.etPhone.getText().toString().trim().length() != 11) {
            ToastUtils.show("手机号码格式不正确");
            return false;
        }
        if (TextUtils.isEmpty(binding.editAddress.getText().toString().trim())) {//收货人所在地区不可为空
            ToastUtils.show("收货人所在地区不可为空");
            return false;
        }
        if (TextUtils.isEmpty(binding.etAddresses.getText().toString().trim())) {//收货人详细地址不可为空
            ToastUtils.show("收货人详细地址不可为空");
            return false;
        }
        return true;
    }

}
