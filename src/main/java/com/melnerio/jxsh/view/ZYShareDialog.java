/*
 * Shows a full-screen share card for one goods item and lets the user either send it as an image
 * or save it to the gallery. onCreate binds the views and asks GoodsSharesModel for the card data.
 * The model answers through the InfoHint callbacks, where successGoodsSharesInfo fills the text
 * and loads the background and code images. Both action buttons snapshot ll_shareIcon into
 * mBitmap, so they capture whatever has loaded by then. Each then checks storage permission, acts,
 * reports the bitmap to OnDialogClick and closes the dialog.
 */
package com.melnerio.jxsh.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bean.GoodsSharesBean;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.model.GoodsSharesModel;
import com.melnerio.jxsh.util.BitmapUtil;
import com.melnerio.jxsh.util.ToastUtils;

import java.io.File;

public class ZYShareDialog extends Dialog implements GoodsSharesModel.InfoHint {
    /**
     * Kept as an Activity because the storage permission request and the chooser launch both go
     * through it.
     */
    private Activity context;
    private int shareType;
    private String goodsId;
    private String groupId;
    private GoodsSharesModel goodsSharesModel;
    private LinearLayout ll_wechatView;
    private LinearLayout ll_QQView;
    private LinearLayout ll_shareDialog;
    private LinearLayout ll_shareIcon;
    private Bitmap mBitmap;
    private OnDialogClick onClick;
    private ImageView img_shareScan;
    /**
     * Receives the item's origin price in successGoodsSharesInfo.
     */
    private TextView tv_money_tk;//预计提成金额
    private TextView tv_price;//商品现价
    private TextView tv_name;//商品名称
    private ChangeGasStationImageView cgsImg_shareBg;

    /**
     * Only stores its arguments; goodsId, groupId and shareType are read once, in onCreate, when
     * the dialog is first shown.
     */
    public ZYShareDialog(@NonNull Activity context, int themeResId, String goodsId, String groupId, int shareType, OnDialogClick onClick) {
        super(context, themeResId);
        this.context = context;
        this.onClick=onClick;
        this.goodsId=goodsId;
        this.groupId=groupId;
        this.shareType=shareType;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(context, R.layout.include_share_dialog, null));
        Window dialogWindow = getWindow();
        // Stretches the window to fill the screen in both directions, overriding the theme's
        // default dialog size.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        ll_shareDialog =findViewById(R.id.ll_shareDialog);
        cgsImg_shareBg=findViewById(R.id.cgsImg_shareBg);
        tv_money_tk=findViewById(R.id.tv_money_tk);
        tv_price=findViewById(R.id.tv_price);
        img_shareScan=findViewById(R.id.img_shareScan);
        ll_wechatView=findViewById(R.id.ll_wechatView);
        ll_QQView=findViewById(R.id.ll_QQView);
        ll_shareIcon=findViewById(R.id.ll_shareIcon);
        tv_name=findViewById(R.id.tv_name);


        // Created lazily so a repeated onCreate reuses the same model; the model reports back to
        // this dialog through InfoHint.
        if (goodsSharesModel == null) {
            goodsSharesModel = new GoodsSharesModel(this);
        }
        // shareType is sent as text, e.g. 2 becomes "2"; the answer arrives in
        // successGoodsSharesInfo or failedGoodsSharesInfo.
        goodsSharesModel.request(goodsId, shareType + "", groupId);

        ll_shareDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        /**
         * 微信分享
         */
        ll_wechatView.setOnClickListener( (view) -> {
            if(onClick!=null){

                //创建Bitmap对象
                 mBitmap = BitmapUtil.createBitmap(ll_shareIcon);
                if (mBitmap == null) {
                    ToastUtils.show("暂无分享链接,请刷新再试!");
                    return;
                }
                // Below API 23 no runtime permission is needed, so the card is shared directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    String[] mPermissionList = new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                    for (String str : mPermissionList) {
                        // The check only applies from API 23 up to, but not including, TIRAMISU
                        // (33). When permission is missing, the request goes to the Activity and
                        // the handler returns without cancel(), so the user can tap again after
                        // granting.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && getContext().checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                            context.requestPermissions(mPermissionList, 101);
                            return;
                        }
                    }
                }
                // The bitmap is written to a file and exposed through FileProvider; the authority
                // string must match the provider declared in the app manifest, or getUriForFile
                // throws.
                File file = BitmapUtil.compressImage(mBitmap);
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // Grants the receiving app access to the content URI without it needing any
                // storage permission of its own.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Uri uri = FileProvider.getUriForFile(getContext(), "com.melnerio.jxsh.fileprovider", file);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.setType("image/*");
                context.startActivity(Intent.createChooser(shareIntent, "share"));
                // The listener is told after the chooser is started, with the same bitmap that was
                // shared.
                onClick.onWechatClick(mBitmap);
            }
            // Reached both after a share and when no listener is set, so a tap with onClick null
            // only closes the dialog.
            cancel();
        });
        /**
         * QQ分享
         */
        ll_QQView.setOnClickListener((view)-> {
            if(onClick!=null){
                //创建Bitmap对象
                 mBitmap = BitmapUtil.createBitmap(ll_shareIcon);
                if (mBitmap == null) {
                    ToastUtils.show("保存失败,未获取到资源!");
                    return;
                }
                if (Build.VERSION.SDK_INT >= 23) {
                    String[] mPermissionList = new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                    for (String str : mPermissionList) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && getContext().checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                            context.requestPermissions(mPermissionList, 101);
                            return;
                        }
                    }
                }
                // Unlike the send button, this one only saves the card to the gallery and reports
                // the outcome by toast.
                boolean saveImageToGallery = BitmapUtil.saveImageToGallery(getContext(), mBitmap);
                if (saveImageToGallery) {
                    ToastUtils.show("保存成功");
                    // Hides the card container after a successful save; the cancel() below then
                    // closes the dialog anyway.
                    if(ll_shareDialog.getVisibility()==View.VISIBLE)
                        ll_shareDialog.setVisibility(View.GONE);
                } else {
                    ToastUtils.show("保存失败");
                }
                // Called whether or not the save succeeded.
                onClick.onQQClick(mBitmap);
            }
            cancel();
        });

    }

    @Override
    public void successGoodsSharesInfo(GoodsSharesBean bean, int requestCode, String code, String msg) {
            // Only requestCode 200 fills the card; any other code leaves the views as inflated.
            if (requestCode==200){
                //分享背景图
                Glide.with(context).asBitmap().load(HttpRequests.getInstance().imgUrl+bean.getData().getSharePic()).diskCacheStrategy(DiskCacheStrategy.ALL).into(cgsImg_shareBg);
                //商品原价
                tv_money_tk.setText(bean.getData().getOriginPrice()+"");
                //商品现价
                tv_price.setText(bean.getData().getPrice()+"");
                //商品名称
                tv_name.setText(bean.getData().getItemName());
                //小程序码
                Glide.with(context).asBitmap().load(HttpRequests.getInstance().imgUrl+bean.getData().getQrcode()).diskCacheStrategy(DiskCacheStrategy.ALL).into(img_shareScan);

            }
    }

    @Override
    public void failedGoodsSharesInfo(String message) {

    }

    /**
     * Both callbacks receive the rendered card bitmap after the send or save step has run.
     */
    public interface OnDialogClick {
        void onWechatClick(Bitmap mBitmap);
        void onQQClick(Bitmap mBitmap);
    }
    /**
     * Replaces the listener given to the constructor; passing null makes both buttons just close
     * the dialog.
     */
    public void setOnClick(OnDialogClick onClick){
        this.onClick=onClick;
    }
}
