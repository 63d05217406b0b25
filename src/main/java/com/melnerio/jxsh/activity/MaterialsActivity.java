/*
 * Shows a row of category tags above a pull-to-refresh material list, and loads pages of the list
 * for the selected category. initData builds both adapters and calls task, which sends the
 * user-data and category requests. The category reply selects the first category and requests page
 * 1, and each list reply fills the rows and may advance page. Tag clicks, pull refresh, onRestart
 * and the deletion reply all reset page to 1 and reload, while load-more reuses the page that was
 * already advanced. The user-data reply decides whether the publish text and the adapter's upload
 * mode are on.
 */
package com.melnerio.jxsh.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.adapter.ImgMaterialAdapter;
import com.melnerio.jxsh.adapter.MaterialClassifyAdapter;
import com.melnerio.jxsh.adapter.MaterialListAdapter;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.bean.ConfigGetAllBean;
import com.melnerio.jxsh.bean.MaterialClassifyBean;
import com.melnerio.jxsh.bean.MaterialListBean;
import com.melnerio.jxsh.bean.MyUserDataBean;
import com.melnerio.jxsh.model.MaterialListModel;
import com.melnerio.jxsh.model.MaterialTypesModel;
import com.melnerio.jxsh.model.MyModel;
import com.melnerio.jxsh.model.TemplateDeteleModel;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.view.TitleBarView;
import com.melnerio.jxsh.view.ToastDialog;
import com.melnerio.jxsh.view.ZQMediaManager;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to all four models, so each request's result arrives through one of the success or
 * failed callbacks below, which update this activity's shared fields.
 */
public class MaterialsActivity extends BaseActivity implements MyModel.InfoHint , MaterialTypesModel.InfoHint ,
        MaterialListModel.InfoHint , TemplateDeteleModel.InfoHint{
    MaterialListAdapter materialListAdapter;
    private RecyclerView rv_TagList;
    private MaterialClassifyAdapter materialClassifyAdapter;
    /**
     * Backing rows for the list adapter: a page 1 reply clears it, later pages append to it, and
     * the same list object is passed to setList each time.
     */
    private List<MaterialListBean.ThirdDataBean> dataBeanList;
    private PullLoadMoreRecyclerView rv_commodityList;
    private MyModel myModel;
    private MaterialTypesModel materialTypesModel;
    private MaterialListModel materialListModel;
    /**
     * Next page number to request. Every reload sets it to 1, and only a reply that returned rows
     * increments it, so after a full first page load-more asks for page 2.
     */
    private int page;
    /**
     * Type of the selected category. It stays 0 until the category reply or a tag click sets it.
     */
    private int cat_type;

    private TitleBarView titleBar;
    LinearLayout ll_progress_loading;
    TemplateDeteleModel templateDeteleModel;
    /**
     * Set from the user-data reply, then passed to the title bar and the list adapter.
     */
    boolean hasUpload = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_materials;
    }

    @Override
    protected void getViewOnClick(View v) {
    }

    @Override
    protected void initView() {
        initTitleBar();
        rv_TagList = getViewById(R.id.rv_TagList);
        rv_commodityList = getViewById(R.id.rv_commodityList);
        ll_progress_loading = getViewById(R.id.ll_progress_loading);
    }

    @Override
    protected void initData() {
        dataBeanList = new ArrayList<>();
        // Each adapter is created only when its field is null, so a repeated initData call keeps
        // the existing adapters.
        if (materialClassifyAdapter == null) {
            materialClassifyAdapter = new MaterialClassifyAdapter(MaterialsActivity.this, R.layout.adapter_classify_item);
            materialClassifyAdapter.setManager(rv_TagList,false);
            rv_TagList.setAdapter(materialClassifyAdapter);
        }

        if (materialListAdapter == null){
            materialListAdapter = new MaterialListAdapter(MaterialsActivity.this,R.layout.adapter_materiallist_item);
            // Single-column grid with pull refresh enabled and a footer text for load-more.
            rv_commodityList.setGridLayout(1);
            rv_commodityList.setPullRefreshEnable(true);
            rv_commodityList.setFooterViewText("上拉加载...");
            rv_commodityList.setFooterViewBackgroundColor(R.color.cardview_shadow_end_color);
            rv_commodityList.setAdapter(materialListAdapter);
        }
        // Starts only the user-data and category requests; the list is first requested once the
        // categories arrive.
        task(true);


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 如果回来就刷新列表
        page = 1;
        // Reuses the last selected category, so coming back from another screen, such as the
        // upload page, shows a fresh first page.
        loadDataTask(page,cat_type,true);
    }

    private void initTitleBar() {
        titleBar = getViewById(R.id.title_bar);
        titleBar.setTitleContent("素材圈");
        titleBar.setLeftImage(R.mipmap.finish,false);
        titleBar.setLineVisiable(false);
        titleBar.setRightText("发布素材");
        titleBar.setRightTextColor(getResources().getColor(R.color.color_FF7B00));
        titleBar.setOnButtonClickListener(new TitleBarView.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                finish();
            }
        }, new TitleBarView.OnRightButtonClickListener() {
            @Override
            public void onRightButtonClick(View v) {
                JumpActivityUtils.openUploadMaterialsActivity(MaterialsActivity.this);
            }
        });
    }

    @Override
    protected void initListener() {
        // Marks only the tapped tag as clicked, records its type, reloads page 1 for that type,
        // and then redraws every tag.
        materialClassifyAdapter.setOnItemClickListner((View view, int position) -> {
            for (int i = 0 ; i < materialClassifyAdapter.getList().size();i ++){
                if (i == position){
                    materialClassifyAdapter.getList().get(i).setClick(true);
                    cat_type = materialClassifyAdapter.getList().get(i).getType();
                    page = 1;
                    loadDataTask(page,cat_type,true);
                }else {
                    materialClassifyAdapter.getList().get(i).setClick(false);
                }
            }

            materialClassifyAdapter.notifyDataSetChanged();

        });
        rv_commodityList.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadDataTask(page,cat_type,true);
            }

            @Override
            public void onLoadMore() {
                // Page is not reset here. The last successful reply already advanced it, so this
                // requests the following page.
                loadDataTask(page,cat_type,true);
            }
        });

        materialListAdapter.setOnItemClickListner2((View view, int position, int type) -> {
            // Type 1 from the item callback opens the delete confirmation, type 2 saves the row's
            // pictures and video; type 3 is ignored.
            if (type == 2){
                materialListAdapter.save(position);
            }
            if (type == 1){
                    ToastDialog toastDialog = new ToastDialog(this, "是否确认删除素材?",
                            0, "取消", "确认",
                            R.style.Dialog, true, new ToastDialog.OnDialogClick() {
                        @Override
                        public void onSubmitClick() {
                            ll_progress_loading.setVisibility(View.VISIBLE);
                            // The row id is read from the adapter's current list at the tapped
                            // position, at the moment the user confirms.
                            templateDeteleModel.request(materialListAdapter.getList().get(position).getId());
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
                    toastDialog.show();
            }
        });

    }

    /**
     * Creates each model lazily. The delete model is created here too, so it exists before any
     * delete dialog can be confirmed.
     */
    private void task(boolean showLoading) {
        if (myModel == null){
            myModel = new MyModel(this);
        }
        if (materialTypesModel == null){
            materialTypesModel = new MaterialTypesModel(this);
        }
        if (templateDeteleModel == null){
            templateDeteleModel = new TemplateDeteleModel(this);
        }
        if (showLoading){
            ll_progress_loading.setVisibility(View.VISIBLE);
        }
        myModel.request();
        materialTypesModel.request();
    }




    /**
     * Requests page p of the given category type. The boolean only controls whether the loading
     * spinner is shown, and every caller in this class passes true.
     */
    private void loadDataTask(int p,int type,boolean isLoadMore) {
        if (materialListModel == null){
            materialListModel = new MaterialListModel(this);
        }
        if(isLoadMore){
            ll_progress_loading.setVisibility(View.VISIBLE);
        }

        materialListModel.request(p,type);
    }


    /**
     * On code 200 the first category is preselected and its page 1 is requested. An empty category
     * list leaves the list unrequested, and other codes only show the message.
     */
    @Override
    public void successTypeInfo(MaterialClassifyBean bean, int code, String msg, String message) {
        ll_progress_loading.setVisibility(View.GONE);
        switch (code){
            case 200:
                if (bean.getData().size() > 0){
                    cat_type = bean.getData().get(0).getType();
                    // Setting clicked before setList lets the first tag render as selected.
                    bean.getData().get(0).setClick(true);
                    page = 1;
                    loadDataTask(page,cat_type,true);
                }
                materialClassifyAdapter.setList(bean.getData());
                break;
            default:
                ToastUtils.show(msg);
                break;
        }
    }

    @Override
    public void failedTypeInfo(String msg) {
        ToastUtils.show(msg);
        ll_progress_loading.setVisibility(View.GONE);
    }


    @Override
    public void successListInfo(MaterialListBean bean, int code, String msg, String message) {
        // The spinner and the refresh or load-more animation are ended before the code is checked,
        // so this happens for every reply.
        ll_progress_loading.setVisibility(View.GONE);
        rv_commodityList.setPullLoadMoreCompleted();
        switch (code) {
            case 200:
                if (bean.getData().getArray() == null) {
                    ToastUtils.show(msg);
                    return;
                }
                // A page 1 reply replaces the old rows instead of appending to them.
                if (page == 1 && dataBeanList.size() > 0) {
                    dataBeanList.clear();
                }
                if (bean.getData().getArray().size() > 0) {
                    dataBeanList.addAll(bean.getData().getArray());
                    materialListAdapter.setList(dataBeanList);
                    // Example: a page 1 reply with 10 rows appends them and sets page to 2 for the
                    // next load-more.
                    page++;
                } else {
                    // An empty first page clears the visible list, for example for a category with
                    // no materials. An empty later page keeps the existing rows and leaves page
                    // unchanged, so the next load-more asks for the same page again.
                    if (page == 1 && bean.getData().getArray().size() <= 0) {
                        dataBeanList.clear();
                        materialListAdapter.setList(dataBeanList);
                    }
                    ToastUtils.show(msg);
                }
                break;
            default:
                ToastUtils.show(msg);
                break;
        }
    }

    /**
     * Only ends the loading state. No message is shown and page is unchanged, so the same page is
     * requested next time.
     */
    @Override
    public void failedListInfo(String msg) {
        ll_progress_loading.setVisibility(View.GONE);
        rv_commodityList.setPullLoadMoreCompleted();
    }


    @Override
    public void successUserDataInfo(MyUserDataBean bean, int code, String msg) {
        switch (code){
            case 200:
                // Only an isUploadTemplate value of 1 enables publishing; any other value hides
                // the right title text.
                if (bean.getData().getIsUploadTemplate() == 1){
                    hasUpload = true;
                }else {
                    hasUpload = false;
                }
                titleBar.setRightTextVisible(hasUpload);
                materialListAdapter.setHasUpload(hasUpload);
                break;
            default:
                ToastUtils.show(msg);
                break;
        }
    }

    @Override
    public void failedUserDataInfo(String msg) {
        ToastUtils.show(msg);

    }


    /**
     * On code 200 it shows the material-deleted toast and reloads page 1 of the current category,
     * so the removed row disappears from the list.
     */
    @Override
    public void successADConfigGetAllInfo(ConfigGetAllBean bean, int code, String msg, String message) {
        ll_progress_loading.setVisibility(View.GONE);
        rv_commodityList.setPullLoadMoreCompleted();
        switch (code){
            case 200:
                page = 1;
                loadDataTask(page,cat_type,true);
                ToastUtils.show("素材已删除");
                break;
            default:
                ToastUtils.show(msg);
                break;
        }
    }

    /**
     * Ends the loading state and shows the message. The list is not reloaded, so the rows stay as
     * they were.
     */
    @Override
    public void failedADConfigGetAllInfo(String msg) {
        ll_progress_loading.setVisibility(View.GONE);
        rv_commodityList.setPullLoadMoreCompleted();
        ToastUtils.show(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses shared media playback on exit. Any exception from these calls is swallowed so
        // that teardown still completes.
        try {
            ZQMediaManager.pause();
            ImgMaterialAdapter.vv_check2.onStatePause();
        }catch (Exception e){

        }
    }
}
