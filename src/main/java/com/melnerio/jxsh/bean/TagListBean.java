/*
 * Holds the tags shown on the group-buy page as TagBean values, each with a display name, a type
 * string and a click flag that callers read and change through its getters and setters. TagBean is
 * static, so it is built without an outer TagListBean.
 */
package com.melnerio.jxsh.bean;

/**
 * Tags of the group-buy page.
 */
public class TagListBean {

    public static class TagBean {
        private String tagName;
        /**
         * "0" needs filing, others are the specialId of the goods search.
         */
        private String type;
        private boolean click;

        public TagBean(String tagName, String type, boolean click) {
            this.tagName = tagName;
            this.type = type;
            this.click = click;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }
    }
}
