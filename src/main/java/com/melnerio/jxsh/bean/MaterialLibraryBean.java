package com.melnerio.jxsh.bean;

/**
 * One picture or video of a goods material, with the selection flag the material grid toggles.
 * Built on the client from the goods detail, never parsed.
 */
public class MaterialLibraryBean {
    private String url;
    private boolean click;

    public MaterialLibraryBean(String url, boolean click) {
        this.url = url;
        this.click = click;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
