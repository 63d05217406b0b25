/*
 * Drives the withdrawal screen: it shows the coin balance and a grid of withdrawal amounts, lets
 * the user bind an Alipay name and account, and submits withdrawal requests. The constructor reads
 * a stored switch; only when it is on are the views bound and the model created, so every request
 * method assumes the switch was on. Requests go out through WithdrawModer, and replies come back
 * through onLoadDatas or onFailure. Those callbacks pick a handler by request id and post it to
 * the main thread. The handlers share the account fields, the selected amount and the static
 * parsed responses, and selectTask needs GetTradeCash to have filled httpResponse first.
 */
package com.talbenia.kankanzhuan.mvp.presenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.withdrawa.WithdrawApplyForCash;
import com.talbenia.kankanzhuan.entity.entry.withdrawa.WithdrawTradeCash;
import com.talbenia.kankanzhuan.entity.entry.withdrawa.WithdrawUpdateUser;
import com.talbenia.kankanzhuan.entity.entry.withdrawa.WithdrawUserTrade;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.mvp.controller.data.RequestDataListener;
import com.talbenia.kankanzhuan.mvp.moder.WithdrawModer;
import com.talbenia.kankanzhuan.mvp.presenter.enumerate.TaskEnumerate;
import com.talbenia.kankanzhuan.mvp.ui.adapter.WithdrawGoldCoinAdapter;
import com.talbenia.kankanzhuan.tools.click.FastClickUtils;
import com.talbenia.kankanzhuan.tools.preference.PreferenceUtil;
import com.talbenia.kankanzhuan.widget.dialog.withdraw.BindAlipayDialog;
import com.talbenia.kankanzhuan.widget.dialog.withdraw.ExtractRecordsDialog;
import com.talbenia.kankanzhuan.widget.dialog.withdraw.SubmittedDialog;
import com.talbenia.kankanzhuan.widget.view.textview.DcTextViewRunNumber;

import java.util.regex.Pattern;

/**
 * 提现
 */
public class WithdrawPresenters implements RequestDataListener,
        WithdrawGoldCoinAdapter.OnClickSelectTaskListener, View.OnClickListener, SubmittedDialog.SubmittedDialogListener, BindAlipayDialog.BindAlipayDialogListener {

    /**
     * Used for toasts, dialogs, string resources and the adapter.
     */
    public Context context;

    /**
     * 是否开启提现功能
     */
    public boolean isTradeCashSwitch = false;

    /**
     * Every response handler is posted through this main-looper handler, so view and dialog
     * updates run on the UI thread whichever thread the model calls back on.
     */
    public Handler mainHandler = new Handler(KanNewsSDK.app.getMainLooper());

    public WithdrawModer moder;
    /**
     * These static fields hold the last parsed reply of each request and are shared by every
     * instance; selectTask indexes into httpResponse's money list, so it must be the same list the
     * adapter shows.
     */
    public static WithdrawTradeCash httpResponse;
    public static WithdrawUpdateUser updateUser;
    public static WithdrawUserTrade userTrade;
    public static WithdrawApplyForCash applyForCash;

    public TextView ExtractRecords, GoldCoinTitle, GoldCoinRatio, WithdrawNew,
            WAActualName, WAActualNumber, WABindAlipay;
    public RecyclerView recyclerView;
    public DcTextViewRunNumber GoldCoin;
    public WithdrawGoldCoinAdapter mAdapter;

    //支付宝信息
    public String ActualNameStr;
    /**
     * The name and account can come from the trade-cash reply, the bind dialog or the update-user
     * reply, and GetApplyForCash refuses to submit while either is empty.
     */
    public String AlipayNumStr;
    //申请提现信息
    public Integer WAAmountId = null;
    /**
     * This is the display text of the chosen amount, passed to SubmittedDialog on success.
     */
    public String WAAmount = "0元";

    //布局
    public RelativeLayout WAlipayLayout;

    //弹窗
    public ExtractRecordsDialog ERDalog;//提取记录
    public SubmittedDialog SDalog;//已提交
    public BindAlipayDialog BAlipayDalog;//绑定支付宝

    public View mView;

    /**
     * The switch counts as on only when the stored int is exactly 1; any other value, including an
     * absent one, leaves the feature off.
     */
    public WithdrawPresenters(Context context, View view) {
        this.context = context;
        this.mView = view;
        if (PreferenceUtil.getDataInt(context.getString(R.string.str_tradeCashSwitch)) == 1) {
            this.isTradeCashSwitch = true;
        }
        if (!this.isTradeCashSwitch) {
            // INVISIBLE still keeps the view's layout space. The early return leaves the views,
            // adapter and moder unset.
            this.mView.setVisibility(View.INVISIBLE);
            return;
        }
        InitView();
        InitData();
    }

    /**
     * 初始化
     */
    private void InitData() {
        // The model gets this presenter as its listener, which is how every reply reaches
        // onLoadDatas or onFailure.
        if (moder == null)
            moder = new WithdrawModer(this, context);
    }

    private void InitView() {
        ExtractRecords = mView.findViewById(R.id.str_withdraw_extract_records);
        GoldCoinTitle = mView.findViewById(R.id.str_withdraw_current_gold_coin_title);
        GoldCoin = mView.findViewById(R.id.str_withdraw_current_gold_coin);
        GoldCoinRatio = mView.findViewById(R.id.str_withdraw_current_gold_coin_exchange_ratio);
        recyclerView = mView.findViewById(R.id.str_withdraw_alipay_recycler);
        WithdrawNew = mView.findViewById(R.id.str_withdraw_new);
        WAlipayLayout = mView.findViewById(R.id.str_withdraw_alipay_layout);
        WAActualName = mView.findViewById(R.id.str_withdraw_alipay_title);
        WAActualNumber = mView.findViewById(R.id.str_withdraw_alipay_number);
        WABindAlipay = mView.findViewById(R.id.str_withdraw_bind_alipay);

        // Amount options are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        mAdapter = new WithdrawGoldCoinAdapter(context);
        // Adapter taps come back through selectTask.
        mAdapter.setListener(this);
        recyclerView.setAdapter(mAdapter);

        WithdrawNew.setOnClickListener(this);
        WAlipayLayout.setOnClickListener(this);
        ExtractRecords.setOnClickListener(this);

        ExtractRecords.setOnClickListener(this);

        // The title is the resource text followed by the SDK's coin unit.
        GoldCoinTitle.setText(context.getResources().getString(R.string.str_withdraw_current_gold_coin)
                + KanNewsSDK.getInstance().unit);
    }

    /**
     * 请求提现信息
     */
    public void GetTradeCash() {
        // The reply arrives later in onLoadDatas and is rendered by handleTradeCashResponse on the
        // main thread.
        moder.GetTradeCash(TaskEnumerate.WithdrawGetTradeCash);
    }

    //////////////////////////////////////////////////////
    //接口返回 GetTradeCash()
    private void handleTradeCashResponse(String data) {
        //获取信息
        httpResponse = JSON.parseObject(data, WithdrawTradeCash.class);
        //判断是否报错
        if (!TextUtils.isEmpty(httpResponse.getMsg()) && !httpResponse.getMsg().equals("操作成功")) {
            //请求返回错误信息
            Toast.makeText(context, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
            // An empty message or the success text counts as success. Any other message is toasted
            // as-is, and rendering stops before any field changes.
            return;
        }
        //数据底层渲染
        if (!TextUtils.isEmpty(httpResponse.getData().getRealName()))
            ActualNameStr = httpResponse.getData().getRealName();
        if (!TextUtils.isEmpty(httpResponse.getData().getAliPayCount()))
            AlipayNumStr = httpResponse.getData().getAliPayCount();
        WAActualName.setText(ActualNameStr);
        WAActualNumber.setText(AlipayNumStr);
        //是否有进行过绑定
        if (!TextUtils.isEmpty(httpResponse.getData().getAliPayCount())) {
            // The "bind" prompt is hidden once the server reports an account and shown when it
            // does not.
            WABindAlipay.setVisibility(View.GONE);
            AlipayNumStr = httpResponse.getData().getAliPayCount();
        } else {
            WABindAlipay.setVisibility(View.VISIBLE);
        }
        //渲染数据
        setNumber(KanNewsSDK.getInstance().getCoin(httpResponse.getData().getCoin()));
        // A ratio of "1.5" is shown as "(≈ 1.5元）"; an empty ratio leaves the label unchanged.
        if (!TextUtils.isEmpty(httpResponse.getData().getCoinConverMonry()))
            GoldCoinRatio.setText("(≈ " + httpResponse.getData().getCoinConverMonry() + "元）");
        //渲染适配器
        if (httpResponse.getData().getMoneyList() != null) {
            // The first amount is preselected and its id and text are stored, and every other item
            // is cleared. With three amounts, item 0 becomes selected; an empty list leaves
            // WAAmountId as it was.
            for (int i = 0; i < httpResponse.getData().getMoneyList().size(); i++) {
                if (i == 0) {
                    WAAmountId = httpResponse.getData().getMoneyList().get(i).getId();
                    WAAmount = httpResponse.getData().getMoneyList().get(i).getMoney();
                    httpResponse.getData().getMoneyList().get(i).setSelected(true);
                } else {
                    httpResponse.getData().getMoneyList().get(i).setSelected(false);
                }
            }
            // The adapter receives the same item objects that selectTask later flags, which keeps
            // selection state in one list.
            mAdapter.setmData(httpResponse.getData().getMoneyList());
        }

    }

    /**
     * 金币动画
     */
    private void setNumber(String sum) {
        // The count-up animation starts 300 ms later, posted on the coin view itself.
        GoldCoin.postDelayed(() -> runGoldCoinAnimation(sum), 300);
    }

    private void runGoldCoinAnimation(String sum) {
        // Whole-number strings animate with 0 decimals and others with 2: "1200" gives 0 and
        // "12.5" gives 2.
        GoldCoin.setShowNum(sum, isInteger(sum) ? 0 : 2);
        GoldCoin.setDelayMillis(3000);
        GoldCoin.setRunCount(1);
        GoldCoin.startRun();
    }

    /**
     * 是否为整数
     */
    public static boolean isInteger(String str) {
        // The pattern is an optional sign followed by any number of digits, so "-12" matches,
        // "1.0" does not, and the empty string also matches. It is compiled on every call.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    @Override
    public void onClick(View v) {
        // Only the withdraw button is guarded against rapid repeat taps.
        if (v.getId() == R.id.str_withdraw_new) {
            if (FastClickUtils.isFastClick())
                return;
            GetApplyForCash();
        } else if (v.getId() == R.id.str_withdraw_alipay_layout) {//调用绑定支付宝
            // Any open bind dialog is cancelled first so only one is shown, and the new one is
            // prefilled with the current name and account.
            if (BAlipayDalog != null)
                BAlipayDalog.cancel();
            BAlipayDalog = new BindAlipayDialog(context, ActualNameStr, AlipayNumStr);
            BAlipayDalog.setListener(this);
            if (BAlipayDalog != null)
                BAlipayDalog.show();
        } else if (v.getId() == R.id.str_withdraw_extract_records) {//提取记录
            // The records reply is rendered by handleUserTradeResponse.
            moder.getUserTrade(TaskEnumerate.WithdrawGetUserTrade, 1, 30);
        }
    }

    /**
     * 选择金币的appter回调
     */
    @Override
    public void selectTask(int position, boolean isSelected) {
        // The selection is single: the tapped position takes isSelected and all others are
        // cleared. It requires httpResponse to be loaded and position to be inside its money list.
        for (int i = 0; i < httpResponse.getData().getMoneyList().size(); i++) {
            if (i == position) {
                httpResponse.getData().getMoneyList().get(i).setSelected(isSelected);
            } else {
                httpResponse.getData().getMoneyList().get(i).setSelected(false);
            }
        }
        // The submitted amount is taken from the tapped item.
        WAAmountId = httpResponse.getData().getMoneyList().get(position).getId();
        WAAmount = httpResponse.getData().getMoneyList().get(position).getMoney();
        mAdapter.UpData(httpResponse.getData().getMoneyList(), position);
    }

    /**
     * 提示点击事件
     *
     * @param type 1 关闭弹窗，2 重新获取提现信息
     */
    @Override
    public void setItemOnClick(int type, Object obj) {
        // Type 1 closes the submitted dialog; type 2 re-requests the trade-cash data to refresh
        // the balance and amounts.
        if (type == 1) {
            if (SDalog != null)
                SDalog.dismiss();
        } else if (type == 2) {
            GetTradeCash();
        }
    }

    /**
     * 设置绑定的东西
     */
    @Override
    public void onItemOnClick(int type, String ActualNameStr, String AlipayNumStr) {
        // The entered values are stored before the request is sent, so a withdrawal can use them
        // even before the server replies.
        if (BAlipayDalog != null)
            BAlipayDalog.dismiss();
        this.ActualNameStr = ActualNameStr;
        this.AlipayNumStr = AlipayNumStr;
        moder.updateUser(TaskEnumerate.WithdrawUpdataUser, AlipayNumStr, ActualNameStr);
    }

    /**
     * 更新用户信息
     */
    private void handleUpdateUserResponse(String data) {
        //获取信息
        updateUser = JSON.parseObject(data, WithdrawUpdateUser.class);
        // A reply without data falls back to the generic error toast.
        if (updateUser.getData() == null) {
            showRequestError(null, TaskEnumerate.WithdrawUpdataUser);
            return;
        }
        //是否返回了支付宝账号
        if (!TextUtils.isEmpty(updateUser.getData().getAliPayCount())) {
            // Values returned by the server replace what the user typed.
            AlipayNumStr = updateUser.getData().getAliPayCount();
            ActualNameStr = updateUser.getData().getRealName();
        }
        //当前接口数据渲染
        if (!TextUtils.isEmpty(updateUser.getData().getAliPayCount()) && !TextUtils.isEmpty(AlipayNumStr)) {
            // When the server returned an account, its values are shown. Otherwise a locally
            // stored name still hides the prompt, and with neither the bind prompt is shown again.
            WABindAlipay.setVisibility(View.GONE);
            AlipayNumStr = updateUser.getData().getAliPayCount();
            ActualNameStr = updateUser.getData().getRealName();
            WAActualName.setText(ActualNameStr);
            WAActualNumber.setText(AlipayNumStr);
        } else if (!TextUtils.isEmpty(ActualNameStr)) {
            WAActualName.setText(ActualNameStr);
            WAActualNumber.setText(AlipayNumStr);
            WABindAlipay.setVisibility(View.GONE);
        } else {
            WABindAlipay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 提取记录
     */
    private void handleUserTradeResponse(String data) {
        //获取信息
        userTrade = JSON.parseObject(data, WithdrawUserTrade.class);
        // A reply without data shows the generic error and opens no dialog.
        if (userTrade.getData() == null) {
            showRequestError(null, TaskEnumerate.WithdrawGetUserTrade);
            return;
        }

        //当前接口数据渲染
        if (ERDalog == null)
            ERDalog = new ExtractRecordsDialog(context, userTrade.getData().getLists(), ActualNameStr);
        else
            ERDalog.setData(userTrade.getData().getLists());
        // The dialog is created once with the name known at that moment; later calls only replace
        // its record list before showing it again.
        ERDalog.show();
    }

    /**
     * 申请提现
     */
    private void GetApplyForCash() {
        // The checks run in order: amount, then real name, then account. The first one missing
        // shows its toast and stops the request.
        if (WAAmountId == null) {
            Toast.makeText(context, "请选择提现金额", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(ActualNameStr)) {
            Toast.makeText(context, "请填写真实姓名", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(AlipayNumStr)) {
            Toast.makeText(context, "请填写支付宝账号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request names Alipay as the payout type, using the stored account, amount id and
        // name.
        moder.GetApplyForCash(TaskEnumerate.WithdrawGetApplyForCash, AlipayNumStr, WAAmountId, ActualNameStr, TaskEnumerate.WithdrawPayAlipay);
    }

    /**
     * 申请提现
     */
    private void handleApplyForCashResponse(String data) {
        //获取信息
        applyForCash = JSON.parseObject(data, WithdrawApplyForCash.class);
        // Code 1 with success false shows the description and stops; any other code shows a
        // generic error and stops.
        if (applyForCash.getCode() != 1) {
            showRequestError(null, TaskEnumerate.WithdrawGetApplyForCash);
            return;
        }
        if (applyForCash.getCode() == 1) {
            if (!applyForCash.getData().isSuccess()) {
                Toast.makeText(context, applyForCash.getData().getDesc() + "", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        //当前接口数据渲染
        if (SDalog != null)
            SDalog.cancel();
        // On success, any earlier submitted dialog is cancelled and a new one shows the chosen
        // amount text. Its buttons call back into setItemOnClick.
        SDalog = new SubmittedDialog(context, WAAmount);
        SDalog.setListener(this);
        SDalog.show();
    }

    @Override
    public void onLoadDatas(Object data, int requestid, int type) {
        // Replies are expected as JSON strings, and the request id picks the handler. Ids not
        // listed here are ignored.
        String result = (String) data;
        if (requestid == TaskEnumerate.WithdrawGetTradeCash) {//获取提现信息
            mainHandler.post(() -> handleTradeCashResponse(result));
        } else if (requestid == TaskEnumerate.WithdrawUpdataUser) {//绑定支付宝
            mainHandler.post(() -> handleUpdateUserResponse(result));
        } else if (requestid == TaskEnumerate.WithdrawGetUserTrade) {//提取记录
            mainHandler.post(() -> handleUserTradeResponse(result));
        } else if (requestid == TaskEnumerate.WithdrawGetApplyForCash) {//申请提现
            mainHandler.post(() -> handleApplyForCashResponse(result));
        }
    }

    @Override
    public void onFailure(Throwable e, int requestid, int type, String errMsg) {
        // A failure toasts the error message, or the generic text when that message is empty.
        mainHandler.post(() -> showRequestError(errMsg, requestid));
    }

    /**
     * 请求错误提示
     */
    private void showRequestError(String ErrorMsg, int requestid) {
        // A null or empty message is replaced by the generic "contact the administrator" text.
        if (TextUtils.isEmpty(ErrorMsg))
            ErrorMsg = "请求出错了,请联系管理员";
        if (requestid == TaskEnumerate.WithdrawGetTradeCash)//获取提现信息
            ErrorMsg = ErrorMsg;
        else if (requestid == TaskEnumerate.WithdrawUpdataUser)//绑定支付宝
            ErrorMsg = ErrorMsg;
        else if (requestid == TaskEnumerate.WithdrawGetUserTrade)//提取记录
            ErrorMsg = ErrorMsg;
        else if (requestid == TaskEnumerate.WithdrawGetApplyForCash)//申请提现
            ErrorMsg = ErrorMsg;
        // Whatever the request id, the same message is toasted.
        Toast.makeText(context, ErrorMsg, Toast.LENGTH_SHORT).show();
    }

}
