/*
 * Holds the banner list answer: an int code, a msg and a DataBean whose rows list holds one
 * RowsBean per banner. The answer fills id, bannerName, filePath, activeId and gradientColor. The
 * other five fields keep their defaults (null, or 0 for type) until the home screen sets them on
 * take-away rows. The class has no logic of its own, and getters return the stored objects.
 */
package com.melnerio.jxsh.bean;

import java.util.List;

/**
 * Banner list answer: code, msg and data.rows.
 */
public class HomeBannerBean {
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
         * This is null until set. getRows() returns the stored list itself, so changing that list
         * changes the banners this bean holds.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * One banner. filePath is relative to the image host; gradientColor is a colour such as
         * "#FF5A3C". type, tbActId, position, toastText and name are the coupon page parameters that
         * the home screen stamps on the take-away rows; the server does not send them.
         */
        public static class RowsBean {
            private String id;
            private String bannerName;
            private String filePath;
            private String activeId;
            /**
             * The colour is kept as text rather than a parsed colour int, so each reader converts
             * it. In "#FF5A3C" the hex pairs give red FF (255), green 5A (90) and blue 3C (60).
             */
            private String gradientColor;
            /**
             * As a primitive int, type reads 0 on rows the home screen never stamps, rather than
             * null.
             */
            private int type;
            /**
             * tbActId, position, toastText and name stay null on any row the home screen leaves
             * untouched.
             */
            private String tbActId;
            private String position;
            private String toastText;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getBannerName() {
                return bannerName;
            }

            public void setBannerName(String bannerName) {
                this.bannerName = bannerName;
            }

            public String getFilePath() {
                return filePath;
            }

            public void setFilePath(String filePath) {
                this.filePath = filePath;
            }

            public String getActiveId() {
                return activeId;
            }

            public void setActiveId(String activeId) {
                this.activeId = activeId;
            }

            public String getGradientColor() {
                return gradientColor;
            }

            public void setGradientColor(String gradientColor) {
                this.gradientColor = gradientColor;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTbActId() {
                return tbActId;
            }

            public void setTbActId(String tbActId) {
                this.tbActId = tbActId;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getToastText() {
                return toastText;
            }

            public void setToastText(String toastText) {
                this.toastText = toastText;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
