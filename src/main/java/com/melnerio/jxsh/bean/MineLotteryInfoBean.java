/*
 * Groups the draw entries under data together with a flag for the user's kind. Each LotteryBean
 * pairs the id to send with the draw request and the number of draws left. newUser and oldUser are
 * separate references that stay null when absent, so callers check each one before reading its
 * count or id.
 */
package com.melnerio.jxsh.bean;

/**
 * The user's lottery chances: one entry for the new-user draw and one for the old-user draw, either
 * may be absent.
 */
public class MineLotteryInfoBean {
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
        /**
         * Kept as an int rather than a boolean; it reads 0 when unset, and nothing here ties its
         * value to which of newUser or oldUser is present.
         */
        private int isNewUser;
        private LotteryBean newUser;
        private LotteryBean oldUser;

        public int getIsNewUser() {
            return isNewUser;
        }

        public void setIsNewUser(int isNewUser) {
            this.isNewUser = isNewUser;
        }

        public LotteryBean getNewUser() {
            return newUser;
        }

        public void setNewUser(LotteryBean newUser) {
            this.newUser = newUser;
        }

        public LotteryBean getOldUser() {
            return oldUser;
        }

        public void setOldUser(LotteryBean oldUser) {
            this.oldUser = oldUser;
        }
    }

    public static class LotteryBean {
        /**
         * Lottery id passed to the draw request.
         */
        private String id;
        /**
         * Draws left.
         */
        private int count;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Reads 0 when unset, the same as having no draws left.
         */
        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
