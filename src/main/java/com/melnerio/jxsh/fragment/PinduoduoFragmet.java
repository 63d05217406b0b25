/*
 * Builds a shopping home screen from several network requests: a paged grid of shortcut entries, a
 * horizontal strip of popular goods, a category row, a tag row and a paged two-column goods grid.
 * task() fires the banner, popular and category requests, and each model reports back through one
 * of the InfoHint callbacks below. The popular callback for request type "1" fills the strip and
 * starts the first goods search. Later category clicks, tag clicks, refresh and load-more all go
 * through goodsSearchTask and share the page, type, cat_ids and tagType fields. The loading view
 * is shown before requests and hidden in every callback.
 */
package com.melnerio.jxsh.fragment;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.adapter.CagegoryViewPagerAdapter;
import com.melnerio.jxsh.adapter.CommodityClassifyAdapter;
import com.melnerio.jxsh.adapter.CommodityListAdapter;
import com.melnerio.jxsh.adapter.CommodityListAdapter2;
import com.melnerio.jxsh.adapter.HomeList3Adapter;
import com.melnerio.jxsh.adapter.PDDBannerViewPager;
import com.melnerio.jxsh.adapter.PDDListAdapter;
import com.melnerio.jxsh.adapter.Tag2ListAdapter;
import com.melnerio.jxsh.application.MApplication;
import com.melnerio.jxsh.bases.BaseFragment;
import com.melnerio.jxsh.bases.PddIsFilingBean;
import com.melnerio.jxsh.bean.CotegoryListBean;
import com.melnerio.jxsh.bean.GoodsSearchBean;
import com.melnerio.jxsh.bean.HomeBannerBean;
import com.melnerio.jxsh.bean.PddGetFilngUrlBean;
import com.melnerio.jxsh.bean.PromUrlGenerateBean;
import com.melnerio.jxsh.bean.ResourceUrlGenBean;
import com.melnerio.jxsh.bean.TagListBean;
import com.melnerio.jxsh.bean.TodaySPopularBean;
import com.melnerio.jxsh.bean.VPBannerBean;
import com.melnerio.jxsh.model.CategoryListModel;
import com.melnerio.jxsh.model.GoodsSearchModel;
import com.melnerio.jxsh.model.HomeBannerModel;
import com.melnerio.jxsh.model.PddGetFilingUrlModel;
import com.melnerio.jxsh.model.PddIsFilingModel;
import com.melnerio.jxsh.model.PromUrlGenerateModel;
import com.melnerio.jxsh.model.ResourceUrlGenModel;
import com.melnerio.jxsh.model.TodaySPopularModel;
import com.melnerio.jxsh.util.DisplayUtils;
import com.melnerio.jxsh.util.ImageLoader;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.util.LoginUtil;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.util.ZoomOutPageTransformer;
import com.melnerio.jxsh.view.PddShareDialog;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements eight InfoHint interfaces, and each model is built with this fragment as its
 * listener, so every request result or failure arrives in one of the success/failed methods below.
 */
public class PinduoduoFragmet extends BaseFragment implements CategoryListModel.InfoHint, GoodsSearchModel.InfoHint, TodaySPopularModel.InfoHint, HomeBannerModel.InfoHint, PromUrlGenerateModel.InfoHint, ResourceUrlGenModel.InfoHint, PddIsFilingModel.InfoHint, PddGetFilingUrlModel.InfoHint {
    private CommodityClassifyAdapter commodityClassifyAdapter;
    private Tag2ListAdapter tag2ListAdapter;
    private PullLoadMoreRecyclerView rv_commodityList;
    private PullLoadMoreRecyclerView rv_commodityList2;
    private RecyclerView rv_TagList;
    private RecyclerView rv_PingDuoDuoList;
    private RecyclerView rv_Tag2List;
    private TextView tv_selectAll;
    private TextView tv_search;
    private PDDBannerViewPager vp_ImageView;
    /**
     * Accumulates every loaded search page for commodityListAdapter; successGoodsSearchInfo clears
     * it when a page-1 response arrives.
     */
    private List<GoodsSearchBean.DataDTO.GoodsSearchResponseDTO.GoodsListDTO> mList;
    /**
     * Same accumulation for commodityListAdapter2, fed by popular responses of type "4".
     */
    private List<TodaySPopularBean.DataDTO.GoodsBasicDetailResponseDTO.ListDTO> mList2;
    private HomeBannerModel homeBannerModel;
    private CategoryListModel categoryListModel;
    private TodaySPopularModel todaySPopularModel;
    private PDDListAdapter pddListAdapter;
    private GoodsSearchModel goodsSearchModel;
    private CommodityListAdapter commodityListAdapter;
    private CommodityListAdapter2 commodityListAdapter2;
    /**
     * Number of shortcut entries placed on each ViewPager page in initViewPagerTagList1.
     */
    private final int maxNumber = 10;
    private LinearLayout ll_progress_loading;
    /**
     * Category id string sent with every goods search; first set from the first server category,
     * then by category clicks, and "" when the inserted "推荐" entry is clicked.
     */
    private String cat_ids;
    private LinearLayout ll_dots_HomeFragment;
    /**
     * Index of the dot currently enabled in ll_dots_HomeFragment; onPageSelected disables this one
     * before enabling the new one.
     */
    private int mCurrentIndex = 0;
    private CagegoryViewPagerAdapter pageAdapter;
    private ViewPager vp_list1_HomeFragment;
    private SwipeRefreshLayout sr_refresh;
    private int tagType = 2;  //1：今日热销接口的列表（猜你喜欢标签）；2：商品搜索列表
    private String type = "1";  //当前选中标签的类型
    /**
     * Shared by both goods grids; reset to 1 by refresh, tag and category clicks, and incremented
     * only when a response carries at least one item.
     */
    private int page = 1;
    private ImageView img_line;
    private ImageView img_line2;
    /**
     * Load-more gate: goodsSearchTask sets it to 0, and the first onLoadMore afterwards only sets
     * it to 1 instead of requesting.
     */
    private int count = 0;
    private ResourceUrlGenModel resourceUrlGenModel;
    private PromUrlGenerateModel promUrlGenerateModel;
    /**
     * Tag index saved while the is-filing request runs, so successPddIsFilingInfo can mark that
     * tag selected.
     */
    private int tagPosition = 0;
    private PddIsFilingModel pddIsFilingModel;
    private PddGetFilingUrlModel pddGetFilingUrlModel;
    private RelativeLayout rl_tagList;
    private LinearLayout ll_jinrirexiao;
    /**
     * True from a goods search request until its success or failure callback;
     * successCategoryListInfo reads it to decide whether to re-show the loading view.
     */
    private boolean goodsSearchPending = false;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_pinduoduo_layout;
    }

    @Override
    protected void initView(View mView) {
        rv_TagList = getViewById(mView, R.id.rv_TagList);
        vp_list1_HomeFragment = getViewById(mView, R.id.vp_list1_HomeFragment);
        ll_dots_HomeFragment = getViewById(mView, R.id.ll_dots_HomeFragment);
        vp_ImageView = getViewById(mView, R.id.vp_ImageView);
        rv_PingDuoDuoList = getViewById(mView, R.id.rv_PingDuoDuoList);
        rv_Tag2List = getViewById(mView, R.id.rv_Tag2List);
        rv_commodityList = getViewById(mView, R.id.rv_commodityList);
        rv_commodityList2 = getViewById(mView, R.id.rv_commodityList2);
        tv_selectAll = getViewById(mView, R.id.tv_selectAll);
        tv_search = getViewById(mView, R.id.tv_search);
        ll_progress_loading = getViewById(mView, R.id.ll_progress_loading);
        sr_refresh = getViewById(mView, R.id.swiperefreshlayout);
        img_line = getViewById(mView, R.id.img_line);
        rl_tagList = getViewById(mView, R.id.rl_tagList);
        img_line2 = getViewById(mView, R.id.img_line2);
        ll_jinrirexiao = getViewById(mView, R.id.ll_jinrirexiao);
    }

    @Override
    protected void initData() {
        // Each list and adapter is created only when null, so running initData again keeps the
        // loaded data and listeners instead of rebuilding them.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (mList2 == null) {
            mList2 = new ArrayList<>();
        }
        if (commodityClassifyAdapter == null) {
            commodityClassifyAdapter = new CommodityClassifyAdapter(getContext(), R.layout.adapter_classify_item);
            commodityClassifyAdapter.setManager(rv_TagList, false);
            rv_TagList.setAdapter(commodityClassifyAdapter);
        }
        if (pageAdapter == null) {
            pageAdapter = new CagegoryViewPagerAdapter(getContext());
            vp_list1_HomeFragment.setAdapter(pageAdapter);
        }
        if (pddListAdapter == null) {
            pddListAdapter = new PDDListAdapter(getContext(), R.layout.adapter_pddlist_item);
            pddListAdapter.setManager(rv_PingDuoDuoList, false);
            rv_PingDuoDuoList.setAdapter(pddListAdapter);
        }
        if (tag2ListAdapter == null) {
            tag2ListAdapter = new Tag2ListAdapter(getContext(), R.layout.adapter_tag2_item);
            tag2ListAdapter.setManager(rv_Tag2List, 4);
            rv_Tag2List.setAdapter(tag2ListAdapter);
        }
        if (commodityListAdapter == null) {
            commodityListAdapter = new CommodityListAdapter(getContext(), R.layout.adapter_commoditylist_item);
            // Both goods grids have two columns and pull-to-refresh turned off, so only load-more
            // reaches their listeners; refreshing is handled by sr_refresh.
            rv_commodityList.setGridLayout(2);
            rv_commodityList.setPullRefreshEnable(false);
            rv_commodityList.setFooterViewText("上拉加载...");
            rv_commodityList.setFooterViewBackgroundColor(R.color.cardview_shadow_end_color);
            rv_commodityList.setAdapter(commodityListAdapter);
        }
        if (commodityListAdapter2 == null) {
            commodityListAdapter2 = new CommodityListAdapter2(getContext(), R.layout.adapter_commoditylist_item);
            rv_commodityList2.setGridLayout(2);
            rv_commodityList2.setPullRefreshEnable(false);
            rv_commodityList2.setFooterViewText("上拉加载...");
            rv_commodityList2.setFooterViewBackgroundColor(R.color.cardview_shadow_end_color);
            rv_commodityList2.setAdapter(commodityListAdapter2);
        }
        // Each tag holds a label, a type string and a selected flag. The first tag starts
        // selected, matching the default type "1". Type "0" goes through the is-filing check in
        // the tag click handler, and the other types are passed as specialId to the goods search.
        List<TagListBean.TagBean> tagList = new ArrayList<>();
        tagList.add(new TagListBean.TagBean("品牌优选", "1", true));
        tagList.add(new TagListBean.TagBean("猜你喜欢", "0", false));
        tagList.add(new TagListBean.TagBean("优惠补贴", "2", false));
        tagList.add(new TagListBean.TagBean("高佣金", "3", false));
        tag2ListAdapter.setList(tagList);
        task(true);
    }

    /**
     * Creates the models lazily, then sends the first three requests. No goods search is started
     * here: successTodaySPopularInfo starts it when the type "1" response arrives. The resource
     * and prom models must exist before any shortcut entry is clicked, because those click
     * handlers call them without a null check.
     */
    private void task(boolean hasDialog) {
        if (homeBannerModel == null) {
            homeBannerModel = new HomeBannerModel(this);
        }
        if (resourceUrlGenModel==null){
            resourceUrlGenModel = new ResourceUrlGenModel(this);
        }
        if (promUrlGenerateModel==null){
            promUrlGenerateModel = new PromUrlGenerateModel(this);
        }
        if (categoryListModel == null) {
            categoryListModel = new CategoryListModel(this);
        }
        if (todaySPopularModel == null) {
            todaySPopularModel = new TodaySPopularModel(this);
        }
        // Whichever of the three callbacks arrives first hides this view again;
        // successCategoryListInfo shows it once more if the search is still pending.
        if (hasDialog) {
            ll_progress_loading.setVisibility(View.VISIBLE);
        }
        // "37" is checked again as the request code in successBannerInfo before the shortcut pages
        // are built.
        homeBannerModel.request("37");
        todaySPopularModel.request(1, "", "1");
        categoryListModel.request();
    }

    /**
     * tagType picks the grid. 1 shows rv_commodityList2 and requests popular goods of type "4" for
     * this page; any other value shows rv_commodityList and sends a goods search with catIds and
     * specialId. The page parameter shadows the field, and every caller passes the field.
     */
    private void goodsSearchTask(int page, String catIds, String specialId, int tagType, boolean hasDialog) {
        // Resetting count here makes the next pull-up on either grid only finish the indicator, as
        // handled in initListener.
        count=0;
        if (tagType == 1) {
            rv_commodityList.setVisibility(View.GONE);
            rv_commodityList2.setVisibility(View.VISIBLE);
            if (todaySPopularModel == null) {
                todaySPopularModel = new TodaySPopularModel(this);
            }
            if (hasDialog) {
                ll_progress_loading.setVisibility(View.VISIBLE);
            }
            todaySPopularModel.request(page, "", "4");
        } else {
            rv_commodityList.setVisibility(View.VISIBLE);
            rv_commodityList2.setVisibility(View.GONE);
            if (goodsSearchModel == null) {
                goodsSearchModel = new GoodsSearchModel(this);
            }
            if (hasDialog) {
                ll_progress_loading.setVisibility(View.VISIBLE);
            }
            // Set only on the search branch; the popular branch leaves the flag unchanged.
            goodsSearchPending = true;
            goodsSearchModel.request(page, catIds, "", specialId);
        }
    }

    /**
     * Splits the banner rows into pages of maxNumber entries. Each page is an inflated layout
     * whose RecyclerView has its own HomeList3Adapter, and each page adds one dot to
     * ll_dots_HomeFragment. Any exception thrown while building the pages is caught and ignored.
     */
    private void initViewPagerTagList1(List<HomeBannerBean.DataBean.RowsBean> mlist) {
        try {
            LayoutInflater inflaterHomeFragment = LayoutInflater.from(getContext());
            List<View> listHomeFragment = new ArrayList<>();
            int pagerSize = 1;//总页数
            //算出总页数
            if (mlist.size() > maxNumber) {
                // Ceiling division: 23 rows give 23 / 10 = 2 with remainder 3, so 3 pages. With 10
                // or fewer rows, pagerSize stays 1.
                pagerSize = mlist.size() / maxNumber;
                int remainder = mlist.size() % maxNumber;
                if (remainder != 0) {
                    ++pagerSize;
                }
            }
            // This method can run on every banner response, so the old dots and the highlight
            // index are cleared before new ones are added.
            ll_dots_HomeFragment.removeAllViews();
            mCurrentIndex = 0;
            for (int position = 0; position < pagerSize; position++) {
                View viewpagerItem = inflaterHomeFragment.inflate(R.layout.home_vp_item_layout, null, false);
                RecyclerView mRecyclerView = viewpagerItem.findViewById(R.id.lrv_list1_HomeFragment);
                HomeList3Adapter horizontalAdapter = new HomeList3Adapter(getContext(), R.layout.home_list1_item);
                horizontalAdapter.setManager(mRecyclerView, 5);
                mRecyclerView.setAdapter(horizontalAdapter);

                List<HomeBannerBean.DataBean.RowsBean> nList = new ArrayList<>();
                // The user must log in first, and the entry is chosen by the clicked row's id.
                // Some ids send a prom-url request with type "0", "1" or "2". Some send a
                // resource-url request with a resource code, and the matching callbacks open a web
                // view titled after the code. The rest open the popular activity with cat_ids and
                // a special id. Unlisted ids do nothing.
                horizontalAdapter.setOnItemClickListner((view, position1) -> {
                    if (!LoginUtil.loginIntent(getContext())) {
                        return;
                    }
                    switch (horizontalAdapter.getList().get(position1).getId()) {
                        case "130": //1.9包邮
                            promUrlGenerateModel.request("0");
                            break;
                        case "131": //精选爆品
                            JumpActivityUtils.openTodaySPopularActivity(getContext(), cat_ids, "10564", "", "精选爆品");
                            break;
                        case "132": //领券中心
                            resourceUrlGenModel.request("40000");
                            break;
                        case "133": //火车票
                            resourceUrlGenModel.request("50005");
                            break;
                        case "134": //充值中心
                            resourceUrlGenModel.request("39997");
                            break;
                        case "135": //品牌清仓
                            promUrlGenerateModel.request("2");
                            break;
                        case "136": //限时秒杀
                            resourceUrlGenModel.request("4");
                            break;
                        case "137": //百亿补贴
                            JumpActivityUtils.openTodaySPopularActivity(getContext(), cat_ids, "7", "", "百亿补贴");
                            break;
                        case "138": //千亿补贴
                            JumpActivityUtils.openTodaySPopularActivity(getContext(), cat_ids, "10851", "", "千亿补贴");
                            break;
                        case "139": //今日爆款
                            promUrlGenerateModel.request("1");
                            break;
                        default:
                            break;
                    }
                });
                ////////////////////导航小圆点///////////////////////////////
                View nView = new View(getContext());
                //小圆点的样式
                nView.setBackgroundResource(R.drawable.background);
                nView.setEnabled(false);//设置每个点的状态
                //每一个点的宽高
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(25, 25);
                if (position != 0) {
                    //每一个点的间距
                    params.leftMargin = 20;
                }
                //和每一个点绑定在一块
                ll_dots_HomeFragment.addView(nView, params);
                // Runs after each dot is added, so dot 0 is always the enabled one once the loop
                // ends.
                ll_dots_HomeFragment.getChildAt(mCurrentIndex).setEnabled(false);
                ll_dots_HomeFragment.getChildAt(0).setEnabled(true);
                mCurrentIndex = 0;

                // Page position takes indexes from position*10 up to but not including
                // (position+1)*10, bounded by the list size. With 23 rows, page 2 gets rows 20 to
                // 22. Later indexes are still visited but not added.
                if (pagerSize > 1) {
                    nList.clear();
                    for (int index = position * maxNumber; index < mlist.size(); index++) {
                        if (index < (position + 1) * maxNumber) {
                            nList.add(mlist.get(index));
                        }
                    }
                    horizontalAdapter.setList(nList);
                } else {
                    horizontalAdapter.setList(mlist);
                }
                listHomeFragment.add(viewpagerItem);


            }
            pageAdapter.setList(listHomeFragment);
            // The offscreen limit equals the page count, so every shortcut page stays built once
            // created.
            vp_list1_HomeFragment.setOffscreenPageLimit(pagerSize);
        } catch (Exception e) {

        }
    }

    /**
     * Configures the banner carousel with its indicator drawables, spacing, gravity, padding and
     * zoom transformer, then starts auto play with 6000 as the interval. Clicking a page opens
     * that bean's http url in a web view.
     */
    private void initViewPager(List<VPBannerBean> bannerData) {
        vp_ImageView.removeAllViews();
        vp_ImageView.setIndicatorDrawableChecked(R.drawable.enable2);
        vp_ImageView.setIndicatorDrawableUnchecked(R.drawable.disable2);
        vp_ImageView.setAutoPlay(true);
        vp_ImageView.setDotMargin(10);
        vp_ImageView.setPageTransformer(new ZoomOutPageTransformer());
        vp_ImageView.setIndicatorEnable(true);
        vp_ImageView.setIndicatorGravity(Gravity.CENTER);
        vp_ImageView.setIndicatorBackground(0);
        vp_ImageView.setIndicatorPadding(0, 0, 0, 24);
        vp_ImageView.setBannerUrl(bannerData);
        vp_ImageView.setADLoader(new ImageLoader());
        vp_ImageView.startPlay(6000);
        vp_ImageView.addADViewPagerListener(new PDDBannerViewPager.OnCurrentPageListener() {

            @Override
            public void onClickPage(List<VPBannerBean> beanList, List<String> urlList, int position) {
                JumpActivityUtils.openWebViewActivity(getContext(), beanList.get(position).getHttpUrl(), "测试", true);
            }

            @Override
            public void onPageSelected(int position) {
            }

        });

    }

    @Override
    protected void initListener() {
        tv_selectAll.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        // onRefresh only shows a toast; pull-refresh is disabled on this grid in initData.
        rv_commodityList.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                ToastUtils.show("下拉刷新");
            }

            @Override
            public void onLoadMore() {
                // After a search, count is 0, so the first pull-up only completes the indicator
                // and sets count to 1. The next pull-up requests the current page with tagType
                // forced to 2.
                if (count==0){
                    count=1;
                    rv_commodityList.setPullLoadMoreCompleted();
                }else {
                    tagType = 2;
                    goodsSearchTask(page, cat_ids, type, tagType, true);
                }
            }
        });
        rv_commodityList2.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                ToastUtils.show("下拉刷新");
            }

            @Override
            public void onLoadMore() {
                if (count==0){
                    count=1;
                    rv_commodityList2.setPullLoadMoreCompleted();
                }else {
                    // Same gate for the second grid, with tagType forced to 1 so the request goes
                    // to the popular type "4" endpoint.
                    tagType = 1;
                    goodsSearchTask(page, cat_ids, type, tagType, true);
                }
            }
        });
        // Reselects the first tag and resets page, tagType and type to the initial search. The
        // spinner is stopped by either goods search callback.
        sr_refresh.setOnRefreshListener(() -> {
            for (int i = 0; i < tag2ListAdapter.getList().size(); i++) {
                if (i == 0) {
                    tag2ListAdapter.getList().get(i).setClick(true);
                } else {
                    tag2ListAdapter.getList().get(i).setClick(false);
                }
            }
            tag2ListAdapter.notifyDataSetChanged();
            page = 1;
            tagType = 2;
            type = "1";
            goodsSearchTask(page, cat_ids, type, tagType, true);

        });

        // Selects the clicked category, stores its cat_ids and starts a page-1 search with type
        // "1". Only the "推荐" entry at position 0 shows the tag and popular sections and resets the
        // tag selection; other categories hide them.
        commodityClassifyAdapter.setOnItemClickListner((view, position) -> {
            for (int i = 0; i < commodityClassifyAdapter.getList().size(); i++) {
                if (i == position) {
                    page = 1;
                    // At position 0 this reads the inserted "推荐" entry, so cat_ids becomes the
                    // empty string; any other position searches its own category.
                    cat_ids = commodityClassifyAdapter.getList().get(i).getCat_ids();
                    type = "1";
                    tagType = 2;
                    //品牌优选
                    goodsSearchTask(page, cat_ids, "1", 2, true);
                    //中部tag标签的有无处理
                    if (position == 0) {
                        img_line.setVisibility(View.VISIBLE);
                        rl_tagList.setVisibility(View.VISIBLE);
                        img_line2.setVisibility(View.VISIBLE);
                        ll_jinrirexiao.setVisibility(View.VISIBLE);
                        rv_PingDuoDuoList.setVisibility(View.VISIBLE);
                        rv_Tag2List.setVisibility(View.VISIBLE);
                        //标签选中状态重置为第一个
                        for (int j = 0; j < tag2ListAdapter.getList().size(); j++) {
                            if (j == 0) {
                                tag2ListAdapter.getList().get(j).setClick(true);
                            } else {
                                tag2ListAdapter.getList().get(j).setClick(false);
                            }
                        }
                        tag2ListAdapter.notifyDataSetChanged();
                    } else {
                        img_line.setVisibility(View.GONE);
                        rl_tagList.setVisibility(View.GONE);
                        img_line2.setVisibility(View.GONE);
                        ll_jinrirexiao.setVisibility(View.GONE);
                        rv_PingDuoDuoList.setVisibility(View.GONE);
                        rv_Tag2List.setVisibility(View.GONE);
                    }
                    commodityClassifyAdapter.getList().get(i).setClick(true);
                } else {
                    commodityClassifyAdapter.getList().get(i).setClick(false);

                }
            }
            commodityClassifyAdapter.notifyDataSetChanged();

        });

        vp_list1_HomeFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Moves the highlight from the last dot to the selected one; mCurrentIndex must be
                // kept in step or two dots stay enabled.
                ll_dots_HomeFragment.getChildAt(mCurrentIndex).setEnabled(false);
                //把当前选中的position对应的点点高亮显示
                ll_dots_HomeFragment.getChildAt(position).setEnabled(true);
                mCurrentIndex = position;//记录新值
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Type "0" needs login and runs the is-filing request. Its highlight is set only in
        // successPddIsFilingInfo, and only when bind is 1. Any other type searches at once, using
        // its type string as specialId.
        tag2ListAdapter.setOnItemClickListner((view, position) -> {
            for (int i = 0; i < tag2ListAdapter.getList().size(); i++) {

                if (i == position) {
                    if (tag2ListAdapter.getList().get(i).getType().equals("0")) {
                        if (!LoginUtil.loginIntent(getContext())) {
                            return;
                        }
                        tagPosition = position;
                        if (pddIsFilingModel==null){
                            pddIsFilingModel = new PddIsFilingModel(this);
                        }
                        pddIsFilingModel.request();
                    } else {
                        tagType = 2;
                        type = tag2ListAdapter.getList().get(position).getType();
                        tag2ListAdapter.getList().get(i).setClick(true);
                        page = 1;
                        goodsSearchTask(page, cat_ids, type, tagType, true);
                        ll_progress_loading.setVisibility(View.VISIBLE);
                        tag2ListAdapter.notifyDataSetChanged();
                    }
                } else {
                    tag2ListAdapter.getList().get(i).setClick(false);
                }
            }


        });

        // Strip items open the details screen by goods_sign, after the login check.
        pddListAdapter.setOnItemClickListner((view, position) -> {
            if (!LoginUtil.loginIntent(getContext())) {
                return;
            }
            JumpActivityUtils.openCommodityDetailsActivity(getContext(), pddListAdapter.getList().get(position).getGoods_sign());
        });
        // Classify 2 opens a share dialog, other values open details. The dialog gets the minimum
        // group price and that price minus coupon_discount, both as strings through
        // DisplayUtils.fenToYuan. For example, 1990 and 500 give "1990" and "1490".
        commodityListAdapter.setOnItemClickListner2((view, position, classify) -> {
            if (classify == 2) {
                if (!LoginUtil.loginIntent(getContext())) {
                    return;
                }

                PddShareDialog pddShareDialog = new PddShareDialog(
                        getActivity(),
                        R.style.Dialog,
                        DisplayUtils.fenToYuan(commodityListAdapter.getList().get(position).getMin_group_price() + ""),
                        DisplayUtils.fenToYuan((commodityListAdapter.getList().get(position).getMin_group_price() - commodityListAdapter.getList().get(position).getCoupon_discount()) + ""),
                        commodityListAdapter.getList().get(position).getGoods_name(),
                        commodityListAdapter.getList().get(position).getGoods_image_url(),
                        new PddShareDialog.OnDialogClick() {
                            @Override
                            public void onWechatClick(Bitmap bitmap) {
                            }

                            @Override
                            public void onQQClick(Bitmap bitmap) {
                            }
                        });
                pddShareDialog.show();

            } else {
                JumpActivityUtils.openCommodityDetailsActivity(getContext(), commodityListAdapter.getList().get(position).getGoods_sign());
            }
        });
        // Same dialog and details handling for items of the second grid.
        commodityListAdapter2.setOnItemClickListner2((view, position, classify) -> {

            if (classify == 2) {
                PddShareDialog pddShareDialog = new PddShareDialog(
                        getActivity(),
                        R.style.Dialog,
                        DisplayUtils.fenToYuan(commodityListAdapter2.getList().get(position).getMin_group_price() + ""),
                        DisplayUtils.fenToYuan((commodityListAdapter2.getList().get(position).getMin_group_price() - commodityListAdapter2.getList().get(position).getCoupon_discount()) + ""),
                        commodityListAdapter2.getList().get(position).getGoods_name(),
                        commodityListAdapter2.getList().get(position).getGoods_image_url(),
                        new PddShareDialog.OnDialogClick() {
                            @Override
                            public void onWechatClick(Bitmap bitmap) {
                            }

                            @Override
                            public void onQQClick(Bitmap bitmap) {
                            }
                        });
                pddShareDialog.show();
            } else {
                JumpActivityUtils.openCommodityDetailsActivity(getContext(), commodityListAdapter2.getList().get(position).getGoods_sign());
            }
        });

    }

    @Override
    protected void getViewOnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                JumpActivityUtils.openSearchListActivity(getContext());
                break;
            case R.id.tv_selectAll:
                // Opens the popular activity with the current cat_ids, an empty special id and "1"
                // as its fourth argument.
                JumpActivityUtils.openTodaySPopularActivity(getContext(), cat_ids, "", "1", "今日热销");
                break;
            default:
                break;
        }
    }

    @Override
    public void successCategoryListInfo(CotegoryListBean bean, int status, String message, String requestCode) {
        ll_progress_loading.setVisibility(View.GONE);
        // An empty category list still gets the "推荐" entry below, as long as the status is 200.
        if (status == 200) {
            if (bean.getData().size() > 0) {
                // cat_ids is taken from the first server category before "推荐" is inserted at index
                // 0. The loading view is shown again only while the goods search is still pending.
                cat_ids = bean.getData().get(0).getCat_ids();
                if (goodsSearchPending) {
                    ll_progress_loading.setVisibility(View.VISIBLE);
                }
            }
            // Prepends a selected "推荐" entry with empty cat_ids. This mutates the server list in
            // place, so adapter index 0 is this entry and every server category moves up by one.
            CotegoryListBean.DataDTO dataDTO = new CotegoryListBean.DataDTO();
            dataDTO.setClick(true);
            dataDTO.setCat_name("推荐");
            dataDTO.setCat_ids("");
            bean.getData().add(0, dataDTO);
            commodityClassifyAdapter.setList(bean.getData());

        }
    }

    @Override
    public void failedCategoryListInfo(String message) {
        ll_progress_loading.setVisibility(View.GONE);
    }


    @Override
    public void successGoodsSearchInfo(GoodsSearchBean bean, int status, String message, String requestCode) {
        // Clearing the flag first stops a later category response from showing the loading view
        // again.
        goodsSearchPending = false;
        ll_progress_loading.setVisibility(View.GONE);
        rv_commodityList.setPullLoadMoreCompleted();
        sr_refresh.setRefreshing(false);
        if (status == 200) {
            if (bean.getData().getGoods_search_response() != null) {
                // A page-1 response replaces earlier pages, and later pages append. page++ runs
                // only when items arrived, so an empty page is requested again on the next
                // load-more.
                if (page == 1 && mList.size() > 0) {
                    mList.clear();
                    commodityListAdapter.setList(new ArrayList<>());
                }
                if (bean.getData().getGoods_search_response().getGoods_list().size() > 0) {
                    mList.addAll(bean.getData().getGoods_search_response().getGoods_list());
                    commodityListAdapter.setList(mList);
                    page++;
                }
                // The grid height is set to fit every row: 336dp per row, with rows = n/2 rounded
                // up, minus 1px. For example, 5 items give 2 + 1 = 3 rows, so the height is 3 ×
                // dp2px(336) − 1.
                rv_commodityList.getLayoutParams().height = ((DisplayUtils.dp2px(MApplication.getInstance(), 336)) * (mList.size() / 2 + mList.size() % 2))-1;

            }
        }
    }

    @Override
    public void failedGoodsSearchInfo(String message) {
        goodsSearchPending = false;
        ll_progress_loading.setVisibility(View.GONE);
        rv_commodityList.setPullLoadMoreCompleted();
        sr_refresh.setRefreshing(false);
    }


    @Override
    public void successTodaySPopularInfo(TodaySPopularBean bean, int status, String message, String type, String requestCode) {
        ll_progress_loading.setVisibility(View.GONE);
        rv_commodityList2.setPullLoadMoreCompleted();
        sr_refresh.setRefreshing(false);
        if (status == 200) {
            if (bean.getData().getGoods_basic_detail_response() != null) {
                // The type parameter tells the two popular requests apart. "1" comes from task()
                // and fills the strip, then starts the first goods search. "4" comes from
                // goodsSearchTask and is paged into the second grid. this.type is the field, not
                // this parameter.
                if (!type.equals("4")) {
                    pddListAdapter.setList(bean.getData().getGoods_basic_detail_response().getList());
                    page = 1;
                    tagType = 2;
                    this.type = "1";
                    goodsSearchTask(page, cat_ids, this.type, 2, true);
                } else {
                    if (page == 1 && mList2.size() > 0) {
                        mList2.clear();
                        commodityListAdapter2.setList(new ArrayList<>());
                    }
                    if (bean.getData().getGoods_basic_detail_response().getList().size() > 0) {
                        mList2.addAll(bean.getData().getGoods_basic_detail_response().getList());
                        commodityListAdapter2.setList(mList2);
                        page++;
                    }
                    // Same sizing as the first grid: for example, 4 items give 2 rows, so the
                    // height is 2 × dp2px(336) − 1.
                    rv_commodityList2.getLayoutParams().height = ((DisplayUtils.dp2px(getContext(), 336)) * (mList2.size() / 2 + mList2.size() % 2))-1;

                }
            }
        }
    }

    @Override
    public void failedTodaySPopularInfo(String message) {
        ll_progress_loading.setVisibility(View.GONE);
        rv_commodityList2.setPullLoadMoreCompleted();

    }

    @Override
    public void successBannerInfo(HomeBannerBean bean, int status, String message, String requestCode, int extra) {
        ll_progress_loading.setVisibility(View.GONE);
        // Only the response to request code "37" builds the shortcut pages.
        if (status == 200 && requestCode.equals("37")) {
            initViewPagerTagList1(bean.getData().getRows());
        }
    }


    @Override
    public void failedBannerInfo(String message) {
        ll_progress_loading.setVisibility(View.GONE);
    }


    @Override
    public void successPromUrlGenerateInfo(PromUrlGenerateBean bean, int status, String message, String requestCode, String type) {
        ll_progress_loading.setVisibility(View.GONE);
        // The title follows the type sent by the shortcut click: "0", "1" or "2". A web view opens
        // for each URL in url_list, so two URLs open two screens. An unknown type gives an empty
        // title.
        if (status==200&&bean.getData().getCms_promotion_url_generate_response()!=null&&bean.getData().getCms_promotion_url_generate_response().getUrl_list()!=null){
            String tit="";
            for (int i=0;i<bean.getData().getCms_promotion_url_generate_response().getUrl_list().size();i++){
                if (type.equals("0")){
                    tit="1.9包邮";

                }else if (type.equals("1")){
                    tit="今日爆款";
                }else if (type.equals("2")){
                    tit="品牌清仓";
                }
                JumpActivityUtils.openWebViewActivity(getContext(),bean.getData().getCms_promotion_url_generate_response().getUrl_list().get(i).getSingle_url_list().getUrl(),tit,true);
            }
        }
    }

    @Override
    public void failedPromUrlGenerateInfo(String message) {
        ll_progress_loading.setVisibility(View.GONE);
    }

    @Override
    public void successResourceUrlGenInfo(ResourceUrlGenBean bean, int status, String message, String requestCode, String resource_type) {
        ll_progress_loading.setVisibility(View.GONE);
        // Maps the resource codes sent by the shortcut clicks back to their titles; any other code
        // opens the page with an empty title.
        if (status==200&&bean.getData().getResource_url_response()!=null&&bean.getData().getResource_url_response().getSingle_url_list()!=null){
            String name="";
            if (resource_type.equals("4")){
                name="限时秒杀";
            }else if (resource_type.equals("39997")){
                name="充值中心";
            } else if (resource_type.equals("50005")){
                name="火车票";
            }else if (resource_type.equals("40000")){
                name="领券中心";
            }
            JumpActivityUtils.openWebViewActivity(getContext(),bean.getData().getResource_url_response().getSingle_url_list().getUrl(),name,true);
        }
    }

    @Override
    public void failedResourceUrlGenInfo(String message) {
        ll_progress_loading.setVisibility(View.GONE);
    }

    @Override
    public void successPddIsFilingInfo(PddIsFilingBean bean, int status, String message, String requestCode) {
        ll_progress_loading.setVisibility(View.GONE);
       if (status==200){
           // When bind is 1, the saved tag is selected and the second grid is loaded from page 1
           // with tagType 1. Otherwise the is-filing URL is requested and shown by
           // successPddGetFilingUrlInfo.
           if (bean.getData().getBind()==1){
               tagType=1;
               tag2ListAdapter.getList().get(tagPosition).setClick(true);
               page = 1;
               goodsSearchTask(page, cat_ids, type, tagType, true);
               ll_progress_loading.setVisibility(View.VISIBLE);
               tag2ListAdapter.notifyDataSetChanged();
           }else {
               if (pddGetFilingUrlModel==null){
                   pddGetFilingUrlModel = new PddGetFilingUrlModel(this);
               }
               pddGetFilingUrlModel.request();
           }
       }
    }

    @Override
    public void failedPddIsFilingInfo(String message) {
        ll_progress_loading.setVisibility(View.GONE);
    }

    @Override
    public void successPddGetFilingUrlInfo(PddGetFilngUrlBean bean, int status, String message, String requestCode) {
        ll_progress_loading.setVisibility(View.GONE);
        if (status==200){
            // Only index 0 is opened, with an empty title and false as the last flag. An empty
            // url_list opens nothing.
            for (int i=0;i<bean.getData().getRp_promotion_url_generate_response().getUrl_list().size();i++){
                if (i==0){
                    JumpActivityUtils.openWebViewActivity(getContext(),bean.getData().getRp_promotion_url_generate_response().getUrl_list().get(i).getMobile_url(),"",false);
                }
            }
        }
    }

    @Override
    public void failedPddGetFilingUrlInfo(String message) {
        ll_progress_loading.setVisibility(View.GONE);
    }


}
