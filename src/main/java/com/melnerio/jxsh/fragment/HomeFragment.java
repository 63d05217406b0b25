/*
 * Runs the home screen: binding the views and adapters, firing the home-page requests through the
 * model objects, and filling each section from the InfoHint callbacks it implements. Those
 * sections are an icon pager, carousels, a movie row and two goods sections. Each goods section
 * pairs a category list with a paged two-column grid, and the tv_zy and tv_pdd tabs switch which
 * pair is visible. Category ids (cat_ids, catId) and page counters (page, page2) are shared state:
 * clicks, search, refresh and load-more reset or reuse them, and the success callbacks advance
 * them. Most item clicks first pass LoginUtil.loginIntent, then open screens through
 * JumpActivityUtils.
 */
package com.melnerio.jxsh.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.adapter.CagegoryViewPagerAdapter;
import com.melnerio.jxsh.adapter.CommodityClassifyAdapter;
import com.melnerio.jxsh.adapter.CommodityClassifyAdapter2;
import com.melnerio.jxsh.adapter.CommodityListAdapter;
import com.melnerio.jxsh.adapter.CommodityListAdapter3;
import com.melnerio.jxsh.adapter.HomeList1Adapter;
import com.melnerio.jxsh.adapter.HomeList2Adapter;
import com.melnerio.jxsh.adapter.HomeList3RightAdapter;
import com.melnerio.jxsh.adapter.HomeList4Adapter;
import com.melnerio.jxsh.adapter.ShopBannerViewPager;
import com.melnerio.jxsh.application.MApplication;
import com.melnerio.jxsh.bases.BaseFragment;
import com.melnerio.jxsh.bean.CotegoryListBean;
import com.melnerio.jxsh.bean.GetH5UrlBean;
import com.melnerio.jxsh.bean.GoodsCategoryListBean;
import com.melnerio.jxsh.bean.GoodsSearchBean;
import com.melnerio.jxsh.bean.HomeBannerBean;
import com.melnerio.jxsh.bean.HomeBean;
import com.melnerio.jxsh.bean.MovieListBean;
import com.melnerio.jxsh.bean.SignInfoBean;
import com.melnerio.jxsh.bean.ZiYingBean;
import com.melnerio.jxsh.eventbus.FinishBean;
import com.melnerio.jxsh.model.CategoryListModel;
import com.melnerio.jxsh.model.GetFilmModel;
import com.melnerio.jxsh.model.GetMovieModel;
import com.melnerio.jxsh.model.GoodsCategoryListModel;
import com.melnerio.jxsh.model.GoodsSearchModel;
import com.melnerio.jxsh.model.HomeBanner2Model;
import com.melnerio.jxsh.model.HomeBanner3Model;
import com.melnerio.jxsh.model.HomeBannerModel;
import com.melnerio.jxsh.model.HomeModel;
import com.melnerio.jxsh.model.SignInfoModel;
import com.melnerio.jxsh.model.ZiYingModel;
import com.melnerio.jxsh.util.DisplayUtils;
import com.melnerio.jxsh.util.ImageLoader;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.util.LoginUtil;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.util.ZoomOutPageTransformer;
import com.melnerio.jxsh.view.PddShareDialog;
import com.melnerio.jxsh.view.SearchView;
import com.melnerio.jxsh.view.TitleBarView;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//首页
public class HomeFragment extends BaseFragment implements HomeModel.InfoHint, HomeBannerModel.InfoHint, HomeBanner2Model.InfoHint, HomeBanner3Model.InfoHint, GetMovieModel.InfoHint, GetFilmModel.InfoHint, CategoryListModel.InfoHint, GoodsSearchModel.InfoHint
        , ZiYingModel.InfoHint, SignInfoModel.InfoHint, GoodsCategoryListModel.InfoHint {

    /**
     * 首页第一个viewpager
     */
    private ViewPager vp_list1_HomeFragment;
    /**
     * 首页列表2
     */
    private RecyclerView lrv_list2_HomeFragment;
    /**
     * 轮播图
     */
    private ShopBannerViewPager eb_commodity;
    /**
     * 列表3上部分viewpager
     */
    private ViewPager vp_list3RightTop_HomeFragment;
    /**
     * 列表3下部分viewpager
     */
    private ViewPager vp_list3RightBottom_HomeFragment;
    /**
     * 列表4--电影
     */
    private RecyclerView rlv_list4_HomeFragment;
    /**
     * //点点
     */
    private LinearLayout ll_dots_HomeFragment;
    /**
     * 首页vp适配器
     */
    private CagegoryViewPagerAdapter pageAdapter;
    /**
     * 首页列表适配器2
     */
    private HomeList2Adapter homeList2Adapter;
    /**
     * 首页列表适配器3
     */
    private HomeList3RightAdapter HomeList3RightTopAdapter,HomeList3RightBottomAdapter;
    /**
     * 首页列表适配器4
     */
    private HomeList4Adapter homeList4Adapter;


    /**
     * Shared loading overlay: shown before a request starts and hidden at the top of every success
     * and failure callback below.
     */
    private LinearLayout ll_progress_loading;
    private SignInfoModel signInfoModel;
    private HomeModel homeModel;
    private HomeBannerModel bannerModel;
    private HomeBanner2Model banner2Model;
    private HomeBanner3Model banner3Model;
    private GetMovieModel movieModel;
    private GetFilmModel getFilmModel;
    private CategoryListModel categoryListModel;
    private CommodityClassifyAdapter commodityClassifyAdapter;
    private CommodityClassifyAdapter2 commodityClassifyAdapter2;//左边自营分类适配器
    private PullLoadMoreRecyclerView rv_commodityList;//右边拼单
    private SwipeRefreshLayout sr_refresh;//右边刷新
    private PullLoadMoreRecyclerView rv_commodityList2;//右边自营
    private CommodityListAdapter commodityListAdapter;//右边拼单适配器
    private CommodityListAdapter3 commodityListAdapter3;//右边自营适配器
    private RecyclerView rv_classify;//左边拼单
    private RecyclerView rv_classify2;//左边自营
    private SearchView search;
    private final int maxNumber = 10;//一个viewpager最多放10个图标
    private int mCurrentIndex = 0;//当前点点
    private GoodsSearchModel goodsSearchModel;
    /**
     * Accumulates the pages of the rv_commodityList grid; emptied when a page-1 response arrives
     * and the list already holds items.
     */
    private List<GoodsSearchBean.DataDTO.GoodsSearchResponseDTO.GoodsListDTO> mList;
    /**
     * Next page to request for each grid; set back to 1 for a new category, search or refresh, and
     * advanced only after a response returns at least one item.
     */
    private int page=1,page2=1;//拼单页数、自营页数
    /**
     * cat_ids drives the rv_commodityList requests and catId drives the rv_commodityList2
     * requests; both are taken from the selected category and reused by load-more and refresh.
     */
    private String cat_ids,catId;//分类id
    private TextView tv_zy,tv_pdd;
    private GoodsCategoryListModel goodsCategoryListModel;//自营分类列表
    private ZiYingModel ziYingModel;//自营
    /**
     * Accumulates the pages of the rv_commodityList2 grid, with the same page-1 reset rule as
     * mList.
     */
    private List<ZiYingBean.DataDTO.GoodsListDTO>mList2;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.layout_home_fragment;
    }


    @Override
    protected void initView(View v) {
        // The view lookups below must run before initData, initListener and task, which use these
        // fields without null checks.
        initTitleBar(v);

        ll_progress_loading = getViewById(v, R.id.ll_progress_loading);
        vp_list1_HomeFragment = getViewById(v, R.id.vp_list1_HomeFragment);
        ll_dots_HomeFragment = getViewById(v, R.id.ll_dots_HomeFragment);

        lrv_list2_HomeFragment = getViewById(v, R.id.lrv_list2_HomeFragment);

        eb_commodity = getViewById(v, R.id.eb_commodity_HomePageFragment);
        vp_list3RightTop_HomeFragment = getViewById(v, R.id.vp_list3RightTop_HomeFragment);
        vp_list3RightBottom_HomeFragment = getViewById(v, R.id.vp_list3RightBottom_HomeFragment);
        rlv_list4_HomeFragment = getViewById(v, R.id.rlv_list4_HomeFragment);
        tv_zy = getViewById(v, R.id.tv_zy);//---自营
        tv_pdd = getViewById(v, R.id.tv_pdd);//---拼多多
        rv_classify = getViewById(v, R.id.rv_classify);//左边拼单
        rv_classify2 = getViewById(v, R.id.rv_classify2);//左边自营
        rv_commodityList = getViewById(v, R.id.rv_commodityList);//右边---拼单
        sr_refresh = getViewById(v, R.id.swiperefreshlayout);//下拉刷新
        rv_commodityList2 = getViewById(v, R.id.rv_commodityList2);//右边---自营
        search=getViewById(v,R.id.search);
        search.setToastText("优惠券");
    }

    @Override
    protected void initData() {
        // Each of these null checks creates a list or adapter only once, so running initData again
        // keeps the existing adapters and their data.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (mList2 == null) {
            mList2 = new ArrayList<>();
        }
        if (pageAdapter == null) {
            pageAdapter = new CagegoryViewPagerAdapter(getContext());
            vp_list1_HomeFragment.setAdapter(pageAdapter);
        }
        if (homeList2Adapter == null) {
            // HomeList2Adapter is given the screen width in pixels, read from the default
            // display's metrics.
            Display display = getActivity().getWindow().getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            homeList2Adapter = new HomeList2Adapter(getContext(), R.layout.home_list2_item, dm.widthPixels);
            homeList2Adapter.setManager(lrv_list2_HomeFragment, false);
            lrv_list2_HomeFragment.setAdapter(homeList2Adapter);
        }
        if (HomeList3RightTopAdapter == null) {
            HomeList3RightTopAdapter = new HomeList3RightAdapter(getContext());
            vp_list3RightTop_HomeFragment.setAdapter(HomeList3RightTopAdapter);
        }
        if (HomeList3RightBottomAdapter == null) {
            HomeList3RightBottomAdapter = new HomeList3RightAdapter(getContext());
            vp_list3RightBottom_HomeFragment.setAdapter(HomeList3RightBottomAdapter);
        }
        if (homeList4Adapter == null) {
            homeList4Adapter = new HomeList4Adapter(getContext(), R.layout.home_list4_item);
            homeList4Adapter.setManager(rlv_list4_HomeFragment, false);
            rlv_list4_HomeFragment.setAdapter(homeList4Adapter);
        }
        if (commodityClassifyAdapter == null) {
            commodityClassifyAdapter = new CommodityClassifyAdapter(getContext(), R.layout.adapter_classify_item);
            commodityClassifyAdapter.setManager(rv_classify, false);
            rv_classify.setAdapter(commodityClassifyAdapter);
        }
        if (commodityClassifyAdapter2 == null) {
            commodityClassifyAdapter2 = new CommodityClassifyAdapter2(getContext(), R.layout.adapter_classify_item);
            commodityClassifyAdapter2.setManager(rv_classify2, false);
            rv_classify2.setAdapter(commodityClassifyAdapter2);
        }
        if (commodityListAdapter == null) {
            commodityListAdapter = new CommodityListAdapter(getContext(), R.layout.adapter_commoditylist_item);
            // Two-column grids whose own pull-to-refresh is turned off; refreshing goes through
            // sr_refresh, whose listener is set in initListener.
            rv_commodityList.setGridLayout(2);
            rv_commodityList.setPullRefreshEnable(false);
            rv_commodityList.setFooterViewText("上拉加载...");
            rv_commodityList.setFooterViewBackgroundColor(R.color.cardview_shadow_end_color);
            rv_commodityList.setAdapter(commodityListAdapter);
        }
        if (commodityListAdapter3 == null) {
            commodityListAdapter3 = new CommodityListAdapter3(getContext(), R.layout.adapter_commoditylist_item2);
            rv_commodityList2.setGridLayout(2);
            rv_commodityList2.setPullRefreshEnable(false);
            rv_commodityList2.setFooterViewText("上拉加载...");
            rv_commodityList2.setFooterViewBackgroundColor(R.color.cardview_shadow_end_color);
            rv_commodityList2.setAdapter(commodityListAdapter3);
        }
        // This listener's onRefresh only shows a toast, because pull refresh is disabled on this
        // list.
        rv_commodityList.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                ToastUtils.show("下拉刷新");
            }

            @Override
            public void onLoadMore() {
                // Load-more for this grid clears the search box and requests the next page of the
                // current cat_ids with an empty keyword; goodsSearchModel is created in
                // successCategoryListInfo.
                search.setText("");
                goodsSearchModel.request(page, cat_ids,"");
            }
        });
        rv_commodityList2.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                ToastUtils.show("下拉刷新");
            }

            @Override
            public void onLoadMore() {
                // Load-more pages with the keyword currently in the search box.
                ziYingModel.request(catId,page2+"",search.getText().toString());
            }
        });
        // Fires every first-load request and shows the loading overlay.
        task(true);
    }


    /**
     * 标题栏样式
     */
    private void initTitleBar(View v) {
        // The title bar is styled and then hidden with GONE, so it takes no space on this screen.
        TitleBarView titleBar = getViewById(v, R.id.title_bar);
        titleBar.setTitleBackground(getContext().getResources().getColor(R.color.color_FF833E));
        titleBar.setTitleTextColor(getContext().getResources().getColor(R.color.color_ffffff));
        titleBar.setTitleContent(getResources().getString(R.string.app_name));
        titleBar.setVisibility(View.GONE);
    }

    /**
     * 设置广告轮播图
     */
    private void initViewPager(List<HomeBannerBean.DataBean.RowsBean> data) {
        // Clears the carousel's child views before it is set up again, because this method runs
        // again on each carousel response.
        eb_commodity.removeAllViews();
        eb_commodity.setIndicatorDrawableChecked(R.drawable.enable);
        eb_commodity.setIndicatorDrawableUnchecked(R.drawable.disable);
        eb_commodity.setAutoPlay(true);
        eb_commodity.setDotMargin(10);
        eb_commodity.setPageTransformer(new ZoomOutPageTransformer());
        eb_commodity.setIndicatorEnable(true);
        // The indicator is centered, with 24 px bottom padding and 10 px between dots.
        eb_commodity.setIndicatorGravity(Gravity.CENTER | Gravity.CENTER);
        eb_commodity.setIndicatorBackground(0);
        eb_commodity.setIndicatorPadding(0, 0, 0, 24);
        eb_commodity.setBannerUrl(data);
        eb_commodity.setADLoader(new ImageLoader());
        // Autoplay is started here when carousel data loads, and again in onResume after
        // onPause stops it.
        eb_commodity.startPlay(6000);

        //点击和滚动监听
        eb_commodity.addADViewPagerListener(new ShopBannerViewPager.OnCurrentPageListener() {
            @Override
            public void onClickPage(List<HomeBannerBean.DataBean.RowsBean> bannerAdBeanList, List<String> list, int position) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
    }


    /**
     * Splits the icon entries into pages of at most maxNumber, building one inflated RecyclerView
     * page and one indicator dot per page.
     */
    private void initViewPagerTagList1(List<HomeBean.DataBean> data) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        List<View> list = new ArrayList<>();
        // Page count is the ceiling of size / maxNumber, with a minimum of 1. Example: 23 entries
        // gives 23 / 10 = 2, the remainder 3 adds one, so pSize = 3 (pages of 10, 10 and 3).
        // Exactly 10 entries stays at 1, and 20 gives 2.
        int pSize = 1;//总共多少个下方点点
        if (data.size() > maxNumber) {
            pSize = data.size() / maxNumber;
            if (data.size() % maxNumber != 0) pSize++;
        }

        //创建底部指示点
        ll_dots_HomeFragment.removeAllViews();
        for (int z = 0; z < pSize; z++) {
            List<HomeBean.DataBean> ld = new ArrayList<>();
            View view = inflater.inflate(R.layout.home_vp_item_layout, null, false);
            RecyclerView lrv_list1_HomeFragment = view.findViewById(R.id.lrv_list1_HomeFragment);
            HomeList1Adapter homeList1Adapter = new HomeList1Adapter(getContext(), R.layout.home_list1_item);
            // Each page shows its icons five per row.
            homeList1Adapter.setManager(lrv_list1_HomeFragment, 5);
            lrv_list1_HomeFragment.setAdapter(homeList1Adapter);
            // The title checks run top to bottom, and the first fragment found in the title picks
            // the screen to open, each with its own fixed arguments. A title matching none of them
            // does nothing.
            homeList1Adapter.setOnItemClickListner((view1, position) -> {
                if (!LoginUtil.loginIntent(getContext())) return;
                HomeBean.DataBean dataBean = homeList1Adapter.getList().get(position);
                if (dataBean.getTitle().contains("惠生活"))
                    return;
                else if (dataBean.getTitle().contains("美团外卖")) {
                    JumpActivityUtils.openTheCouponRedemptionDetailsActivity(getContext(), 1, "31", "25", "领优惠 点外卖", "美团外卖");
                } else if (dataBean.getTitle().contains("饿了么外卖")) {
                    JumpActivityUtils.openTheCouponRedemptionDetailsActivity(getContext(), 2, "20150318020002597", "19", "领优惠 点外卖", "饿了么外卖");
                } else if (dataBean.getTitle().contains("高德打车")) {
                    JumpActivityUtils.openTheCouponRedemptionDetailsActivity(getContext(), 3, "6", "36", "立即领券", "高德打车");
                } else if (dataBean.getTitle().contains("9折加油")) {
                    JumpActivityUtils.openTheCouponRedemptionDetailsActivity(getContext(), 3, "8", "13", "立即领券", "滴滴加油");
                } else if (dataBean.getTitle().contains("百亿补贴")) {
                    JumpActivityUtils.openTheCouponRedemptionDetailsActivity(getContext(), 2, "20150318020004284", "34", "领券", "百亿补贴");
                } else if (dataBean.getTitle().contains("美团酒店")) {
                    JumpActivityUtils.openTheCouponRedemptionDetailsActivity(getContext(), 1, "7", "28", "立即领券", "美团酒店");
                } else if (dataBean.getTitle().contains("花小猪打车")) {
                    JumpActivityUtils.openTheCouponRedemptionDetailsActivity(getContext(), 3, "10", "16", "立即领券", "花小猪打车");
                } else if (dataBean.getTitle().contains("滴滴货运")) {
                    JumpActivityUtils.openTheCouponRedemptionDetailsActivity(getContext(), 3, "9", "15", "立即领券", "滴滴货运");
                } else if (dataBean.getTitle().contains("美团优选")) {
                    JumpActivityUtils.openMeituanOptimizationActivity(getContext(), dataBean.getTitle());
                } else if (dataBean.getTitle().contains("特价电影票")) {
                    // The film-ticket icon asks for the film page with id -1, which
                    // successFilmUrlInfo opens without caching it on any movie item.
                    if (getFilmModel == null) {
                        getFilmModel = new GetFilmModel(HomeFragment.this);
                    }
                    ll_progress_loading.setVisibility(View.VISIBLE);
                    getFilmModel.request(-1);
                } else if (dataBean.getTitle().contains("美团商超")) {
                    JumpActivityUtils.openTheCouponRedemptionDetailsActivity(getContext(), 1, "4", "26", "立即领券", "美团商超");
                } else if (dataBean.getTitle().contains("水果特卖")) {
                    JumpActivityUtils.openTheCouponRedemptionDetailsActivity(getContext(), 2, "20150318020008326", "35", "领券", "水果特卖");
                } else if (dataBean.getTitle().contains("天猫超市")) {
                    JumpActivityUtils.openTheCouponRedemptionDetailsActivity(getContext(), 2, "20150318020008361", "21", "领券", "天猫超市");
                } else if (dataBean.getTitle().contains("高德打车")) {
                    JumpActivityUtils.openTheCouponRedemptionDetailsActivity(getContext(), 3, "6", "36", "立即领券", "高德打车");
                } else if (dataBean.getTitle().contains("滴滴打车")) {
                    JumpActivityUtils.openTheCouponRedemptionDetailsActivity(getContext(), 3, "7", "14", "立即领券", "滴滴打车");
                } else if (dataBean.getTitle().contains("话费")) {
                    JumpActivityUtils.openChargeTelephoneFeesActivity(getContext());
                } else if (dataBean.getTitle().contains("电费")) {
                    JumpActivityUtils.openElectricityChargesPrepaidPhoneActivity(getContext());
                }
                else if (dataBean.getTitle().contains("积分商城")) {
                    JumpActivityUtils.openMallActivity(getContext());
                }
                else if (dataBean.getTitle().contains("拼单专区")) {
                    ToastUtils.show("拼单入口");
                }
            });
            // Dots are 25 x 25 px, and every dot after the first gets a 20 px left margin; the
            // enabled state draws the current dot.
            View pointView = new View(getContext());
            pointView.setBackgroundResource(R.drawable.background);
            pointView.setEnabled(false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(25, 25);
            if (z != 0) params.leftMargin = 20;
            ll_dots_HomeFragment.addView(pointView, params);
            // On every pass the first dot is marked current and mCurrentIndex is reset to 0, so a
            // rebuilt pager starts its indicator on page 0.
            if (mCurrentIndex < ll_dots_HomeFragment.getChildCount()) ll_dots_HomeFragment.getChildAt(mCurrentIndex).setEnabled(false);
            ll_dots_HomeFragment.getChildAt(0).setEnabled(true);
            mCurrentIndex = 0;

            // With one page the whole data list is handed over as it is. Otherwise page z gets
            // indices z*10 up to but not including min(size, (z+1)*10); for 23 entries and z = 2
            // that is indices 20 to 22.
            if (pSize <= 1) {
                ld = data;
            } else {
                ld.clear();
                for (int x = z * maxNumber; x < data.size(); x++) {
                    if (x < maxNumber * (z + 1)) {
                        ld.add(data.get(x));
                    }
                }

            }
            homeList1Adapter.setList(ld);

            list.add(view);
        }
        pageAdapter.setList(list);
        // The offscreen limit equals the page count, so every icon page stays built while swiping.
        vp_list1_HomeFragment.setOffscreenPageLimit(pSize);

    }


    @Override
    protected void initListener() {
        tv_zy.setOnClickListener(this);
        tv_pdd.setOnClickListener(this);
        search.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action is handled. It starts a new search of the current
            // catId from page 1 with the typed keyword, and returning true consumes the action.
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                // 先隐藏键盘
                ((InputMethodManager) search.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(
                                getActivity()
                                        .getCurrentFocus()
                                        .getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                //搜索
                page2=1;
                ziYingModel.request(catId,page2+"",search.getText().toString());
                return true;
            }
            return false;
        });
        //page滚动事件监听
        vp_list1_HomeFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            //当页面被选中时调用
            @Override
            public void onPageSelected(int position) {
                //把当前点设置背景为不可用
                ll_dots_HomeFragment.getChildAt(mCurrentIndex).setEnabled(false);
                //把最新的点设置背景为可用
                ll_dots_HomeFragment.getChildAt(position).setEnabled(true);
                //每次滑动完,需要重新赋值
                mCurrentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        /**
         * 首页列表2点击
         */
        homeList2Adapter.setOnItemClickListner((view, position) -> {
            if (!LoginUtil.loginIntent(getContext())) return;
            HomeBannerBean.DataBean.RowsBean dataBean = homeList2Adapter.getList().get(position);
            // The fields read here are the ones filled in by successBannerInfo for rows placed in
            // this list.
            JumpActivityUtils.openTheCouponRedemptionDetailsActivity(getContext(), dataBean.getType(), dataBean.getTbActId(), dataBean.getPosition(), dataBean.getToastText(), dataBean.getName());
        });
        /**
         * 首页列表3下方banner点击
         */
        HomeList3RightBottomAdapter.setOnItemClickListner((view, position) -> {
            if (!LoginUtil.loginIntent(getContext())) return;
            // Every item in the lower list-3 pager opens the same fixed destination, whatever
            // position is clicked.
            JumpActivityUtils.openTheCouponRedemptionDetailsActivity(getContext(), 3, "6", "36", "立即领券", "高德打车");
        });
        /**
         * 首页列表3上方banner点击
         */
        HomeList3RightTopAdapter.setOnItemClickListner((view, position) -> {
            if (!LoginUtil.loginIntent(getContext())) return;
            // Clicks on the upper list-3 pager post FinishBean(2) on the default EventBus instead
            // of opening a screen here.
            EventBus.getDefault().post(new FinishBean(2));
        });
        /**
         * 首页电影点击
         */
        homeList4Adapter.setOnItemClickListner((view, position) -> {
            if (!LoginUtil.loginIntent(getContext())) return;
            // A movie with no cached page address triggers a film-page request for its position;
            // successFilmUrlInfo caches the result, so the next click opens it directly.
            if (TextUtils.isEmpty(homeList4Adapter.getList().get(position).getH5Url())) {
                if (getFilmModel == null) {
                    getFilmModel = new GetFilmModel(HomeFragment.this);
                }
                ll_progress_loading.setVisibility(View.VISIBLE);
                getFilmModel.request(position);
            } else {
                JumpActivityUtils.openWebViewActivity(getContext(), homeList4Adapter.getList().get(position).getH5Url(), "电影详情", true);
            }

        });
        /**
         * 左边---拼单分类列表
         */
        commodityClassifyAdapter.setOnItemClickListner((view, position) -> {
            // Marks only the clicked category as selected and clears every other one. Only the
            // clicked index sends a request; an out-of-range position would select nothing and
            // request nothing.
            for (int i = 0; i < commodityClassifyAdapter.getList().size(); i++) {
                if (i == position) {
                    commodityClassifyAdapter.getList().get(i).setClick(true);
                    cat_ids=commodityClassifyAdapter.getList().get(i).getCat_ids();
                    //拼单商品请求
                    ll_progress_loading.setVisibility(View.VISIBLE);
                    // page is reset and the search box cleared first, so the page-1 response
                    // replaces the grid instead of appending to it.
                    page=1;
                    search.setText("");
                    goodsSearchModel.request(page, cat_ids,"");
                } else {
                    commodityClassifyAdapter.getList().get(i).setClick(false);
                }
            }
            commodityClassifyAdapter.notifyDataSetChanged();
        });
        /**
         * 自营---分类列表
         */
        commodityClassifyAdapter2.setOnItemClickListner((view, position) -> {
            // Same single-selection pass for the second category list. The request reads the
            // search box after it was just cleared, so the keyword sent is empty.
            for (int i = 0; i < commodityClassifyAdapter2.getList().size(); i++) {
                if (i == position) {
                    commodityClassifyAdapter2.getList().get(i).setClick(true);
                    catId=commodityClassifyAdapter2.getList().get(i).getCatId();
                    //自营商品请求
                    ll_progress_loading.setVisibility(View.VISIBLE);
                    page2 = 1;
                    search.setText("");
                    ziYingModel.request(catId, page2 + "", search.getText().toString());
                } else {
                    commodityClassifyAdapter2.getList().get(i).setClick(false);
                }
            }
            commodityClassifyAdapter2.notifyDataSetChanged();
        });
        /**
         * 自营商品列表
         */
        commodityListAdapter3.setOnItemClickListner((view, position) -> {
            // Opens the item's detail page with its goodsId as text plus the currently selected
            // catId.
            JumpActivityUtils.openSpellingASinglePageActivity(getContext(),commodityListAdapter3.getList().get(position).getGoodsId()+"",catId);
        });
        /**
         * 拼单商品列表，type为2时弹出分享框，否则进入详情
         */
        commodityListAdapter.setOnItemClickListner2((view, position, type) -> {
            if (type == 2){
                // The share dialog gets two prices, each passed through DisplayUtils.fenToYuan:
                // min_group_price, and min_group_price minus coupon_discount. Both share callbacks
                // are empty.
                new PddShareDialog(getActivity(), R.style.Dialog,DisplayUtils.fenToYuan(commodityListAdapter.getList().get(position).getMin_group_price()+""),DisplayUtils.fenToYuan((commodityListAdapter.getList().get(position).getMin_group_price()-commodityListAdapter.getList().get(position).getCoupon_discount())+""), commodityListAdapter.getList().get(position).getGoods_name(),
                        commodityListAdapter.getList().get(position).getGoods_image_url(),
                        new PddShareDialog.OnDialogClick() {

                            @Override
                            public void onWechatClick(Bitmap data) {

                            }

                            @Override
                            public void onQQClick(Bitmap data) {

                            }
                        }).show();
            }else {
                // Any type other than 2 opens the details screen keyed by goods_sign.
                JumpActivityUtils.openCommodityDetailsActivity(getContext(), commodityListAdapter.getList().get(position).getGoods_sign());
            }
        });
        /**
         * 下拉刷新
         */
        sr_refresh.setOnRefreshListener(() -> {
            // Refresh resets both page counters and the keyword, then reloads the first page of
            // both grids with the current category ids. The first grid is skipped while
            // goodsSearchModel is still null.
            page=1;
            page2=1;
            search.setText("");
            if (goodsSearchModel != null) goodsSearchModel.request(page, cat_ids,"");
            search.setText("");
            ziYingModel.request(catId, page2 + "", search.getText().toString());
        });


    }

    @Override
    protected void getViewOnClick(View view) {
        // Switches tabs: the chosen tab gets the but_bg37 background and white text, the other tab
        // loses its background and gets black text, and only the chosen section's category list
        // and grid stay visible.
        switch (view.getId()) {
            case R.id.tv_zy:
                tv_zy.setBackgroundResource(R.drawable.but_bg37);
                tv_zy.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
                tv_pdd.setBackgroundResource(0);
                tv_pdd.setTextColor(getContext().getResources().getColor(R.color.color_000000));
                rv_commodityList2.setVisibility(View.VISIBLE);
                rv_commodityList.setVisibility(View.GONE);
                rv_classify2.setVisibility(View.VISIBLE);
                rv_classify.setVisibility(View.GONE);
                break;
            case R.id.tv_pdd:
                tv_zy.setBackgroundResource(0);
                tv_zy.setTextColor(getContext().getResources().getColor(R.color.color_000000));
                tv_pdd.setBackgroundResource(R.drawable.but_bg37);
                tv_pdd.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
                rv_commodityList2.setVisibility(View.GONE);
                rv_commodityList.setVisibility(View.VISIBLE);
                rv_classify2.setVisibility(View.GONE);
                rv_classify.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Autoplay stops while the fragment is paused; onResume restarts it with the same 6000 ms
        // interval.
        eb_commodity.stopPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        eb_commodity.startPlay(6000);
    }


    /**
     * 首页
     */
    @Override
    public void successInfo(HomeBean data, int code, String msg) {
        ll_progress_loading.setVisibility(View.GONE);
        if (code == 200) {
            // Iterates from the end so that removing an entry never shifts entries that are still
            // to be checked. Entries whose title contains any of three fixed fragments are dropped
            // before the icon pages are built.
            for (int i = data.getData().size() - 1; i >= 0; i--) {
                if (data.getData().get(i).getTitle().contains("惠生活")) {
                    data.getData().remove(i);
                } else if (data.getData().get(i).getTitle().contains("9.9专区")) {
                    data.getData().remove(i);
                } else if (data.getData().get(i).getTitle().contains("拼单专区")) {
                    data.getData().remove(i);
                }
            }
            initViewPagerTagList1(data.getData());
        }
    }

    @Override
    public void failedInfo(String error) {
        ll_progress_loading.setVisibility(View.GONE);
    }

    /**
     * 首页banner
     */
    @Override
    public void successBannerInfo(HomeBannerBean data, int code, String msg, String tag, int id) {
        ll_progress_loading.setVisibility(View.GONE);

        if (code == 200) {
            // The tag values match those passed to the banner requests in task(): "2" feeds list 2
            // and the upper list-3 pager, "1" the carousel, "11" the lower list-3 pager. Any other
            // tag is ignored.
            if (tag.equals("2")) {
                List<HomeBannerBean.DataBean.RowsBean> l=new ArrayList<>();
                List<HomeBannerBean.DataBean.RowsBean> r=new ArrayList<>();
                // Rows whose bannerName equals either of two fixed names get fixed type, activity
                // id, position, toast text and name, and go to list 2. All other rows go to the
                // upper pager. Example: rows [matching, other] give l = [matching] and r =
                // [other].
                for (int i = 0; i < data.getData().getRows().size(); i++) {
                    if (data.getData().getRows().get(i).getBannerName().equals("美团外卖")
                            ||data.getData().getRows().get(i).getBannerName().equals("饿了么")) {
                        if (data.getData().getRows().get(i).getBannerName().equals("美团外卖")) {
                            data.getData().getRows().get(i).setType(1);
                            data.getData().getRows().get(i).setTbActId("31");
                            data.getData().getRows().get(i).setPosition("25");
                            data.getData().getRows().get(i).setToastText("领优惠 点外卖");
                            data.getData().getRows().get(i).setName( "美团外卖");
                        } else {
                            data.getData().getRows().get(i).setType(2);
                            data.getData().getRows().get(i).setTbActId("20150318020002597");
                            data.getData().getRows().get(i).setPosition("19");
                            data.getData().getRows().get(i).setToastText("领优惠 点外卖");
                            data.getData().getRows().get(i).setName( "饿了么外卖");
                        }
                        l.add(data.getData().getRows().get(i));
                    } else {
                        r.add(data.getData().getRows().get(i));
                    }
                }
                homeList2Adapter.setList(l);
                HomeList3RightTopAdapter.setList(r);
            } else if (tag.equals("1")) {
                initViewPager(data.getData().getRows());
            } else if (tag.equals("11")) {
                HomeList3RightBottomAdapter.setList(data.getData().getRows());
            }
        }
    }

    @Override
    public void failedBannerInfo(String error) {
        ll_progress_loading.setVisibility(View.GONE);

    }

    @Override
    public void successMovieInfo(MovieListBean data, int code, String msg, String tag) {
        ll_progress_loading.setVisibility(View.GONE);

        if (code == 200) {
            // The movie row is replaced with the nested data list of each successful response.
            homeList4Adapter.setList(data.getData().getData());
        }
    }

    @Override
    public void failedMovieInfo(String error) {
        ll_progress_loading.setVisibility(View.GONE);

    }

    /**
     * 电影详情URL
     */
    @Override
    public void successFilmUrlInfo(GetH5UrlBean data, int code, String msg, String tag, int id) {
        ll_progress_loading.setVisibility(View.GONE);

        if (code == 200) {
            // The page address is the base URL followed by the index path. It is cached on the
            // movie item, so the next click on that item opens it directly without another
            // request. id is the movie position passed to getFilmModel.request, or -1 from the
            // film ticket icon, which caches nothing.
            String url = data.getData().getUrl() + data.getData().getPaths().getIndex();
            if (id >= 0 && id < homeList4Adapter.getList().size()) homeList4Adapter.getList().get(id).setH5Url(url);
            JumpActivityUtils.openWebViewActivity(getContext(), url, "电影详情", false);
        }
    }

    @Override
    public void failedFilmUrlInfo(String error) {
        ll_progress_loading.setVisibility(View.GONE);

    }

    /**
     * 拼单分类列表
     */
    @Override
    public void successCategoryListInfo(CotegoryListBean data, int code, String msg, String gag) {
        ll_progress_loading.setVisibility(View.GONE);
        if (code == 200){
            // On a non-empty response the first category is preselected, its cat_ids stored, and
            // its goods requested with the current page value. The adapter is set even when the
            // list is empty.
            if (data.getData().size()>0){
                data.getData().get(0).setClick(true);
                cat_ids=data.getData().get(0).getCat_ids();
                //拼单商品请求
                if (goodsSearchModel == null) {
                    // This is the only place goodsSearchModel is created. The load-more and
                    // category-click paths that call it assume this callback has already run;
                    // pull-to-refresh skips it until then.
                    goodsSearchModel = new GoodsSearchModel(HomeFragment.this);
                }
                search.setText("");
                goodsSearchModel.request(page, data.getData().get(0).getCat_ids(),"");
            }
            commodityClassifyAdapter.setList(data.getData());
        }
    }

    @Override
    public void failedCategoryListInfo(String error) {
        ll_progress_loading.setVisibility(View.GONE);

    }

    /**
     * 拼单列表
     */
    @Override
    public void successGoodsSearchInfo(GoodsSearchBean data, int code, String msg, String gag) {
        ll_progress_loading.setVisibility(View.GONE);
        // Both the grid's load-more footer and the swipe-refresh spinner are ended on success and
        // on failure, so neither stays stuck after any response.
        rv_commodityList.setPullLoadMoreCompleted();
        sr_refresh.setRefreshing(false);
        if (code == 200) {
            if (data.getData().getGoods_search_response() != null) {
                // A page-1 response with items already present starts the grid over; later pages
                // append.
                if (page == 1 && mList.size() > 0) {
                    mList.clear();
                    commodityListAdapter.setList(new ArrayList<>());
                }
                // page advances only when items came back, so after an empty page the next
                // load-more asks for the same page number again.
                if (data.getData().getGoods_search_response().getGoods_list().size()>0){
                    mList.addAll(data.getData().getGoods_search_response().getGoods_list());
                    commodityListAdapter.setList(mList);
                    page++;
                }
                // The grid height is fixed to rows x 336 dp, where rows is the item count divided
                // by 2, rounded up. Example: 5 items gives 5 / 2 + 5 % 2 = 3 rows, so 3 x 336 dp.
                rv_commodityList.getLayoutParams().height=DisplayUtils.dp2px(MApplication.getInstance(),336)*(mList.size()/2+mList.size()%2);
            }
        }
    }

    @Override
    public void failedGoodsSearchInfo(String error) {
        ll_progress_loading.setVisibility(View.GONE);
        rv_commodityList.setPullLoadMoreCompleted();
        sr_refresh.setRefreshing(false);
    }

    /**
     * 自营分类列表
     */
    @Override
    public void successGoodsCategoryListInfo(GoodsCategoryListBean data, int code, String msg, String gag) {
        ll_progress_loading.setVisibility(View.GONE);
        if (code == 200){
            // Preselects the first category and stores its catId. ziYingModel is created in task()
            // before goodsCategoryListModel is requested, so it exists here.
            if (data.getData().size()>0){
                data.getData().get(0).setClick(true);
                catId=data.getData().get(0).getCatId();
                //自营商品请求
                search.setText("");
                ziYingModel.request(catId, page2 + "", search.getText().toString());
            }
            commodityClassifyAdapter2.setList(data.getData());
        }
    }

    @Override
    public void failedGoodsCategoryListInfo(String error) {
        ll_progress_loading.setVisibility(View.GONE);

    }

    /**
     * 自营---商品列表
     */
    @Override
    public void successZiYingInfo(ZiYingBean data, int code, String msg, String gag) {
        ll_progress_loading.setVisibility(View.GONE);
        rv_commodityList2.setPullLoadMoreCompleted();
        sr_refresh.setRefreshing(false);
        if (code == 200) {
            if (data.getData() != null) {
                // Same paging rules as successGoodsSearchInfo, using page2 and mList2.
                if (page2 == 1 && mList2.size() > 0) {
                    mList2.clear();
                    commodityListAdapter3.setList(new ArrayList<>());
                }
                if (data.getData().getGoodsList().size()>0){
                    mList2.addAll(data.getData().getGoodsList());
                    commodityListAdapter3.setList(mList2);
                    page2++;
                }
                // Row height here is 255 dp. Example: 7 items gives 7 / 2 + 7 % 2 = 4 rows, so 4 x
                // 255 dp.
                rv_commodityList2.getLayoutParams().height=DisplayUtils.dp2px(getContext(),255)*(mList2.size()/2+mList2.size()%2);
            }
        }
    }

    @Override
    public void failedZiYingInfo(String error) {
        ll_progress_loading.setVisibility(View.GONE);
        rv_commodityList2.setPullLoadMoreCompleted();
        sr_refresh.setRefreshing(false);

    }

    @Override
    public void successSignInfo(SignInfoBean data, int code, String msg, String gag) {
        // Handles the sign-info response, reading its signed value when data is present.
        if (code == 200){
            if (data.getData() != null){
                data.getData().getSigned();
            }
        }
    }

    @Override
    public void failedSignInfo(String error) {

    }

    /**
     * Creates each model lazily with this fragment as its callback target, so repeated calls reuse
     * the same instances. It then shows the overlay when isShow is true and fires the first-load
     * requests.
     */
    private void task(boolean isShow) {
        if (signInfoModel == null) {
            signInfoModel = new SignInfoModel(HomeFragment.this);
        }
        if (homeModel == null) {
            homeModel = new HomeModel(HomeFragment.this);
        }
        if (bannerModel == null) {
            bannerModel = new HomeBannerModel(HomeFragment.this);
        }
        if (ziYingModel == null) {
            ziYingModel = new ZiYingModel(HomeFragment.this);
        }
        if (goodsCategoryListModel == null) {
            goodsCategoryListModel = new GoodsCategoryListModel(HomeFragment.this);
        }
        if (banner2Model == null) {
            banner2Model = new HomeBanner2Model(HomeFragment.this);
        }
        if (banner3Model == null) {
            banner3Model = new HomeBanner3Model(HomeFragment.this);
        }
        if (movieModel == null) {
            movieModel = new GetMovieModel(HomeFragment.this);
        }
        if (categoryListModel == null) {
            categoryListModel = new CategoryListModel(HomeFragment.this);
        }
        if (isShow) {
            ll_progress_loading.setVisibility(View.VISIBLE);
        }
        // Resets the first grid's page and puts the tabs into the same state as a tv_zy click: the
        // second tab highlighted and its category list and grid shown.
        page = 1;
        tv_zy.setBackgroundResource(R.drawable.but_bg37);
        tv_zy.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
        tv_pdd.setBackgroundResource(0);
        tv_pdd.setTextColor(getContext().getResources().getColor(R.color.color_000000));
        // Each request reports back through the matching success or failed callback above.
        homeModel.request();//首页标签列表1数据
        bannerModel.request("2");//列表2及列表3上方
        banner2Model.request("1");//轮播图
        banner3Model.request("11");//列表3下方
        movieModel.request("1", "99999");//电影列表4
        categoryListModel.request();//拼单---分类列表
        goodsCategoryListModel.request("");//自营---分类列表
        rv_commodityList2.setVisibility(View.VISIBLE);
        rv_commodityList.setVisibility(View.GONE);
        rv_classify2.setVisibility(View.VISIBLE);
        rv_classify.setVisibility(View.GONE);
    }

}
