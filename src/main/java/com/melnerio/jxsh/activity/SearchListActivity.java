/*
 * Drives a product search screen that shows recent search keywords, runs paged goods searches, and
 * lists results in a two-column pull-to-load grid. initView binds the views, initData creates the
 * adapters and models and requests the keyword list, and initListener wires clicks onto those
 * adapters. Each network model reports back through the InfoHint callbacks implemented here, and
 * every callback hides the shared loading overlay. The page field is shared: search triggers reset
 * it to 1, and the success callback advances it after a non-empty page. The screen switches
 * between the keyword panel and the result list by visibility, and a reply that asks for filing
 * starts a filing request whose URLs open in web views.
 */
package com.melnerio.jxsh.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.adapter.CommodityListAdapter;
import com.melnerio.jxsh.adapter.SearchListAdapter;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.bean.FilingUrlBean;
import com.melnerio.jxsh.bean.GoodsSearchBean;
import com.melnerio.jxsh.bean.SearchKeywordBean;
import com.melnerio.jxsh.model.FilingUrlModel;
import com.melnerio.jxsh.model.GoodsSearchModel;
import com.melnerio.jxsh.model.SearchDeleteModel;
import com.melnerio.jxsh.model.SearchKeywordModel;
import com.melnerio.jxsh.util.AutoLineFeedLayoutManager;
import com.melnerio.jxsh.util.DisplayUtils;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.util.SystemUtils;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.view.PddShareDialog;
import com.melnerio.jxsh.view.TitleBarView;
import com.melnerio.jxsh.view.ToastDialog;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

//搜索界面
public class SearchListActivity extends BaseActivity implements GoodsSearchModel.InfoHint, FilingUrlModel.InfoHint, SearchKeywordModel.InfoHint, SearchDeleteModel.InfoHint {

    private TextView tv_search;//搜索
    private ImageView img_cancelIcon;//X按钮
    private LinearLayout ll_searchToast;//搜索记录布局
    private RecyclerView rv_searchContent;//搜索记录内容
    private ImageView img_delete;//删除按钮
    private PullLoadMoreRecyclerView rv_commodityList;//商品列表
    private LinearLayout ll_progress_loading;//加载动画
    private EditText et_search;//搜索内容输入框
    /**
     * Next page to request. Each new search or refresh sets it to 1, and only
     * successGoodsSearchInfo advances it, after a page that has items. A failed or empty load
     * leaves it unchanged, so the next load-more asks for the same page again.
     */
    private int page = 1;//页码
    private GoodsSearchModel goodsSearchModel;//商品搜索接口
    /**
     * Holds every page loaded for the current keyword; the same list is handed back to the adapter
     * after each change.
     */
    private List<GoodsSearchBean.DataDTO.GoodsSearchResponseDTO.GoodsListDTO> mList;//商品清单列表数据类
    private CommodityListAdapter commodityListAdapter;//商品清单数据适配
    private FilingUrlModel filingUrlModel;//备案接口
    private SearchListAdapter searchListAdapter;//搜索记录数据适配
    private SearchKeywordModel searchKeywordModel;//搜索记录关键词接口
    private SearchDeleteModel searchDeleteModel;//删除关键词接口

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_layout;
    }

    @Override
    protected void initView() {
        initTitleBar();
        rv_searchContent = findViewById(R.id.rv_searchContent);
        img_delete = findViewById(R.id.img_delete);
        rv_commodityList = getViewById(R.id.rv_commodityList);
        ll_progress_loading = getViewById(R.id.ll_progress_loading);
        et_search = getViewById(R.id.et_search);
        tv_search = getViewById(R.id.tv_search);
        img_cancelIcon = getViewById(R.id.img_cancelIcon);
        ll_searchToast = getViewById(R.id.ll_searchToast);
    }

    private void initTitleBar() {
        TitleBarView titleBar = getViewById(R.id.title_bar);
        titleBar.setTitleContent("搜索");
        titleBar.setLeftImage(R.mipmap.finish_white, false);
        titleBar.setTitleTextColor(getResources().getColor(R.color.color_ffffff));
        titleBar.setTitleBackground(getResources().getColor(R.color.color_F40009));
        // Back works on two levels: while results are visible it returns to the keyword panel and
        // hides the keyboard; otherwise it closes the activity.
        titleBar.setOnButtonClickListener((TitleBarView.OnLeftButtonClickListener) view -> {
            if (rv_commodityList.getVisibility() == View.VISIBLE) {
                ll_searchToast.setVisibility(View.VISIBLE);
                rv_searchContent.setVisibility(View.VISIBLE);
                rv_commodityList.setVisibility(View.GONE);
                SystemUtils.hintKeyBoard(SearchListActivity.this, false);
            } else {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // These null checks let initData run again without creating duplicate adapters, lists or
        // models.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (searchListAdapter == null) {
            searchListAdapter = new SearchListAdapter(this, R.layout.adapter_search_item);
            rv_searchContent.setLayoutManager(new AutoLineFeedLayoutManager());
            rv_searchContent.setAdapter(searchListAdapter);
        }
        if (commodityListAdapter == null) {
            commodityListAdapter = new CommodityListAdapter(this, R.layout.adapter_commoditylist_item);
            rv_commodityList.setGridLayout(2);
            rv_commodityList.setPullRefreshEnable(true);
            rv_commodityList.setFooterViewText("上拉加载...");
            rv_commodityList.setFooterViewBackgroundColor(R.color.cardview_shadow_end_color);
            rv_commodityList.setAdapter(commodityListAdapter);
        }
        // Both paths read the current input text, so editing the box without searching changes
        // what refresh and load-more ask for.
        rv_commodityList.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                String keyword = et_search.getText().toString().trim();
                // Refresh restarts at page 1, and the reply then clears the old items before
                // adding the new ones.
                page = 1;
                goodsSearchTask(page, "", keyword, "", true);
            }

            @Override
            public void onLoadMore() {
                //上拉加载更多
                String keyword = et_search.getText().toString().trim();
                // Sends the current page value, which already points past the last page that
                // loaded with items.
                goodsSearchTask(page, "", keyword, "", true);
            }
        });
        if (searchKeywordModel == null) {
            searchKeywordModel = new SearchKeywordModel(this);
        }
        // The overlay stays up until a keyword callback, success or failure, hides it.
        ll_progress_loading.setVisibility(View.VISIBLE);
        searchKeywordModel.request();
    }

    @Override
    protected void initListener() {
        img_delete.setOnClickListener(this);
        img_cancelIcon.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        // Must run after initData, because searchListAdapter and commodityListAdapter are created
        // there.
        searchListAdapter.setOnItemClickListner((view, position) -> {
            //搜索内容
            et_search.setText(searchListAdapter.getList().get(position));
            et_search.setSelection(searchListAdapter.getList().get(position).length());
            SystemUtils.hintKeyBoard(SearchListActivity.this, false);
            String keyword = et_search.getText().toString().trim();
            page = 1;
            goodsSearchTask(page, "", keyword, "", true);
            ll_searchToast.setVisibility(View.GONE);
            rv_searchContent.setVisibility(View.GONE);
            rv_commodityList.setVisibility(View.VISIBLE);
        });
        commodityListAdapter.setOnItemClickListner2((view, position, type) -> {
            //商品列表
            if (type == 2) {
                new PddShareDialog(SearchListActivity.this, R.style.Dialog, DisplayUtils.fenToYuan(commodityListAdapter.getList().get(position).getMin_group_price() + ""), DisplayUtils.fenToYuan((commodityListAdapter.getList().get(position).getMin_group_price() - commodityListAdapter.getList().get(position).getCoupon_discount()) + ""), commodityListAdapter.getList().get(position).getGoods_name(), commodityListAdapter.getList().get(position).getGoods_image_url(), new PddShareDialog.OnDialogClick() {

                    @Override
                    public void onWechatClick(Bitmap bitmap) {

                    }

                    @Override
                    public void onQQClick(Bitmap bitmap) {

                    }
                }).show();
            } else {
                JumpActivityUtils.openCommodityDetailsActivity(SearchListActivity.this, commodityListAdapter.getList().get(position).getGoods_sign());
            }
        });
    }

    @Override
    protected void getViewOnClick(View view) {
        switch (view.getId()) {
            case R.id.img_cancelIcon:
                // Clears only the input; the keyword list and any results stay as they are.
                et_search.setText("");
                break;
            case R.id.img_delete:
                //删除最近搜索内容
                new ToastDialog(SearchListActivity.this, "是否删除所有最近搜索内容", 0, "取消", "确认", R.style.Dialog, true, new ToastDialog.OnDialogClick() {
                    @Override
                    public void onSubmitClick() {
                        if (searchDeleteModel == null) {
                            searchDeleteModel = new SearchDeleteModel(SearchListActivity.this);
                        }
                        ll_progress_loading.setVisibility(View.VISIBLE);
                        searchDeleteModel.request();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                }).show();
                // Runs as soon as the dialog is shown, before the user picks either button.
                et_search.setText("");
                break;
            case R.id.tv_search:
                //搜索
                SystemUtils.hintKeyBoard(SearchListActivity.this, false);
                String keyword = et_search.getText().toString().trim();
                page = 1;
                goodsSearchTask(page, "", keyword, "", true);
                ll_searchToast.setVisibility(View.GONE);
                rv_searchContent.setVisibility(View.GONE);
                rv_commodityList.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * @param page         第几页
     * @param sort         排序方式
     * @param keyword      搜索的关键字
     * @param showLoadView 是否显示加载动画
     */
    private void goodsSearchTask(int page, String sort, String keyword, String filter, boolean showLoadView) {
        if (goodsSearchModel == null) {
            goodsSearchModel = new GoodsSearchModel(this);
        }
        if (showLoadView) {
            ll_progress_loading.setVisibility(View.VISIBLE);
        }
        goodsSearchModel.request(page, sort, keyword, filter);
    }

    @Override
    public void successGoodsSearchInfo(GoodsSearchBean bean, int code, String msg, String field) {
        //商品搜索成功
        ll_progress_loading.setVisibility(View.GONE);
        // Ends the pull or load-more state on every reply so the list can trigger again.
        rv_commodityList.setPullLoadMoreCompleted();
        // The marker text is checked before the code, so such a reply never touches the list and
        // starts the filing request instead.
        if (field.contains("未传入已经授权备案过的相关参数")) {
            if (filingUrlModel == null) {
                filingUrlModel = new FilingUrlModel(this);
            }
            filingUrlModel.request();
        } else {
            if (code == 200) {
                if (bean.getData().getGoods_detail_response() != null) {
                    // On page 1 the old items are cleared first, so a new keyword replaces the
                    // results instead of adding to them. For example, after two pages the field is
                    // 3; a new search sets it to 1, and this reply clears the list before adding.
                    if (page == 1 && mList.size() > 0) {
                        mList.clear();
                        commodityListAdapter.setList(mList);
                    }
                    // Only a non-empty page adds items and advances page. An empty page shows msg
                    // as a toast and leaves the list and page as they are.
                    if (bean.getData().getGoods_detail_response().getGoods_details().size() > 0) {
                        mList.addAll(bean.getData().getGoods_detail_response().getGoods_details());
                        commodityListAdapter.setList(mList);
                        page += 1;
                    } else {
                        ToastUtils.show(msg);
                    }
                }
            }
        }
    }

    @Override
    public void failedGoodsSearchInfo(String msg) {
        //商品搜索失败
        ll_progress_loading.setVisibility(View.GONE);
        // page is not changed here, so the next load-more retries the same page.
        rv_commodityList.setPullLoadMoreCompleted();
    }

    @Override
    public void successFilingUrlInfo(FilingUrlBean bean, int code, String msg, String field) {
        //备案成功
        ll_progress_loading.setVisibility(View.GONE);
        if (code == 200) {
            // Each URL in the returned list opens its own web view with the filing title.
            for (int i = 0; i < bean.getData().getRp_promotion_url_generate_response().getUrl_list().size(); i++) {
                JumpActivityUtils.openWebViewActivity(SearchListActivity.this, bean.getData().getRp_promotion_url_generate_response().getUrl_list().get(i).getUrl(), "备案", true);
            }
        }
    }

    @Override
    public void failedFilingUrlInfo(String msg) {
        //备案失败
        ll_progress_loading.setVisibility(View.GONE);
    }

    @Override
    public void successSearchKeywordInfo(SearchKeywordBean bean, int code, String msg, String field) {
        //查看最近搜索关键字成功
        ll_progress_loading.setVisibility(View.GONE);
        if (code == 200) {
            // Replaces the keyword panel's contents with the returned list.
            searchListAdapter.setList(bean.getData());
        }
    }

    @Override
    public void failedSearchKeywordInfo(String msg) {
        //查看最近搜索关键字失败
        ll_progress_loading.setVisibility(View.GONE);
    }

    @Override
    public void successSearchDeleteInfo(SearchKeywordBean bean, int code, String msg, String field) {
        //删除最近搜索关键字成功
        ll_progress_loading.setVisibility(View.GONE);
        // After a delete succeeds the keywords are fetched again, so the panel shows the server's
        // list. The overlay is shown again until that reply arrives.
        if (code == 200) {
            if (searchKeywordModel == null) {
                searchKeywordModel = new SearchKeywordModel(this);
            }
            ll_progress_loading.setVisibility(View.VISIBLE);
            searchKeywordModel.request();
        }
    }

    @Override
    public void failedSearchDeleteInfo(String msg) {
        //删除最近搜索关键字失败
        ll_progress_loading.setVisibility(View.GONE);
    }
}
