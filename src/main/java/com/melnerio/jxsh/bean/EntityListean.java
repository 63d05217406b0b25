/*
 * Holds one page of physical prize records under data.list, and each record pairs a prize with a
 * delivery address split into province, city, area and detail fields. data and list are both null
 * until set, so a reader must check both before iterating.
 */
package com.melnerio.jxsh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Physical prize record page: code, msg and data.list.
 */
public class EntityListean {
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

    /**
     * Wrapper whose only field is the record list.
     */
    public static class DataBean {
        private List<PrizeInfo> list;

        public List<PrizeInfo> getList() {
            return list;
        }

        public void setList(List<PrizeInfo> list) {
            this.list = list;
        }
    }

    /**
     * One physical prize with its delivery address. Serializable because it travels as the
     * "OBJ_BEAN" Intent extra. prizeImg is a path relative to the image host.
     */
    public static class PrizeInfo implements Serializable {
        /**
         * Every field must stay Serializable for the whole record to travel as an extra; all are
         * Strings now, and a field of a non-serializable type would make writing the record throw.
         */
        private String id;
        private String prizeName;
        private String prizeImg;
        /**
         * The address is kept as four parts from coarse to fine, so one line of text means joining
         * province, city, area and detailAddress in that order, any of which may be null.
         */
        private String province;
        private String city;
        private String area;
        private String detailAddress;
        /**
         * Recipient name and phone are stored as given; mobile is a String, so leading zeros and
         * any separators are kept.
         */
        private String addressee;
        private String mobile;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public void setPrizeName(String prizeName) {
            this.prizeName = prizeName;
        }

        public String getPrizeImg() {
            return prizeImg;
        }

        public void setPrizeImg(String prizeImg) {
            this.prizeImg = prizeImg;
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

        public String getAddressee() {
            return addressee;
        }

        public void setAddressee(String addressee) {
            this.addressee = addressee;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
