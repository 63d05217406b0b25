/*
 * Pairs an icon URL with a link URL for one banner item; the only constructor takes both, and
 * setters can replace either later.
 */
package com.melnerio.jxsh.bean;

public class VPBannerBean {
    private String iconUrl;
    private String httpUrl;

    public VPBannerBean(String iconUrl, String httpUrl) {
        this.iconUrl = iconUrl;
        this.httpUrl = httpUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }
}
