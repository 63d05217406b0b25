/*
 * Holds the coupon activity link answer: an int code, a msg and a DataBean with a redirect url and
 * a QR code url. There are only getters and setters. data and both urls are null until set, so
 * callers check them before use.
 */
package com.melnerio.jxsh.bean;

/**
 * Coupon activity link answer: code, msg and data.
 */
public class JumpBean {
    private int code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String redirectUrl;
        private String qrCodeUrl;

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public String getQrCodeUrl() {
            return qrCodeUrl;
        }

        public void setQrCodeUrl(String qrCodeUrl) {
            this.qrCodeUrl = qrCodeUrl;
        }
    }
}
