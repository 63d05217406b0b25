/*
 * Lets the user withdraw their balance: on startup it fetches the balance and minimum amount and
 * fills the amount field, then it submits the entered amount with an account number and name.
 * initData calls task, which builds both request models and starts the balance request. The two
 * InfoHint callbacks hide the loading overlay and then either store the figures or report the
 * outcome. Submitting relies on task having created userTXSubmitModel and on miniAmount having
 * arrived, since an empty minimum fails validation.
 */
package com.melnerio.jxsh.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.bean.ConfigGetAllBean;
import com.melnerio.jxsh.bean.WithdrawDepositBean;
import com.melnerio.jxsh.model.UserTXSubmitModel;
import com.melnerio.jxsh.model.UserWithdrawDepositModel;
import com.melnerio.jxsh.util.BigDecimalUtils;
import com.melnerio.jxsh.util.SPUtils;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.view.TitleBarView;

public class WithdrawDepositActivity extends BaseActivity implements UserWithdrawDepositModel.InfoHint , UserTXSubmitModel.InfoHint{

    private EditText et_setMoney , et_zhifubao_setnumber , et_setName ;
    private TextView tv_moneyToast ;
    private TextView tv_tx_but ;

    private TextView tv_submit ;
    private LinearLayout ll_progress_loading ;
    private UserWithdrawDepositModel userWithdrawDepositModel ;
    private UserTXSubmitModel userTXSubmitModel ;

    /**
     * Both stay empty until a balance response with code 200 arrives; withdrawDepostMoney holds
     * the balance as formatted by BigDecimalUtils.setFormat2, and miniAmount holds the raw minimum
     * string from the server.
     */
    private String withdrawDepostMoney = "" ;
    private String miniAmount = "" ;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_deposit_layout;
    }

    @Override
    protected void initView() {

        initTitleBar();

        et_setMoney = getViewById(R.id.et_setMoney);
        tv_moneyToast = getViewById(R.id.tv_moneyToast);
        tv_tx_but = getViewById(R.id.tv_tx_but);
        et_zhifubao_setnumber = getViewById(R.id.et_zhifubao_setnumber);
        et_setName = getViewById(R.id.et_setName);
        tv_submit = getViewById(R.id.tv_submit);
        ll_progress_loading = getViewById(R.id.ll_progress_loading);
    }

    private void initTitleBar() {
        TitleBarView title_bar = getViewById(R.id.title_bar);
        title_bar.setTitleContent("提现");
        title_bar.setTitleBackground(getResources().getColor(R.color.color_ffffff));
        title_bar.setLeftImage(R.mipmap.finish , false);
        title_bar.setOnButtonClickListener((TitleBarView.OnLeftButtonClickListener) view -> finish());
    }

    @Override
    protected void initData() {
        task(true);
    }

    @Override
    protected void initListener() {
        tv_tx_but.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

        et_setMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try{
                    if(!TextUtils.isEmpty(withdrawDepostMoney)){
                        // This only warns and never blocks input: with a balance of 100.00, typing
                        // 150 shows the over-maximum toast, while an empty or non-numeric field
                        // such as a lone dot throws and is silently ignored.
                        if(Double.parseDouble(charSequence.toString())>Double.parseDouble(withdrawDepostMoney)) {
                            ToastUtils.show("已超过最大提现金额");
                        }
                    }
                }catch (Exception e){}
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void getViewOnClick(View v) {
        switch (v.getId()){
            case R.id.tv_submit:
                String money = et_setMoney.getText().toString().trim() ;
                String zhifubao_number = et_zhifubao_setnumber.getText().toString().trim() ;
                String realname = et_setName.getText().toString().trim() ;
                try{
                    // Integer.parseInt needs a whole-number minimum: with a minimum of 10, an
                    // amount of 5.5 gets the toast and returns. An empty or non-numeric amount, or
                    // a minimum that is empty or has a decimal part, throws and lands in the catch
                    // with the same toast.
                    if(Double.valueOf(money)<Integer.parseInt(miniAmount)) {
                        ToastUtils.show("提现金额最少为" + miniAmount);
                        return ;
                    }
                }catch (Exception e){
                    ToastUtils.show("提现金额最少为" + miniAmount);
                    return ;
                }
                if(TextUtils.isEmpty(zhifubao_number)){
                    ToastUtils.show("请输入支付宝账号");
                    return ;
                }
                if(TextUtils.isEmpty(realname)){
                    ToastUtils.show("请输入支付宝名称");
                    return ;
                }

                // The overlay stays up until one of the submit callbacks hides it; the phone
                // number comes from SPUtils under the key phone and is empty if it was never
                // stored.
                ll_progress_loading.setVisibility(View.VISIBLE);
                userTXSubmitModel.request(
                        zhifubao_number ,
                        money ,
                        "1",
                        SPUtils.instance().getStringKey("phone","") ,
                        realname ) ;
                break;
            case R.id.tv_tx_but:
                // Fills the field with the whole balance, or clears it if the balance has not
                // loaded yet.
                et_setMoney.setText(withdrawDepostMoney);
                break;
        }
    }

    /**
     * The models are created once and reused on later calls; needProgress only decides whether the
     * overlay is shown before the balance request.
     */
    private void task(boolean needProgress){
        if(userWithdrawDepositModel==null){
            userWithdrawDepositModel = new UserWithdrawDepositModel(this);
        }

        if(userTXSubmitModel==null){
            userTXSubmitModel = new UserTXSubmitModel(this);
        }

        if(needProgress) {
            ll_progress_loading.setVisibility(View.VISIBLE);
        }
        userWithdrawDepositModel.request();
    }

    @Override
    public void successUserWithdrawDepositInfo(WithdrawDepositBean withdrawDepositBean, int code, String data, String errorHint) {
        ll_progress_loading.setVisibility(View.GONE);
        // Codes other than 200 only hide the overlay and leave the fields and stored values as
        // they were.
        switch (code){
            case 200 :
                miniAmount = withdrawDepositBean.getData().getMiniAmount() ;
                tv_moneyToast.setText("当前余额：￥" + BigDecimalUtils.setFormat2(withdrawDepositBean.getData().getBalance()) + "元");
                // The balance must be stored before the field is filled: the setText below fires
                // the text watcher, so a minimum larger than the balance shows the over-maximum
                // toast at once.
                withdrawDepostMoney = BigDecimalUtils.setFormat2(withdrawDepositBean.getData().getBalance());
                et_setMoney.setText(withdrawDepositBean.getData().getMiniAmount());
                break;
        }
    }

    @Override
    public void failedUserWithdrawDepositInfo(String str_hint) {
        ll_progress_loading.setVisibility(View.GONE);
    }

    @Override
    public void successUserTXSubmitInfo(ConfigGetAllBean entity, int code, String data, String errorHint) {
        ll_progress_loading.setVisibility(View.GONE);
        // On any other code the server's data string is shown as the message and the screen stays
        // open for another try.
        switch (code){
            case 200 :
                ToastUtils.show("提现成功");
                finish();
                break;
            default:
                ToastUtils.show(data);
                break;
        }
    }

    @Override
    public void failedUserTXSubmitInfo(String str_hint) {
        ll_progress_loading.setVisibility(View.GONE);
        ToastUtils.show(str_hint);
    }
}
