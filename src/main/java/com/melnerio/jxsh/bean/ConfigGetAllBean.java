package com.melnerio.jxsh.bean;

import java.util.List;

/**
 * Configuration answer: code, msg and data. Several plain requests use it only for code and msg.
 */
public class ConfigGetAllBean {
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
     * adPlatforms is the ad platform order; the splash caches it as JSON under "configGetAll".
     */
    public static class DataDTO {
        private List<AdPlatformDTO> adPlatforms;

        public List<AdPlatformDTO> getAdPlatforms() {
            return adPlatforms;
        }

        public void setAdPlatforms(List<AdPlatformDTO> adPlatforms) {
            this.adPlatforms = adPlatforms;
        }

        /**
         * platformCode: "adnetqq", "csjplatform" or "kuaishou".
         */
        public static class AdPlatformDTO {
            private String platformCode;

            public String getPlatformCode() {
                return platformCode;
            }

            public void setPlatformCode(String platformCode) {
                this.platformCode = platformCode;
            }
        }
    }
}
