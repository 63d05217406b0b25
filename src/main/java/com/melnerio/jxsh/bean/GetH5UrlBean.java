/*
 * Holds the H5 page answer, whose data gives a base address and a separate path object.
 */
package com.melnerio.jxsh.bean;

/**
 * H5 page address answer: code, msg and data.
 */
public class GetH5UrlBean {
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
     * The page address is url followed by paths.index.
     */
    public static class DataDTO {
        /**
         * Plain joining adds no separator: url "a.b" with index "/home" gives "a.b/home", but
         * "a.b" with "home" gives "a.bhome".
         */
        private String url;
        private PathsDTO paths;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public PathsDTO getPaths() {
            return paths;
        }

        public void setPaths(PathsDTO paths) {
            this.paths = paths;
        }

        public static class PathsDTO {
            /**
             * If paths or index is null, Java string concatenation puts the text "null" into the
             * address instead of failing.
             */
            private String index;

            public String getIndex() {
                return index;
            }

            public void setIndex(String index) {
                this.index = index;
            }
        }
    }
}
