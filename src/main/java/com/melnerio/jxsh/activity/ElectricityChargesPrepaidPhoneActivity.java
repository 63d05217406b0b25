/*
 * Runs the electricity bill top-up screen: it loads recharge options, a city list, a poster
 * background and a QR code, then starts a WeChat payment for the chosen option and account number.
 * task fires four independent model requests, and each InfoHint callback stores its result in a
 * field (bean, bgUrl, qrCodeUrl or the adapter list) that later click handling reads. A payment
 * result arrives as a "WXPAY_STATUS" broadcast, which wxPayBRReceiver turns into toasts or, on
 * success, a jump to the order status screen through handler. The share path composes a poster
 * bitmap from bgUrl and qrCodeUrl, and the overlay's two buttons save or send it.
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
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.adapter.PrepaidPhoneBillsAdapter;
import com.melnerio.jxsh.application.MApplication;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.bean.CityBean;
import com.melnerio.jxsh.bean.GetQrCodeBean;
import com.melnerio.jxsh.bean.HomeBannerBean;
import com.melnerio.jxsh.bean.MineWalletOverviewBean;
import com.melnerio.jxsh.bean.PrepaidPhoneBillsBean;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.model.CityModel;
import com.melnerio.jxsh.model.GetQrCodeModel;
import com.melnerio.jxsh.model.HomeBannerModel;
import com.melnerio.jxsh.model.PrepaidPhoneBillsModel;
import com.melnerio.jxsh.model.RechargeAllTypeModel;
import com.melnerio.jxsh.util.BitmapUtil;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.util.StringUtils;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.view.TitleBarView;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.File;

/**
 * Acts as the listener for all five models, so each request made in task reports back through the
 * matching success or failed method here.
 */
public class ElectricityChargesPrepaidPhoneActivity extends BaseActivity implements PrepaidPhoneBillsModel.InfoHint, CityModel.InfoHint, HomeBannerModel.InfoHint, GetQrCodeModel.InfoHint, RechargeAllTypeModel.InfoHint {
    private LinearLayout ll_progress_loading, ll_close_ElectricityChargesPrepaidPhoneActivity, ll_affirm_ElectricityChargesPrepaidPhoneActivity;
    private RecyclerView rv_list;
    private PrepaidPhoneBillsAdapter prepaidPhoneBillsAdapter;
    private TextView tv_citySelect, tv_submit, tv_czjl, tv_share_ElectricityChargesPrepaidPhoneActivity;
    private PrepaidPhoneBillsModel prepaidPhoneBillsModel;
    private RechargeAllTypeModel rechargeAllTypeModel;
    private CityModel cityModel;
    private HomeBannerModel homeBannerModel;
    /**
     * Holds the city list from the last successful city request; it stays null until then, and the
     * city picker does nothing while it is null.
     */
    private CityBean bean;
    private EditText et_account;
    /**
     * Id of the tapped recharge option; it stays 0 until an item is tapped, and 0 is what submit
     * sends in that case.
     */
    private int rechargeId;
    private RelativeLayout rl_shareView_ElectricityChargesPrepaidPhoneActivity;
    private ImageView img_shareIcon;
    /**
     * Last composed poster, set only once both image loads have finished; save and share refuse to
     * act while it is null.
     */
    private Bitmap mBitmap;
    private GetQrCodeModel getQrCodeModel;
    /**
     * Both stay null until their requests succeed. bgUrl already carries the image host prefix,
     * but qrCodeUrl is a path that gets the prefix at load time.
     */
    private String qrCodeUrl, bgUrl;
    /**
     * Order id from the last successful payment request, passed on to the status screen after the
     * payment broadcast reports success.
     */
    private String orderId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_electricitychargesprepaidphone_layout;
    }

    @Override
    protected void initView() {
        initTitleBar();
        ll_progress_loading = getViewById(R.id.ll_progress_loading);
        rv_list = getViewById(R.id.rv_list);
        tv_citySelect = getViewById(R.id.tv_citySelect);
        tv_submit = getViewById(R.id.tv_submit);
        tv_czjl = getViewById(R.id.tv_czjl);
        et_account = getViewById(R.id.et_account);
        rl_shareView_ElectricityChargesPrepaidPhoneActivity = getViewById(R.id.rl_shareView_ElectricityChargesPrepaidPhoneActivity);
        img_shareIcon = getViewById(R.id.img_shareIcon);
        ll_close_ElectricityChargesPrepaidPhoneActivity = getViewById(R.id.ll_close_ElectricityChargesPrepaidPhoneActivity);
        ll_affirm_ElectricityChargesPrepaidPhoneActivity = getViewById(R.id.ll_affirm_ElectricityChargesPrepaidPhoneActivity);
        tv_share_ElectricityChargesPrepaidPhoneActivity = getViewById(R.id.tv_share);
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so only broadcasts
        // from inside the app reach it. Registering here pairs with the unregister in onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wxPayBRReceiver, new IntentFilter("WXPAY_STATUS"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wxPayBRReceiver, new IntentFilter("WXPAY_STATUS"));
        }
    }

    private void initTitleBar() {
        TitleBarView titlebar = getViewById(R.id.title_bar);
        titlebar.setTitleContent("电费充值");
        titlebar.setLeftImage(R.mipmap.finish, false);
        titlebar.setOnButtonClickListener((TitleBarView.OnLeftButtonClickListener) view -> finish());
    }

    @Override
    protected void initData() {
        // Builds and attaches the adapter once. initListener calls methods on it, so initData has
        // to run before initListener or that call throws a NullPointerException.
        if (prepaidPhoneBillsAdapter == null) {
            prepaidPhoneBillsAdapter = new PrepaidPhoneBillsAdapter(ElectricityChargesPrepaidPhoneActivity.this, R.layout.item_prepaidphonebills_layout);
            prepaidPhoneBillsAdapter.setManager(rv_list, 3);
            rv_list.setAdapter(prepaidPhoneBillsAdapter);
        }
        // Shows the loading view and starts every data request with the fixed recharge type code
        // "28".
        task(true, "28");
    }

    @Override
    protected void initListener() {
        tv_citySelect.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_czjl.setOnClickListener(this);
        rl_shareView_ElectricityChargesPrepaidPhoneActivity.setOnClickListener(this);
        ll_close_ElectricityChargesPrepaidPhoneActivity.setOnClickListener(this);
        ll_affirm_ElectricityChargesPrepaidPhoneActivity.setOnClickListener(this);
        tv_share_ElectricityChargesPrepaidPhoneActivity.setOnClickListener(this);
        // Single-selection: stores the tapped item's id, then sets the click flag on the tapped
        // row only and clears it on every other row before redrawing the list.
        prepaidPhoneBillsAdapter.setOnItemClickListner((v, position) -> {
            rechargeId = prepaidPhoneBillsAdapter.getList().get(position).getId();
            for (int i = 0; i < prepaidPhoneBillsAdapter.getList().size(); i++)
                prepaidPhoneBillsAdapter.getList().get(i).setClick(i == position);
            prepaidPhoneBillsAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void getViewOnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_citySelect:
                // Until the city request succeeds there is nothing to pick, so the tap is ignored.
                if (bean == null)
                    break;
                // The picker's callback uses only the first-level index, so the chosen city string
                // is bean.getData().get(options1) and it is written straight into the label.
                OptionsPickerView pvOptions = new OptionsPickerView.Builder(ElectricityChargesPrepaidPhoneActivity.this,
                        (options1, options2, options3, v1) -> tv_citySelect.setText(bean.getData().get(options1))).setTitleText("城市选择").
                        setSubmitColor(getResources().getColor(R.color.color_171717)).
                        setCancelColor(getResources().getColor(R.color.color_171717)).
                        setTextColorCenter(getResources().getColor(R.color.color_171717)).
                        setTitleColor(getResources().getColor(R.color.color_171717)).
                        setContentTextSize(20).setOutSideCancelable(false).build();
                pvOptions.setPicker(bean.getData());
                pvOptions.show();
                break;
            case R.id.tv_submit:
                // The account number is the only input checked here; when it is empty the request
                // is not sent.
                if (StringUtils.isEmpty(et_account.getText().toString())) {
                    ToastUtils.show("请输入电户号");
                    break;
                }
                // Sends the option id, the fixed value "1" and the account number. The reply comes
                // back in successRechargeAllTypeInfo or failedRechargeAllTypeInfo.
                rechargeAllTypeModel.request(String.valueOf(rechargeId), "1", et_account.getText().toString());
                break;
            case R.id.tv_czjl:
                JumpActivityUtils.openRechargeRecordActivity(ElectricityChargesPrepaidPhoneActivity.this, "6", "电费缴纳记录");
                break;
            case R.id.rl_shareView_ElectricityChargesPrepaidPhoneActivity:
                rl_shareView_ElectricityChargesPrepaidPhoneActivity.setVisibility(View.GONE);
                break;
            // Loads the background first, then the QR code inside its callback, so the composition
            // always has both bitmaps. The overlay is shown at once, before either load ends.
            case R.id.tv_share:
                // Clears Glide's in-memory cache so the background is loaded again instead of
                // coming from memory.
                Glide.get(ElectricityChargesPrepaidPhoneActivity.this).clearMemory();
                Glide.with(ElectricityChargesPrepaidPhoneActivity.this).asBitmap().load(bgUrl).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        Glide.with(ElectricityChargesPrepaidPhoneActivity.this).asBitmap().load(HttpRequests.getInstance().imgUrl + qrCodeUrl).into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource1, @Nullable Transition<? super Bitmap> transition1) {
                                // The QR code is scaled to a square one fifth of the background
                                // width. For a 1000x1800 background that is a 200x200 code.
                                int qrWidth = resource.getWidth() / 5;

                                Bitmap qrCode = BitmapUtil.imageScale(resource1, qrWidth, resource.getWidth() / 5);
                                // The poster is a background-sized bitmap from BitmapUtil. Canvas
                                // needs a mutable bitmap, so this helper must return one.
                                Bitmap createBitmap = BitmapUtil.createBitmapThumbnail(resource, resource.getWidth(), resource.getHeight());
                                Canvas canvas = new Canvas(createBitmap);
                                Matrix matrix = new Matrix();
                                canvas.drawBitmap(createBitmap, matrix, null);
                                // Centres the code horizontally and leaves a gap of one eighteenth
                                // of the height below it. For 1000x1800: x = 500 - 100 = 400 and y
                                // = 1800 - 200 - 100 = 1500.
                                canvas.drawBitmap(qrCode, createBitmap.getWidth() / 2 - qrCode.getWidth() / 2, createBitmap.getHeight() - qrWidth - resource.getHeight() / 18, null);
                                img_shareIcon.setImageBitmap(createBitmap);
                                // Stored only after drawing, so save and share never see a
                                // half-composed bitmap. A later share tap replaces it.
                                mBitmap = createBitmap;
                            }
                        });
                    }
                });
                // Tapping the overlay itself hides it again, through the rl_shareView case above.
                rl_shareView_ElectricityChargesPrepaidPhoneActivity.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_affirm_ElectricityChargesPrepaidPhoneActivity:
                if (mBitmap == null) {
                    ToastUtils.show("保存失败,未获取到资源!");
                } else {
                    // On API 23 to 32, a missing storage write permission is requested and the tap
                    // ends there. The save is not retried here, so the user taps again after
                    // granting. API 33 and up skip the check.
                    if (Build.VERSION.SDK_INT >= 23) {
                        final String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        for (int i = 0; i < permissions.length; i++) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(permissions, 101);
                                return;
                            }
                        }
                    }
                    // The save runs on the calling thread, and the loading view is hidden on both
                    // outcomes. The overlay closes only after a successful save.
                    ll_progress_loading.setVisibility(View.VISIBLE);
                    if (BitmapUtil.saveImageToGallery(ElectricityChargesPrepaidPhoneActivity.this, mBitmap)) {
                        ToastUtils.show("保存成功");
                        ll_progress_loading.setVisibility(View.GONE);
                        if (rl_shareView_ElectricityChargesPrepaidPhoneActivity.getVisibility() == View.VISIBLE)
                            rl_shareView_ElectricityChargesPrepaidPhoneActivity.setVisibility(View.GONE);
                    } else {
                        ToastUtils.show("保存失败");
                        ll_progress_loading.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.ll_close_ElectricityChargesPrepaidPhoneActivity:
                // This button shares rather than closes: it writes the poster to a file and sends
                // it through the system chooser.
                if (mBitmap == null) {
                    ToastUtils.show("暂无分享链接,请刷新再试!");
                    return;
                } else {
                    if (Build.VERSION.SDK_INT >= 23) {
                        final String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        for (int i = 0; i < permissions.length; i++) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(permissions, 101);
                                return;
                            }
                        }
                    }
                    // The file is exposed through the app's FileProvider authority, and the grant
                    // flags let the receiving app read the content URI.
                    File pic = BitmapUtil.compressImage(mBitmap);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.melnerio.jxsh.fileprovider", pic));
                    shareIntent.setType("image/*");
                    startActivity(Intent.createChooser(shareIntent, "share"));
                }
                // Reached only after the chooser has been started. The null and permission
                // branches return before hiding the overlay.
                rl_shareView_ElectricityChargesPrepaidPhoneActivity.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Model objects are created once and reused, so calling task again only sends new requests.
     * isShow controls only the loading view.
     */
    private void task(boolean isShow, String type) {
        if (prepaidPhoneBillsModel == null)
            prepaidPhoneBillsModel = new PrepaidPhoneBillsModel(ElectricityChargesPrepaidPhoneActivity.this);
        if (rechargeAllTypeModel == null)
            rechargeAllTypeModel = new RechargeAllTypeModel(ElectricityChargesPrepaidPhoneActivity.this);
        if (cityModel == null)
            cityModel = new CityModel(ElectricityChargesPrepaidPhoneActivity.this);
        if (homeBannerModel == null)
            homeBannerModel = new HomeBannerModel(ElectricityChargesPrepaidPhoneActivity.this);
        if (getQrCodeModel == null)
            getQrCodeModel = new GetQrCodeModel(ElectricityChargesPrepaidPhoneActivity.this);
        if (isShow)
            ll_progress_loading.setVisibility(View.VISIBLE);
        // The four requests run independently and each callback hides the loading view, so the
        // first reply to return removes it even while others are still pending.
        cityModel.request();
        prepaidPhoneBillsModel.request(type);
        homeBannerModel.request(1, "17");
        getQrCodeModel.request(1);
    }


    @Override
    public void successOperatorInfo(PrepaidPhoneBillsBean bean, int code, String msg, String t) {
        // Fills the option grid on code 200. Any other code shows the server message and leaves
        // the list as it was.
        ll_progress_loading.setVisibility(View.GONE);
        if (code == 200)
            prepaidPhoneBillsAdapter.setList(bean.getData());
        else
            ToastUtils.show(msg);
    }

    @Override
    public void failedOperatorInfo(String msg) {
        ToastUtils.show(msg);
        ll_progress_loading.setVisibility(View.GONE);
    }

    @Override
    public void successCityInfo(CityBean bean, int code, String msg, String t) {
        ll_progress_loading.setVisibility(View.GONE);
        // A city reply with any other code is ignored and leaves the previous list (or null) in
        // place.
        if (code == 200)
            this.bean = bean;
    }

    @Override
    public void failedCityInfo(String msg) {
        ll_progress_loading.setVisibility(View.GONE);
    }

    @Override
    public void successRechargeAllTypeInfo(MineWalletOverviewBean bean, int code, String msg, String t) {
        ll_progress_loading.setVisibility(View.GONE);
        // Copies the server-signed fields one for one into a WeChat PayReq and hands it to the
        // app-wide API object. The outcome comes back only through the WXPAY_STATUS broadcast.
        if (code == 200) {
            orderId = bean.getData().getOrderId();
            PayReq request = new PayReq();
            request.appId = bean.getData().getAppId();
            request.partnerId = bean.getData().getPartnerId();
            request.prepayId = bean.getData().getPrepayId();
            request.nonceStr = bean.getData().getNonceStr();
            request.timeStamp = bean.getData().getTimeStamp();
            request.packageValue = bean.getData().getPkg();
            request.sign = bean.getData().getPaySign();
            MApplication.mWXapi.sendReq(request);
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void failedRechargeAllTypeInfo(String msg) {
        ToastUtils.show(msg);
        ll_progress_loading.setVisibility(View.GONE);
    }

    @Override
    public void successBannerInfo(HomeBannerBean bean, int code, String msg, String t, int type) {
        ll_progress_loading.setVisibility(View.GONE);
        // Scans every banner row, and any row whose name contains the fixed marker word sets
        // bgUrl. When several match, the last one wins; when none match, bgUrl keeps its earlier
        // value.
        if (code == 200)
            for (int i = 0; i < bean.getData().getRows().size(); i++)
                if (bean.getData().getRows().get(i).getBannerName().contains("海报"))
                    bgUrl = HttpRequests.getInstance().imgUrl + bean.getData().getRows().get(i).getFilePath();
    }

    @Override
    public void failedBannerInfo(String msg) {
        ll_progress_loading.setVisibility(View.GONE);
    }

    @Override
    public void successQrCodeInfo(GetQrCodeBean bean, int code, String msg, int type, String t) {
        ll_progress_loading.setVisibility(View.GONE);
        // Stores the relative QR code path; the share handler adds the image host in front of it.
        if (code == 200)
            qrCodeUrl = bean.getData().getQrcode();
    }

    @Override
    public void failedQrCodeInfo(String msg) {
        ll_progress_loading.setVisibility(View.GONE);
    }


    /**
     * The message content is ignored: any message shows the success toast and opens the status
     * screen with the stored orderId and the fixed type 6.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ToastUtils.show("支付成功");
            JumpActivityUtils.openPhoneChargeStatusActivity(ElectricityChargesPrepaidPhoneActivity.this, orderId, 6);
        }
    };

    private final BroadcastReceiver wxPayBRReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action again even though the filter only admits "WXPAY_STATUS".
            if (intent.getAction().equals("WXPAY_STATUS")) {
                // An intent without an errcode extra reads as 0 and takes the success path.
                // Unknown codes fall to the generic retry toast.
                switch (intent.getIntExtra("errcode", 0)) {
                    case 0:
                        Log.i("Deey", "下单成功--查询回调");
                        handler.sendEmptyMessage(1);
                        break;
                    case -1:
                        ToastUtils.show("系统繁忙，请稍候再试");
                        break;
                    case -3:
                        ToastUtils.show("支付失败");
                        break;
                    case -4:
                        ToastUtils.show("支付拒绝");
                        break;
                    case -5:
                        ToastUtils.show("不支持");
                        break;
                    default:
                        ToastUtils.show("请重试");
                        break;
                }

            }
        }
    };

    /**
     * Unregisters the receiver registered in initView. The exception is swallowed so that a
     * receiver that is not registered does not crash the teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (wxPayBRReceiver != null)
                unregisterReceiver(wxPayBRReceiver);
        } catch (Exception e) {
        }
    }
}
