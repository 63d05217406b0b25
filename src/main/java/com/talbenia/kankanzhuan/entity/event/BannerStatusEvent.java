/*
 * Holds one banner's display and status data and implements LiveEvent so it can be posted on
 * LiveEventBus. Every field is public and also has a matching getter and setter. There is no
 * validation, and no defaults beyond Java's zero and null.
 */
package com.talbenia.kankanzhuan.entity.event;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public class BannerStatusEvent implements LiveEvent {
    /**
     * Because the fields are public, direct assignment and the setters write the same storage, and
     * either path skips any checks.
     */
    public String title;
    public String subtitle;
    public String image;
    public String bannerKey;
    public String bannerId;
    public String bannerPkg;
    /**
     * A raw int; nothing in this class limits its range or ties it to a set of constants.
     */
    public int status;
    public int type;
    /**
     * An int flag whose permitted values this class does not define or check.
     */
    public int skipFlag;
    public String statusLabel;
    /**
     * coin holds the number and coinLabel a separate display string; setting one never updates the
     * other.
     */
    public int coin;
    public String coinLabel;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImage() {
        return image;
    }

    public String getBannerKey() {
        return bannerKey;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getBannerPkg() {
        return bannerPkg;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public int getSkipFlag() {
        return skipFlag;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public int getCoin() {
        return coin;
    }

    public String getCoinLabel() {
        return coinLabel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setBannerKey(String bannerKey) {
        this.bannerKey = bannerKey;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setBannerPkg(String bannerPkg) {
        this.bannerPkg = bannerPkg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSkipFlag(int skipFlag) {
        this.skipFlag = skipFlag;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setCoinLabel(String coinLabel) {
        this.coinLabel = coinLabel;
    }
}
