/*
 * Starts app screens by building explicit Intents: each static method names one target activity,
 * copies its arguments into extras under fixed string keys and launches it. The keys and value
 * types are a contract with the target, which must read each value back with the same key and the
 * matching getter, such as getIntExtra for an int, or it gets the getter's default. No method sets
 * FLAG_ACTIVITY_NEW_TASK, so callers should pass an Activity context to the Context-taking
 * methods. The three methods that call startActivityForResult deliver the result to that
 * activity's onActivityResult.
 */
package com.melnerio.jxsh.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melnerio.jxsh.activity.BindingMobilePhoneActivity;
import com.melnerio.jxsh.activity.ChangeTheDetailsActivity;
import com.melnerio.jxsh.activity.ChargeTelephoneFeesActivity;
import com.melnerio.jxsh.activity.CommodityDetailsActivity;
import com.melnerio.jxsh.activity.ConfirmANOrderActivity;
import com.melnerio.jxsh.activity.DiscountCouponActivity;
import com.melnerio.jxsh.activity.ElectricityChargesPrepaidPhoneActivity;
import com.melnerio.jxsh.activity.EntifyPrizeRecordActivity;
import com.melnerio.jxsh.activity.EntityPrizeDetailActivity;
import com.melnerio.jxsh.activity.ExchangeOrderRecordActivity;
import com.melnerio.jxsh.activity.InviteAFriendActivity;
import com.melnerio.jxsh.activity.InviteFriendsActivity;
import com.melnerio.jxsh.activity.LoginActivity;
import com.melnerio.jxsh.activity.LogisticsDetailsActivity;
import com.melnerio.jxsh.activity.MainActivity;
import com.melnerio.jxsh.activity.MaterialsActivity;
import com.melnerio.jxsh.activity.MaterialsUploadActivity;
import com.melnerio.jxsh.activity.MeituanOptimizationActivity;
import com.melnerio.jxsh.activity.OrderDetailsActivity;
import com.melnerio.jxsh.activity.OrderRecordActivity;
import com.melnerio.jxsh.activity.PhoneChargeStatusActivity;
import com.melnerio.jxsh.activity.PointsMallActivity;
import com.melnerio.jxsh.activity.PointsMallJfMdDetailActivity;
import com.melnerio.jxsh.activity.PointsOrderConfirmSuccessActivity;
import com.melnerio.jxsh.activity.PointsShopConfirmActivity;
import com.melnerio.jxsh.activity.PointsShopDetailsActivity;
import com.melnerio.jxsh.activity.PosterDetailsActivity;
import com.melnerio.jxsh.activity.ReceiveEntityGiftActivity;
import com.melnerio.jxsh.activity.RechargeRecordActivity;
import com.melnerio.jxsh.activity.ScanActivity;
import com.melnerio.jxsh.activity.ScoreAndMdouActivity;
import com.melnerio.jxsh.activity.SearchListActivity;
import com.melnerio.jxsh.activity.SettingActivity;
import com.melnerio.jxsh.activity.ShareOrderActivity;
import com.melnerio.jxsh.activity.ShippingAddressActivity;
import com.melnerio.jxsh.activity.ShippingUpdateAddressActivity;
import com.melnerio.jxsh.activity.SignTaskActivity;
import com.melnerio.jxsh.activity.SpellingASinglePageActivity;
import com.melnerio.jxsh.activity.StartPageActivity;
import com.melnerio.jxsh.activity.TheCouponRedemptionDetailsActivity;
import com.melnerio.jxsh.activity.TodaySPopularActivity;
import com.melnerio.jxsh.activity.UpdatePhoneActivity;
import com.melnerio.jxsh.activity.UserFansClubActivity;
import com.melnerio.jxsh.activity.ViewPagerImageActivity;
import com.melnerio.jxsh.activity.WebViewActivity;
import com.melnerio.jxsh.activity.WithdrawDepositActivity;
import com.melnerio.jxsh.bean.EntityListean;
import com.melnerio.jxsh.bean.ShippingAddressBean;
import com.melnerio.jxsh.config.Constants;
import com.melnerio.jxsh.wxapi.WXEntryActivity;

import java.util.ArrayList;

/**
 * Activity快速跳转工具
 */

public class JumpActivityUtils {
    /**
     * H5
     *
     * @param context
     */
    public static void openWebViewActivity(Context context, String url, String titleName, boolean isShowTitleBar) {
        // The title and the title-bar flag travel beside the address; the target must read
        // isShowTitleBar with getBooleanExtra, since putExtra(String, boolean) stores it as a
        // boolean.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("titleName", titleName);
        intent.putExtra("isShowTitleBar", isShowTitleBar);
        context.startActivity(intent);
    }

    /**
     * 微信回调
     *
     * @param context
     */
    public static void openWXEntryActivity(Context context) {
        // Launches WXEntryActivity with no extras, so that screen gets no data from this call.
        Intent intent = new Intent(context, WXEntryActivity.class);
        context.startActivity(intent);
    }

    /**
     * 绑定手机号
     *
     * @param context
     */
    public static void openBindingMobilePhoneActivity(Context context) {
        Intent intent = new Intent(context, BindingMobilePhoneActivity.class);
        context.startActivity(intent);
    }

    /**
     * 登录
     *
     * @param context
     */
    public static void openLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 启动页
     *
     * @param context
     * @param time
     */
    public static void openStartPageActivity(Context context, int time) {
        // time is stored as an int, so StartPageActivity must read it with getIntExtra; reading it
        // as a long or a String returns the default instead.
        Intent intent = new Intent(context, StartPageActivity.class);
        intent.putExtra("time", time);
        context.startActivity(intent);
    }

    /**
     * 首页
     *
     * @param context
     */
    public static void openMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * 优惠券兑换详情
     *
     * @param context
     * @param type
     * @param tbActId
     * @param position
     * @param toastText
     * @param name
     */
    public static void openTheCouponRedemptionDetailsActivity(Context context, int type, String tbActId, String position, String toastText, String name) {
        // type goes in as an int while tbActId, position, toastText and name are all Strings,
        // position included, so the target must read position with getStringExtra, not
        // getIntExtra.
        Intent intent = new Intent(context, TheCouponRedemptionDetailsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("tbActId", tbActId);
        intent.putExtra("position", position);
        intent.putExtra("toastText", toastText);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    /**
     * 零钱中心
     *
     * @param context
     * @param balance        余额
     * @param income         收入
     * @param monthIncome    月收入
     * @param effective_rate 有效率
     */
    public static void openChangeTheDetailsActivity(Context context, String balance, String income, String monthIncome, String effective_rate) {
        Intent intent = new Intent(context, ChangeTheDetailsActivity.class);
        intent.putExtra("balance", balance);
        intent.putExtra("income", income);
        intent.putExtra("monthIncome", monthIncome);
        // effective_rate is stored under the shorter key effective, not under its parameter name,
        // so the reading side must ask for effective.
        intent.putExtra("effective", effective_rate);
        context.startActivity(intent);
    }

    /**
     * 广告图详情
     */
    public static void openPosterDetailsActivity(Context context, String official_accounts_url) {
        Intent intent = new Intent(context, PosterDetailsActivity.class);
        // The parameter official_accounts_url is stored under the camel-case key
        // officialAccountsUrl.
        intent.putExtra("officialAccountsUrl", official_accounts_url);
        context.startActivity(intent);
    }

    public static void openMeituanOptimizationActivity(Context context, String titleName) {
        // Passes only a titleName string, the same key WebViewActivity and RechargeRecordActivity
        // receive.
        Intent intent = new Intent(context, MeituanOptimizationActivity.class);
        intent.putExtra("titleName", titleName);
        context.startActivity(intent);
    }

    /**
     * 话费充值
     */
    public static void openChargeTelephoneFeesActivity(Context context) {
        Intent intent = new Intent(context, ChargeTelephoneFeesActivity.class);
        context.startActivity(intent);
    }

    /**
     * 话费充值记录
     */
    public static void openPhoneChargeRecordActivity(Context context, String cpsType) {
        // Here cpsType is a String, as openRechargeRecordActivity also sends it to the same
        // activity.
        Intent intent = new Intent(context, RechargeRecordActivity.class);
        intent.putExtra("cpsType", cpsType);
        // The title is fixed here, whereas openRechargeRecordActivity lets the caller choose it
        // for the same screen and key.
        intent.putExtra("titleName", "话费充值记录");
        context.startActivity(intent);
    }

    /**
     * 电费预拨
     */
    public static void openElectricityChargesPrepaidPhoneActivity(Context context) {
        Intent intent = new Intent(context, ElectricityChargesPrepaidPhoneActivity.class);
        context.startActivity(intent);
    }

    /**
     * 系统设置
     *
     * @param context
     */
    public static void openSettingActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * 修改手机号
     *
     * @param context
     * @param type
     */
    public static void openUpdatePhoneActivity(Context context, int type) {
        Intent intent = new Intent(context, UpdatePhoneActivity.class);
        // type is an int extra; UpdatePhoneActivity must read it with getIntExtra or it gets the
        // default.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 今日爆款列表
     */
    public static void openTodaySPopularActivity(Context context, String catIds, String activityTags, String channelType, String titleName) {
        Intent intent = new Intent(context, TodaySPopularActivity.class);
        // All four extras are Strings, catIds and activityTags included, so the target reads each
        // with getStringExtra.
        intent.putExtra("catIds", catIds);
        intent.putExtra("activityTags", activityTags);
        intent.putExtra("channelType", channelType);
        intent.putExtra("titleName", titleName);
        context.startActivity(intent);
    }

    /**
     * 商品详情
     */
    public static void openCommodityDetailsActivity(Context context, String goodsSign) {
        Intent intent = new Intent(context, CommodityDetailsActivity.class);
        // goodsSign is the only value the details screen receives from this call.
        intent.putExtra("goodsSign", goodsSign);
        context.startActivity(intent);
    }

    public static void openSpellingASinglePageActivity(Context context, String goodsId, String catId) {
        Intent intent = new Intent(context, SpellingASinglePageActivity.class);
        // goodsId and catId use the same keys as openConfirmANOrderActivity, which adds groupId
        // and isAloneBuy to them.
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("catId", catId);
        context.startActivity(intent);
    }

    /**
     * 搜索列表
     */
    public static void openSearchListActivity(Context context) {
        Intent intent = new Intent(context, SearchListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 图片展示
     */
    public static void openViewPagerImageActivity(Context context, ArrayList<String> imgList, int position) {
        Intent intent = new Intent(context, ViewPagerImageActivity.class);
        // ArrayList<String> matches no putExtra overload more specific than Serializable, so the
        // list is stored as a Serializable extra; position is a separate int extra.
        intent.putExtra("imgList", imgList);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * 素材中心
     */
    public static void openMaterialsActivity(Context context) {
        Intent intent = new Intent(context, MaterialsActivity.class);
        context.startActivity(intent);
    }

    /**
     * 素材上传
     */
    public static void openUploadMaterialsActivity(Context context) {
        Intent intent = new Intent(context, MaterialsUploadActivity.class);
        context.startActivity(intent);
    }

    /**
     * 收货地址
     */
    public static void openShippingAddressActivity(Activity activity, boolean tag, int requestCode) {
        Intent intent = new Intent(activity, ShippingAddressActivity.class);
        // tag is a boolean here, unlike the String tag other screens get; requestCode is chosen by
        // the caller, whose onActivityResult must test for that same code.
        intent.putExtra("tag", tag);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * @param activity   跳转
     * @param data       数据
     * @param UpdateType 更新类型
     */
    public static void openShippingUpdateAddressActivity(Activity activity, ShippingAddressBean.AddressBean data, int UpdateType) {
        // The address bean is passed whole, so AddressBean must be Serializable or Parcelable for
        // this putExtra to compile; the target reads it back under UPDATE_ADDRESS.
        Intent intent = new Intent(activity, ShippingUpdateAddressActivity.class);
        intent.putExtra("UPDATE_ADDRESS", data);//修改收货地址
        intent.putExtra("UPDATE_TYPE", UpdateType);
        // The request code is fixed to Constants.INT_UPDATE_ADDRESS, so the calling activity's
        // onActivityResult must match that constant rather than a code of its own.
        activity.startActivityForResult(intent, Constants.INT_UPDATE_ADDRESS);
    }

    /**
     * 签到任务
     */
    public static void openSignTaskActivity(Context context) {
        Intent intent = new Intent(context, SignTaskActivity.class);
        context.startActivity(intent);
    }

    /**
     * 我的积分
     */
    public static void openScoreAndMdouActivity(Context context, String tag) {
        Intent intent = new Intent(context, ScoreAndMdouActivity.class);
        // tag is a String here, as it is for OrderRecordActivity and ExchangeOrderRecordActivity
        // below.
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    /**
     * 我的订单
     */
    public static void openOrderRecordActivity(Context context, String tag) {
        Intent intent = new Intent(context, OrderRecordActivity.class);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    /**
     * 我的兑换订单
     */
    public static void openExchangeOrderRecordActivity(Context context, String tag) {
        Intent intent = new Intent(context, ExchangeOrderRecordActivity.class);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    /**
     * 订单详情
     */
    public static void openOrderDetailsActivity(Context context, int ordertype, String orderid) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        // The int order type is stored under the key tag, not ordertype, so OrderDetailsActivity
        // must read tag with getIntExtra even though other screens receive tag as a String or
        // boolean.
        intent.putExtra("tag", ordertype);
        intent.putExtra("orderid", orderid);
        context.startActivity(intent);
    }

    public static void openConfirmANOrderActivity(Context context, String goodsId, String groupId, int isAloneBuy, String catId) {
        Intent intent = new Intent(context, ConfirmANOrderActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("groupId", groupId);
        // isAloneBuy is an int, not a boolean, so the target reads it with getIntExtra.
        intent.putExtra("isAloneBuy", isAloneBuy);
        intent.putExtra("catId", catId);
        context.startActivity(intent);
    }

    /**
     * 积分兑换实体商品商城
     *
     * @param context
     */
    public static void openMallActivity(Context context) {
        Intent intent = new Intent(context, PointsMallActivity.class);
        context.startActivity(intent);
    }

    public static void openJfAndMdActivity(Context context, String jump_type, String jump_num) {
        Intent intent = new Intent(context, PointsMallJfMdDetailActivity.class);
        // Both values are Strings under upper-case STR_ keys, the naming also used by the points
        // shop and gift methods below.
        intent.putExtra("STR_JUMP_TYPE", jump_type);
        intent.putExtra("STR_JUMP_NUM", jump_num);
        context.startActivity(intent);
    }

    /**
     * 邀请好友
     *
     * @param context
     */
    public static void openInviteFriendsActivity(Context context) {
        Intent intent = new Intent(context, InviteFriendsActivity.class);
        context.startActivity(intent);
    }

    /**
     * 提现
     */
    public static void openWithdrawDepositActivity(Context context) {
        Intent intent = new Intent(context, WithdrawDepositActivity.class);
        context.startActivity(intent);
    }

    /**
     * 粉丝团
     */
    public static void openUserFansClubActivity(Context context) {
        Intent intent = new Intent(context, UserFansClubActivity.class);
        context.startActivity(intent);
    }

    public static void openPointsShopDetailsActivity(Context context, String goods_id) {
        Intent intent = new Intent(context, PointsShopDetailsActivity.class);
        // STR_GOODS_ID is shared with openPointsShopConfirmActivity and
        // openReceiveEntityGiftActivity, so all three targets read the goods id from the same key.
        intent.putExtra("STR_GOODS_ID", goods_id);
        context.startActivity(intent);
    }

    public static void openPointsShopConfirmActivity(Context context, String goodsId) {
        Intent intent = new Intent(context, PointsShopConfirmActivity.class);
        intent.putExtra("STR_GOODS_ID", goodsId);
        context.startActivity(intent);
    }

    public static void openPointsOrderConfirmSuccess(Context context) {
        Intent intent = new Intent(context, PointsOrderConfirmSuccessActivity.class);
        context.startActivity(intent);
    }

    public static void openLogisticsDetailsActivity(Context context, String orderId) {
        // This overload sets no isPrize extra, so LogisticsDetailsActivity sees whatever default
        // it passes to getBooleanExtra.
        Intent intent = new Intent(context, LogisticsDetailsActivity.class).putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    public static void openLogisticsDetailsActivity(Context context, String orderId, boolean isPrize) {
        // putExtra returns the same Intent, which lets both extras be chained onto the
        // constructor.
        Intent intent = new Intent(context, LogisticsDetailsActivity.class).putExtra("isPrize", isPrize).putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * 邀请好友
     */
    public static void openShareOrderActivity(Context context) {
        Intent intent = new Intent(context, ShareOrderActivity.class);
        context.startActivity(intent);
    }

    /**
     * 邀请好友拼单
     */
    public static void openInviteAFriendActivity(Context context, String groupId, String catId) {
        Intent intent = new Intent(context, InviteAFriendActivity.class);
        // groupId and catId use the same keys as in openConfirmANOrderActivity, so both screens
        // read them alike.
        intent.putExtra("groupId", groupId);
        intent.putExtra("catId", catId);
        context.startActivity(intent);
    }

    public static void openReceiveEntityGiftActivity(Context context, String jumpName, String goodsId, String goodsUrl) {
        // Three String extras are chained onto the Intent; STR_GOODS_URL is set only by this
        // method.
        Intent intent = new Intent(context, ReceiveEntityGiftActivity.class).putExtra("STR_JUMP_NAME", jumpName).
                putExtra("STR_GOODS_ID", goodsId).putExtra("STR_GOODS_URL", goodsUrl);
        context.startActivity(intent);
    }

    public static void openEntityPrizeDetailActivity(Context context, EntityListean.PrizeInfo prizeInfo) {
        // The prize bean goes under OBJ_BEAN, so PrizeInfo must be Serializable or Parcelable for
        // this putExtra to resolve.
        Intent intent = new Intent(context, EntityPrizeDetailActivity.class).putExtra("OBJ_BEAN", prizeInfo);
        context.startActivity(intent);
    }

    public static void openEntifyPrizeRecordActivity(Context context) {
        Intent intent = new Intent(context, EntifyPrizeRecordActivity.class);
        context.startActivity(intent);
    }

    public static void openDiscountCouponActivity(Context context) {
        Intent intent = new Intent(context, DiscountCouponActivity.class);
        context.startActivity(intent);
    }

    public static void openCaptureActivity(Activity activity) {
        Intent intent = new Intent(activity, ScanActivity.class);
        // The request code 101 is fixed here, so the calling activity's onActivityResult must test
        // for 101 to pick up what ScanActivity returns.
        activity.startActivityForResult(intent, 101);
    }

    public static void openPhoneChargeStatusActivity(Activity activity, String orderId, int cpsType) {
        // Although it takes an Activity, this launches with startActivity, so no result comes
        // back; cpsType is an int here, unlike the String cpsType sent to RechargeRecordActivity.
        Intent intent = new Intent(activity, PhoneChargeStatusActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("cpsType", cpsType);
        activity.startActivity(intent);
    }

    public static void openRechargeRecordActivity(Context context, String cpsType, String titleName) {
        // Sends the same cpsType and titleName keys as openPhoneChargeRecordActivity, with the
        // title chosen by the caller.
        Intent intent = new Intent(context, RechargeRecordActivity.class);
        intent.putExtra("cpsType", cpsType);
        intent.putExtra("titleName", titleName);
        context.startActivity(intent);
    }


}
