/*
 * Fetches a list of poster rows through HomeBannerModel and shows one pager page per row. Each
 * page's image is composed on the device from the row's poster picture, with a QR image from the
 * official-accounts URL drawn near its bottom. initData sets up the adapter and starts the
 * request, and successBannerInfo hands the rows to initViewPager, which builds the pages, the dot
 * indicators and two nested Glide loads per page. Composed bitmaps land in bitmapList by page
 * position, and currentBitmap follows the selected page, so save and share act on the poster
 * currently shown.
 */
package com.melnerio.jxsh.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.adapter.CagegoryViewPagerAdapter;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.bean.HomeBannerBean;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.model.HomeBannerModel;
import com.melnerio.jxsh.util.BitmapUtil;
import com.melnerio.jxsh.util.DisplayUtils;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.view.TitleBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 海报
 */
public class PosterDetailsActivity extends BaseActivity implements HomeBannerModel.InfoHint {
    //图片轮播
    private ViewPager vp_list1_PosterDetailsActivity;
    //图片轮播底部按钮
    private LinearLayout ll_dots_PosterDetailsActivity;
    //轮播图列表
    private CagegoryViewPagerAdapter pageAdapter;

    //当前选中的索引
    private int mCurrentIndex = 0;
    //轮播图数据
    private HomeBannerModel bannerModel;
    /**
     * Bitmaps are stored at their page position in the pager as each poster finishes composing.
     * A page whose poster is not composed yet holds null.
     */
    private List<Bitmap> bitmapList = new ArrayList<>();
    /**
     * The poster that save and share act on. It stays null until the current page's poster is
     * composed, and both actions do nothing while it is null.
     */
    private Bitmap currentBitmap;
    /**
     * Loading overlay, shown while the list request or a gallery save is running.
     */
    private LinearLayout ll_progress_loading;
    /**
     * Panel holding the share, save and cancel actions. A long press on a page shows it, and it is
     * hidden by cancel, by a tap on the panel itself, or after a successful save or a share.
     */
    private RelativeLayout rl_operation_PosterDetailsActivity;
    private TextView tv_transpond_PosterDetailsActivity, tv_cancel_PosterDetailsActivity;
    private TextView tv_saveBut_PosterDetailsActivity, tv_save_PosterDetailsActivity;
    /**
     * Full QR image address, set in initData and loaded once for every page.
     */
    private String officialAccountsUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_posterdetails_layout;
    }

    @Override
    protected void initView() {
        initTitleBar();
        ll_progress_loading = getViewById(R.id.ll_progress_loading);
        vp_list1_PosterDetailsActivity = getViewById(R.id.vp_list1_PosterDetailsActivity);
        ll_dots_PosterDetailsActivity = getViewById(R.id.ll_dots_PosterDetailsActivity);
        tv_saveBut_PosterDetailsActivity = getViewById(R.id.tv_saveBut_PosterDetailsActivity);
        rl_operation_PosterDetailsActivity = getViewById(R.id.rl_operation_PosterDetailsActivity);
        tv_transpond_PosterDetailsActivity = getViewById(R.id.tv_transpond_PosterDetailsActivity);
        tv_save_PosterDetailsActivity = getViewById(R.id.tv_save_PosterDetailsActivity);
        tv_cancel_PosterDetailsActivity = getViewById(R.id.tv_cancel_PosterDetailsActivity);
    }

    private void initTitleBar() {
        TitleBarView title_bar = getViewById(R.id.title_bar);
        title_bar.setTitleContent("精选海报");
        title_bar.setLeftImage(R.mipmap.finish, false);
        title_bar.setOnButtonClickListener((TitleBarView.OnLeftButtonClickListener) v -> finish());
    }

    @Override
    protected void initData() {
        // The extra is appended as is, and the same QR address is used for all posters.
        officialAccountsUrl = HttpRequests.getInstance().officialAccountsUrl + getIntent().getStringExtra("officialAccountsUrl");
        // The adapter is created only once, so a repeated initData keeps it and only replaces its
        // pages through setList.
        if (pageAdapter == null) {
            pageAdapter = new CagegoryViewPagerAdapter(this);
            vp_list1_PosterDetailsActivity.setAdapter(pageAdapter);
        }
        // task(true) shows the loading overlay before the request, and successBannerInfo or
        // failedBannerInfo hides it again.
        task(true);
    }

    @Override
    protected void initListener() {
        // Both save buttons and the panel's buttons all route to getViewOnClick.
        tv_saveBut_PosterDetailsActivity.setOnClickListener(this);
        rl_operation_PosterDetailsActivity.setOnClickListener(this);
        tv_transpond_PosterDetailsActivity.setOnClickListener(this);
        tv_cancel_PosterDetailsActivity.setOnClickListener(this);
        tv_save_PosterDetailsActivity.setOnClickListener(this);
        //轮播切换事件
        vp_list1_PosterDetailsActivity.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //页面选中时设置对应索引值的红点为选中状态
                ll_dots_PosterDetailsActivity.getChildAt(mCurrentIndex).setEnabled(false);
                ll_dots_PosterDetailsActivity.getChildAt(position).setEnabled(true);
                mCurrentIndex = position;
                // This may be null when the newly selected page's poster is still loading. The
                // composing callback sets currentBitmap later if this page is still selected then.
                currentBitmap = bitmapList.get(mCurrentIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void getViewOnClick(View view) {
        // Save and share both need a composed poster, so while currentBitmap is null a tap does
        // nothing.
        switch (view.getId()) {
            //保存
            case R.id.tv_saveBut_PosterDetailsActivity:
            case R.id.tv_save_PosterDetailsActivity:
                if (currentBitmap != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        for (String permission : permissions) {
                            // Write permission is checked only from Android 6 up to below Android
                            // 13; from 13 on, the check is skipped and the save goes ahead. When
                            // the permission is missing, it is requested with code 101 and this
                            // tap ends, so the user taps again after granting.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                                //申请权限
                                requestPermissions(permissions, 101);
                                return;
                            }
                        }
                    }
                    //说明已经获取到权限
                    ll_progress_loading.setVisibility(View.VISIBLE);
                    // The panel is closed only when the save reports success and stays open on
                    // failure. In both cases the overlay is hidden again.
                    if (BitmapUtil.saveImageToGallery(this, currentBitmap)) {
                        ToastUtils.show("保存成功");
                        ll_progress_loading.setVisibility(View.GONE);
                        if (rl_operation_PosterDetailsActivity.getVisibility() == View.VISIBLE) {
                            rl_operation_PosterDetailsActivity.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.show("保存失败");
                        ll_progress_loading.setVisibility(View.GONE);
                    }
                }

                break;
            //取消
            case R.id.tv_cancel_PosterDetailsActivity:
            case R.id.rl_operation_PosterDetailsActivity:
                rl_operation_PosterDetailsActivity.setVisibility(View.GONE);

                break;
            //转发
            case R.id.tv_transpond_PosterDetailsActivity:
                if (currentBitmap != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        for (String permission : permissions) {
                            // Same permission gate as the save branch.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                                //申请权限
                                requestPermissions(permissions, 101);
                                return;
                            }
                        }
                    }
                    //说明已经获取到权限
                    Intent shareImageIntent = new Intent(Intent.ACTION_SEND);//启动分享发送的属性
                    //启用临时访问
                    shareImageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    //分享的内容
                    File file = BitmapUtil.compressImage(currentBitmap);
                    Uri fileUri = FileProvider.getUriForFile(this, "com.melnerio.jxsh.fileprovider", file);
                    shareImageIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    //分享的数据类型
                    shareImageIntent.setType("image/*");
                    //设置分享列表的标题，并且每次都显示分享列表
                    startActivity(Intent.createChooser(shareImageIntent, "share"));
                    // The panel is hidden as soon as the chooser starts, whether or not the user
                    // completes the share.
                    if (rl_operation_PosterDetailsActivity.getVisibility() == View.VISIBLE) {
                        rl_operation_PosterDetailsActivity.setVisibility(View.GONE);
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * 初始化viewPager
     */
    private void initViewPager(List<HomeBannerBean.DataBean.RowsBean> list) {
        // The list is prefilled with one null per row so that callbacks, which can finish in any
        // order, can write their page slot with set(). onPageSelected reads these same slots.
        bitmapList.clear();
        bitmapList.addAll(Collections.nCopies(list.size(), (Bitmap) null));
        // The pager's size at the moment the rows arrive is read once and used as the target size
        // for every poster.
        int width = vp_list1_PosterDetailsActivity.getWidth();
        int height = vp_list1_PosterDetailsActivity.getHeight();
        LayoutInflater inflater = LayoutInflater.from(this);
        ll_dots_PosterDetailsActivity.removeAllViews();
        List<View> itemViews = new ArrayList<>();
        // Rows are walked from last to first, so page p shows row size - 1 - p. With 3 rows, row 2
        // becomes page 0, row 1 page 1 and row 0 page 2.
        for (int i = list.size() - 1; i >= 0; i--) {
            View view = inflater.inflate(R.layout.viewpager_posterdetails_item, null, false);
            ImageView img_bg_ViewPager = view.findViewById(R.id.img_bg_ViewPager);

            Glide.get(PosterDetailsActivity.this).clearMemory();
            // Copy of the loop index for the callbacks, which run after the loop has ended.
            int finalI = i;
            // The two loads are nested: the poster image is requested only once the QR image is
            // ready, so every composed poster includes the QR image.
            Glide.with(PosterDetailsActivity.this)
                    .asBitmap()
                    .load(officialAccountsUrl).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // The QR image is scaled to a 250 dp square.
                    Bitmap finalQrCodeBitmap = BitmapUtil.imageScale(resource, DisplayUtils.dp2px(PosterDetailsActivity.this, 250), DisplayUtils.dp2px(PosterDetailsActivity.this, 250));
                    Glide.with(PosterDetailsActivity.this)
                            .asBitmap()
                            .load(HttpRequests.getInstance().imgUrl + list.get(finalI).getFilePath()).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Bitmap bitmap = BitmapUtil.createBitmapThumbnail(resource, width, height);
                            Canvas canvas = new Canvas(bitmap);
                            canvas.drawBitmap(bitmap, new Matrix(), null);
                            // The QR image is centred horizontally, with its bottom 120 dp above
                            // the poster's bottom edge. For a 1080 by 1920 poster where 250 dp is
                            // 750 px and 120 dp is 360 px, it is drawn at x = 540 - 375 = 165 and
                            // y = 1920 - 750 - 360 = 810.
                            canvas.drawBitmap(finalQrCodeBitmap, bitmap.getWidth() / 2 - finalQrCodeBitmap.getWidth() / 2, bitmap.getHeight() - finalQrCodeBitmap.getHeight() - DisplayUtils.dp2px(PosterDetailsActivity.this, 120), null);
                            // Stored at the page index rather than the row index, to match the
                            // reversed page order.
                            bitmapList.set(list.size() - 1 - finalI, bitmap);
                            // The row with i == size - 1 is page 0, which is shown first. A poster
                            // for the page currently shown becomes the save and share target.
                            if (list.size() - 1 - finalI == mCurrentIndex) {
                                currentBitmap = bitmap;
                            }
                            img_bg_ViewPager.setImageBitmap(bitmap);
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

            // Returning false leaves the long click unconsumed.
            view.setOnLongClickListener(v -> {
                rl_operation_PosterDetailsActivity.setVisibility(View.VISIBLE);
                return false;
            });
            //创建底部指示器(小圆点)
            View v = new View(this);
            v.setBackgroundResource(R.drawable.background);
            v.setEnabled(false);
            //设置小圆点的大小
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(25, 25);
            //除了第一个，都要设置左边距
            if (i != list.size() - 1) {
                params.leftMargin = 20;
            }
            ll_dots_PosterDetailsActivity.addView(v, params);

            // Resets the selection to page 0 and marks the first dot selected. This runs on every
            // pass, so once the loop ends page 0's dot is the enabled one.
            mCurrentIndex = 0;
            ll_dots_PosterDetailsActivity.getChildAt(0).setEnabled(true);
            itemViews.add(view);
        }
        // Pages were added in page order, so itemViews indexes match the bitmapList slots and the
        // dot indexes.
        pageAdapter.setList(itemViews);
    }

    /**
     * The flag only decides whether the loading overlay is shown; the request is sent either way,
     * reusing the one model created on the first call.
     */
    private void task(boolean task) {
        if (bannerModel == null) {
            bannerModel = new HomeBannerModel(this);
        }
        if (task) {
            ll_progress_loading.setVisibility(View.VISIBLE);
        }
        bannerModel.request("12");
    }

    @Override
    public void successBannerInfo(HomeBannerBean bean, int resultCode, String resultMessage, String resultStr, int resultPage) {
        ll_progress_loading.setVisibility(View.GONE);
        // Any result code other than 200 leaves the pager as it was, with the overlay hidden.
        if (resultCode == 200) {
            initViewPager(bean.getData().getRows());
        }
    }

    @Override
    public void failedBannerInfo(String resultStr) {
        // On failure only the overlay is hidden, and the pager keeps its earlier pages, which are
        // empty on the first load.
        ll_progress_loading.setVisibility(View.GONE);
    }
}
