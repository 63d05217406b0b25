/*
 * Drives a phone top-up screen: the user picks a recharge tag, a product group and a denomination,
 * enters a number, and pays through the Tencent OpenSDK. Each tag tap calls task, which fires
 * banner, QR-code and operator requests. Their callbacks fill the three RecyclerView adapters and
 * the fields bgUrl, qrCodeUrl and rechargeId. Submitting sends rechargeId and the number to the
 * recharge model, whose success callback stores orderId and hands a PayReq to the SDK; a later
 * payment broadcast reaches wxPayBRReceiver, which posts to handler to open the status screen with
 * that orderId. A separate share path merges the background and QR images into mBitmap for sharing
 * or saving to the gallery.
 */
package com.melnerio.jxsh.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.adapter.ChargeTelephoneFeesContentListAdapter;
import com.melnerio.jxsh.adapter.ChargeTelephoneFeesDemomiationAdapter;
import com.melnerio.jxsh.adapter.ChargeTelephoneFeesTagAdapter;
import com.melnerio.jxsh.application.MApplication;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.bean.GetQrCodeBean;
import com.melnerio.jxsh.bean.HomeBannerBean;
import com.melnerio.jxsh.bean.MineWalletOverviewBean;
import com.melnerio.jxsh.bean.OperatorBean;
import com.melnerio.jxsh.bean.OperatorCacheBean;
import com.melnerio.jxsh.bean.ResourceUrlGenBean;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.model.GetQrCodeModel;
import com.melnerio.jxsh.model.HomeBannerModel;
import com.melnerio.jxsh.model.OperatorModel;
import com.melnerio.jxsh.model.RechargeAllTypeModel;
import com.melnerio.jxsh.model.ResourceUrlGenModel;
import com.melnerio.jxsh.util.BitmapUtil;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.util.StringUtils;
import com.melnerio.jxsh.util.SystemUtils;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.view.TitleBarView;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements five model callback interfaces, and every success and failure callback hides
 * ll_progress_loading, so one shared spinner covers all requests.
 */
public class ChargeTelephoneFeesActivity extends BaseActivity implements OperatorModel.InfoHint, HomeBannerModel.InfoHint, GetQrCodeModel.InfoHint, ResourceUrlGenModel.InfoHint, RechargeAllTypeModel.InfoHint {
    private ChargeTelephoneFeesTagAdapter tagAdapter;
    private ChargeTelephoneFeesContentListAdapter contentListAdapter;
    private ChargeTelephoneFeesDemomiationAdapter demomiationAdapter;
    private LinearLayout ll_progress_loading, ll_dialogBg;
    private TextView tv_toastText, tv_share_ChargeTelephoneFeesActivity, tv_rechargeRecord_ChargeTelephoneFeesActivity;
    private TextView tv_dianshang, tv_jike;
    private TextView tv_submit_ChargeTelephoneFeesActivity;
    private EditText et_phone_ChargeTelephoneFeesActivity;
    private RelativeLayout rl_shareView_ChargeTelephoneFeesActivity;
    private LinearLayout ll_close_ChargeTelephoneFeesActivity, ll_affirm_ChargeTelephoneFeesActivity;
    private RecyclerView rv_tagList_ChargeTelephoneFeesActivity, rv_contetList_ChargeTelephoneFeesActivity, rv_denomination_ChargeTelephoneFeesActivity;
    /**
     * Composited share image; stays null until both Glide loads in the share branch finish, and
     * the share and save buttons refuse to act while it is null.
     */
    private Bitmap mBitmap;
    private ImageView img_shareIcon;
    private RechargeAllTypeModel rechargeAllTypeModel;//充值
    private OperatorModel operatorModel;
    private HomeBannerModel homeBannerModel;
    private GetQrCodeModel getQrCodeModel;
    /**
     * Starts as an empty string so the discount-page button does nothing until
     * successResourceUrlGenInfo fills it.
     */
    private String url = "";
    private String bgUrl;//背景
    private String qrCodeUrl;//二维码
    /**
     * Set by successRechargeAllTypeInfo before the payment request goes out, and read later by
     * handler when the payment broadcast arrives.
     */
    private String orderId;
    private ResourceUrlGenModel resourceUrlGenModel;
    /**
     * Id of the selected denomination, sent on submit; written by the first-product selection in
     * successOperatorInfo and by taps on the group and denomination lists, and left unchanged when
     * a chosen group has no products.
     */
    private int rechargeId;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_chargetelephoefess_layout;
    }

    @Override
    protected void initView() {
        // Registers for the payment-status action before any view setup; the matching
        // unregisterReceiver call is in onDestroy, so each registration here has one removal.
        IntentFilter intent = new IntentFilter();
        intent.addAction("WXPAY_STATUS");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the not-exported flag keeps broadcasts sent by other apps out of this
            // receiver.
            registerReceiver(wxPayBRReceiver, intent, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wxPayBRReceiver, intent);
        }
        initTitleBar();
        rv_tagList_ChargeTelephoneFeesActivity = getViewById(R.id.rv_tagList_ChargeTelephoneFeesActivity);
        rv_contetList_ChargeTelephoneFeesActivity = getViewById(R.id.rv_contetList_ChargeTelephoneFeesActivity);
        rv_denomination_ChargeTelephoneFeesActivity = getViewById(R.id.rv_denomination_ChargeTelephoneFeesActivity);

        ll_progress_loading = getViewById(R.id.ll_progress_loading);
        tv_toastText = getViewById(R.id.tv_toastText);
        et_phone_ChargeTelephoneFeesActivity = getViewById(R.id.et_phone_ChargeTelephoneFeesActivity);
        tv_submit_ChargeTelephoneFeesActivity = getViewById(R.id.tv_submit_ChargeTelephoneFeesActivity);
        rl_shareView_ChargeTelephoneFeesActivity = getViewById(R.id.rl_shareView_ChargeTelephoneFeesActivity);
        img_shareIcon = getViewById(R.id.img_shareIcon);
        ll_close_ChargeTelephoneFeesActivity = getViewById(R.id.ll_close_ChargeTelephoneFeesActivity);
        ll_affirm_ChargeTelephoneFeesActivity = getViewById(R.id.ll_affirm_ChargeTelephoneFeesActivity);
        tv_share_ChargeTelephoneFeesActivity = getViewById(R.id.tv_share_ChargeTelephoneFeesActivity);
        tv_rechargeRecord_ChargeTelephoneFeesActivity = getViewById(R.id.tv_rechargeRecord_ChargeTelephoneFeesActivity);
        ll_dialogBg = getViewById(R.id.ll_dialogBg);
        tv_dianshang = getViewById(R.id.tv_dianshang);
        tv_jike = getViewById(R.id.tv_jike);
        // The dialog background starts shown; only the tv_jike button hides it again.
        ll_dialogBg.setVisibility(View.VISIBLE);
        if (resourceUrlGenModel == null) {
            resourceUrlGenModel = new ResourceUrlGenModel(this);
        }
        if (rechargeAllTypeModel == null) {
            rechargeAllTypeModel = new RechargeAllTypeModel(this);
        }
        // Asks for the discount-page link on each initView; the answer lands in
        // successResourceUrlGenInfo and fills url.
        resourceUrlGenModel.request("39997");
    }

    private final BroadcastReceiver wxPayBRReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("WXPAY_STATUS".equals(intent.getAction())) {
                // A missing extra reads as 0 and is handled like success; any non-zero code is
                // ignored without a message.
                int errcode = intent.getIntExtra("errcode", 0);
                if (errcode == 0) {
                    handler.sendEmptyMessage(1);
                }
            }
        }
    };
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread creating
     * the activity, and the receiver's work reaches the UI through it. It ignores msg.what, so any
     * message posted here reports success.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ToastUtils.show("支付成功");
            // orderId comes from the last successful recharge response in this activity and is
            // still null if none has arrived.
            JumpActivityUtils.openPhoneChargeStatusActivity(ChargeTelephoneFeesActivity.this, orderId, 2);
        }
    };

    private void initTitleBar() {
        TitleBarView titlebar = getViewById(R.id.title_bar);
        titlebar.setTitleContent("充话费");
        titlebar.setLeftImage(R.mipmap.finish, false);
        titlebar.setOnButtonClickListener(new TitleBarView.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                // The back button just finishes the activity; the receiver is removed later in
                // onDestroy.
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        if (tagAdapter == null) {
            tagAdapter = new ChargeTelephoneFeesTagAdapter(this, R.layout.adapter_chargetelephonefeestag_item);
            tagAdapter.setManager(rv_tagList_ChargeTelephoneFeesActivity, false);
            rv_tagList_ChargeTelephoneFeesActivity.setAdapter(tagAdapter);
        }
        if (contentListAdapter == null) {
            contentListAdapter = new ChargeTelephoneFeesContentListAdapter(this, R.layout.adapter_chargetelephonefeescontentlist_item);
            contentListAdapter.setManager(rv_contetList_ChargeTelephoneFeesActivity, 2);
            rv_contetList_ChargeTelephoneFeesActivity.setAdapter(contentListAdapter);
        }
        if (demomiationAdapter == null) {
            demomiationAdapter = new ChargeTelephoneFeesDemomiationAdapter(this, R.layout.adapter_chargetelephonefeesdemomiation_item);
            demomiationAdapter.setManager(rv_denomination_ChargeTelephoneFeesActivity, false);
            rv_denomination_ChargeTelephoneFeesActivity.setAdapter(demomiationAdapter);
        }

        List<OperatorBean> operatorBeanList = new ArrayList<>();
        operatorBeanList.add(new OperatorBean("三网快充", "10", true, 1));
        operatorBeanList.add(new OperatorBean("联通慢充", "1", false, 2));
        operatorBeanList.add(new OperatorBean("电信慢充", "1", false, 3));
        operatorBeanList.add(new OperatorBean("移动慢充", "1", false, 4));
        tagAdapter.setList(operatorBeanList);
        // Starts with the first tag's type 1 and cid "10"; successOperatorInfo branches on a type
        // of 1 to 4, matching the types given to these four tags.
        task(true, operatorBeanList.get(0).getType(), operatorBeanList.get(0).getCid());


    }

    @Override
    protected void initListener() {
        tv_submit_ChargeTelephoneFeesActivity.setOnClickListener(this);
        rl_shareView_ChargeTelephoneFeesActivity.setOnClickListener(this);
        ll_close_ChargeTelephoneFeesActivity.setOnClickListener(this);
        ll_affirm_ChargeTelephoneFeesActivity.setOnClickListener(this);
        tv_share_ChargeTelephoneFeesActivity.setOnClickListener(this);
        tv_rechargeRecord_ChargeTelephoneFeesActivity.setOnClickListener(this);
        tv_dianshang.setOnClickListener(this);
        tv_jike.setOnClickListener(this);

        // Selects exactly the tapped tag and reloads through task; tapping the already selected
        // tag reloads as well. The notify call sits inside the loop, so it fires once per tag.
        tagAdapter.setOnItemClickListner((view, position) -> {
            for (int i = 0; i < tagAdapter.getList().size(); i++) {
                if (i == position) {
                    tagAdapter.getList().get(i).setClick(true);
                    task(true, tagAdapter.getList().get(i).getType(), tagAdapter.getList().get(i).getCid());
                } else {
                    tagAdapter.getList().get(i).setClick(false);
                }
                tagAdapter.notifyDataSetChanged();
            }
        });
        // Switching group replaces the denomination list with that group's products and preselects
        // the first one, e.g. tapping a group whose products have ids 7, 8 and 9 sets rechargeId
        // to 7.
        contentListAdapter.setOnItemClickListner((view, position) -> {
            for (int i = 0; i < contentListAdapter.getList().size(); i++) {
                if (i == position) {
                    contentListAdapter.getList().get(i).setClick(true);
                    demomiationAdapter.setList(contentListAdapter.getList().get(i).getProductList());
                    for (int j = 0; j < demomiationAdapter.getList().size(); j++) {
                        demomiationAdapter.getList().get(j).setClick(j == 0);
                        if (j == 0) {
                            rechargeId = demomiationAdapter.getList().get(j).getId();
                        }
                    }
                    demomiationAdapter.notifyDataSetChanged();
                } else {
                    contentListAdapter.getList().get(i).setClick(false);
                }
                contentListAdapter.notifyDataSetChanged();
            }
        });
        // Keeps a single selected denomination and copies its id into rechargeId, which submit
        // will send.
        demomiationAdapter.setOnItemClickListner((view, position) -> {
            for (int i = 0; i < demomiationAdapter.getList().size(); i++) {
                if (i == position) {
                    demomiationAdapter.getList().get(i).setClick(true);
                    rechargeId = demomiationAdapter.getList().get(i).getId();
                } else {
                    demomiationAdapter.getList().get(i).setClick(false);
                }
                demomiationAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void getViewOnClick(View view) {
        // Hides the soft keyboard before handling any click.
        SystemUtils.hintKeyBoard(this, false);
        switch (view.getId()) {
            case R.id.rl_shareView_ChargeTelephoneFeesActivity:
                // Tapping the overlay background hides it without sharing or saving.
                rl_shareView_ChargeTelephoneFeesActivity.setVisibility(View.GONE);
                break;
            case R.id.tv_jike:
                ll_dialogBg.setVisibility(View.GONE);
                break;
            case R.id.tv_dianshang:
                // url stays empty until the resource request succeeds, so early taps do nothing.
                if (!TextUtils.isEmpty(url)) {
                    JumpActivityUtils.openWebViewActivity(this, url, "电商折扣充值", true);
                }
                break;
            case R.id.tv_share_ChargeTelephoneFeesActivity:
                //分享
                Glide.get(this).clearMemory();
                // The loads nest: the QR image is requested only after the background is ready,
                // and both must finish before mBitmap changes. bgUrl already carries the image
                // host prefix, while qrCodeUrl is a bare path joined to it here.
                Glide.with(this).asBitmap().load(bgUrl).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Glide.with(ChargeTelephoneFeesActivity.this).asBitmap().load(HttpRequests.getInstance().imgUrl + qrCodeUrl).into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resources, @Nullable Transition<? super Bitmap> transitions) {
                                // The QR is scaled to a square one fifth of the background's
                                // width, since heightImg also uses the width; a 1000x1800
                                // background gives a 200x200 QR.
                                int widthImg = (resource.getWidth()) / 5;
                                int heightImg = resource.getWidth() / 5;
                                Bitmap bitmap_2 = BitmapUtil.imageScale(resources, widthImg, heightImg);
                                Bitmap mybim = BitmapUtil.createBitmapThumbnail(resource, resource.getWidth(), resource.getHeight());
                                Canvas canvas = new Canvas(mybim);
                                canvas.drawBitmap(mybim, new Matrix(), null);
                                // Centres the QR horizontally and lifts it by its own size plus
                                // one eighteenth of the background height; for a 1000x1800
                                // thumbnail of the same size, x = 500 - 100 = 400 and y = 1800 -
                                // 200 - 100 = 1500.
                                canvas.drawBitmap(bitmap_2, (mybim.getWidth() / 2) - (bitmap_2.getWidth() / 2), mybim.getHeight() - widthImg - resource.getHeight() / 18, null);
                                img_shareIcon.setImageBitmap(mybim);
                                mBitmap = mybim;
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
                // The overlay appears at once, before the loads finish, showing whatever
                // img_shareIcon held until the new image is set.
                rl_shareView_ChargeTelephoneFeesActivity.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_close_ChargeTelephoneFeesActivity:
                // This button shares rather than closes; it needs mBitmap from a finished share
                // load.
                if (mBitmap == null) {
                    ToastUtils.show("暂无分享链接,请刷新再试!");
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    for (int i = 0; i < mPermissionList.length; i++) {
                        // The storage check only runs on API 23 to 32; on a denial it requests the
                        // permission with code 101 and returns, so this tap neither shares nor
                        // hides the overlay.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && this.checkSelfPermission(mPermissionList[i]) != PackageManager.PERMISSION_GRANTED) {
                            this.requestPermissions(mPermissionList, 101);
                            return;
                        }
                    }
                }
                //只是分享
                File file = BitmapUtil.compressImage(mBitmap);
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The grant flags let the receiving app open the content URI without storage
                // access of its own.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // The authority string must match a FileProvider declared in the manifest, or
                // getUriForFile throws IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(this, "com.melnerio.jxsh.fileprovider", file);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("image/*");
                startActivity(Intent.createChooser(intent, "share"));
                // Hides the overlay as soon as the chooser starts; what the user picks there is
                // not tracked.
                rl_shareView_ChargeTelephoneFeesActivity.setVisibility(View.GONE);
                break;
            case R.id.ll_affirm_ChargeTelephoneFeesActivity:
                if (mBitmap == null) {
                    ToastUtils.show("保存失败,未获取到资源!");
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    for (int i = 0; i < mPermissionList.length; i++) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && this.checkSelfPermission(mPermissionList[i]) != PackageManager.PERMISSION_GRANTED) {
                            this.requestPermissions(mPermissionList, 101);
                            return;
                        }
                    }
                }
                //只是保存
                //直接保存到手机
                ll_progress_loading.setVisibility(View.VISIBLE);
                // Saving runs synchronously on the UI thread, so the spinner shown just before is
                // hidden within the same click either way.
                if (BitmapUtil.saveImageToGallery(this, mBitmap)) {
                    ToastUtils.show("保存成功");
                    ll_progress_loading.setVisibility(View.GONE);
                    if (rl_shareView_ChargeTelephoneFeesActivity.getVisibility() == View.VISIBLE) {
                        rl_shareView_ChargeTelephoneFeesActivity.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.show("保存失败");
                    ll_progress_loading.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_rechargeRecord_ChargeTelephoneFeesActivity:
                //充值记录
                JumpActivityUtils.openRechargeRecordActivity(this, "2", "话费充值记录");
                break;
            case R.id.tv_submit_ChargeTelephoneFeesActivity:
                // Accepts any text of 11 or more characters with no digit check; a 10-character
                // entry shows the error toast while a 12-character one is sent.
                if (!StringUtils.isEmpty(et_phone_ChargeTelephoneFeesActivity.getText().toString()) && et_phone_ChargeTelephoneFeesActivity.getText().toString().length() >= 11) {
                    ll_progress_loading.setVisibility(View.VISIBLE);
                    // Sends the current rechargeId, so the denomination last selected or
                    // preselected is the one ordered.
                    rechargeAllTypeModel.request(String.valueOf(rechargeId), "1", et_phone_ChargeTelephoneFeesActivity.getText().toString());
                } else {
                    ToastUtils.show("请输入正确的手机号");
                }
                break;
        }

    }

    /**
     * The flag only controls the spinner; all three requests go out on every call. Banner and QR
     * arguments are fixed, so only the operator request changes with the tag.
     */
    private void task(boolean flag, int cacheType, String cid) {
        if (operatorModel == null) {
            operatorModel = new OperatorModel(this);
        }
        if (homeBannerModel == null) {
            homeBannerModel = new HomeBannerModel(this);
        }
        if (getQrCodeModel == null) {
            getQrCodeModel = new GetQrCodeModel(this);
        }
        if (flag) {
            // Any of the three callbacks hides the spinner, so it disappears when the first
            // response arrives while the others may still be pending.
            ll_progress_loading.setVisibility(View.VISIBLE);
        }
        homeBannerModel.request(1, "18");
        getQrCodeModel.request(1);
        operatorModel.request(cacheType, cid);
    }

    @Override
    public void successOperatorInfo(OperatorCacheBean bean, int code, String msg, int type, String cid) {
        ll_progress_loading.setVisibility(View.GONE);
        if (code == 200) {
            if (type == 1) {
                // Marks the first group selected before handing the list to the adapter; an empty
                // list leaves no group shown.
                if (bean.getData().getAll().size() > 0) {
                    bean.getData().getAll().get(0).setClick(true);
                }
                contentListAdapter.setList(bean.getData().getAll());
                // Shows the first group's products, preselects its first product as rechargeId,
                // and for each group writes its first non-empty rule into tv_toastText. Later
                // groups overwrite earlier ones: with group A holding rules "" and "r1" and group
                // B holding "r2", the text ends as "r2".
                for (int i = 0; i < bean.getData().getAll().size(); i++) {
                    if (i == 0) demomiationAdapter.setList(bean.getData().getAll().get(i).getProductList());
                    for (int j = 0; j < bean.getData().getAll().get(i).getProductList().size(); j++) {
                        OperatorCacheBean.DataDTO.AllDTO.ProductListDTO dto = bean.getData().getAll().get(i).getProductList().get(j);
                        if (i == 0 && j == 0) {
                            dto.setClick(true);
                            rechargeId = dto.getId();
                        }
                        if (!TextUtils.isEmpty(dto.getRule())) {
                            tv_toastText.setText(dto.getRule());
                            // Leaves only the inner loop and moves to the next group; when the
                            // first product has a rule, the selection above has already been made.
                            break;
                        }
                    }
                }
            } else if (type == 2) {
                // Same steps as the type 1 branch; the three branches below differ only in the
                // list they read.
                if (bean.getData().getLt().size() > 0) {
                    bean.getData().getLt().get(0).setClick(true);
                }
                contentListAdapter.setList(bean.getData().getLt());
                for (int i = 0; i < bean.getData().getLt().size(); i++) {
                    if (i == 0) demomiationAdapter.setList(bean.getData().getLt().get(i).getProductList());
                    for (int j = 0; j < bean.getData().getLt().get(i).getProductList().size(); j++) {
                        OperatorCacheBean.DataDTO.AllDTO.ProductListDTO dto = bean.getData().getLt().get(i).getProductList().get(j);
                        if (i == 0 && j == 0) {
                            dto.setClick(true);
                            rechargeId = dto.getId();
                        }
                        if (!TextUtils.isEmpty(dto.getRule())) {
                            tv_toastText.setText(dto.getRule());
                            break;
                        }
                    }
                }
            } else if (type == 3) {
                if (bean.getData().getDx().size() > 0) {
                    bean.getData().getDx().get(0).setClick(true);
                }
                contentListAdapter.setList(bean.getData().getDx());
                for (int i = 0; i < bean.getData().getDx().size(); i++) {
                    if (i == 0) demomiationAdapter.setList(bean.getData().getDx().get(i).getProductList());
                    for (int j = 0; j < bean.getData().getDx().get(i).getProductList().size(); j++) {
                        OperatorCacheBean.DataDTO.AllDTO.ProductListDTO dto = bean.getData().getDx().get(i).getProductList().get(j);
                        if (i == 0 && j == 0) {
                            dto.setClick(true);
                            rechargeId = dto.getId();
                        }
                        if (!TextUtils.isEmpty(dto.getRule())) {
                            tv_toastText.setText(dto.getRule());
                            break;
                        }
                    }
                }
            } else if (type == 4) {
                if (bean.getData().getYd().size() > 0) {
                    bean.getData().getYd().get(0).setClick(true);
                }
                contentListAdapter.setList(bean.getData().getYd());
                for (int i = 0; i < bean.getData().getYd().size(); i++) {
                    if (i == 0) demomiationAdapter.setList(bean.getData().getYd().get(i).getProductList());
                    for (int j = 0; j < bean.getData().getYd().get(i).getProductList().size(); j++) {
                        OperatorCacheBean.DataDTO.AllDTO.ProductListDTO dto = bean.getData().getYd().get(i).getProductList().get(j);
                        if (i == 0 && j == 0) {
                            dto.setClick(true);
                            rechargeId = dto.getId();
                        }
                        if (!TextUtils.isEmpty(dto.getRule())) {
                            tv_toastText.setText(dto.getRule());
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void failedOperatorInfo(String msg) {
        // No message is shown on failure, and the lists keep their previous contents.
        ll_progress_loading.setVisibility(View.GONE);
    }

    @Override
    public void successBannerInfo(HomeBannerBean bean, int code, String msg, String position, int type) {
        ll_progress_loading.setVisibility(View.GONE);
        if (code == 200) {
            // Scans every row; the last row whose name contains "海报" sets bgUrl, and if none
            // matches bgUrl keeps its earlier value, null before any match.
            for (int i = 0; i < bean.getData().getRows().size(); i++) {
                if (bean.getData().getRows().get(i).getBannerName().contains("海报")) {
                    bgUrl = HttpRequests.getInstance().imgUrl + bean.getData().getRows().get(i).getFilePath();
                }
            }
        }
    }

    @Override
    public void failedBannerInfo(String msg) {
        ll_progress_loading.setVisibility(View.GONE);

    }

    @Override
    public void successQrCodeInfo(GetQrCodeBean bean, int code, String msg, int type, String url) {
        ll_progress_loading.setVisibility(View.GONE);
        if (code == 200) {
            // Stores the bare path; the host prefix is added when the share branch loads it.
            qrCodeUrl = bean.getData().getQrcode();
        }
    }

    @Override
    public void failedQrCodeInfo(String msg) {
        ll_progress_loading.setVisibility(View.GONE);
    }

    @Override
    public void successResourceUrlGenInfo(ResourceUrlGenBean bean, int code, String msg, String avsdkid, String shortUrl) {
        ll_progress_loading.setVisibility(View.GONE);
        if (code == 200) {
            // Fills the link used by the tv_dianshang button.
            url = bean.getData().getResource_url_response().getSingle_url_list().getUrl();
        }
    }

    @Override
    public void failedResourceUrlGenInfo(String msg) {
        ll_progress_loading.setVisibility(View.GONE);
    }
    @Override
    public void successRechargeAllTypeInfo(MineWalletOverviewBean bean, int code, String msg, String type) {
        ll_progress_loading.setVisibility(View.GONE);
        if (code == 200) {
            // orderId is stored before the SDK call so the payment broadcast handler can open the
            // status screen for this order.
            orderId = bean.getData().getOrderId();
            PayReq request = new PayReq();
            // Copies the server's signed fields one to one into PayReq, with pkg going to
            // packageValue. sendReq is called directly on MApplication.mWXapi, so that must
            // already be set up.
            request.appId = bean.getData().getAppId();
            request.partnerId = bean.getData().getPartnerId();
            request.prepayId = bean.getData().getPrepayId();
            request.nonceStr = bean.getData().getNonceStr();
            request.timeStamp = bean.getData().getTimeStamp();
            request.packageValue = bean.getData().getPkg();
            request.sign = bean.getData().getPaySign();
            MApplication.mWXapi.sendReq(request);
        }
    }

    @Override
    public void failedRechargeAllTypeInfo(String msg) {
        // Unlike the other failure callbacks, this one shows the server message to the user.
        ToastUtils.show(msg);
        ll_progress_loading.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in initView, so the receiver does not outlive the
        // activity.
        super.onDestroy();
        unregisterReceiver(wxPayBRReceiver);
    }
}
