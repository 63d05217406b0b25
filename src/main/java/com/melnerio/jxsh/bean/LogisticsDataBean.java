/*
 * Holds the logistics answer for one shipment: an int code, a msg and a DataBean. The DataBean
 * holds the carrier name, the tracking number and a LogisticsDTO that wraps the trace list. The
 * trace entries use LogisticsInfo, which is nested in the outer class rather than in DataBean, so
 * outside code names it LogisticsDataBean.LogisticsInfo. Reading the trace means
 * getData().getLogistics().getData(), and each step is null until set. There is no logic beyond
 * getters and setters.
 */
package com.melnerio.jxsh.bean;

import java.util.List;

/**
 * Logistics answer: code, msg and data.
 */
public class LogisticsDataBean {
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
        private String expressCompanyName;
        private String courierNumber;
        /**
         * The trace sits one level deeper than the carrier fields, under its own data key inside
         * logistics.
         */
        private LogisticsDTO logistics;

        public String getExpressCompanyName() {
            return expressCompanyName;
        }

        public void setExpressCompanyName(String expressCompanyName) {
            this.expressCompanyName = expressCompanyName;
        }

        public String getCourierNumber() {
            return courierNumber;
        }

        public void setCourierNumber(String courierNumber) {
            this.courierNumber = courierNumber;
        }

        public LogisticsDTO getLogistics() {
            return logistics;
        }

        public void setLogistics(LogisticsDTO logistics) {
            this.logistics = logistics;
        }

        /**
         * Trace entries, newest first.
         */
        public static class LogisticsDTO {
            /**
             * Index 0 holds the latest event. An empty list has no get(0), so check the size
             * first.
             */
            private List<LogisticsInfo> data;

            public List<LogisticsInfo> getData() {
                return data;
            }

            public void setData(List<LogisticsInfo> data) {
                this.data = data;
            }
        }
    }

    /**
     * One trace entry: when and what happened.
     */
    public static class LogisticsInfo {
        /**
         * time is kept as the answer's text and is not parsed into a date. context holds the event
         * description.
         */
        private String time;
        private String context;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }
    }
}
