/*
 * Carries the answer read after paying for a group: an int code, a msg and a DataBean. The
 * DataBean holds the goods id, the missing member count, a completion flag and member avatars.
 * There are only getters and setters.
 */
package com.melnerio.jxsh.bean;

import java.util.List;

/**
 * Group payment result answer: code, msg and data.
 */
public class InviteAFriendBean {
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
     * State of the group just paid for: members' avatars, missing members and whether it is complete.
     */
    public static class DataBean {
        private long goodsId;
        private int remainNum;
        /**
         * The accessors are named isIsSucc and setIsSucc, so code reading this flag calls
         * isIsSucc(). It is false until set.
         */
        private boolean isSucc;
        /**
         * Avatar urls are kept in the order received. The list is null until set.
         */
        private List<String> avatars;

        public long getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        public int getRemainNum() {
            return remainNum;
        }

        public void setRemainNum(int remainNum) {
            this.remainNum = remainNum;
        }

        public boolean isIsSucc() {
            return isSucc;
        }

        public void setIsSucc(boolean isSucc) {
            this.isSucc = isSucc;
        }

        public List<String> getAvatars() {
            return avatars;
        }

        public void setAvatars(List<String> avatars) {
            this.avatars = avatars;
        }
    }
}
