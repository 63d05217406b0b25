/*
 * Holds one page of material circle posts: an int code, a msg and a DataBean. The DataBean's array
 * lists ThirdDataBean posts with author, text and media urls. ThirdDataBean is nested directly in
 * MaterialListBean, not inside DataBean. There is no logic beyond getters and setters, and the
 * getters return the stored lists themselves.
 */
package com.melnerio.jxsh.bean;

import java.util.List;

/**
 * Material circle page: data.array holds the posts. The upload call answers in the same envelope.
 */
public class MaterialListBean {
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
         * This is null until set, so check it before listing posts.
         */
        private List<ThirdDataBean> array;

        public List<ThirdDataBean> getArray() {
            return array;
        }

        public void setArray(List<ThirdDataBean> array) {
            this.array = array;
        }
    }

    /**
     * One post holds the author's nickname and avatar url, the text in describe, and the media
     * list in picAndVideos.
     */
    public static class ThirdDataBean {
        /**
         * Post id, sent as-is to the delete call.
         */
        private String id;
        private String nickname;
        private String avatarUrl;
        /**
         * describe holds the post's text and is null until set.
         */
        private String describe;
        /**
         * Full urls of the post's pictures and at most one video.
         */
        private List<String> picAndVideos;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public List<String> getPicAndVideos() {
            return picAndVideos;
        }

        public void setPicAndVideos(List<String> picAndVideos) {
            this.picAndVideos = picAndVideos;
        }
    }
}
