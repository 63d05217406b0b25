/*
 * Holds a reply made of a numeric code, a message and a data part whose orders list carries one
 * OrdersDTO per order row. Every type here is a plain holder: getters return the stored field and
 * setters overwrite it, with no checks, copying or derived values. Fields never set keep Java
 * defaults, so numbers read 0 and strings and the list read null. Callers should check data and
 * orders for null before looping.
 */
package com.melnerio.jxsh.bean;

import java.util.List;

/**
 * A page of the user's orders (goods orders and point-exchange orders).
 */
public class OrderRecordBean {
    /**
     * Status number of the reply; nothing here interprets it, so the caller decides which values
     * count as success.
     */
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
         * The setter keeps the list it is given and the getter hands back that same object, so
         * changes a caller makes to it show through getOrders.
         */
        private List<OrdersDTO> orders;

        public List<OrdersDTO> getOrders() {
            return orders;
        }

        public void setOrders(List<OrdersDTO> orders) {
            this.orders = orders;
        }

        public static class OrdersDTO {
            /**
             * Kept as long while goodsId and groupId are int, so order numbers above 2147483647
             * still fit; casting it to int would drop the high bits.
             */
            private long orderId;
            private int goodsId;
            /**
             * Zero when the reply omits it, so 0 cannot be told apart from a missing value.
             */
            private int groupId;
            /**
             * 0, 1, 2, 7 (awaiting receipt) or 99 (grouping).
             */
            private int orderStatus;
            /**
             * Display text sent beside orderStatus; the two are separate fields and nothing here
             * keeps them in step.
             */
            private String orderStatusName;
            private String businessName;
            private String businessLogo;
            private String itemName;
            private String itemIcon;
            private String itemDescribe;
            /**
             * Quantity ordered; 0 when absent.
             */
            private int goodsNum;
            /**
             * The three payment amounts are text, not numbers, so summing or comparing them needs
             * parsing first, and Double.parseDouble throws on null or non-numeric text.
             */
            private String payMoney;
            private String payScore;
            private String payMcoin;

            public long getOrderId() {
                return orderId;
            }

            public void setOrderId(long orderId) {
                this.orderId = orderId;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public int getGroupId() {
                return groupId;
            }

            public void setGroupId(int groupId) {
                this.groupId = groupId;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(int orderStatus) {
                this.orderStatus = orderStatus;
            }

            public String getOrderStatusName() {
                return orderStatusName;
            }

            public void setOrderStatusName(String orderStatusName) {
                this.orderStatusName = orderStatusName;
            }

            public String getBusinessName() {
                return businessName;
            }

            public void setBusinessName(String businessName) {
                this.businessName = businessName;
            }

            public String getBusinessLogo() {
                return businessLogo;
            }

            public void setBusinessLogo(String businessLogo) {
                this.businessLogo = businessLogo;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getItemIcon() {
                return itemIcon;
            }

            public void setItemIcon(String itemIcon) {
                this.itemIcon = itemIcon;
            }

            public String getItemDescribe() {
                return itemDescribe;
            }

            public void setItemDescribe(String itemDescribe) {
                this.itemDescribe = itemDescribe;
            }

            public int getGoodsNum() {
                return goodsNum;
            }

            public void setGoodsNum(int goodsNum) {
                this.goodsNum = goodsNum;
            }

            public String getPayMoney() {
                return payMoney;
            }

            public void setPayMoney(String payMoney) {
                this.payMoney = payMoney;
            }

            public String getPayScore() {
                return payScore;
            }

            public void setPayScore(String payScore) {
                this.payScore = payScore;
            }

            public String getPayMcoin() {
                return payMcoin;
            }

            public void setPayMcoin(String payMcoin) {
                this.payMcoin = payMcoin;
            }
        }
    }
}
