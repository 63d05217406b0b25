/*
 * Holds a response with a status code, a message and a nested item record: creator, names,
 * categories, description, prices, sales and stock counts, rareness names, picture lists and
 * links. All fields are public and use wrapper or reference types, so any absent value stays null.
 */
package com.melnerio.jxsh.activity.second;

import java.util.List;

public class DesEntity {

    public Integer code;
    public String msg;
    public Data data;

    public static class Data{
       public String creatorName;
       public String creatorAvatar;
       public String id;
       public String itemName;
       public String oneCategoryName;
       public String twoCategoryName;
       public String itemDescribe;
       public Integer originPrice;
       public Double salePrice;
       public Integer saled;
       public Integer sellOut;
       public String saleType;
       public String startTime;
       public List<String> rarenessNames;
       public List<String> lbPics;
       public List<String> descPics;
       public String itemIcon;
       public String contentUrl;
       public Integer buyStatus;
       public Integer likes;
       public Integer stock;
       public String ideas;
       public String stockTotal;
    }
}
