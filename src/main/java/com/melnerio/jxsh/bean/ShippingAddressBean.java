/*
 * Holds a reply whose data is a list of AddressBean entries, each one address, and adds a single
 * derived value, the region line built by defaultAddressFun. Both classes are Serializable and
 * declare no serialVersionUID, so the runtime computes one from the class shape. Adding, removing
 * or retyping a field therefore makes earlier serialized copies fail to read back with
 * InvalidClassException.
 */
package com.melnerio.jxsh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's shipping addresses.
 */
public class ShippingAddressBean implements Serializable {
    private int code;
    private String msg;
    /**
     * Addresses in the order sent; nothing here marks or finds the default one.
     */
    private List<AddressBean> data;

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

    public List<AddressBean> getData() {
        return data;
    }

    public void setData(List<AddressBean> data) {
        this.data = data;
    }

    /**
     * One address. Serializable: it travels as the UPDATE_ADDRESS extra and is stored as
     * SP_ADDRES_BEAN.
     */
    public static class AddressBean implements Serializable {
        /**
         * Kept as a String, so ids must be compared with equals, not ==.
         */
        private String id;
        private String name;
        private String mobile;
        private String province;
        private String city;
        private String area;
        private String detailAddress;
        private String postCode;
        /**
         * "1" default, "0" not.
         */
        private String isDefault;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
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

        public String getPostCode() {
            return postCode;
        }

        public void setPostCode(String postCode) {
            this.postCode = postCode;
        }

        public String getIsDefault() {
            // Compare with "1".equals(getIsDefault()) so that a null value reads as not default
            // instead of throwing.
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }

        /**
         * The region line shown on the edit screen, e.g. "广东省 深圳市 南山区".
         */
        public String defaultAddressFun() {
            // Plain concatenation, so a null part prints as the word null. For example, province
            // A, city null and area B give "A null B", and both spaces are always present.
            return province + " " + city + " " + area;
        }
    }
}
