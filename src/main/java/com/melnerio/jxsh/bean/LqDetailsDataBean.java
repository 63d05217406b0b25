/*
 * Serializable record for one detail entry: a type, ids and position, a click flag, link targets,
 * image URLs, a color and share fields. The six-argument constructor fills only type, tbActId,
 * position, toastText, name and isClick. Every URL, color and share field stays null until its
 * setter runs. The no-argument constructor leaves all fields at their defaults.
 */
package com.melnerio.jxsh.bean;

import java.io.Serializable;

public class LqDetailsDataBean implements Serializable {
    private int type;
    private String h5Url;
    private String tbActId;
    private String position;
    /**
     * Selection flag, read through isClick and written through setClick.
     */
    private boolean isClick;
    private String intentUrl;
    private String bgImgUrl;//背景图
    /**
     * Color kept as text; nothing here checks its format.
     */
    private String bgColor;
    private String orderImgUrl;//头部图片
    private String shareImgUrl;//分享弹窗图片
    /**
     * Plain string with no parsing done in this class.
     */
    private String scan;
    private String toastText;
    private String name;
    /**
     * Set only through setShareScan; neither constructor touches it.
     */
    private String shareScan;
    /**
     * Share background image, likewise filled only by its setter.
     */
    private String  shareBgImg;

    /**
     * Parameter order differs from field order: toastText and name come before isClick, so
     * swapping the two Strings still compiles.
     */
    public LqDetailsDataBean(int type, String tbActId, String position, String toastText, String name, boolean isClick) {
        this.type = type;
        this.tbActId = tbActId;
        this.position = position;
        this.isClick = isClick;
        this.toastText = toastText;
        this.name = name;
    }

    public String getShareBgImg() {
        return shareBgImg;
    }

    public void setShareBgImg(String shareBgImg) {
        this.shareBgImg = shareBgImg;
    }

    /**
     * Leaves type at 0, isClick false and every string null.
     */
    public LqDetailsDataBean() {
    }

    public String getToastText() {
        return toastText;
    }

    public void setToastText(String toastText) {
        this.toastText = toastText;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getTbActId() {
        return tbActId;
    }

    public void setTbActId(String tbActId) {
        this.tbActId = tbActId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public boolean isClick() {
        return isClick;
    }

    /**
     * Assigns the isClick field directly; the parameter name differs from the field name.
     */
    public void setClick(boolean click) {
        isClick = click;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBgImgUrl() {
        return bgImgUrl;
    }

    public void setBgImgUrl(String bgImgUrl) {
        this.bgImgUrl = bgImgUrl;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getOrderImgUrl() {
        return orderImgUrl;
    }

    public void setOrderImgUrl(String orderImgUrl) {
        this.orderImgUrl = orderImgUrl;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public String getScan() {
        return scan;
    }

    public void setScan(String scan) {
        this.scan = scan;
    }

    public String getIntentUrl() {
        return intentUrl;
    }

    public void setIntentUrl(String intentUrl) {
        this.intentUrl = intentUrl;
    }

    public String getShareScan() {
        return shareScan;
    }

    public void setShareScan(String shareScan) {
        this.shareScan = shareScan;
    }
}
