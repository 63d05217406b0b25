package com.melnerio.jxsh.bean;

/**
 * One operator tab of the phone top-up screen, built on the client.
 */
public class OperatorBean {
    private String name;
    /**
     * Product class id sent with the product list request.
     */
    private String cid;
    private boolean click;
    /**
     * 1 all, 2 Unicom, 3 Telecom, 4 Mobile; picks the list of the answer.
     */
    private int type;

    public OperatorBean(String name, String cid, boolean click, int type) {
        this.name = name;
        this.cid = cid;
        this.click = click;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
