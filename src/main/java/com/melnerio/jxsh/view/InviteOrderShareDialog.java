/*
 * Shows a full-screen share card for a goods item, with its picture, prices, name and QR code
 * loaded from the server, plus two actions. One action renders the card to a bitmap and sends it
 * through the system share chooser as a FileProvider URI; the other saves that bitmap to the
 * gallery. On API 23 to 32 either action first stops and requests storage permission if it is
 * missing. After a successful render, both hand the bitmap to the caller's callback and close the
 * dialog; tapping the background also closes it.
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
import com.melnerio.jxsh.bean.GoodsSharesBean;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.util.BitmapUtil;
import com.melnerio.jxsh.util.ToastUtils;

import java.io.File;

public class InviteOrderShareDialog extends Dialog {
    private Activity context;
    private OnDialogClick onClick;
    private LinearLayout ll_shareDialog;
    private LinearLayout ll_shareIcon;
    private LinearLayout ll_wechatView;
    private LinearLayout ll_QQView;
    private GoodsSharesBean.DataDTO dataDTO;
    private ChangeGasStationImageView cgsImg_shareBg;
    private TextView tv_money_tk;  //显示原价
    private TextView tv_price;//   显示价格
    private ImageView img_shareScan; //显示二维码
    private Bitmap mBitmap;
    private TextView tv_name;// 名字
    
    public InviteOrderShareDialog(Activity context, int themeResId, GoodsSharesBean.DataDTO dataDTO,OnDialogClick onClick) {
        super(context, themeResId);
        this.context=context;
        this.dataDTO=dataDTO;
        this.onClick=onClick;
    }
    
    /**
     * onClick stays null until setOnClick is called; until then both action taps only close the
     * dialog.
     */
    public InviteOrderShareDialog(Activity context, int themeResId,GoodsSharesBean.DataDTO dataDTO) {
        super(context, themeResId);
        this.context=context;
        this.dataDTO=dataDTO;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view=View.inflate(context, R.layout.include_share_dialog,null);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        ll_shareDialog=findViewById(R.id.ll_shareDialog);
        cgsImg_shareBg=findViewById(R.id.cgsImg_shareBg);
        tv_money_tk=findViewById(R.id.tv_money_tk);
        tv_price=findViewById(R.id.tv_price);
        img_shareScan=findViewById(R.id.img_shareScan);
        ll_wechatView=findViewById(R.id.ll_wechatView);
        ll_QQView=findViewById(R.id.ll_QQView);
        ll_shareIcon=findViewById(R.id.ll_shareIcon);
        tv_name=findViewById(R.id.tv_name);
        // Image URLs are the shared server prefix plus the path from the data, with both the
        // source and transformed images cached on disk.
        Glide.with(context).asBitmap().load(HttpRequests.getInstance().imgUrl+dataDTO.getSharePic()).diskCacheStrategy(DiskCacheStrategy.ALL).into(cgsImg_shareBg);
        // Concatenating with an empty string turns the value into a String before setText.
        tv_money_tk.setText(""+dataDTO.getOriginPrice());
        tv_price.setText(""+dataDTO.getPrice());
        tv_name.setText(dataDTO.getItemName());
        Glide.with(context).asBitmap().load(HttpRequests.getInstance().imgUrl+dataDTO.getQrcode()).diskCacheStrategy(DiskCacheStrategy.ALL).into(img_shareScan);
        ll_shareDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        ll_wechatView.setOnClickListener(v -> {
            if (onClick!=null) {
                // Renders the card container as it is on screen; a null result shows a toast and
                // returns with the dialog still open.
                mBitmap= BitmapUtil.createBitmap(ll_shareIcon);
                if (mBitmap==null) {
                    ToastUtils.show("暂无分享链接,请刷新再试!");
                    return;
                }
                // Below API 23 no runtime permission is needed, so the card is shared directly.
                if (Build.VERSION.SDK_INT>=23){
                    String[]permissions={Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    for (String str:permissions){
                        // On API 33 and up the check is skipped and nothing is requested.
                        // Otherwise a missing grant is requested from the host activity with code
                        // 101, and the return before cancel leaves the dialog open for another
                        // tap.
                        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.TIRAMISU && getContext().checkSelfPermission(str)!= PackageManager.PERMISSION_GRANTED){
                            context.requestPermissions(permissions,101);
                            return;
                        }
                    }
                }
                // The bitmap is written to a file and exposed as a content URI through the app's
                // FileProvider authority; the chooser's target gets read and write grants for it.
                File file=BitmapUtil.compressImage(mBitmap);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getContext(),
                        "com.melnerio.jxsh.fileprovider", file));
                share.setType("image/*");
                context.startActivity(Intent.createChooser(share,"share"));
                // Runs once the chooser has been started, not once sharing finishes.
                onClick.onWechatClick(mBitmap);
            }
            // Also reached with no callback, so the tap then just closes the dialog.
            cancel();
        });
        // Takes the same rendering and permission steps as the share action, then saves the card
        // to the gallery instead of sharing it.
        ll_QQView.setOnClickListener(v -> {
            if (onClick!=null) {
                mBitmap= BitmapUtil.createBitmap(ll_shareIcon);
                if (mBitmap==null) {
                    ToastUtils.show("保存失败,未获取到资源!");
                    return;
                }
                if (Build.VERSION.SDK_INT>=23){
                    String[]permissions={Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    for (String str:permissions){
                        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.TIRAMISU && getContext().checkSelfPermission(str)!= PackageManager.PERMISSION_GRANTED){
                            context.requestPermissions(permissions,101);
                            return;
                        }
                    }
                }
                if (BitmapUtil.saveImageToGallery(getContext(),mBitmap)) {
                    ToastUtils.show("保存成功");
                    // Hides the card container after a successful save; the dialog is cancelled
                    // right after in any case.
                    if (ll_shareDialog.getVisibility()==View.VISIBLE) {
                        ll_shareDialog.setVisibility(View.GONE);
                    }
                }else {
                    ToastUtils.show("保存失败");
                }
                // Called whether the save succeeded or failed.
                onClick.onQQClick(mBitmap);
            }
            cancel();
        });
    }
    
    public void setOnClick(OnDialogClick onClick) {
        this.onClick=onClick;
    }
    public interface OnDialogClick{
        void onWechatClick(Bitmap bm);
        void onQQClick(Bitmap bm);
    }
}
