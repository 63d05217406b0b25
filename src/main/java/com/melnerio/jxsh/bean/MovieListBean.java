/*
 * Wraps the movie list in two layers: the outer code, msg and data, then DataBeanX, whose own data
 * field holds the movies, so the path reads getData().getData(). Each movie keeps its display
 * fields as Strings, including grade. Its h5Url can be set after the answer arrives.
 */
package com.melnerio.jxsh.bean;

import java.util.List;

/**
 * Home movie list: data.data holds the movies.
 */
public class MovieListBean {
    private int code;
    private String msg;
    private DataBeanX data;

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

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        /**
         * getData returns the same reference that setData stored, so a change to an item's h5Url
         * made through this list is seen by every holder of the list.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private String name;
            private String pic;
            /**
             * Kept as a String, so a grade such as "8.5" is shown as sent, without any number
             * parsing.
             */
            private String grade;
            /**
             * Detail page url, cached on the client after the first look-up.
             */
            private String h5Url;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getGrade() {
                return grade;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public String getH5Url() {
                return h5Url;
            }

            public void setH5Url(String h5Url) {
                this.h5Url = h5Url;
            }
        }
    }
}
