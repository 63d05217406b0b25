/*
 * Holds the latest-version answer: a code and msg envelope whose DataBean carries the version
 * code, the download URL, the update notes and the force flag. Every field is a plain mutable
 * value with no checks. The two ints default to 0 when never set, and 0 is not the forcing value.
 */
package com.melnerio.jxsh.bean;

/**
 * Latest app version.
 */
public class VersionBean {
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
     * Callers reach it through getData, which is null until setData runs.
     */
    public static class DataBean {
        /**
         * Version code, compared with the installed one.
         */
        private int version;
        /**
         * A plain string with no format check here; null when never set.
         */
        private String downloadUrl;
        private String updateContent;
        /**
         * 1 forces the update.
         */
        private int isForceUpdate;

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        public void setUpdateContent(String updateContent) {
            this.updateContent = updateContent;
        }

        public int getIsForceUpdate() {
            return isForceUpdate;
        }

        public void setIsForceUpdate(int isForceUpdate) {
            this.isForceUpdate = isForceUpdate;
        }
    }
}
