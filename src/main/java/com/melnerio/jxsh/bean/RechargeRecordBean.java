/*
 * Holds code and msg plus a data part typed from another bean's DataDTO, so any field added to or
 * removed from that type changes this reply's shape too.
 */
package com.melnerio.jxsh.bean;

/**
 * Recharge history; the rows are those of PhoneChargeStatusBean.
 */
public class RechargeRecordBean {
    private int code;
    private String msg;
    private PhoneChargeStatusBean.DataDTO data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public PhoneChargeStatusBean.DataDTO getData() {
        return data;
    }

    public void setData(PhoneChargeStatusBean.DataDTO data) {
        this.data = data;
    }
}
