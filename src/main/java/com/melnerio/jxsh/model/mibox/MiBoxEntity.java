/*
 * Response shape for a box list: status code, message and a list of items.
 */
package com.melnerio.jxsh.model.mibox;

import java.io.Serializable;
import java.util.List;

public class MiBoxEntity {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String id;
        public String itemIcon;
        /**
         * itemName, startTime, stockTotal and creatorName start as empty strings and salePrice as
         * "0", so an item built without those values holds text rather than null.
         */
        public String itemName = "";
        public String itemType;
        public String ideas;
        public String descPics;
        public String startTime = "";
        public String salePrice = "0";
        public String originPrice;
        public String stockTotal = "";
        public int saled;
        public int sellOut;
        public int likes;
        public List<String> rarenessNames;
        public String creatorName = "";
        public Object oneCategoryName;
        public Object twoCategoryName;
        public int isLike;
    }
}
