/*
 * Describes one banner entry: display text and image, a target url or package, reward and status
 * flags, and a key used to tell duplicates apart. Int flags follow the field notes: skipFlag 1 or
 * 0 for show or hide, status 1 or 0 for done or in progress, and coin -1 for a high reward.
 * toString lists every field except url.
 */
package com.talbenia.kankanzhuan.entity.entry;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public class BannerTaskList implements LiveEvent {
    public int type;
    public String title;
    public String url;
    public String image;//图片链接
    public String subtitle;//描述
    public String bannerId;//轮播id
    /**
     * Duplicates are told apart by this key rather than by bannerId; nothing in this class checks
     * that keys are unique.
     */
    public String bannerKey;//去重标识符
    /**
     * Because -1 is a marker, coin can't be summed or compared as an amount without first checking
     * for -1.
     */
    public int coin;//奖励金额（-1为高额）
    public int skipFlag;//状态 1显示 0不显示
    public int status;//状态 1已完成 0进行时
    public String statusLabel;//状态标签
    public String coinLabel;//金币标签
    public String bannerPkg;//包名

    @Override
    public String toString() {
        // url is left out, so two entries that differ only in url print the same; unset String
        // fields print as 'null' inside the quotes.
        return "BannerTaskList{" +
                "type=" + type +
                ", image='" + image + '\'' +
                ", bannerId='" + bannerId + '\'' +
                ", coin=" + coin +
                ", coinLabel='" + coinLabel + '\'' +
                ", status=" + status +
                ", statusLabel='" + statusLabel + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", title='" + title + '\'' +
                ", bannerKey='" + bannerKey + '\'' +
                ", bannerPkg='" + bannerPkg + '\'' +
                ", skipFlag=" + skipFlag +
                '}';
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getBannerKey() {
        return bannerKey;
    }

    public String getBannerPkg() {
        return bannerPkg;
    }

    public int getCoin() {
        return coin;
    }

    public String getCoinLabel() {
        return coinLabel;
    }

    public String getImage() {
        return image;
    }

    public int getSkipFlag() {
        return skipFlag;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setBannerKey(String bannerKey) {
        this.bannerKey = bannerKey;
    }

    public void setBannerPkg(String bannerPkg) {
        this.bannerPkg = bannerPkg;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setCoinLabel(String coinLabel) {
        this.coinLabel = coinLabel;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSkipFlag(int skipFlag) {
        this.skipFlag = skipFlag;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
