package com.talbenia.kankanzhuan.mvp.presenter.enumerate;

/**
 * Request types passed to the moders and handed back to RequestDataListener, one per request a
 * screen makes. Values differ within each listener. FAEndTask is 1 because FastAppPresenter.endTask
 * sends its end request with the literal type 1.
 */
public class TaskEnumerate {
    /** 快应用 */
    public static final int FAEndTask = 1;
    public static final int FAGetBannerTasks = 2;

    /** 顶部 banner */
    public static final int BannerGetBanners = 11;
    public static final int BannerUserBannerCoins = 12;

    /** 浏览赚 */
    public static final int BrowseEarnGetBannerTask = 21;
    public static final int BrowseEarnGetBannerTasks = 22;
    public static final int BrowseEarnStartTask = 23;
    public static final int BrowseEarnEndTask = 24;

    /** 每日任务与阶梯奖励 */
    public static final int DaiyNewsGetTasks = 31;
    public static final int DaiyNewGetLadderRewards = 32;
    public static final int DailyNewsStartTask = 33;
    public static final int DaiyNewsEndTask = 34;
    public static final int DailyNewsReceiveReward = 35;

    /** 新手引导 */
    public static final int GuideUpUserData = 41;

    /** 激励视频 */
    public static final int MobiusBannerSubtasks = 51;
    public static final int MobiusStartTask = 52;
    public static final int MobiusEndTask = 53;

    /** 提现 */
    public static final int WithdrawGetTradeCash = 61;
    public static final int WithdrawUpdataUser = 62;
    public static final int WithdrawGetUserTrade = 63;
    public static final int WithdrawGetApplyForCash = 64;

    /** 提现方式：支付宝 (sent as payType) */
    public static final int WithdrawPayAlipay = 1;
}
