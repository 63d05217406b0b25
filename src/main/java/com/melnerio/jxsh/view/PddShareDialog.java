/*
 * Shows a full-screen share card for a product. The constructor's prices, name and background URL
 * are bound to views in onCreate. The QR code image comes from a path cached in SPUtils under
 * "shareImgBg"; when none is cached, it is fetched through GetQrCodeModel, whose success callback
 * caches and displays it. Each action button builds a bitmap from the card layout and checks
 * storage permission below Android 13. One button opens a system share chooser through a
 * FileProvider URI, the other saves the image to the gallery, and both pass the bitmap to
 * OnDialogClick before dismissing.
 */
package com.melnerio.jxsh.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bean.GetQrCodeBean;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.model.GetQrCodeModel;
import com.melnerio.jxsh.util.BitmapUtil;
import com.melnerio.jxsh.util.SPUtils;
import com.melnerio.jxsh.util.ToastUtils;

import java.io.File;

/**
 * 拼多多分享二维码生成
 */
public class PddShareDialog extends Dialog implements GetQrCodeModel.InfoHint {
    /**
     * Held as an Activity rather than a plain Context because the permission request and the
     * chooser start go through it.
     */
    private Activity context;
    private OnDialogClick onClick;

    private ChangeGasStationImageView cgsImg_shareBg;//分享背景图
    private ImageView img_shareScan;//分享二维码
    private TextView tv_money_tk;//赚取金额
    private TextView tv_price;//券后价格
    private TextView tv_name;//商品名称
    private LinearLayout ll_shareDialog;//分享弹窗
    private LinearLayout ll_shareIcon;//分享图
    private LinearLayout ll_wechatView;//微信分享
    private LinearLayout ll_QQView;//QQ分享

    /**
     * Created lazily in onCreate only when no QR path is cached; this dialog is its result
     * listener.
     */
    private GetQrCodeModel getQrCodeModel;

    private String yjPrice ;
    private String quanhouPrice ;
    private String name ;
    private String imgBg ;
    /**
     * Bitmap built from the share card by whichever button was tapped last; it is replaced on
     * every click.
     */
    private Bitmap mBitmap;
    /**
     * The strings are only stored here and bound to the views in onCreate, so they must be final
     * before the dialog is shown.
     */
    public PddShareDialog(Activity context, int themeResId, String yjPrice, String quanhouPrice, String name, String imgBg,OnDialogClick onClick) {
        super(context,themeResId);
        this.context = context;
        this.onClick = onClick;
        this.yjPrice = yjPrice;
        this.name = name;
        this.quanhouPrice = quanhouPrice;
        this.imgBg = imgBg;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the layout's root size is ignored; the window params below
        // make the dialog fill the screen instead.
        setContentView(View.inflate(context, R.layout.include_share_dialog, null));
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        ll_shareDialog = findViewById(R.id.ll_shareDialog);
        cgsImg_shareBg = findViewById(R.id.cgsImg_shareBg);
        tv_money_tk = findViewById(R.id.tv_money_tk);
        tv_price = findViewById(R.id.tv_price);
        img_shareScan = findViewById(R.id.img_shareScan);
        ll_wechatView = findViewById(R.id.ll_wechatView);
        ll_QQView = findViewById(R.id.ll_QQView);
        ll_shareIcon = findViewById(R.id.ll_shareIcon);
        tv_name = findViewById(R.id.tv_name);
        tv_money_tk.setText(this.yjPrice);
        tv_price.setText(this.quanhouPrice);
        tv_name.setText(this.name);
        Glide.with(context)
                .asBitmap()
                .load(this.imgBg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(cgsImg_shareBg);
        // A cached path skips the network request entirely; the stored value is relative and is
        // joined with HttpRequests' imgUrl.
        String shareImgBg = SPUtils.instance().getStringKey("shareImgBg","");
        if(TextUtils.isEmpty(shareImgBg)){
            // Kept in a field so that repeated onCreate calls reuse one model instance.
            if(getQrCodeModel == null) getQrCodeModel = new GetQrCodeModel(this);
            getQrCodeModel.request(100);
        }else{
            Glide.with(context)
                    .asBitmap()
                    .load(HttpRequests.getInstance().imgUrl+shareImgBg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(img_shareScan);
        }

        // A tap on the full-screen container dismisses the dialog, unless a child view consumes
        // the click.
        ll_shareDialog.setOnClickListener(view -> cancel());
        //分享点击
        ll_wechatView.setOnClickListener(v->{
            // With no callback set, nothing is shared and the click only dismisses the dialog.
            if(onClick!=null){
                mBitmap = BitmapUtil.createBitmap(ll_shareIcon);
                // Returns without cancel(), so the dialog stays open and the user can tap again.
                if(mBitmap == null) {
                    ToastUtils.show("暂无分享链接,请刷新再试!");
                    return;
                }
                // Below M no runtime permission is needed, so the chooser starts directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    String[] PERMISSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    for (String str : PERMISSION)
                    {
                        // From Android 13 on, this check is skipped and sharing goes ahead without
                        // the storage permission. When the permission is missing, the Activity
                        // gets the result under request code 101 and the dialog stays open, so the
                        // user must tap again after granting.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && getContext().checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED)
                        {
                            context.requestPermissions(PERMISSION, 101);
                            return;
                        }
                    }
                }
                File imageFile = BitmapUtil.compressImage(mBitmap);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // Lets the app chosen in the chooser read the content URI of the written file.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // The authority must match a FileProvider declared in the manifest; otherwise
                // getUriForFile throws IllegalArgumentException and the share fails.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getContext(), "com.melnerio.jxsh.fileprovider", imageFile));
                shareIntent.setType("image/*");
                context.startActivity(Intent.createChooser(shareIntent, "share"));
                // With the permission held, both the chooser and this callback run.
                onClick.onWechatClick(mBitmap);
            }
            cancel();
        });
        // Going by its code, this button saves the card bitmap to the gallery rather than opening
        // a share target.
        ll_QQView.setOnClickListener(v->{
            if(onClick!=null) {
                mBitmap = BitmapUtil.createBitmap(ll_shareIcon);
                if(mBitmap == null) {
                    ToastUtils.show("保存失败,未获取到资源!");
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    String[] PERMISSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    for (String str : PERMISSION)
                    {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && getContext().checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED)
                        {
                            context.requestPermissions(PERMISSION, 101);
                            return;
                        }
                    }
                }
                boolean resultBoolean = BitmapUtil.saveImageToGallery(getContext(), mBitmap);
                if (resultBoolean) {
                    ToastUtils.show("保存成功");
                    // Hides the card after a successful save; the dialog is cancelled right after
                    // in either case.
                    if (ll_shareDialog.getVisibility() == View.VISIBLE) {
                        ll_shareDialog.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.show("保存失败");
                }
                // The callback runs whether the save succeeded or failed.
                onClick.onQQClick(mBitmap);
            }
            cancel();
        });
    }

    @Override
    public void successQrCodeInfo(GetQrCodeBean bean,int requestCode, String message, int failed_type, String failed_code) {
        // Only code 200 counts as success; any other code caches nothing and leaves the QR view
        // empty.
        if(requestCode == 200){
            // Persisted so that the next dialog loads this path directly instead of requesting it
            // again.
            SPUtils.instance().setStringKey("shareImgBg",bean.getData().getQrcode());
            Glide.with(context)
                    .asBitmap()
                    .load(HttpRequests.getInstance().imgUrl+bean.getData().getQrcode())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(img_shareScan);
        }
    }

    @Override
    public void failedQrCodeInfo(String failed_Info) {

    }





    /**
     * Replaces the callback; with null, both buttons only dismiss the dialog.
     */
    public void setOnClick(OnDialogClick onDialogClick) {
        this.onClick = onDialogClick;
    }


    /**
     * Both methods receive the bitmap built from the share card. onQQClick is called after a
     * gallery save attempt, onWechatClick after the chooser starts.
     */
    public interface OnDialogClick{
        void onWechatClick(Bitmap bitmap);
        void onQQClick(Bitmap bitmap);
    }

}
