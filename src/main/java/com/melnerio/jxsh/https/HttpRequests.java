/*
 * Builds the request URLs for the app's backend and holds fixed links to agreement pages and image
 * resources. Every endpoint getter passes a fixed relative path to getHttpPath, which puts the
 * static base httpUrl in front of it; nothing here sends a request. Some getters read the stored
 * userId from SPUtils on each call and append it, which leaves a trailing slash when none is
 * stored. getOrderDetails appends its argument. Several pairs return identical URLs, such as
 * getFansCount and getMineFansCount, or getFiling_url and getPddGetFilingUrl.
 */
package com.melnerio.jxsh.https;

import com.melnerio.jxsh.util.SPUtils;

/**
 * Static members (the base URLs, PHBURL and the carrier terms pages) can be used without an
 * instance, while the endpoint getters and the instance URL fields are reached through
 * getInstance().
 */
public class HttpRequests {

    /**
     * Null until the first getInstance() call, then the object that every later call returns.
     */
    private static HttpRequests request;
    /**
     * Computed once, when the class is initialized: the sessionId stored in SPUtils at that moment
     * is appended right after the question mark with no parameter name, or nothing if none is
     * stored, and later changes to the stored value are not reflected.
     */
    public static final String PHBURL = "https://api.example/rank/index.html?"+ SPUtils.instance().getStringKey("sessionId", "");

    /**
     * Public, static and not final, and getHttpPath reads it on every call, so reassigning it
     * redirects every endpoint getter from then on; it ends with a slash, which the relative paths
     * rely on.
     */
    public static String httpUrl ="https://api.example/applet/";
    /**
     * Holds the same string as the instance field imgUrl; this copy needs no instance.
     */
    public static String HTTP_IMG="https://oss.example/res/";
    /**
     * A separate base from httpUrl that getHttpPath does not read, so changing one leaves the
     * other unchanged.
     */
    public static String WEB_BASE_URL="https://api.example/blindBoxMate/";
    /**
     * 商品图片接口
     */
    public String imgShortUrl = "https://oss.example";
    /**
     * Public and non-final on the shared object, so a reassignment is seen by every later reader
     * that goes through getInstance().
     */
    public String imgUrl = "https://oss.example/res/";//资源上传图片连接
    /**
     * Ends with an empty ticket parameter; callers append the ticket value directly, and nothing
     * here encodes it.
     */
    public String officialAccountsUrl  = "https://mp.weixin.qq.com/cgi-bin/showqrcode?ticket="; //获取公众号连接


    //运营商一键登录服务条款
    public static final String YD_FWTK = "http://wap.cmpassport.com/resources/html/contract.html";
    /**
     * Like YD_FWTK, a fixed terms page for one carrier's one-tap login; none of the three depends
     * on httpUrl.
     */
    public static final String LT_FWTK = "https://ms.zzx9.cn/html/oauth/protocol2.html";
    /**
     * Third carrier terms page; being static final, it cannot be changed at runtime.
     */
    public static final String DX_FWTK = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";

    /**
     * An instance field, unlike the static carrier terms constants, so it is read through
     * getInstance() and can be reassigned.
     */
    public String privacyAgreementUrl = "http://site.example/privacy/privacy2.html";//隐私协议
    /**
     * Paired with privacyAgreementUrl; both point at fixed pages and do not follow changes to
     * httpUrl.
     */
    public String userAgreementUrl="http://site.example/privacy/privacy1.html";//用户协议

    /**
     * Synchronized on the class, so two threads making the first call cannot both see null and
     * create separate objects.
     */
    public static synchronized HttpRequests getInstance() {
        // Created lazily on first use rather than when the class loads.
        if (request == null) {
            request = new HttpRequests();
        }
        return request;
    }
    /**
     * Produces the result of every endpoint getter: it returns httpUrl followed directly by path
     * and inserts no separator. Because httpUrl ends with a slash, getBroadcast's path banner
     * yields the base plus banner, whereas a path starting with a slash would produce a double
     * slash.
     */
    public String  getHttpPath(String path){
        // String concatenation turns a null path into the text null, and httpUrl is read fresh
        // each time.
        return  httpUrl+path;
    }
    //了解课程
    public String getBuyCourse() {
        // The trailing 1 is fixed in the path, so callers cannot choose another value through this
        // getter.
        return getHttpPath("module/config/list/1");
    }
    //点击登录
    public String getClickLogin() {
        // Shares the app/user prefix with the other account endpoints, such as register_or_login,
        // send_code, logout and wechatLogin, which are all built the same way.
        return getHttpPath("app/user/one_click_login");
    }
    //有推送id的登录
    public String getRegisterOrLogin() {
        // Returns just the URL; no parameters, the push id included, are attached here.
        return getHttpPath("app/user/register_or_login");
    }
    //验证码接口
    public String getSendCode() {
        // Each call concatenates again, so the result reflects the current httpUrl rather than a
        // cached string.
        return getHttpPath("app/user/send_code");
    }
    /**
     * 获取充值商品列表
     */
    public String getProductList() {
        // Part of the chongzhiba group, which also covers getCity, getChongzhiJL, getRechargeOrder
        // and getChongzhibaOrderList.
        return getHttpPath("chongzhiba/product/list");
    }
     /**
     * 获取城市列表
     */
    public String getCity() {
        // Uses electric/city, a different path from the city/list of getCityList, so the two
        // getters are not interchangeable.
        return getHttpPath("chongzhiba/electric/city");
    }
    /**
     * 注销登录
     */
    public String getLogout() {return getHttpPath("app/user/logout");}
    /**
     * 美团商户列表
     */
    public String getMeituanShopList() {return getHttpPath("meituan/shop_list");}
    /**
     * 首页轮播图获取
     */
    public String getBroadcast() {return getHttpPath("banner");}
    /**
     * 获取app统一配置信息
     */
    public String getVersion() {return getHttpPath("app/user/app_settings");}
    /**
     * 公众号二维码
     */
    public String getQrCode() {return getHttpPath("subscription/qrCode");}
    /**
     * 美团联盟跳转链接
     */
    public String getMeiTuanJump() {
        // Like the other jump getters, it returns a fixed path with no query parameters;
        // getGaodeJump and getRefuel return the same URL as each other.
        return  getHttpPath("meituan/jump");
    }

    /**
     * 获取充值列表
     */
    public String getChongzhiJL() {
        // Returns the same URL as getChongzhibaOrderList, so changing the path in only one of them
        // would make the two diverge.
        return  getHttpPath("chongzhiba/order/list");
    }
    /**
     * 饿了吗跳转
     */
    public String getELMJump() {return  getHttpPath("ztk/jump");}

    /**
     * 高德跳转
     */
    public String getGaodeJump() {return  getHttpPath("gaode/jump");}

    /**
     * 获取提现记录
     */
    public String getWalletDetail() {return getHttpPath("mine/wallet/detail");}
    /**
     * 首页芒果模块热门影视列表
     */
    public String getMovie() {return  getHttpPath("mangguo/hot_Movie");}
    /**
     * 个人中心用户信息
     */
    public String getMyUserData() {return  getHttpPath("mine/index/list/"+SPUtils.instance().getStringKey("userId", ""));}
    /**
     * 个人中心用户信息中间数据
     */
    public String getFansCount() {return  getHttpPath("mine/fans/fansCount");}
    /**
     * 个人中心用户信息中间数据
     */
    public String getDataCount() {return  getHttpPath("mine/index/dataCount");}
    /**
     * 团长id换取用户id
     */
    public String getH5Link() {return  getHttpPath("mangguo/h5_link");}

    /**
     * 获取全部金额
     */
    public String getOverview() {return  getHttpPath("mine/wallet/overview");}
    /**
     * 去加油
     */
    public String getRefuel() {return  getHttpPath("gaode/jump");}
    /**
     * 合伙人分享二维码
     */
    public String getShareQrCode() {return  getHttpPath("talent/regist/share");}
    /**
     * 拼多多获取商品分类
     */
    public String getCategory_list() {return  getHttpPath("pdd/category_list");}
    /**
     * 拼多多商品检索
     */
    public String getGoods_search() {return  getHttpPath("pdd/goods_search");}
    /**
     * 拼多多备案
     */
    public String getFiling_url() {return  getHttpPath("pdd/get_filing_url");}
    /**
     * 获取历史搜索关键字
     */
    public String getSearchKeyword() {return  getHttpPath("search/keyword/list/"+ SPUtils.instance().getStringKey("userId", ""));}
    /**
     * 删除历史搜索关键字
     */
    public String getSearchDelete() {return  getHttpPath("search/keyword/delete/"+ SPUtils.instance().getStringKey("userId", ""));}
    /**
     * 获取频道单元下的商品
     */
    public String getRecommend_get() {return  getHttpPath("pdd/recommend_get");}
     /**
     * 获取拼多多商品详情
     */
    public String getGoods_detail() {return  getHttpPath("pdd/goods_detail");}
    /**
     * 获取拼多多商品生成推广链接
     */
    public String getProm_url_generate() {return  getHttpPath("pdd/prom_url_generate");}
    /**
     * 查询单个推广位商品
     */
    public String getResource_url_gen() {return  getHttpPath("pdd/resource_url_gen");}
    /**
     * 模板分类
     */
    public String getMaterialTypes() {return  getHttpPath("template/types");}
    /**
     * 模板列表
     */
    public String getMaterialList() {return  getHttpPath("template/list");}
    /**
     * 模板新增
     */
    public String getMaterialAdd() {return  getHttpPath("template/add");}
    /**
     * 模板删除
     */
    public String getMaterialDelete() {return  getHttpPath("template/delete");}
    /**
     * 上传模板图片或者视频
     */
    public String getMaterialUploadpicORvideos() {return  getHttpPath("template/upload_pic_videos");}
    /**
     * 更新商品 用于复制模板的时候，重新生成对应商品的链接
     */
    public String getGoodsUrl() {return  getHttpPath("pdd/goods_url");}
    /**
     * 绑定邀请码
     */
    public String getbindInvitationCode() {return  getHttpPath("mine/index/bindInvitationCode");}
    /**
     * 绑定手机
     */
    public String getChangePhone() {return  getHttpPath("mine/index/changePhone");}
    /**
     * 个人信息修改
     */
    public String getUpdateUser() {return  getHttpPath("mine/index/updateUser");}
    /**
     * 第一次加载请求
     */
    public String getHomeList() {return  getHttpPath("goods/homeList");}
    /**
     * 拼团列表
     */
    public String getGroupActiveList() {return  getHttpPath("group/active/list");}
     /**
     * 商品分类列表
     */
    public String getCategoryList() {return  getHttpPath("goods/category/list");}
    /**
     * 普通商品详情
     */
    public String getGoodsDetails() {return  getHttpPath("goods/goodsDetail");}
     /**
     * 分享次数数据
     */
    public String getGoodsShares() {return  getHttpPath("group/goods/shares");}
     /**
     * 选择城市获取参数id
     */
    public String getCityList() {return  getHttpPath("city/list");}
     /**
     * 频次
     */
    public String getConfigGetAll() {return  getHttpPath("ad/config/getAll");}
/**
     * 广告激励任务领取奖励
     */
    public String getTaskGetTaskReward() {return  getHttpPath("task/getTaskReward");}
/**
     * 微信登录
     */
    public String getWechatLogin() {return  getHttpPath("app/user/wechatLogin");}
    /**
     * 获取配置的广告列表
     */
    public String getConfigList() {return  getHttpPath("ad/config/list");}
    /**
     * 获取用户的收获地址
     */
    public String getShippingAddressList() {return  getHttpPath("mine/address/list");}
    /**
     * 修改地址
     */
    public String getUpdateShippingAddressList() {return  getHttpPath("mine/address/addOrUpdate");}
    /**
     * 删除地址
     */
    public String getDeleteShippingAddressList() {return  getHttpPath("mine/address/delete");}
    /**
     * 获取签到信息
     */
    public String getSignInfo() {return  getHttpPath("task/getSignInfo");}
    /**
     * 每个任务完成上报
     */
    public String getuserTaskDone() {return  getHttpPath("task/userTaskDone");}
    /**
     * 获取我的任务列表
     */
    public String getuserTaskList() {return  getHttpPath("task/userTaskList");}
/**
     * 获取M币账户余额变动数据
     */
    public String getmcoinDetail() {return  getHttpPath("mine/wallet/mcoin/detail");}
    /**
     * 获取积分账户余额变动数据
     */
    public String getScoreDetail() {return  getHttpPath("mine/wallet/score/detail");}
    /**
     * 获取我的订单
     */
    public String getOrderRecord() {return  getHttpPath("orders/list");}
    /**
     * 单个订单
     */
    public String getOrderDetails(String orderId) {return  getHttpPath("orders/list/"+orderId);}
    /**
     * 修改订单地址
     */
    public String getAddressModify() {return  getHttpPath("orders/addressModify");}
    /**
     * 获取物流信息
     */
    public String getLogistics() {return  getHttpPath("orders/logistics");}
    /**
     * 确认收货
     */
    public String getReceive() {return  getHttpPath("orders/receive");}
     /**
     * 获取奖品简略信息
     */
    public String getMineLottery() {return  getHttpPath("mine/lottery/info");}
    /**
     * 积分商城
     */
    public String getPointsMallList() {return  getHttpPath("goods/exchange/homeList");}
    /**
     * 获取更多奖品
     */
    public String getMineLottery2() {return  getHttpPath("mine/lottery");}
    /**
     * 提现
     */
    public String getWithdraw() {return  getHttpPath("withdraw");}
/**
     * 提现提交
     */
    public String getWithdrawSubmit() {return  getHttpPath("withdraw/submit");}
/**
     * 个人中心下面我的粉丝
     */
    public String getMineFansDetail() {return  getHttpPath("mine/fans/detail");}
     /**
         * 个人中心我的粉丝文案
         */
    public String getMineFansCount() {return  getHttpPath("mine/fans/fansCount");}
    /**
     * 确认兑换商品
     */
    public String getExchangecreateOrder() {return  getHttpPath("goods/exchange/createOrder");}
    /**
     * 兑换商品详情
     */
    public String getExchangeGoodsDetail() {return  getHttpPath("goods/exchange/goodsDetail");}
    /**
     * 积分兑换列表的分类
     */
    public String getMallCategoryList() {return  getHttpPath("goods/exchange/category/list");}
    /**
     * 拼团商品详情
     */
    public String getGroupGoodsDetail() {return  getHttpPath("group/goods/goodsDetail");}
     /**
     * 拼团创建订单
     */
    public String getGroupPayCreateOrder() {return  getHttpPath("group/pay/createOrder");}
    /**
     * 拼团店铺
     */
    public String getGroupGoodsOrders() {return  getHttpPath("group/goods/groupOrders");}
    /**
     * 拼团支付成功
     */
    public String getGroupPaySucc() {return  getHttpPath("group/pay/paySucc");}
    /**
     *会员说明
     */
    public String getRoleExplain() {return  getHttpPath("task/roleExplain");}
    /**
     * 获取奖品信息
     */
    public String getPrizeCheck() {return  getHttpPath("mine/prize/check");}
    /**
     * 奖品列表
     */
    public String getPrizeList() {return  getHttpPath("mine/prize/list");}
    /**
     * 奖品物流
     */
    public String getPrizeLogistic() {return  getHttpPath("mine/prize/logistics");}
    /**
     * 发起支付
     */
    public String getGoPay() {return  getHttpPath("pay/goPay");}
    /**
     * 支付宝结果回调通知
     */
    public String getAuthNotifyUrl() {return  getHttpPath("pay/alipay/auth/notifyUrl");}
     /**
     * 微信返回通知
     */
    public String getWxPayNotifyUrl() {return  getHttpPath("pay/notifyUrl");}
     /**
     * 获取我的订单数量
     */
    public String getOrdersCount() {return  getHttpPath("orders/count");}
    /**
     * 上报搜索广告
     */
    public String getSearchadNotify() {return  getHttpPath("task/searchad/notify");}

    /**
     * 查询是否需要备案
     */
    public String getPddIsFiling() {return  getHttpPath("pdd/is_filing");}

    /**
     * 单独生成备案链接
     */
    public String getPddGetFilingUrl() {return  getHttpPath("pdd/get_filing_url");}
    /**
     * 创建充值订单
     */
    public String getRechargeOrder() {return  getHttpPath("chongzhiba/order/create");}
    /**
     * 充值订单列表
     */
    public String getChongzhibaOrderList() {return  getHttpPath("chongzhiba/order/list");}
}
