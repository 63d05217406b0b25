/*
 * Message list response that adds a list of entries, each with content, time, link and title, to
 * the inherited code and msg.
 */
package com.melnerio.jxsh.bean.second;

import java.util.List;

/**
 * 描述：消息列表
 */
public class MsgEntity extends BaseEntity {

    public List<Data> data;

    public static class Data {
        public String content;
        public String createTime;
        public String link;
        public String title;
    }
}
