/*
 * Shows a points ("jf") or M-bean detail screen, chosen by the launching intent's STR_JUMP_TYPE,
 * with a balance header and a paged, filterable record list. initView picks the mode, builds that
 * mode's list, and fires the balance and first-page requests. The three models report back through
 * the InfoHint callbacks, which fill the header or append pages. Each request sends message 0 to
 * mHandler to show the loading overlay, and each callback sends 1 to hide it. Filter taps and the
 * date picker reset the active mode's page to 1 and request again.
 */
package com.melnerio.jxsh.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.adapter.PointsMallJfAdapter;
import com.melnerio.jxsh.adapter.PointsMallMdAdapter;
import com.melnerio.jxsh.bases.BaseBindingActivity;
import com.melnerio.jxsh.bean.BalanceBean;
import com.melnerio.jxsh.bean.GoldenDetailListBean;
import com.melnerio.jxsh.bean.MdouDetailListBean;
import com.melnerio.jxsh.databinding.ActivityJfMdDetailsLayoutBinding;
import com.melnerio.jxsh.model.GoldenDetailModel;
import com.melnerio.jxsh.model.MdouDetailModel;
import com.melnerio.jxsh.model.MyChangeBalanceModel;
import com.melnerio.jxsh.util.DateUtil;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.view.TitleBarView;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives results from all three models, so every success and failure callback runs on this
 * activity and shares its fields.
 */
public class PointsMallJfMdDetailActivity extends BaseBindingActivity implements MyChangeBalanceModel.InfoHint , GoldenDetailModel.InfoHint , MdouDetailModel.InfoHint {
    private ActivityJfMdDetailsLayoutBinding binding;
    private Intent intent;
    /**
     * Backing lists handed to the adapters. Page 1 results clear them, and later pages are
     * appended.
     */
    private List<GoldenDetailListBean.ThirdDataBean> dataListG;
    private List<MdouDetailListBean.ThirdDataBean> dataListM;
    private PointsMallJfAdapter jfAdapter;
    private PointsMallMdAdapter mdAdapter;
    private MyChangeBalanceModel myChangeBalanceModel;
    private GoldenDetailModel goldenDetailModel;
    private MdouDetailModel mdouDetailModel;
    private TitleBarView titleBar;
    private String jumpType;
    private String num = "";

    /**
     * Next page to request for each mode. It only advances when a response brings at least one
     * row, so an empty page is asked for again on the next load-more.
     */
    private int jfPage = 1;
    private int mdPage = 1;
    private String startTime;
    private String endtime;
    /**
     * Filter sent with every list request: "" for all, "1" or "2" for the two other tabs.
     */
    private String detailType = "";
    /**
     * Month picked in the date dialog. Only the points request uses it.
     */
    private String month = "";
    private GoldenDetailListBean.totalData totalData;

    @Override
    protected void initContentView() {
        binding=DataBindingUtil.setContentView(this, R.layout.activity_jf_md_details_layout);
        // The layout's click bindings call OnClickListener.onViewClicked through this object.
        binding.setOnClickListener(new OnClickListener());
    }

    @Override
    protected void initView() {
        intent = getIntent();
        jumpType = intent.getStringExtra("STR_JUMP_TYPE");
        // Shown until a balance response replaces it with the formatted server value.
        num = intent.getStringExtra("STR_JUMP_NUM");
        binding.tvJfNum.setText(num);
        titleBar = getViewById(R.id.title_bar);
        titleBar.setLeftImage(R.mipmap.finish, false);
        titleBar.setOnButtonClickListener((TitleBarView.OnLeftButtonClickListener) view -> finish());
        startTime= DateUtil.getTime("yyyy-MM-dd");
        binding.tvDate.setText(startTime);
        // DateUtil.reduceDay is given today's yyyy-MM-dd string and 60. Only the M-bean request
        // sends this pair, and the date picker never changes it.
        endtime=DateUtil.reduceDay(DateUtil.getTime("yyyy-MM-dd"),60,"yyyy-MM-dd");

        jumpTypeShow();

        postYE();
        dataListG = new ArrayList<>();
        dataListM = new ArrayList<>();
    }

    private void setJfAdapter() {
        // The adapter and list settings are created only once. The pull listener is re-registered
        // on every call.
        if (jfAdapter==null){
            jfAdapter = new PointsMallJfAdapter(PointsMallJfMdDetailActivity.this, dataListG);
            binding.rvJfmx.setGridLayout(1);
            binding.rvJfmx.setPullRefreshEnable(true);//为true时，支持下拉刷新
            binding.rvJfmx.setFooterViewText("上拉加载...");//设置加载时底部提示文字
            binding.rvJfmx.setFooterViewBackgroundColor(R.color.cardview_shadow_end_color);//设置加载时底部背景颜色
            binding.rvJfmx.setAdapter(jfAdapter);
        }
        binding.rvJfmx.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A pull-down refresh restarts at page 1, so the success callback clears the old
                // rows before adding new ones.
                jfPage = 1;
                postJF();
            }

            @Override
            public void onLoadMore() {
                postJF();
            }
        });
    }

    private void setMdAdapter() {
        if (mdAdapter==null){
            mdAdapter = new PointsMallMdAdapter(PointsMallJfMdDetailActivity.this, dataListM);
            binding.rvMdmx.setGridLayout(1);
            binding.rvMdmx.setPullRefreshEnable(true);//为true时，支持下拉刷新
            binding.rvMdmx.setFooterViewText("上拉加载...");//设置加载时底部提示文字
            binding.rvMdmx.setFooterViewBackgroundColor(R.color.cardview_shadow_end_color);//设置加载时底部背景颜色
            binding.rvMdmx.setAdapter(mdAdapter);
        }
        binding.rvMdmx.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                mdPage=1;
                postMD();
            }

            @Override
            public void onLoadMore() {
                postMD();
            }
        });
    }

    private void jumpTypeShow(){
        // Any value other than "jf", null included, selects the M-bean mode. setType(1 or 2) is
        // passed to the layout binding.
        if (TextUtils.equals(jumpType,"jf")){
            titleBar.setTitleContent("积分明细");
            binding.tvJf.setText("我的积分");
            binding.setType(1);
            setJfAdapter();
            postJF();
        }else {
            titleBar.setTitleContent("M豆明细");
            binding.tvJf.setText("我的M豆");
            binding.setType(2);
            setMdAdapter();
            postMD();
        }
    }

    /**
     * 获取用户余额信息接口
     */
    private void postYE(){
        mHandler.sendEmptyMessage(0);
        // Models are created lazily and reused. The request call runs on every invocation,
        // whatever its indentation suggests.
        if (myChangeBalanceModel==null)
            myChangeBalanceModel=new MyChangeBalanceModel(this);
            myChangeBalanceModel.request();

    }

    /**
     * 商城积分列表请求接口
     */
    private void postJF() {
        mHandler.sendEmptyMessage(0);
        if (goldenDetailModel==null)
            goldenDetailModel=new GoldenDetailModel(this);
        // The last argument is always empty here. Paging, filter and month come from the shared
        // fields at call time.
        goldenDetailModel.request(jfPage,detailType,month,"");
    }

    /**
     * 商城M豆列表请求接口
     */
    private void postMD(){
        mHandler.sendEmptyMessage(0);
        if (mdouDetailModel==null)
            mdouDetailModel=new MdouDetailModel(this);
            mdouDetailModel.request(mdPage,detailType,startTime,endtime);
    }


    @Override
    protected void initData() {

    }

    /**
     * 积分明细成功
     */
    @Override
    public void successGoldenListInfo(GoldenDetailListBean bean, int code, String msg, String extra) {
        mHandler.sendEmptyMessage(1);
        // Ends the list's refresh or load-more indicator on both success and error codes.
        binding.rvJfmx.setPullLoadMoreCompleted();
        if (code == 200) {
            // Page 1 marks a fresh load, from the first open, a refresh, a filter or a date
            // change, so the old rows go first.
            if (jfPage == 1) {
                dataListG.clear();
                jfAdapter.changeData(dataListG);
            }
            // Example: page 1 returns 10 rows, so there are 10 rows and jfPage becomes 2. A later
            // empty page adds nothing and leaves jfPage at 2.
            if (bean.getData().getList().size() > 0) {
                dataListG.addAll(bean.getData().getList());
                jfAdapter.changeData(dataListG);
                jfPage++;
            }
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void failedGoldenListInfo(String msg) {
        // The overlay is hidden and the list stops loading, so the user can retry by pulling
        // again.
        mHandler.sendEmptyMessage(1);
        binding.rvJfmx.setPullLoadMoreCompleted();
        ToastUtils.show(msg);
    }

    /**
     * M豆明细成功
     */
    @Override
    public void successMdouListInfo(MdouDetailListBean bean, int code, String msg, String extra) {
        mHandler.sendEmptyMessage(1);
        binding.rvMdmx.setPullLoadMoreCompleted();
        if (code == 200) {
            // Same paging rule as the points list, but on mdPage and dataListM.
            if (mdPage == 1) {
                dataListM.clear();
                mdAdapter.changeData(dataListM);
            }
            if (bean.getData().getList().size() > 0) {
                dataListM.addAll(bean.getData().getList());
                mdAdapter.changeData(dataListM);
                mdPage++;
            }
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void failedMdouListInfo(String msg) {
        mHandler.sendEmptyMessage(1);
        binding.rvMdmx.setPullLoadMoreCompleted();
        ToastUtils.show(msg);
    }

    @Override
    public void successBalanceInfo(BalanceBean bean, int code, String msg, String extra) {
        // Only one overlay is shared, so the first request to finish hides it even while another
        // is still loading.
        mHandler.sendEmptyMessage(1);
        if (code == 200) {
            if (TextUtils.equals(jumpType,"jf")){

                // DecimalFormat("0") shows whole numbers with its default half-even rounding, so
                // "12.5" shows "12" and "13.5" shows "14". Double.valueOf throws on null or
                // non-numeric text.
                binding.tvJfNum.setText(String.valueOf(new DecimalFormat("0").format(Double.valueOf(bean.getData().getBalanceScore()))));
                binding.tvJfxh.setText(String.valueOf(new DecimalFormat("0").format(Double.valueOf(bean.getData().getPayScore()))));
                binding.tvJfhd.setText(String.valueOf(new DecimalFormat("0").format(Double.valueOf(bean.getData().getIncomeScore()))));
            }else {
                // M-bean values keep two decimals, so "3.456" shows "3.46".
                binding.tvJfNum.setText(String.valueOf(new DecimalFormat("0.00").format(Double.valueOf(bean.getData().getBalanceMcoin()))));
                binding.tvJfxh.setText(String.valueOf(new DecimalFormat("0.00").format(Double.valueOf(bean.getData().getPayMcoin()))));
                binding.tvJfhd.setText(String.valueOf(new DecimalFormat("0.00").format(Double.valueOf(bean.getData().getIncomeMcoin()))));
            }
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void failedBalanceInfo(String msg) {
        mHandler.sendEmptyMessage(1);
        ToastUtils.show(msg);
    }

    /**
     * Message 0 shows the loading overlay. Any other value hides it. Returning false lets the
     * Handler's own handleMessage run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                binding.llProgressLoading.setVisibility(View.VISIBLE);
            } else {
                binding.llProgressLoading.setVisibility(View.GONE);
            }
            return false;
        }
    });


    /**
     * Each tab sets detailType, updates the tab styling, then reloads page 1 of the active mode
     * only.
     */
    public class OnClickListener{
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.ll_all:
                    detailType="";
                    changeViewBg();
                    if (TextUtils.equals(jumpType,"jf")){
                        jfPage=1;
                        postJF();
                    }else {
                        mdPage=1;
                        postMD();
                    }
                    break;
                case R.id.ll_xh:
                    detailType="1";
                    changeViewBg();
                    if (TextUtils.equals(jumpType,"jf")){
                        jfPage=1;
                        postJF();
                    }else {
                        mdPage=1;
                        postMD();
                    }
                    break;
                case R.id.ll_hd:
                    detailType="2";
                    changeViewBg();
                    if (TextUtils.equals(jumpType,"jf")){
                        jfPage=1;
                        postJF();
                    }else {
                        mdPage=1;
                        postMD();
                    }
                    break;
                case R.id.ll_date:
                    // The list is reloaded only after a date is picked in the dialog. The label
                    // text is copied into month, which points requests send.
                    DateUtil.getDate(PointsMallJfMdDetailActivity.this, "切换查询时间", date -> {
                        binding.tvDate.setText(date);
                        month=binding.tvDate.getText().toString();
                        if (TextUtils.equals(jumpType,"jf")){
                            jfPage=1;
                            postJF();
                        }else {
                            mdPage=1;
                            postMD();
                        }
                    });
                    break;
            }
        }
    }

    /**
     * 切换选择颜色
     */
    private void changeViewBg() {
        // The chosen tab gets color_FF7B00 and its indicator, and the others are greyed and
        // hidden. Any other detailType value changes nothing.
        if (TextUtils.isEmpty(detailType)) {
            binding.tvAll.setTextColor(getResources().getColor(R.color.color_FF7B00));
            binding.tvXh.setTextColor(getResources().getColor(R.color.color_333333));
            binding.tvHd.setTextColor(getResources().getColor(R.color.color_333333));
            binding.ivAll.setVisibility(View.VISIBLE);
            binding.ivXh.setVisibility(View.GONE);
            binding.ivHd.setVisibility(View.GONE);
        } else if (TextUtils.equals(detailType, "1")) {
            binding.tvAll.setTextColor(getResources().getColor(R.color.color_333333));
            binding.tvXh.setTextColor(getResources().getColor(R.color.color_FF7B00));
            binding.tvHd.setTextColor(getResources().getColor(R.color.color_333333));
            binding.ivAll.setVisibility(View.GONE);
            binding.ivXh.setVisibility(View.VISIBLE);
            binding.ivHd.setVisibility(View.GONE);
        } else if (TextUtils.equals(detailType, "2")) {
            binding.tvAll.setTextColor(getResources().getColor(R.color.color_333333));
            binding.tvXh.setTextColor(getResources().getColor(R.color.color_333333));
            binding.tvHd.setTextColor(getResources().getColor(R.color.color_FF7B00));
            binding.ivAll.setVisibility(View.GONE);
            binding.ivXh.setVisibility(View.GONE);
            binding.ivHd.setVisibility(View.VISIBLE);
        }
    }
}
