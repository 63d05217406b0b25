/*
 * Models a category with a name, a type, a click flag and a list of ChildDataBean entries. Each
 * ChildDataBean holds an entry's cover picture, type, ids, position, link and toast text. Neither
 * constructor fills dataBean, so the list stays null until setDataBean is called.
 */
package com.melnerio.jxsh.bean;

import java.util.List;

public class ClassifyBean {
    private String name;
    private int type;
    /**
     * Selection flag, read through isClickState and written through setClickState.
     */
    private boolean isClickState;
    private List<ChildDataBean> dataBean;

    public List<ChildDataBean> getDataBean() {
        return dataBean;
    }

    public void setDataBean(List<ChildDataBean> dataBean) {
        this.dataBean = dataBean;
    }

    public boolean isClickState() {
        return isClickState;
    }

    public void setClickState(boolean clickState) {
        isClickState = clickState;
    }

    /**
     * Sets name, type and the click flag only; dataBean remains null.
     */
    public ClassifyBean(String name, int type, boolean isClickState) {
        this.name = name;
        this.type = type;
        this.isClickState = isClickState;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves every field at its default: null name and list, type 0, flag false.
     */
    public ClassifyBean() {
    }

    /**
     * One entry inside a category, built with the six-argument constructor.
     */
    public static class ChildDataBean {
        private String coverPicture;
        private int type;
        private String tbActId;
        private String position;
        private String intentUrl;
        private String toastText;
        private String name;

        /**
         * Sets every field except intentUrl, which stays null until setIntentUrl runs.
         */
        public ChildDataBean(String coverPicture, int type, String tbActId, String position, String toastText, String name) {
            this.coverPicture = coverPicture;
            this.type = type;
            this.tbActId = tbActId;
            this.position = position;
            this.toastText = toastText;
            this.name = name;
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

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getIntentUrl() {
            return intentUrl;
        }

        public void setIntentUrl(String intentUrl) {
            this.intentUrl = intentUrl;
        }

        public String getTbActId() {
            return tbActId;
        }

        public void setTbActId(String tbActId) {
            this.tbActId = tbActId;
        }

        public String getCoverPicture() {
            return coverPicture;
        }

        public void setCoverPicture(String coverPicture) {
            this.coverPicture = coverPicture;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
