/*
 * Loads the result of one phone top-up order and fills a detail screen with it. initData calls
 * task, which reads "orderId" and "cpsType" from the launching intent and asks the model for page
 * 1 with a page size of 10. successPhoneChargeStatusInfo then writes each returned row's status
 * icon, failure reason, times, amounts and order numbers into the views found in initView. The two
 * copy buttons put the shown platform or merchant order number on the clipboard.
 */
package com.melnerio.jxsh.activity;

import android.content.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.bean.PhoneChargeStatusBean;
import com.melnerio.jxsh.model.PhoneChargeStatusModel;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.view.TitleBarView;

/**
 * @description 充值结果
 */
public class PhoneChargeStatusActivity extends BaseActivity implements
        PhoneChargeStatusModel.InfoHint {

    /**
     * Never changed in this class, so every request asks for page 1.
     */
    private int page = 1;
    private PhoneChargeStatusModel phoneChargeStatusModel;
    /**
     * Hidden at start and shown only for a row whose status is neither 1 nor 6.
     */
    private LinearLayout ll_toastText;//申请失败切回显示
    private TextView tv_toastText;//申请失败原因
    private ImageView img_oneIcon;
    private TextView tv_oneToast;
    private ImageView img_twoIcon;
    private TextView tv_twoToast;
    private TextView tv_prepaidPhoneNumber;//预付手机号码
    private TextView tv_orderTime;//下单时间
    private TextView tv_timeOfPayment;//付款时间
    private TextView tv_completionTime;//完成时间
    private TextView tv_thePhoneFaceValue;//手机面额
    private TextView tv_actualPayment;//实付款
    private TextView tv_platformOrderNo;//平台订单号
    private TextView tv_platformOrderNoCopyBut;//平台订单号复制
    private TextView tv_merchantOrderNumber;//商家订单号
    private TextView tv_merchantOrderNumberCopyBut;//商家订单号复制
    private LinearLayout ll_progress_loading;


    @Override
    protected void initView() {
        initTitleBar();
        ll_toastText = getViewById(R.id.ll_toastText);
        ll_toastText.setVisibility(View.GONE);
        tv_toastText = getViewById(R.id.tv_toastText);
        img_oneIcon = getViewById(R.id.img_oneIcon);
        tv_oneToast = getViewById(R.id.tv_oneToast);
        img_twoIcon = getViewById(R.id.img_twoIcon);
        tv_twoToast = getViewById(R.id.tv_twoToast);
        tv_prepaidPhoneNumber = getViewById(R.id.tv_prepaidPhoneNumber);
        tv_orderTime = getViewById(R.id.tv_orderTime);
        tv_timeOfPayment = getViewById(R.id.tv_timeOfPayment);
        tv_completionTime = getViewById(R.id.tv_completionTime);
        tv_thePhoneFaceValue = getViewById(R.id.tv_thePhoneFaceValue);
        tv_actualPayment = getViewById(R.id.tv_actualPayment);
        tv_platformOrderNo = getViewById(R.id.tv_platformOrderNo);
        tv_platformOrderNoCopyBut = getViewById(R.id.tv_platformOrderNoCopyBut);
        tv_merchantOrderNumber = getViewById(R.id.tv_merchantOrderNumber);
        tv_merchantOrderNumberCopyBut = getViewById(R.id.tv_merchantOrderNumberCopyBut);
        ll_progress_loading = getViewById(R.id.ll_progress_loading);
    }

    private void initTitleBar() {
        TitleBarView titleBar = getViewById(R.id.title_bar);
        titleBar.setTitleContent("充值结果");
        titleBar.setLeftImage(R.mipmap.finish, false);
        titleBar.setOnButtonClickListener((TitleBarView.OnLeftButtonClickListener) view -> finish());
    }

    @Override
    protected void initData() {
        task(true);
    }

    @Override
    protected void initListener() {
        tv_platformOrderNoCopyBut.setOnClickListener(this);
        tv_merchantOrderNumberCopyBut.setOnClickListener(this);
    }

    /**
     * 控件点击处理
     */
    @Override
    protected void getViewOnClick(View v) {
        // Both copy buttons route here. The copied text is whatever the order number view shows,
        // trimmed, so before a reply arrives it is the layout's own text. The toast follows either
        // branch.
        ClipboardManager copy = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        int id = v.getId();
        if (id == R.id.tv_merchantOrderNumberCopyBut) {//商家订单复制
            copy.setText(tv_merchantOrderNumber.getText().toString().trim());
        } else if (id == R.id.tv_platformOrderNoCopyBut) {//平台订单复制
            copy.setText(tv_platformOrderNo.getText().toString().trim());
        }
        ToastUtils.show("复制成功");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_charge_status_layout;
    }

    private void task(boolean isLoading) {
        String orderId = getIntent().getStringExtra("orderId");
        // cpsType defaults to 2 when the extra is missing; orderId is passed on as read, null
        // included.
        int cpsType = getIntent().getIntExtra("cpsType", 2);
        if (phoneChargeStatusModel == null) {
            phoneChargeStatusModel = new PhoneChargeStatusModel(this);
        }
        if (isLoading) {
            ll_progress_loading.setVisibility(View.VISIBLE);
        }
        // Page size is fixed at 10 rows.
        phoneChargeStatusModel.request(cpsType, orderId, page, 10);
    }

    @Override
    public void successPhoneChargeStatusInfo(PhoneChargeStatusBean phoneChargeStatusBean, int code, String errorMessage, String returnMsg) {
        // The overlay is hidden for any code; a non-200 reply leaves the screen as it was and
        // shows no message.
        ll_progress_loading.setVisibility(View.GONE);

        if (code == 200) {
            // Every row writes into the same views, so with several rows the last row's values
            // stay on screen. Status 1 and status 6 each set their own icon and hide the reason
            // row; any other status shows the reason.
            for (int i = 0; i < phoneChargeStatusBean.getData().getRows().size(); i++) {
                if (phoneChargeStatusBean.getData().getRows().get(i).getOrderStatus() == 1) {//成功
                    img_twoIcon.setImageResource(R.mipmap.fk_tb_lv);
                    ll_toastText.setVisibility(View.GONE);
                } else if (phoneChargeStatusBean.getData().getRows().get(i).getOrderStatus() == 6) {//充值中
                    img_twoIcon.setImageResource(R.mipmap.fk_tb_huang);
                    ll_toastText.setVisibility(View.GONE);
                } else {//失败
                    img_twoIcon.setImageResource(R.mipmap.fk_tb_hong);
                    ll_toastText.setVisibility(View.VISIBLE);
                    tv_toastText.setText(phoneChargeStatusBean.getData().getRows().get(i).getReason());
                }

                tv_twoToast.setText(phoneChargeStatusBean.getData().getRows().get(i).getOrderStatusDesc());//结果提示
                tv_prepaidPhoneNumber.setText(phoneChargeStatusBean.getData().getRows().get(i).getParam());//预付手机号码
                tv_orderTime.setText(phoneChargeStatusBean.getData().getRows().get(i).getCreateTime());//下单时间
                tv_timeOfPayment.setText(phoneChargeStatusBean.getData().getRows().get(i).getPayTime());//付款时间
                tv_completionTime.setText(phoneChargeStatusBean.getData().getRows().get(i).getFinishTime());//完成时间
                // The "元" suffix is appended to the string form of each amount.
                tv_thePhoneFaceValue.setText(phoneChargeStatusBean.getData().getRows().get(i).getOriginPrice() + "元");//手机面额
                tv_actualPayment.setText(phoneChargeStatusBean.getData().getRows().get(i).getPayMoney() + "元");//实付款
                tv_platformOrderNo.setText(phoneChargeStatusBean.getData().getRows().get(i).getOrderNo());//平台订单号
                tv_merchantOrderNumber.setText(phoneChargeStatusBean.getData().getRows().get(i).getCpsOrderNo());//商家订单号
            }
        }
    }

    @Override
    public void failedPhoneChargeStatusInfo(String failedMsg) {
        // Only hides the overlay; failedMsg is not shown to the user.
        ll_progress_loading.setVisibility(View.GONE);
    }
}
