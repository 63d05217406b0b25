/*
 * Holds one page of invited fans as a flat list under data, which is null until it is set.
 */
package com.melnerio.jxsh.bean;

import java.util.List;

/**
 * Fan list page: code, msg and data (a list).
 */
public class FansClubBean {
    private int code;
    private String msg;
    private List<DataDTO> data;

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

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * One invited fan. level 1, 2 or 3 picks the badge.
     */
    public static class DataDTO {
        private String avatarUrl;
        private String nickName;
        /**
         * phone and createTime are plain Strings passed through as sent, with no parsing or
         * formatting here.
         */
        private String phone;
        private String createTime;
        /**
         * Defaults to 0 when unset, which is none of 1, 2 or 3, so a badge lookup keyed on level
         * finds no match for it.
         */
        private int level;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }
}
