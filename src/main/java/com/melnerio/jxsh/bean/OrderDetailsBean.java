/*
 * Describes one order under data: the outer code and msg, then a Data object holding ids, status,
 * payment amounts, shipping details and times. Data refers to three nested types, for the item,
 * the delivery address and the group members' avatars. The nested objects and the avatars list are
 * plain references that stay null until set, and each getter returns the same reference its setter
 * stored.
 */
package com.melnerio.jxsh.bean;

import java.util.List;

/**
 * One order in detail.
 */
public class OrderDetailsBean {
    private int code;
    private String msg;
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * orderNo, goodsId and groupId are all Strings passed through unchanged; any of them stays
         * null when the answer leaves it out.
         */
        private String orderNo;
        private String goodsId;
        private String groupId;
        /**
         * 0 unpaid, 1 awaiting shipment, 7 awaiting receipt, 2 completed, 99 grouping.
         */
        private int orderStatus;
        /**
         * A ready-made text for the status, kept beside the numeric code; nothing here keeps the
         * two in step.
         */
        private String orderStatusName;
        private String businessName;
        private String businessLogo;
        private String itemDescribe;
        /**
         * payMoney, payScore and payMcoin are Strings, so an amount such as "12.80" keeps its
         * form. Summing them or comparing one with zero needs a parse first, and any of them may
         * be null.
         */
        private String payMoney;
        private String payScore;
        private String payMcoin;
        /**
         * 1 WeChat, 2 Alipay, 3 wallet.
         */
        private int payType;
        /**
         * expressCompanyName and courierNumber are stored separately and as received; each stays
         * null until set.
         */
        private String expressCompanyName;
        private String courierNumber;
        /**
         * createTime, deliveryTime and receiveTime are Strings, not parsed times, so their format
         * is whatever the answer sends, and putting them in order needs parsing.
         */
        private String createTime;
        private String deliveryTime;
        private String receiveTime;
        /**
         * itemInfo and addressInfo are each a single object, not a list; either stays null until
         * set, so check the result of getItemInfo() or getAddressInfo() before reading its fields.
         */
        private ItemInfo itemInfo;
        private AddressInfo addressInfo;
        private List<Avatars> avatars;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        /**
         * An unset orderStatus reads 0, the same as unpaid, so a missing value can't be told apart
         * from a real unpaid order. Codes outside the listed set, such as 3, are stored without a
         * check.
         */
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

        public String getItemDescribe() {
            return itemDescribe;
        }

        public void setItemDescribe(String itemDescribe) {
            this.itemDescribe = itemDescribe;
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

        /**
         * An unset payType reads 0, which matches none of 1, 2 or 3.
         */
        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public String getExpressCompanyName() {
            return expressCompanyName;
        }

        public void setExpressCompanyName(String expressCompanyName) {
            this.expressCompanyName = expressCompanyName;
        }

        public String getCourierNumber() {
            return courierNumber;
        }

        public void setCourierNumber(String courierNumber) {
            this.courierNumber = courierNumber;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public String getReceiveTime() {
            return receiveTime;
        }

        public void setReceiveTime(String receiveTime) {
            this.receiveTime = receiveTime;
        }

        public ItemInfo getItemInfo() {
            return itemInfo;
        }

        public void setItemInfo(ItemInfo itemInfo) {
            this.itemInfo = itemInfo;
        }

        public AddressInfo getAddressInfo() {
            return addressInfo;
        }

        public void setAddressInfo(AddressInfo addressInfo) {
            this.addressInfo = addressInfo;
        }

        /**
         * Returns the stored list itself, or null when no avatars were set, so callers check
         * before iterating.
         */
        public List<Avatars> getAvatars() {
            return avatars;
        }

        public void setAvatars(List<Avatars> avatars) {
            this.avatars = avatars;
        }
    }

    /**
     * Item of the order: name and icon as Strings, and goodsNum as an int that reads 0 when unset.
     */
    public static class ItemInfo {
        private String itemName;
        private String itemIcon;
        private int goodsNum;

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

        public int getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(int goodsNum) {
            this.goodsNum = goodsNum;
        }
    }

    /**
     * Keeps province, city, area and detailAddress apart and also holds a whole address String.
     * Nothing here builds address from the parts, so the two can differ.
     */
    public static class AddressInfo {
        private String consignee;
        private String province;
        private String city;
        private String area;
        private String detailAddress;
        private String address;

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    /**
     * One member entry of avatars, with the name and avatar url as Strings; the list keeps the
     * order in which the entries were set.
     */
    public static class Avatars {
        private String name;
        private String avatarUrl;
        /**
         * 1 marks the group leader.
         */
        private int isOpenGroup;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        /**
         * Reads 0 when unset, so an entry without the field is not the leader; more than one entry
         * may carry 1, since nothing here checks.
         */
        public int getIsOpenGroup() {
            return isOpenGroup;
        }

        public void setIsOpenGroup(int isOpenGroup) {
            this.isOpenGroup = isOpenGroup;
        }
    }
}
