/*
 * Bundles the answer to a created order: code and msg, then a DataBean with the order's ids and
 * the fields of a WeChat pay request. All of these are Strings passed along unchanged. Each getter
 * returns exactly what its setter last stored, and null until then.
 */
package com.melnerio.jxsh.bean;

/**
 * Answer of a payment order (goods, phone or electricity top-up): the order ids and the WeChat pay
 * request fields.
 */
public class MineWalletOverviewBean {
    private int code;
    private String msg;
    /**
     * Null until set; every order id and pay field is reached through it.
     */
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
        /**
         * Ids of the created order, kept apart from the pay request fields that follow.
         */
        private String orderId;
        private String groupId;
        /**
         * These pay fields are stored as Strings and never parsed, so values such as timeStamp
         * reach the pay request in exactly the form they were received.
         */
        private String appId;
        private String partnerId;
        private String prepayId;
        private String nonceStr;
        private String timeStamp;
        /**
         * Sent to WeChat as packageValue.
         */
        private String pkg;
        private String paySign;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public void setPrepayId(String prepayId) {
            this.prepayId = prepayId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getPkg() {
            return pkg;
        }

        public void setPkg(String pkg) {
            this.pkg = pkg;
        }

        /**
         * Nothing in this class computes or checks the signature; it is stored and returned as
         * received.
         */
        public String getPaySign() {
            return paySign;
        }

        public void setPaySign(String paySign) {
            this.paySign = paySign;
        }
    }
}
