/*
 * Holds a paged artwork response as a list of Data items, each with item, creator and content
 * details, a like count stored as a String and an int isLike flag.
 */
package com.melnerio.jxsh.model.mine;

import com.melnerio.jxsh.bean.second.BaseEntity;

import java.util.List;

public class MineArtworkEntity extends BaseEntity {
    public List<Data> data;

    public class Data{
        public String id;
        public String itemName;
        public String itemIcon;
        public String creatorName;
        public String creatorAvatar;
        public String contentUrl;
        public String likes;
        public String source;
        public int isLike;
    }
}
