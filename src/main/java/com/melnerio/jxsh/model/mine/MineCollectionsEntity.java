/*
 * Holds a collections response: a list of Data items with goods, creator, platform, content and
 * category text, plus rareness and descpics as lists of strings.
 */
package com.melnerio.jxsh.model.mine;

import com.melnerio.jxsh.bean.second.BaseEntity;

import java.util.List;

public class MineCollectionsEntity extends BaseEntity {
    public List<Data> data;
    public class Data{
        public String ideas;
        public String twocategory;
        public String  goodsName;
        public String total;
        public String  creatorName;
        public String platformName;
        public String content;
        public String onecategory;

        public List<String> rareness;
        public  List<String> descpics;

    }
}
