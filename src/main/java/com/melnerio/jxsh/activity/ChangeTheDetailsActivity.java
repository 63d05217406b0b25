/*
 * Shows a wallet screen. The header figures come from Intent extras, and one month of transactions
 * comes from PaymentDetailsModel. task() shows the loading view and requests the list with an
 * empty type and the month in the date label. successInfo splits the result into income
 * (accountType 2) and everything else, then shows the list for the highlighted tab. Tab clicks
 * only change the highlight and the adapter list, while picking a date or restarting the activity
 * fetches again. The visibility of the tab underlines is the only record of which tab is selected.
 */
package com.melnerio.jxsh.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.adapter.ChangeListAdapter;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.bean.PaymentDetailsBean;
import com.melnerio.jxsh.model.PaymentDetailsModel;
import com.melnerio.jxsh.util.DateUtil;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the payment-details response through PaymentDetailsModel.InfoHint, which task()
 * triggers.
 */
public class ChangeTheDetailsActivity extends BaseActivity implements PaymentDetailsModel.InfoHint {
    private LinearLayout ll_add_ChangeTheDetailsActivity, ll_income_ChangeTheDetailsActivity, ll_closedOut_ChangeTheDetailsActivity, ll_date_ChangeTheDetailsActivity, ll_progress_loading;
    private TextView tv_balance_ChangeTheDetailsActivity, tv_income_ChangeTheDetailsActivity, tv_expend_ChangeTheDetailsActivity, tv_effective_ChangeTheDetailsActivity;
    private TextView tv_currentIncome_ChangeTheDetailsActivity, tv_addText_ChangeTheDetailsActivity, tv_incomeName_ChangeTheDetailsActivity, ll_closedOutName_ChangeTheDetailsActivity;
    private TextView tv_date_ChangeTheDetailsActivity, tv_detailsIncome_ChangeTheDetailsActivity, tv_tixian;
    private ImageView tv_addLin_ChangeTheDetailsActivity, tv_incomeLin_ChangeTheDetailsActivity, ll_closedOutLin_ChangeTheDetailsActivity;
    private RecyclerView rv_changeList_ChangeTheDetailsActivity;

    private PaymentDetailsModel paymentDetailsModel;

    /**
     * allList is replaced by the response list on each successful load. inComeList and expendList
     * are cleared and refilled from it, so the two together always cover allList.
     */
    private List<PaymentDetailsBean.DataBean.ListBean> allList = new ArrayList<>();
    private List<PaymentDetailsBean.DataBean.ListBean> inComeList = new ArrayList<>();
    private List<PaymentDetailsBean.DataBean.ListBean> expendList = new ArrayList<>();

    /**
     * Created once in initData and reused for all three tabs by swapping its list.
     */
    private ChangeListAdapter changeListAdapter;

    @Override
    protected void initView() {
        initTitleBar();
        ll_progress_loading = getViewById(R.id.ll_progress_loading);
        tv_balance_ChangeTheDetailsActivity = getViewById(R.id.tv_balance_ChangeTheDetailsActivity);
        tv_income_ChangeTheDetailsActivity = getViewById(R.id.tv_income_ChangeTheDetailsActivity);
        tv_currentIncome_ChangeTheDetailsActivity = getViewById(R.id.tv_currentIncome_ChangeTheDetailsActivity);
        ll_add_ChangeTheDetailsActivity = getViewById(R.id.ll_add_ChangeTheDetailsActivity);
        tv_expend_ChangeTheDetailsActivity = getViewById(R.id.tv_expend_ChangeTheDetailsActivity);
        tv_effective_ChangeTheDetailsActivity = getViewById(R.id.tv_effective_ChangeTheDetailsActivity);
        tv_addText_ChangeTheDetailsActivity = getViewById(R.id.tv_addText_ChangeTheDetailsActivity);
        tv_addLin_ChangeTheDetailsActivity = getViewById(R.id.tv_addLin_ChangeTheDetailsActivity);
        ll_income_ChangeTheDetailsActivity = getViewById(R.id.ll_income_ChangeTheDetailsActivity);
        tv_incomeName_ChangeTheDetailsActivity = getViewById(R.id.tv_incomeName_ChangeTheDetailsActivity);
        tv_incomeLin_ChangeTheDetailsActivity = getViewById(R.id.tv_incomeLin_ChangeTheDetailsActivity);
        ll_closedOut_ChangeTheDetailsActivity = getViewById(R.id.ll_closedOut_ChangeTheDetailsActivity);
        ll_closedOutName_ChangeTheDetailsActivity = getViewById(R.id.ll_closedOutName_ChangeTheDetailsActivity);
        ll_closedOutLin_ChangeTheDetailsActivity = getViewById(R.id.ll_closedOutLin_ChangeTheDetailsActivity);
        ll_date_ChangeTheDetailsActivity = getViewById(R.id.ll_date_ChangeTheDetailsActivity);
        tv_date_ChangeTheDetailsActivity = getViewById(R.id.tv_date_ChangeTheDetailsActivity);
        rv_changeList_ChangeTheDetailsActivity = getViewById(R.id.rv_changeList_ChangeTheDetailsActivity);
        tv_detailsIncome_ChangeTheDetailsActivity = getViewById(R.id.tv_detailsIncome_ChangeTheDetailsActivity);
        tv_tixian = getViewById(R.id.tv_tixian);
    }

    private void initTitleBar() {
        TitleBarView title_bar = getViewById(R.id.title_bar);
        title_bar.setTitleContent("钱包");
        title_bar.setLeftImage(R.mipmap.finish, false);
        title_bar.setOnButtonClickListener((TitleBarView.OnLeftButtonClickListener) view -> finish());
    }

    @Override
    protected void initData() {
        // The date label starts at the current month in year-month form, and every request reads
        // its month from this label.
        tv_date_ChangeTheDetailsActivity.setText(DateUtil.getTime("yyyy-MM"));
        String balance = getIntent().getStringExtra("balance");//余额
        String income = getIntent().getStringExtra("income");//累计收入
        String monthIncome = getIntent().getStringExtra("monthIncome");//当前收益
        String effective = getIntent().getStringExtra("effective");//待生效
        // A missing extra is shown as an empty string instead of "null". Only the pending value
        // gets a label prefix.
        tv_effective_ChangeTheDetailsActivity.setText("待生效" + ":" + (effective == null ? "" : effective));
        tv_balance_ChangeTheDetailsActivity.setText(balance == null ? "" : balance);
        tv_income_ChangeTheDetailsActivity.setText(income == null ? "" : income);
        tv_currentIncome_ChangeTheDetailsActivity.setText(monthIncome == null ? "" : monthIncome);

        // The guard keeps a single adapter bound to the RecyclerView if initData runs again.
        if (changeListAdapter == null) {
            changeListAdapter = new ChangeListAdapter(this, R.layout.adapter_changethed_item);
            changeListAdapter.setManager(rv_changeList_ChangeTheDetailsActivity, true);
            rv_changeList_ChangeTheDetailsActivity.setAdapter(changeListAdapter);
        }

        // The first load passes an empty type, and onRestart and picking a date do the same.
        task(true, "", tv_date_ChangeTheDetailsActivity.getText().toString());
    }

    @Override
    protected void onRestart() {
        // Runs whenever the activity returns from the stopped state, for example after the
        // withdraw screen opened from tv_tixian closes, so balances and the list are fetched again
        // for the chosen month.
        task(true, "", tv_date_ChangeTheDetailsActivity.getText().toString());
        super.onRestart();
    }

    @Override
    protected void initListener() {
        ll_add_ChangeTheDetailsActivity.setOnClickListener(this);
        ll_income_ChangeTheDetailsActivity.setOnClickListener(this);
        ll_closedOut_ChangeTheDetailsActivity.setOnClickListener(this);
        ll_date_ChangeTheDetailsActivity.setOnClickListener(this);
        tv_tixian.setOnClickListener(this);
    }

    @Override
    protected void getViewOnClick(View v) {
        // Each tab case colours its own label and shows its own underline, and dims and hides the
        // other two. successInfo later reads those underlines to decide which list to show.
        switch (v.getId()) {
            case R.id.ll_add_ChangeTheDetailsActivity://点击全部
                tv_addText_ChangeTheDetailsActivity.setTextColor(getResources().getColor(R.color.color_DA665D));
                tv_addLin_ChangeTheDetailsActivity.setVisibility(View.VISIBLE);
                tv_incomeName_ChangeTheDetailsActivity.setTextColor(getResources().getColor(R.color.color_171717));
                tv_incomeLin_ChangeTheDetailsActivity.setVisibility(View.GONE);
                ll_closedOutName_ChangeTheDetailsActivity.setTextColor(getResources().getColor(R.color.color_171717));
                ll_closedOutLin_ChangeTheDetailsActivity.setVisibility(View.GONE);
                // Switching tabs reuses the lists from the last successful load and sends no
                // request.
                changeListAdapter.setList(allList);
                break;
            case R.id.ll_income_ChangeTheDetailsActivity://点击收入
                tv_addText_ChangeTheDetailsActivity.setTextColor(getResources().getColor(R.color.color_171717));
                tv_addLin_ChangeTheDetailsActivity.setVisibility(View.GONE);
                tv_incomeName_ChangeTheDetailsActivity.setTextColor(getResources().getColor(R.color.color_DA665D));
                tv_incomeLin_ChangeTheDetailsActivity.setVisibility(View.VISIBLE);
                ll_closedOutName_ChangeTheDetailsActivity.setTextColor(getResources().getColor(R.color.color_171717));
                ll_closedOutLin_ChangeTheDetailsActivity.setVisibility(View.GONE);
                changeListAdapter.setList(inComeList);
                break;
            case R.id.ll_closedOut_ChangeTheDetailsActivity://点击支出
                tv_addText_ChangeTheDetailsActivity.setTextColor(getResources().getColor(R.color.color_171717));
                tv_addLin_ChangeTheDetailsActivity.setVisibility(View.GONE);
                tv_incomeName_ChangeTheDetailsActivity.setTextColor(getResources().getColor(R.color.color_171717));
                tv_incomeLin_ChangeTheDetailsActivity.setVisibility(View.GONE);
                ll_closedOutName_ChangeTheDetailsActivity.setTextColor(getResources().getColor(R.color.color_DA665D));
                ll_closedOutLin_ChangeTheDetailsActivity.setVisibility(View.VISIBLE);
                changeListAdapter.setList(expendList);
                break;
            case R.id.ll_date_ChangeTheDetailsActivity://点击选择日期
                // The picked date is written to the label before the request, so the fetch and
                // later reloads use the new month.
                DateUtil.getDate(this, "切换查询时间", date -> {
                    tv_date_ChangeTheDetailsActivity.setText(date);
                    task(true, "", tv_date_ChangeTheDetailsActivity.getText().toString());
                });
                break;
            case R.id.tv_tixian:
                JumpActivityUtils.openWithdrawDepositActivity(this);
                break;
            default:
                break;
        }
    }

    /**
     * type and time go straight to the model. loading only controls whether the spinner is shown.
     */
    private void task(boolean loading, String type, String time) {
        if (paymentDetailsModel == null) {
            paymentDetailsModel = new PaymentDetailsModel(this);
        }
        if (loading) {
            ll_progress_loading.setVisibility(View.VISIBLE);
        }
        paymentDetailsModel.request(type, time);
    }

    @Override
    public void successInfo(PaymentDetailsBean data, int code, String msg, String type) {
        ll_progress_loading.setVisibility(View.GONE);
        if (code == 200) {
            tv_detailsIncome_ChangeTheDetailsActivity.setText("收入" + "  " + data.getData().getTotal().getIncomeMoney());
            tv_expend_ChangeTheDetailsActivity.setText("支出" + "  " + data.getData().getTotal().getOutMoney());
            allList = data.getData().getList();
            inComeList.clear();
            expendList.clear();
            // Items with accountType 2 go to income, and any other value goes to expend. For
            // accountTypes [2, 1, 2], income gets items 0 and 2 and expend gets item 1.
            for (int i = 0; i < allList.size(); i++) {
                if (allList.get(i).getAccountType() == 2) {
                    inComeList.add(allList.get(i));
                } else {
                    expendList.add(allList.get(i));
                }
            }
            // Every successful load shows the list of the tab that is currently highlighted.
            if (tv_incomeLin_ChangeTheDetailsActivity.getVisibility() == View.VISIBLE) {
                changeListAdapter.setList(inComeList);
            } else if (ll_closedOutLin_ChangeTheDetailsActivity.getVisibility() == View.VISIBLE) {
                changeListAdapter.setList(expendList);
            } else {
                changeListAdapter.setList(allList);
            }
        }
    }

    @Override
    public void failedInfo(String msg) {
        ll_progress_loading.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_changethedetails_layout;
    }
}
