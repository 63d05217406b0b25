/*
 * Shows a screen of location-based list entries, four shortcut tiles that each open a redirect
 * link in an installed app, and a share overlay that builds a poster image. initData starts
 * location lookup and then fires three requests: banner, QR code and list. Their callbacks fill
 * the shared fields bgUrl, qrCodeUrl and the per-tile URL caches. Tapping a tile with no cached
 * URL asks for one by id, and the count field records which tile is waiting so that successInfo
 * can cache the reply. The share button joins bgUrl and qrCodeUrl into mBitmap, which the save and
 * send buttons then use; without it those two buttons only show a toast.
 */
package com.melnerio.jxsh.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.adapter.MeituanOptimizationAdapter;
import com.melnerio.jxsh.application.MApplication;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.bean.DemoBean;
import com.melnerio.jxsh.bean.GetQrCodeBean;
import com.melnerio.jxsh.bean.HomeBannerBean;
import com.melnerio.jxsh.bean.JumpBean;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.model.CouponRedemptionDetailsModel;
import com.melnerio.jxsh.model.GetQrCodeModel;
import com.melnerio.jxsh.model.HomeBannerModel;
import com.melnerio.jxsh.model.MeituanYxModel;
import com.melnerio.jxsh.util.BitmapUtil;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.view.TitleBarView;
import com.melnerio.jxsh.view.ToastDialog;

import java.io.File;
import java.util.List;

/**
 * Acts as the callback target for all four models, so every success and failure method below runs
 * in answer to a request started here.
 */
public class MeituanOptimizationActivity extends BaseActivity implements MeituanYxModel.InfoHint, CouponRedemptionDetailsModel.InfoHint, HomeBannerModel.InfoHint, GetQrCodeModel.InfoHint {

    private LinearLayout ll_progress_loading;
    private RecyclerView rv_meitaunList;
    private MeituanYxModel listModel;
    private LinearLayout ll_yxhb_MeituanOptimizationActivity;
    private LinearLayout ll_xrzq_MeituanOptimizationActivity;
    private LinearLayout ll_zhuanqu_MeituanOptimizationActivity;
    private LinearLayout ll_xsms_MeituanOptimizationActivity;
    /**
     * Each tile has a fixed id that detailsTask sends to the server, plus a title string that no
     * method in this class reads.
     */
    private String yxhbId = "22";
    private String yxhbTitle = "优选红包";
    private String xrzqId = "29";
    private String xrzqTitle = "新人专区";
    private String zhuanquId = "23";
    private String zhuanquTitle = "1.99专区";
    private String xsmsId = "24";
    private String xsmsTitle = "限时秒杀";
    private MeituanOptimizationAdapter adapter;
    private CouponRedemptionDetailsModel detailsModel;
    public static final int LOCATION_CODE = 301;
    private LocationManager locationManager;
    /**
     * Passed only when the download dialog asks for permissions under request code 1000, which
     * onRequestPermissionsResult does not handle.
     */
    private static final String[] strings = {Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES};
    private String locationProvider = null;
    /**
     * Holds which tile (1 to 4) is waiting for a detailsTask reply; -1 means none has been tapped
     * yet.
     */
    private int count = -1;
    private String xsmsUrl;
    private String zhuanquUrl;
    private String xrzqUrl;
    private String yxhbUrl;
    private RelativeLayout rl_shareView_MeituanOptimizationActivity;
    private ImageView img_shareIcon;
    private LinearLayout ll_close_MeituanOptimizationActivity;
    private LinearLayout ll_affirm_TheCouponRedemptionDetailsActivit;
    private HomeBannerModel homeBannerModel;
    private String bgUrl;
    private GetQrCodeModel getQrCodeModel;
    private String qrCodeUrl;
    /**
     * Poster built by the share button; the save and send buttons refuse to act while it is null.
     */
    private Bitmap mBitmap;
    private LinearLayout ll_share_MeituanOptimizationActivity;
    /**
     * Kept as strings because MeituanYxModel.request takes strings; they stay null until a
     * last-known location or the first listener fix arrives.
     */
    private String latitude;
    private String longitude;

    @Override
    protected void initView() {
        initTitleBar();
        ll_progress_loading = getViewById(R.id.ll_progress_loading);
        rv_meitaunList = getViewById(R.id.rv_meitaunList);
        ll_yxhb_MeituanOptimizationActivity = getViewById(R.id.ll_yxhb_MeituanOptimizationActivity);
        ll_xrzq_MeituanOptimizationActivity = getViewById(R.id.ll_xrzq_MeituanOptimizationActivity);
        ll_zhuanqu_MeituanOptimizationActivity = getViewById(R.id.ll_zhuanqu_MeituanOptimizationActivity);
        ll_xsms_MeituanOptimizationActivity = getViewById(R.id.ll_xsms_MeituanOptimizationActivity);
        rl_shareView_MeituanOptimizationActivity = getViewById(R.id.rl_shareView_MeituanOptimizationActivity);
        img_shareIcon = getViewById(R.id.img_shareIcon);
        ll_close_MeituanOptimizationActivity = getViewById(R.id.ll_close_MeituanOptimizationActivity);
        ll_affirm_TheCouponRedemptionDetailsActivit = getViewById(R.id.ll_affirm_TheCouponRedemptionDetailsActivit);
        ll_share_MeituanOptimizationActivity = getViewById(R.id.ll_share_MeituanOptimizationActivity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meituanoptimization_layout;
    }

    /**
     * The title text comes from the launching Intent's "titleName" extra, and the left button just
     * finishes the activity.
     */
    private void initTitleBar() {
        String titleName = getIntent().getStringExtra("titleName");
        TitleBarView titleBarView = getViewById(R.id.title_bar);
        titleBarView.setLeftImage(R.mipmap.finish_white, false);
        titleBarView.setTitleContent(titleName);
        titleBarView.setTitleBackground(getResources().getColor(R.color.color_F2C94E));
        titleBarView.setOnButtonClickListener(new TitleBarView.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Location lookup runs first, but a fix may not be ready yet, so task may still send null
        // coordinates; the listener and the permission result resend the list request once
        // coordinates exist.
        getLocation();
        if (adapter == null) {
            adapter = new MeituanOptimizationAdapter(this, R.layout.adapter_meituanoptimization_item);
            adapter.setManager(rv_meitaunList, true);
            rv_meitaunList.setAdapter(adapter);
        }
        // The adapter is built only once, so repeated initData calls reuse it, while task sends
        // all three requests again each time.
        task(true);
    }

    @Override
    protected void initListener() {
        ll_yxhb_MeituanOptimizationActivity.setOnClickListener(this);
        ll_xrzq_MeituanOptimizationActivity.setOnClickListener(this);
        ll_zhuanqu_MeituanOptimizationActivity.setOnClickListener(this);
        ll_xsms_MeituanOptimizationActivity.setOnClickListener(this);
        rl_shareView_MeituanOptimizationActivity.setOnClickListener(this);
        ll_close_MeituanOptimizationActivity.setOnClickListener(this);
        ll_affirm_TheCouponRedemptionDetailsActivit.setOnClickListener(this);
        ll_share_MeituanOptimizationActivity.setOnClickListener(this);
    }

    @Override
    protected void getViewOnClick(View view) {
        // Handles every click target registered in initListener; ids with no case here are
        // ignored.
        switch (view.getId()) {
            case R.id.ll_affirm_TheCouponRedemptionDetailsActivit:
//                保存
                if (mBitmap == null) {
                    ToastUtils.show("保存失败,未获取到资源!");
                } else {
                    // Write-storage permission is only requested between API 23 and just below
                    // TIRAMISU, where it is still a runtime permission. On a request the method
                    // returns without saving, and onRequestPermissionsResult reacts only to
                    // LOCATION_CODE, so the save happens on the user's next tap.
                    if (Build.VERSION.SDK_INT >= 23) {
                        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        for (String str : permissions) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && this.checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                                this.requestPermissions(permissions, 101);
                                return;
                            }
                        }
                    }
                    // The spinner is hidden again in both branches because the save runs
                    // synchronously on the UI thread.
                    ll_progress_loading.setVisibility(View.VISIBLE);
                    if (BitmapUtil.saveImageToGallery(MeituanOptimizationActivity.this, mBitmap)) {
                        ToastUtils.show("保存成功");
                        ll_progress_loading.setVisibility(View.GONE);
                        // A successful save also closes the share overlay; a failed one leaves it
                        // open so the user can retry.
                        if (rl_shareView_MeituanOptimizationActivity.getVisibility() == View.VISIBLE) {
                            rl_shareView_MeituanOptimizationActivity.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.show("保存失败");
                        ll_progress_loading.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.ll_close_MeituanOptimizationActivity:
//                关闭
                if (mBitmap == null) {
                    ToastUtils.show("暂无分享链接,请刷新再试!");
                    return;
                } else {
                    if (Build.VERSION.SDK_INT >= 23) {
                        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        for (String str : permissions) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && this.checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                                this.requestPermissions(permissions, 101);
                                return;
                            }
                        }
                    }
                    // The compressed file is exposed through the app's FileProvider authority, and
                    // the grant flags let the receiving app read the content URI.
                    File sendFile = BitmapUtil.compressImage(mBitmap);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Uri photoURI = FileProvider.getUriForFile(MeituanOptimizationActivity.this, "com.melnerio.jxsh.fileprovider", sendFile);
                    intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                    intent.setType("image/*");
                    startActivity(Intent.createChooser(intent, "share"));
                }

                // Runs after both the null branch (which returns early, so it is skipped there)
                // and the sharing branch, so the overlay closes once the chooser is launched.
                rl_shareView_MeituanOptimizationActivity.setVisibility(View.GONE);
                break;
            case R.id.ll_share_MeituanOptimizationActivity:
//                分享
                Glide.get(MeituanOptimizationActivity.this).clearMemory();
                // Two loads are chained: the QR image is fetched only once the background bitmap
                // is ready, because its size and position depend on the background's dimensions.
                Glide.with(MeituanOptimizationActivity.this)
                        .asBitmap()
                        .load(bgUrl)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bgBitmap, @Nullable Transition<? super Bitmap> transition) {
                                // qrCodeUrl is a relative path set by successQrCodeInfo and must
                                // be prefixed with imgUrl; if the QR request has not returned yet,
                                // the load uses the prefix plus "null".
                                Glide.with(MeituanOptimizationActivity.this).asBitmap().load((HttpRequests.getInstance().imgUrl + qrCodeUrl))
                                        .into(new CustomTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                                // Height is also taken from the background's width,
                                                // so the QR code is always square. Example: a
                                                // 1000x1800 background gives a 200x200 code.
                                                int width = (bgBitmap.getWidth() / 5);
                                                int height = (bgBitmap.getWidth() / 5);
                                                Bitmap qrCodeBgProcess = BitmapUtil.imageScale(bitmap, width, height);
                                                Bitmap createBitmap = BitmapUtil.createBitmapThumbnail(bgBitmap, bgBitmap.getWidth(), bgBitmap.getHeight());
                                                //合成图片
                                                Canvas canvas = new Canvas(createBitmap);
                                                //将画布中的内容画到画布
                                                canvas.drawBitmap(createBitmap, new Matrix(), null);
                                                //二维码放在中间
                                                canvas.drawBitmap(qrCodeBgProcess, createBitmap.getWidth() / 2 - qrCodeBgProcess.getWidth() / 2, createBitmap.getHeight() - height - bgBitmap.getHeight() / 18, null);
                                                img_shareIcon.setImageBitmap(createBitmap);
                                                // Setting mBitmap enables the save and send buttons;
                                                // until this async callback runs, they still see the
                                                // previous poster or null.
                                                mBitmap = createBitmap;
                                            }

                                            @Override
                                            public void onLoadCleared(@Nullable Drawable placeholder) {

                                            }
                                        });
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });

                // The overlay is shown at once, before either Glide load finishes, so it may
                // briefly show an empty or old image.
                rl_shareView_MeituanOptimizationActivity.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_xrzq_MeituanOptimizationActivity:
//                新人专区
                if (TextUtils.isEmpty(xrzqUrl)) {
                    count = 2;
                    detailsTask(true, xrzqId);
                } else {
                    openApp(xrzqUrl);
                }
                break;
            case R.id.ll_xsms_MeituanOptimizationActivity:
//                限时秒杀
                if (TextUtils.isEmpty(xsmsUrl)) {
                    count = 4;
                    detailsTask(true, xsmsId);
                } else {
                    openApp(xsmsUrl);
                }

                break;
            case R.id.ll_yxhb_MeituanOptimizationActivity:
//                优选红包
                if (TextUtils.isEmpty(yxhbUrl)) {
                    count = 1;
                    detailsTask(true, yxhbId);
                } else {
                    openApp(yxhbUrl);
                }
                break;
            case R.id.ll_zhuanqu_MeituanOptimizationActivity:
//                1.99专区
                if (TextUtils.isEmpty(zhuanquUrl)) {
                    count = 3;
                    detailsTask(true, zhuanquId);
                } else {
                    openApp(zhuanquUrl);
                }
                break;
            case R.id.rl_shareView_MeituanOptimizationActivity:
                // Tapping the overlay background dismisses it without touching mBitmap.
                rl_shareView_MeituanOptimizationActivity.setVisibility(View.GONE);
                break;
        }
    }

//    根据id查询对应的url
    private void detailsTask(boolean isLoading, String id) {
        // The model is created lazily and reused. The reply arrives in successInfo or failedInfo,
        // and both hide the spinner shown here.
        if (detailsModel == null) {
            detailsModel = new CouponRedemptionDetailsModel(this);
        }
        if (isLoading) {
            ll_progress_loading.setVisibility(View.VISIBLE);
        }
        detailsModel.request(1, id, "4");
    }

    //    首页数据
    private void task(boolean isLoading) {
        // All three models are created once and reused. Their requests run at the same time, so
        // whichever callback comes first hides the spinner while the others may still be pending.
        if (listModel == null) {
            listModel = new MeituanYxModel(this);
        }
        if (homeBannerModel == null) {
            homeBannerModel = new HomeBannerModel(this);
        }
        if (getQrCodeModel == null) {
            getQrCodeModel = new GetQrCodeModel(this);
        }
        if (isLoading) {
            ll_progress_loading.setVisibility(View.VISIBLE);
        }
        // The banner list supplies bgUrl and the QR request supplies qrCodeUrl; both are needed
        // before the share button can build a poster.
        homeBannerModel.request(1, "33");
        getQrCodeModel.request(1);
        listModel.request(longitude, latitude);
    }

    @Override
    public void successListInfo(DemoBean demoBean, int code, String msg, String total) {
        // Shows a toast only for a non-200 code. The returned list is not handed to the adapter
        // here.
        ll_progress_loading.setVisibility(View.GONE);
        if (code != 200) {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void failedListInfo(String msg) {
        ll_progress_loading.setVisibility(View.GONE);
    }

    @Override
    public void successInfo(JumpBean jumpBean, int code, String msg, int count) {
        ll_progress_loading.setVisibility(View.GONE);
        if (code == 200) {
            // Caching means a second tap on the same tile skips the network request. If count is
            // still -1, nothing is cached but the URL is still opened.
            if (this.count == 1) {
                yxhbUrl = jumpBean.getData().getRedirectUrl();
            } else if (this.count == 2) {
                xrzqUrl = jumpBean.getData().getRedirectUrl();
            } else if (this.count == 3) {
                zhuanquUrl = jumpBean.getData().getRedirectUrl();
            } else if (this.count == 4) {
                xsmsUrl = jumpBean.getData().getRedirectUrl();
            }
            openApp(jumpBean.getData().getRedirectUrl());
        }
    }

    /**
     * Uses queryIntentActivities with MATCH_DEFAULT_ONLY to check that at least one activity can
     * handle the view intent without it being started.
     */
    private boolean isInstall(Intent i) {
        PackageManager packageManager = MApplication.getInstance().getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only when it either starts an app or shows the download dialog. Empty input,
     * web-style URLs, URIs without a host or scheme, and any exception all return false without
     * telling the user.
     */
    private boolean openApp(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);

            if (url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp")) {
                return false;
            }

            // Both parts must be present: a URI such as "scheme:path" has no host and is refused.
            String host = uri.getHost();
            String scheme = uri.getScheme();
            if (TextUtils.isEmpty(host) || TextUtils.isEmpty(scheme)) {
                return false;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (isInstall(intent)) {
                startActivity(intent);
            } else {
                // When no app can handle the deep link, a dialog offers to open the download page;
                // the cancel button does nothing.
                ToastDialog toastDialog = new ToastDialog(MeituanOptimizationActivity.this, "请先下载美团优选APP", 0, "暂不下载", "确认", R.style.Dialog, true, new ToastDialog.OnDialogClick() {
                    @Override
                    public void onSubmitClick() {
                        // The download page opens only if external storage is mounted and write
                        // permission is held; otherwise permissions are requested and the user
                        // must confirm again.
                        String sdCard = Environment.getExternalStorageState();
                        if (sdCard.equals(Environment.MEDIA_MOUNTED)) {
                            if (ActivityCompat.checkSelfPermission(MeituanOptimizationActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.meituan.com/mobile/download/meituanyouxuan_app/android"));
                                MeituanOptimizationActivity.this.startActivity(intent);
                            } else {
                                ActivityCompat.requestPermissions(MeituanOptimizationActivity.this, strings, 1000);
                            }
                        }
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
                toastDialog.show();
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void failedInfo(String msg) {
        ll_progress_loading.setVisibility(View.GONE);
    }

    @Override
    public void successBannerInfo(HomeBannerBean homeBannerBean, int code, String msg, String total, int count) {
        ll_progress_loading.setVisibility(View.GONE);
        if (code == 200) {
            // Scans every row and keeps the file path of the last one whose banner name contains
            // the marker text, so with several matches the later row wins. With no match, bgUrl
            // stays null.
            for (int i = 0; i < homeBannerBean.getData().getRows().size(); i++) {
                if (homeBannerBean.getData().getRows().get(i).getBannerName().contains("海报")) {
                    bgUrl = HttpRequests.getInstance().imgUrl + homeBannerBean.getData().getRows().get(i).getFilePath();
                }
            }

        }
    }

    @Override
    public void failedBannerInfo(String msg) {
        ll_progress_loading.setVisibility(View.GONE);
    }

    @Override
    public void successQrCodeInfo(GetQrCodeBean getQrCodeBean, int code, String msg, int count, String total) {
        // Only a 200 code stores the QR path; any other code leaves qrCodeUrl unchanged, so an
        // earlier value is kept.
        ll_progress_loading.setVisibility(View.GONE);
        if (code == 200) {
            qrCodeUrl = getQrCodeBean.getData().getQrcode();
        }
    }

    @Override
    public void failedQrCodeInfo(String msg) {
        ll_progress_loading.setVisibility(View.GONE);
    }

    /**
     * Public so it can be registered and removed by reference; onDestroy unregisters this same
     * instance.
     */
    public LocationListener locationListener = new LocationListener() {
        // Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        //当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                Log.v("TAG", "监视地理位置变化-经纬度：" + location.getLongitude() + "   " + location.getLatitude());
                // Only the first fix resends the list request, so later location updates refresh
                // the coordinates without reloading the list. The request is skipped if task has
                // not yet created listModel.
                boolean firstFix = longitude == null;
                longitude = location.getLongitude() + "";
                latitude = location.getLatitude() + "";
                if (firstFix && listModel != null) {
                    listModel.request(longitude, latitude);
                }


            }
        }
    };

    /**
     * Picks GPS first and network second from the enabled providers, then either reads the last
     * known location or registers the listener for updates every 3000 ms or 1 m.
     */
    private void getLocation() {
        // 获取位置管理服务
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // 查找到服务信息
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            // 如果是GPS
            locationProvider = LocationManager.GPS_PROVIDER;
            Log.v("TAG", "定位方式GPS");
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            // 如果是Network
            locationProvider = LocationManager.NETWORK_PROVIDER;
            Log.v("TAG", "定位方式Network");
        } else {
            ToastUtils.show("没有可用的位置提供器");
            // With no enabled provider the method returns before touching permissions, leaving the
            // coordinates null and registering no listener.
            return;
        }
        // On API 23 and above, both fine and coarse permissions must be held; if either is
        // missing, the request goes out under LOCATION_CODE and onRequestPermissionsResult
        // continues the lookup.
        if (Build.VERSION.SDK_INT >= 23) {
            //判断是否为android6.0系统版本，如果是，需要动态添加权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                            PackageManager.PERMISSION_GRANTED) {
                // 先判断有没有权限 ，没有就在这里进行权限的申请
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_CODE);

            } else {
                //说明已经获取到位置权限了
                Location location = locationManager.getLastKnownLocation(locationProvider);
                if (location != null) {
                    //不为空,显示地理位置经纬度
                    Log.v("TAG", "获取上次的位置-经纬度：" + location.getLongitude() + "   " + location.getLatitude());
                    // A last-known location fills the coordinates without resending the list
                    // request; task, which runs right after getLocation in initData, then uses
                    // them.
                    longitude = location.getLongitude() + "";
                    latitude = location.getLatitude() + "";
                } else {
                    // 注册监听函数
                    locationManager.requestLocationUpdates(locationProvider, 3000, 1, locationListener);
                }
            }
        } else {
            //这个说明系统版本在6.0之下，不需要动态获取权限。
            Location location = locationManager.getLastKnownLocation(locationProvider);
            if (location != null) {
                //不为空,显示地理位置经纬度
                Log.v("TAG", "获取上次的位置-经纬度：" + location.getLongitude() + "   " + location.getLatitude());
                longitude = location.getLongitude() + "";
                latitude = location.getLatitude() + "";
            } else {
                // 注册监听函数
                locationManager.requestLocationUpdates(locationProvider, 3000, 1, locationListener);
            }
        }

    }

    /**
     * Only LOCATION_CODE is handled; the storage requests sent with codes 101 and 1000 fall
     * through with no action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case LOCATION_CODE:
                // Both entries must be granted, in the same order as the fine-then-coarse request
                // in getLocation.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.show("申请权限");
                    try {
                        // 获取位置管理服务
                        List<String> providers = locationManager.getProviders(true);
                        // Network is preferred over GPS here, the opposite order to getLocation.
                        // If neither is enabled, the provider chosen earlier is kept.
                        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                            // 如果是Network
                            locationProvider = LocationManager.NETWORK_PROVIDER;
                        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                            // 如果是GPS
                            locationProvider = LocationManager.GPS_PROVIDER;
                        }
                        Location location = locationManager.getLastKnownLocation(locationProvider);
                        if (location != null) {
                            //不为空,显示地理位置经纬度
                            Log.v("TAG", "获取上次的位置-经纬度：" + location.getLongitude() + "   " + location.getLatitude());
                            longitude = location.getLongitude() + "";
                            latitude = location.getLatitude() + "";
                            // Here the list is requested again straight away, because task has
                            // already run with no coordinates while the permission dialog was up.
                            if (listModel != null) {
                                listModel.request(longitude, latitude);
                            }
                        } else {
                            // 注册监听函数
                            locationManager.requestLocationUpdates(locationProvider, 0, 0, locationListener);
                        }
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("缺少权限");
                }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener so the location manager stops delivering updates to this
        // finished activity.
        locationManager.removeUpdates(locationListener);
    }
}
