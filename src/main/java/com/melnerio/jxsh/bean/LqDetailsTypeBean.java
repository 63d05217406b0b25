/*
 * Plain holder for an entry's type, tbActId, position and click flag, set together by its only
 * constructor and changed later through setters. It has the same four fields as LqDetailsDataBean
 * but does not implement Serializable.
 */
package com.melnerio.jxsh.bean;

public class LqDetailsTypeBean {
    private int type;
    private String tbActId;
    private String position;
    private boolean isClick;

    /**
     * There is no no-argument constructor, so every instance needs all four values up front.
     */
    public LqDetailsTypeBean(int type, String tbActId, String position, boolean isClick) {
        this.type = type;
        this.tbActId = tbActId;
        this.position = position;
        this.isClick = isClick;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public void setClick(boolean click) {
        isClick = click;
    }
}
