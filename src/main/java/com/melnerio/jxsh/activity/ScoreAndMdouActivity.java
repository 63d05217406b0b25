/*
 * Shows either a gold-coin detail list or an M豆 detail list, chosen by the "tag" intent extra,
 * together with the account's balance totals. initData shows the header views for that mode,
 * creates only that mode's model and adapter, and then starts a balance request and the first list
 * request. loadDataTask sends each list request to the mode's model, and both the pull listener
 * and the two tab clicks call it. GoldenDetailModel and MdouDetailModel reply through the matching
 * callbacks, which add rows and advance the shared page counter, while the balance reply fills the
 * totals on its own.
 */
package com.melnerio.jxsh.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.adapter.GoldenDetailsAdapter;
import com.melnerio.jxsh.adapter.MdouDetailsAdapter;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.bean.BalanceBean;
import com.melnerio.jxsh.bean.GoldenDetailListBean;
import com.melnerio.jxsh.bean.MdouDetailListBean;
import com.melnerio.jxsh.model.GoldenDetailModel;
import com.melnerio.jxsh.model.MdouDetailModel;
import com.melnerio.jxsh.model.MyChangeBalanceModel;
import com.melnerio.jxsh.util.DateUtil;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.view.TitleBarView;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币M豆明细界面
 */
public class ScoreAndMdouActivity extends BaseActivity implements MyChangeBalanceModel.InfoHint, MdouDetailModel.InfoHint, GoldenDetailModel.InfoHint {
    private TitleBarView titleBar;
    private LinearLayout ll_mscore_unhas;
    private LinearLayout ll_mscore_has;
    private LinearLayout ll_golden;
    private PullLoadMoreRecyclerView rv_commodityList;
    private RelativeLayout ll_tag;//全部M豆明细选项。
    private TextView tv_golden;//金币第一个界面上方的总数
    private TextView tv_has_Mdou;//已获得M豆总数
    private TextView tv_unhas_Mdou;//未解锁M豆总数
    private TextView tv_get_record;
    private TextView tv_unlock_record;
    private LinearLayout ll_progress_loading;
    private MyChangeBalanceModel myChangeBalanceModel;
    private MdouDetailModel mdouDetailModel;
    private GoldenDetailModel goldenDetailModel;
    private MdouDetailsAdapter mdouDetailsAdapter;
    private GoldenDetailsAdapter goldenDetailsAdapter;
    private List<MdouDetailListBean.ThirdDataBean> dataListM;
    private List<GoldenDetailListBean.ThirdDataBean> dataListG;
    /**
     * Mode selector taken from the intent and also used as the title. It is set to "" when missing
     * so the equals checks never see null; any value other than the two known ones leaves both
     * list models uncreated, and loadDataTask then requests nothing.
     */
    private String tag;
    /**
     * Category sent with the list request. It is "" for gold; for M豆 it is "3" at start or after
     * the unlock tab, and "2" after the get tab.
     */
    private String cat_type;
    /**
     * Next page to request, shared by both lists. It is reset to 1 for a refresh or a tab change
     * and goes up only after a reply with rows.
     */
    private int page = 1;
    /**
     * The M豆 time bounds are both computed once in initData, so every refresh and tab switch
     * during one visit reuses the same values.
     */
    String startTime;
    String endtime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_golden_detail_list;
    }

    /**
     * 初始化界面
     */
    @Override
    protected void initView() {
        tag = getIntent().getStringExtra("tag");
        if (tag == null) {
            tag = "";
        }
        initTitleBar();
        ll_mscore_unhas = getViewById(R.id.ll_mscore_unhas);
        ll_mscore_has = getViewById(R.id.ll_mscore_has);
        ll_golden = getViewById(R.id.ll_golden);
        tv_golden = getViewById(R.id.tv_golden);
        tv_has_Mdou = getViewById(R.id.tv_has_Mdou);
        tv_unhas_Mdou = getViewById(R.id.tv_unhas_Mdou);
        rv_commodityList = getViewById(R.id.rv_commodityList);
        ll_tag = getViewById(R.id.ll_tag);
        tv_get_record = getViewById(R.id.tv_get_record);
        tv_unlock_record = getViewById(R.id.tv_unlock_record);
        ll_progress_loading = getViewById(R.id.ll_progress_loading);
    }

    @Override
    protected void initData() {
        // Only the branch for the current mode creates its model, list and adapter. The other
        // model stays null, which is why loadDataTask checks tag again before calling one of them.
        if (tag.equals("金币明细")) {
            cat_type = "";
            ll_tag.setVisibility(View.GONE);
            ll_golden.setVisibility(View.VISIBLE);
            ll_mscore_unhas.setVisibility(View.GONE);
            ll_mscore_has.setVisibility(View.GONE);
            if (goldenDetailModel == null) {
                goldenDetailModel = new GoldenDetailModel(this);
            }
            dataListG = new ArrayList<>();
            if (goldenDetailsAdapter == null) {
                goldenDetailsAdapter = new GoldenDetailsAdapter(this, R.layout.adapter_goldenmdou_item);
                rv_commodityList.setGridLayout(1);
                rv_commodityList.addItemDecoration(new RecycleViewDivider(
                        this, 1, 1, getResources().getColor(R.color.color_F2F2F2)));
                rv_commodityList.setPullRefreshEnable(true);
                rv_commodityList.setFooterViewText("上拉加载...");
                rv_commodityList.setFooterViewBackgroundColor(R.color.cardview_shadow_end_color);
                rv_commodityList.setAdapter(goldenDetailsAdapter);
            }
        } else if (tag.equals("M豆明细")) {
            cat_type = "3";
            startTime = DateUtil.getTime("yyyy-MM-dd HH-mm-ss");
            endtime = DateUtil.reduceDay(DateUtil.getTime("yyyy-MM-dd HH-mm-ss"), 60,
                    "yyyy-MM-dd HH-mm-ss");
            ll_tag.setVisibility(View.VISIBLE);
            ll_golden.setVisibility(View.GONE);
            ll_mscore_unhas.setVisibility(View.VISIBLE);
            ll_mscore_has.setVisibility(View.VISIBLE);
            if (mdouDetailModel == null) {
                mdouDetailModel = new MdouDetailModel(this);
            }
            dataListM = new ArrayList<>();
            if (mdouDetailsAdapter == null) {
                mdouDetailsAdapter = new MdouDetailsAdapter(this, R.layout.adapter_goldenmdou_item);
                rv_commodityList.setGridLayout(1);
                rv_commodityList.addItemDecoration(new RecycleViewDivider(
                        this, 1, 1, getResources().getColor(R.color.color_F2F2F2)));
                rv_commodityList.setPullRefreshEnable(true);
                rv_commodityList.setFooterViewText("上拉加载...");
                rv_commodityList.setFooterViewBackgroundColor(R.color.cardview_shadow_end_color);
                rv_commodityList.setAdapter(mdouDetailsAdapter);
            }
        }
        // The balance request and the list request run side by side and share ll_progress_loading,
        // so whichever reply arrives first hides the overlay.
        task(true);
        loadDataTask(page, true);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        titleBar = getViewById(R.id.title_bar);
        titleBar.setTitleContent(tag);
        titleBar.setLeftImage(R.mipmap.finish, false);
        titleBar.setLineVisiable(false);
        titleBar.setOnButtonClickListener((TitleBarView.OnLeftButtonClickListener) view -> finish());
    }

    @Override
    protected void initListener() {
        tv_get_record.setOnClickListener(this);
        tv_unlock_record.setOnClickListener(this);
        rv_commodityList.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadDataTask(page, true);
            }

            @Override
            public void onLoadMore() {
                loadDataTask(page, true);
            }
        });
    }


    /**
     * view点击事件回调
     *
     * @param v 被点击的view
     */
    @Override
    protected void getViewOnClick(View v) {
        // Each tab highlights itself, sets its category and reloads from page 1. The page reset
        // makes the success callback clear the previous tab's rows before adding the new ones.
        switch (v.getId()) {
            case R.id.tv_get_record:
                tv_unlock_record.setTextColor(getResources().getColor(R.color.color_333333));
                tv_get_record.setTextColor(getResources().getColor(R.color.color_FF7B00));
                cat_type = "2";
                page = 1;
                loadDataTask(1, true);
                break;
            case R.id.tv_unlock_record:
                tv_unlock_record.setTextColor(getResources().getColor(R.color.color_FF7B00));
                tv_get_record.setTextColor(getResources().getColor(R.color.color_333333));
                cat_type = "3";
                page = 1;
                loadDataTask(1, true);
                break;
        }
    }

    /**
     * 查询余额接口
     */
    private void task(boolean isLoadProgress) {
        if (myChangeBalanceModel == null) {
            myChangeBalanceModel = new MyChangeBalanceModel(this);
        }
        if (isLoadProgress) {
            ll_progress_loading.setVisibility(View.VISIBLE);
        }
        myChangeBalanceModel.request();
    }

    /**
     * 加载货币明细数据
     */
    private void loadDataTask(int page, boolean isLoadProgress) {
        if (isLoadProgress) {
            ll_progress_loading.setVisibility(View.VISIBLE);
        }
        if (tag.equals("金币明细")) {
            goldenDetailModel.request(page, "", "", cat_type);
        } else if (tag.equals("M豆明细")) {
            mdouDetailModel.request(page, cat_type, startTime, endtime);
        }
    }

    /**
     * 查询金币列表成功回调
     */
    @Override
    public void successGoldenListInfo(GoldenDetailListBean message, int code, String createTime, String bean) {
        ll_progress_loading.setVisibility(View.GONE);
        rv_commodityList.setPullLoadMoreCompleted();
        if (code == 200) {
            if (message.getData().getList() != null){
                // A page-1 reply replaces the list: the rows already held are dropped before the
                // new ones are added, so a refresh does not show them twice.
                if (page == 1 && dataListG.size() > 0) {
                    dataListG.clear();
                }
                // When there are rows, they are added and page goes up by one. When there are
                // none, page stays the same and createTime is shown as a toast. Example: after
                // pages 1 and 2 succeed, page is 3; if page 3 comes back empty, the rows shown
                // stay and page remains 3.
                if (message.getData().getList().size() > 0) {
                    dataListG.addAll(message.getData().getList());
                    goldenDetailsAdapter.setList(dataListG);
                    page++;
                } else {
                    // An empty first page means this category has no records, so the adapter gets
                    // the cleared list and the screen is blanked instead of keeping the previous
                    // tab's rows.
                    if (page == 1 && message.getData().getList().size() <= 0) {
                        dataListG.clear();
                        goldenDetailsAdapter.setList(dataListG);
                    }
                    ToastUtils.show(createTime);
                }
            }else {
                ToastUtils.show(createTime);
            }
        } else {
            ToastUtils.show(createTime);
        }
    }

    /**
     * Failure keeps the rows already shown and the page value, so the next pull tries the same
     * page again; no message is shown.
     */
    @Override
    public void failedGoldenListInfo(String message) {
        ll_progress_loading.setVisibility(View.GONE);
        rv_commodityList.setPullLoadMoreCompleted();
    }

    /**
     * 查询余额接口回调
     */
    @Override
    public void successBalanceInfo(BalanceBean message, int code, String createTime, String bean) {
        ll_progress_loading.setVisibility(View.GONE);
        if (code == 200) {
            // getBalanceScore is passed to setText as it is, while the two M豆 totals are turned
            // into strings by adding "" first.
            tv_golden.setText(message.getData().getBalanceScore());
            tv_has_Mdou.setText(message.getData().getBalanceMcoin() + "");
            tv_unhas_Mdou.setText(message.getData().getUnlockMcoin() + "");
        } else {
            ToastUtils.show(createTime);
        }
    }

    @Override
    public void failedBalanceInfo(String message) {
        ll_progress_loading.setVisibility(View.GONE);
        ToastUtils.show(message);
    }

    /**
     * M豆明细列表成功回调
     */
    @Override
    public void successMdouListInfo(MdouDetailListBean message, int code, String createTime, String bean) {
        ll_progress_loading.setVisibility(View.GONE);
        rv_commodityList.setPullLoadMoreCompleted();
        if (code == 200) {
                // Follows the same merge rules as the gold callback: a page-1 reply clears the old
                // rows, a reply with rows adds them and advances page, and an empty first page
                // blanks the list.
                if (page == 1 && dataListM.size() > 0) {
                    dataListM.clear();
                }
                if (message.getData().getList().size() > 0) {
                    dataListM.addAll(message.getData().getList());
                    mdouDetailsAdapter.setList(dataListM);
                    page++;
                } else {
                    if (page == 1 && message.getData().getList().size() <= 0) {
                        dataListM.clear();
                        mdouDetailsAdapter.setList(dataListM);
                    }
                    ToastUtils.show(createTime);
                }
        } else {
            ToastUtils.show(createTime);
        }
    }

    /**
     * Unlike the gold failure path, this one also shows the message.
     */
    @Override
    public void failedMdouListInfo(String message) {
        ll_progress_loading.setVisibility(View.GONE);
        rv_commodityList.setPullLoadMoreCompleted();
        ToastUtils.show(message);
    }
}
