/*
 * Shows coupon redemption details for three tag entries and lets the user open, share or save the
 * selected entry's offer. initData builds dataList from intent extras plus two fixed entries,
 * marks one entry as selected and calls task, which sends three model requests keyed by the
 * entry's type. The callbacks write QR, redirect URL, banner images, colour and share QR code into
 * the matching bean in dataList, and they redraw views only for the selected entry. Tag clicks
 * either redraw from those cached bean fields or fetch again. Tapping the share text builds a
 * poster bitmap into mBitmap, which the share and save buttons then use after checking storage
 * permission.
 */
package com.melnerio.jxsh.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.adapter.TheCouponRedemptionDetailsTagAdapter;
import com.melnerio.jxsh.application.MApplication;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.bean.GetQrCodeBean;
import com.melnerio.jxsh.bean.HomeBannerBean;
import com.melnerio.jxsh.bean.JumpBean;
import com.melnerio.jxsh.bean.LqDetailsDataBean;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.model.CouponRedemptionDetailsModel;
import com.melnerio.jxsh.model.GetQrCodeModel;
import com.melnerio.jxsh.model.HomeBannerModel;
import com.melnerio.jxsh.util.BitmapUtil;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.view.ToastDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 兑券详情页
 */
public class TheCouponRedemptionDetailsActivity extends BaseActivity implements CouponRedemptionDetailsModel.InfoHint
        , HomeBannerModel.InfoHint, GetQrCodeModel.InfoHint {
    /**
     * Callbacks find entries by comparing the returned type with each bean's type, so each type
     * should appear at most once. For types 1 to 3, initData stores types 1, 2 and 3 in that
     * order, with exactly one entry marked as clicked.
     */
    private List<LqDetailsDataBean> dataList = new ArrayList<>();
    /**
     * The three models are created on first use in task and reused for every later request.
     */
    private CouponRedemptionDetailsModel detailsMode;
    private TheCouponRedemptionDetailsTagAdapter tagAdapter;
    private HomeBannerModel homeBannerModel;
    private GetQrCodeModel getQrCodeModel;
    /**
     * Holds the name of the entry whose colours were last applied. It is set from the intent, then
     * on tag clicks and banner callbacks.
     */
    private String name;

    private LinearLayout ll_close_TheCouponRedemptionDetailsActivity;//分享图片
    private LinearLayout ll_affirm_TheCouponRedemptionDetailsActivit;//保存图片
    private RelativeLayout rl_shareView_TheCouponRedemptionDetailsActivity;//分享视图
    private RelativeLayout title_left_TheCouponRedemptionDetailsActivity;//返回
    private RecyclerView rv_tagList_TheCouponRedemptionDetailsActivity;//标签列表
    private RelativeLayout rl_bg_TheCouponRedemptionDetailsActivity;//背景图背景色
    private ImageView img_bgImg_TheCouponRedemptionDetailsActivity;//背景图
    private ImageView img_share_TheCouponRedemptionDetailsActivity;//分享图
    private TextView tv_shareText_TheCouponRedemptionDetailsActivity;//文案色
    private TextView tv_orderText_TheCouponRedemptionDetailsActivity;//文案色
    private ImageView img_order_TheCouponRedemptionDetailsActivity;//订单图
    private ImageView img_scan_TheCouponRedemptionDetailsActivity;//二维码
    private TextView tv_but_TheCouponRedemptionDetailsActivity;//提示文字
    private LinearLayout ll_progress_loading;//加载视图
    /**
     * Poster composed by the share-text handler. It stays null until both image loads finish.
     * Share and save refuse to run while it is null. It is not reset when another tag is selected.
     */
    private Bitmap mBitmap;
    private ImageView img_shareIcon;
    private LinearLayout ll_view2;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_thecouponredemptiondetails_layout;
    }

    @Override
    protected void initView() {
        // Every view used by initData, initListener and getViewOnClick is bound here, so these
        // bindings must exist before those methods run.
        ll_progress_loading = getViewById(R.id.ll_progress_loading);
        title_left_TheCouponRedemptionDetailsActivity = getViewById(R.id.title_left_TheCouponRedemptionDetailsActivity);
        rv_tagList_TheCouponRedemptionDetailsActivity = getViewById(R.id.rv_tagList_TheCouponRedemptionDetailsActivity);
        rl_bg_TheCouponRedemptionDetailsActivity = getViewById(R.id.rl_bg_TheCouponRedemptionDetailsActivity);
        img_bgImg_TheCouponRedemptionDetailsActivity = getViewById(R.id.img_bgImg_TheCouponRedemptionDetailsActivity);
        img_share_TheCouponRedemptionDetailsActivity = getViewById(R.id.img_share_TheCouponRedemptionDetailsActivity);
        tv_shareText_TheCouponRedemptionDetailsActivity = getViewById(R.id.tv_shareText_TheCouponRedemptionDetailsActivity);
        img_order_TheCouponRedemptionDetailsActivity = getViewById(R.id.img_order_TheCouponRedemptionDetailsActivity);
        tv_orderText_TheCouponRedemptionDetailsActivity = getViewById(R.id.tv_orderText_TheCouponRedemptionDetailsActivity);
        img_scan_TheCouponRedemptionDetailsActivity = getViewById(R.id.img_scan_TheCouponRedemptionDetailsActivity);
        tv_but_TheCouponRedemptionDetailsActivity = getViewById(R.id.tv_but_TheCouponRedemptionDetailsActivity);
        rl_shareView_TheCouponRedemptionDetailsActivity = getViewById(R.id.rl_shareView_TheCouponRedemptionDetailsActivity);
        ll_view2 = getViewById(R.id.ll_view2);
        ll_close_TheCouponRedemptionDetailsActivity = getViewById(R.id.ll_close_TheCouponRedemptionDetailsActivity);
        ll_affirm_TheCouponRedemptionDetailsActivit = getViewById(R.id.ll_affirm_TheCouponRedemptionDetailsActivit);
        this.img_shareIcon = getViewById(R.id.img_shareIcon);

    }

    @Override
    protected void initData() {
        // Extras read here: name, toastText, tbActId, position, and type, which defaults to 1 when
        // absent.
        name = getIntent().getStringExtra("name");
        String toastText = getIntent().getStringExtra("toastText");

        tv_but_TheCouponRedemptionDetailsActivity.setText(toastText);

        // The null guard keeps a single adapter and layout manager even if initData runs more than
        // once.
        if (tagAdapter == null) {
            tagAdapter = new TheCouponRedemptionDetailsTagAdapter(this, R.layout.adapter_detailstag_item);
            tagAdapter.setManager(rv_tagList_TheCouponRedemptionDetailsActivity, false);
            rv_tagList_TheCouponRedemptionDetailsActivity.setAdapter(tagAdapter);
        }

        String tbActId = getIntent().getStringExtra("tbActId");
        String position = getIntent().getStringExtra("position");
        int type = getIntent().getIntExtra("type", 1);

        // Clearing first keeps a repeated call from adding duplicate types. A type other than 1, 2
        // or 3 leaves the list empty and sends no request.
        dataList.clear();
        // The extras entry takes the slot at index type-1, and the fixed entries fill the other
        // two. For example, type 2 gives entries of types 1, 2 and 3, with the extras at index 1
        // marked selected and passed to task.
        if (type == 1) {
            dataList.add(new LqDetailsDataBean(type, tbActId, position, toastText, name, true));
            // Fixed entries carry hard-coded ids and positions and start unselected. Their data is
            // fetched only when their tag is first tapped.
            dataList.add(new LqDetailsDataBean(2, "20150318020002597", "19", "领优惠 点外卖", "饿了么外卖", false));
            dataList.add(new LqDetailsDataBean(3, "6", "36", "立即领券", "出行-高德打车", false));
            // Only the selected entry is requested now. The loader shows until the first of its
            // three callbacks arrives.
            task(true, dataList.get(0));

        } else if (type == 2) {
            dataList.add(new LqDetailsDataBean(1, "31", "25", "领优惠 点外卖", "美团外卖", false));
            dataList.add(new LqDetailsDataBean(type, tbActId, position, toastText, name, true));
            dataList.add(new LqDetailsDataBean(3, "6", "36", "立即领券", "出行-高德打车", false));
            task(true, dataList.get(1));
        } else if (type == 3) {
            dataList.add(new LqDetailsDataBean(1, "31", "25", "领优惠 点外卖", "美团外卖", false));
            dataList.add(new LqDetailsDataBean(2, "20150318020002597", "19", "领优惠 点外卖", "饿了么外卖", false));
            dataList.add(new LqDetailsDataBean(type, tbActId, position, toastText, name, true));
            task(true, dataList.get(2));
        }
        // The adapter gets the same list the callbacks later change, so notifyDataSetChanged can
        // show new click flags.
        tagAdapter.setList(dataList);
    }

    @Override
    protected void initListener() {
        title_left_TheCouponRedemptionDetailsActivity.setOnClickListener(this);
        tv_but_TheCouponRedemptionDetailsActivity.setOnClickListener(this);
        tv_shareText_TheCouponRedemptionDetailsActivity.setOnClickListener(this);
        ll_close_TheCouponRedemptionDetailsActivity.setOnClickListener(this);
        ll_affirm_TheCouponRedemptionDetailsActivit.setOnClickListener(this);
        tv_orderText_TheCouponRedemptionDetailsActivity.setOnClickListener(this);
        rl_shareView_TheCouponRedemptionDetailsActivity.setOnClickListener(this);
        ll_view2.setOnClickListener(this);
        this.img_shareIcon.setOnClickListener(this);
        // Marks only the tapped index as selected and clears every other entry's flag. It then
        // either redraws the views from that entry's cached fields or fetches its data again.
        tagAdapter.setOnItemClickListner((view, position) -> {
            for (int i = 0; i < tagAdapter.getList().size(); i++) {
                LqDetailsDataBean bean = tagAdapter.getList().get(i);
                if (i == position) {
                    bean.setClick(true);
                    // All six fields must be non-empty. Colour and image URLs come from the banner
                    // callback, and scan and H5 URL come from the details callback. If any is
                    // missing, for example on the first tap of a fixed entry or after a failed
                    // request, all three requests are sent again.
                    if (!TextUtils.isEmpty(bean.getBgColor())
                            && !TextUtils.isEmpty(bean.getBgImgUrl())
                            && !TextUtils.isEmpty(bean.getOrderImgUrl())
                            && !TextUtils.isEmpty(bean.getShareImgUrl())
                            && !TextUtils.isEmpty(bean.getScan())
                            && !TextUtils.isEmpty(bean.getH5Url())) {
                        // Color.parseColor throws IllegalArgumentException on a value it cannot
                        // parse. The one background colour is reused for both text colours and for
                        // the button fill.
                        rl_bg_TheCouponRedemptionDetailsActivity.setBackgroundColor(Color.parseColor(bean.getBgColor()));
                        tv_shareText_TheCouponRedemptionDetailsActivity.setTextColor(Color.parseColor(bean.getBgColor()));
                        tv_orderText_TheCouponRedemptionDetailsActivity.setTextColor(Color.parseColor(bean.getBgColor()));
                        // The bean comes from tagAdapter.getList() while these lines read dataList
                        // at the same index. This assumes the adapter holds the same list that
                        // setList received.
                        tv_but_TheCouponRedemptionDetailsActivity.setText(dataList.get(i).getToastText());
                        ((GradientDrawable) tv_but_TheCouponRedemptionDetailsActivity.getBackground()).setColor(Color.parseColor(dataList.get(i).getBgColor()));
                        name = dataList.get(i).getName();

                        // DiskCacheStrategy.ALL lets a repeat tap on this entry reload the images
                        // from Glide's disk cache.
                        Glide.with(TheCouponRedemptionDetailsActivity.this)
                                .asBitmap()
                                .load(bean.getBgImgUrl())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(img_bgImg_TheCouponRedemptionDetailsActivity);

                        Glide.with(TheCouponRedemptionDetailsActivity.this)
                                .asBitmap()
                                .load(bean.getShareImgUrl())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(img_share_TheCouponRedemptionDetailsActivity);

                        Glide.with(TheCouponRedemptionDetailsActivity.this)
                                .asBitmap()
                                .load(bean.getOrderImgUrl())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(img_order_TheCouponRedemptionDetailsActivity);

                        Glide.with(TheCouponRedemptionDetailsActivity.this)
                                .asBitmap()
                                .load(bean.getScan())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(img_scan_TheCouponRedemptionDetailsActivity);
                    } else {
                        // Sends the details, banner and QR requests for this entry. Their
                        // callbacks draw it only if it is still selected when they arrive.
                        task(true, bean);
                    }

                } else {
                    bean.setClick(false);
                }
            }
            // Rebinds all tags so the adapter can reflect the changed click flags.
            tagAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void getViewOnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_orderText_TheCouponRedemptionDetailsActivity://订单
            case R.id.tv_but_TheCouponRedemptionDetailsActivity://当前订单点击
                // This local name shadows the field. Both branches use the selected entry's own
                // name, not the field.
                String h5Url = "";
                int type = -1;
                String name = "";
                // Keeps the values of the last clicked entry. With exactly one selected, that is
                // the current tag. With none, h5Url stays empty and the toast below is shown.
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).isClick()) {
                        h5Url = dataList.get(i).getH5Url();
                        type = dataList.get(i).getType();
                        name = dataList.get(i).getName();
                    }
                }
                if (TextUtils.isEmpty(h5Url)) {
                    ToastUtils.show("暂无详情,请刷新重试!");
                    return;
                }
                // Only the entry with this exact name goes through openApp as a deep link. All
                // others open in the in-app web view.
                if (name.equals("美团外卖")) {
                    openApp(h5Url);
                } else {
                    if (type == 2) {
                        //饿了么：此处进行分开处理
                        if (h5Url.contains("scene=")) {
                            String[] url = h5Url.split("scene=");
                            if (url.length >= 2) {
                                h5Url = url[1];
                            }
                        }
                    }
                    JumpActivityUtils.openWebViewActivity(TheCouponRedemptionDetailsActivity.this, h5Url, name, true);
                }
                break;
            // Back button: closes the activity.
            case R.id.title_left_TheCouponRedemptionDetailsActivity://返回
                finish();
                break;
            case R.id.ll_close_TheCouponRedemptionDetailsActivity://分享图片
                if (mBitmap == null) {
                    ToastUtils.show("暂无分享链接,请刷新再试!");
                    return;
                }
                // On API 23 and above, sharing runs only once write permission is granted. If it
                // is missing, it is requested with code 101 and this tap ends with the panel still
                // open. Below 23 no runtime permission is needed and sharing runs directly.
                if (Build.VERSION.SDK_INT >= 23) {//6.0才用动态权限
                    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    for (int i = 0; i < permissions.length; i++) {
                        if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                            //进入到这里代表没有权限.
                            requestPermissions(permissions, 101);
                            return;
                        }
                    }
                }
                // Writes the poster to a file so it can be shared by URI rather than by bitmap.
                File file = BitmapUtil.compressImage(mBitmap);

                Intent imageIntent2 = new Intent(Intent.ACTION_SEND);
                imageIntent2.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // FileProvider requires this authority to match the provider declared for the app.
                // The grant flags let the receiving app open the URI.
                imageIntent2.putExtra(Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(this, "com.melnerio.jxsh.fileprovider", file));
                imageIntent2.setType("image/*");
                startActivity(Intent.createChooser(imageIntent2, "share"));


                // The share panel is hidden as soon as the chooser starts, whatever the user
                // picks.
                rl_shareView_TheCouponRedemptionDetailsActivity.setVisibility(View.GONE);
                break;
            // Tapping the panel's own background dismisses it.
            case R.id.rl_shareView_TheCouponRedemptionDetailsActivity://关闭
                rl_shareView_TheCouponRedemptionDetailsActivity.setVisibility(View.GONE);
                break;
            case R.id.tv_shareText_TheCouponRedemptionDetailsActivity://分享
                // Only the selected entry builds a poster. If nothing is selected, the panel still
                // opens below with whatever mBitmap already holds.
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).isClick()) {
                        // Clears Glide's memory cache so the background is decoded again rather
                        // than taken from a bitmap already held in memory.
                        Glide.get(this).clearMemory();
                        int finalI = i;
                        // Two loads run in sequence: the poster background first, then the QR
                        // image inside its callback. mBitmap is only set when both finish.
                        Glide.with(this)
                                .asBitmap()
                                .load(dataList.get(i).getShareBgImg())
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap bgBitmap, @Nullable Transition<? super Bitmap> transition) {
                                        Glide.with(TheCouponRedemptionDetailsActivity.this)
                                                .asBitmap()
                                                .load(HttpRequests.getInstance().imgUrl + dataList.get(finalI).getShareScan())
                                                .into(new CustomTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                                        //将二维码缩放
                                                        int w = bgBitmap.getWidth() / 5;
                                                        Bitmap imageQR = BitmapUtil.imageScale(bitmap, w, bgBitmap.getWidth() / 5);

                                                        //生成一个底图
                                                        Bitmap bitmap1 = BitmapUtil.createBitmapThumbnail(bgBitmap, bgBitmap.getWidth(), bgBitmap.getHeight());
                                                        //把底图给画布
                                                        Canvas canvas = new Canvas(bitmap1);
                                                        //画布绘制底图
                                                        canvas.drawBitmap(bitmap1, new Matrix(), null);
                                                        //画布绘制生成的二维码
                                                        canvas.drawBitmap(imageQR, (bitmap1.getWidth()) / 2 - imageQR.getWidth() / 2, bitmap1.getHeight() - (w) - (bgBitmap.getHeight()) / 18, null);
                                                        //显示图片
                                                        img_shareIcon.setImageBitmap(bitmap1);
                                                        // Store the poster here so the share and save
                                                        // buttons can use it.
                                                        mBitmap = bitmap1;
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
                    }
                }
                // The panel opens at once, before the loads finish. A quick tap on share or save
                // may therefore see null or the previous poster.
                rl_shareView_TheCouponRedemptionDetailsActivity.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_affirm_TheCouponRedemptionDetailsActivit: {
                //保存图片

                if (mBitmap == null) {
                    ToastUtils.show("保存失败,未获取到资源!");
                    return;
                }
                // Same storage permission check as sharing. Without the permission, it requests
                // code 101 and returns without saving.
                if (Build.VERSION.SDK_INT >= 23) {//6.0才用动态权限
                    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    for (int i = 0; i < permissions.length; i++) {
                        if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                            //进入到这里代表没有权限.
                            requestPermissions(permissions, 101);
                            return;
                        }
                    }
                }
                ll_progress_loading.setVisibility(View.VISIBLE);
                // The save runs on this thread. Success closes the share panel if it is open, and
                // failure leaves it open for another try.
                boolean savePic = BitmapUtil.saveImageToGallery(this, mBitmap);
                if (savePic) {
                    ToastUtils.show("保存成功");
                    ll_progress_loading.setVisibility(View.GONE);
                    if (rl_shareView_TheCouponRedemptionDetailsActivity.getVisibility() == View.VISIBLE)
                        rl_shareView_TheCouponRedemptionDetailsActivity.setVisibility(View.GONE);
                } else {
                    ToastUtils.show("保存失败");
                    ll_progress_loading.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    /**
     * 打开美团APP
     */
    private boolean openApp(String uri) {
        if (TextUtils.isEmpty(uri)) return false;
        try {
            Uri parse = Uri.parse(uri);
            if (!(uri.startsWith("http") ||
                    uri.startsWith("https") ||
                    uri.startsWith("ftp"))) {
                String host = parse.getHost();
                String scheme = parse.getScheme();
                if (TextUtils.isEmpty(host) || TextUtils.isEmpty(scheme)) return false;
            } else {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, parse);
            // Launches only when some activity can handle the URI. Otherwise a dialog offers a
            // download page.
            if (isInstall(intent)) {
                startActivity(intent);
                return true;
            } else {
                ToastDialog toastDialog = new ToastDialog(TheCouponRedemptionDetailsActivity.this, "请先下载美团APP", 0, "暂不下载", "确认", R.style.Dialog, true, new ToastDialog.OnDialogClick() {
                    @Override
                    public void onSubmitClick() {
                        // The confirm button opens the page only if external storage is mounted
                        // and write permission is held. Otherwise it requests the permissions
                        // array with code 1000 and opens nothing.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            if (ActivityCompat.checkSelfPermission(TheCouponRedemptionDetailsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                //有读写权限
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.meituan.com/mobile/download/meituan/auto/android_middle_2?from=new"));
                                startActivity(intent);
                            } else {
                                //没有权限
                                ActivityCompat.requestPermissions(TheCouponRedemptionDetailsActivity.this, permissions, 1000);
                            }
                        }
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });

                toastDialog.show();
                // Returns true both when the app is launched and when the dialog is shown instead.
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Requested only from the download dialog's confirm path.
     */
    private static final String[] permissions = {
            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.REQUEST_INSTALL_PACKAGES
    };

    /**
     * 是否安装美团外卖
     */
    private boolean isInstall(Intent intent) {
        // A non-empty result from queryIntentActivities means at least one installed activity
        // accepts the intent.
        PackageManager packageManager = MApplication.getInstance().getPackageManager();
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 65536);
        return resolveInfos.size() > 0;
    }

    /**
     * Creates the three models on first use and sends all three requests for the given entry,
     * keyed by its type. Each callback hides the loader, so it goes away at the first response,
     * success or failure. The entry with this exact name sends an extra "4" argument to the
     * details request.
     */
    private void task(boolean isLoad, LqDetailsDataBean bean) {
        if (detailsMode == null)
            detailsMode = new CouponRedemptionDetailsModel(TheCouponRedemptionDetailsActivity.this);

        if (homeBannerModel == null) homeBannerModel = new HomeBannerModel(this);

        if (getQrCodeModel == null) getQrCodeModel = new GetQrCodeModel(this);
        if (isLoad) ll_progress_loading.setVisibility(View.VISIBLE);
        if (bean.getName().equals("美团外卖")) {
            detailsMode.request(bean.getType(), bean.getTbActId(), "4");
        } else {
            detailsMode.request(bean.getType(), bean.getTbActId());
        }

        homeBannerModel.request(bean.getType(), bean.getPosition());

        getQrCodeModel.request(bean.getType());
    }

    @Override
    public void successInfo(JumpBean jumpBean, int type, String message, int intent) {
        ll_progress_loading.setVisibility(View.GONE);
        // Any status other than 200 leaves the beans unchanged, so the next tag tap fails the
        // six-field check and fetches again.
        if (type == 200) {
            for (int i = 0; i < dataList.size(); i++) {
                if (intent == dataList.get(i).getType()) {
                    dataList.get(i).setScan(jumpBean.getData().getQrCodeUrl());
                    dataList.get(i).setH5Url(jumpBean.getData().getRedirectUrl());
                    // The scan image is loaded into the view only while this entry is the
                    // selected tag.
                    if (!dataList.get(i).isClick()) continue;
                    Glide.with(this)
                            .asBitmap()
                            .load(dataList.get(i).getScan())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(img_scan_TheCouponRedemptionDetailsActivity);
                }
            }
        }
    }

    @Override
    public void failedInfo(String message) {
        // Failure only hides the loader. The bean keeps its empty fields, so the next tap on its
        // tag sends the requests again.
        ll_progress_loading.setVisibility(View.GONE);
    }

    @Override
    public void successBannerInfo(HomeBannerBean homeBannerBean, int type, String message, String intent, int intent2) {
        ll_progress_loading.setVisibility(View.GONE);
        if (type == 200) {
            for (int i = 0; i < dataList.size(); i++) {
                if (intent2 == dataList.get(i).getType()) {
                    // Each banner row is sorted by a substring of its name, and the first matching
                    // branch wins. A name containing both the background and share keywords is
                    // stored as background only. Categories absent from the rows keep their
                    // earlier values.
                    for (int j = 0; j < homeBannerBean.getData().getRows().size(); j++) {
                        if (homeBannerBean.getData().getRows().get(j).getBannerName().contains("背景图")) {
                            // File paths are relative, so the image host prefix is joined to them.
                            // The background row also supplies the colour.
                            dataList.get(i).setBgImgUrl(HttpRequests.getInstance().imgUrl + homeBannerBean.getData().getRows().get(j).getFilePath());
                            dataList.get(i).setBgColor(homeBannerBean.getData().getRows().get(j).getGradientColor());
                        } else if (homeBannerBean.getData().getRows().get(j).getBannerName().contains("分享")) {
                            dataList.get(i).setShareImgUrl(HttpRequests.getInstance().imgUrl + homeBannerBean.getData().getRows().get(j).getFilePath());
                        } else if (homeBannerBean.getData().getRows().get(j).getBannerName().contains("订单")) {
                            dataList.get(i).setOrderImgUrl(HttpRequests.getInstance().imgUrl + homeBannerBean.getData().getRows().get(j).getFilePath());
                        } else if (homeBannerBean.getData().getRows().get(j).getBannerName().contains("海报")) {
                            dataList.get(i).setShareBgImg(HttpRequests.getInstance().imgUrl + homeBannerBean.getData().getRows().get(j).getFilePath());
                        }
                    }

                    // Nothing is shown unless this entry is still the selected tag.
                    if (!dataList.get(i).isClick()) continue;
                    // The colour and button text are applied only when a colour arrived. The three
                    // images are loaded either way.
                    if (!TextUtils.isEmpty(dataList.get(i).getBgColor())) {
                        rl_bg_TheCouponRedemptionDetailsActivity.setBackgroundColor(Color.parseColor(dataList.get(i).getBgColor()));
                        tv_shareText_TheCouponRedemptionDetailsActivity.setTextColor(Color.parseColor(dataList.get(i).getBgColor()));
                        tv_orderText_TheCouponRedemptionDetailsActivity.setTextColor(Color.parseColor(dataList.get(i).getBgColor()));
                        tv_but_TheCouponRedemptionDetailsActivity.setText(dataList.get(i).getToastText());
                        ((GradientDrawable) tv_but_TheCouponRedemptionDetailsActivity.getBackground()).setColor(Color.parseColor(dataList.get(i).getBgColor()));
                        name = dataList.get(i).getName();
                    }

                    Glide.with(this)
                            .asBitmap()
                            .load(dataList.get(i).getBgImgUrl())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(img_bgImg_TheCouponRedemptionDetailsActivity);

                    Glide.with(this)
                            .asBitmap()
                            .load(dataList.get(i).getShareImgUrl())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(img_share_TheCouponRedemptionDetailsActivity);

                    Glide.with(this)
                            .asBitmap()
                            .load(dataList.get(i).getOrderImgUrl())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(img_order_TheCouponRedemptionDetailsActivity);

                }
            }
        }
    }

    @Override
    public void failedBannerInfo(String message) {
        // Same as failedInfo: the loader hides and the entry stays incomplete for a retry.
        ll_progress_loading.setVisibility(View.GONE);
    }

    @Override
    public void successQrCodeInfo(GetQrCodeBean getQrCodeBean, int type, String message, int intent, String position) {
        ll_progress_loading.setVisibility(View.GONE);
        if (type == 200) {
            for (int i = 0; i < dataList.size(); i++) {
                if (intent == dataList.get(i).getType()) {
                    dataList.get(i).setShareScan(getQrCodeBean.getData().getQrcode());
                }
            }
        }
    }

    @Override
    public void failedQrCodeInfo(String message) {
        // Only hides the loader. shareScan stays as it was, so a later poster may use an empty or
        // older QR path.
        ll_progress_loading.setVisibility(View.GONE);
    }
}
