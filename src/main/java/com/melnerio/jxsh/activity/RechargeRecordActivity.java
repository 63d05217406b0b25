/*
 * Shows a paged list of recharge records with pull-to-refresh and load-more. initData builds the
 * adapter once and asks PhoneChargeStatusModel for page 1; refresh asks for page 1 again, and
 * load-more asks for the current page. Replies come back through successPhoneChargeStatusInfo,
 * which merges rows into the shared list, sorts them by pay time on API 24 and up, sets month
 * labels and hands the list to the adapter. The page field is the only paging state: it is reset
 * to 1 before a fresh load and advanced only after a reply with rows.
 */
package com.melnerio.jxsh.activity;

import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.adapter.RechargeRecordAdapter;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.bean.PhoneChargeStatusBean;
import com.melnerio.jxsh.model.PhoneChargeStatusModel;
import com.melnerio.jxsh.util.DateUtil;
import com.melnerio.jxsh.view.TitleBarView;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RechargeRecordActivity extends BaseActivity implements PhoneChargeStatusModel.InfoHint {

    private PullLoadMoreRecyclerView rv_attachedList_RechargeRecordActivity;
    private PhoneChargeStatusModel phoneChargeStatusModel;
    private RechargeRecordAdapter recordAdapter;
    private LinearLayout ll_progress_loading;
    /**
     * Next page to request. It starts at 1 and goes up by one only when a reply has rows, so after
     * an empty or failed reply the next load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * Holds every row loaded so far across pages, and the adapter is given this same list. It is
     * cleared only when a page-1 reply arrives.
     */
    private List<PhoneChargeStatusBean.DataDTO.RowsDTO> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rechargerecord_layout;
    }

    @Override
    protected void initView() {
        initTitleBar();
        ll_progress_loading = getViewById(R.id.ll_progress_loading);
        rv_attachedList_RechargeRecordActivity = getViewById(R.id.rv_attachedList_RechargeRecordActivity);
    }

    private void initTitleBar() {
        String titleName = getIntent().getStringExtra("titleName");
        TitleBarView titleBar = getViewById(R.id.title_bar);
        titleBar.setLeftImage(R.mipmap.finish, false);
        titleBar.setTitleContent(titleName);
        titleBar.setOnButtonClickListener((TitleBarView.OnLeftButtonClickListener) v -> finish());
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        String cpsType = getIntent().getStringExtra("cpsType");
        // The null check keeps a repeated initData from building a second adapter and setting up
        // the list view again; only the page reset and the request below run every time.
        if (recordAdapter == null) {
            recordAdapter = new RechargeRecordAdapter(this, R.layout.item_rechargerecord_layout, cpsType);
            rv_attachedList_RechargeRecordActivity.setGridLayout(1);
            rv_attachedList_RechargeRecordActivity.setPullRefreshEnable(true);
            rv_attachedList_RechargeRecordActivity.setFooterViewText("上拉加载...");
            rv_attachedList_RechargeRecordActivity.setFooterViewBackgroundColor(R.color.cardview_shadow_end_color);
            rv_attachedList_RechargeRecordActivity.setAdapter(recordAdapter);
        }
        page = 1;
        task(true, page);
    }

    /**
     * 下拉刷新与上拉加载监听
     */
    @Override
    protected void initListener() {
        rv_attachedList_RechargeRecordActivity.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                page = 1;
                task(true, page);
            }

            @Override
            public void onLoadMore() {
                // There is no reset here, because the last reply with rows already advanced page,
                // so this fetches the next page not yet loaded.
                task(true, page);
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

    }

    /**
     * 查询充值记录接口
     */
    private void task(boolean isLoadProgress, int ipage) {
        // Falls back to 2 when the intent carries no cpsType. The opener sends it as a String.
        String cps = getIntent().getStringExtra("cpsType");
        // Integer.parseInt throws NumberFormatException if the extra is present but is not a
        // number.
        int cpsType = cps == null ? 2 : Integer.parseInt(cps);
        if (phoneChargeStatusModel == null) {
            phoneChargeStatusModel = new PhoneChargeStatusModel(this);
        }
        if (isLoadProgress) {
            ll_progress_loading.setVisibility(View.VISIBLE);
        }
        phoneChargeStatusModel.request(cpsType, "", ipage, 10);
    }

    @Override
    public void successPhoneChargeStatusInfo(PhoneChargeStatusBean bean, int code, String message, String body) {
        // The success and failure callbacks both hide the overlay and end the refresh or load-more
        // animation first, whatever the code.
        ll_progress_loading.setVisibility(View.GONE);
        rv_attachedList_RechargeRecordActivity.setPullLoadMoreCompleted();
        if (code == 200) {
            if (bean.getData() != null) {
                // A page-1 reply replaces what was shown. The adapter is emptied first, so if this
                // reply has no rows the screen shows an empty list instead of the old rows.
                if (page == 1 && list.size() > 0) {
                    list.clear();
                    recordAdapter.setList(new ArrayList<>());
                }
                if (bean.getData().getRows().size() > 0) {
                    list.addAll(bean.getData().getRows());
                    // Comparator.comparing exists only from API 24, so on older devices rows stay
                    // in arrival order and the labels follow that order. The whole list built up
                    // so far is re-sorted, in ascending order of the Long made from
                    // DateUtil.getTime111, so rows from a later page can end up between earlier
                    // rows.
                    if (Build.VERSION.SDK_INT >= 24) {
                        Collections.sort(list, Comparator.comparing(rowsDTO ->
                                Long.valueOf(DateUtil.getTime111(rowsDTO.getPayTime()))));
                    }
                    // 同一年月的记录只在第一条上显示年月标签
                    Calendar ca = null;
                    // Labels are worked out again over the whole list each time, since sorting can
                    // move rows, and ca holds the previous row's calendar. For example, a December
                    // row followed by a January row of the next year differ in year, so the
                    // January row gets a label.
                    for (int i = 0; i < list.size(); i++) {
                        Calendar calendar = DateUtil.getCalendar(list.get(i).getPayTime());
                        if (i == 0) {
                            list.get(i).setTag((calendar.get(Calendar.YEAR)) + "年" +
                                    (calendar.get(Calendar.MONTH) + 1) + "月");
                            list.get(i).setShowTag(true);
                        } else {
                            if (calendar.get(Calendar.YEAR) == ca.get(Calendar.YEAR)) {
                                // Calendar.MONTH is zero-based, so 2 prints as "3月". In the same
                                // year any change of month gets a label. For example, March then
                                // May or May then March shows the label on the second row, while
                                // March then March hides it.
                                if (calendar.get(Calendar.MONTH) != ca.get(Calendar.MONTH)) {
                                    list.get(i).setTag((calendar.get(Calendar.YEAR)) + "年" +
                                            (calendar.get(Calendar.MONTH) + 1) + "月");
                                    list.get(i).setShowTag(true);
                                } else {
                                    list.get(i).setTag("");
                                    list.get(i).setShowTag(false);
                                }
                            } else {
                                list.get(i).setTag((calendar.get(Calendar.YEAR)) + "年" +
                                        (calendar.get(Calendar.MONTH) + 1) + "月");
                                list.get(i).setShowTag(true);
                            }
                        }
                        ca = DateUtil.getCalendar(list.get(i).getPayTime());
                    }
                    recordAdapter.setList(list);

                    page++;
                }
            }

        }
    }

    /**
     * On failure, list and page stay as they are, so the rows already shown remain and the next
     * pull tries the same page again.
     */
    @Override
    public void failedPhoneChargeStatusInfo(String message) {
        ll_progress_loading.setVisibility(View.GONE);
        rv_attachedList_RechargeRecordActivity.setPullLoadMoreCompleted();
    }
}
