/*
 * Holds a reply whose link sits at data, then resource_url_response, then single_url_list, then
 * url. Each level is a plain holder and may be null, so reading url needs a check at every step.
 */
package com.melnerio.jxsh.bean;

/**
 * Link to one resource page of the group-buy platform.
 */
public class ResourceUrlGenBean {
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
        private ResourceUrlResponseBean resource_url_response;

        public ResourceUrlResponseBean getResource_url_response() {
            return resource_url_response;
        }

        public void setResource_url_response(ResourceUrlResponseBean resource_url_response) {
            this.resource_url_response = resource_url_response;
        }

        public static class ResourceUrlResponseBean {
            /**
             * Holds one SingleUrlListBean object, not a collection, so it is read directly with no
             * index.
             */
            private SingleUrlListBean single_url_list;

            public SingleUrlListBean getSingle_url_list() {
                return single_url_list;
            }

            public void setSingle_url_list(SingleUrlListBean single_url_list) {
                this.single_url_list = single_url_list;
            }

            public static class SingleUrlListBean {
                /**
                 * The only field of the innermost holder; null when the reply leaves it out.
                 */
                private String url;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
