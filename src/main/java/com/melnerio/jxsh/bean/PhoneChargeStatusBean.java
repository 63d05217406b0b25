/*
 * Holds a reply whose data part carries a rows list of RowsDTO, each one top-up order. The same
 * row type serves a single-order status view and a multi-row record list. RechargeRecordBean
 * reuses DataDTO, so a field change here changes both replies. Every member is a plain stored
 * field; beside the order fields each row has tag and showTag for grouping the list display, and
 * no code here derives them from createTime.
 */
package com.melnerio.jxsh.bean;

import java.util.List;

/**
 * Top-up orders (one order for the status page, a page of them for the record list).
 */
public class PhoneChargeStatusBean {
    private int code;
    private String msg;
    private DataDTO data;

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

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        /**
         * For a single-order view the caller reads one row; get(0) throws on a null or empty rows
         * list, so check first.
         */
        private List<RowsDTO> rows;

        public List<RowsDTO> getRows() {
            return rows;
        }

        public void setRows(List<RowsDTO> rows) {
            this.rows = rows;
        }

        public static class RowsDTO {
            /**
             * Two order numbers are kept side by side; nothing here links or checks them against
             * each other.
             */
            private String orderNo;
            private String cpsOrderNo;
            /**
             * The topped-up phone number or account.
             */
            private String param;
            /**
             * 1 success, 6 in progress, 9 failed.
             */
            private int orderStatus;
            /**
             * Text sent beside orderStatus. A code outside 1, 6 and 9 still stores fine, so
             * callers need a fallback branch.
             */
            private String orderStatusDesc;
            /**
             * Stored as sent; null when the reply leaves it out.
             */
            private String reason;
            /**
             * Prices are text, so showing a saving such as 30.00 minus 29.50 needs both values
             * parsed first.
             */
            private String originPrice;
            private String payMoney;
            /**
             * The three times are kept as raw strings; payTime and finishTime read null when
             * unset.
             */
            private String createTime;
            private String payTime;
            private String finishTime;
            /**
             * Client-side month label of the record list.
             */
            private String tag;
            /**
             * Defaults to false until setShowTag is called. It is independent of tag, so a row can
             * carry a tag with showTag false.
             */
            private boolean showTag;

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getCpsOrderNo() {
                return cpsOrderNo;
            }

            public void setCpsOrderNo(String cpsOrderNo) {
                this.cpsOrderNo = cpsOrderNo;
            }

            public String getParam() {
                return param;
            }

            public void setParam(String param) {
                this.param = param;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(int orderStatus) {
                this.orderStatus = orderStatus;
            }

            public String getOrderStatusDesc() {
                return orderStatusDesc;
            }

            public void setOrderStatusDesc(String orderStatusDesc) {
                this.orderStatusDesc = orderStatusDesc;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public String getOriginPrice() {
                return originPrice;
            }

            public void setOriginPrice(String originPrice) {
                this.originPrice = originPrice;
            }

            public String getPayMoney() {
                return payMoney;
            }

            public void setPayMoney(String payMoney) {
                this.payMoney = payMoney;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getPayTime() {
                return payTime;
            }

            public void setPayTime(String payTime) {
                this.payTime = payTime;
            }

            public String getFinishTime() {
                return finishTime;
            }

            public void setFinishTime(String finishTime) {
                this.finishTime = finishTime;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public boolean isShowTag() {
                return showTag;
            }

            public void setShowTag(boolean showTag) {
                this.showTag = showTag;
            }
        }
    }
}
