/*
 * Shows the user's fans as a paged pull-to-refresh list with two filters, all fans (type "") and
 * effective fans (type "1"), plus a count for each. task() creates the two models on first use,
 * shows the loader and requests both the counts and one list page. Refresh and the initial load
 * call it with page 1, and load-more calls it with the current page. The list reply replaces the
 * data when page is 1, appends otherwise, and advances page only when items arrive. Tapping a
 * filter resets page and type and requests the list alone.
 */
package com.melnerio.jxsh.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.adapter.UserFansClubAdapter;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.bean.FansClubBean;
import com.melnerio.jxsh.bean.MineFansCountBean;
import com.melnerio.jxsh.model.MineFansFansCountModel;
import com.melnerio.jxsh.model.UserFansClubModel;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.view.TitleBarView;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class UserFansClubActivity extends BaseActivity implements UserFansClubModel.InfoHint, MineFansFansCountModel.InfoHint{

    private TextView tv_allFansNumber,tv_yxFansNumber;
    private PullLoadMoreRecyclerView rv_list;
    private LinearLayout ll_progress_loading;
    private UserFansClubAdapter userFansClubAdapter;//适配器
    private UserFansClubModel userFansClubModel;
    private MineFansFansCountModel mineFansFansCountModel;
    /**
     * Next page to request. It starts at 1 and successUserFansClubInfo increments it after each
     * non-empty page.
     */
    private int page=1;
    private String type="";//""-全部粉丝1-有效粉丝
    /**
     * Items accumulated across pages, handed to the adapter after each change.
     */
    private List<FansClubBean.DataDTO> mList=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_userfansclub_layout;
    }

    @Override
    protected void initView() {
        initTitleBar();

        rv_list=getViewById(R.id.rv_list);
        ll_progress_loading=getViewById(R.id.ll_progress_loading);
        tv_allFansNumber=getViewById(R.id.tv_allFansNumber);
        tv_yxFansNumber=getViewById(R.id.tv_yxFansNumber);
    }


    private void initTitleBar() {
        TitleBarView titleBarView = getViewById(R.id.title_bar);
        titleBarView.setTitleContent("我的粉丝");
        titleBarView.setTitleBackground(getResources().getColor(R.color.color_ffffff));
        titleBarView.setLeftImage(R.mipmap.finish, false);
        titleBarView.setOnButtonClickListener((TitleBarView.OnLeftButtonClickListener) view -> finish());
    }

    @Override
    protected void initData() {
        if (userFansClubAdapter == null) {
            userFansClubAdapter = new UserFansClubAdapter(this, R.layout.adapter_userfansclub_item);
            // A one-column grid, so the items appear as a single vertical list.
            rv_list.setGridLayout(1);
            rv_list.setPullRefreshEnable(true);
            rv_list.setFooterViewText("上拉加载...");
            rv_list.setFooterViewBackgroundColor(R.color.cardview_shadow_end_color);
            rv_list.setAdapter(userFansClubAdapter);
        }

        rv_list.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                page=1;
                task(page);
            }

            @Override
            public void onLoadMore() {
                // Requests the field page, which has already moved past the last loaded page:
                // after page 1 returns items, page is 2, so load-more fetches page 2.
                task(page);
            }
        });

        page=1;
        type="";
        task(page);
    }

    @Override
    protected void initListener() {
        tv_allFansNumber.setOnClickListener(this);
        tv_yxFansNumber.setOnClickListener(this);
    }

    @Override
    protected void getViewOnClick(View view) {
        switch (view.getId()){
            case R.id.tv_allFansNumber:
                tv_allFansNumber.setTextColor(getResources().getColor(R.color.color_FC4343));
                tv_yxFansNumber.setTextColor(getResources().getColor(R.color.color_333333));
                // Switching filters resets to the first page and reloads only the list, not the
                // counts. userFansClubModel already exists here because initData ran task.
                page=1;
                mList.clear();
                type="";
                ll_progress_loading.setVisibility(View.VISIBLE);
                userFansClubModel.request(page,type);

                break;
            case R.id.tv_yxFansNumber:
                tv_allFansNumber.setTextColor(getResources().getColor(R.color.color_333333));
                tv_yxFansNumber.setTextColor(getResources().getColor(R.color.color_FC4343));
                page=1;
                mList.clear();
                type="1";
                ll_progress_loading.setVisibility(View.VISIBLE);
                userFansClubModel.request(page,type);
                break;
        }

    }

    /**
     * The parameter shadows the field page; every caller passes the field.
     */
    private void task(int page){
        if(userFansClubModel==null){
            userFansClubModel=new UserFansClubModel(this);
        }
        if(mineFansFansCountModel==null){
            mineFansFansCountModel=new MineFansFansCountModel(this);
        }
        ll_progress_loading.setVisibility(View.VISIBLE);
        mineFansFansCountModel.request();
        userFansClubModel.request(page,type);
    }

    @Override
    public void successUserFansClubInfo(FansClubBean fansClubBean, int code, String msg, String extra) {
        // Both replies hide the loader and end the pull state, so whichever arrives first clears
        // them.
        ll_progress_loading.setVisibility(View.GONE);
        rv_list.setPullLoadMoreCompleted();
        if (code == 200) {
            // Reads the field page, not the page that was requested, to decide whether to replace
            // the list.
            if(page==1){
                if(mList.size()>0){
                    mList.clear();
                }
                userFansClubAdapter.setList(mList);
            }
            // On an empty page the server message is shown, no items are added, and page
            // is unchanged.
            if(fansClubBean.getData().size()>0){
                mList.addAll(fansClubBean.getData());
                userFansClubAdapter.setList(mList);
                // Example: page 1 with 10 items leaves 10 items in mList and page set to 2. An
                // empty page 2 then leaves page at 2.
                page++;
            }else{
                ToastUtils.show(msg);
            }
        }
    }

    @Override
    public void failedUserFansClubInfo(String msg) {
        ll_progress_loading.setVisibility(View.GONE);
        // A failure leaves the list and page unchanged.
        rv_list.setPullLoadMoreCompleted();
    }

    @Override
    public void successMineFansFansCountInfo(MineFansCountBean mineFansCountBean, int code, String msg, String extra) {
        ll_progress_loading.setVisibility(View.GONE);
        rv_list.setPullLoadMoreCompleted();
        if(code==200){
            // The labels show the counts in parentheses; a direct fan count of 12 gives
            // "全部粉丝(12)".
            tv_allFansNumber.setText("全部粉丝("+mineFansCountBean.getData().getDirectFans()+")");
            tv_yxFansNumber.setText("有效粉丝("+mineFansCountBean.getData().getDirectEffectiveFans()+")");
        }
    }



    @Override
    public void failedMineFansFansCountInfo(String msg) {
        ll_progress_loading.setVisibility(View.GONE);
        rv_list.setPullLoadMoreCompleted();
    }
}
