/*
 * Shows shipping details for the order whose id comes from the "orderId" intent extra. initData
 * sends two requests: order details (goods name and address), and either prize or regular
 * logistics, chosen by the "isPrize" extra. Each result returns through its InfoHint callback,
 * which fills binding views. Logistics entries are appended to a list the adapter shares. The copy
 * button puts the tracking number, without its label, on the clipboard.
 */
package com.melnerio.jxsh.activity;

import android.content.ClipboardManager;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.adapter.LogisticsAdapter;
import com.melnerio.jxsh.bases.BaseBindingActivity;
import com.melnerio.jxsh.bean.LogisticsDataBean;
import com.melnerio.jxsh.bean.OrderDetailsBean;
import com.melnerio.jxsh.databinding.ActivityLogisticsDetailsBinding;
import com.melnerio.jxsh.model.LogisticsDetailsModel;
import com.melnerio.jxsh.model.OrderDetailsModel;
import com.melnerio.jxsh.model.PrizeLogisticsDetailsModel;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class LogisticsDetailsActivity extends BaseBindingActivity implements LogisticsDetailsModel.InfoHint, PrizeLogisticsDetailsModel.InfoHint, OrderDetailsModel.InfoHint {


    private ActivityLogisticsDetailsBinding binding;
    private LogisticsDetailsModel logisticsDetailsModel;
    private String orderid;
    private TitleBarView titleBar;
    /**
     * Shared with logisticsAdapter and never cleared here, so each successful logistics response
     * adds to the entries already shown.
     */
    private List<LogisticsDataBean.LogisticsInfo> dataBeanList = new ArrayList<>();
    private LogisticsAdapter logisticsAdapter;
    private OrderDetailsModel orderDetailsModel;
    /**
     * Read in initView, which runs before initData uses it to pick the logistics model.
     */
    private boolean isPrize = false;
    private PrizeLogisticsDetailsModel prizeLogisticsDetailsModel;

    @Override
    protected void initContentView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_logistics_details);
        binding.setOnClickListener(new OnClickListener());
    }

    @Override
    protected void initView() {
        orderid = getIntent().getStringExtra("orderId");
        isPrize = getIntent().getBooleanExtra("isPrize", false);
        initTitleBar();
    }

    private void initTitleBar() {
        titleBar = getViewById(R.id.title_bar);
        titleBar.setTitleContent("物流信息");
        titleBar.setLeftImage(R.mipmap.finish, false);
        titleBar.setOnButtonClickListener((TitleBarView.OnLeftButtonClickListener) v -> finish());
    }

    @Override
    protected void initData() {
        // Only the logistics callbacks hide this overlay; the order details callbacks leave it
        // alone.
        binding.llProgressLoading.setVisibility(View.VISIBLE);
        // All three models are created, though only one of the two logistics models gets a
        // request.
        if (logisticsDetailsModel == null) {
            logisticsDetailsModel = new LogisticsDetailsModel(this);
        }
        if (prizeLogisticsDetailsModel == null) {
            prizeLogisticsDetailsModel = new PrizeLogisticsDetailsModel(this);
        }
        if (orderDetailsModel == null) {
            orderDetailsModel = new OrderDetailsModel(this);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.logisticsRecylerview.setLayoutManager(layoutManager);
        // The adapter is attached before the requests go out, so the callbacks can fill the list
        // it shows.
        logisticsAdapter = new LogisticsAdapter(this, dataBeanList);
        binding.logisticsRecylerview.setAdapter(logisticsAdapter);
        // Both requests are in flight together and may answer in either order. They write to
        // different views, so the order does not matter.
        orderDetailsModel.request(orderid);
        if (isPrize) {
            prizeLogisticsDetailsModel.request(orderid);
        } else {
            logisticsDetailsModel.request(orderid);
        }
    }

    @Override
    public void successLogisticsInfo(LogisticsDataBean data, int code, String msg, String info) {
        binding.llProgressLoading.setVisibility(View.GONE);
        // A null inner data or field throws inside the try and is reported with a toast, leaving
        // the labels unset.
        if (code == 200 && data != null) {
            try {
                binding.tvExpressName.setText("快递公司：" + data.getData().getExpressCompanyName());
                binding.tvExpressNo.setText("快递单号：" + data.getData().getCourierNumber());
                // A null or empty logistics list leaves the list and adapter unchanged, while the
                // company and number labels are still set.
                if (data.getData().getLogistics() != null && data.getData().getLogistics().getData().size() > 0) {
                    dataBeanList.addAll(data.getData().getLogistics().getData());
                    logisticsAdapter.changeData(dataBeanList);
                }
            } catch (Exception e) {
                ToastUtils.show("物流信息获取失败");
            }
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void failedLogisticsInfo(String info) {
        binding.llProgressLoading.setVisibility(View.GONE);
        ToastUtils.show(info);
    }

    @Override
    public void successDetailsInfo(OrderDetailsBean data, int code, String msg, String info) {
        if (code == 200 && data != null) {
            try {
                OrderDetailsBean.Data data1 = data.getData();
                OrderDetailsBean.ItemInfo itemInfo = data1.getItemInfo();
                OrderDetailsBean.AddressInfo addressInfo = data1.getAddressInfo();
                binding.tvGoodsName.setText("商品名称：" + itemInfo.getItemName());
                binding.ReceivingAddress.setText("收货地址：" + addressInfo.getAddress());
            } catch (Exception e) {

            }

        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void failedDetailsInfo(String info) {
        ToastUtils.show(info);
    }



    public class OnClickListener {
        /**
         * Bound through the layout's data binding in initContentView; only the copy_expressNo view
         * is handled.
         */
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.copy_expressNo:
                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    String text = binding.tvExpressNo.getText().toString();
                    // 去掉"快递单号："前缀（5个字符）
                    cm.setText(text.substring(Math.min(5, text.length())));
                    ToastUtils.show("复制成功");
                    break;
            }
        }
    }
}
