/*
 * Shows the user's shipping addresses in a vertical list loaded through ShippingAddressListModel,
 * and handles deleting one, opening the edit screen for one, marking one as default and adding a
 * new one. Each row action stores its list index in position, and the matching model callback
 * later reads that index to patch addressBeanList, re-sort it so the default comes first, and hand
 * it to the adapter. Requests show the loading overlay through mHandler, and each callback hides
 * it again. When launched with the boolean extra "tag" set, tapping a row returns that address as
 * the result instead of staying open.
 */
package com.melnerio.jxsh.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.adapter.ShippingAddressAdapter;
import com.melnerio.jxsh.bases.BaseBindingActivity;
import com.melnerio.jxsh.bean.DefaultBean;
import com.melnerio.jxsh.bean.ShippingAddressBean;
import com.melnerio.jxsh.config.Constants;
import com.melnerio.jxsh.databinding.ActivityShippingAddressBinding;
import com.melnerio.jxsh.model.ShippingAddressListModel;
import com.melnerio.jxsh.model.ShippingDeleteAddressModel;
import com.melnerio.jxsh.model.ShippingUpdateAddressModel;
import com.melnerio.jxsh.util.DialogUtil;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.util.SPUtils;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.view.TitleBarView;

import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class ShippingAddressActivity extends BaseBindingActivity implements ShippingAddressListModel.InfoHint, ShippingDeleteAddressModel.InfoHint, ShippingUpdateAddressModel.InfoHint {

    private ActivityShippingAddressBinding binding;
    private ShippingAddressListModel shippingAddressListModel;
    private ShippingDeleteAddressModel shippingDeleteAddressModel;
    private ShippingUpdateAddressModel shippingUpdateAddressModel;
    private ShippingAddressAdapter addressAdapter;
    private List<ShippingAddressBean.AddressBean> addressBeanList;
    /**
     * It is an index into addressBeanList as currently sorted, read again by successDeleteInfo and
     * successInfo when the reply arrives.
     */
    private int position; //用于删除和设为默认地址
    private PromptDialog promptDialog;
    private int type;//1 ：新增地址 2：更新地址  3：设为默认地址
    /**
     * Address picked for return or for default; setDefaultAddress changes its isDefault before the
     * request, and the update callbacks restore it from previousIsDefault when the request does
     * not succeed.
     */
    private ShippingAddressBean.AddressBean bean;
    private String previousIsDefault;//设为默认地址前的原值
    private boolean tag = false;//true : 跳转过来的


    @Override
    protected void initContentView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_shipping_address);
        binding.setOnClickListener(new OnClickListener());
    }

    @Override
    protected void initView() {
        promptDialog = new PromptDialog(this);
        initTitleBar();
    }

    private void initTitleBar() {
        TitleBarView titleBar = getViewById(R.id.title_bar);
        titleBar.setTitleContent("收货地址");
        titleBar.setLeftImage(R.mipmap.finish, false);
        titleBar.setOnButtonClickListener((TitleBarView.OnLeftButtonClickListener) view -> {
            finish();
        });
    }

    @Override
    protected void initData() {
        // Defaults to false, so an ordinary launch never returns a result when a row is tapped.
        tag = getIntent().getBooleanExtra("tag", false);
        // Message 0 is handled by mHandler on the main looper and shows the loading overlay; the
        // list callbacks hide it.
        mHandler.sendEmptyMessage(0);
        // Created lazily here; onActivityResult reuses this instance for reloads and relies on it
        // having been set.
        if (shippingAddressListModel == null) shippingAddressListModel = new ShippingAddressListModel(this);
        shippingAddressListModel.request();
    }

    /**
     * Only what 0 is handled, showing llProgressLoading; returning false leaves other messages
     * unhandled, and hiding the overlay is done directly in the callbacks.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    binding.llProgressLoading.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Builds a new layout manager and adapter on every successful list load, sorting
     * addressBeanList in place first so the default address is shown at the top.
     */
    private void setAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvShippingAddress.setLayoutManager(layoutManager);
        listSort(addressBeanList);
        addressAdapter = new ShippingAddressAdapter(this, addressBeanList);
        binding.rvShippingAddress.setAdapter(addressAdapter);
    }

    /*
     * 集合排序
     * */
    public void listSort(List<ShippingAddressBean.AddressBean> list) {
        if (list != null && list.size() > 0) {
            int listLen = list.size();
            for (int i = 0; i < listLen; i++) {
                if ("1".equals(list.get(i).getIsDefault())) {
                    ShippingAddressBean.AddressBean temp = null;
                    temp = list.get(0);
                    list.set(0, list.get(i));
                    list.set(i, temp);
                }
            }
        }
    }

    /**
     * Asks for confirmation first; only on confirm does it show the overlay and send the id of row
     * p to the delete model. The row is removed locally only in successDeleteInfo, using position.
     */
    public void deleteAddress(int p) {
        this.position = p;
        //删除地址
        DialogUtil.showPromptDialog(promptDialog, new PromptButtonListener() {
            @Override
            public void onClick(PromptButton promptButton) {
                mHandler.sendEmptyMessage(0);
                if (shippingDeleteAddressModel == null) shippingDeleteAddressModel = new ShippingDeleteAddressModel(ShippingAddressActivity.this);
                shippingDeleteAddressModel.request(addressBeanList.get(p).getId());
            }
        }, "确定要删除吗？");
    }

    /**
     * Opens the edit screen with row p and type 2; the list is refreshed in onActivityResult when
     * that screen finishes with INT_UPDATE_ADDRESS.
     */
    public void updateAddress(int p) {
        this.position = p;
        type = 2;
        JumpActivityUtils.openShippingUpdateAddressActivity(this, addressBeanList.get(p), type);
    }

    /**
     * Without tag a tap only records position; with tag it hands the row back under UPDATE_ADDRESS
     * with result code INT_UPDATE_ADDRESS and closes.
     */
    public void itemOnClick(int p) {
        this.position = p;
        if (tag) {
            bean = addressBeanList.get(p);
            Intent intent = new Intent();
            intent.putExtra("UPDATE_ADDRESS", bean);
            setResult(Constants.INT_UPDATE_ADDRESS, intent);
            finish();
        }
    }

    /**
     * After confirmation, saves the row's old isDefault in previousIsDefault and sets it to "1"
     * before the request, so successInfo's error branch or failedInfo can roll it back.
     */
    public void setDefaultAddress(int p) {
        this.position = p;
        bean = addressBeanList.get(p);
        type = 3;
        //设为默认地址
        DialogUtil.showPromptDialog(promptDialog, new PromptButtonListener() {
            @Override
            public void onClick(PromptButton promptButton) {
                mHandler.sendEmptyMessage(0);
                if (shippingUpdateAddressModel == null) shippingUpdateAddressModel = new ShippingUpdateAddressModel(ShippingAddressActivity.this);
                previousIsDefault = bean.getIsDefault();
                bean.setIsDefault("1");
                shippingUpdateAddressModel.request(bean, type);
            }
        }, "确定要设置此地址为默认地址吗？");
    }

    /**
     * Set into the layout as the click handler; only tv_add_address is handled, opening the edit
     * screen with an empty bean and type 1.
     */
    public class OnClickListener {
        public void onViewClicked(View v) {
            if (v.getId() == R.id.tv_add_address) {
                type = 1;
                JumpActivityUtils.openShippingUpdateAddressActivity(ShippingAddressActivity.this, new ShippingAddressBean.AddressBean(), type);
            }
        }
    }

    /*
     * shippingAddressListModel
     * */
    @Override
    public void successListInfo(ShippingAddressBean bean, int code, String msg, String url) {
        binding.llProgressLoading.setVisibility(View.GONE);
        if (code == 200) {
            // An empty data list keeps the previous addressBeanList and adapter unchanged.
            if (bean.getData().size() > 0) {
                addressBeanList = bean.getData();
                setAdapter();
            }
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void failedListInfo(String msg) {
        binding.llProgressLoading.setVisibility(View.GONE);
        ToastUtils.show(msg);
    }

    /*
     * shippingDeleteAddressModel
     * */
    @Override
    public void successDeleteInfo(DefaultBean bean, int code, String msg, String url) {
        binding.llProgressLoading.setVisibility(View.GONE);
        if (code == 200) {
            // Checks the row before it is removed: deleting the default address clears the saved
            // SP_ADDRES_BEAN entry.
            if (addressBeanList.get(position).getIsDefault().equals("1")) {
                SPUtils.instance().saveObject("SP_ADDRES_BEAN", null);
            }
            addressBeanList.remove(position);
            // Re-sorting keeps the default first after the removal shifts the indexes.
            listSort(addressBeanList);
            addressAdapter.changeData(addressBeanList);
            ToastUtils.show("删除成功");
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void failedDeleteInfo(String msg) {
        binding.llProgressLoading.setVisibility(View.GONE);
        ToastUtils.show(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // A result from either an add or an edit triggers a full reload from the server rather
            // than patching the list locally.
            if (resultCode == Constants.INT_UPDATE_ADDRESS) {
                bean = (ShippingAddressBean.AddressBean) data.getSerializableExtra("UPDATE_ADDRESS");
                shippingAddressListModel.request();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
     * shippingUpdateAddressModel
     * */
    @Override
    public void successInfo(DefaultBean bean, int code, String msg, String url) {
        binding.llProgressLoading.setVisibility(View.GONE);
        if (code == 200) {
            // Makes position the only default in the local list, mirroring the server change; e.g.
            // with position 2 in a list of three the flags become 0, 0, 1, and sorting then swaps
            // row 2 into index 0.
            for (int i = 0; i < addressBeanList.size(); i++) {
                if (i == position) {
                    addressBeanList.get(i).setIsDefault("1");
                } else {
                    addressBeanList.get(i).setIsDefault("0");
                }
            }
            // 排序会移动默认地址，先记下它
            ShippingAddressBean.AddressBean defaultBean = addressBeanList.get(position);
            listSort(addressBeanList);
            addressAdapter.changeData(addressBeanList);
            ToastUtils.show("设置默认地址成功");
            // Saves the new default under SP_ADDRES_BEAN, the same key successDeleteInfo clears.
            SPUtils.instance().saveObject("SP_ADDRES_BEAN", defaultBean);
        } else {
            // Undoes the isDefault change made in setDefaultAddress before the request.
            this.bean.setIsDefault(previousIsDefault);
            ToastUtils.show(msg);
        }
    }

    @Override
    public void failedInfo(String msg) {
        binding.llProgressLoading.setVisibility(View.GONE);
        this.bean.setIsDefault(previousIsDefault);
        // Falls back to a fixed message when the failure carries no text.
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.show("设置默认地址失败");
        } else {
            ToastUtils.show(msg);
        }
    }

}
