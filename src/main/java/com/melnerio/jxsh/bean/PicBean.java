package com.melnerio.jxsh.bean;

/**
 * One tile of the material upload grid, built on the client.
 */
public class PicBean {
    private String imgUrl;
    /**
     * 0 the add tile, 1 picture, 2 video.
     */
    private int type;

    public PicBean(String imgUrl, int type) {
        this.imgUrl = imgUrl;
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
