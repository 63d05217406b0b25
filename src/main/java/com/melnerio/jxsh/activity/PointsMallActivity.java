/*
 * Runs the points-mall screen: it loads the user's balance, the goods categories and a paged
 * two-column list of goods, and lets the user filter by category, search by keyword, pull to
 * refresh and load the next page by scrolling to the bottom. Three models send the requests and
 * answer through the InfoHint callbacks. Every request first tells mHandler to show the loading
 * dialog, and every callback tells it to dismiss the dialog. The shared fields page, categoryId,
 * searchKey and isLoadingMore decide what the next list request asks for. Latitude and longitude
 * strings, when location is known, go out with each list and search request.
 */
package com.melnerio.jxsh.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.adapter.PointsMallAdapter;
import com.melnerio.jxsh.bases.BaseBindingActivity;
import com.melnerio.jxsh.bean.BalanceBean;
import com.melnerio.jxsh.bean.CategoryBean;
import com.melnerio.jxsh.bean.PointsMallListBean;
import com.melnerio.jxsh.databinding.ActivityPointsMallLayoutBinding;
import com.melnerio.jxsh.model.MyChangeBalanceModel;
import com.melnerio.jxsh.model.PointsMallCategoryListModel;
import com.melnerio.jxsh.model.PointsMallListModel;
import com.melnerio.jxsh.util.DisplayUtils;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.util.SpinnerViewUtils;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.view.TitleBarView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * 积分商城
 */
public class PointsMallActivity extends BaseBindingActivity implements MyChangeBalanceModel.InfoHint, PointsMallListModel.InfoHint, PointsMallCategoryListModel.InfoHint {
    private ActivityPointsMallLayoutBinding binding;
    //adapter数据idLists
    private List<PointsMallListBean.DataBean> mList = new ArrayList<>();
    /**
     * Spinner labels: a fixed first label followed by one name per category, so spinner position p
     * maps to categoryList index p - 1.
     */
    private List<String> strList = new ArrayList<>();

    /**
     * Category id sent with list requests; the empty string is used for the unfiltered list.
     */
    private String categoryId = "";
    //当前搜索关键字，null表示未搜索
    private String searchKey = null;
    //是否正在加载下一页
    private boolean isLoadingMore = false;
    /**
     * Next page to fetch. It is reset to 1 before a fresh list and incremented only after a reply
     * that returns goods.
     */
    private int page = 1;
    /**
     * Page size sent with every list and search request.
     */
    private int size = 100;

    private PointsMallAdapter adapter;
    //获取数据model
    private PointsMallListModel mallListModel;
    private PointsMallCategoryListModel mallCategoryListModel;
    private MyChangeBalanceModel myChangeBalanceModel;
    private BalanceBean.DataDTO balanceBean;
    /**
     * Passed unchanged to the category request and as the second argument of search requests.
     */
    private String cityId = "";
    private PromptDialog promptDialog;
    private List<CategoryBean.DataList> categoryList;
    private String jfNum = "";
    private String mdNum = "";
    //手机安卓版本大于6.0，对权限需要动态获取
    public static final int LOCATION_CODE = 301;
    private LocationManager locationManager;
    private String locationProvider = null;
    /**
     * Fills longitude and latitude once the provider reports a fix. It is registered only when no
     * last known location exists.
     */
    public LocationListener locationListener = new LocationListener() {
        //位置发生改变后调用
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                //如果位置不为空，说明系统检测到位置变化
                Log.v("TAG", "监视地理位置变化-经纬度：" + location.getLongitude() + "   " + location.getLatitude() + "");
                longitude = location.getLongitude() + "";
                latitude = location.getLatitude() + "";
            }
        }

        //位置提供器状态发生变化
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        //位置提供器启用
        @Override
        public void onProviderEnabled(String provider) {
        }

        //位置提供器禁用
        @Override
        public void onProviderDisabled(String provider) {

        }
    };
    private String longitude;
    private String latitude;

    /**
     * Message 0 shows the loading dialog and any other value dismisses it. Requests send 0 and
     * their callbacks send 1, so the first reply to arrive dismisses the dialog even while others
     * are pending.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            if (message.what == 0) {
                promptDialog.showLoading("");
            } else {
                promptDialog.dismiss();
            }
            return false;
        }

    });

    @Override
    protected void initContentView() {
        // The click handler instance is handed to the layout binding, which routes taps to
        // onViewClicked.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_points_mall_layout);
        binding.setOnClickListener(new OnClickListener());
    }

    @Override
    protected void initView() {
        promptDialog = new PromptDialog(this);
        //初始化标题
        initTitleBar();
        // Location is only attempted when external storage is mounted. getLocation asks for the
        // location permissions itself when they are missing.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            getLocation();
        }
        // Balance, categories and the first list page are requested together. Latitude and
        // longitude may still be null here if no fix was available yet.
        postBalance();
        postCategory();
        page = 1;

        // The first page uses an empty category id, which gives the unfiltered list.
        postDataList("", "", "true", page + "", size + "", "1", "");

    }

    // 初始化标题栏
    private void initTitleBar() {
        TitleBarView titlebar = getViewById(R.id.title_bar);
        titlebar.setTitleContent("积分商城");
        titlebar.setTitleBackground(getResources().getColor(R.color.color_00ffffff));
        titlebar.setLeftImage(R.mipmap.finish_white, false);
        titlebar.setTitleTextColor(getResources().getColor(R.color.color_ffffff));
        // 设置返回按钮的事件
        titlebar.setOnButtonClickListener((TitleBarView.OnLeftButtonClickListener) view -> {
            finish();
        });
    }

    @Override
    protected void initData() {
        setAdapter();
        binding.search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager imm = (InputMethodManager) binding.search.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard using the focused view's window token before the search runs.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                // Resetting page to 1 makes successListInfo clear the old items before it adds the
                // results.
                page = 1;
                // Keeping the keyword makes later load-more requests continue the search instead
                // of the category list.
                searchKey = binding.search.getText().toString();
                // Searches use status "3" and pass the keyword as the title, instead of going
                // through postDataList.
                mallListModel.request("", cityId, "true", latitude, longitude, page + "", size + "", "3", binding.search.getText().toString());
                return true;
            }
            return false;
        });
    }

    //初始化adapter
    private void setAdapter() {
        if (adapter == null) {
            adapter = new PointsMallAdapter(this, mList);
            // Two vertical columns; the row count used for the height in successListInfo assumes
            // this.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            binding.rvPointsMall.setLayoutManager(staggeredGridLayoutManager);
            binding.rvPointsMall.setAdapter(adapter);
        }

        binding.swiperefreshlayout.setOnRefreshListener(() -> {
            page = 1;
            // A refresh leaves search mode and reloads the current category from page 1.
            searchKey = null;
            postDataList(categoryId, "", "true", page + "", size + "", "1", "");
        });
        if (binding.nsllv != null) {
            binding.nsllv.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // The scroll view is at the bottom when scrollY equals the content height minus
                // the viewport height. The isLoadingMore flag blocks repeat requests until a reply
                // or failure clears it.
                if (scrollY == (view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight()) && !isLoadingMore) {
                    isLoadingMore = true;
                    if (searchKey != null) {
                        // Continues the active search with the current page value.
                        mallListModel.request("", cityId, "true", latitude, longitude, page + "", size + "", "3", searchKey);
                    } else {
                        postDataList(categoryId, "", "true", page + "", size + "", "1", "");
                    }
                }
            });
        }
    }

    //获取分类
    private void postCategory() {
        mHandler.sendEmptyMessage(0);
        if (mallCategoryListModel == null) {
            mallCategoryListModel = new PointsMallCategoryListModel(this);
        }
        mallCategoryListModel.request(cityId);
    }

    //获取我的余额
    private void postBalance() {
        mHandler.sendEmptyMessage(0);
        if (myChangeBalanceModel == null) {
            myChangeBalanceModel = new MyChangeBalanceModel(this);
        }
        myChangeBalanceModel.request();
    }

    //信息列表（在线状态、页码、条数、状态取自固定值与字段）
    private void postDataList(String id, String name, String online, String page,
                              String pageSize, String status, String title) {
        mHandler.sendEmptyMessage(0);
        if (mallListModel == null) {
            mallListModel = new PointsMallListModel(this);
        }
        // Only id, name and title come from the arguments. The page number is read from the field,
        // which is what makes load-more fetch the next page.
        mallListModel.request(id, name, "true", latitude, longitude, this.page + "", size + "", "1", title);
    }

    @Override
    public void successBalanceInfo(BalanceBean bean, int code, String msg, String extra) {
        mHandler.sendEmptyMessage(1);
        if (code == 200) {
            balanceBean = bean.getData();
            binding.setYeBean(balanceBean);
            // The score is kept as the raw string for the detail screen and shown with no
            // decimals, so "123.6" displays as "124".
            jfNum = balanceBean.getBalanceScore();
            DecimalFormat format = new DecimalFormat("0");
            binding.idJf.setText(format.format(Double.valueOf(jfNum)));
            // Mcoin is shown with two decimals, so 5 displays as "5.00".
            mdNum = String.valueOf(balanceBean.getBalanceMcoin());
            DecimalFormat format1 = new DecimalFormat("0.00");
            binding.idJd.setText(format1.format(Double.valueOf(mdNum)));
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void failedBalanceInfo(String msg) {
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void successListInfo(PointsMallListBean bean, int code, String msg, String extra) {
        mHandler.sendEmptyMessage(1);
        binding.swiperefreshlayout.setRefreshing(false);
        // This is cleared before the code check so that a non-200 reply still lets scrolling
        // trigger the next load.
        isLoadingMore = false;
        if (code == 200) {
            // A page-1 reply replaces the list, for refresh, category change or new search.
            if (page == 1) {
                mList.clear();
                adapter.changeData(mList);
            }
            // An empty page leaves page unchanged and shows the server message, so the next bottom
            // scroll asks for the same page again.
            if (bean.getData().size() > 0) {
                mList.addAll(bean.getData());
                adapter.changeData(mList);
                page++;
            } else {
                ToastUtils.show(msg);
            }
            // The RecyclerView sits inside a NestedScrollView, so its height is set to rows times
            // 283dp, where rows is the item count divided by two and rounded up. For example, 5
            // items give 2 + 1 = 3 rows, which is 849dp.
            binding.rvPointsMall.getLayoutParams().height = DisplayUtils.dp2px(this, 283) * (mList.size() / 2 + mList.size() % 2);
        }
    }

    @Override
    public void failedListInfo(String msg) {
        mHandler.sendEmptyMessage(1);
        isLoadingMore = false;
        binding.swiperefreshlayout.setRefreshing(false);
    }

    @Override
    public void successMallCategoryListInfo(CategoryBean bean, int code, String msg, String extra) {
        mHandler.sendEmptyMessage(1);
        if (code == 200) {
            categoryList = bean.getData();
            // The first label is added before the names, which is why the listener below subtracts
            // 1 from the position.
            strList.add("商品详情");
            for (CategoryBean.DataList entity : categoryList) {
                strList.add(entity.getName());
            }
            SpinnerViewUtils.getInstance().initCategorySpinner(binding, strList);
            // The fixed label (position 0) shows every category; a category's id selects its goods.
            binding.spSpfl.setOnSpinnerItemSelectedListener((parent, view, position, id) -> {
                // Position 0 gives the empty id; position 3 gives categoryList entry 2.
                categoryId = position == 0 ? "" : categoryList.get(position - 1).getId();
                searchKey = null;
                page = 1;
                postDataList(categoryId, "", "true", page + "", size + "", "1", "");
            });
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void failedMallCategoryListInfo(String msg) {
        mHandler.sendEmptyMessage(1);
    }

    //跳转积分商城商品详情
    public void openDetailActivity(int pos) {
        // pos indexes mList, the same list the adapter shows.
        JumpActivityUtils.openPointsShopDetailsActivity(this, mList.get(pos).getGoodsId());
    }

    public class OnClickListener {
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_dhjd:
                    // Opens the exchange record screen with an empty argument.
                    JumpActivityUtils.openExchangeOrderRecordActivity(PointsMallActivity.this, "");
                    break;
                case R.id.iv_mdmx:
                    // The "md" and "jf" screens receive the raw balance strings saved in
                    // successBalanceInfo, which stay empty until the balance loads.
                    JumpActivityUtils.openJfAndMdActivity(PointsMallActivity.this, "md", mdNum);
                    break;
                case R.id.iv_jfmx:
                    JumpActivityUtils.openJfAndMdActivity(PointsMallActivity.this, "jf", jfNum);
                    break;
            }
        }

    }

    /**
     * Picks GPS first and the network provider second among the enabled providers. If neither is
     * enabled it shows a toast and returns, so the coordinates stay null. The provider is chosen
     * before permissions are checked, so onRequestPermissionsResult can always fall back to it.
     */
    private void getLocation() {
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS定位
            locationProvider = LocationManager.GPS_PROVIDER;
            Log.v("TAG", "定位方式GPS");
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是Network定位
            locationProvider = LocationManager.NETWORK_PROVIDER;
            Log.v("TAG", "定位方式Network");
        } else {
            ToastUtils.show("没有可用的位置提供器");
            return;
        }
        // On API 23 and above both fine and coarse location must be granted before the location is
        // read. Otherwise a request is made and the work continues in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest
                    .permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // A cached fix is used at once. Only when none exists does the listener register,
                // with a 3000 ms interval and a 1 m minimum distance.
                Location location = locationManager.getLastKnownLocation(locationProvider);
                if (location != null) {
                    //不为空，显示地理位置经纬度
                    Log.v("TAG", "获取上次的位置-经纬度：" + location.getLongitude() + "   " + location.getLatitude() + "");
                    longitude = location.getLongitude() + "";
                    latitude = location.getLatitude() + "";
                } else {
                    //监视地理位置变化
                    locationManager.requestLocationUpdates(locationProvider, 3000, 1, locationListener);
                }
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_CODE);
            }
        } else {
            // Below API 23 the permissions are granted at install, so the location is read
            // directly.
            Location location = locationManager.getLastKnownLocation(locationProvider);
            if (location != null) {
                //不为空，显示地理位置经纬度
                Log.v("TAG", "获取上次的位置-经纬度：" + location.getLongitude() + "   " + location.getLatitude() + "");
                longitude = location.getLongitude() + "";
                latitude = location.getLatitude() + "";
            } else {
                //监视地理位置变化
                locationManager.requestLocationUpdates(locationProvider, 3000, 1, locationListener);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == LOCATION_CODE) {
            // Both entries are checked, matching the two permissions requested in getLocation.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == getPackageManager().PERMISSION_GRANTED) {
                try {
                    // After the grant the network provider is preferred over GPS, and if neither
                    // is enabled the provider chosen in getLocation is kept.
                    List<String> providers = locationManager.getProviders(true);
                    if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                        locationProvider = LocationManager.NETWORK_PROVIDER;
                    } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                        //如果是GPS
                        locationProvider = LocationManager.GPS_PROVIDER;
                    }
                    Location location = locationManager.getLastKnownLocation(locationProvider);
                    if (location != null) {
                        //不为空，显示地理位置经纬度
                        Log.v("TAG", "获取上次的位置-经纬度：" + location.getLongitude() + "   " + location.getLatitude() + "");
                        longitude = location.getLongitude() + "";
                        latitude = location.getLatitude() + "";
                    } else {
                        //监视地理位置变化
                        locationManager.requestLocationUpdates(locationProvider, 0, 0, locationListener);
                    }
                } catch (SecurityException e) {
                    // A SecurityException from reading the location is printed and the coordinates
                    // are left as they were.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationManager is null when initView skipped getLocation because external storage was
        // not mounted.
        if (locationManager!=null && locationListener!=null){
            locationManager.removeUpdates(locationListener);
        }

    }
}
