/*
 * Holds a reply whose link sits four levels deep: data, then rp_promotion_url_generate_response,
 * then the url_list list, then mobile_url in each UrlListBean. Each level is a plain holder, so
 * any step may be null and the list may be empty. Reading the first link needs a check at every
 * level before calling get(0).
 */
package com.melnerio.jxsh.bean;

import java.util.List;

/**
 * Filing (authorisation) link of the group-buy platform.
 */
public class PddGetFilngUrlBean {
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
        private RpPromotionUrlGenerateResponseBean rp_promotion_url_generate_response;

        public RpPromotionUrlGenerateResponseBean getRp_promotion_url_generate_response() {
            return rp_promotion_url_generate_response;
        }

        public void setRp_promotion_url_generate_response(RpPromotionUrlGenerateResponseBean rp_promotion_url_generate_response) {
            this.rp_promotion_url_generate_response = rp_promotion_url_generate_response;
        }

        public static class RpPromotionUrlGenerateResponseBean {
            /**
             * get(0) on an empty list throws IndexOutOfBoundsException, so check the size before
             * taking the first entry.
             */
            private List<UrlListBean> url_list;

            public List<UrlListBean> getUrl_list() {
                return url_list;
            }

            public void setUrl_list(List<UrlListBean> url_list) {
                this.url_list = url_list;
            }

            public static class UrlListBean {
                /**
                 * Null when the entry carries no link.
                 */
                private String mobile_url;

                public String getMobile_url() {
                    return mobile_url;
                }

                public void setMobile_url(String mobile_url) {
                    this.mobile_url = mobile_url;
                }
            }
        }
    }
}
