/*
 * Holds the filing link answer three levels deep. The usable address is
 * getData().getRp_promotion_url_generate_response().getUrl_list().get(i).getUrl(), any level of
 * which can be null, and the list can also be empty.
 */
package com.melnerio.jxsh.bean;

import java.util.List;

/**
 * Filing (authorisation) link answer: code, msg and data.rp_promotion_url_generate_response.url_list.
 */
public class FilingUrlBean {
    private int code;
    private String msg;
    private DataDTO data;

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

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Wrapper level whose only field is the generate response.
     */
    public static class DataDTO {
        private RpPromotionUrlGenerateResponseDTO rp_promotion_url_generate_response;

        public RpPromotionUrlGenerateResponseDTO getRp_promotion_url_generate_response() {
            return rp_promotion_url_generate_response;
        }

        public void setRp_promotion_url_generate_response(RpPromotionUrlGenerateResponseDTO rp_promotion_url_generate_response) {
            this.rp_promotion_url_generate_response = rp_promotion_url_generate_response;
        }

        public static class RpPromotionUrlGenerateResponseDTO {
            /**
             * A list even when only one link is wanted; taking the first with get(0) on an empty
             * list throws IndexOutOfBoundsException, so its size needs checking first.
             */
            private List<UrlListDTO> url_list;

            public List<UrlListDTO> getUrl_list() {
                return url_list;
            }

            public void setUrl_list(List<UrlListDTO> url_list) {
                this.url_list = url_list;
            }

            public static class UrlListDTO {
                /**
                 * The link is held as text, and nothing here checks its form.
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
