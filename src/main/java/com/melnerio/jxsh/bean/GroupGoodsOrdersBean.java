/*
 * Carries the open groups of one goods: an int code, a msg and a list of DataDTO entries. Each
 * entry describes one group with its id, missing member count, member avatars and time left. There
 * are only getters and setters. data is null until set and may be an empty list.
 */
package com.melnerio.jxsh.bean;

import java.util.List;

/**
 * Open groups of one goods: code, msg and data (a list).
 */
public class GroupGoodsOrdersBean {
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
     * One open group: the members' avatars, how many members are missing, and invalidTimes, the
     * milliseconds left before the group expires.
     */
    public static class DataDTO {
        private long groupId;
        private int remainNum;
        /**
         * Avatar urls are kept under the field name allUserAvatarUr, and the getter and setter use
         * the same spelling.
         */
        private List<String> allUserAvatarUr;
        /**
         * This is a long count of milliseconds. For example, 90000 is 90000 / 1000 = 90 s, which
         * is 1 minute 30 seconds. A long holds spans past the roughly 24.8 days an int of
         * milliseconds would allow.
         */
        private long invalidTimes;

        public long getGroupId() {
            return groupId;
        }

        public void setGroupId(long groupId) {
            this.groupId = groupId;
        }

        public int getRemainNum() {
            return remainNum;
        }

        public void setRemainNum(int remainNum) {
            this.remainNum = remainNum;
        }

        public List<String> getAllUserAvatarUr() {
            return allUserAvatarUr;
        }

        public void setAllUserAvatarUr(List<String> allUserAvatarUr) {
            this.allUserAvatarUr = allUserAvatarUr;
        }

        public long getInvalidTimes() {
            return invalidTimes;
        }

        public void setInvalidTimes(long invalidTimes) {
            this.invalidTimes = invalidTimes;
        }
    }
}
